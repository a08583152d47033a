/*
 * A dismiss listener that does nothing, used to detach dialogs from a chain.
 */
package app.nav;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }
}
