package auth.model;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.invoice.InvoiceScanFragment;
import app.invoice.ScanInvoiceFragment;

/**
 * Background loop that turns an ad carousel one page every few seconds while its screen allows it.
 * Kind 1 drives the campaign home's banners, kind 2 the FunTC home's banners, kind 3 the
 * InvoiceScanFragment carousel, kind 4 the ScanInvoiceFragment carousel; the page change itself is
 * posted to the main thread (for kinds 1, 3, 4 through the screen's handler, message what = next
 * item). The home loops end once the screen drops their thread or leaves its activity; a touch on
 * the pager pauses the turning.
 */
public final class RefreshTask implements Runnable {
    public final Object target;
    public final int kind;

    public RefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                HomeFragment fragment = (HomeFragment) target;
                while (fragment.refreshThread == Thread.currentThread() && fragment.bannerData != null) {
                    if (!sleep(fragment.refreshIntervalMs) || !fragment.isAdded()) return;
                    if (fragment.autoScrollEnabled) {
                        int next = (fragment.requestCounter.get() + 1) % fragment.bannerData.getListSize();
                        fragment.requestCounter.set(next);
                        fragment.reloadListener.sendEmptyMessage(next);
                    }
                }
                break;
            }
            case 2: {
                HomeFragment2 fragment = (HomeFragment2) target;
                while (fragment.bannerThread == Thread.currentThread() && fragment.banners != null) {
                    if (!sleep(fragment.timeoutMs) || !fragment.isAdded()) return;
                    if (fragment.firstLoad) {
                        int next = (fragment.pendingRequests.get() + 1) % fragment.banners.getListSize();
                        fragment.pendingRequests.set(next);
                        fragment.bannerPager.post(() -> fragment.bannerPager.setCurrentItem(next));
                    }
                }
                break;
            }
            case 3: {
                InvoiceScanFragment fragment = (InvoiceScanFragment) target;
                while (fragment.scanAllowed) {
                    // The tick counter wraps at the ad count.
                    if (fragment.pollCount.incrementAndGet() > fragment.bitmaps.size() - 1) {
                        fragment.pollCount.getAndAdd(-fragment.bitmaps.size());
                    }
                    if (!sleep(fragment.timeoutMs)) return;
                    fragment.dataCallback.sendEmptyMessage(fragment.viewPager.getCurrentItem() + 1);
                }
                break;
            }
            default: {
                ScanInvoiceFragment fragment = (ScanInvoiceFragment) target;
                while (fragment.autoStart) {
                    if (fragment.retryCounter.incrementAndGet() > fragment.adBitmaps.size() - 1) {
                        fragment.retryCounter.getAndAdd(-fragment.adBitmaps.size());
                    }
                    if (!sleep(fragment.timeoutMillis)) return;
                    fragment.resultCallback.sendEmptyMessage(fragment.adPager.getCurrentItem() + 1);
                }
                break;
            }
        }
    }

    /** Waits the carousel interval; false when the thread is interrupted. */
    private static boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }
}
