/*
 * Fixes a linear list to vertical scrolling. Every branch of setOrientation passes VERTICAL to the
 * superclass, whatever orientation is requested.
 */
package app.home2;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose variant only selects a switch branch in setOrientation.
 */
public final class ScrollLayoutManager extends LinearLayoutManager {
    public final int variant;

    public ScrollLayoutManager(int orientation, int variant) {
        super(null, orientation, false);
        this.variant = variant;
    }

    @Override
    public final void setOrientation(int orientation) {
        // Because all five branches are identical, neither variant nor the orientation argument
        // changes the result.
        switch (variant) {
            case 0:
                super.setOrientation(VERTICAL);
                break;
            case 1:
                super.setOrientation(VERTICAL);
                break;
            case 2:
                super.setOrientation(VERTICAL);
                break;
            case 3:
                super.setOrientation(VERTICAL);
                break;
            default:
                super.setOrientation(VERTICAL);
                break;
        }
    }
}
