/*
 * Builds a StateListAnimator for an AppBarLayout that changes the bar's elevation between zero and
 * defaultElevation according to its drawable state, then installs it on the bar.
 */
package app.behavior;

import com.dorbeza.tcpassapp.tw.R;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarElevationHelper {
    public static final int[] stateListAnimatorAttrs = {android.R.attr.stateListAnimator};
    
    public static void applyElevationStates(AppBarLayout abl, float defaultElevation) {
        StateListAnimator stateListAnimator;
        int defaultDuration = abl.getResources().getInteger(2131296258);
        StateListAnimator stateListAnimator2 = new StateListAnimator();
        // States are matched in the order they are added, so this narrower enabled case must come
        // before the plain enabled state below, or the plain one would always win and elevation
        // would never return to zero.
        stateListAnimator2.addState(new int[]{android.R.attr.enabled, 2130903982, -2130903983}, ObjectAnimator.ofFloat(abl, "elevation", 0.0f).setDuration(defaultDuration));
        stateListAnimator2.addState(new int[]{android.R.attr.enabled}, ObjectAnimator.ofFloat(abl, "elevation", defaultElevation).setDuration(defaultDuration));
        // The empty state set matches anything left over, such as a disabled bar, and drops
        // elevation to zero at once.
        stateListAnimator2.addState(new int[0], ObjectAnimator.ofFloat(abl, "elevation", 0.0f).setDuration(0L));
        stateListAnimator = stateListAnimator2;
        abl.setStateListAnimator(stateListAnimator);
    }
}
