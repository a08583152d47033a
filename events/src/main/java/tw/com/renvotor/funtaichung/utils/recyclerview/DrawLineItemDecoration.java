/*
 * Reserves space for a divider drawable in getItemOffsets and paints it in onDraw, using the same
 * rule in both so the lines land in the gaps. Orientation 0 gives every item a line below it. Any
 * other value gives a line on the right of each item whose column, its position modulo spanCount,
 * is not the last.
 */
package tw.com.renvotor.funtaichung.utils.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines of a grid: orientation 0 draws the line under each row, 1 the line right of each
 * cell except the last of a row. spanCount is the grid's column count.
 */
public final class DrawLineItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Drawable divider;
    private final int spanCount;

    public DrawLineItemDecoration(Context context, int orientation, int drawableRes, int spanCount) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        // Kept at least 1 so that position % spanCount never divides by zero.
        this.spanCount = Math.max(1, spanCount);
    }

    private int size() {
        int s = orientation == 0 ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // Falls back to 1 pixel when the drawable reports no intrinsic size, as a plain color
        // drawable does.
        return s > 0 ? s : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || divider == null) {
            return;
        }
        if (orientation == 0) {
            outRect.bottom = size();
        } else if (position % spanCount != spanCount - 1) {
            outRect.right = size();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (orientation == 0) {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size());
                divider.draw(c);
            } else if (position % spanCount != spanCount - 1) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
                divider.draw(c);
            }
        }
    }
}
