/*
 * Click handler for the two receipt row icons, bound to one position by InvoiceAdapter. Action 0
 * stores the position and "Receipt" in the fragment and opens the photo source dialog; any other
 * action resets the row so it has no image.
 */
package app.lottery.ui;

import android.view.View;

import app.data.RawJsonRecord;

// action 0 picks a receipt image, any other action clears it
public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final InvoiceAdapter adapter;
    public final int position;

    public ItemClickListener(InvoiceAdapter invoiceAdapter, int position, int action) {
        this.action = action;
        this.adapter = invoiceAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The reset always indexes fragment.receipts, so the listener only fits rows bound by the
        // receipt adapter, which is where InvoiceAdapter creates it.
        switch (action) {
            default:
                InvoiceAdapter invoiceAdapter = adapter;
                InvoiceListFragment fragment = invoiceAdapter.fragment;
                int position = this.position;
                ((RawJsonRecord) fragment.receipts.get(position)).putString("invoicePath", "");
                ((RawJsonRecord) fragment.receipts.get(position)).putString("checkStatus", "N");
                // An empty invoicePath with status N brings back the pick icon and makes
                // validateInput stop on this row if its uid is pending.
                invoiceAdapter.notifyDataSetChanged();
                break;
            case 0:
                invoiceAdapter = adapter;
                invoiceAdapter.fragment.selectedIndex = this.position;
                invoiceAdapter.fragment.selectedType = "Receipt";
                InvoiceListFragment.showPhotoSourceDialog(invoiceAdapter.fragment);
        }
    }
}
