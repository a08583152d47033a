/*
 * Runs a screen where the user enters an invoice's date, two-part number, seller ban and total,
 * then registers it for the current activity. A register click checks the fields and then asks the
 * server, through getACTReceiptLocationCheck, whether the seller ban has an address. Only then
 * does it build an ACTReceiptHWriteBean and post it with postACTReceiptHWrite. The register button
 * stays disabled from the first request until that chain reaches an outcome. invDate and invPeriod
 * shadow the date field: initData, the picker and setAllEditTextInit set them together with the
 * field text, and the posted bean takes its date and period from them rather than from the text.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.request.base.Request;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptHWriteBean;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLocationCheckBean;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/**
 * Unlike the e-invoice screen, it calls ApiManager directly and handles results in anonymous
 * JsonCallback instances.
 */
public class ManualInputHInvoiceFragment extends BaseInputInvoiceFragment {
    @BindView(R.id.edtInvDate)
    EditText edtInvDate;
    @BindView(R.id.edtInvNumHead)
    EditText edtInvNumHead;
    @BindView(R.id.edtInvNumBody)
    EditText edtInvNumBody;
    @BindView(R.id.edtSellerBan)
    EditText edtSellerBan;
    @BindView(R.id.edtTotal)
    EditText edtTotal;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.tvTxtTotal)
    TextView tvTxtTotal;

    private TimePickerDialog mDialogYearMonthDay;

    private AllActivityListBean allActivityListBean;

    /**
     * The "yyyyMMdd" form of the chosen date, sent as the receipt date.
     */
    private String invDate;
    /**
     * The two-month period number that getInvPeriod derives from the chosen date.
     */
    private String invPeriod;

    public static ManualInputHInvoiceFragment newInstance() {
        return new ManualInputHInvoiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_input_h_invoice;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        // Sends the same kind of analytics event as the e-invoice screen, but from initView and
        // with the hinvoice label. Failures are swallowed.
        try {
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s_%s_%s",
                    SharedPreferencesUtils.getInstance().getActivityData().getActivityName(),
                    getResources().getString(R.string.ga_invoice_lottery),
                    getResources().getString(R.string.ga_invoice_hand),
                    getResources().getString(R.string.ga_invoice_hand_hinvoice)));
        }catch (Exception e) {
        }

        initDateTimePicker();
        edtInvDate.setText(getCurrentDate());
        // Removes every asterisk from the total label's text.
        tvTxtTotal.setText(tvTxtTotal.getText().toString().replace("*", ""));
    }

    @Override
    protected void setViewListener() {
        setTextChangedForLowercaseToUppercase(edtInvNumHead);
    }

    @Override
    protected void initData() {
        allActivityListBean = SharedPreferencesUtils.getInstance().getActivityData();
        Calendar calendar = Calendar.getInstance();
        Date nowDate = calendar.getTime();
        // Computed from the current time so the bean matches the date text that initView fills in.
        invDate = getInvDate(nowDate);
        invPeriod = getInvPeriod(nowDate);
    }

    private void initDateTimePicker() {
        mDialogYearMonthDay = AppUtils.setDatePicker(mActivity, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                Date date = new Date(millseconds);//可以取出時間
                // Both values are updated together with the text, so the stored values and the
                // shown date always describe the same day.
                invDate = getInvDate(date);
                invPeriod = getInvPeriod(date);
                edtInvDate.setText(SimpleDateFormatUtils.dateToString("yyyy/MM/dd", date));
            }
        });
    }

    private String getInvDate(Date date) {
        // An eight-digit form with no separators, unlike the slashed form shown in the field.
        return SimpleDateFormatUtils.dateToString("yyyyMMdd", date);
    }

    private String getInvPeriod(Date date) {
        // Subtracts 191100 from the yyyyMM number and rounds an odd result up. For example, 200003
        // gives 8903, which becomes 8904, and 200004 gives 8904 unchanged.
        int invPeriodBase = 191100;
        int invPeriod = Integer.parseInt(SimpleDateFormatUtils.dateToString("yyyyMM", date));
        invPeriod = invPeriod - invPeriodBase;
        // Because 191100 is even, the result is odd exactly when the month is odd. So each odd
        // month joins the following even month, and the result never passes month 12: months 11
        // and 12 both end in 12.
        if (invPeriod % 2 != 0)
            invPeriod++;
        return String.valueOf(invPeriod);
    }

    @OnClick({R.id.edtInvDate, R.id.btnRegister})
    public void onClick(View view) {
        String message;
        switch (view.getId()) {
            case R.id.edtInvDate:
                AppUtils.showDatetimePicker(getChildFragmentManager(), mDialogYearMonthDay);
                break;
            case R.id.btnRegister:
                message = "";
                // This screen has no random number. Instead, seller ban and total are required,
                // and total gets no pattern check.
                if (TextUtils.isEmpty(edtInvDate.getText().toString())
                        || TextUtils.isEmpty(edtInvNumHead.getText().toString())
                        || TextUtils.isEmpty(edtInvNumBody.getText().toString())
                        || TextUtils.isEmpty(edtSellerBan.getText().toString())
                        || TextUtils.isEmpty(edtTotal.getText().toString())) {
                    UiUtils.toast(mActivity, getResources().getString(R.string.std_empty));
                } else {
                    if (allActivityListBean == null) {
                        UiUtils.toast(mActivity, getResources().getString(R.string.message_get_activity_fail));
                        return;
                    }

                    // Reuses the e-invoice screen's static date-range and number checks, so both
                    // screens accept the same dates and numbers.
                    if (!ManualInputEInvoiceFragment.checkInvoiceDuringTheActivity(edtInvDate.getText().toString(), allActivityListBean.getReceiptLotteryStartdate(), allActivityListBean.getReceiptLotteryEnddate())) {
                        message += getResources().getString(R.string.message_invoice_date);
                    }
                    if (!ManualInputEInvoiceFragment.checkInvoicePattern(edtInvNumHead.getText().toString() + edtInvNumBody.getText().toString())) {
                        message += getResources().getString(R.string.message_invoice_wrong);
                    }
                    if (!checkSellerBanPattern(edtSellerBan.getText().toString())) {
                        message += getResources().getString(R.string.message_hand_invoice_wrong);
                    }
                    if (TextUtils.isEmpty(message)) {
                        // The button is disabled right after the request is queued. Every
                        // location-check outcome re-enables it, except the one that goes on to the
                        // write; there the write's own callback re-enables it.
                        getACTReceiptLocationCheck(edtSellerBan.getText().toString());
                        btnRegister.setEnabled(false);
                    } else {
                        UiUtils.message(mActivity, message).show();
                    }
                }
                break;
        }
    }

    /**
     * Exactly eight digits, so "12345678" passes while "1234567" or "1234567A" fail.
     */
    public static boolean checkSellerBanPattern(String sellerBan) {
        String pattern = "[0-9]{8}";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(sellerBan);
        if (m.matches())
            return true;
        return false;
    }

    private void getACTReceiptLocationCheck(String sellerBan) {
        ApiManager.getACTReceiptLocationCheck(mActivity, sellerBan, allActivityListBean.getActivityID())
                .execute(new JsonCallback<BaseBean<ACTReceiptLocationCheckBean>>() {

                    @Override
                    public void onStart(Request<BaseBean<ACTReceiptLocationCheckBean>, ? extends Request> request) {
                        super.onStart(request);
                        // loadDialog comes from the base class. Each request shows it on start and
                        // dismisses it on finish.
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseBean<ACTReceiptLocationCheckBean>> response) {
                        BaseBean<ACTReceiptLocationCheckBean> bean = response.body();
                        // A failed response, empty data and an empty address all lead to the same
                        // address-rejection toast, and all re-enable the button.
                        if (bean.isSuccess() && !bean.isDataEmpty()) {
                            ACTReceiptLocationCheckBean actReceiptLocationCheckBean = bean.getDatas();
                            if (!TextUtils.isEmpty(actReceiptLocationCheckBean.getAddress())) {
                                // The bean is built at this point, so number, seller ban and total
                                // are read from the fields as they stand when the location check
                                // succeeds.
                                postACTReceiptHWrite(buildACTReceiptHWrite());
                            } else {
                                UiUtils.toast(mActivity, getResources().getString(R.string.message_address_not_taichung));
                                btnRegister.setEnabled(true);
                            }
                        } else {
                            UiUtils.toast(mActivity, getResources().getString(R.string.message_address_not_taichung));
                            btnRegister.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseBean<ACTReceiptLocationCheckBean>> response) {
                        super.onError(response);
                        // A transport error shows the no-network dialog and re-enables the button
                        // so the user can retry.
                        UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                        btnRegister.setEnabled(true);
                    }
                });
    }

    /**
     * Fills in the language, the activity ID and the stored user's ID, then the combined number,
     * the stored invDate and invPeriod, the seller ban and the total. The date field's own text is
     * not sent.
     */
    private ACTReceiptHWriteBean buildACTReceiptHWrite() {
        ACTReceiptHWriteBean bean = new ACTReceiptHWriteBean();
        bean.setLang(AppUtils.getLanguage());
        bean.setActivityID(allActivityListBean.getActivityID());
        bean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        bean.setReceiptNumber(edtInvNumHead.getText().toString() + edtInvNumBody.getText().toString());
        bean.setReceiptDate(invDate);
        bean.setReceiptPeriod(invPeriod);
        bean.setSellerBan(edtSellerBan.getText().toString());
        bean.setTotal(edtTotal.getText().toString());
        return bean;
    }

    private void postACTReceiptHWrite(ACTReceiptHWriteBean data) {
        ApiManager.postACTReceiptHWrite(mActivity, data).execute(new JsonCallback<BaseBean<ACTReceiptHWriteBean>>() {

            @Override
            public void onStart(Request<BaseBean<ACTReceiptHWriteBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseBean<ACTReceiptHWriteBean>> response) {
                BaseBean<ACTReceiptHWriteBean> bean = response.body();
                if (bean.isSuccess()) {
                    UiUtils.toast(mActivity, getResources().getString(R.string.message_cloud_login_success));
                    // Only a successful write clears the form; a failure keeps the entries so they
                    // can be corrected.
                    setAllEditTextInit();
                } else {
                    ACTReceiptHWriteBean actReceiptHWriteBean = bean.getDatas();
                    if (actReceiptHWriteBean != null) {
                        // The repeat flag is checked before the date-range flag. When data is
                        // present and neither flag is set, no toast appears.
                        if (actReceiptHWriteBean.isRepeat())
                            UiUtils.toast(mActivity, getResources().getString(R.string.message_cloud_login_again));
                        else if (!actReceiptHWriteBean.isInDateRange())
                            UiUtils.toast(mActivity, getResources().getString(R.string.message_cloud_not_in_activity));
                    } else {
                        // When there is no data, the server's own message is shown.
                        UiUtils.toast(mActivity, bean.getMessage());
                    }
                }
                // Re-enabled after every success response, whatever the response said.
                btnRegister.setEnabled(true);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseBean<ACTReceiptHWriteBean>> response) {
                super.onError(response);
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                btnRegister.setEnabled(true);
            }
        });
    }

    @Override
    protected void setAllEditTextInit() {
        edtInvDate.setText(getCurrentDate());
        // Recomputes invDate and invPeriod from the current time so they match the reset date
        // text.
        Date nowDate = Calendar.getInstance().getTime();
        invDate = getInvDate(nowDate);
        invPeriod = getInvPeriod(nowDate);
        edtInvNumBody.setText("");
        edtInvNumHead.setText("");
        edtSellerBan.setText("");
        edtTotal.setText("");
    }
}
