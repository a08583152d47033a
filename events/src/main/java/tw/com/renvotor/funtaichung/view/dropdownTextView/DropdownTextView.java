/*
 * Builds a vertical LinearLayout in code, with a title TextView above a content TextView, and
 * keeps the expanded flag in step with the content's visibility. A tap on the title flips the
 * state through expand or collapse and then reports the new state. expand and collapse can also be
 * called directly, and that does not notify the listener.
 */
package tw.com.renvotor.funtaichung.view.dropdownTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展開文字
 * A title row that shows or hides its content text when tapped (Q&A lists).
 */
public class DropdownTextView extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;
    private boolean expanded;
    private onDTVClick listener;

    public DropdownTextView(Context context) {
        this(context, null);
    }

    public DropdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp converted to pixels for the current screen, for example 24 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        titleView = new TextView(context);
        titleView.setPadding(padding, padding, padding, padding);
        contentView = new TextView(context);
        // No top padding on the content, so it sits right under the title's bottom padding.
        contentView.setPadding(padding, 0, padding, padding);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView.setOnClickListener(v -> {
            if (expanded) {
                collapse(true);
            } else {
                expand(true);
            }
            if (listener != null) {
                // By this point expanded already holds the state after the toggle.
                listener.onDTVClickCallBack(expanded);
            }
        });
        // Every instance starts with its content hidden, without animation.
        collapse(false);
    }

    /**
     * Shows the content; animate fades it in.
     */
    public void expand(boolean animate) {
        expanded = true;
        contentView.setVisibility(View.VISIBLE);
        if (animate) {
            // Alpha is reset to 0 first so that the fade always runs from invisible to fully
            // shown, over 200 ms.
            contentView.setAlpha(0f);
            contentView.animate().alpha(1f).setDuration(200).start();
        }
    }

    /**
     * Hides the content.
     */
    public void collapse(boolean animate) {
        expanded = false;
        contentView.setVisibility(View.GONE);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setOnDTVClickListener(onDTVClick listener) {
        this.listener = listener;
    }

    /**
     * Told the new state after each tap on the title.
     */
    public interface onDTVClick {
        void onDTVClickCallBack(boolean isExpand);
    }
}
