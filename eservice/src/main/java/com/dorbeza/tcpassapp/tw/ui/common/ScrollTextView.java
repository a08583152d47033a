/*
 * A single-line text view that scrolls its own text sideways with a linearly interpolated
 * Scroller. Each setText resets the scroll and sets scrollSpeed from how far the text overflows.
 * startMarquee later scrolls that distance over that duration. isOverflowing and measureTextWidth
 * compare the text's pixel width with the view's width. A global layout listener is registered at
 * construction and removed on detach.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import com.dorbeza.tcpassapp.tw.R;

import app.widget.LayoutListener;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView{

    public Scroller scroller;
    /**
     * Despite the name, this is a duration in milliseconds: five times the overflow in px.
     */
    public int scrollSpeed;
    public boolean scrollEnabled;
    public LayoutListener layoutListener;
    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        scrollEnabled = true;
        layoutListener = new LayoutListener(this, 0);
        setSingleLine();
        setEllipsize(null);
        setVisibility(VISIBLE);
        // Paired with removeLayoutListener, which runs from onDetachedFromWindow.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        setSingleLine();
        setEllipsize(null);
        setVisibility(VISIBLE);
    }

    public final boolean isOverflowing() {
        // The result uses getWidth from the last layout, so before the first layout it returns
        // false.
        measure(0, 0);
        int width = getWidth();
        if (width == 0)
            return false;
        CharSequence content = getText();
        int textWidth = measureTextWidth(content.toString());
        if ((float)textWidth > (float)width) {
            return true;
        }
        return false;
    }

    public final int measureTextWidth(String content) {
        Paint textPaint = getPaint();
        Rect bounds = new Rect();
        // getTextBounds gives the bounds of the drawn glyphs, which can differ from the
        // measureText advance that MarqueeView uses.
        textPaint.getTextBounds(content, 0, content.length(), bounds);
        return bounds.width();
    }


    @Override
    public final void onDetachedFromWindow() {
        removeLayoutListener();
        super.onDetachedFromWindow();
    }

    public final void removeLayoutListener() {
        try {
            if(layoutListener != null) {
                getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            // Cleared so a later call skips removal.
            layoutListener = null;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public int getScrollSpeed() {
        return scrollSpeed;
    }

    public final void beginScroll(int distance, int speed) {
        scroller = new Scroller(getContext(), new LinearInterpolator());
        // setScroller lets TextView's scrolling follow this Scroller, and invalidate starts the
        // redraws.
        setScroller(scroller);
        scroller.startScroll(0, 0, distance, 0, speed);
        invalidate();
    }

    public final void startMarquee() {
        setHorizontallyScrolling(true);
        // The text scrolls until its end sits inside the view. Text of 500 px in a view of 300 px
        // gives 500 - 270 = 230 px, over 1150 ms.
        int scrollingLength = (int) (measureTextWidth(getText().toString()) - getWidth() * 0.9);
        beginScroll(scrollingLength, scrollSpeed);
    }

    public void setScrollSpeed(int s) {
        scrollSpeed = s * 5; // scroll duration is five times the distance.
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // A zero-length scroll puts the text back at its start. Text narrower than 90% of the
        // width gives a negative value: text of 100 px in a view of 300 px gives -850.
        beginScroll(0, 0);
        setScrollSpeed((int)(measureTextWidth(text.toString()) - getWidth() * 0.9));
    }
}
