package app.checkin;

import app.store.StoreListFragment;
import app.store.StoreListFragment2;
import app.store.VoteStoreListFragment;
import store.StoreCouponListFragment;
import app.dorlevel.StoreVoteFragment;
import app.dorlevel.VoteStoreFragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.j_2;

/**
 * Scroll listener shared by several list screens; {@code kind} selects which target
 * is paged (or, for kind 4, which scroller's thumbs are updated).
 */
public final class ScrollWatcher extends RecyclerView.OnScrollListener {
    /**
     * target must be the type its kind casts to in the cases below; any other type throws
     * ClassCastException on the first scroll event for that kind.
     */
    public final Object target;
    public final int kind;

    public ScrollWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView rv, int state) {
        // A page loads only when there are items, scrolling is idle (state 0), the target's end
        // flag is false and lastVisibleItem passes the threshold. Kind 4 has no case here, so it
        // reacts only in onScrolled.
        switch(this.kind) {
            case 0: {
                CheckinPlaceFragment obj = (CheckinPlaceFragment) this.target;
                RecyclerView recycler = obj.recyclerView;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.J0();
                int totalItemCount = llm.v();
                // pageSize * 7 is divided by 10 in integer maths: pageSize 10 subtracts 7, and
                // pageSize 3 subtracts 2 (21 / 10).
                int visibleThreshold = llm.y() - CheckinPlaceFragment.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == 0  && !obj.endReached) {
                    obj.loadPlaces("SCROLL");
                }
                break;
            }
            case 1: {
                StoreListFragment2 obj = (StoreListFragment2) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.J0();
                int totalItemCount = llm.v();
                int visibleThreshold = llm.y() - StoreListFragment2.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == 0  && !obj.endReached) {
                    obj.loadStoreList("SCROLL");
                }
                break;
            }
            case 2: {
                VoteStoreListFragment obj = (VoteStoreListFragment) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.J0();
                int totalItemCount = llm.v();
                int visibleThreshold = llm.y() - VoteStoreListFragment.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == 0 && !obj.noMoreData) {
                    obj.loadStores("SCROLL");
                }
                break;
            }
            case 3: {
                StoreListFragment obj = (StoreListFragment) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.J0();
                int totalItemCount = llm.v();
                int visibleThreshold = llm.y() - StoreListFragment.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == 0 && !obj.endReached) {
                    obj.loadStores("SCROLL");
                }
                break;
            }
            case 5: {
                StoreCouponListFragment obj = (StoreCouponListFragment) this.target;
                RecyclerView recycler = obj.recyclerView;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.J0();
                int totalItemCount = llm.v();
                // This subtracts 70% of totalCount rather than pageSize: totalCount 40 gives y() -
                // 28. totalCount must be non-null here, or unboxing throws.
                int visibleThreshold = llm.y() - ( StoreCouponListFragment.totalCount.intValue() * 7 / 10 );
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem == visibleThreshold) && scrollState == 0  && !obj.endReached) {
                    obj.loadCoupons("SCROLL");
                }
                break;
            }
            case 6: {
                StoreVoteFragment obj = (StoreVoteFragment) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.J0();
                int totalItemCount = llm.v();
                // y() is halved before subtracting: y() 30 and pageSize 10 give 15 - 7 = 8.
                int visibleThreshold = llm.y() / 2 - StoreVoteFragment.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == 0 && !obj.reachedEnd) {
                    obj.loadStores("SCROLL");
                }
                break;
            }
            case 7: {
                VoteStoreFragment obj = (VoteStoreFragment) this.target;
                RecyclerView recycler = obj.storeList;
                LinearLayoutManager llm = (LinearLayoutManager) recycler.getLayoutManager();
                int lastVisibleItem = llm.J0();
                int totalItemCount = llm.v();
                // Same halved threshold as kind 6.
                int visibleThreshold = llm.y() / 2 - VoteStoreFragment.pageSize * 7 / 10;
                int scrollState = recycler.getScrollState(); //目前滾動狀態
                if (totalItemCount > 0 && (lastVisibleItem > visibleThreshold) && scrollState == 0 && !obj.isEndReached) {
                    obj.loadStoreList("SCROLL");
                }
                break;
            }
        }
    }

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
            case 4: {
                int horizontalOffset = rv.computeHorizontalScrollOffset();
                int verticalOffset = rv.computeVerticalScrollOffset();
                j_2 obj = (j_2)this.target;
                // obj.s must be non-null. The offsets above come from rv, but both ranges are read
                // from obj.s.
                int verticalRange = obj.s.computeVerticalScrollRange();
                int verticalExtent = obj.r;
                int minScrollBarLength = obj.a;
                // t is true only when the vertical range exceeds r and r is at least a. u below
                // follows the same rule with q.
                obj.t = ((verticalRange - verticalExtent) > 0 && verticalExtent >= minScrollBarLength);
                int horizontalRange = obj.s.computeHorizontalScrollRange();
                int horizontalExtent = obj.q;
                obj.u = ((horizontalRange - horizontalExtent) > 0 && horizontalExtent >= minScrollBarLength);
                // With neither flag set, g(0) is called only if v is nonzero, and the method
                // returns before the break.
                if (!obj.t && !obj.u) {
                    if (obj.v != 0) {
                        obj.g(0);
                    }
                    return;
                }
                else {
                    if (obj.t) {
                        // 2.0F keeps the half for odd sizes, so extent 201 gives 100.5. Example:
                        // range 1000, extent 200 and offset 300 give a middle of 400, l = 200 *
                        // 400 / 1000 = 80 and k = min(200, 40000 / 1000) = 40.
                        float middleScreenPos = verticalOffset + verticalExtent / 2.0F;
                        obj.l = (int) (verticalExtent * middleScreenPos / verticalRange);
                        // The min caps k at the extent. The division is integer, so extent 30 and
                        // range 1000 give 900 / 1000 = 0.
                        obj.k = Math.min(verticalExtent, verticalExtent * verticalExtent / verticalRange);
                    }
                    if (obj.u) {
                        float middleScreenPos = horizontalOffset + horizontalExtent / 2.0F;
                        obj.o = (int) (horizontalExtent * middleScreenPos / horizontalRange);
                        obj.n = Math.min(horizontalExtent, horizontalExtent * horizontalExtent / horizontalRange);
                    }
                    // g(1) is called only when v is 0 or 1; no call is made for other values of v.
                    if (obj.v == 0 || obj.v == 1) {
                        obj.g(1);
                    }
                }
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
