/*
 * Base behavior that lets a subclass lay out the child, then puts a stored offset back on top of
 * that position through a ViewOffsetTracker. An offset stored in pendingOffset before layout is
 * applied once at the next layout and then cleared.
 */
package app.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import coordinator.CoordinatorBehavior;

import offset.ViewOffsetTracker;

public abstract class ViewOffsetBehavior extends CoordinatorBehavior {
    /**
     * Created on the first layout and bound to the child laid out then.
     */
    public ViewOffsetTracker viewOffsetHelper;
    /**
     * Offset to apply at the next layout; 0 means nothing is pending, so a pending offset of 0
     * cannot be requested.
     */
    public int pendingOffset = 0;
    
    public ViewOffsetBehavior() {
    }
    
    public ViewOffsetBehavior(int attrs) {
    }
    
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Layout must come first, so the tracker records the new top and left as its baseline
        // before updateOffsets applies the stored offset again.
        layoutChild(parent, child, layoutDirection);
        if (viewOffsetHelper == null) {
            ViewOffsetTracker helper = new ViewOffsetTracker();
            helper.target = child;
            viewOffsetHelper = helper;
        }
        ViewOffsetTracker viewOffsetHelper = this.viewOffsetHelper;
        View v = (View) viewOffsetHelper.target;
        viewOffsetHelper.layoutTop = v.getTop();
        viewOffsetHelper.layoutLeft = v.getLeft();
        viewOffsetHelper.updateOffsets();
        int offset = this.pendingOffset;
        if (offset != 0) {
            ViewOffsetTracker viewOffsetHelper2 = this.viewOffsetHelper;
            if (viewOffsetHelper2.offsetTop != offset) {
                viewOffsetHelper2.offsetTop = offset;
                viewOffsetHelper2.updateOffsets();
            }
            this.pendingOffset = 0;
        }
        return true;
    }
    
    /**
     * Default placement goes through parent.q; ScrollingHeaderBehavior overrides this.
     */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.q(child, layoutDirection);
    }
    
    /**
     * Returns 0 before the first layout has created the tracker.
     */
    public final int getTopAndBottomOffset() {
        ViewOffsetTracker viewOffsetHelper = this.viewOffsetHelper;
        return viewOffsetHelper != null ? viewOffsetHelper.offsetTop : 0;
    }
}
