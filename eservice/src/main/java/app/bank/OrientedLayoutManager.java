package app.bank;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager whose orientation is fixed per variant rather than by the caller.
 */
public final class OrientedLayoutManager extends LinearLayoutManager {

    public final int orientation;


    /**
     * The first argument goes to the superclass. The second is kept as the variant key, and only
     * that key decides orientation afterwards.
     */
    public OrientedLayoutManager(int orientation, int reverseLayout) {
        super(null, orientation, false);
        this.orientation = reverseLayout;
        setOrientation(orientation);
    }

    // Ignores the requested orientation and applies the one fixed for this variant.
    @Override
    public final void setOrientation(int orientation) {
        // Only the variants listed under the second group get VERTICAL. Every other value, including
        // unlisted ones, gets HORIZONTAL. Variant 0, used by the invoice list, gets VERTICAL.
        switch (this.orientation) {
            default:
                super.setOrientation(HORIZONTAL);
                break;
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
            case 15:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                super.setOrientation(VERTICAL);
                break;
            case 2:
            case 5:
            case 7:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 17:
                super.setOrientation(HORIZONTAL);
                break;
        }
    }
}
