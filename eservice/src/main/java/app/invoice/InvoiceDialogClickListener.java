/*
 * Handles a dialog button click for the scan fragment, according to the action code given at
 * construction. Codes 0, 2 and any unlisted value clear owner.scanHandled, and 0 also shows a
 * save-failed alert. Code 1 sends the check request for the owner's seller BAN and amount, and 3
 * submits the QR code and seller BAN the owner kept pending. The dialog and which arguments are
 * not read, so every button sharing one listener does the same thing.
 */
package app.invoice;

import android.content.DialogInterface;

import com.dorbeza.tcpassapp.tw.R;

import app.common.util.AppUtils;
import app.params.RequestParams;
import app.util2.DialogUtil;

public final class InvoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final ScanInvoiceFragment owner;
    public final int action;

    public InvoiceDialogClickListener(ScanInvoiceFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScanInvoiceFragment owner;
        String invoiceAmount;
        String sellerBan;

        owner = this.owner;
        switch (this.action) {
            case 0:
                // The flag is reset before the alert is shown.
                owner.scanHandled = false;
                DialogUtil.showOkDialog(R.style.app_alert_dialog_title, owner.getActivity(), owner.getString(R.string.btn_save_invoice_fail));
                break;
            // Seller BAN and amount are read from the owner at click time, not when the dialog was
            // opened.
            case 1: {
                // 送出查核發票
                sellerBan = owner.sellerBan;
                invoiceAmount = owner.invoiceAmount;
                owner.runNetworkTask(AppUtils.createRequest(owner.getActivity(),
                        "INVOICE/chkInvoiceBlackAmt",
                        RequestParams.of(sellerBan, invoiceAmount),
                        true));

                break;
            }

            case 2: {
                owner.scanHandled = false;
                break;
            }

            case 3: {
                // Submits the QR code and seller BAN the owner stored when the scan was confirmed.
                owner.submitScannedInvoice(owner.pendingQrCode, owner.pendingSellerBan);
                break;
            }
            // Reached by code 4, which InvoiceDelayedTask passes, and by any other unlisted code.
            default: {
                owner.scanHandled = false;
                break;
            }
        }
    }
}
