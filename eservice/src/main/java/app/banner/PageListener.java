package app.banner;

import android.widget.ImageView;

import com.dorbeza.tcpassapp.tw.R;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.invoice.InvoiceScanFragment;
import app.invoice.ScanInvoiceFragment;
import androidx.core.content.ContextCompat;
import app.store.StoreActionDialog;

/**
 * One ViewPager page-change listener shared by several screens; kind chooses which target type it
 * casts to and updates. Only onPageSelected does any work. Kind 0 rebuilds the card list's action
 * grid. Kinds 1 and 2 and the default case adjust the counter of a home fragment. Kinds 3 and 5
 * update a caption and indicator dots using a wrapped index, and kind 4 sets a dialog title from
 * an array of string resource ids.
 */
public final class PageListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {

    /**
     * Must match the runtime type of target, or the cast throws on the first page selection. Any
     * kind other than 0 to 5 expects an app.home2.HomeFragment.
     */
    public final int kind;
    public final Object target;

    public PageListener(final Object target, final int index) {
        this.kind = index;
        this.target = target;
    }

    private void onCardListScrollStateChanged(final int index) {
    }

    private void onHomeScrollStateChanged(final int index) {
    }

    private void onServiceHomeScrollStateChanged(final int index) {
    }

    private void onInvoiceScanScrollStateChanged(final int index) {
    }

    private void onStoreActionScrollStateChanged(final int index) {
    }

    private void onInvoiceScan2ScrollStateChanged(final int index) {
    }

    private void onHome2ScrollStateChanged(final int index) {
    }

    private void onCardListScrolled(final int val, final float val2) {
    }

    private void onHomeScrolled(final int val, final float val2) {
    }

    private void onServiceHomeScrolled(final int val, final float val2) {
    }

    private void onInvoiceScanScrolled(final int val, final float val2) {
    }

    private void onStoreActionScrolled(final int val, final float val2) {
    }

    private void onInvoiceScan2Scrolled(final int val, final float val2) {
    }

    private void onHome2Scrolled(final int val, final float val2) {
    }

    // Scroll state changed: nothing to do for any kind
    @Override
    public final void onPageScrollStateChanged(final int z) {
    }

    // Page selected
    @Override
    public final void onPageSelected(final int position) {
        switch (this.kind) {
            case 0: {
                final CardListFragment owner0 = (CardListFragment) this.target;
                // Records the page, then rebuilds the action grid for that card.
                owner0.selectedIndex = position;
                owner0.showCardActions(position);
                return;
            }
            case 1: {
                final HomeFragment t2 = (HomeFragment) this.target;
                // Sets the counter to the new page unless it already equals page plus one, or the
                // page is the last banner. For example, with five banners and counter 3, page 2
                // and page 4 leave it alone, while page 1 sets it to 1.
                if (t2.requestCounter.get() - 1 != position && position != t2.bannerData.getListSize() - 1) {
                    t2.requestCounter.getAndSet(position);
                }
                return;
            }
            case 2: {
                final HomeFragment2 t3x = (HomeFragment2) this.target;
                // The same rule applied to HomeFragment2's pendingRequests and banners.
                if (t3x.pendingRequests.get() - 1 != position && position != t3x.banners.getListSize() - 1) {
                    t3x.pendingRequests.getAndSet(position);
                }
                return;
            }
            case 3: {
                final InvoiceScanFragment t3 = (InvoiceScanFragment) this.target;
                // The modulo wraps positions onto the bitmap count. For example, three bitmaps and
                // position 7 give index 1, whose title is then shown. Zero bitmaps would make the
                // modulo throw.
                final int morePosition1 = position % t3.bitmaps.size();
                t3.infoView.setText((CharSequence) t3.titles.get(morePosition1));
                try {
                    // Needs one ImageView child per bitmap: the child at the wrapped index turns
                    // blue and all others white.
                    for (int i3 = 0; i3 < t3.bitmaps.size(); ++i3) {
                        if (i3 == morePosition1) {
                            ((ImageView) t3.indicatorLayout.getChildAt(i3)).setImageDrawable(ContextCompat.getDrawable(t3.requireContext(), R.drawable.indicator_blue));
                        } else {
                            ((ImageView) t3.indicatorLayout.getChildAt(i3)).setImageDrawable(ContextCompat.getDrawable(t3.requireContext(), R.drawable.indicator_white));
                        }
                    }
                } catch (IllegalStateException ex2) {
                }
                return;
            }
            case 4: {
                final StoreActionDialog t4 = (StoreActionDialog) this.target;
                // The position indexes the int array, and setText(int) treats the value as a
                // string resource id.
                t4.titleView.setText(((int[]) t4.secondaryValue)[position]);
                return;
            }
            case 5: {
                final ScanInvoiceFragment t5 = (ScanInvoiceFragment) this.target;
                // Same wrapping and dot logic as kind 3, using the ad bitmaps and titles.
                final int morePosition5 = position % t5.adBitmaps.size();
                t5.hintText.setText(t5.adTitles.get(morePosition5));
                try {
                    for (int i5 = 0; i5 < t5.adBitmaps.size(); ++i5) {
                        if (i5 == morePosition5) {
                            ((ImageView) t5.adIndicatorLayout.getChildAt(i5)).setImageDrawable(ContextCompat.getDrawable(t5.requireContext(), R.drawable.indicator_blue));
                        } else {
                            ((ImageView) t5.adIndicatorLayout.getChildAt(i5)).setImageDrawable(ContextCompat.getDrawable(t5.requireContext(), R.drawable.indicator_white));
                        }
                    }
                } catch (IllegalStateException ex) {
                }
                return;
            }
            default: {
                final app.home2.HomeFragment t4x = (app.home2.HomeFragment) this.target;
                // The same counter rule as kinds 1 and 2, for app.home2.HomeFragment.
                if (t4x.counter.get() - 1 != position && position != t4x.banners.getListSize() - 1) {
                    t4x.counter.getAndSet(position);
                }
                return;
            }
        }
    }

    // Page scrolled: nothing to do for any kind
    @Override
    public final void onPageScrolled(final int a, final float k, final int px) {
    }
}
