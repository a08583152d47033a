package app.banner;

import android.os.Handler;
import android.os.Message;

public final class BannerHandler extends Handler {
    public final HomeFragment2 banner;
    public final int kind;

    public BannerHandler(HomeFragment2 banner, int kind) {
        super();
        this.kind = kind;
        this.banner = banner;
    }

    /**
     * msg.what is the target page; kind 0 moves bannerPager and any other value moves
     * newsPager. The call runs on the thread whose looper the handler was built on, so build it on
     * the UI thread.
     */
    @Override
    public final void handleMessage(final Message msg) {
        switch (kind) {
            case 0:
                showBannerPage(this, msg);
                break;
            case 1:
            default:
                showNewsPage(this, msg);
        }
    }

    private final void showBannerPage(final BannerHandler this$0, final Message msg) {
        this$0.banner.bannerPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }

    private final void showNewsPage(final BannerHandler this$0, final Message msg) {
        this$0.banner.newsPager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
