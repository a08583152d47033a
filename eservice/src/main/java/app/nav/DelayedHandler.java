package app.nav;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.dispatch.SwitchingCallback;

/**
 * Main-thread handler of a screen; kind picks the screen. Kind 0 (every BaseFragment's
 * timeoutHandler): message 1 runs the LaunchFragment launch gate again. Kind 1 (the campaign home's
 * reloadListener): turns the banner pager to the page the message names.
 */
public final class DelayedHandler extends Handler {
    public final Object owner;
    public final int kind;

    public DelayedHandler(Object owner, int kind) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (kind == 0 && msg.what == 1 && owner instanceof LaunchFragment) {
            new SwitchingCallback(owner, 13).onActivityResult(Boolean.TRUE);
        } else if (kind == 1) {
            ((app.home.HomeFragment) owner).bannerPager.setCurrentItem(msg.what);
        }
    }
}
