/*
 * Handles a tap on an invoice row whose adapter keeps an InvoiceFragment in its data field. Kind 0
 * opens a menu dialog with two buttons, each an InvoiceDialogListener (kinds 0 and 1) for the same
 * adapter and record. Any other kind opens a detail screen built from the record's JSON text and
 * attaches it to the fragment.
 */
package app.invoice2;

import com.dorbeza.tcpassapp.tw.R;

import android.os.Bundle;
import android.view.View;

import app.action.BundleFactory;
import app.bank.MultiTypeAdapter;
import app.data.RawJsonRecord;
import app.util2.DialogUtil;

import java.util.List;

public final class InvoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final RawJsonRecord invoice;
    public final MultiTypeAdapter owner;

    public InvoiceClickListener(MultiTypeAdapter owner, RawJsonRecord invoice, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        RawJsonRecord record = this.invoice;
        MultiTypeAdapter adapter = this.owner;
        switch (this.kind) {
            case 0: {
                // The cast requires the adapter's data to be an InvoiceFragment, or it throws
                // ClassCastException.
                InvoiceFragment fragment = (InvoiceFragment) adapter.data;
                // Both button listeners carry this row's adapter and record, so whichever button
                // is pressed acts on this invoice.
                DialogUtil.showCustomButtonDialog(fragment.requireContext(), fragment.getString(R.string.msg_cloud_invoice_menu), new InvoiceDialogListener(adapter, record, 0), fragment.getString(R.string.order_callphone), new InvoiceDialogListener(adapter, record, 1), fragment.getString(R.string.order_status), R.style.SmallFontTheme);
                return;
            }
            default: {
                adapter.getClass();
                record.toString();
                Object invoice = record.json;
                String invoiceNumber = invoice.toString();
                List hiddenSources = InvoiceDetailFragment.HIDDEN_SOURCES;
                // The whole JSON text of the record goes under the id key, and
                // InvoiceDetailFragment parses a RawJsonRecord back out of that string.
                Bundle bundle = BundleFactory.create("BUNDLE_KEY_INVOICE_ID", invoiceNumber);
                InvoiceDetailFragment invoiceDetail = new InvoiceDetailFragment();
                invoiceDetail.setArguments(bundle);
                ((InvoiceFragment) adapter.data).attachFragment(invoiceDetail);
            }
        }
    }
}
