package app.camera.ui;

import app.store.StoreToggleFragment;

import app.store.StoreTabsFragment;

import androidx.viewpager2.widget.n_2;

import com.google.android.gms.common.api.internal.C_2;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import app.callback.ResultCallback;

import dispatch.EventDispatcher;

import app.events.EventListener;

import app.eventhub.EventHub;

/**
 * Runnable whose action is selected by type. The owner is cast to the class that type expects, so
 * a mismatched owner throws ClassCastException in run().
 */
public final class ActionRunnable implements Runnable {
    public final Object owner;
    public final int index;
    // selects which action run() performs
    public final int type;

    /**
     * CheckInTabsFragment uses this with type 0, passing the tab index.
     */
    public ActionRunnable(Object self, int orderIndex, int orderType) {
        this.type = orderType;
        this.owner = self;
        this.index = orderIndex;
    }

    public ActionRunnable(int orderIndex, n_2 actionTarget) {
        this.type = 4;
        this.index = orderIndex;
        this.owner = actionTarget;
    }

    @Override
    public final void run() {
        Object target = this.owner;
        switch (this.type) {
            case 0:
                // Index 0 highlights the first button. Any other index highlights the second, so
                // only 0 is special.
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
                    ctx2.styleButtons(ctx2.firstButton, ctx2.secondButton);
                } else {
                    ctx2.styleButtons(ctx2.secondButton, ctx2.firstButton);
                }
                break;
            case 2:
                int mode3 = this.index;
                StoreTabsFragment ctx3 = (StoreTabsFragment) target;
                if (mode3 == 0) {
                    ctx3.updateTabColors(ctx3.firstButton, ctx3.secondButton);
                } else {
                    ctx3.updateTabColors(ctx3.secondButton, ctx3.firstButton);
                }
                break;
            case 3:
                // Calls back only when the dispatcher's target is set, passing index as the
                // result.
                ResultCallback ctx4 = (ResultCallback) ((EventDispatcher) target).target;
                if (ctx4 != null) {
                    ctx4.onResult(this.index);
                }
                break;
            case 4:
                ((n_2) target).d0(this.index);
                break;
            case 5:
                ((C_2) target).h(this.index);
                break;
            // Any type outside 0 to 5 notifies every listener in the hub. CopyOnWriteArraySet
            // iterates over a snapshot, so listeners can be added or removed during dispatch
            // without ConcurrentModificationException.
            default:
                Iterator iterator = ((CopyOnWriteArraySet) ((EventHub) target).registry.listeners).iterator();
                while (iterator.hasNext()) {
                    ((EventListener) iterator.next()).onEvent(this.index);
                }
        }
    }
}
