package app.marker;

import java.util.ArrayList;

import app.invoice.ConfirmCallback;
import app.invoice.ConfirmCallback2;
import app.invoice.DialogClickListener;
import app.invoice.InvoiceDialogClickListener;
import app.invoice.InvoiceScanFragment;
import app.invoice.ScanInvoiceFragment;

/**
 * Answer to the confirm dialog of a scanned e-invoice (kind 10: InvoiceScanFragment, kind 11:
 * ScanInvoiceFragment). Confirming keeps both QR texts on the screen; a seller on the blacklist
 * first has the amount checked (INVOICE/chkInvoiceBlackAmt, whose reply leads on to the submit),
 * any other seller's invoice is submitted at once. Cancelling lets the scanner accept codes again.
 */
public final class MarkerIconGenerator implements ConfirmCallback, ConfirmCallback2 {
    public final Object fragment;
    public final String qrCode;
    public final String sellerBan;
    public final int kind;

    public MarkerIconGenerator(Object fragment, String qrCode, String sellerBan, int kind) {
        this.fragment = fragment;
        this.qrCode = qrCode;
        this.sellerBan = sellerBan;
        this.kind = kind;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            case 10: {
                InvoiceScanFragment scan = (InvoiceScanFragment) fragment;
                scan.pendingQrCode = qrCode;
                scan.pendingSellerBan = sellerBan;
                if (onBlacklist(scan.blackList)) {
                    new DialogClickListener(scan, 1).onClick(null, 0);
                } else {
                    scan.submitScannedInvoice(qrCode, sellerBan);
                }
                break;
            }
            default: {
                ScanInvoiceFragment scan = (ScanInvoiceFragment) fragment;
                scan.pendingQrCode = qrCode;
                scan.pendingSellerBan = sellerBan;
                if (onBlacklist(scan.blackList)) {
                    new InvoiceDialogClickListener(scan, 1).onClick(null, 0);
                } else {
                    scan.submitScannedInvoice(qrCode, sellerBan);
                }
                break;
            }
        }
    }

    @Override
    public final void cancel() {
        switch (kind) {
            case 10:
                ((InvoiceScanFragment) fragment).scanLocked = false;
                break;
            default:
                ((ScanInvoiceFragment) fragment).scanHandled = false;
                break;
        }
    }

    /** True when the blacklist holds this invoice's seller. */
    public final boolean onBlacklist(ArrayList blacklist) {
        return blacklist != null && blacklist.contains(sellerBan);
    }
}
