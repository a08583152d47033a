package tw.com.renvotor.funtaichung.utils.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when a list has been scrolled to its end, for loading the next page.
 */
public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }

    public abstract void onBottom();
}
