package tw.com.renvotor.funtaichung.utils.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between list or grid rows.
 * spanCount 0 means a plain list; orientation 0 lays the gap horizontally, 1 vertically.
 */
public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int spanCount;
    private final int orientation;

    public SpaceItemDecoration(int space, int spanCount, int orientation) {
        this.space = space;
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (spanCount <= 0) {
            // A list: a gap before every row but the first.
            if (position > 0) {
                if (orientation == 0) {
                    outRect.left = space;
                } else {
                    outRect.top = space;
                }
            }
            return;
        }
        // A grid: the gap is shared out so that every column gets the same width.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
