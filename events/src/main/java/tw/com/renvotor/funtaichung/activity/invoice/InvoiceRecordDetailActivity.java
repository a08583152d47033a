/*
 * Shows one invoice record passed in the launching extras and lets the user contact support or
 * start deleting that record. getBundle reads the record and fills the views through setview.
 * initView resolves the activity id and requests the list of cancellation reasons, and onClick
 * opens the delete dialog with that record and list. The reason list is shared state filled
 * asynchronously by the request callback, so it stays null until a response arrives or when no
 * activity id is available.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.content.DialogInterface;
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

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.activity.contactus.ContactUsActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTCancelReasonList;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.InvoiceDeleteDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class InvoiceRecordDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvInvoiceNo)
    TextView tvInvoiceNo;
    @BindView(R.id.txtLine1)
    TextView txtLine1;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPlace)
    TextView tvPlace;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.imCheck)
    ImageView imCheck;
    @BindView(R.id.tvInvoiceCheck)
    TextView tvInvoiceCheck;
    @BindView(R.id.ivInvoiceDelete)
    ImageView ivInvoiceDelete;
    @BindView(R.id.tvVoidNote)
    TextView tvVoidNote;
    /**
     * Set from the extras under the key data; setview and the delete flow both read it without a
     * null check, so the extras must carry it.
     */
    private ReceiptRecordBean receiptRecordBean;
    /**
     * Starts null and is filled from the stored activity data on the first initView; a non-null
     * value skips the preferences lookup.
     */
    private String activitID = null;
    /**
     * Written by the request callback and handed as it stands to the delete dialog; null until the
     * first response.
     */
    private List<ACTCancelReasonList> actCancelReasonList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_record_detail;
    }

    @Override
    protected void getBundle(Bundle extras) {
        // setview writes to the bound views, so binding must already be done when this is called.
        if (extras != null) {
            receiptRecordBean = (ReceiptRecordBean) extras.getSerializable("data");
            setview();

        }
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(getString(R.string.string_invoice_detail));
    }

    @Override
    protected void initView() {
        // Without stored activity data, the error message is shown and no reason list is
        // requested, so the list stays null.
        if (activitID == null) {
            if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
                UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
                return;
            } else {
                activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
            }
        }
        getACTCancelReasonList(activitID);
    }

    /**
     * Each field is shown only when present. A missing field is made INVISIBLE rather than GONE,
     * so the other views keep their positions.
     */
    private void setview() {
        if (receiptRecordBean.getReceiptNumber() != null) {
            tvInvoiceNo.setText(getString(R.string.string_invoice_e_number) + ": " + receiptRecordBean.getReceiptNumber());
        } else {
            tvInvoiceNo.setVisibility(View.INVISIBLE);
        }


        if (receiptRecordBean.getReceiptDate() != null) {
            // Keeps only the text before the first T, so a timestamp with a T separator shows just
            // its date part; a value with no T is shown whole.
            tvTime.setText(getString(R.string.string_invoice_detail_date) + receiptRecordBean.getReceiptDate().split("T")[0]);
        } else {
            tvTime.setVisibility(View.INVISIBLE);
        }

        if (receiptRecordBean.getSpecialSellerName() != null) {
            tvPlace.setText(getString(R.string.string_invoice_detail_address) + receiptRecordBean.getSpecialSellerName());
        } else {
            tvPlace.setVisibility(View.INVISIBLE);
        }


        // A total of exactly zero is treated as absent. Any other value is shown after a dollar
        // sign, so a total of 150 becomes $150.
        if (receiptRecordBean.getTotal() != 0) {
            tvAmount.setText(getString(R.string.string_invoice_detail_money) + String.format("$%s", receiptRecordBean.getTotal()));
        } else {
            tvAmount.setVisibility(View.INVISIBLE);
        }

        // A voided record takes precedence over every type and status check. It shows the voiding
        // text in purple and the void note, and hides the delete icon, which then takes no clicks.
        if (receiptRecordBean.isDeleteMark()) {
            Log.e("sssss0000", "" + receiptRecordBean.isDeleteMark());
            tvInvoiceCheck.setText(getString(R.string.string_invoice_detail_Voiding));
            tvInvoiceCheck.setTextColor(ContextCompat.getColor(mActivity, R.color.purple));
            imCheck.setVisibility(View.VISIBLE);
            tvVoidNote.setVisibility(View.VISIBLE);
            imCheck.setBackgroundResource(R.drawable.ic_voiding);
            ivInvoiceDelete.setVisibility(View.INVISIBLE);

        } else {
            // Types match by exact, case-sensitive string, and only the Eletronic type shows a
            // verification state. An unmatched type leaves both views as the layout defines them.
            if (receiptRecordBean.getType().equals("Cloud")) {
                tvInvoiceCheck.setVisibility(View.INVISIBLE);
                imCheck.setVisibility(View.INVISIBLE);
            } else if (receiptRecordBean.getType().equals("Trandition")) {
                tvInvoiceCheck.setVisibility(View.INVISIBLE);
                imCheck.setVisibility(View.INVISIBLE);
            } else if (receiptRecordBean.getType().equals("Eletronic")) {
                // pass keeps the layout's text color, while verify and notpass recolor it; any
                // other status leaves the text and the icon unchanged.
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


    }

    @Override
    protected void setViewListener() {

    }


    /**
     * Both ids arrive through this one method, and the switch ignores any other id.
     */
    @OnClick({R.id.ivInvoiceDelete, R.id.tvContact})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvContact://聯繫我們
                openActivity(ContactUsActivity.class, null);
                break;
            case R.id.ivInvoiceDelete:
                // For a winning invoice a confirmation message comes first, and the delete dialog
                // opens only from its confirm button. Other invoices open the dialog directly.
                if (receiptRecordBean.isWin()) {
                    DialogInterface.OnClickListener onItemConfirm;
                    onItemConfirm = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the reason list as it is at click time, which is null if the
                            // request has not returned yet.
                            InvoiceDeleteDialogFragment.newInstance(receiptRecordBean, actCancelReasonList)
                                    .show(getSupportFragmentManager(), "invoiceDeleteDialogFragment");
                        }
                    };
                    UiUtils.message(mActivity, onItemConfirm
                            , mActivity.getString(R.string.string_invoice_delect_message)
                            , mActivity.getString(R.string.std_notification)
                            , mActivity.getString(R.string.string_invoice_delect_button)
                    ).show();
                } else {
                    InvoiceDeleteDialogFragment.newInstance(receiptRecordBean, actCancelReasonList)
                            .show(getSupportFragmentManager(), "invoiceDeleteDialogFragment");
                }
                break;
        }
    }

    private void getACTCancelReasonList(String ACTID) {

        // The loading dialog covers the request: it is shown in onStart and dismissed in onFinish,
        // whatever the outcome.
        ApiManager.getACTCancelReasonList(mActivity, ACTID)
                .execute(new JsonCallback<BaseBean<List<ACTCancelReasonList>>>() {
                    @Override
                    public void onStart(Request<BaseBean<List<ACTCancelReasonList>>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();

                    }

                    @Override
                    public void onSuccess(Response<BaseBean<List<ACTCancelReasonList>>> response) {
                        BaseBean<List<ACTCancelReasonList>> bean = response.body();
                        // The list is stored before the success flag is checked, so a failed
                        // response still replaces it with whatever data it carries.
                        actCancelReasonList = bean.getDatas();
                        if (bean.isSuccess()) {
                            bean.isDataEmpty();
                        } else {
                            UiUtils.message(mActivity, bean.getMessage()).show();
                        }
                    }

                    // Any failure reported here shows the no-network message and leaves the list
                    // as it was.
                    @Override
                    public void onError(Response<BaseBean<List<ACTCancelReasonList>>> response) {
                        super.onError(response);
                        UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                    }

                    // A cached response goes through the same handling as a network one, so the
                    // list can be set twice if both arrive.
                    @Override
                    public void onCacheSuccess(Response<BaseBean<List<ACTCancelReasonList>>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }
}
