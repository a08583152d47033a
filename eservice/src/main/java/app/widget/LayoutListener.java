package app.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.J_2;
import androidx.appcompat.widget.L_2;

import app.compat.ViewAttachChecker;
import app.menu.CascadingPopup;
import app.menu.PopupEntry;
import app.menu.RegisterCallback;

import com.dorbeza.tcpassapp.tw.ui.common.ScrollTextView;

import java.util.ArrayList;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final Object target;
	public final int mode;
	
	public LayoutListener(Object _target, int _mode) {
		this.mode = _mode;
		this.target = _target;
	}

	@Override
	public void onGlobalLayout() {
		switch(this.mode){
		case 0:
			ScrollTextView scrollTextView = (ScrollTextView) this.target;
			
			if (scrollTextView.scrollEnabled == true) {
				if (scrollTextView.isOverflowing()) {
					scrollTextView.startMarquee();
				}
				else {
					if (scrollTextView.scroller != null) {
						scrollTextView.scroller.abortAnimation();
					}
				}
				
				scrollTextView.removeLayoutListener();
				
				scrollTextView.scrollEnabled = false;
			}
			
			break;
		case 1:
			if (!((L_2)this.target).getInternalPopup().a()) {
				L_2 spinner = ((L_2)this.target);
				
                
				int textDirection = spinner.getTextDirection();
				int textAlignment = spinner.getTextAlignment();
				spinner.f_3.k(textDirection, textAlignment);
			}
			L_2 spinner2 = ((L_2)this.target);
            ViewTreeObserver vto = spinner2.getViewTreeObserver();
            if (vto != null) {
                vto.removeOnGlobalLayoutListener(this);
            }
			
			break;
		case 2:
			J_2 popup = (J_2)this.target;
			
			final View anchor = popup.i0;
			
			if (ViewAttachChecker.isAttached(anchor) && anchor.getGlobalVisibleRect(popup.g0)) {
                popup.s();
                popup.c();
            } else {
                // The anchor was not visible. Dismiss the popup.
                popup.dismiss();
            }
			
			break;
		case 3:
			CascadingPopup menuPopup = (CascadingPopup)this.target;
			
			if (menuPopup.isShowing() && menuPopup.showingMenus.size() > 0 && !((PopupEntry)menuPopup.showingMenus.get(0)).window.y) {
                final View anchor2 = menuPopup.anchorView;
                if (anchor2 != null && anchor2.isShown()) {
                    for (final PopupEntry popup2 : (ArrayList<PopupEntry>) menuPopup.showingMenus) {
                        popup2.window.c();
                    }
                } else {
                    // The anchor view is missing or not shown, so dismiss.
                    menuPopup.dismiss();
                }
            }
			
			break;
		default:
			RegisterCallback spinnerPopup = (RegisterCallback)this.target;
			
			if (spinnerPopup.isShowing() && !spinnerPopup.popupWindow.y) {
                final View anchor3 = spinnerPopup.anchorView;
                
				if (anchor3 != null && anchor3.isShown()) {
                	spinnerPopup.popupWindow.c();
                } else {
                    // The anchor view is missing or not shown, so dismiss.
                	spinnerPopup.dismiss();
                }
            }
			
			break;
		}
	}
}
