/*
 * Drives a SwipeMenuLayout's horizontal scroll from a ValueAnimator. On every frame, the layout is
 * scrolled to the animated x offset, with y fixed at 0.
 */
package app.swipemenu.anim;

import android.animation.ValueAnimator;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final SwipeMenuLayout layout;

    public ScrollUpdateListener(SwipeMenuLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            default:
                // The animator must produce Integer values, or this cast throws
                // ClassCastException. Both branches behave the same for every mode.
                int value = ((Integer) animation.getAnimatedValue());
                layout.scrollTo(value, 0);
                break;
            case 0:
                int animatedValue = ((Integer) animation.getAnimatedValue());
                layout.scrollTo(animatedValue, 0);
                break;
        }
    }
}
