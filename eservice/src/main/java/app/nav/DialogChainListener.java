/*
 * Chains dismissals: each listener holds its own index in a list shared with the others, and its
 * dismissal passes the following entry to DialogUtil.trackDialogSized.
 */
package app.nav;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import app.util2.DialogUtil;

/** Shows the next dialog of the list once the current one is dismissed. */
public final class DialogChainListener implements DialogInterface.OnDismissListener {
    public final int index;
    public final ArrayList dialogs;

    public DialogChainListener(int index, ArrayList dialogs) {
        this.index = index;
        this.dialogs = dialogs;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int next = this.index + 1;
        ArrayList arrayList = this.dialogs;
        // The last dialog has no successor, so dismissing it ends the chain with nothing more
        // done.
        if (next < arrayList.size()) {
            DialogUtil.trackDialogSized((Dialog) arrayList.get(next));
        }
    }
}
