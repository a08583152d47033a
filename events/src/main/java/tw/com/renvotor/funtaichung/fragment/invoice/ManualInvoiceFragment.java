/*
 * Lets the user type in an invoice by hand on one of two tabs, check it, and send it. switchTab
 * sets mode, and every later step reads mode to pick the E or H set of fields. Text watchers and
 * the date picker call autoFocusField to move to the next empty field. Submitting checks the
 * input, collects every error into one message, then shows InvoiceDetailDialogFragment. Its
 * confirm calls onConfirm, which for E passes the write to InvoiceManager and for H runs a seller
 * location check before posting the receipt; the submit button stays disabled from confirm until a
 * response callback enables it again.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.api.InvoiceManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptHWriteBean;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLocationCheckBean;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.InvoiceDetailBean;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.InvoiceDetailDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.InvoiceRandomNumHelpDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class ManualInvoiceFragment extends BaseInputInvoiceFragment implements InvoiceManager.InvoiceWriteListener,
        InvoiceDetailDialogFragment.ConfirmListener {


    @BindView(R.id.txtERandomNum)
    TextView txtERandomNum;
    @BindView(R.id.edtHDate)
    EditText edtHDate;
    @BindView(R.id.txtHSellerBan)
    TextView txtHSellerBan;
    @BindView(R.id.txtEDate)
    TextView txtEDate;
    @BindView(R.id.txtHTotal)
    TextView txtHTotal;
    @BindView(R.id.txtETotal)
    TextView txtETotal;
    @BindView(R.id.edtHSellerBan)
    EditText edtHSellerBan;
    @BindView(R.id.edtHNumBody)
    EditText edtHNumBody;
    @BindView(R.id.tvTabH)
    TextView tvTabH;
    @BindView(R.id.txtRule)
    TextView txtRule;
    @BindView(R.id.txtENumber)
    TextView txtENumber;
    @BindView(R.id.tvTabE)
    TextView tvTabE;
    @BindView(R.id.edtHTotal)
    EditText edtHTotal;
    @BindView(R.id.txtHNumber)
    TextView txtHNumber;
    @BindView(R.id.edtENumBody)
    EditText edtENumBody;
    @BindView(R.id.edtHNumHead)
    EditText edtHNumHead;
    @BindView(R.id.edtETotal)
    EditText edtETotal;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.edtENumHead)
    EditText edtENumHead;
    @BindView(R.id.txtHDate)
    TextView txtHDate;
    @BindView(R.id.edtERandomNum)
    EditText edtERandomNum;
    @BindView(R.id.edtEDate)
    EditText edtEDate;
    @BindView(R.id.tvRandomNumHelp)
    TextView tvRandomNumHelp;
    @BindView(R.id.llHInput)
    LinearLayout llHInput;
    @BindView(R.id.llEInput)
    LinearLayout llEInput;

    /**
     * Tab currently shown. Submit, autoFocusField, the date picker and setAllEditTextInit all
     * branch on it, so it decides which fields are read, focused and cleared.
     */
    private Mode mode;
    /**
     * Created in initData and given this fragment as listener for E writes, whose outcome arrives
     * in onResponse.
     */
    private InvoiceManager invoiceManager;
    /**
     * Activity data loaded in initData. It supplies the date range and activity ID for both tabs,
     * and submission stops with a toast while it is null.
     */
    private AllActivityListBean allActivityListBean;
    private String invDate;
    /**
     * Two-month period code sent with H writes, derived with getInvPeriod from the same date as
     * invDate.
     */
    private String invPeriod;
    /**
     * One picker instance shared by both date fields; its listener reads mode to decide which
     * field it fills.
     */
    private TimePickerDialog mDialogYearMonthDay;

    public static ManualInvoiceFragment newInstance() {

        return new ManualInvoiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_invoice;
    }

    @Override
    protected void editTextInputFinalWordCallback(EditText editText) {

        switch (editText.getId()) {
            case R.id.edtENumHead:
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        // Highlights the eight required-field labels of both tabs once, so switching tabs needs no
        // relabelling.
        setTextViewStarColor();
        // Opens on the E tab. This also sets mode before any listener can read it.
        switchTab(Mode.E_Inovice);
        initDateTimePicker();
    }

    @Override
    protected void setViewListener() {
        // Invoice-number prefixes on both tabs are upper-cased as typed, and the same two-letter
        // fields feed checkInvoicePattern.
        setTextChangedForLowercaseToUppercase(edtENumHead);
        setTextChangedForLowercaseToUppercase(edtHNumHead);
        setTextChangedForZeroCarry(edtHTotal);
        setTextChangedForZeroCarry(edtETotal);
        setTextViewBottomLine(tvRandomNumHelp);
        // Each field gets a watcher that jumps focus onward once the field reaches its expected
        // length (see setEdChangedListener). The date fields are left out because they are filled
        // by the picker.
        setEdChangedListener(edtENumHead);
        setEdChangedListener(edtENumBody);
        setEdChangedListener(edtERandomNum);
        setEdChangedListener(edtETotal);
        setEdChangedListener(edtHNumHead);
        setEdChangedListener(edtHNumBody);
        setEdChangedListener(edtHSellerBan);
        setEdChangedListener(edtHTotal);
    }

    @Override
    protected void initData() {
        // May come back null, and the submit paths check for this before using it.
        allActivityListBean = SharedPreferencesUtils.getInstance().getActivityData();
        invoiceManager = new InvoiceManager(mActivity);

        Date date = Calendar.getInstance().getTime();
        // Seeds the H-tab period fields with today, so buildACTReceiptHWrite has values even if
        // the picker never changes them.
        invDate = getInvDate(date);
        invPeriod = getInvPeriod(date);
    }

    private void initDateTimePicker() {

        mDialogYearMonthDay = AppUtils.setDatePicker(mActivity, new OnDateSetListener() {

            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                // The picker hands back epoch milliseconds, and the field shows them as
                // yyyy/MM/dd. That is the format checkInvoiceDuringTheActivity parses.
                Date date = new Date(millseconds);

                if (mode == Mode.E_Inovice) {
                    edtEDate.setText(SimpleDateFormatUtils.dateToString("yyyy/MM/dd", date));
                } else {
                    // Only the H path refreshes invDate and invPeriod, because only the H write
                    // body carries them. The E write reads the date text directly.
                    invDate = getInvDate(date);
                    invPeriod = getInvPeriod(date);
                    edtHDate.setText(SimpleDateFormatUtils.dateToString("yyyy/MM/dd", date));
                }
                // After a date is chosen, focus moves to the first still-empty field of the
                // current tab.
                autoFocusField();
            }
        });
    }

    private void setTextViewStarColor() {

        setTextViewRedColor(txtEDate);
        setTextViewRedColor(txtENumber);
        setTextViewRedColor(txtERandomNum);
        setTextViewRedColor(txtETotal);
        setTextViewRedColor(txtHDate);
        setTextViewRedColor(txtHNumber);
        setTextViewRedColor(txtHSellerBan);
        setTextViewRedColor(txtHTotal);
    }

    private void switchTab(Mode mode) {
        // Mode is stored before the views change, because later handlers read only this field to
        // know which tab is active.
        this.mode = mode;
        switch (mode) {
            case E_Inovice:
                txtRule.setText(getString(R.string.string_invoice_e_title));
                llEInput.setVisibility(View.VISIBLE);
                llHInput.setVisibility(View.GONE);
                tvTabE.setTextColor(Color.WHITE);
                tvTabE.setBackgroundResource(R.drawable.bg_template3);
                // The selected tab's background is tinted pink with SRC_ATOP. The other tab loses
                // its background and turns gray, so exactly one tab looks active.
                tvTabE.getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.pink), PorterDuff.Mode.SRC_ATOP);
                tvTabH.setTextColor(ContextCompat.getColor(mActivity, R.color.gray5));
                tvTabH.setBackground(null);
                break;
            case H_Invoice:
                txtRule.setText(getString(R.string.string_invoice_h_title));
                llEInput.setVisibility(View.GONE);
                llHInput.setVisibility(View.VISIBLE);
                tvTabH.setTextColor(Color.WHITE);
                tvTabH.setBackgroundResource(R.drawable.bg_template3);
                tvTabH.getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.pink), PorterDuff.Mode.SRC_ATOP);
                tvTabE.setTextColor(ContextCompat.getColor(mActivity, R.color.gray5));
                tvTabE.setBackground(null);
                break;
        }
    }

    @OnClick({R.id.tvTabH, R.id.tvTabE, R.id.tvRandomNumHelp, R.id.edtEDate, R.id.edtHDate, R.id.btnSubmit})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvRandomNumHelp:
                InvoiceRandomNumHelpDialogFragment.newInstance()
                        .show(getFragmentManager(), "InvoiceRandomNumHelpDialogFragment");
                break;
            case R.id.tvTabE:
                switchTab(Mode.E_Inovice);
                break;
            case R.id.tvTabH:
                switchTab(Mode.H_Invoice);
                break;
            case R.id.edtHDate:
            case R.id.edtEDate:
                try {
                    // Hides the soft keyboard before opening the picker so it does not cover the
                    // dialog. Any exception from opening the picker is ignored and the click does
                    // nothing.
                    mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    AppUtils.showDatetimePicker(getChildFragmentManager(), mDialogYearMonthDay);
                } catch (Exception ignored) {

                }
                break;
            case R.id.btnSubmit:
                if (mode == Mode.E_Inovice) {
                    // E check, step one: all five E fields must be filled. Otherwise focus goes to
                    // the first empty one, a toast is shown, and nothing else is checked.
                    if (TextUtils.isEmpty(edtEDate.getText().toString()) ||
                            TextUtils.isEmpty(edtENumHead.getText().toString()) ||
                            TextUtils.isEmpty(edtENumBody.getText().toString()) ||
                            TextUtils.isEmpty(edtERandomNum.getText().toString()) ||
                            TextUtils.isEmpty(edtETotal.getText().toString())) {
                        autoFocusField();
                        UiUtils.toast(mActivity, getResources().getString(R.string.std_empty));
                        return;
                    }

                    // Without activity data there is no date range or activity ID to check
                    // against, so submission stops here.
                    if (allActivityListBean == null) {
                        UiUtils.toast(mActivity, getResources().getString(R.string.message_get_activity_fail));
                        return;
                    }

                    //檢查日期，號碼
                    String message = "";
                    // Each failed rule appends its own message instead of returning. For example,
                    // a wrong date and a bad random code produce one dialog with both texts.
                    if (!checkInvoiceDuringTheActivity(edtEDate.getText().toString(),
                            allActivityListBean.getReceiptLotteryStartdate(),
                            allActivityListBean.getReceiptLotteryEnddate())) {
                        message += getResources().getString(R.string.message_invoice_date);
                    }
                    if (!checkInvoicePattern(edtENumHead.getText().toString() + edtENumBody.getText().toString())) {
                        message += (getResources().getString(R.string.message_invoice_wrong));
                    }
                    if (!checkRandomNumPattern(edtERandomNum.getText().toString())) {
                        message += (getResources().getString(R.string.message_randomNum_wrong));
                    }
                    // Rejects a total that parses to zero, so both "0" and "000" fail.
                    if (Integer.parseInt(edtETotal.getText().toString()) == 0) {
                        message += getString(R.string.message_invoice_total_error);
                    }
                    if (TextUtils.isEmpty(message)) {
                        // The bean only feeds the confirmation dialog. The actual E write in
                        // onConfirm reads the fields again.
                        InvoiceDetailBean invoiceDetailBean = new InvoiceDetailBean();
                        invoiceDetailBean.setTotal(edtETotal.getText().toString());
                        invoiceDetailBean.setType("E_WRITE");
                        invoiceDetailBean.setReceiptDate(edtEDate.getText().toString());
                        invoiceDetailBean.setReceiptNumber(edtENumHead.getText().toString()
                                + edtENumBody.getText().toString());
                        invoiceDetailBean.setReceiptRandomCode(edtERandomNum.getText().toString());

                        InvoiceDetailDialogFragment detailFragment = InvoiceDetailDialogFragment.newInstance(invoiceDetailBean);
                        // Confirming in the dialog calls back onConfirm, which sends the data for
                        // the tab that is active at that moment.
                        detailFragment.setConfirmListener(this);
                        detailFragment.show(mActivity.getSupportFragmentManager(), "InvoiceDetailDialogFragment");
                    } else {
                        UiUtils.message(mActivity, message).show();
                    }

                } else {
                    // H check: when the seller number and the amount hold the same text, the user
                    // probably typed one value into both fields. A dialog repeats both values and
                    // asks the user to check the amount first.
                    if (!TextUtils.isEmpty(edtHSellerBan.getText().toString())
                            && !TextUtils.isEmpty(edtHTotal.getText().toString())) {
                        if (edtHSellerBan.getText().toString().equals(edtHTotal.getText().toString())) {
                            UiUtils.message(mActivity, (dialog, id) -> {
                                // The listener given to the dialog continues with the normal H
                                // checks in checkFormat.
                                checkFormat();
                            }, String.format("賣方統一編號資訊:%s\n消費金額:%s\n請確認您的金額是否有輸入錯誤", edtHSellerBan.getText().toString(),
                                    edtHTotal.getText().toString()), "發票資訊",
                                    getString(R.string.std_confirm), getString(R.string.std_cancel)).show();
                            // Returns so the checks wait for the dialog. If it is dismissed
                            // without the listener running, nothing is submitted.
                            return;
                        }
                    }
                    // Reached directly when the two values differ or either one is empty;
                    // checkFormat then catches the empty case itself.
                    checkFormat();
                }
                break;
        }
    }

    private void checkFormat() {
        // Same order as the E checks: required fields, then activity data, then the format rules
        // collected into one message.
        if (TextUtils.isEmpty(edtHDate.getText().toString()) ||
                TextUtils.isEmpty(edtHNumHead.getText().toString()) ||
                TextUtils.isEmpty(edtHNumBody.getText().toString()) ||
                TextUtils.isEmpty(edtHSellerBan.getText().toString()) ||
                TextUtils.isEmpty(edtHTotal.getText().toString())) {
            autoFocusField();
            UiUtils.toast(mActivity, getResources().getString(R.string.std_empty));
            return;
        }
        if (allActivityListBean == null) {
            UiUtils.toast(mActivity, getResources().getString(R.string.message_get_activity_fail));
            return;
        }

        String message = "";
        //檢查日期，號碼
        if (!ManualInputEInvoiceFragment.checkInvoiceDuringTheActivity(edtHDate.getText().toString(),
                allActivityListBean.getReceiptLotteryStartdate(),
                allActivityListBean.getReceiptLotteryEnddate())) {
            message += getResources().getString(R.string.message_invoice_date);
        }
        if (!ManualInputEInvoiceFragment.checkInvoicePattern(edtHNumHead.getText().toString()
                + edtHNumBody.getText().toString())) {
            message += getResources().getString(R.string.message_invoice_wrong);
        }
        // The H tab alone asks for the seller number, and it must be exactly eight digits.
        if (!checkSellerBanPattern(edtHSellerBan.getText().toString())) {
            message += (getResources().getString(R.string.message_hand_invoice_wrong));
        }
        if (Integer.parseInt(edtHTotal.getText().toString()) == 0) {
            message += getString(R.string.message_invoice_total_error);
        }
        if (TextUtils.isEmpty(message)) {
            InvoiceDetailBean invoiceDetailBean = new InvoiceDetailBean();
            // Type H_WRITE marks the dialog content as a hand-entered invoice, and the seller
            // number is added. Unlike the E bean, the total is set last.
            invoiceDetailBean.setType("H_WRITE");
            invoiceDetailBean.setReceiptDate(edtHDate.getText().toString());
            invoiceDetailBean.setReceiptNumber(edtHNumHead.getText().toString()
                    + edtHNumBody.getText().toString());
            invoiceDetailBean.setSellerBan(edtHSellerBan.getText().toString());
            invoiceDetailBean.setReceiptRandomCode(edtERandomNum.getText().toString());
            invoiceDetailBean.setTotal(edtHTotal.getText().toString());
            InvoiceDetailDialogFragment detailFragment = InvoiceDetailDialogFragment.newInstance(invoiceDetailBean);
            // Like the E path, the dialog's confirm leads to onConfirm.
            detailFragment.setConfirmListener(ManualInvoiceFragment.this);
            detailFragment.show(mActivity.getSupportFragmentManager(), "InvoiceDetailDialogFragment");
        } else {
            UiUtils.message(mActivity, message).show();
        }
    }

    @Override
    public void onConfirm() {
        if (mode == Mode.E_Inovice) {
            //電子發票
            invoiceManager.executeManualInputEInvoiceWriteTask(edtEDate.getText().toString(),
                    edtENumHead.getText().toString() + edtENumBody.getText().toString(),
                    edtERandomNum.getText().toString(), allActivityListBean.getActivityID(),
                    edtETotal.getText().toString(), this);
            btnSubmit.setEnabled(false);
        } else {
            // H invoices are not written directly: the seller number is first checked with
            // getACTReceiptLocationCheck, which posts the write only on a positive answer.
            getACTReceiptLocationCheck(edtHSellerBan.getText().toString());
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    public void onResponse(InvoiceManager.InvoiceResponse response) {
        InvoiceManager.Result result = response.result;
        UiUtils.toast(mActivity, result.getMessage());
        btnSubmit.setEnabled(true);
        // Fields are cleared only on OK or OK2, so a failed write keeps the input for correction.
        // The clearing targets whichever tab is active when the response arrives.
        if (result == InvoiceManager.Result.OK || result == InvoiceManager.Result.OK2) {
            setAllEditTextInit();
        }
    }

    private void autoFocusField() {
        // Stays null when the chosen field is the date or every field is filled, and then no
        // keyboard is requested.
        EditText editText = null;
        if (mode == Mode.E_Inovice) {
            // Priority order is prefix, body, random code or seller number, then total. The date
            // comes last and opens the picker instead of taking focus.
            if (TextUtils.isEmpty(edtENumHead.getText().toString())) {
                editText = edtENumHead;
            } else if (TextUtils.isEmpty(edtENumBody.getText().toString())) {
                editText = edtENumBody;
            } else if (TextUtils.isEmpty(edtERandomNum.getText().toString())) {
                editText = edtERandomNum;
            } else if (TextUtils.isEmpty(edtETotal.getText().toString())) {
                editText = edtETotal;
            } else if (TextUtils.isEmpty(edtEDate.getText().toString())) {
                AppUtils.showDatetimePicker(getChildFragmentManager(), mDialogYearMonthDay);
            }
        } else {
            if (TextUtils.isEmpty(edtHNumHead.getText().toString())) {
                editText = edtHNumHead;
            } else if (TextUtils.isEmpty(edtHNumBody.getText().toString())) {
                editText = edtHNumBody;
            } else if (TextUtils.isEmpty(edtHSellerBan.getText().toString())) {
                editText = edtHSellerBan;
            } else if (TextUtils.isEmpty(edtHTotal.getText().toString())) {
                editText = edtHTotal;
            } else if (TextUtils.isEmpty(edtHDate.getText().toString())) {
                AppUtils.showDatetimePicker(getChildFragmentManager(), mDialogYearMonthDay);

            }
        }

        if (editText != null) {
            // Focus is enabled explicitly before requesting it, so the request works even if the
            // field was left unfocusable.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            EditText finalEditText = editText;
            // The keyboard is shown 200 ms later in a posted task instead of right away.
            // finalEditText exists because the anonymous Runnable needs an effectively final
            // reference.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(finalEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }, 200);
        }
    }

    /**
     * The whole input must be four digits. For example, "1234" returns true, and "12345" and
     * "a1234" return false.
     */
    public static boolean checkRandomNumPattern(String randomNum) {
        Pattern p = Pattern.compile("[0-9]{4}");
        Matcher m = p.matcher(randomNum);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule with eight digits: only a string of exactly eight digits passes.
     */
    public static boolean checkSellerBanPattern(String sellerBan) {
        Pattern p = Pattern.compile("[0-9]{8}");
        Matcher m = p.matcher(sellerBan);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Two letters followed by eight digits, matched against the whole string. For
     * example, "AB12345678" passes.
     */
    public static boolean checkInvoicePattern(String number) {
        Pattern p = Pattern.compile("[a-zA-Z]{2}[0-9]{8}");
        Matcher m = p.matcher(number);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both event bounds are inclusive and compared in milliseconds. If either bound is empty the
     * result is false, so every invoice is then reported as outside the activity.
     */
    public static boolean checkInvoiceDuringTheActivity(String invoiceDate, String
            eventStartDate, String eventEndDate) {
        if (!TextUtils.isEmpty(eventStartDate) && !TextUtils.isEmpty(eventEndDate)) {
            // Event bounds use a timestamp with a T separator, while the invoice date uses
            // yyyy/MM/dd. The invoice therefore lands at midnight, and a bound at 00:00:00 on that
            // same day still counts as inside.
            Date activityStartDate = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", eventStartDate);
            Date activityEndDate = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", eventEndDate);
            Date edtDate = SimpleDateFormatUtils.stringToDate("yyyy/MM/dd", invoiceDate);
            return activityStartDate.getTime() <= edtDate.getTime() && edtDate.getTime() <= activityEndDate.getTime();
        } else {
            return false;
        }
    }

    /**
     * Picks which of the two input layouts, llEInput or llHInput, is shown, checked, focused and
     * cleared.
     */
    public enum Mode {
        E_Inovice, H_Invoice
    }

    @Override
    protected void setAllEditTextInit() {
        if (mode == Mode.E_Inovice) {
            edtEDate.setText("");
            edtENumBody.setText("");
            edtENumHead.setText("");
            edtERandomNum.setText("");
            edtETotal.setText("");
        } else {
            edtHDate.setText("");
            edtHNumBody.setText("");
            edtHNumHead.setText("");
            edtHSellerBan.setText("");
            edtHTotal.setText("");
        }
    }

    private void setEdChangedListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher holds on to its own EditText, so a single helper serves every field.
                // The switch maps each field to the length at which input counts as complete.
                switch (editText.getId()) {
                    case R.id.edtENumHead:
                    case R.id.edtHNumHead:
                        // Invoice prefixes are two letters, matching the [a-zA-Z]{2} part of
                        // checkInvoicePattern.
                        if (s.length() == 2) {
                            autoFocusField();
                        }
                        break;
                    case R.id.edtENumBody:
                    case R.id.edtETotal:
                    case R.id.edtHTotal:
                    case R.id.edtHNumBody:
                    case R.id.edtHSellerBan:
                        // Eight characters completes a number body or seller number. The totals
                        // share this rule, so an eight-digit amount also moves focus on.
                        if (s.length() == 8) {
                            autoFocusField();
                        }
                        break;
                    case R.id.edtERandomNum:
                        // The random code is four digits, matching checkRandomNumPattern.
                        if (s.length() == 4) {
                            autoFocusField();
                        }
                        break;
                }
            }
        });
    }

    private String getInvDate(Date date) {
        // Compact form used in the H write body, unlike the yyyy/MM/dd form shown in the date
        // field.
        return SimpleDateFormatUtils.dateToString("yyyyMMdd", date);
    }

    //轉換為民國年月，奇數月進位為雙月期別
    private String getInvPeriod(Date date) {
        // Subtracting 191100 from a yyyyMM value gives the year counted from 1912 as year 1,
        // followed by the month. For example, 202303 gives 11203, which is odd, so 11204 is
        // returned; 202304 gives 11204 unchanged.
        int invPeriod_temp = Integer.parseInt(SimpleDateFormatUtils.dateToString("yyyyMM", date)) - 191100;
        return invPeriod_temp % 2 != 0 ? String.valueOf((invPeriod_temp + 1)) : String.valueOf(invPeriod_temp);
    }

    private void getACTReceiptLocationCheck(String sellerBan) {
        // Asks the server about the seller number for this activity. The answer decides whether
        // the H write is posted at all.
        ApiManager.getACTReceiptLocationCheck(mActivity, sellerBan, allActivityListBean.getActivityID()).execute(new JsonCallback<BaseBean<ACTReceiptLocationCheckBean>>() {

            @Override
            public void onStart(Request<BaseBean<ACTReceiptLocationCheckBean>, ? extends Request> request) {
                super.onStart(request);
                // loadDialog wraps each request: it is shown on start and dismissed in onFinish.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ACTReceiptLocationCheckBean>> response) {
                BaseBean<ACTReceiptLocationCheckBean> res = response.body();
                // Only a successful, non-empty answer with an address moves on to the write. An
                // empty address and a failed or empty answer both show the same address toast and
                // enable submit again.
                if (res.isSuccess() && !res.isDataEmpty()) {
                    if (!TextUtils.isEmpty(res.getDatas().getAddress())) {
                        // The write body is built at this point from the current field values,
                        // invDate and invPeriod, not from the bean shown in the confirmation
                        // dialog.
                        postACTReceiptHWrite(buildACTReceiptHWrite());
                    } else {
                        UiUtils.toast(mActivity, getResources().getString(R.string.message_address_not_taichung));
                        btnSubmit.setEnabled(true);
                    }
                } else {
                    UiUtils.toast(mActivity, getResources().getString(R.string.message_address_not_taichung));
                    btnSubmit.setEnabled(true);
                }
            }

            @Override
            public void onError(Response<BaseBean<ACTReceiptLocationCheckBean>> response) {
                super.onError(response);
                // Network errors show a dialog rather than a toast, and submit is enabled again so
                // the user can retry.
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                btnSubmit.setEnabled(true);
            }
        });
    }

    //建構要傳送給手動輸入發票雲端資訊的物件
    private ACTReceiptHWriteBean buildACTReceiptHWrite() {
        ACTReceiptHWriteBean actReceiptHWriteBean = new ACTReceiptHWriteBean();
        actReceiptHWriteBean.setLang(AppUtils.getLanguage());
        actReceiptHWriteBean.setActivityID(allActivityListBean.getActivityID());
        // The user ID comes from stored user info. Number, seller number and total are read again
        // from the H fields, while date and period come from invDate and invPeriod.
        actReceiptHWriteBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        actReceiptHWriteBean.setReceiptNumber(edtHNumHead.getText().toString() + edtHNumBody.getText().toString());
        actReceiptHWriteBean.setReceiptDate(invDate);
        actReceiptHWriteBean.setReceiptPeriod(invPeriod);
        actReceiptHWriteBean.setSellerBan(edtHSellerBan.getText().toString());
        actReceiptHWriteBean.setTotal(edtHTotal.getText().toString());
        return actReceiptHWriteBean;
    }

    private void postACTReceiptHWrite(ACTReceiptHWriteBean actReceiptHWrite) {
        ApiManager.postACTReceiptHWrite(mActivity, actReceiptHWrite).execute(new JsonCallback<BaseBean<ACTReceiptHWriteBean>>() {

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
            public void onSuccess(Response<BaseBean<ACTReceiptHWriteBean>> response) {
                BaseBean<ACTReceiptHWriteBean> res = response.body();
                // Success toasts and clears the H fields through setAllEditTextInit.
                if (res.isSuccess()) {
                    UiUtils.toast(mActivity, getResources().getString(R.string.message_cloud_login_success));
                    setAllEditTextInit();
                } else {
                    ACTReceiptHWriteBean data = res.getDatas();
                    if (data != null) {
                        // The failure flags are checked in a fixed order, and the first true one
                        // picks the toast. A closed module wins over a repeat, and a repeat wins
                        // over an out-of-range date; the generic feedback error covers the rest.
                        if (data.isReceiptClose()) {
                            UiUtils.toast(mActivity, getString(R.string.message_invoice_module_close));
                        } else if (data.isRepeat()) {
                            UiUtils.toast(mActivity, getResources().getString(R.string.message_cloud_login_again));
                        } else if (data.isRepeatinVerify()) {
                            UiUtils.toast(mActivity, getResources().getString(R.string.message_cloud_login_again));
                        } else if (!data.isInDateRange()) {
                            UiUtils.toast(mActivity, getResources().getString(R.string.message_cloud_not_in_activity));
                        } else {
                            UiUtils.toast(mActivity, getString(R.string.message_cloud_data_feedback_error));
                        }
                    } else {
                        // With no data object, the server's own message is shown instead.
                        UiUtils.toast(mActivity, res.getMessage());
                    }
                }
                // Runs after both the success and failure branches, so submit always comes back
                // once the server answers.
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onError(Response<BaseBean<ACTReceiptHWriteBean>> response) {
                super.onError(response);
                // Like the location check, a transport error shows the no-network dialog and
                // enables submit again.
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                btnSubmit.setEnabled(true);
            }
        });
    }
}
