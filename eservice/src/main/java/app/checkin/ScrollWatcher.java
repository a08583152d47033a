/*
 * Starts the next-page request of one of several list fragments when that fragment's RecyclerView
 * comes to rest near its end. The constructor's kind decides which fragment type target is cast
 * to. It also decides which RecyclerView, static page size and stop flag are read, and which load
 * method is called with "SCROLL". Every load call happens in onScrollStateChanged, and onScrolled
 * starts none. The watcher keeps no state beyond target and kind and reads the fragments' public
 * fields directly on each event.
 */
package app.checkin;

import app.store.StoreListFragment;
import app.store.StoreListFragment2;
import app.store.VoteStoreListFragment;
import store.StoreCouponListFragment;
import app.dorlevel.StoreVoteFragment;
import app.dorlevel.VoteStoreFragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener shared by several list screens; {@code kind} selects which target
 * is paged.
 */
public final class ScrollWatcher extends RecyclerView.OnScrollListener {
    /**
     * Cast to the fragment type matching kind on each scroll-state change; a mismatched pair
     * throws ClassCastException there.
     */
    public final Object target;
    /**
     * onScrollStateChanged has cases for 0 to 3 and 5 to 7; any other value loads nothing there.
     */
    public final int kind;

    public ScrollWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int state) {
        // A page loads only when there are items, scrolling is idle, the target's end
        // flag is false and lastVisibleItem passes the threshold. Kind 4 has no case here, so it
        // reacts only in onScrolled.
        switch(this.kind) {
            // The rv and state parameters go unused; the fragment's own list and its current
            // scroll state are read instead. With pageSize 10 and 20 items, the threshold is 20 -
            // 70/10 = 13, so a load starts once item 14 is the last visible one.
            case 0: {
                CheckinPlaceFragment obj = (CheckinPlaceFragment) this.target;
                RecyclerView recycler = obj.recyclerView;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                // getChildCount counts only the views currently attached, so this test just asks
                // that some row is laid out.
                int totalItemCount = llm.getChildCount();
                int visibleThreshold = llm.getItemCount() - CheckinPlaceFragment.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == RecyclerView.SCROLL_STATE_IDLE  && !obj.endReached) {
                    // Repeated idle events near the end call loadPlaces again, and its loading
                    // flag drops them while a page is in flight.
                    obj.loadPlaces("SCROLL");
                }
                break;
            }
            // Same test, using StoreListFragment2's storeList, static pageSize and endReached.
            case 1: {
                StoreListFragment2 obj = (StoreListFragment2) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                int totalItemCount = llm.getChildCount();
                int visibleThreshold = llm.getItemCount() - StoreListFragment2.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == RecyclerView.SCROLL_STATE_IDLE  && !obj.endReached) {
                    obj.loadStoreList("SCROLL");
                }
                break;
            }
            // Uses the static PageSize and loads only while scrollDown is false.
            case 2: {
                VoteStoreListFragment obj = (VoteStoreListFragment) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                int totalItemCount = llm.getChildCount();
                int visibleThreshold = llm.getItemCount() - VoteStoreListFragment.PageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == RecyclerView.SCROLL_STATE_IDLE && !obj.scrollDown) {
                    obj.loadStores("SCROLL");
                }
                break;
            }
            // Same test for StoreListFragment with its own pageSize and endReached.
            case 3: {
                StoreListFragment obj = (StoreListFragment) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                int totalItemCount = llm.getChildCount();
                int visibleThreshold = llm.getItemCount() - StoreListFragment.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == RecyclerView.SCROLL_STATE_IDLE && !obj.endReached) {
                    obj.loadStores("SCROLL");
                }
                break;
            }
            // The threshold subtracts 70% of the static totalCount instead of a page size: with
            // totalCount 30 and 40 items it is 40 - 21 = 19.
            case 5: {
                StoreCouponListFragment obj = (StoreCouponListFragment) this.target;
                RecyclerView recycler = obj.recyclerView;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                int totalItemCount = llm.getChildCount();
                int visibleThreshold = llm.getItemCount() - ( StoreCouponListFragment.totalCount.intValue() * 7 / 10 );
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == RecyclerView.SCROLL_STATE_IDLE  && !obj.endReached) {
                    obj.loadCoupons("SCROLL");
                }
                break;
            }
            // The item count is halved before subtracting: 40 items and pageSize 10 give 20 - 7 =
            // 13, so loading begins once item 14 of 40 is visible; bNoMore stops it.
            case 6: {
                StoreVoteFragment obj = (StoreVoteFragment) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                int totalItemCount = llm.getChildCount();
                int visibleThreshold = llm.getItemCount() / 2 - StoreVoteFragment.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == RecyclerView.SCROLL_STATE_IDLE && !obj.bNoMore) {
                    obj.loadStores("SCROLL");
                }
                break;
            }
            // Same halved threshold as kind 6, stopping on isEndReached and calling loadStoreList.
            case 7: {
                VoteStoreFragment obj = (VoteStoreFragment) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                int totalItemCount = llm.getChildCount();
                int visibleThreshold = llm.getItemCount() / 2 - VoteStoreFragment.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == RecyclerView.SCROLL_STATE_IDLE && !obj.isEndReached) {
                    obj.loadStoreList("SCROLL");
                }
                break;
            }
        }
    }

    /**
     * No case here calls anything, so scroll movement alone never starts a load; paging depends
     * only on the state change to idle.
     */
    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        switch(this.kind) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                break;
            }
            case 5: {
                break;
            }
            case 6: {
                break;
            }
            case 7: {
                break;
            }
        }
    }

    /**
     * These private methods have empty bodies, so calling any of them has no effect.
     */
    private final void ignoreStateIdle(RecyclerView rv, int dx, int dy) {
    }

    private final void ignoreStateSettling(RecyclerView rv, int dx, int dy) {
    }

    private final void ignoreStateDragging(RecyclerView rv, int dx, int dy) {
    }

    private final void ignoreScrollA(RecyclerView recyclerView, int dx, int dy) {
    }

    private final void ignoreScrollB(RecyclerView recyclerView, int dx, int dy) {
    }

    private final void ignoreScrollC(RecyclerView recyclerView, int dx, int dy) {
    }
}
