/*
 * Click listener that, for every namecategory value and every button, sets owner.scanHandled to
 * false; the dialog and which arguments are not read.
 */
package app.invoice;

import android.content.DialogInterface;

public final class InvoiceDismissListener implements DialogInterface.OnClickListener {
    public final ScanInvoiceFragment owner;
    public final int namecategory;
    public InvoiceDismissListener(ScanInvoiceFragment owner, int namecategory) {
        this.namecategory = namecategory;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both cases make the same assignment, so the value passed to the constructor does not
        // change the outcome.
        switch (this.namecategory) {
            case 0:
                this.owner.scanHandled = false;
                break;
            default:
                this.owner.scanHandled = false;
                break;
        }
    }
}
