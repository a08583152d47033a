/*
 * Runs a screen where the user enters an e-invoice's date, two-part number and four-digit random
 * number, then registers it for the current activity. initView prepares a date picker and fills in
 * the current date. initData reads the stored activity record and creates the InvoiceManager. A
 * register click checks every field before it starts the write. The result comes back through
 * onResponse, which re-enables the register button and clears the form on success.
 * ManualInputHInvoiceFragment also calls the static validators, so changing them changes both
 * screens.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.InvoiceManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;

/**
 * Implements InvoiceWriteListener so that it can pass itself as the callback for the write started
 * in onClick.
 */
public class ManualInputEInvoiceFragment extends BaseInputInvoiceFragment implements InvoiceManager.InvoiceWriteListener {

    @BindView(R.id.edtInvDate)
    EditText edtInvDate;
    @BindView(R.id.edtInvNumHead)
    EditText edtInvNumHead;
    @BindView(R.id.edtInvNumBody)
    EditText edtInvNumBody;
    @BindView(R.id.edtRandomNum)
    EditText edtRandomNum;
    @BindView(R.id.btnRegister)
    Button btnRegister;

    /**
     * Built once in initDateTimePicker and reused every time the date field is tapped.
     */
    private TimePickerDialog mDialogYearMonthDay;
    private InvoiceManager invoiceManager;

    /**
     * Stored activity record that supplies the lottery date range and the activity ID. When it is
     * null, a register click stops with a failure toast.
     */
    private AllActivityListBean allActivityListBean;

    public static ManualInputEInvoiceFragment newInstance() {
        return new ManualInputEInvoiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_input_e_invoice;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        initDateTimePicker();
        edtInvDate.setText(getCurrentDate());
    }

    @Override
    protected void setViewListener() {
        setTextChangedForLowercaseToUppercase(edtInvNumHead);
    }

    @Override
    protected void initData() {
        // The event name joins the activity name and three resource strings with underscores. Any
        // exception, such as one from a null stored activity record, is swallowed, so the screen
        // still loads without the event.
        try {
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s_%s_%s",
                    SharedPreferencesUtils.getInstance().getActivityData().getActivityName(),
                    getResources().getString(R.string.ga_invoice_lottery),
                    getResources().getString(R.string.ga_invoice_hand),
                    getResources().getString(R.string.ga_invoice_hand_einvoice)));
        }catch (Exception e) {
        }

        allActivityListBean = SharedPreferencesUtils.getInstance().getActivityData();
        invoiceManager = new InvoiceManager(mActivity);
    }

    private void initDateTimePicker() {
        mDialogYearMonthDay = AppUtils.setDatePicker(mActivity, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                Date date = new Date(millseconds);//可以取出時間
                // The picker writes "yyyy/MM/dd", which is the pattern
                // checkInvoiceDuringTheActivity uses to parse this field.
                edtInvDate.setText(SimpleDateFormatUtils.dateToString("yyyy/MM/dd", date));
            }
        });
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
                // Any empty field ends the click with a single toast, before any pattern check
                // runs.
                if (TextUtils.isEmpty(edtInvDate.getText().toString())
                        || TextUtils.isEmpty(edtInvNumHead.getText().toString())
                        || TextUtils.isEmpty(edtInvNumBody.getText().toString())
                        || TextUtils.isEmpty(edtRandomNum.getText().toString())) {
                    UiUtils.toast(mActivity, getResources().getString(R.string.std_empty));
                } else {
                    if (allActivityListBean == null) {
                        UiUtils.toast(mActivity, getResources().getString(R.string.message_get_activity_fail));
                        return;
                    }
                    // Each failed check appends its message, so one dialog lists every problem.
                    // The write starts only when message is still empty.
                    if (!checkInvoiceDuringTheActivity(edtInvDate.getText().toString(), allActivityListBean.getReceiptLotteryStartdate(), allActivityListBean.getReceiptLotteryEnddate())) {
                        message += getResources().getString(R.string.message_invoice_date);
                    }
                    // Head and body are checked as one string, so "ab" plus "12345678" passes
                    // while "AB" plus "1234567" fails.
                    if (!checkInvoicePattern(edtInvNumHead.getText().toString() + edtInvNumBody.getText().toString())) {
                        message += getResources().getString(R.string.message_invoice_wrong);
                    }
                    if (!checkRandomNumPattern(edtRandomNum.getText().toString())) {
                        message += getResources().getString(R.string.message_randomNum_wrong);
                    }
                    if (TextUtils.isEmpty(message)) {
                        try {
                            // The button is disabled only after this call returns. If the call
                            // throws, the button stays enabled so the user can retry; otherwise it
                            // stays disabled until onResponse.
                            invoiceManager.executeManualInputEInvoiceWriteTask(edtInvDate.getText().toString(), edtInvNumHead.getText().toString() + edtInvNumBody.getText().toString(), edtRandomNum.getText().toString(), allActivityListBean.getActivityID(), "", this);
                            btnRegister.setEnabled(false);
                        } catch (Exception e) {

                        }
                    } else {
                        UiUtils.message(mActivity, message).show();
                    }
                }
                break;
        }
    }

    /**
     * Returns false when either bound is empty. The bounds are parsed as date-times, but the
     * invoice date is parsed as midnight of its day, and both ends are inclusive. So a start later
     * than midnight on a day rejects an invoice dated that day, while an end at any time on a day
     * accepts it.
     */
    public static boolean checkInvoiceDuringTheActivity(String nowTime, String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))
            return false;
        Date startDate = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", startTime);
        Date endDate = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", endTime);
        Date nowDate = SimpleDateFormatUtils.stringToDate("yyyy/MM/dd", nowTime);
        if (startDate.getTime() <= nowDate.getTime() && nowDate.getTime() <= endDate.getTime())
            return true;
        return false;
    }

    public static boolean checkInvoicePattern(String invoiceNum) {
        // matches needs the whole string to fit: exactly two letters of either case, then eight
        // digits. "AB12345678" passes and "AB123456789" fails.
        String pattern = "[a-zA-Z]{2}[0-9]{8}";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(invoiceNum);
        if (m.matches())
            return true;
        return false;
    }

    public static boolean checkRandomNumPattern(String randomNum) {
        // Exactly four digits, so "0123" passes while "123" or "12a4" fail.
        String pattern = "[0-9]{4}";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(randomNum);
        if (m.matches())
            return true;
        return false;
    }

    @Override
    public void onResponse(InvoiceManager.InvoiceResponse response) {
        InvoiceManager.Result result = response.result;

        // The result's message is shown for every outcome, but only OK and OK2 also clear the
        // form.
        UiUtils.toast(mActivity, result.getMessage());
        btnRegister.setEnabled(true);
        if (result == InvoiceManager.Result.OK || result == InvoiceManager.Result.OK2) {
            setAllEditTextInit();
        }
    }

    @Override
    protected void setAllEditTextInit() {
        // The date goes back to the current date rather than to empty, so it never trips the
        // empty-field check.
        edtInvDate.setText(getCurrentDate());
        edtInvNumBody.setText("");
        edtInvNumHead.setText("");
        edtRandomNum.setText("");
    }
}
