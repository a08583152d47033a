/*
 * Handles dialog buttons raised by BaseLotteryFragment: the submit-success confirmation (0) and
 * the refill "yes" (1). Both branches do the same work. Each clears the shared TokenFetcher
 * instance, dropping the flow's cached state, and then shows TicketTypeFragment by its class name.
 */
package app.lottery.ui;

import android.content.DialogInterface;

import app.lottery.TicketTypeFragment;
import app.session.TokenFetcher;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final BaseLotteryFragment owner;

    public DialogActionListener(BaseLotteryFragment base, int i) {
        this.actionId = i;
        this.owner = base;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseLotteryFragment base;
        String pageName;
        switch (actionId) {
            case 0:
                base = owner;
                if (TokenFetcher.instance != null) {
                    TokenFetcher.instance = null;
                }
                pageName = TicketTypeFragment.class.getName();
                base.showPage(pageName);
                break;

            default:
                base = owner;
                if (TokenFetcher.instance != null) {
                    TokenFetcher.instance = null;
                }
                pageName = TicketTypeFragment.class.getName();
                base.showPage(pageName);
                break;
        }
    }
}
