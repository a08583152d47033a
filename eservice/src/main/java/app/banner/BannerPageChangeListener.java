package app.banner;

public final class BannerPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    public final HomeFragment2 banner;
    public final int kind;

    public BannerPageChangeListener(HomeFragment2 banner, int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 0: case 1: default:
                this.banner = banner;
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int px) {
        // Kind 0 routes to the banner handlers and any other value to the news handlers; the
        // scroll and state handlers ignore their arguments.
        switch (kind) {
            case 0:
                onBannerScrolled(this, i, v);
                break;
            case 1:
            default:
                onNewsScrolled(this, i, v);
        }
    }

    @Override
    public final void onPageSelected(final int i) {
        switch (kind) {
            case 0:
                onBannerSelected(this, i);
                break;
            case 1:
            default:
                onNewsSelected(this, i);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int i) {
        switch (kind) {
            case 0:
                onBannerStateChanged(this, i);
                break;
            case 1:
            default:
                onNewsStateChanged(this, i);
        }
    }

    // ----------------------------------- banner -----------------------------------
    private static final void onBannerScrolled(final BannerPageChangeListener this$0, final int i, final float v) { switch (i) { default: case 0: case 1: case 2: } }
    /**
     * For example, with bannerIndex at 3, selecting page 2 leaves the index at 3.
     */
    private static final void onBannerSelected(final BannerPageChangeListener this$0, final int i){
        if (this$0.banner.bannerIndex.get() - 1 == i || i == this$0.banner.bannerItems.size() - 1) {
            // leave the index alone when auto-play is already one page ahead or this is the last page
        } else {
            // Otherwise the counter follows the page the user moved to, so the next auto step
            // starts from there.
            this$0.banner.bannerIndex.getAndSet(i);
        }
    }
    private static final void onBannerStateChanged(final BannerPageChangeListener this$0, final int i) { switch (i) { default: case 0: case 1: case 2: } }

    // ----------------------------------- news -----------------------------------
    private static final void onNewsScrolled(final BannerPageChangeListener this$0, final int i, final float v) { switch (i) { default: case 0: case 1: case 2: } }
    private static final void onNewsSelected(final BannerPageChangeListener this$0, final int i){
        // Same rule for the news pager, bounded by newsResult.getListSize().
        if (this$0.banner.newsIndex.get() - 1 == i || i == this$0.banner.newsResult.getListSize() - 1) {
            // leave the index alone when auto-play is already one page ahead or this is the last page
        } else {
            this$0.banner.newsIndex.getAndSet(i);
        }
    }
    private static final void onNewsStateChanged(final BannerPageChangeListener this$0, final int i) { switch (i) { default: case 0: case 1: case 2: } }
}
