/*
 * Animation end listener that carries a SwipeMenuLayout and a mode number. Whatever the mode, its
 * end callback only reads the static SwipeMenuLayout.s.
 */
package app.swipemenu.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class ScrollEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SwipeMenuLayout layout;

    /**
     * The constructor takes the layout first and the mode second, and stores both unchanged. The
     * layout field is not read in onAnimationEnd.
     */
    public ScrollEndListener(SwipeMenuLayout opt, int ordinal) {
        mode = ordinal;
        layout = opt;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {

        // Both modes only read the shared static layout; nothing else happens when the animation ends.
        switch (mode) {
            default:
                SwipeMenuLayout sharedLayout = SwipeMenuLayout.s;
                break;
            case 0:
                SwipeMenuLayout sharedLayoutZero = SwipeMenuLayout.s;
                break;
        }
    }
}
