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
        String invoiceno;
        String serialNo;

        owner = this.owner;
        // Every action except 1 and 3 clears scanHandled. Action 0 also reports the save failure.
        switch (this.action) {
            case 0:
                owner.scanHandled = false;
                DialogUtil.showOkDialog(R.style.app_alert_dialog_title, owner.getActivity(), owner.getString(R.string.btn_save_invoice_fail));
                break;
            case 1: {
                // 送出查核發票
                serialNo = owner.serialNo;
                invoiceno = owner.invoiceNo;
                owner.runNetworkTask(AppUtils.createRequest(owner.getActivity(),
                        "INVOICE/chkInvoiceBlackAmt",
                        RequestParams.of(serialNo, invoiceno),
                        true));

                break;
            }

            case 2: {
                owner.scanHandled = false;
                break;
            }

            case 3: {
                // Submits the date and amount the owner stored earlier, not values read from its
                // fields now.
                owner.submitScannedInvoice(owner.qrPayloadA, owner.qrPayloadB);
                break;
            }
            default: {
                owner.scanHandled = false;
                break;
            }
        }
    }
}
