/*
 * Shows one receipt's details and lets the user start a donation for it. getBundle reads the
 * receipt under "data" and the donation unit list under "id", then calls setview to fill the
 * texts, the status label and the icon. The status area follows a fixed precedence: a void mark
 * first, then the receipt type, then, for electronic receipts, the verification status. Tapping
 * tvContact opens the donate dialog with both extras, but only for donatable receipts.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.data.bean.DonateListBean;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.InvoiceDonateDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;

public class InvoiceDonateDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvInvoiceCheck)
    TextView tvInvoiceCheck;
    @BindView(R.id.txtLine1)
    TextView txtLine1;
    @BindView(R.id.tvInvoiceNo)
    TextView tvInvoiceNo;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvContact)
    TextView tvContact;
    @BindView(R.id.tvVoidNote)
    TextView tvVoidNote;
    @BindView(R.id.tvDonate)
    TextView tvDonate;
    @BindView(R.id.imCheck)
    ImageView imCheck;
    /**
     * Comes from the "data" extra. setview and onClick both read it without a null check, so the
     * extra is needed.
     */
    private ReceiptRecordBean receiptRecordBean;
    /**
     * Comes from the "id" extra and is passed unchanged to the donate dialog.
     */
    private List<DonateListBean> donateList;

    private String activitID;
    @Override
    protected void getBundle(Bundle bundle) {
        // With no extras, nothing is read and setview is skipped, so every view keeps its layout
        // default.
        if (bundle != null) {
            receiptRecordBean = (ReceiptRecordBean) bundle.getSerializable("data");
            donateList = (List<DonateListBean>) bundle.getSerializable("id");
            setview();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_donate_detail;
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(getString(R.string.string_invoice_donate));
    }

    @Override
    protected void initView() {
        if (activitID == null) {
            // When no activity data is stored, only an error message is shown; otherwise the
            // activity ID is cached.
            if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
                UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
                return;
            } else {
                activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
            }
        }

    }

    @Override
    protected void setViewListener() {

    }

    /**
     * A missing field is hidden with INVISIBLE, so the other views keep their positions.
     */
    private void setview(){
        if (receiptRecordBean.getReceiptNumber() != null) {
            tvInvoiceNo.setText(getString(R.string.string_invoice_e_number) + ": " + receiptRecordBean.getReceiptNumber());
        } else {
            tvInvoiceNo.setVisibility(View.INVISIBLE);
        }
        if (receiptRecordBean.getReceiptDate() != null) {
            // Keeps the text before the first "T", so a value like "dayTtime" shows "day". A value
            // without "T" is shown whole.
            tvTime.setText(getString(R.string.string_invoice_detail_date) + receiptRecordBean.getReceiptDate().split("T")[0]);
        } else {
            tvTime.setVisibility(View.INVISIBLE);
        }
        if (receiptRecordBean.getSellerName() != null) {
            tvPlace.setText(getString(R.string.string_invoice_detail_address) + receiptRecordBean.getSellerName());
        } else {
            tvPlace.setVisibility(View.INVISIBLE);
        }
        // A total of zero counts as missing. A total of 150 shows as "$150".
        if (receiptRecordBean.getTotal() != 0) {
            tvAmount.setText(getString(R.string.string_invoice_detail_money) + String.format("$%s", receiptRecordBean.getTotal()));
        } else {
            tvAmount.setVisibility(View.INVISIBLE);
        }
        // A null or empty donate code uses GONE, which removes the line's space, unlike the other
        // fields.
        if (receiptRecordBean.getDonateCode() != null && !receiptRecordBean.getDonateCode().equals("")) {
            tvDonate.setText("捐贈單位:"+receiptRecordBean.getDonateCode());
            tvDonate.setVisibility(View.VISIBLE);
        } else {
            tvDonate.setVisibility(View.GONE);
        }
        // A void mark overrides type and status: the label turns purple and the void icon and note
        // appear.
        if (receiptRecordBean.isDeleteMark()) {
            Log.e("sssss0000",""+receiptRecordBean.isDeleteMark());
            tvInvoiceCheck.setText(getString(R.string.string_invoice_detail_Voiding));
            tvInvoiceCheck.setTextColor(ContextCompat.getColor(mActivity, R.color.purple));
            imCheck.setVisibility(View.VISIBLE);
            tvVoidNote.setVisibility(View.VISIBLE);
            imCheck.setBackgroundResource(R.drawable.ic_voiding);
        } else {
            // "Cloud", "Trandition" and "Paper" hide the check label and icon. Only "Eletronic"
            // shows a status, and any other type leaves the layout defaults.
            if (receiptRecordBean.getType().equals("Cloud")) {
                tvInvoiceCheck.setVisibility(View.INVISIBLE);
                imCheck.setVisibility(View.INVISIBLE);
            }else if (receiptRecordBean.getType().equals("Trandition")){
                tvInvoiceCheck.setVisibility(View.INVISIBLE);
                imCheck.setVisibility(View.INVISIBLE);
            }else if (receiptRecordBean.getType().equals("Eletronic")){
                // "pass" keeps the default text colour. A status other than pass, verify or
                // notpass changes nothing.
                if (receiptRecordBean.getStatus().equals("pass")) {
                    tvInvoiceCheck.setText(getString(R.string.string_invoice_detail_confirmed));
                    imCheck.setVisibility(View.VISIBLE);
                    imCheck.setBackgroundResource(R.drawable.ic_opencirclecheck_pass);
                } else if (receiptRecordBean.getStatus().equals("verify")) {
                    tvInvoiceCheck.setText(getString(R.string.string_invoice_detail_verifying));
                    tvInvoiceCheck.setTextColor(ContextCompat.getColor(mActivity, R.color.blue1));
                    imCheck.setVisibility(View.VISIBLE);
                    imCheck.setBackgroundResource(R.drawable.ic_process);
                } else if (receiptRecordBean.getStatus().equals("notpass")) {
                    tvInvoiceCheck.setText(getString(R.string.string_invoice_detail_Fail));
                    tvInvoiceCheck.setTextColor(ContextCompat.getColor(mActivity, R.color.yellow));
                    imCheck.setVisibility(View.VISIBLE);
                    imCheck.setBackgroundResource(R.drawable.ic_cross_yellow);
                }
            } else if (receiptRecordBean.getType().equals("Paper")) {
                tvInvoiceCheck.setVisibility(View.INVISIBLE);
                imCheck.setVisibility(View.INVISIBLE);
            }
        }
        // Hides the donate entry for receipts that cannot be donated; onClick checks the same flag
        // again.
        if (!receiptRecordBean.isInvDonatable()){
            tvContact.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Bound to tvContact only. It rechecks isInvDonatable: a donatable receipt opens the dialog,
     * and any other receipt gets a fixed message.
     */
    @Override
    @OnClick({R.id.tvContact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvContact:
                if (receiptRecordBean.isInvDonatable())
                    InvoiceDonateDialogFragment.newInstance(receiptRecordBean, donateList).show(getSupportFragmentManager(), "invoiceDeleteDialogFragment");
                else {
                    UiUtils.message(mActivity, "此發票不可捐贈").show();
                }
                    break;
        }
    }

}
