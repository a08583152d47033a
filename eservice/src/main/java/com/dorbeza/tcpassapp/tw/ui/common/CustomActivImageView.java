/*
 * ImageView that tints its XML drawable with the theme color named at customActiv index 1, a
 * lookup done once in the constructor. Unlike the button and the text view, it does not check
 * AppConfig's feature flag.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.Locale;

import androidx.appcompat.widget.AppCompatImageView;

import app.util2.InputTextUtils;

import com.dorbeza.tcpassapp.tw.R;

import app.locale.ActivMenuHelper;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 客製ImageView 顯示客製選單中客製顏色
 */
public class CustomActivImageView extends AppCompatImageView {

    /**
     * 取得外戳屬性
     */
    public CustomActivImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.customActiv);
        if (ta != null) {
            String imageColorName = ta.getString(1);
            ta.recycle();

            if (InputTextUtils.isNotBlank(imageColorName)) {
                int color = ActivMenuHelper.getThemeColor(ActivMenuHelper.parseColorLevel(imageColorName.toUpperCase(Locale.ROOT)));
                setCustomActivDrawable(color);
            }
        }
    }

    /**
     * 依據客製選單設定 Drawable
     */
    private void setCustomActivDrawable(int color) {
        // getDrawable() returns the source the superclass constructor already set from XML; with
        // no source there is nothing to tint.
        Drawable draw = getDrawable();
        if (draw == null) {
            return;
        }
        // wrap and mutate give this view its own copy, so the tint stays off other views that
        // share the resource.
        draw = DrawableCompat.wrap(draw).mutate();
        DrawableCompat.setTint(draw, color);
        setImageDrawable(draw);
    }

}
