/*
 * Confirm-button handler for the form's dialogs: both modes clear EventBuilder.pendingData and
 * switch the given fragment to TicketTypeFragment by class name. Mode 0 comes from the
 * successful-submission dialog; mode 1 comes from the leave dialog.
 */
package app.lottery.invoice;

import android.content.DialogInterface;

import app.lottery.TicketTypeFragment;
import app.state.EventBuilder;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseBankFragment fragment;

    public DialogConfirmListener(BaseBankFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                if (EventBuilder.pendingData != null) {
                    EventBuilder.pendingData = null;
                }
                // showPage is given the fully qualified class name, not an instance.
                String name = TicketTypeFragment.class.getName();
                fragment.showPage(name);
                break;
            default:
                if (EventBuilder.pendingData != null) {
                    EventBuilder.pendingData = null;
                }
                String name2 = TicketTypeFragment.class.getName();
                fragment.showPage(name2);
                break;
        }
    }
}
