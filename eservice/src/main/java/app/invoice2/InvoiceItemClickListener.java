/*
 * Handles taps on an invoice list row, with type choosing the action and presenter.data cast to
 * InvoiceLotteryFragment. Type 0 opens the delete dialog with InvoiceDialogListener2 types 0 and 1
 * on its two buttons. Any other type opens InvoiceDetailFragment3 for the row's invoice.
 */
package app.invoice2;

import android.os.Bundle;
import android.view.View;

import com.dorbeza.tcpassapp.tw.R;

import java.util.List;

import app.action.BundleFactory;
import app.bank.MultiTypeAdapter;
import app.data.RawJsonRecord;
import app.util2.DialogUtil;

public final class InvoiceItemClickListener implements View.OnClickListener {
    public final int type;
    public final MultiTypeAdapter presenter;
    public final RawJsonRecord invoice;

    public InvoiceItemClickListener(MultiTypeAdapter presenter, RawJsonRecord invoice, int type) {
        this.type = type;
        this.presenter = presenter;
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        final RawJsonRecord invoice = this.invoice;
        final MultiTypeAdapter presenter = this.presenter;
        switch (type) {
            case 0: {
                InvoiceLotteryFragment fragment = (InvoiceLotteryFragment) presenter.data;
                // Both listeners carry the same presenter and invoice, so the follow-up steps in
                // InvoiceDialogListener2 act on this row.
                DialogUtil.showCustomButtonDialog(fragment.requireContext(), fragment.getString(R.string.delete_invoice_title),
                        new InvoiceDialogListener2(presenter, invoice, 0),
                        fragment.getString(R.string.dialog_btn_remove),
                        new InvoiceDialogListener2(presenter, invoice, 1),
                        fragment.getString(R.string.invoice_cancel),
                        R.style.AlertDialogStyle);
                break;
            }
            default: {
                invoice.toString();
                // The value stored under the ID key is the whole invoice JSON text, and
                // InvoiceDetailFragment3 rebuilds its RawJsonRecord from that string.
                String id = invoice.json.toString();
                List<String> list = InvoiceDetailFragment3.HIDE_ACTIONS_SOURCES;
                Bundle b = BundleFactory.create("BUNDLE_KEY_INVOICE_ID", id);
                InvoiceDetailFragment3 fragment = new InvoiceDetailFragment3();
                fragment.setArguments(b);
                ((InvoiceLotteryFragment) presenter.data).attachFragment(fragment);
            }
        }
    }
}
