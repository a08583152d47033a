/*
 * Handles the buttons of the delete-invoice dialogs for one invoice row. type selects the step,
 * and presenter.data is cast to InvoiceLotteryFragment in every case. Types 0 and 1 are the two
 * listeners on the first dialog built by InvoiceItemClickListener. Type 0 opens a confirmation
 * whose listener is a new type 2 instance, and type 2 asks the fragment to check the invoice with
 * flag "Y". Type 1 instead sends a check request for the seller and amount.
 */
package app.invoice2;

import android.content.DialogInterface;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.MultiTypeAdapter;
import app.common.util.AppUtils;
import app.data.JsonModelBase;
import app.data.RawJsonRecord;
import app.util2.DialogUtil;
import app.params.RequestParams;
import app.session.SessionManager2;

public final class InvoiceDialogListener2 implements DialogInterface.OnClickListener {
    public final MultiTypeAdapter presenter;
    public final int type;
    public final RawJsonRecord invoice;

    public InvoiceDialogListener2(MultiTypeAdapter presenter, RawJsonRecord invoice, int type) {
        this.type = type;
        this.presenter = presenter;
        this.invoice = invoice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final RawJsonRecord invoice = this.invoice;
        final MultiTypeAdapter presenter = this.presenter;
        switch (type) {
            case 0: {
                InvoiceLotteryFragment fragment = (InvoiceLotteryFragment) presenter.data;
                DialogUtil.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.delete_invoice_hint),
                        new InvoiceDialogListener2(presenter, invoice, 2),
                        R.style.AlertDialogStyle);
                break;
            }
            case 1: {
                JsonModelBase m = invoice;
                String sellerBan = m.getString("sellerBan");
                // Only dollar signs are removed, so "$1,200" becomes "1,200" and the comma stays.
                String amount = m.getString("actualPayAmt").replace("$", "");
                String invUid = m.getString("invoiceUid");
                InvoiceLotteryFragment listFragment = (InvoiceLotteryFragment) presenter.data;
                // invoiceUid is attached as the request's extra value rather than as a request
                // parameter.
                listFragment.runNetworkTask(AppUtils.createRequestWithExtra(listFragment.getActivity(), "INVOICE/chkInvoiceBlackAmt", RequestParams.of(sellerBan, amount), true, invUid));
                break;
            }
            default: {
                InvoiceLotteryFragment fragment = (InvoiceLotteryFragment) presenter.data;
                fragment.checkActivInvoice(fragment.types[fragment.selectedTypeIndex],
                        SessionManager2.getInstance().userInfo.getString("sub"), invoice.getString("invoiceUid"), "Y");
            }
        }
    }
}
