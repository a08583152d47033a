/*
 * Pauses HomeFragment2's banner autoplay (mode 0) or newsflash autoplay (any other mode) while a
 * finger is down or moving, and turns it back on when the finger lifts or any other action
 * arrives. Every path returns false, so the touch is never consumed and the view still handles it
 * normally.
 */
package app.banner;

import android.view.MotionEvent;
import android.view.View;

/**
 * 遇到A事件就做A行為（這邊是改boolean狀態而已）
 */
public final class TouchFlagListener implements View.OnTouchListener {
    public final int mode;
    public final HomeFragment2 owner;

    public TouchFlagListener(final HomeFragment2 owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch(this.mode) {
            case 0:
                return this.onBannerTouch(v, event);
            default:
                return this.onNewsflashTouch(v, event);
        }
    }

    private boolean onNewsflashTouch(final View v, final MotionEvent event) {
        final HomeFragment2 owner = this.owner;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down and move both keep autoplay off for as long as the finger stays on the news
                // view.
                owner.newsAutoPlay = false;
                return false;
            case MotionEvent.ACTION_UP:
                owner.newsAutoPlay = true;
                return false;
        }
        // Any other action, such as a cancel or a masked multi-touch action that matches no case,
        // turns autoplay back on.
        owner.newsAutoPlay = true;
        return false;
    }

    private boolean onBannerTouch(final View v, final MotionEvent event) {
        final HomeFragment2 owner = this.owner;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Same pause rule as the newsflash handler, applied to the banner flag.
                owner.bannerAutoPlay = false;
                return false;
            case MotionEvent.ACTION_UP:
                owner.bannerAutoPlay = true;
                return false;
        }
        // Unlisted actions restore banner autoplay, so a cancelled gesture does not leave the
        // banner stuck.
        owner.bannerAutoPlay = true;
        return false;
    }
}
