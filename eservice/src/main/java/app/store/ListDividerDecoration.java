/*
 * RecyclerView divider decoration that keeps a fixed spacing value next to the orientation handed
 * to the platform DividerItemDecoration.
 */
package app.store;

import android.content.Context;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

public final class ListDividerDecoration extends DividerItemDecoration {
    public final int spacing;

    public ListDividerDecoration(Context ctx, int orientation, int spacing) {
        super(ctx, orientation);
        this.spacing = spacing;
    }

    /**
     * Overrides the inherited drawing without calling super, so the platform's default divider
     * line is not painted here.
     */
    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int spacing = this.spacing;
    }

    private final void drawLeft(Canvas canvas, RecyclerView recyclerView) {
    }

    private final void drawRight(Canvas canvas, RecyclerView recyclerView) {
    }

    private final void drawBottom(Canvas canvas, RecyclerView recyclerView) {
    }
}
