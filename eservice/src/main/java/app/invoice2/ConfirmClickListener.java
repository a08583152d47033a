/*
 * Dialog button listener that opens InvoiceBlackListFragment with InvoiceDetailFragment3's invoice
 * JSON. Mode 0 passes 2 and does not call dismiss; any other mode passes 1 and dismisses the
 * dialog itself.
 */
package app.invoice2;

import android.content.DialogInterface;

import app.invoice.InvoiceBlackListFragment;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final InvoiceDetailFragment3 fragment;
    public final int mode;

    public ConfirmClickListener(InvoiceDetailFragment3 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface i, int j) {
        switch (mode) {
            case 0:
                fragment.registerFragment(InvoiceBlackListFragment.newInstance(2, fragment.invoice.json.toString()));
                return;
            default:
                fragment.registerFragment(InvoiceBlackListFragment.newInstance(1, fragment.invoice.json.toString()));
                i.dismiss();
                return;
        }
    }
}
