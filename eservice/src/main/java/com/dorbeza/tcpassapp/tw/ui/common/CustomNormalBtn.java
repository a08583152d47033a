/*
 * Button that styles itself in code: a fixed background, a text color list and text size, a
 * right-side icon scaled to 30 by 30 pixels, and horizontal padding. onMeasure forces its height
 * to one dimension resource, and setEnabled adds a grey tint while the button is disabled.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 自訂按鈕
 * @see AppCompatButton
 */
public class CustomNormalBtn extends AppCompatButton {
    public final BitmapDrawable iconDrawable;

    public CustomNormalBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires the resource to be a bitmap drawable; createScaledBitmap makes it
        // 30×30 pixels whatever the screen density.
        Bitmap bitmap = ((BitmapDrawable) getContext().getDrawable(2131165520)).getBitmap();
        iconDrawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, 30, 30, true));

        Resources resources = getResources();
        int paddingHorizontal = resources.getDimensionPixelSize(2131100103);

        setBackgroundResource(2131165431);
        setTextColor(resources.getColorStateList(2131034254));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(2131100187));
        // Removing the state list animator stops the elevation change that a pressed button would
        // otherwise animate.
        setStateListAnimator(null);
        setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        setSingleLine();
    }

    /** 設定尺寸 */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width keeps the measured value, but height is always the dimension resource, whatever
        // the parent's measure spec allows.
        setMeasuredDimension(getMeasuredWidth(), getResources().getDimensionPixelSize(2131099765));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Both branches reattach the same icon; enabling clears the tint and disabling applies the
        // grey one.
        if (enabled) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
            setBackgroundTintList(null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
            setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(2131034160)));
        }
    }
}
