/*
 * Scroll listener whose two callbacks are empty; VoteFragment attaches it to its list, so
 * scrolling runs no code here.
 */
package app.dorlevel;

import androidx.recyclerview.widget.RecyclerView;

public final class VoteScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
