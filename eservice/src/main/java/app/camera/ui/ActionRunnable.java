/*
 * Restyles a pair of tab buttons on one of three fragment classes. It is queued with
 * FragmentTransaction.runOnCommit, so the colors change only after a tab switch commits. The type
 * field picks which class owner is cast to and which styling method runs. The index field picks
 * which button of the pair is passed first, as the active one.
 */
package app.camera.ui;

import app.store.StoreToggleFragment;

import app.store.StoreTabsFragment;


public final class ActionRunnable implements Runnable {
    public final Object owner;
    public final int index;
    // selects which action run() performs
    public final int type;

    public ActionRunnable(Object self, int orderIndex, int orderType) {
        this.type = orderType;
        this.owner = self;
        this.index = orderIndex;
    }

    @Override
    public final void run() {
        Object target = this.owner;
        // owner must be an instance of the class that type selects, or the cast throws
        // ClassCastException; a type outside 0 to 2 does nothing.
        switch (this.type) {
            case 0:
                int mode1 = this.index;
                CheckInTabsFragment ctx1 = (CheckInTabsFragment) target;
                if (mode1 == 0) {
                    ctx1.setTabColors(ctx1.scanTabButton, ctx1.manualTabButton);
                } else {
                    ctx1.setTabColors(ctx1.manualTabButton, ctx1.scanTabButton);
                }
                break;
            case 1:
                int mode2 = this.index;
                StoreToggleFragment ctx2 = (StoreToggleFragment) target;
                if (mode2 == 0) {
                    ctx2.styleButtons(ctx2.listButton, ctx2.nearButton);
                } else {
                    ctx2.styleButtons(ctx2.nearButton, ctx2.listButton);
                }
                break;
            case 2:
                int mode3 = this.index;
                StoreTabsFragment ctx3 = (StoreTabsFragment) target;
                if (mode3 == 0) {
                    ctx3.updateTabColors(ctx3.listTabButton, ctx3.nearTabButton);
                } else {
                    ctx3.updateTabColors(ctx3.nearTabButton, ctx3.listTabButton);
                }
                break;
        }
    }
}
