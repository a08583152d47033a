package app.home2;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose variant only selects a switch branch in Y0.
 */
public final class ScrollLayoutManager extends LinearLayoutManager {
    public final int variant;

    public ScrollLayoutManager(int orientation, int variant) {
        super(null, orientation, false);
        this.variant = variant;
    }

    @Override
    public final void setOrientation(int position) {
        switch (variant) {
            case 0:
                super.setOrientation(1);
                break;
            case 1:
                super.setOrientation(1);
                break;
            case 2:
                super.setOrientation(1);
                break;
            case 3:
                super.setOrientation(1);
                break;
            default:
                super.setOrientation(1);
                break;
        }
    }
}
