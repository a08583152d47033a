/*
 * Dialog button listener whose behaviour depends only on the type fixed at construction, never on
 * which button was pressed.
 */
package app.nav;

import android.content.DialogInterface;

import app.invoice2.InvoiceDetailFragment;
import app.invoice2.InvoiceDetailFragment3;
import app.menu.PreferenceStore;

import java.util.List;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissListener(int flag) {
        this.type = flag;
    }

    private void noop(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        switch (type) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 10:
            case 11:
            case 12:
            // Every type not handled by a later case, including 0, 2 to 4, 6, 7 and 10 to 12, just
            // dismisses the dialog.
            default:
                dialogInterface.dismiss();
                break;
            case 1:
                // Type 1 stores SHOW_UPDATE as N in PreferenceStore and does not dismiss the
                // dialog here.
                PreferenceStore preferenceStore = PreferenceStore.getInstance();
                preferenceStore.putString("SHOW_UPDATE", "N");
                break;
            // Types 5, 8 and 9 neither dismiss nor store anything; 8 and 9 only read a static list
            // into a local.
            case 5:
                break;
            case 8:
                List HIDE_ACTIONS_SOURCES = InvoiceDetailFragment3.HIDE_ACTIONS_SOURCES;
                break;
            case 9:
                List HIDDEN_SOURCES = InvoiceDetailFragment.HIDDEN_SOURCES;
                break;
        }
    }
}
