/*
 * Turns a dialog button press into one of three actions on an InvoiceManualFragment, chosen by the
 * kind given at construction: kind 0 reads the form and submits the invoice, kind 1 shows a
 * blacklist-too-big error dialog, and any other kind sends an INVOICE/chkInvoiceBlackAmt request.
 * The which argument is never read, so every button wired to one handler does the same thing.
 */
package app.invoice;

import com.dorbeza.tcpassapp.tw.R;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.common.util.AppUtils;
import app.params.RequestParams;
import app.util2.DialogUtil;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;

    public final InvoiceManualFragment owner;

    public DialogClickHandler(InvoiceManualFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dismiss, int which) {
        switch (kind) {
            case 0:
                InvoiceManualFragment me = owner;
                String invoceDate = me.dateButton.getText().toString();
                // The invoice number sent is the prefix field followed by the number field, e.g.
                // "AB" and "12345678" give "AB12345678".
                String invoiceNumber = me.invoicePrefixField.getText().toString() + me.invoiceNumberField.getText().toString();
                // useCarrier decides whether the carrier field or the manual field supplies the
                // number; the amount check in the default branch makes the same choice.
                String carrierOrManual = (me.useCarrier ? me.carrierNoField : me.manualNoField).getText().toString();
                String invoiceAmount = me.amountField.getText().toString();
                if (InvoiceManualFragment.pendingInvoiceAdd) {
                    me.submitCancelAndAdd(invoceDate, invoiceNumber, carrierOrManual, invoiceAmount);
                } else {
                    me.submitTraditionalInvoice(invoceDate, invoiceNumber, carrierOrManual, invoiceAmount);
                }
                break;
            case 1:
                Fragment fragment = owner;
                DialogUtil.showOkDialog(R.string.com_Error, fragment.getActivity(), fragment.getString(R.string.msg_tips_blacklist_too_big));
                break;
            default:
                InvoiceManualFragment me2 = owner;
                String carrierOrManual2 = (me2.useCarrier ? me2.carrierNoField : me2.manualNoField).getText().toString();
                String invoiceAmount2 = me2.amountField.getText().toString();
                me2.runNetworkTask(AppUtils.createRequest(me2.getActivity(), "INVOICE/chkInvoiceBlackAmt", RequestParams.of(carrierOrManual2, invoiceAmount2), true));
                break;
        }
    }
}
