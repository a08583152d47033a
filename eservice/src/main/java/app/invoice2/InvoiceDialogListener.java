/*
 * Handles the buttons of dialogs opened for one invoice row, and requires the adapter's data to be
 * an InvoiceFragment. Kind 0 asks for confirmation through a new kind-2 listener for the same
 * record. Kind 1 sends the "INVOICE/chkInvoiceBlackAmt" request. Any other kind, which is the
 * confirmed case, calls checkInvoiceTmp with flag "Y". It passes the current tab's invoice type,
 * the session user's "sub" and the record's invoiceUid.
 */
package app.invoice2;

import com.dorbeza.tcpassapp.tw.R;

import android.content.DialogInterface;

import app.bank.MultiTypeAdapter;
import app.common.util.AppUtils;
import app.data.JsonModelBase;
import app.data.RawJsonRecord;
import app.params.RequestParams;
import app.session.SessionManager2;
import app.util2.DialogUtil;

public final class InvoiceDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RawJsonRecord invoice;
    public final MultiTypeAdapter owner;

    public InvoiceDialogListener(MultiTypeAdapter owner, RawJsonRecord invoice, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.invoice = invoice;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RawJsonRecord record = this.invoice;
        switch (this.kind) {
            case 0: {
                MultiTypeAdapter adapter = this.owner;
                InvoiceFragment fragment = (InvoiceFragment) adapter.data;
                DialogUtil.showConfirmDialog(fragment.getActivity(), fragment.getString(R.string.invoice_cloud_tip), new InvoiceDialogListener(adapter, record, 2), R.style.SmallFontTheme);
                return;
            }
            case 1: {
                MultiTypeAdapter adapter = this.owner;
                adapter.getClass();
                JsonModelBase model = record;
                String sellerBan = model.getString("sellerBan");
                // Every "$" is removed, so "$1,200" is sent as "1,200" with its comma kept.
                String amount = model.getString("actualPayAmt").replace("$", "");
                String invoiceUId = model.getString("invoiceUid");
                InvoiceFragment fragment = (InvoiceFragment) adapter.data;
                // The seller id and amount form the request parameters, invoiceUid travels as
                // extra data, and the fragment runs the request.
                fragment.runNetworkTask(AppUtils.createRequestWithExtra(fragment.getActivity(), "INVOICE/chkInvoiceBlackAmt", RequestParams.of(sellerBan, amount), true, invoiceUId));
                return;
            }
            default: {
                MultiTypeAdapter adapter = this.owner;
                InvoiceFragment fragment = (InvoiceFragment) adapter.data;
                // tabIndex must be a valid index into invoiceTypes, or
                // ArrayIndexOutOfBoundsException is thrown.
                String invoiceType = fragment.invoiceTypes[fragment.tabIndex];
                String sub = SessionManager2.getInstance().userInfo.getString("sub");
                String invoiceUId = record.getString("invoiceUid");
                fragment.checkInvoiceTmp(invoiceType, sub, invoiceUId, "Y");
            }
        }
    }
}
