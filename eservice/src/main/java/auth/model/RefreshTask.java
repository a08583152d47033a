package auth.model;

import app.invoice.InvoiceScanFragment;
import app.invoice.ScanInvoiceFragment;

/**
 * Background loop that turns an ad carousel one page every few seconds while its screen allows it.
 * Kind 3 drives the InvoiceScanFragment carousel, kind 4 the ScanInvoiceFragment carousel; the
 * page change itself is posted to the screen's main-thread handler (message what = next item).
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
