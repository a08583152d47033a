/*
 * TextView that applies theme text and background colors once, in its constructor, reading the
 * same customActiv indices that CustomActivButton uses. Nothing is stored in fields, so the colors
 * cannot be reapplied later. All recoloring is skipped while AppConfig's feature is disabled.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Locale;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.InputTextUtils;

import app.config.AppConfig;

import com.dorbeza.tcpassapp.tw.R;

import app.locale.ActivMenuHelper;

/**
 * 客製TextView 顯示客製選單主題顏色
 */
public class CustomActivTextView extends AppCompatTextView {

    /** 取得外戳屬性 */
    public CustomActivTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.customActiv);
        if (ta != null) {
            boolean useTextColor        = ta.getBoolean(3, false);
            String textColorName        = ta.getString(4);
            boolean useBackgroundColor  = ta.getBoolean(0, false);
            String backgroundColorName  = ta.getString(1);
            String backgroundGradients  = ta.getString(2);
            // The TypedArray is recycled right after reading and before any value is used; the
            // locals carry the results.
            ta.recycle();

            if (AppConfig.getInstance().isFeatureEnabled()) {
                if (InputTextUtils.isNotBlank(textColorName)) {
                    // The color is resolved whenever a name is present, even if useTextColor is
                    // false; only the setTextColor call depends on the flag.
                    int textColor = ActivMenuHelper.getThemeColor(ActivMenuHelper.parseColorLevel(textColorName.toUpperCase(Locale.ROOT)));
                    if (useTextColor) {
                        super.setTextColor(textColor);
                    }
                }

                if (InputTextUtils.isNotBlank(backgroundColorName)) {
                    int backgroundColor = ActivMenuHelper.getThemeColor(ActivMenuHelper.parseColorLevel(backgroundColorName.toUpperCase(Locale.ROOT)));
                    if (useBackgroundColor) {
                        // A blank gradient name gives a flat background color; any other value
                        // builds a drawable with createBackground from the same color.
                        if (InputTextUtils.isBlank(backgroundGradients)) {
                            super.setBackgroundColor(backgroundColor);
                        } else {
                            super.setBackground(ActivMenuHelper.createBackground(context, backgroundColor,
                                    ActivMenuHelper.parseBackgroundDrawable(backgroundGradients.toUpperCase(Locale.ROOT))));
                        }
                    }
                }
            }
        }
    }
}
