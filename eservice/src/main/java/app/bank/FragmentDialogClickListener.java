/*
 * Handles the confirm button of the lottery invoice screen's dialogs, and every type ends on the
 * invoice page. Type 0 drops the fragment's lottery data. Types 1, 2 and any other value keep it
 * but clear the shared StageConfig instance.
 */
package app.bank;

import app.data.StageConfig;
import app.invoice2.InvoiceFragment;

import android.content.DialogInterface;

public final class FragmentDialogClickListener implements DialogInterface.OnClickListener {

    public final LotteryInvoiceFragment fragment;

    public final int flag;

    public FragmentDialogClickListener(LotteryInvoiceFragment fragment, int dialogType) {
        this.flag = dialogType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int ignored) {
        switch (flag) {
            case 0: {
                fragment.lotteryData = null;
                fragment.showPage(InvoiceFragment.class.getName());
                break;
            }
            case 1: {
                // getClass() throws NullPointerException when lotteryData is null, so the shared
                // instance is never cleared in that case.
                fragment.lotteryData.getClass();
                StageConfig.instance = null;
                fragment.showPage(InvoiceFragment.class.getName());
                break;
            }
            default: {
                fragment.lotteryData.getClass();
                StageConfig.instance = null;
                fragment.showPage(InvoiceFragment.class.getName());
                break;
            }
        }

    }

}
