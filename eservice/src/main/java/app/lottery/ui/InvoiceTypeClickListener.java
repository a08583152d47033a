/*
 * Dialog button handler that sets the fragment's selectedIndex to this row and selectedType to
 * "Invoice" before opening the photo source dialog, so the image that is picked later goes to
 * attachInvoiceImage.
 */
package app.lottery.ui;

import android.content.DialogInterface;

public final class InvoiceTypeClickListener implements DialogInterface.OnClickListener {
    public final InvoiceAdapter adapter;
    public final int position;

    public InvoiceTypeClickListener(InvoiceAdapter invoiceAdapter, int position) {
        this.adapter = invoiceAdapter;
        this.position = position;
    }

    /**
     * The button index is not used; any button produces the same result.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        adapter.fragment.selectedIndex = position;
        adapter.fragment.selectedType = "Invoice";
        InvoiceListFragment.showPhotoSourceDialog(adapter.fragment);
    }
}
