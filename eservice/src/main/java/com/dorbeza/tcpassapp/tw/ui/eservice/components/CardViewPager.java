package com.dorbeza.tcpassapp.tw.ui.eservice.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the e-service card list: one page per card picture.
 */
public final class CardViewPager extends ViewPager {
    public CardViewPager(Context context) {
        super(context);
    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
