package app.config;

import java.util.ArrayList;

import app.invoice.ConfirmCallback;
import app.invoice.ConfirmCallback2;
import app.invoice.DialogClickHandler;
import app.invoice.InvoiceManualFragment;
import app.invoice.InvoiceManualFragment2;
import app.invoice.ReceiptDialogListener;

/**
 * Answer to the confirm dialog of a typed invoice (kind 4: InvoiceManualFragment, kind 5:
 * InvoiceManualFragment2). Confirming a seller on the blacklist first has the amount checked
 * (INVOICE/chkInvoiceBlackAmt); any other invoice is saved at once. Cancelling keeps the form.
 */
public final class ConfigHolder implements ConfirmCallback, ConfirmCallback2 {
    public final Object fragment;
    public final String invoiceDate;
    public final String invoiceNo;
    public final String sellerBan;
    public final String invoiceAmt;
    public final int kind;

    public ConfigHolder(Object fragment, String invoiceDate, String invoiceNo, String sellerBan, String invoiceAmt, int kind) {
        this.fragment = fragment;
        this.invoiceDate = invoiceDate;
        this.invoiceNo = invoiceNo;
        this.sellerBan = sellerBan;
        this.invoiceAmt = invoiceAmt;
        this.kind = kind;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            case 4: {
                InvoiceManualFragment form = (InvoiceManualFragment) fragment;
                // Kind 2 of the listener sends the blacklist amount check, kind 0 saves the invoice.
                new DialogClickHandler(form, onBlacklist(form.blackList) ? 2 : 0).onClick(null, 0);
                break;
            }
            default: {
                InvoiceManualFragment2 form = (InvoiceManualFragment2) fragment;
                new ReceiptDialogListener(form, onBlacklist(form.invoiceList) ? 2 : 0).onClick(null, 0);
                break;
            }
        }
    }

    @Override
    public final void cancel() {
    }

    /** True when the blacklist holds this invoice's seller. */
    public final boolean onBlacklist(ArrayList blacklist) {
        return blacklist != null && blacklist.contains(sellerBan);
    }
}
