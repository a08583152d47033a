/*
 * Builds a JSON body from the logged-in member's "sub" claim and the fragment's form fields, then
 * sends it through that fragment's own runNetworkTask. The constructor fixes the fragment, the
 * save flag and kind, and onConfirm reads all three.
 */
package app.callback;

import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.JsonWrapper;
import app.invoice.ConfirmCallback;
import app.invoice.ConfirmCallback2;
import app.invoice.ReceiptAddFragment;
import app.invoice.ReceiptFormFragment;
import app.session.SessionManager2;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to the receipt confirm dialog (kind 1: ReceiptAddFragment, kind 2: ReceiptFormFragment).
 * For the check dialog (save = true) confirming sends the receipt: RECEIPT/addActivReceiptByScan
 * with its photo (kind 1) or INVOICE/addReceiptByScan (kind 2). The result dialog (save = false)
 * only shows what was saved.
 */
public final class ReceiptSaveCallback implements ConfirmCallback, ConfirmCallback2 {
    /**
     * onConfirm casts this by kind: 1 to ReceiptAddFragment, any other value to
     * ReceiptFormFragment, so a fragment that does not match its kind throws ClassCastException.
     */
    public final Object fragment;
    public final boolean save;
    public final int kind;

    public ReceiptSaveCallback(Object fragment, boolean save, int kind) {
        this.fragment = fragment;
        this.save = save;
        this.kind = kind;
    }

    @Override
    public final void onConfirm() {
        // A result dialog returns here and sends nothing.
        if (!save) return;
        String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject body = new JSONObject();
        try {
            body.put("memberUuid", memberUuid);
            body.put("plateform", "APP");
            // Only kind 1 takes the first branch; any other value, not just 2, falls to default.
            switch (kind) {
                case 1: {
                    ReceiptAddFragment form = (ReceiptAddFragment) fragment;
                    // Only the kind 1 request carries target and the receipt image.
                    body.put("target", (String) AppConfig.getInstance().target);
                    body.put("receiptId", form.receiptId);
                    body.put("invoiceDate", form.dateButton.getText().toString());
                    body.put("InvoiceAmt", form.amountField.getText().toString());
                    body.put("receiptImage", toBase64(form.selectedBitmap));
                    form.runNetworkTask(AppUtils.createRequest(form.getActivity(), "RECEIPT/addActivReceiptByScan", body, true));
                    break;
                }
                default: {
                    ReceiptFormFragment form = (ReceiptFormFragment) fragment;
                    body.put("receiptId", form.receiptId);
                    body.put("invoiceDate", form.dateButton.getText().toString());
                    body.put("InvoiceAmt", form.amountEdit.getText().toString());
                    form.runNetworkTask(AppUtils.createRequest(form.getActivity(), "INVOICE/addReceiptByScan", body, true));
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling does nothing in either dialog.
     */
    @Override
    public final void cancel() {
    }

    /** The photo as JPEG in Base64, or "" without one. */
    public static String toBase64(Bitmap bitmap) {
        // Without a photo the receiptImage field is sent as an empty string.
        if (bitmap == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality is 80 out of 100, and NO_WRAP keeps the Base64 text on one line without
        // newline characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
