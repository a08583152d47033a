/*
 * Form for entering an invoice by hand in one of two modes, electronic or traditional, switched by
 * two tabs that swap the visible input group, title and seller BAN field. onCreateView reads both
 * amount limits from the app config and optional invoice JSON from the arguments, which markActive
 * copies into the fields. Submit gathers every validation message into one dialog, checks the
 * amount against the current mode's limit, and then opens a confirmation dialog. Server replies
 * reach handleApiResult, matched by request path. A successful add shows a result dialog and
 * re-fetches the invoice count, and that count reply clears the form and refreshes the badge.
 */
package app.invoice;

import app.nav.BaseFragment;
import app.nav.NavigationFragment;

import app.home.FilteringTextWatcher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.ApiResponse2;
import app.data.JsonModelBase;
import app.data.RawJsonRecord;

import app.bank.DialogActionListener;
import app.bank.DismissDialogClickListener;
import app.store.StoreActionDialog;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.common.util.AppUtils;
import app.request.InvoiceRequestBuilder;
import app.intent.IntentUtils2;
import app.session.SessionManager2;
import app.config.ConfigHolder;
import app.common.util.AppHelpers;

public class InvoiceManualFragment2 extends NavigationFragment {
    public CustomSelDateBtn dateButton;           // 發票日期
    public ViewGroup inputGroupA;                 // 電子發票輸入區

    public EditText numberField;                  // 發票號碼輸入欄
    public EditText amountField;                  // 消費金額輸入欄
    /**
     * Whole-number cap filled in onCreateView; the config text is parsed as a double and cast, so
     * "3000.5" becomes 3000.
     */
    public int traditionalUpperLimit;             // 傳統金額上限

    public TextView traditionalTab;               // 傳統標籤按鈕
    public EditText sellerBanFieldB;              // 傳統賣方統編輸入框
    public ArrayList invoiceList;
    public ViewGroup inputGroupB;                 // 傳統發票輸入區
    public EditText prefixField;                  // 英文字軌輸入框
    /**
     * Stays 0 when the config has no eInvoiceUpperLimitAmt; in that case any electronic amount
     * above 0 counts as over the limit in onClick.
     */
    public int eInvoiceUpperLimit;                // 電子金額上限
    public TextView titleLabel;                   // 輸入框標題
    public EditText sellerBanFieldA;              // 電子賣方統編輸入框
    /**
     * Selects which seller BAN field is read and validated and which limit applies; it is set only
     * in onCreateView and by the two tab clicks.
     */
    public boolean isElectronic;                  // 是否為電子發票
    /**
     * Null when the fragment has no arguments; otherwise built from the JO_KEY_INVOICE string,
     * then read by markActive and cancelAndAddManualInvoice.
     */
    public RawJsonRecord invoiceData;             // 發票資料
    public TextView electronicTab;                // 電子標籤按鈕
    /**
     * Static, so the flag is shared by every instance and outlives this fragment; it is cleared
     * after a successful cancelAndManualAddInv reply.
     */
    public static boolean pendingInvoiceAdd = false; // 是否有待加入的發票

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle nullable) {
        // 讀取介面並設定部分參數
        View v = inflater.inflate(R.layout.fragment_invoice_input, container, false);
        // the type-in tab shows the form only: the tabs over it are the hub's
        v.findViewById(R.id.invoice_tabs).setVisibility(View.GONE);

        // 讀取設定中的傳統發票與電子發票金額上限，後續比對時使用
        traditionalUpperLimit = (int) Double.parseDouble(BaseFragment.appConfig.getReceiptUpperLimitAmt());
        JsonModelBase appConfig = BaseFragment.appConfig;
        JSONObject configData = appConfig.json;
        // isNull is true both for a missing key and for a JSON null. In either case
        // eInvoiceUpperLimit keeps its previous value.
        if (configData != null && !configData.isNull("eInvoiceUpperLimitAmt"))
            eInvoiceUpperLimit = (int) Double.parseDouble(appConfig.json.optString("eInvoiceUpperLimitAmt"));

        Bundle args = getArguments();
        // getString falls back to "" when the key is absent, so invoiceData is built whenever an
        // arguments bundle exists.
        if (null != args) {
            invoiceData = new RawJsonRecord(args.getString("JO_KEY_INVOICE", ""));
        }


        // 初始化頁面上的元件並設定點擊事件
        electronicTab = v.findViewById(R.id.button_electronic);             // 電子標籤切換按鈕
        electronicTab.setOnClickListener(this);

        traditionalTab = (TextView) v.findViewById(R.id.button_traditional);// 傳統標籤切換按鈕
        traditionalTab.setOnClickListener(this);

        titleLabel = v.findViewById(R.id.label_title);                       // 輸入框動態標題
        inputGroupA = (ViewGroup) v.findViewById(R.id.layout_input_A);       // 電子發票版面
        inputGroupB = (ViewGroup) v.findViewById(R.id.layout_input_B);       // 傳統發票版面

        dateButton = (CustomSelDateBtn) v.findViewById(R.id.dateBtn);        // 發票日期選擇按鈕
        dateButton.setAllowFutureDate(false);                                // 禁止選擇未來日期
        dateButton.setListener(new app.widget.DateSelectListener() { });                                   // 日期變更監聽器
        prefixField = (EditText) v.findViewById(R.id.ed_invoice_word);       // 字軌英文欄位
        numberField = (EditText) v.findViewById(R.id.ed_invoice_number);     // 字軌數字欄位
        prefixField.addTextChangedListener(new FilteringTextWatcher(this, 3)); // 過濾輸入內容

        TextView previewText = v.findViewById(R.id.text_preview);            // 預覽文字
        previewText.setOnClickListener(this);                                // 設定預覽文字點擊事件

        sellerBanFieldA = (EditText) v.findViewById(R.id.ed_seller_id);    // 電子賣方統編欄位
        sellerBanFieldB = (EditText) v.findViewById(R.id.ed_seller_id_Z); // 傳統賣方統編欄位

        amountField = (EditText) v.findViewById(R.id.ed_amount);        // 消費金額欄位

        Button submit1 = (Button) v.findViewById(R.id.btn_submit);      // 送出按鈕

        submit1.setOnClickListener(this);                               // 設定送出事件

        // Must agree with the switchInputType call below, which shows the traditional group;
        // validation and submission branch on this flag.
        isElectronic = false;                                           // 初始狀態為傳統發票

        // 初始化為傳統發票標籤，預設顯示傳統發票輸入區
        switchInputType(traditionalTab,
                electronicTab,
                inputGroupB,
                inputGroupA,
                requireContext().getString(R.string.btn_img_chk_inv_B),
                sellerBanFieldA);

        return v;
    }

    /**
     * 切換發票輸入模式，包含標籤、輸入框與標題
     *
     * @param selectedTab 選中的標籤按鈕（點擊的按鈕）
     * @param oldTab      未選中的標籤按鈕
     * @param selectedInput 選中的輸入區版面
     * @param oldInput      未選中的輸入區版面
     * @param inputHint    標題文字
     * @param clearField   要清空的輸入框
     */
    public final void switchInputType(TextView selectedTab,
                                 TextView oldTab,
                                 ViewGroup selectedInput,
                                 ViewGroup oldInput,
                                 String inputHint,
                                 EditText clearField) {
        // 更新標籤外觀：新標籤設為選中狀態
        selectedTab.setBackground(requireContext().getDrawable(R.drawable.button_active));
        selectedTab.setTextColor(requireContext().getColor(R.color.btnActiveText));

        // 更新標籤外觀：舊標籤設為未選中狀態
        oldTab.setBackground(requireContext().getDrawable(R.drawable.button_inactive));
        oldTab.setTextColor(requireContext().getColor(R.color.btnText));

        // 切換版面顯示：顯示新版面，隱藏舊版面
        selectedInput.setVisibility(View.VISIBLE);
        // GONE removes the hidden group from layout, not just from sight. Callers pass the BAN
        // field of the mode being left as clearField: switching to electronic empties
        // sellerBanFieldB, and switching to traditional empties sellerBanFieldA.
        oldInput.setVisibility(View.GONE);

        // 設定標題文字
        titleLabel.setText(inputHint);

        // 清空指定的輸入框
        clearField.setText("");
    }


    /**
     * 傳統發票手動輸入
     *
     * @param date       發票日期
     * @param billNumber 發票號碼
     * @param ban        賣方統編
     * @param amount     消費金額
     */
    public final void addTraditionalInvoiceByHand(String date, String billNumber, String ban, String amount) {
        // The path is also the source key that handleApiResult matches the reply against, so both
        // must stay identical.
        String Url = "INVOICE/addTraditionInvByHand";
        // The member id is the "sub" entry of the session user info.
        String mmenberuuid = SessionManager2.getInstance().userInfo.getString("sub");

        JSONObject postData = new JSONObject();
        // A JSONException here is only printed, and the request is still sent with whatever keys
        // were put.
        try {
            postData.put("memberUuid", mmenberuuid);
            postData.put("invoiceDate", date);
            postData.put("invoiceNo", billNumber);
            postData.put("sellerBan", ban);
            postData.put("InvoiceAmt", amount);
            // Key names and case, such as InvoiceAmt and plateform, are sent exactly as written
            // and form part of the request the server reads.
            postData.put("plateform", "APP");
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(this.getActivity(), Url, postData, true));
    }

    /**
     * 退票後再手動加入發票
     *
     * @param date       發票日期
     * @param billNumber 發票號碼
     * @param ban        賣方統編
     * @param amount     消費金額
     */
    public final void cancelAndAddManualInvoice(String date, String billNumber, String ban, String amount) {

        // Requires invoiceData to be set, because sourceFrom and invoiceUid come from it. The
        // request also carries today's date and the isreturn_true string resource ahead of the
        // typed date, number, BAN and amount.
        String dtUuid = SessionManager2.getInstance().userInfo.getString("sub");
        runNetworkTask(AppUtils.createRequest(this.getActivity(), "INVOICE/cancelAndManualAddInv",
                InvoiceRequestBuilder.buildCancelAndManualAdd(dtUuid, invoiceData.getString("sourceFrom"), invoiceData.getString("invoiceUid"),
                        InvoiceRequestBuilder.today(), getString(R.string.isreturn_true), date, billNumber, ban, amount), true));

    }

    @Override
    public final void onApiResponse(ApiResponse2 response) {
        // Only failed getInvoiceCount replies are handled here; a successful count reply changes
        // nothing in this method.
        super.onApiResponse(response);

        if (0 == response.source.compareToIgnoreCase("INVOICE/getInvoiceCount")) {
            if (!response.isSuccess()) {
                // Failure handling used throughout: a special status calls notifyHostUpdate and a
                // forbidden status returns silently. Any other failure shows errorMessage in an OK
                // dialog, or in a titled dialog when errorTitle is not empty.
                if (response.isSpecialStatus())
                    notifyHostUpdate();
                else if (response.isForbidden())
                    return;
                else {
                    if (TextUtils.isEmpty(response.errorTitle))
                        DialogUtil.showOkDialog(R.style.app_confirm_dialog_title, getActivity(), response.errorMessage);
                    else
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.app_confirm_dialog_title);
                }

                return;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // 點擊電子發票標籤（電子統一發票）
            case R.id.button_electronic:
                switchInputType(electronicTab,
                        traditionalTab,
                        inputGroupA,
                        inputGroupB,
                        requireContext().getString(R.string.btn_img_chk_inv_A),
                        sellerBanFieldB);

                // The flag is set after the switch, so the submit checks that follow read the
                // electronic BAN field and limit.
                isElectronic = true;
                break;

            // 點擊傳統發票標籤（三聯式發票）
            case R.id.button_traditional:
                switchInputType(traditionalTab,
                        electronicTab,
                        inputGroupB,
                        inputGroupA,
                        requireContext().getString(R.string.btn_img_chk_inv_B),
                        sellerBanFieldA);

                isElectronic = false;
                break;
            case R.id.text_preview:

                // The preview text opens a StoreActionDialog through trackDialogSized.
                DialogUtil.trackDialogSized(new StoreActionDialog(requireContext()));
                break;
                // 點擊送出按鈕，優先進行資料檢查
            case R.id.btn_submit:
                String errorMessage;
                // A message is appended for every failing field instead of stopping at the first,
                // so one dialog lists all problems.
                StringBuilder sb = new StringBuilder();

                // 開始檢查各欄位輸入狀況

                // 1. 檢查發票日期是否有輸入
                String invoiceDate = dateButton.getText().toString();
                if (invoiceDate.isEmpty()) {
                    sb.append(InputTextUtils.requestInputMessage(getString(R.string.input_msg_invoice_date)));
                }

                // 2. 檢查英文字軌與發票號碼
                if (IntentUtils2.isEmpty(prefixField) || IntentUtils2.isEmpty(numberField)) {
                    sb.append(InputTextUtils.requestInputMessage(getString(R.string.input_msg_invoice_bill_num)));
                } else if (IntentUtils2.textLength(prefixField) != 2 || IntentUtils2.textLength(numberField) != 8) {
                    // Reached only when both parts are present. The prefix must be exactly 2
                    // characters and the number exactly 8, such as "AB" and "12345678", or a
                    // format message is added.
                    sb.append(InputTextUtils.invalidFormatMessage(getString(R.string.input_msg_invoice_bill_num)));
                }

                // 3. 根據目前選擇的發票模式檢查賣方統編
                if (isElectronic) {
                    // In electronic mode the BAN is only checked for presence; in traditional mode
                    // it must also be exactly 8 characters.
                    if (IntentUtils2.isEmpty(sellerBanFieldA)) {
                        sb.append(InputTextUtils.requestInputMessage(getString(R.string.input_msg_seller_ban_1)));
                    }
                } else {
                    if (IntentUtils2.isEmpty(sellerBanFieldB)) {
                        sb.append(InputTextUtils.requestInputMessage(getString(R.string.input_msg_seller_ban)));
                    } else if (IntentUtils2.textLength(sellerBanFieldB) != 8) {
                        sb.append(InputTextUtils.invalidFormatMessage(getString(R.string.input_msg_seller_ban)));
                    }
                }

                // 4. 消費金額檢查是否有輸入
                if (IntentUtils2.isEmpty(amountField)) {
                    sb.append(InputTextUtils.requestInputMessage(getString(R.string.input_msg_amt)));
                }

                // 5. 若有錯誤訊息即顯示對話框並停止流程
                errorMessage = sb.toString();
                // Any message stops the flow here, so the amount below is parsed only once it is
                // known to be non-empty.
                if (!errorMessage.isEmpty()) {
                    DialogUtil.showOkDialog(R.style.app_confirm_dialog_title, getActivity(), errorMessage);
                    return;
                }

                // 6. 檢查消費金額是否超過上限
                int amountInput = Integer.parseInt(amountField.getText().toString());
                // The comparison is strict: with a limit of 10000, an amount of 10000 passes and
                // 10001 opens the exceeded dialog.
                if ((isElectronic && amountInput > eInvoiceUpperLimit) ||
                        (!isElectronic && amountInput > traditionalUpperLimit)) {
                    // The exceeded dialog returns without submitting. Its confirm button goes to
                    // DialogActionListener with this fragment and 5, and its cancel button goes to
                    // DismissDialogClickListener with 7.
                    DialogUtil.showTitledDialog(getActivity(),
                            getString(R.string.dialog_title_amount_exceeded), // 標題

                            getString(R.string.dialog_message_amount_exceeded), // 內容
                            new DialogActionListener(InvoiceManualFragment2.this, 5), // 確認鍵
                            getString(R.string.btn_cancel), // 取消鍵
                            new DismissDialogClickListener(7), // 取消鍵動作
                            getString(R.string.dialog_message_amount_exceeded_desc), // 下緣
                            R.style.app_confirm_dialog_title); // 樣式

                    return;
                }

                // 否則執行送出動作
                submitManualInvoice();
                break;
        }
    }

    /**
     * 手動加入發票
     */
    public final void submitManualInvoice() {
        String date = dateButton.getText().toString();
        String billnumber = prefixField.getText().toString();
        // The full invoice number is the prefix followed by the digits, so "AB" and "12345678"
        // give "AB12345678".
        billnumber += numberField.getText().toString();
        // Only the active mode's field supplies the BAN; the hidden one was emptied when the tab
        // switched.
        String Ban = (isElectronic) ? sellerBanFieldA.getText().toString() : sellerBanFieldB.getText().toString();
        String amount = amountField.getText().toString();

        InvoiceConfirmDialog dialog;
        // The second argument is 1 for electronic and 2 for traditional. ConfigHolder gets this
        // fragment and the same date, number, BAN and amount that the dialog shows.
        dialog = new InvoiceConfirmDialog(requireContext(),
                isElectronic ? 1 : 2,
                102,
                date,
                billnumber,
                Ban,
                amount,
                new ConfigHolder(InvoiceManualFragment2.this, date, billnumber, Ban, amount, 5),
                1);
        DialogUtil.trackDialogSized(dialog);
    }

    @Override
    public final void markActive() {
        // super runs first, and then the fields are overwritten from invoiceData whenever it is
        // set.
        super.markActive();
        // 從掃描發票進入本頁後執行

        JsonModelBase d = invoiceData;

        if (null != invoiceData) {
            dateButton.setText(d.getString("invoiceDate"));
            // actualPayAmt loses its first character and every comma, so "$1,250" becomes "1250",
            // which the submit check can parse as an int.
            amountField.setText(d.getString("actualPayAmt").substring(1).replace(",", ""));
            // invoiceNo is split after two characters: "AB12345678" puts "AB" in the prefix and
            // "12345678" in the number.
            prefixField.setText(d.getString("invoiceNo").substring(0, 2));
            numberField.setText(d.getString("invoiceNo").substring(2));
        } else if (pendingInvoiceAdd && null != d) {
            // 退票後再手動加入發票
            dateButton.setText(d.getString("invoiceDate"));
            amountField.setText(d.getString("actualPayAmt").substring(1).replace(",", ""));
            prefixField.setText(d.getString("invoiceNo").substring(0, 2));
            numberField.setText(d.getString("invoiceNo").substring(2));
        }

    }

    /**
     * Empty override that does not call super, so showing or hiding this fragment triggers nothing
     * here.
     */
    @Override
    public final void onHiddenChanged(boolean isHide) {
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {

        // The base result is ignored; this method's return value comes from the branches below.
        super.handleApiResult(response);

        // Every source, matched or not, returns true from the try block. Only an exception thrown
        // inside it is printed and leads to false.
        try {
            if (0 == response.source.compareToIgnoreCase("INVOICE/addElecInvoiceByHand")) {
                // A pending reply is not treated as a failure: it goes on to the saved dialog like
                // a success and then also shows its message.
                if (!response.isSuccess() && !response.isPending()) {
                    if (response.isSpecialStatus())
                        notifyHostUpdate();
                    else if (response.isForbidden())
                        return true;
                    else {
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.app_confirm_dialog_title, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.app_confirm_dialog_title);
                    }

                    return true;
                }

                // Values are read from the fields when the reply arrives. This is why the form is
                // cleared only later, in the count branch, after this dialog has its values.
                String date = dateButton.getText().toString();
                String billnumber = prefixField.getText().toString();
                billnumber += numberField.getText().toString();
                String Ban = (isElectronic) ? sellerBanFieldA.getText().toString() : sellerBanFieldB.getText().toString();
                String amount = amountField.getText().toString();
                // Type 1 is passed here whatever the current tab, while the traditional and cancel
                // branches below pass 2.
                InvoiceConfirmDialog dialog = new InvoiceConfirmDialog(requireContext(), 1, 101, date, billnumber, Ban, amount, new SavedResultCallback(), 1);
                DialogUtil.trackDialogSized(dialog);

                // The pending message is shown after the saved dialog is tracked, so the user sees
                // both.
                if (response.isPending()) {
                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.app_confirm_dialog_title);
                }

                // Re-fetches the invoice count; the getInvoiceCount reply is handled by the branch
                // further down, which clears the form.
                AppHelpers.fetchInvoiceCount(getActivity(), this);
            } else if (0 == response.source.compareToIgnoreCase("INVOICE/addTraditionInvByHand")) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus())
                        notifyHostUpdate();
                    else if (response.isForbidden())
                        return true;
                    else {
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.app_confirm_dialog_title, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.app_confirm_dialog_title);
                    }

                    return true;
                }

                String date = dateButton.getText().toString();
                String billnumber = prefixField.getText().toString();
                billnumber += numberField.getText().toString();
                String Ban = (isElectronic) ? sellerBanFieldA.getText().toString() : sellerBanFieldB.getText().toString();
                String amount = amountField.getText().toString();
                DialogUtil.trackDialogSized(new InvoiceConfirmDialog(requireContext(), 2, 101, date, billnumber, Ban, amount, new SavedResultCallback(), 1));
                AppHelpers.fetchInvoiceCount(getActivity(), this);
            } else if (0 == response.source.compareToIgnoreCase("INVOICE/getInvoiceCount")) {
                // 更新 Tab badge 上的發票數字
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus())
                        notifyHostUpdate();
                    else if (response.isForbidden())
                        return true;
                    else {
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.app_confirm_dialog_title, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.app_confirm_dialog_title);
                    }

                    return true;
                }

                // 清空輸入欄位
                dateButton.clearDate();
                // The form is reset only when the count reply succeeds. That reply follows each
                // successful add, so a failed count leaves the typed values in place.
                dateButton.clearDate();
                amountField.setText("");
                prefixField.setText("");
                numberField.setText("");
                sellerBanFieldB.setText("");
                sellerBanFieldA.setText("");

                try {
                    // Stored as text on the shared BaseFragment field. A missing invoiceCount key
                    // is printed and leaves the old value, and the badge is refreshed either way.
                    BaseFragment.invoiceCount = response.body.getString("invoiceCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FunTCActivity.refreshBadge();
            } else if (0 == response.source.compareToIgnoreCase("INVOICE/cancelAndManualAddInv")) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus())
                        notifyHostUpdate();
                    else if (response.isForbidden())
                        return true;
                    else {
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.app_confirm_dialog_title, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.app_confirm_dialog_title);
                    }

                    return true;
                }

                String date = dateButton.getText().toString();
                String billnumber = prefixField.getText().toString();
                billnumber += numberField.getText().toString();
                String Ban = (isElectronic) ? sellerBanFieldA.getText().toString() : sellerBanFieldB.getText().toString();
                String amount = amountField.getText().toString();
                DialogUtil.trackDialogSized(new InvoiceConfirmDialog(requireContext(), 2, 101, date, billnumber, Ban, amount, new SavedResultCallback(), 1));
                // 新增後更新發票數
                AppHelpers.fetchInvoiceCount(getActivity(), this);
                // Cleared only on success; a failed reply returns earlier and leaves the static
                // flag set.
                pendingInvoiceAdd = false;
            } else if (0 == response.source.compareToIgnoreCase("INVOICE/chkInvoiceBlackAmt")) {
                // Success and pending replies both go on to the listened dialog below.
                if (!response.isSuccess() && !response.isPending()) {
                    if (response.isSpecialStatus())
                        notifyHostUpdate();
                    else if (response.isForbidden())
                        return true;
                    else {
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.app_confirm_dialog_title, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.app_confirm_dialog_title);
                    }

                    return true;
                }

                // The dialog takes its title and text from the reply's errorTitle and errorMessage
                // fields even on success. Its buttons are handled by ReceiptDialogListener with
                // this fragment and 0.
                DialogUtil.showListenedDialog(getActivity(), response.errorTitle, response.errorMessage,
                        new ReceiptDialogListener(this, 0),
                        R.style.app_confirm_dialog_title);

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
