/*
 * Confirmation dialog for cancelling one invoice. It shows the invoice's number, date, seller,
 * paid amount, reason text and cancel date, all fixed at construction. mode picks the layout and
 * the request: mode 0 expects listener to be a ReasonSelectListener and posts
 * RECEIPT/cancelActivInvoice through its InvoiceDetailFragment2. Any other mode expects a
 * SelectionListener and posts INVOICE/cancelInvoice through its CancelInvoiceFragment. The request
 * runs on the owning fragment, so that fragment's handleApiResult receives the reply after the
 * dialog has closed. listener must be set before confirm is tapped; when it is null, confirm only
 * closes the dialog.
 */
package app.invoice2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomActivTextView;

import org.json.JSONObject;

import app.data.SelectableOption;
import app.common.util.AppUtils;
import app.session.SessionManager2;
import app.config.AppConfig;

public final class CancelInvoiceDialog extends Dialog implements View.OnClickListener {

    public final int mode;

    /**
     * Cast to ReasonSelectListener in mode 0 and to SelectionListener otherwise; a listener of the
     * other type fails that cast with ClassCastException on confirm.
     */
    public Object listener;
    public final String invoiceNo;
    public final String invoiceDate;
    public final String sellerName;
    public final String actualPayAmt;
    /**
     * Display text only: the request reads the reason id from the owner fragment's list, not this
     * string.
     */
    public final String cancelReason;
    public final String cancelDate;
    /**
     * When true, the confirm text and note switch to je_5 and je_123 and the cancel button is made
     * visible; when false, the layout's own text and visibility stay.
     */
    public final boolean cancellable;

    public CancelInvoiceDialog(
            Context context,
            String invoiceNo,
            String invoiceDate,
            String sellerName,
            String actualPayAmt,
            String cancelReason,
            String cancelDate,
            boolean cancellable,
            int mode) {
        super(context);
        this.mode = mode;
        this.invoiceNo = invoiceNo;
        this.invoiceDate = invoiceDate;
        this.sellerName = sellerName;
        this.actualPayAmt = actualPayAmt;
        this.cancelReason = cancelReason;
        this.cancelDate = cancelDate;
        this.cancellable = cancellable;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            case 0:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_invoice_cancel);
                CustomActivTextView btnCancel2 = findViewById(R.id.btn_cancel);
                btnCancel2.setOnClickListener(this);
                CustomActivTextView tvNote = findViewById(R.id.tv_invoice_note);
                ((TextView) findViewById(R.id.tv_invoice_no)).setText(invoiceNo);
                ((TextView) findViewById(R.id.tv_date)).setText(invoiceDate);
                ((TextView) findViewById(R.id.tv_invoice_store_name)).setText(sellerName);
                ((TextView) findViewById(R.id.tv_amount)).setText(actualPayAmt);
                ((TextView) findViewById(R.id.tv_reason)).setText(cancelReason);
                ((TextView) findViewById(R.id.tv_cancelDate)).setText(cancelDate);
                CustomActivTextView btnConfirm = findViewById(R.id.txt_confirm);
                btnConfirm.setOnClickListener(this);
                if (cancellable) {
                    btnConfirm.setText(getContext().getString(R.string.je_5));
                    tvNote.setText(getContext().getString(R.string.je_123));
                    btnCancel2.setVisibility(View.VISIBLE);
                }
                return;

            // Same field binding as mode 0, but on dialog_invoice_cancel2 with plain TextViews.
            default:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_invoice_cancel2);
                TextView btnCancel = findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(this);
                TextView tvNoteNew = findViewById(R.id.tv_invoice_note);
                ((TextView) findViewById(R.id.tv_invoice_no)).setText(invoiceNo);
                ((TextView) findViewById(R.id.tv_date)).setText(invoiceDate);
                ((TextView) findViewById(R.id.tv_invoice_store_name)).setText(sellerName);
                ((TextView) findViewById(R.id.tv_amount)).setText(actualPayAmt);
                ((TextView) findViewById(R.id.tv_reason)).setText(cancelReason);
                ((TextView) findViewById(R.id.tv_cancelDate)).setText(cancelDate);
                TextView btnConfirmNew = findViewById(R.id.txt_confirm);
                btnConfirmNew.setOnClickListener(this);
                if (cancellable) {
                    btnConfirmNew.setText(getContext().getString(R.string.je_5));
                    tvNoteNew.setText(getContext().getString(R.string.je_123));
                    btnCancel.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                switch (v.getId()) {
                    case R.id.txt_confirm:
                        if (((ReasonSelectListener) listener) != null) {
                            InvoiceDetailFragment2 owner = ((ReasonSelectListener) listener).fragment;
                            FragmentActivity activity = owner.getActivity();
                            // Only this mode sends target; the other mode leaves it out.
                            String target = (String) AppConfig.getInstance().target;
                            String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
                            String sourceFrom = owner.invoice.getString("sourceFrom");
                            String invoiceUid = owner.invoice.getString("invoiceUid");
                            // The date is read again from the fragment's date view at tap time
                            // rather than taken from the cancelDate field.
                            String cancelDate = owner.dateView.getText().toString();
                            // The fragment shows this dialog only once reasonIndex is no longer
                            // -1, so the index points into reasons; the id, not the name, is sent.
                            String cancelReason = ((SelectableOption) owner.reasons.get(owner.reasonIndex)).getId();
                            JSONObject json = new JSONObject();
                            try {
                                json.put("target", target);
                                json.put("memberUuid", memberUuid);
                                json.put("sourceFrom", sourceFrom);
                                json.put("invoiceUid", invoiceUid);
                                json.put("cancelDate", cancelDate);
                                json.put("cancelReason", cancelReason);
                                json.put("plateform", "APP");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            owner.runNetworkTask(AppUtils.createRequest(activity, "RECEIPT/cancelActivInvoice", json, true));
                        }
                        // dismiss runs whether or not a listener was set, so confirm always closes
                        // the dialog.
                        dismiss();
                        break;
                    case R.id.btn_cancel:
                        dismiss();
                        break;
                }
                return;

            default:
                switch (v.getId()) {
                    case R.id.txt_confirm:
                        if (((SelectionListener) listener) != null) {
                            CancelInvoiceFragment owner2 = ((SelectionListener) listener).fragment;
                            FragmentActivity activity2 = owner2.getActivity();
                            String memberUuid2 = SessionManager2.getInstance().userInfo.getString("sub");
                            String sourceFrom2 = owner2.invoiceInfo.getString("sourceFrom");
                            String invoiceUid2 = owner2.invoiceInfo.getString("invoiceUid");
                            String cancelDate2 = owner2.dateView.getText().toString();
                            // The reason id comes from the owner's list at its selectedIndex, as
                            // in mode 0.
                            String cancelReason2 = ((SelectableOption) owner2.reasons.get(owner2.selectedIndex)).getId();
                            JSONObject json2 = new JSONObject();
                            try {
                                json2.put("memberUuid", memberUuid2);
                                json2.put("sourceFrom", sourceFrom2);
                                json2.put("invoiceUid", invoiceUid2);
                                json2.put("cancelDate", cancelDate2);
                                json2.put("cancelReason", cancelReason2);
                                json2.put("plateform", "APP");
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            // Unlike mode 0, no target key is sent.
                            owner2.runNetworkTask(AppUtils.createRequest(activity2, "INVOICE/cancelInvoice", json2, true));
                        }
                        dismiss();
                        break;
                    case R.id.btn_cancel:
                        dismiss();
                        break;
                }
                return;
        }
    }
}
