/*
 * Registers a paper receipt from a shop for an activity. The bundle's "id" string supplies the
 * activity id, store id and store name. The user picks a date and enters a total. On OK a request
 * bean is built and a summary dialog is shown; confirming that dialog calls onConfirm, which posts
 * the bean kept in a field. A text watcher strips leading zeros from the total as it is typed.
 * After a successful post the screen closes; otherwise one of two messages is shown.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptPaperWriteBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.InvoiceDetailBean;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.InvoiceDetailDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/**
 * 廠商紙本發票登錄
 */
public class ShopInvoiceActivity extends BaseActivity implements View.OnClickListener,
        InvoiceDetailDialogFragment.ConfirmListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.edtTotal)
    EditText edtTotal;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.btnOk)
    TextView btnOk;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.tvText3)
    TextView tvText3;
    @BindView(R.id.tvText4)
    TextView tvText4;

    /**
     * activityID, storeID and storeName are all set by getBundle from one pipe-separated string.
     */
    private String activityID;
    private String storeID;
    private String storeName;
    /**
     * Compact yyyyMMdd form of the picked date, used for the request; tvDate shows the same date
     * as yyyy/MM/dd.
     */
    private String selectDate;

    /**
     * Built on OK and read later by onConfirm, so the dialog posts whatever was last built here.
     */
    private ACTReceiptPaperWriteBean bean;

    @Override
    protected void getBundle(Bundle bundle) {
        // Expects "ActivityID|StoreID|StoreName". The pipe is escaped because split takes a regex.
        // Example: "A1|S7|Shop" gives A1, S7 and Shop. "A1|S7|" yields only two parts, since split
        // drops trailing empty strings, so fields[2] throws.
        String data = bundle.getString("id");
        //ActivityID|StoreID|StoreName
        String[] fields = data.split("\\|");
        activityID = fields[0];
        storeID = fields[1];
        storeName = fields[2];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_invoice;
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(getResources().getString(R.string.title_shop_invoice));
    }

    @Override
    protected void initView() {
        setTextViewRedColor(tvText2);
        setTextViewRedColor(tvText3);
        setTextViewRedColor(tvText4);
        // Attached before any typing so that the total never keeps a leading zero, which the zero
        // check in onClick relies on.
        setTextChangedForZeroCarry(edtTotal);

        // storeName comes from getBundle, so the bundle must be read before initView runs.
        tvShopName.setText(storeName);
    }

    @Override
    protected void setViewListener() {

    }

    @OnClick({R.id.tvDate, R.id.btnOk})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDate:
                try {
                    AppUtils.setDatePicker(this, new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            // Two formats from one timestamp: yyyyMMdd is sent to the server,
                            // while yyyy/MM/dd is shown and also goes into the confirmation
                            // summary.
                            selectDate = SimpleDateFormatUtils.stampToString("yyyyMMdd", millseconds);
                            tvDate.setText(SimpleDateFormatUtils.stampToString("yyyy/MM/dd", millseconds));
                        }
                    }).show(getSupportFragmentManager(), "timePickerDialog");
                } catch (Exception e) {
                }

                break;
            case R.id.btnOk:
                // Both the total and the shown date must be non-empty; otherwise a toast asks for
                // the missing input and nothing is built.
                if (!TextUtils.isEmpty(edtTotal.getText().toString())
                        && !TextUtils.isEmpty(tvDate.getText().toString())) {

                    bean = new ACTReceiptPaperWriteBean();
                    bean.setLang(AppUtils.getLanguage());
                    bean.setActivityID(activityID);
                    bean.setStoreID(storeID);
                    bean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                    bean.setReceiptDate(selectDate);
                    //Check the total price
                    int total = Integer.parseInt(edtTotal.getText().toString());
                    if (total == 0) {
                        UiUtils.message(mActivity, getString(R.string.message_invoice_total_error)).show();
                        return;
                    }
                    // The total is sent as the typed text, not as the parsed int.
                    bean.setTotal(edtTotal.getText().toString());

                    // Display-only summary for the dialog; it carries the shown date format and
                    // the store name instead of ids.
                    InvoiceDetailBean invoiceDetail = new InvoiceDetailBean();
                    invoiceDetail.setType("PAPER_WRITE");
                    invoiceDetail.setReceiptDate(tvDate.getText().toString());
                    invoiceDetail.setTotal(edtTotal.getText().toString());
                    invoiceDetail.setStoreName(storeName);

                    InvoiceDetailDialogFragment dialogFragment = InvoiceDetailDialogFragment.newInstance(invoiceDetail);
                    // Confirming the dialog calls onConfirm below, which is the only path that
                    // posts the receipt.
                    dialogFragment.setConfirmListener(this);
                    dialogFragment.show(getSupportFragmentManager(), "InvoiceDetailDialogFragment");

                } else {
                    UiUtils.toast(mActivity, getString(R.string.std_empty));
                }
                break;
        }
    }

    @Override
    public void onConfirm() {
        postACTReceiptPaperWrite(bean);
    }

    /**
     * 紙本發票 消費登錄
     * @param bean
     */
    private void postACTReceiptPaperWrite(ACTReceiptPaperWriteBean bean) {
        ApiManager.postACTReceiptPaperWrite(mActivity, bean)
                .execute(new JsonCallback<BaseBean<ACTReceiptPaperWriteBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTReceiptPaperWriteBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTReceiptPaperWriteBean>> response) {
                        BaseBean<ACTReceiptPaperWriteBean> result = response.body();
                        // On success the toast is shown and the screen finishes. On failure the
                        // reply's data decides between the closed-module message and the server's
                        // own message.
                        if (result.isSuccess()) {
                            UiUtils.toast(mActivity, getResources().getString(R.string.message_cloud_login_success));
                            finish();
                        } else
                            if (result.getDatas().isReceiptClose()) {//發票關閉
                                UiUtils.message(mActivity, getString(R.string.message_invoice_module_close))
                                        .show();
                            } else {
                                UiUtils.message(mActivity, result.getMessage()).show();
                            }
                    }
                });
    }

    /**
     * 去除開頭多餘的 0
     * @param editText
     */
    private void setTextChangedForZeroCarry(EditText editText) {
        // A watcher for one EditText, used here for the total.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher is removed while it edits the text, because each delete would
                // otherwise fire afterTextChanged again from inside itself.
                editText.removeTextChangedListener(this);
                checkEditableHeadZero(editable);
                editText.addTextChangedListener(this);
            }
        });
    }

    private void checkEditableHeadZero(Editable editable) {
        // Deletes one leading zero per call and recurses until the first character is not zero or
        // one character remains. Example: "007" becomes "07", then "7"; "0" alone is kept.
        if (editable.length() > 1 && editable.toString().startsWith("0")) {
            editable.delete(0, 1);
            checkEditableHeadZero(editable);
        }
    }
}
