/*
 * A vertical ticker that cycles through a list of TextValue items using two stacked rows, each in
 * its own wrapper. animateRows slides the visible wrapper up and out while the hidden one slides
 * in from below. When that move ends, onAnimationEnd refills the row that just left with the next
 * item, then advanceMarquee starts the next move. The roles of the two rows alternate by the
 * parity of currentIndex. If the text of the row now showing is wider than its view, it first
 * scrolls horizontally and the next vertical move waits that much longer. setList should run
 * before startScrolling.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import widget.MarqueeListener;
import app.widget.TextValue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

public class MarqueeView extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {


    /**
     * setList stores the caller's list itself, so later changes to it affect the modulo arithmetic
     * in onAnimationEnd.
     */
    public ArrayList<TextValue> items = new ArrayList<>();
    public MarqueeListener listener;
    /**
     * Both values are in milliseconds. scrollDuration is the length of each vertical move, and
     * startDelay is the pause before it.
     */
    public final int scrollDuration;
    public final int startDelay;
    /**
     * Counts completed vertical moves and grows without limit. Reduced modulo items.size(), it
     * picks items, and its parity decides which row is visible.
     */
    public int currentIndex;
    /**
     * The distance of each vertical move: the measured height of one inflated row layout.
     */
    public final int itemHeight;

    public final FrameLayout container;
    public final LinearLayout firstWrapper;
    public final LinearLayout secondWrapper;
    public final ScrollTextView firstText;
    public final ScrollTextView secondText;


    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scrollDuration = 2000;
        startDelay = 2000;
        LayoutInflater inflater = LayoutInflater.from(context);
        View childLayout = inflater.inflate(R.layout.marquee_view, null, false);
        childLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(childLayout);
        //計算高度
        LayoutParams lp = (LayoutParams) childLayout.getLayoutParams();
        if (lp == null)
            lp = (LayoutParams) new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view is measured here because no layout pass has run yet. lp.height is MATCH_PARENT
        // (-1), which is not positive, so the height spec is UNSPECIFIED and itemHeight becomes
        // the layout's natural content height.
        int childWidthSpec = getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        childLayout.measure(childWidthSpec, lpHeight > 0 ? View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY) : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        itemHeight = childLayout.getMeasuredHeight();

        container = childLayout.findViewById(R.id.text_container);
        firstWrapper = childLayout.findViewById(R.id.first_wrapper);
        secondWrapper = childLayout.findViewById(R.id.second_wrapper);
        firstText = childLayout.findViewById(R.id.first_text);
        secondText = childLayout.findViewById(R.id.second_text);

        if (items.size() >= 2) {
            firstText.setText(items.get(0).value);
            secondText.setText(items.get(1).value);
        }

        firstText.setTextColor(Color.BLACK);
        secondText.setTextColor(Color.BLACK);
        // Cancels any horizontal scroll still running on the row that starts out hidden.
        if (secondText.scroller != null)
            secondText.scroller.abortAnimation();

        container.setOnClickListener(this);
    }

    public void setTextColor(int color) {
        firstText.setTextColor(color);
        secondText.setTextColor(color);
    }

    /**
     * An empty list sets nothing. One item is shown without any scroll. With two or more, the
     * first row starts its horizontal scroll at once and the second row is preloaded.
     */
    public void setList(ArrayList<TextValue> data) {
        items = data;
        if (items.size() == 1) {
            firstText.setText(items.get(0).value);
        }
        if (items.size() >= 2) {

            firstText.setText(items.get(0).value);
            firstText.startMarquee();
            secondText.setText(items.get(1).value);
        }
    }

    /**
     * Posting with zero delay runs the first move after the current message finishes. Its extra
     * wait is the first row's scroll duration, but only if that text overflows.
     */
    public final void startScrolling() {
        if (items.size() <= 1)
            return;
        // 開始第一次上移,目前文字過長時先等待其捲動完成
        new Handler().postDelayed(() -> animateRows(firstWrapper, secondWrapper,
                firstText.isOverflowing() ? firstText.getScrollSpeed() : 0), 0);
    }

    /**
     * Loads item nextHiddenIndex into the hidden row, then checks whether the now-visible item is
     * wider than its view. It measures with the hidden row's paint set to its text size, and if
     * the text is wider, that row scrolls before the next move.
     */
    public final void advanceMarquee(ScrollTextView currentVisibleTextView, ScrollTextView currentHiddenTextView,
                                LinearLayout currentVisibleWrapper, LinearLayout currentHiddenWrapper,
                                int currentVisibleIndex, int nextHiddenIndex) {
        currentHiddenTextView.setText(items.get(nextHiddenIndex).value);
        // measure the visible text with the same text size.
        Paint p = currentHiddenTextView.getPaint();
        p.setTextSize(currentHiddenTextView.getTextSize());
        if ((int) p.measureText(items.get(currentVisibleIndex).value) > currentVisibleTextView.getWidth()) {
            // text overflow.
            currentVisibleTextView.startMarquee();
            animateRows(currentVisibleWrapper, currentHiddenWrapper, currentVisibleTextView.getScrollSpeed());
        } else {
            // no overflow.
            animateRows(currentVisibleWrapper, currentHiddenWrapper, 0);
        }
    }

    public final void animateRows(LinearLayout currentVisibleWrapper, LinearLayout currentHiddenWrapper,
                             int scrollSpeed) {
        // The visible wrapper goes from 0 to -itemHeight and the hidden one from +itemHeight to 0.
        // fillAfter keeps both at their end positions. With startDelay 2000 and scrollSpeed 1500,
        // both start after 3500 ms and finish 2000 ms later.
        TranslateAnimation firstAnimation = new TranslateAnimation(0, 0, 0, -itemHeight);
        firstAnimation.setDuration(scrollDuration);
        firstAnimation.setFillAfter(true);
        firstAnimation.setStartOffset(startDelay + scrollSpeed);

        TranslateAnimation secondAnimation = new TranslateAnimation(0, 0, itemHeight, 0);
        secondAnimation.setDuration(scrollDuration);
        secondAnimation.setFillAfter(true);
        secondAnimation.setStartOffset(startDelay + scrollSpeed);

        currentVisibleWrapper.startAnimation(firstAnimation);
        currentHiddenWrapper.startAnimation(secondAnimation);
        // Only the first animation has a listener, so onAnimationEnd runs once per move.
        firstAnimation.setAnimationListener(this);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With 3 items and currentIndex 0, the indices are 1 and 2. The parity is even, so
        // secondText (just scrolled in) is visible and firstText gets item 2. At currentIndex 1
        // they are 2 and 0, and secondText gets item 0.
        int secondIndex = (currentIndex + 1) % items.size();
        int thirdIndex = (currentIndex + 2) % items.size();
        if (currentIndex % 2 == 0)
            advanceMarquee(secondText, firstText, secondWrapper, firstWrapper, secondIndex, thirdIndex);
        else
            advanceMarquee(firstText, secondText, firstWrapper, secondWrapper, secondIndex, thirdIndex);
        currentIndex++;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    public void setListener(MarqueeListener l) {
        listener = l;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.text_container) {
            if (listener != null) {
                if (currentIndex < items.size()) {
                    // Clicks on the marquee are not handled further.
                } else {
                    if (items.size() != 0) {
                        int visibleIndex = currentIndex % items.size();
                    }
                }
            }
        }
    }
}
