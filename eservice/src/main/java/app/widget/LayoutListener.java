/*
 * In mode 0 it acts after a ScrollTextView's layout while scrollEnabled is set: it starts the
 * marquee if the text overflows, otherwise it stops any running scroll. Other modes do nothing.
 */
package app.widget;

import android.view.ViewTreeObserver;



import com.dorbeza.tcpassapp.tw.ui.common.ScrollTextView;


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
				
				// Removing the listener and clearing the flag keeps the check from repeating on
				// later layouts.
				scrollTextView.removeLayoutListener();
				
				scrollTextView.scrollEnabled = false;
			}
			
			break;
		default:
			break;
		}
	}
}
