/*
 * Shows a scanned invoice's headline, description, date and grouped amount in a dialog and reports
 * the user's choice to a listener. kind picks both the layout, the first with optional theme
 * colors and the second without, and whether the listener is treated as a ConfirmCallback or a
 * ConfirmCallback2. mode changes titles and can swap the button area for a carrier-number frame,
 * and requestCode 101 switches to an activation-code view with no cancel button. The confirmed
 * flag links onClick and onStop: a button press reports its own callback and the onStop that
 * follows dismissal adds none, while a close without a button reports cancel().
 */
package app.invoice;

import com.dorbeza.tcpassapp.tw.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

import app.config.AppConfig;
import app.util2.InputTextUtils;

// 發票掃描後的確認浮層對話框。
public final class InvoiceConfirmDialog extends Dialog implements View.OnClickListener {

    // 此對話框的動作模式，決定版面與回呼的型別。
    public final int kind;
    /**
     * Must implement ConfirmCallback when kind is 0 and ConfirmCallback2 for any other kind; a
     * mismatch throws ClassCastException on the first click or stop.
     */
    public final Object listener;

    // 是否已按下確認或取消按鈕。
    public boolean confirmed;

    // 此對話框顯示時的請求代碼。
    public final int requestCode;

    // 此對話框的操作模式。
    public final int mode;

    // 發票標題文字。
    public final String headline;

    // 商家文字，模式 3 時也顯示為載具號碼。
    public final String description;

    // 發票日期文字。
    public final String reference;

    // 金額數字字串。
    public final String amount;

    // 確認對話框。
    // |context| 上下文環境。
    public InvoiceConfirmDialog(Context context, int mode, int requestCode,
                                String headline, String description, String reference,
                                String amount, Object listener, int kind) {
        super(context);
        this.confirmed = false;
        this.kind = kind;
        this.requestCode = requestCode;
        this.mode = mode;
        this.headline = headline;
        this.description = description;
        this.reference = reference;
        this.amount = amount;
        // The listener is kept untyped and cast by kind at each use, so construction never checks
        // its type.
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both branches act the same and differ only in the callback type. On either button confirmed
        // is set before the callback and dismiss() so that onStop, which runs on dismissal, does not
        // also report cancel().
        switch (kind) {
            case 0:
                switch (v.getId()) {
                    case R.id.btn_cancel_confirm:
                        confirmed = true;
                        ((ConfirmCallback) listener).cancel();
                        dismiss();
                        break;
                    case R.id.btn_ok_confirm:
                        confirmed = true;
                        ((ConfirmCallback) listener).onConfirm();
                        dismiss();
                        break;
                }
                break;
            default:
                switch (v.getId()) {
                    case R.id.btn_cancel_confirm:
                        confirmed = true;
                        ((ConfirmCallback2) listener).cancel();
                        dismiss();
                        break;
                    case R.id.btn_ok_confirm:
                        confirmed = true;
                        ((ConfirmCallback2) listener).onConfirm();
                        dismiss();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Context context = getContext();
        String reference = this.reference;
        String headline = this.headline;
        int mode = this.mode;
        String description = this.description;
        switch (kind) {
            case 0:
                // super.onCreate runs before setContentView, and the findViewById lookups below
                // only work after the layout is set.
                super.onCreate(savedInstanceState);
                setContentView(R.layout.invoice_scan_result_confirm_dialog);
                TextView tvDialogTitle = findViewById(R.id.tv_dialog_title);
                TextView tvDialogTitleLeft = findViewById(R.id.tv_dialog_title_left);
                TextView tvDialogTitleRight = findViewById(R.id.tv_dialog_title_right);
                final TextView tvInfo = findViewById(R.id.tv_info);
                // Only mode 3 changes the header: it shows the flex-number titles, hides btnFrame
                // and shows the carrier frame holding description. Mode 1 and any other mode keep
                // the layout's texts here.
                if (mode != 1) {
                    if (mode == 3) {
                        tvDialogTitle.setText(context.getString(R.string.title_confirm_flex_no));
                        tvDialogTitleLeft.setText(context.getString(R.string.title_scan_flex_no_left));
                        ((LinearLayout) findViewById(R.id.btnFrame)).setVisibility(View.GONE);
                        ((LinearLayout) findViewById(R.id.carrierNoFrame)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_carrier_value)).setText(description);
                    }
                }
                TextView tvReceiptTitle = findViewById(R.id.tv_receipt_title);
                TextView tvMerchantTitle = findViewById(R.id.tv_merchant_title);
                final TextView tvReceiptDate = findViewById(R.id.tv_receipt_date);
                TextView tvReceiptAmountNum = findViewById(R.id.tv_receipt_amount_num);
                TextView tvReceiptScanInfo = findViewById(R.id.tv_receipt_scan_info);
                // Mode 2 changes only the scan-info text and leaves the header as laid out.
                if (mode == 2) {
                    tvReceiptScanInfo.setText(context.getString(R.string.title_scan_flex_no_right));
                }
                tvReceiptTitle.setText(headline);
                tvMerchantTitle.setText(description);
                tvReceiptDate.setText(reference);
                Pattern pattern = InputTextUtils.idNumberPattern;
                // amount must be a decimal integer string; null, empty or text such as "12.5"
                // makes Integer.valueOf throw NumberFormatException. The "#,###" pattern groups
                // thousands, so "1234567" shows as "1,234,567" and "0" as "0".
                int amountValue = Integer.valueOf(amount);
                tvReceiptAmountNum.setText(new DecimalFormat("#,###").format(amountValue));
                TextView btnCancel = findViewById(R.id.btn_cancel_confirm);
                TextView btnOk = findViewById(R.id.btn_ok_confirm);
                // Both buttons route to onClick, which tells them apart by id.
                btnCancel.setOnClickListener(this);
                btnOk.setOnClickListener(this);

                // Request code 101 shows the activation-code frame and hides the carrier title,
                // dialog title and cancel button, leaving OK as the only button; any other close
                // still reports cancel() through onStop.
                if (requestCode == 101) {
                    ((LinearLayout) findViewById(R.id.activateCodeFrame)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_carrier_title)).setVisibility(View.GONE);
                    tvDialogTitle.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                }

                // 樣式
                if (AppConfig.getInstance().isFeatureEnabled()) {
                    tvDialogTitle.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
                    tvDialogTitleLeft.setTextColor(Color.parseColor((String) AppConfig.getInstance().secondaryColor));
                    tvDialogTitleRight.setTextColor(Color.parseColor((String) AppConfig.getInstance().secondaryColor));
                    tvInfo.setTextColor(Color.parseColor((String) AppConfig.getInstance().secondaryColor));
                    tvReceiptScanInfo.setTextColor(Color.parseColor((String) AppConfig.getInstance().secondaryColor));
                    btnCancel.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
                    btnOk.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
                }
                break;
            default:
                super.onCreate(savedInstanceState);
                // Every kind other than 0 uses the second layout, runs the same mode and
                // request-code steps, and sets no theme colors.
                setContentView(R.layout.invoice_scan_result_confirm_dialog2);
                TextView tvDialogTitle2 = findViewById(R.id.tv_dialog_title);
                if (mode != 1) {
                    if (mode == 3) {
                        tvDialogTitle2.setText(context.getString(R.string.title_confirm_flex_no));
                        ((TextView) findViewById(R.id.tv_dialog_title_left)).setText(context.getString(R.string.title_scan_flex_no_left));
                        ((LinearLayout) findViewById(R.id.btnFrame)).setVisibility(View.GONE);
                        ((LinearLayout) findViewById(R.id.carrierNoFrame)).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_carrier_value)).setText(description);
                    }
                }
                TextView tvReceiptTitle2 = findViewById(R.id.tv_receipt_title);
                TextView tvMerchantTitle2 = findViewById(R.id.tv_merchant_title);
                TextView tvReceiptDate2 = findViewById(R.id.tv_receipt_date);
                TextView tvReceiptAmountNum2 = findViewById(R.id.tv_receipt_amount_num);
                TextView tvReceiptScanInfo2 = findViewById(R.id.tv_receipt_scan_info);
                if (mode == 2) {
                    tvReceiptScanInfo2.setText(context.getString(R.string.title_scan_flex_no_right));
                }
                tvReceiptTitle2.setText(headline);
                tvMerchantTitle2.setText(description);
                tvReceiptDate2.setText(reference);
                Pattern pattern2 = InputTextUtils.idNumberPattern;
                // Same parsing and grouping as above: "2500" shows as "2,500".
                int amountValue2 = Integer.valueOf(amount);
                tvReceiptAmountNum2.setText(new DecimalFormat("#,###").format(amountValue2));
                TextView btnCancel2 = findViewById(R.id.btn_cancel_confirm);
                TextView btnOk2 = findViewById(R.id.btn_ok_confirm);
                btnCancel2.setOnClickListener(this);
                btnOk2.setOnClickListener(this);

                if (requestCode == 101) {
                    ((LinearLayout) findViewById(R.id.activateCodeFrame)).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.tv_carrier_title)).setVisibility(View.GONE);
                    tvDialogTitle2.setVisibility(View.GONE);
                    btnCancel2.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void onStop() {
        // Any stop without a prior button click reports cancel(), including back press or an
        // outside dismissal. confirmed is then reset, so showing the same dialog again starts
        // unconfirmed.
        switch (kind) {
            case 0:
                super.onStop();
                // cancel() is reported here only when no button set confirmed first; e.g. a back
                // press leaves it false, so the listener hears cancel() once.
                if (!confirmed) ((ConfirmCallback) listener).cancel();
                confirmed = false;
                break;
            default:
                super.onStop();
                // Same check for the ConfirmCallback2 listener used by every other kind.
                if (!confirmed) ((ConfirmCallback2) listener).cancel();
                confirmed = false;
                break;
        }
    }
}
