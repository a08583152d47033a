/*
 * Checks connectivity before sending an event through its owner. It first runs a Constants task
 * under the owner's store guard. It then sends through owner.send when a connected network is
 * active, or runs a CodeDisplayFragment task under the guard when offline. A StoreException from
 * the try block reschedules the same callback with the next attempt number. onComplete runs on
 * every path, including after rescheduling.
 */
package app.dispatch;

import store.EventStore;

import sync.ResultSupplier;
import sync.StoreException;

import transport.EventBuilderFactory;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkCheckRunnable implements Runnable {
    public final ActivityResultHandler owner;
    public final EventBuilderFactory callback;
    public final int attempt;
    public final Runnable onComplete;

    public NetworkCheckRunnable(ActivityResultHandler owner, EventBuilderFactory callback, int attempt, Runnable onComplete) {
        this.owner = owner;
        this.callback = callback;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public void run() {
        EventBuilderFactory callback = this.callback;
        int attempt = this.attempt;
        Runnable onComplete = this.onComplete;
        ActivityResultHandler owner = this.owner;
        ResultSupplier eventStore = owner.guard;
        try {
            ((EventStore) eventStore).runCritical(new Constants(owner.storeState, 1));
            // getActiveNetworkInfo returns null when there is no default network, which is treated
            // the same as a disconnected one.
            NetworkInfo networkInfo = ((ConnectivityManager) owner.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                ((EventStore) eventStore).runCritical(new CodeDisplayFragment(owner, callback, attempt));
            } else {
                owner.send(callback, attempt);
            }
        } catch (StoreException e) {
            // For example, a failure on attempt 2 is rescheduled as attempt 3.
            owner.scheduler.schedule(callback, attempt + 1, false);
        } finally {
            onComplete.run();
        }
    }
}
