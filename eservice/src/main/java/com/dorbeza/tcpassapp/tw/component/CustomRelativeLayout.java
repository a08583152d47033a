/*
 * Filters every touch sent to this layout. An event whose flags equal 1 is stopped, and an alert
 * built from string resources is passed to DialogUtil. Any other event goes through
 * RelativeLayout's normal dispatch.
 */
package com.dorbeza.tcpassapp.tw.component;

import app.bank.DismissDialogClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dorbeza.tcpassapp.tw.R;

import app.util2.DialogUtil;

public class CustomRelativeLayout extends RelativeLayout {
    /**
     * This two-argument constructor is the one used when the layout is inflated from XML.
     */
    public CustomRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Block touches that arrive while the window is obscured by another window
        if (motionEvent.getFlags() == 1) {
            Context context = getContext();
            String string = getContext().getString(R.string.reward_occlusion_alert);
            DismissDialogClickListener dismissDialogClickListener = DialogUtil.dismissListener;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(string);
            builder.setPositiveButton(context.getString(R.string.sso_text_confirm), dismissDialogClickListener);
            // With cancel disabled, the back key or an outside tap cannot close the dialog; only
            // the confirm button with the shared dismiss listener can.
            builder.setCancelable(false);
            DialogUtil.trackDialogSized(builder.create());
            // Returning false without calling super keeps the event from reaching child views, so
            // the blocked tap has no effect.
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
