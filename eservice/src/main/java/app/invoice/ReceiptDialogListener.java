/*
 * Handles a dialog button for InvoiceManualFragment2 and chooses its work by the action code given
 * at construction; the clicked button index is not read. Action 0 gathers the form and adds the
 * invoice, action 1 shows a no-upload-data notice, and any other code sends the seller number and
 * amount to INVOICE/chkInvoiceBlackAmt.
 */
package app.invoice;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.util2.DialogUtil;

import app.common.util.AppUtils;

import app.params.RequestParams;

import com.dorbeza.tcpassapp.tw.R;

import org.json.JSONObject;

public final class ReceiptDialogListener implements DialogInterface.OnClickListener
{
    // 子類型識別碼
    public final int action;

    public final InvoiceManualFragment2 owner;

    public ReceiptDialogListener(InvoiceManualFragment2 _owner, int _action) {
        action = _action;
        owner = _owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                String dateStr       = owner.dateButton.getText().toString();
                // The invoice number joins the prefix and number fields, so "AB" and "12345678"
                // give "AB12345678".
                String invoiceNumber = owner.prefixField.getText().toString()
                        + owner.numberField.getText().toString();
                // isElectronic selects which of the two seller fields is read; the default case
                // repeats the same choice.
                String sellerBan     = owner.isElectronic
                        ? owner.sellerBanFieldA.getText().toString()
                        : owner.sellerBanFieldB.getText().toString();

                String amount        = owner.amountField.getText().toString();
                // InvoiceInputFragment sets this static flag when it creates the type-in child,
                // and input type 2 sets it to true, which routes to cancelAndAddManualInvoice.
                if (InvoiceManualFragment2.pendingInvoiceAdd) {
                    owner.cancelAndAddManualInvoice(dateStr, invoiceNumber, sellerBan, amount);
                } else {
                    owner.addTraditionalInvoiceByHand(dateStr, invoiceNumber, sellerBan, amount);
                }
                break;
            }

            case 1: {
                Fragment parent = owner;
                DialogUtil.showOkDialog(R.style.MaterialAlertDialogCenterButton, parent.getActivity(), parent.getString(R.string.receipt_no_upload_data));
                break;
            }

            default: {
                String sellerBan = owner.isElectronic
                        ? owner.sellerBanFieldA.getText().toString()
                        : owner.sellerBanFieldB.getText().toString();

                String amount        = owner.amountField.getText().toString();
                JSONObject rp = RequestParams.of(sellerBan, amount);

                owner.runNetworkTask(AppUtils.createRequest(owner.getActivity(), "INVOICE/chkInvoiceBlackAmt", rp, true));
            }
        }
    }
}
