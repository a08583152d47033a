/*
 * Reacts to ViewPager2 page events in one of two ways: as a fan-out that relays each event to a
 * list of callbacks, or as a page-selection handler tied to one fragment. Scroll-state and
 * scroll-offset events do nothing unless type is 4. Page selection handles types 0, 1 and 2 itself
 * and sends every other type, 4 included, to the fan-out. The won-list and formula cases index
 * fragment lists by pager position, so those lists must line up with the pages.
 */
package app.invoice.lottery;

import app.lottery.LotteryWonFragment;
import app.lottery.TicketTypeFragment;
import app.data.RawJsonRecord;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Serves several pagers; type decides the role and must match target's class, or the casts throw.
 * Type 4 forwards to a callback list. Type 2 loads the selected
 * won list. Types 1 and 0 toggle the formula title.
 */
public final class PageCallbackDispatcher
        extends ViewPager2.OnPageChangeCallback {

    public final int type;
    public final Object target;

    public PageCallbackDispatcher() {
        // The no-argument form is always a fan-out with an empty list; capacity 3 is only the
        // starting size.
        this.type = 4;
        this.target = new ArrayList<>(3);
    }

    public PageCallbackDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.type) {
            case 4: {
                try {
                    // The ArrayList iterator is fail-fast, so a callback that adds or removes
                    // entries mid-loop triggers ConcurrentModificationException, rethrown as
                    // IllegalStateException.
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrollStateChanged(state);
                    }
                    return;
                }
                catch (ConcurrentModificationException concurrentModificationException) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);
                }
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.type) {
            case 4: {
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                }
                catch (ConcurrentModificationException concurrentModificationException) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);
                }
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.type) {
            case 2: {
                TicketTypeFragment ticketTypeFragment = (TicketTypeFragment) this.target;
                // Selecting a page whose fragment is not in tabTitles yet does nothing; for
                // example, position 2 with two entries is skipped. Entries are the
                // LotteryWonFragment pages that TicketPagerAdapter appends.
                if (ticketTypeFragment.tabTitles != null && ticketTypeFragment.tabTitles.size() > position) {
                    LotteryWonFragment lotteryWonFragment = (LotteryWonFragment) ticketTypeFragment.tabTitles.get(position);
                    lotteryWonFragment.loadWonList();
                }

                return;
            }
            case 1: {
                LotteryTypeListFragment lotteryTypeListFragment = (LotteryTypeListFragment) this.target;
                // No bounds check here: lotteryTypes must cover every position, which holds when
                // TicketPagerAdapter sized the pager from this same list. Only the exact value "Y"
                // shows the title; anything else hides it.
                if ("Y".equals(((RawJsonRecord) lotteryTypeListFragment.lotteryTypes.get(position)).getString("showFormula"))) {
                    lotteryTypeListFragment.titleText.setVisibility(View.VISIBLE);
                } else {
                    lotteryTypeListFragment.titleText.setVisibility(View.GONE);
                }

                return;

            }
            case 0: {
                LotteryTypeTabsFragment lotteryTypeFragment = (LotteryTypeTabsFragment) this.target;

                if ("Y".equals(((RawJsonRecord) lotteryTypeFragment.lotteryTypes.get(position)).getString("showFormula"))) {
                    lotteryTypeFragment.titleText.setVisibility(View.VISIBLE);
                } else {
                    lotteryTypeFragment.titleText.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                // Reached by type 4 and by any type without its own case, so target must be the
                // callback list for those.
                try {
                    for (ViewPager2.OnPageChangeCallback callback : (ArrayList<ViewPager2.OnPageChangeCallback>) this.target) {
                        callback.onPageSelected(position);
                    }
                    return;
                }
                catch (ConcurrentModificationException concurrentModificationException) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", concurrentModificationException);
                }
            }
        }
    }
}
