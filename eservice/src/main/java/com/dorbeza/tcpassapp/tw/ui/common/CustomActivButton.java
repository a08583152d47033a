/*
 * Button that recolors its text and background from the customActiv attributes. The two-argument
 * constructor reads them, and applyAttributes stores them in the public fields. When AppConfig's
 * feature is enabled, it then maps each color name to a color through ActivMenuHelper. A gradient
 * name turns the background into a drawable from createBackground; without one the button gets a
 * flat color.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Locale;

import androidx.appcompat.widget.AppCompatButton;

import app.util2.InputTextUtils;

import app.config.AppConfig;

import com.dorbeza.tcpassapp.tw.R;

import app.locale.ActivMenuHelper;

/**
 * 自客製Button 顯示客製選單主題顏色
 */
public class CustomActivButton extends AppCompatButton {

    /** 是否要依據文字色 */
    public boolean useTextColor        = false;
    /** 是否要依據背景色 */
    public boolean useBackgroundColor  = false;
    /** 文字色代碼 */
    public String textColorName;
    /** 背景色代碼 */
    public String backgroundColorName;
    /** 背景漸層色代碼 */
    public String backgroundGradientName;

    /** 取得外戳屬性 */
    public CustomActivButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.customActiv);
        applyAttributes(context, ta);
    }

    /**
     * This constructor does not read customActiv and does not pass defStyleAttr on, so colors
     * apply only if applyAttributes is called afterwards.
     */
    public CustomActivButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /**
     * 換背景色及換字色
     *
     * @param attrs 外戳屬性
     */
    public final void applyAttributes(Context context, TypedArray attrs) {
        // attrs is recycled here, so each call needs a newly obtained TypedArray. With null, the
        // fields keep their current values and are applied as they are.
        if (attrs != null) {
            // Styleable indices: 0 is the background flag, 1 the background color name, 2 the
            // gradient name, 3 the text flag and 4 the text color name.
            useTextColor        = attrs.getBoolean(3, false);
            textColorName       = attrs.getString(4);
            useBackgroundColor  = attrs.getBoolean(0, false);
            backgroundColorName = attrs.getString(1);
            backgroundGradientName = attrs.getString(2);
            attrs.recycle();
        }

        // The attribute values are stored even when the feature is off; only the recoloring is
        // skipped.
        if (!AppConfig.getInstance().isFeatureEnabled()) {
            return;
        }

        if (useTextColor && InputTextUtils.isNotBlank(textColorName)) {
            // Names are upper-cased with Locale.ROOT, so the XML value matches regardless of its
            // case and of the device language.
            int color = ActivMenuHelper.getThemeColor(ActivMenuHelper.parseColorLevel(textColorName.toUpperCase(Locale.ROOT)));
            super.setTextColor(color);
        }

        if (useBackgroundColor && InputTextUtils.isNotBlank(backgroundColorName)) {
            int color = ActivMenuHelper.getThemeColor(ActivMenuHelper.parseColorLevel(backgroundColorName.toUpperCase(Locale.ROOT)));

            if (InputTextUtils.isNotBlank(backgroundGradientName)) {
                super.setBackground(ActivMenuHelper.createBackground(context, color,
                        ActivMenuHelper.parseBackgroundDrawable(backgroundGradientName.toUpperCase(Locale.ROOT))));
            } else {
                super.setBackgroundColor(color);
            }
        }
    }
}
