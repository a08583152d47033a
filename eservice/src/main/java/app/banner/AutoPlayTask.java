package app.banner;

// Advances a pager to its next page at a fixed interval while auto-play is on, until interrupted.
public final class AutoPlayTask implements Runnable {
    public final HomeFragment2 banner;
    public final int kind;

    public AutoPlayTask(HomeFragment2 banner, int kind) {
        super();
        this.kind = kind;
        this.banner = banner;
    }

    @Override
    public final void run() {
        // Kind 0 runs the news loop; any other value runs the banner loop.
        switch (kind) {
            case 0:
                runNewsLoop(this);
                break;
            case 1:
            default:
                runBannerLoop(this);
        }
    }

    /**
     * Returns only when interrupted during its wait: while bannerAutoPlay is on, it steps bannerIndex, waits bannerIntervalMs,
     * then posts the next page number to bannerTask; while it is off, it loops again at once.
     */
    private static final void runBannerLoop(final AutoPlayTask this$0) {
        while (true) {
            if (this$0.banner.bannerAutoPlay) {
                this$0.banner.bannerIndex.incrementAndGet();
                // Wraps the counter back into 0..size-1; with 3 items, 2 becomes 3 and then 0.
                if (this$0.banner.bannerIndex.get() > this$0.banner.bannerItems.size() - 1) {
                    this$0.banner.bannerIndex.getAndAdd(-this$0.banner.bannerItems.size());
                }

                try {
                    Thread.sleep(this$0.banner.bannerIntervalMs);
                } catch (final InterruptedException e) {
                    // An interrupt is logged and ends the loop.
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }

                // The target is the page after the one showing, wrapping from the last page to 0;
                // with 4 items, page 3 sends 0.
                if (this$0.banner.bannerPager.getCurrentItem() + 1 == this$0.banner.bannerItems.size())
                    this$0.banner.bannerHandler.sendEmptyMessage(0);
                else this$0.banner.bannerHandler.sendEmptyMessage(this$0.banner.bannerPager.getCurrentItem() + 1);
            }
            continue;
        }
    }

    /**
     * Same loop for the news pager, sized by newsResult.getListSize() and paced by newsIntervalMs.
     */
    private static final void runNewsLoop(final AutoPlayTask this$0) {
        while (true) {
            if (this$0.banner.newsAutoPlay) {
                this$0.banner.newsIndex.incrementAndGet();
                if (this$0.banner.newsIndex.get() > this$0.banner.newsResult.getListSize() - 1) {
                    this$0.banner.newsIndex.getAndAdd(-this$0.banner.newsResult.getListSize());
                }

                try {
                    Thread.sleep(this$0.banner.newsIntervalMs);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    return;
                }

                if (this$0.banner.newsPager.getCurrentItem() + 1 == this$0.banner.newsResult.getListSize())
                    this$0.banner.newsHandler.sendEmptyMessage(0);
                else this$0.banner.newsHandler.sendEmptyMessage(this$0.banner.newsPager.getCurrentItem() + 1);
            }
            continue;
        }
    }
}
