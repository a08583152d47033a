/*
 * Registers an electronic invoice for an activity, from either a scanned QR code or manually typed
 * fields. Each entry point starts an AsyncTask subclass that shows a spinner on the UI thread,
 * runs blocking OkGo calls in doInBackground, and passes an InvoiceResponse to the optional
 * listener in onPostExecute. The QR path parses the code with invPattern and checks the activity
 * period locally. The manual path first fetches the invoice header through InvoiceApi and copies
 * the seller ban from it. Both paths then run the shared detail-and-write routine, or the
 * not-found registration when the status is not 已確認, and every failure maps to a Result code.
 */
package tw.com.renvotor.funtaichung.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.renvotor.funtaichung.data.bean.ACTReceiptEWriteBean;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLocationCheckBean;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptNotFoundEWriteBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.InvoiceBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.LogUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class InvoiceManager {

    /**
     * Splits a QR payload into eight groups: a two-letter, eight-digit invoice number; a
     * seven-digit year-month-day date; a four-digit random code; two eight-hex-digit amounts; an
     * eight-character buyer ban that may contain spaces; an eight-digit seller ban; and a final
     * run without ')' that must end in "==". find() is used, so the match may start anywhere in
     * the scanned text.
     */
    public static final Pattern invPattern =
            Pattern.compile("([a-zA-Z]{2}[0-9]{8})([\\d]{7})([0-9]{4})([0-9a-fA-F]{8})([0-9a-fA-F]{8})([\\d\\s]{8})([\\d]{8})([^)]*==)");
    /**
     * Matches 台中 or 臺中 anywhere in an address, optionally followed by 縣 or 市.
     */
    public static final Pattern invInTaichungPattern = Pattern.compile("([台臺]中[縣市]?)");
    /**
     * Like invInTaichungPattern, but also captures as group 2 one or two characters ending in 鄉,
     * 鎮, 市 or 區, placed right after the city name.
     */
    public static final Pattern invTaichungCityDistrictPattern = Pattern.compile("([台臺]中[縣市]?)([^)]{1,2}[鄉鎮市區])");

    /**
     * Outcome codes returned to the caller, each carrying its user-facing message; which code is
     * produced depends on the step of the flow that stopped.
     */
    public enum Result {

        OK("發票登錄成功\n(請務必妥善保存您的發票)"),
        OK2("店家尚未將資訊上傳至財政部(此筆消費待驗證)\n(請務必妥善保存您的發票)"),
        E0("發生例外事件"),
        E1("登錄作業輸入參數有缺"),
        E2("電子發票格式錯誤"),
        E3("不在活動期間內發票!"),
        E4("店家發票未符合本活動辦法"),
        E5("財政部資料異常，請稍後再試"),
        E6("財政部電子發票有誤"),
        E7("查無此發票資料"),
        E8("發票已重複登錄"),
        E9("資料回傳錯誤，請稍後再試"),
        E10("發票有買家統編無法參加本活動!"),
        E11("網路異常，請檢察是否開啟網路"),
        E12("已超過登錄期間，若有任何問題，\n請撥打客服專線04-5555-0100"),
        E13("連線逾時"),
        E14("登錄買家統編與法人註冊統編不符!");

        String message;

        Result(String message) {
            this.message = message;
        }

        public String getMessage() {
            return this.message;
        }

        /**
         * Enum constants are single shared instances, so a message changed here stays changed for
         * every later response that uses that constant.
         */
        public void setMessage(String message) {
            this.message = message;
        }
    }

    public interface InvoiceWriteListener {

        void onResponse(InvoiceResponse result);
    }

    /**
     * Selects how Invoice.setInvDate reads its input: CC converts a seven-digit year-month-day
     * string, and GC stores the string unchanged.
     */
    public enum DatePattern {

        CC, GC
    }

    /**
     * Used to build the progress dialog and for network checks whenever a response body is null.
     */
    private Context mContext;

    public InvoiceManager(Context context) {
        mContext = context;
    }

    /**
     * 起一個Thread等待處理
     *
     * @param qrcode     QR_Code
     * @param activityID 活動ID
     * @param start      活動開始日期
     * @param end        活動結束日期
     * @param callback   回傳call back
     */
    public void executeQRCodeEInvoiceWriteTask(String qrcode, String activityID, String start, String end,
                                               InvoiceWriteListener callback) {
        // A new task is created for each call because an AsyncTask instance can be executed only
        // once. The arguments must stay in this order, since doInBackground reads them by
        // position.
        QRCodeEInvoiceWriteTask executeQrcodeInvoiceWriteTask = new QRCodeEInvoiceWriteTask();
        executeQrcodeInvoiceWriteTask.setInvoiceWriteListener(callback);
        executeQrcodeInvoiceWriteTask.execute(qrcode, activityID, start, end);
    }

    /**
     * Shared base that builds the spinner dialog on the UI thread before the background work. It
     * also holds the listener that subclasses call from onPostExecute, so mContext must be a
     * context able to show windows.
     */
    abstract class BaseAsyncTask<Params, Progress, Response> extends AsyncTask<Params, Progress, Response> {

        protected ProgressDialog dialog;
        protected InvoiceWriteListener mCallback;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is created here rather than at construction, so each execution gets its
            // own; subclasses call show() after super.onPreExecute().
            dialog = new ProgressDialog(mContext);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("loading");
            // Not cancelable, so the user cannot dismiss the spinner while the blocking calls are
            // still running.
            dialog.setCancelable(false);
        }

        public void setInvoiceWriteListener(InvoiceWriteListener callback) {
            mCallback = callback;
        }

    }

    /**
     * Scan path that validates the arguments, parses the QR text and checks the activity period
     * locally before handing off to the shared detail-and-write routine. Because the checks run in
     * this order, a malformed code never reaches the network.
     */
    public class QRCodeEInvoiceWriteTask extends BaseAsyncTask<String, Void, InvoiceResponse> {

        private final String TAG = getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogUtils.i(TAG, "掃描登錄發票作業");
            // Showing the dialog is guarded, so a failure to show it does not stop the task;
            // onPostExecute dismisses it under the same guard.
            try {
                dialog.show();
            } catch (Exception e) {

            }
        }

        @Override
        // arg1 QR_Code
        // arg2 活動ID
        // arg3 活動開始日期
        // arg4 活動結束日期
        protected InvoiceResponse doInBackground(String... params) {

            LogUtils.i(TAG, "檢查登錄作業輸入參數");
            // Any count other than exactly four arguments returns E1 before parsing begins.
            if (params.length != 4) {
                LogUtils.i(TAG, "登錄作業輸入參數有缺");
                return buildInvoiceResponse(Result.E1);
            }

            String qrcode = params[0];
            String activityID = params[1];
            String start = params[2];
            String end = params[3];

            // Always returns an Invoice; when the text is empty or does not match, isFormatCorrect
            // stays false and the next check returns E2.
            Invoice invoice = checkInvoiceQRcode(qrcode);

            LogUtils.i(TAG, "檢查電子發票格式");
            if (!invoice.isFormatCorrect()) {
                LogUtils.i(TAG, "電子發票格式錯誤");
                return buildInvoiceResponse(Result.E2);
            }

            LogUtils.i(TAG, "檢查發票是否於活動期間內消費");
            // The check also returns false when start or end is empty, so missing activity dates
            // are reported as E3.
            if (!checkInvoiceDuringTheActivity(invoice, start, end)) {
                LogUtils.i(TAG, "不在活動期間內發票");
                String activity_start;
                String activity_end;
                // The invoice date field is reused here to carry the activity period text, which
                // reaches the caller as InvoiceResponse.storeMessage. Each bound is reformatted
                // from yyyy-MM-dd to yyyy/MM/dd and wrapped as "(start至end)". If either reformat
                // throws, the text is left empty.
                try {
                    activity_start = SimpleDateFormatUtils.stringToString("yyyy-MM-dd", "yyyy/MM/dd", String.valueOf(start));
                    activity_end = SimpleDateFormatUtils.stringToString("yyyy-MM-dd", "yyyy/MM/dd", String.valueOf(end));
                    invoice.mInvDate = "\n      (" + activity_start + "至" + activity_end + ")    ";
                } catch (Exception ex) {
                    invoice.mInvDate = "";
                }
                return buildInvoiceResponse(invoice, Result.E3);
            }

            LogUtils.i(TAG, "檢查有無買方統編");

            // No header request is made on this path, because the seller ban parsed from the QR
            // code is already set for the detail request.
            return executeGetInvoiceDetailAndWriteEInvoice(TAG, activityID, invoice);
        }

        /**
         * Runs on the UI thread. The dialog is dismissed before the listener sees the result, and
         * with a null listener the result is simply dropped.
         */
        @Override
        protected void onPostExecute(InvoiceResponse result) {

            try {
                dialog.dismiss();
            } catch (Exception e) {

            }

            if (mCallback != null) {
                mCallback.onResponse(result);
            }
        }

    }

    public void executeManualInputEInvoiceWriteTask(String data, String num, String random,
                                                    String activityID, String taxTotal, InvoiceWriteListener callback) {

        // A null taxTotal becomes "0", so the task always receives five arguments.
        taxTotal = (taxTotal == null) ? "0" : taxTotal;

        ManualInputEInvoiceTask mManualInputEInvoiceTask = new ManualInputEInvoiceTask();
        mManualInputEInvoiceTask.setInvoiceWriteListener(callback);
        mManualInputEInvoiceTask.execute(data, num, random, activityID, taxTotal);
    }

    /**
     * Manual path that builds an Invoice from the typed fields, fetches the invoice header to
     * learn the seller ban, then continues with the shared detail-and-write routine. Unlike the
     * scan path, it does no local activity-date check; the server's date-range flag on the write
     * reply covers that case.
     */
    public class ManualInputEInvoiceTask extends BaseAsyncTask<String, Void, InvoiceResponse> {

        private final String TAG = getClass().getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogUtils.i(TAG, "手動電子發票登錄作業");
            // Unlike in the scan task, show() is not guarded here.
            dialog.show();
        }

        @Override
        protected InvoiceResponse doInBackground(String... params) {

            LogUtils.i(TAG, "檢查登錄作業輸入參數");
            if (params.length != 5) {
                LogUtils.i(TAG, "登錄作業輸入參數有缺");
                return buildInvoiceResponse(Result.E1);
            }

            String invDate = params[0];
            String invNum = params[1];
            String randomNum = params[2];
            String activityID = params[3];
            String taxTotal = "0";

            try {
                taxTotal = params[4];
            } catch (Exception e) {

            }

            // Starts with the default encrypt value and a false format flag; neither one is
            // checked on this path.
            Invoice invoice = new Invoice();

            // GC stores the typed date as given. Later steps treat it as yyyy/MM/dd, since the
            // not-found request strips '/' from it.
            invoice.setInvDate(invDate, DatePattern.GC);
            invoice.setInvNum(invNum);
            invoice.setRandomNumber(randomNum);
            // If taxTotal is not a valid integer, parseInt throws before setTotal runs, which
            // leaves the tax total at 0 and the total null; the request is still sent.
            try {
                invoice.setTaxTotal(Integer.parseInt(taxTotal));
                invoice.setTotal(taxTotal);
            } catch (Exception e) {

            }

            LogUtils.i(TAG, "透過財政部API取得發票表頭");
            // call.execute() blocks, which is why it runs in doInBackground; any exception from it
            // becomes E0.
            Call<InvoiceBean> call = InvoiceApi.callPostInvoice(invoice);
            Response<InvoiceBean> response;
            try {
                response = call.execute();
            } catch (Exception e) {
                LogUtils.printE(e);
                return buildInvoiceResponse(Result.E0);
            }

            InvoiceBean invoiceBean = response.body();
            // A null body is reported as E11 when the device has no network, and as E5 otherwise.
            if (invoiceBean == null) {
                if (!AppUtils.isNetworkConnect(mContext)) {
                    LogUtils.i(TAG, "網路異常");
                    return buildInvoiceResponse(Result.E11);
                }
                LogUtils.i(TAG, "財政部回傳資料異常");
                return buildInvoiceResponse(Result.E5);
            }

            // The code field must be the string "200"; any other value, including null, gives E6.
            if (!"200".equals(invoiceBean.getCode())) {
                LogUtils.i(TAG, "財政部回傳資料異常 code = " + invoiceBean.getCode());
                return buildInvoiceResponse(Result.E6);
            }

            // An invoice that is not yet confirmed is not rejected. It goes to the not-found
            // registration, which can end in OK2.
            if (!"已確認".equals(invoiceBean.getInvStatus())) {
                LogUtils.i(TAG, String.format("財政部電子發票有誤 invStatus = %s", invoiceBean.getInvStatus()));
                return executeInvoiceNotFoundEWrite(TAG, activityID, invoice);
            }


            // The typed fields carry no seller ban, so it is taken from the header before the
            // detail request is built from this Invoice.
            invoice.setSellerBan(invoiceBean.getSellerBan());

            return executeGetInvoiceDetailAndWriteEInvoice(TAG, activityID, invoice);
        }

        @Override
        protected void onPostExecute(InvoiceResponse result) {
            try {
                dialog.dismiss();
            } catch (Exception e) {

            }
            if (mCallback != null) {
                mCallback.onResponse(result);
            }
        }
    }

    /**
     * Code-only response. It delegates with a null write bean, which selects the plain
     * constructor.
     */
    private InvoiceResponse buildInvoiceResponse(Result result) {
        return buildInvoiceResponse(result, null);
    }

    /**
     * Carries the invoice number, with the invoice's date field passed as storeMessage; in the E3
     * cases that field may hold the activity period text instead of a date. invoice must not be
     * null.
     */
    private InvoiceResponse buildInvoiceResponse(Invoice invoice, Result result) {
        return new InvoiceResponse(result, invoice.mInvNum, invoice.mInvDate);
    }

    /**
     * With a write bean, the response gets the special-seller flag, seller name, hint and original
     * total; without one, only the code is set.
     */
    private InvoiceResponse buildInvoiceResponse(Result result, ACTReceiptEWriteBean eWriteResponse) {
        InvoiceResponse response;
        if (eWriteResponse != null) {
            response = new InvoiceResponse(result,
                    eWriteResponse.isSpecialSeller(),
                    eWriteResponse.getSellerName(),
                    eWriteResponse.getHint(),
                    eWriteResponse.getEleOriginalTotal());
        } else {
            response = new InvoiceResponse(result);
        }

        return response;
    }

    /**
     * 電子發票登錄
     */
    private InvoiceResponse executeGetInvoiceDetailAndWriteEInvoice(String TAG, String activityID, Invoice invoice) {

        // Shared final stage, run on the background thread: request the invoice details, check
        // status, details and buyer ban, look up the seller's address through ApiManager, then
        // post the full write. Each step returns its own Result as soon as it fails, so a later
        // call is made only after every earlier check has passed.
        LogUtils.i(TAG, "透過財政部API取得發票明細");
        Call<InvoiceBean> call = InvoiceApi.callPostInvoiceDetail(invoice);
        Response<InvoiceBean> response;
        try {
            response = call.execute();
        } catch (Exception e) {
            LogUtils.printE(e);
            return buildInvoiceResponse(Result.E0);
        }

        InvoiceBean invoiceBean = response.body();
        if (invoiceBean == null) {
            if (!AppUtils.isNetworkConnect(mContext)) {
                LogUtils.i(TAG, "網路異常");
                return buildInvoiceResponse(Result.E11);
            }
            LogUtils.i(TAG, "財政部回傳資料異常");
            return buildInvoiceResponse(Result.E5);
        }

        if (!"200".equals(invoiceBean.getCode())) {
            LogUtils.i(TAG, "財政部回傳資料異常 code = " + invoiceBean.getCode());
            return buildInvoiceResponse(Result.E6);
        }

        // The same status rule as the header check applies: anything other than 已確認 goes to the
        // not-found registration.
        if (!"已確認".equals(invoiceBean.getInvStatus())) {
            LogUtils.i(TAG, String.format("財政部電子發票有誤 invStatus = %s", invoiceBean.getInvStatus()));
            return executeInvoiceNotFoundEWrite(TAG, activityID, invoice);
        }

        LogUtils.i(TAG, "檢查財政部電子發票明細是否有值");

        // Null details and empty details both give E7; as the log says, the invoice exists but the
        // number or random code may have been entered wrong.
        if (invoiceBean.getDetails() == null) {
            LogUtils.i(TAG, "發票明細資料無回傳，表示發票有開立，但發票號碼或隨機碼可能輸入錯誤");
            return buildInvoiceResponse(Result.E7);
        } else if (invoiceBean.getDetails().size() == 0) {
            LogUtils.i(TAG, "發票明細資料無回傳，表示發票有開立，但發票號碼或隨機碼可能輸入錯誤");
            return buildInvoiceResponse(Result.E7);
        }

        LogUtils.i(TAG, "檢查有無買方統編");
        // A buyer ban counts as present only when it is non-empty and not eight zeros; the QR
        // parser turns a blank buyer field into eight zeros.
        if (!TextUtils.isEmpty(invoiceBean.getBuyerBan()) && !"00000000".equals(invoiceBean.getBuyerBan())) {

            // 法人帳號登入
            if (SharedPreferencesUtils.getInstance().getUserInfoData().getLoginType().equals("legal")) {

                if (SharedPreferencesUtils.getInstance().getUserInfoData().getAccount().equals(invoiceBean.getBuyerBan()) == false) { // 登入的法人統編與登錄買家統編不符
                    return buildInvoiceResponse(Result.E14);
                }
                // 一般帳號登入
            } else {
                LogUtils.i(TAG, "發票有買家統編無法參加本活動!");
                return buildInvoiceResponse(Result.E10);
            }
        }


        LogUtils.i(TAG, "檢查財政部電子發票地址是否為空值或非台中地區發票或地址資料有誤");

        LogUtils.i(TAG, "因財政部電子發票地址為空或非台中地區地址或地址資料有誤，使用內部API取得統一編號對應的店家地址");

        // The location lookup runs for every invoice that reaches this point, keyed by the seller
        // ban from the detail response and by the activity ID.
        Call<BaseBean<ACTReceiptLocationCheckBean>> locationCall = ApiManager.callGetACTReceiptLocationCheck(mContext, invoiceBean.getSellerBan(), activityID);
        Response<BaseBean<ACTReceiptLocationCheckBean>> locationResponse;
        try {
            locationResponse = locationCall.execute();
        } catch (Exception e) {
            LogUtils.printE(e);
            return buildInvoiceResponse(Result.E0);
        }

        BaseBean<ACTReceiptLocationCheckBean> body = locationResponse.body();
        if (body == null) {
            if (!AppUtils.isNetworkConnect(mContext)) {
                LogUtils.i(TAG, "網路異常");
                return buildInvoiceResponse(Result.E11);
            }
            LogUtils.i(TAG, "內部API發生錯誤");
            return buildInvoiceResponse(Result.E9);
        }

        // A successful reply without data gives E9; an unsuccessful reply is treated as an unknown
        // seller ban and gives E4.
        if (body.isSuccess()) {
            if (body.isDataEmpty()) {
                LogUtils.i(TAG, "內部API發生錯誤");
                return buildInvoiceResponse(Result.E9);
            }
        } else {
            LogUtils.i(TAG, "API回傳查無此統編資料");
            return buildInvoiceResponse(Result.E4);
        }

        ACTReceiptLocationCheckBean locationCheck = body.getDatas();
        if (TextUtils.isEmpty(locationCheck.getAddress())) {
            LogUtils.i(TAG, "API回傳地址為空值");
            return buildInvoiceResponse(Result.E4);
        }

        // The address from the lookup replaces whatever seller address the detail response held,
        // and it is the address buildACTReceiptEWrite sends.
        invoiceBean.setSellerAddress(locationCheck.getAddress());

        LogUtils.i(TAG, "登錄電子發票");
        Call<BaseBean<ACTReceiptEWriteBean>> writeCall = ApiManager.callPostACTReceiptEWrite(buildACTReceiptEWrite(activityID, invoice, invoiceBean));
        Response<BaseBean<ACTReceiptEWriteBean>> writeResponse;
        try {
            writeResponse = writeCall.execute();
        } catch (Exception e) {
            LogUtils.printE(e);
            return buildInvoiceResponse(Result.E0);
        }

        BaseBean<ACTReceiptEWriteBean> writeBody = writeResponse.body();
        if (writeBody == null) {
            if (!AppUtils.isNetworkConnect(mContext)) {
                LogUtils.i(TAG, "網路異常");
                return buildInvoiceResponse(Result.E11);
            }
            LogUtils.i(TAG, "內部API發生錯誤");
            return buildInvoiceResponse(Result.E9);
        }

        ACTReceiptEWriteBean actReceiptEWrite = writeBody.getDatas();
        // On success, the response carries the write bean's seller fields and hint so the caller
        // can show them.
        if (writeBody.isSuccess()) {
            return buildInvoiceResponse(Result.OK, actReceiptEWrite);
        } else {
            // Failure flags are checked in a fixed order and the first true one decides: closed
            // registration gives E12, a duplicate in either area gives E8, outside the date range
            // gives E3, and anything else gives E9. For example, a reply flagged both closed and
            // duplicate yields E12.
            if (writeBody.isDataEmpty()) {
                LogUtils.i(TAG, "內部API發生錯誤");
                return buildInvoiceResponse(Result.E9);
            }

            ACTReceiptEWriteBean errorData = writeBody.getDatas();
            if (errorData.isReceiptClose()) {
                LogUtils.i(TAG, "發票模組已關閉");
                return buildInvoiceResponse(Result.E12);
            } else if (errorData.isRepeat()) {
                LogUtils.i(TAG, "資料區發票重複");
                return buildInvoiceResponse(Result.E8);
            } else if (errorData.isRepeatinVerify()) {
                LogUtils.i(TAG, "驗證區發票重複");
                return buildInvoiceResponse(Result.E8);
            } else if (!errorData.isInDateRange()) {
                LogUtils.i(TAG, "不在活動期間內發票");
                return buildInvoiceResponse(invoice, Result.E3);
            } else {
                LogUtils.i(TAG, "內部API發生錯誤");
                return buildInvoiceResponse(Result.E9);
            }
        }
    }

    /**
     * Registers an invoice that the invoice API has not confirmed so it can be checked later;
     * success yields OK2 without seller details. Its failure flags follow the same order and codes
     * as the full write.
     */
    private InvoiceResponse executeInvoiceNotFoundEWrite(String TAG, String activityID, Invoice invoice) {

        Call<BaseBean<ACTReceiptNotFoundEWriteBean>> call = ApiManager.callPostACTReceiptNotFoundEWrite(buildACTReceiptNotFoundEWrite(activityID, invoice));
        Response<BaseBean<ACTReceiptNotFoundEWriteBean>> response;
        try {
            response = call.execute();
        } catch (Exception e) {
            LogUtils.printE(e);
            return buildInvoiceResponse(Result.E0);
        }

        BaseBean<ACTReceiptNotFoundEWriteBean> body = response.body();
        if (body == null) {
            if (!AppUtils.isNetworkConnect(mContext)) {
                LogUtils.i(TAG, "網路異常");
                return buildInvoiceResponse(Result.E11);
            }
            LogUtils.i(TAG, "內部API發生錯誤");
            return buildInvoiceResponse(Result.E9);
        }

        if (body.isSuccess()) {
            LogUtils.i(TAG, "登錄成功，財政部驗證資料中!");
            // Passing null selects the code-only constructor, the same result as
            // buildInvoiceResponse(Result).
            return buildInvoiceResponse(Result.OK2, null);
        } else {
            LogUtils.i(TAG, "登錄資料失敗");
            if (body.isDataEmpty()) {
                LogUtils.i(TAG, "內部API發生錯誤");
                return buildInvoiceResponse(Result.E9);
            }

            ACTReceiptNotFoundEWriteBean errorData = body.getDatas();
            if (errorData.isReceiptClose()) {
                LogUtils.i(TAG, "發票模組已關閉");
                return buildInvoiceResponse(Result.E12);
            } else if (errorData.isRepeat()) {
                LogUtils.i(TAG, "資料區發票重複");
                return buildInvoiceResponse(Result.E8);
            } else if (errorData.isRepeatinVerify()) {
                LogUtils.i(TAG, "驗證區發票重複");
                return buildInvoiceResponse(Result.E8);
            } else if (!errorData.isinDateRange()) {
                LogUtils.i(TAG, "不在活動區間內");
                return buildInvoiceResponse(invoice, Result.E3);
            } else {
                LogUtils.i(TAG, "內部API發生錯誤");
                return buildInvoiceResponse(Result.E9);
            }
        }
    }

    /**
     * Parses scanned QR text into an Invoice. Its fields are filled only on a match; for empty or
     * non-matching text it returns an Invoice with isFormatCorrect false.
     */
    public Invoice checkInvoiceQRcode(String qrcode) {

        Invoice item = new Invoice();

        if (!TextUtils.isEmpty(qrcode)) {

            Matcher matcher = invPattern.matcher(qrcode);
            // groupCount reports the pattern's group count, which is eight for invPattern, so the
            // branch is decided by find().
            if (matcher.find() && matcher.groupCount() == 8) {

                item.setInvNum(matcher.group(1));
                // Group 2 is a seven-digit year-month-day with a three-digit year, which
                // setInvDate converts to yyyy/MM/dd.
                item.setInvDate(matcher.group(2), DatePattern.CC);
                item.setRandomNumber(matcher.group(3));
                // The total is kept as the raw eight-hex-digit string, while group 5 is converted
                // to an int.
                item.setTotal(matcher.group(4));
                // For example, "000003E8" gives 1000. parseInt throws NumberFormatException for
                // values above 7FFFFFFF, and that exception propagates out of this method.
                item.setTaxTotal(item.hex2Decimal(matcher.group(5)));
                // A blank buyer field of eight spaces becomes "00000000", which the buyer-ban
                // check treats as no buyer.
                item.setBuyerBan(matcher.group(6).replace(" ", "0"));
                item.setSellerBan(matcher.group(7));

                // Only a tail of exactly 24 characters replaces the default encrypt value; longer
                // or shorter tails keep the default.
                if (matcher.group(8).length() == 24) {
                    item.setEncrypt(matcher.group(8));
                }

                item.setFormatCorrect(true);
            }

        }

        return item;
    }

    /**
     * Inclusive range check. The activity bounds are parsed as yyyy-MM-dd'T'HH:mm:ss and the
     * invoice date as yyyy/MM/dd at midnight. A start at T00:00:00 therefore accepts invoices
     * dated that day, and an end at T23:59:59 accepts invoices dated on the end day.
     */
    public boolean checkInvoiceDuringTheActivity(Invoice invoice, String start, String end) {

        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return false;
        }

        Date s = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", start);
        Date e = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", end);
        Date i = SimpleDateFormatUtils.stringToDate("yyyy/MM/dd", invoice.getInvDate());

        if (s.getTime() <= i.getTime() && i.getTime() <= e.getTime()) {
            return true;
        }

        return false;
    }

    /**
     * True only for a non-empty address that contains 台中 or 臺中; for example, an address beginning
     * with 臺中市 matches.
     */
    public static boolean checkInvoiceSellerAddressInTaichung(String address) {
        return !TextUtils.isEmpty(address) && invInTaichungPattern.matcher(address).find();
    }

    /**
     * Request for the not-found registration. The date is sent without slashes, so yyyy/MM/dd
     * becomes eight digits, and the total sent is the integer tax total.
     */
    private ACTReceiptNotFoundEWriteBean buildACTReceiptNotFoundEWrite(String activityID, Invoice invoice) {
        ACTReceiptNotFoundEWriteBean bean = new ACTReceiptNotFoundEWriteBean();
        bean.setLang(AppUtils.getLanguage());
        bean.setActivityID(activityID);
        bean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        bean.setReceiptNumber(invoice.getInvNum());
        bean.setReceiptDate(invoice.getInvDate().replace("/", ""));
        bean.setReceiptRandomCode(invoice.getRandomNumber());
        bean.setTotal(invoice.getTaxTotal());
        return bean;
    }

    /**
     * Most fields come from the detail response, but the random code and the total come from the
     * local Invoice, i.e. the values that were scanned or typed. The seller address is the one set
     * from the location lookup.
     */
    private ACTReceiptEWriteBean buildACTReceiptEWrite(String activityID, Invoice invoice, InvoiceBean invoiceBean) {
        ACTReceiptEWriteBean eWriteBean = new ACTReceiptEWriteBean();
        eWriteBean.setAuth_token(AppUtils.getAuthToken());
        eWriteBean.setLang(AppUtils.getLanguage());
        eWriteBean.setType("ElectronicE");
        eWriteBean.setActivityID(activityID);
        eWriteBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        eWriteBean.setReceiptNumber(invoiceBean.getInvNum());
        eWriteBean.setReceiptDate(invoiceBean.getInvDate());
        eWriteBean.setReceiptTime(invoiceBean.getInvoiceTime());
        eWriteBean.setReceiptPeriod(invoiceBean.getInvPeriod());
        eWriteBean.setSellerBan(invoiceBean.getSellerBan());
        eWriteBean.setSellerName(invoiceBean.getSellerName());
        eWriteBean.setSellerAddress(invoiceBean.getSellerAddress());
        eWriteBean.setBuyerBan(invoiceBean.getBuyerBan());

        eWriteBean.setReceiptRandomCode(invoice.getRandomNumber());
        eWriteBean.setTotal(invoice.getTaxTotal());

        eWriteBean.setCurrency(invoiceBean.getCurrency());

        // Detail rows are copied one to one and in order; with null or empty details, the list is
        // left unset.
        if (invoiceBean.getDetails() != null && invoiceBean.getDetails().size() > 0) {

            List<ACTReceiptEWriteBean.DetailList> detailLists = new ArrayList<>();

            for (InvoiceBean.Details details : invoiceBean.getDetails()) {
                ACTReceiptEWriteBean.DetailList detailList = new ACTReceiptEWriteBean.DetailList();
                detailList.setRowNum(details.getRowNum());
                detailList.setDescription(details.getDescription());
                detailList.setQuantity(details.getQuantity());
                detailList.setUnitPrice(details.getUnitPrice());
                detailList.setAmount(details.getAmount());
                detailLists.add(detailList);
            }

            eWriteBean.setDetailList(detailLists);
        }

        return eWriteBean;
    }

    /**
     * Mutable holder filled either by checkInvoiceQRcode or by the manual task, then read by the
     * InvoiceApi calls and the request builders. Being an inner class, each instance belongs to an
     * InvoiceManager.
     */
    public class Invoice {

        private String mInvNum;
        private String mInvDate;
        private String mRandomNumber;
        private String mTotal;
        private int mTaxTotal;
        private String mBuyerBan;
        private String mSellerBan;
        /**
         * Default encrypt value, kept unless a QR code supplies a 24-character one.
         */
        private String mEncrypt = "AAAAAAAAAAAAAAAAAAAAAA==";
        /**
         * Set to true only by checkInvoiceQRcode after a full pattern match.
         */
        private boolean mIsFormatCorrect = false;

        public String getInvNum() {
            return mInvNum;
        }

        public void setInvNum(String invNum) {
            mInvNum = invNum;
        }

        public String getInvDate() {
            return mInvDate;
        }

        public void setInvDate(String invDate, DatePattern format) {
            // For CC, adding 19110000 to the seven-digit number adds 1911 to the year; for
            // example, year 112 becomes 2023. The yyyyMMdd result is then reformatted to
            // yyyy/MM/dd. When no seven-digit run is found, mInvDate is left unchanged.
            if (format == DatePattern.CC) { //用來判斷民國日期轉西元年
                Pattern dateCCPattern = Pattern.compile("[0-9]{7}");
                if (dateCCPattern.matcher(invDate).find()) {
                    mInvDate = SimpleDateFormatUtils.stringToString("yyyyMMdd", "yyyy/MM/dd",
                            String.valueOf(Integer.parseInt(invDate) + 19110000));
                }
            } else {
                mInvDate = invDate;
            }
        }

        public String getRandomNumber() {
            return mRandomNumber;
        }

        public void setRandomNumber(String randomNumber) {
            mRandomNumber = randomNumber;
        }

        public String getTotal() {
            return mTotal;
        }

        public void setTotal(String total) {
            mTotal = total;
        }

        public int getTaxTotal() {
            return mTaxTotal;
        }

        public void setTaxTotal(int taxTotal) {
            mTaxTotal = taxTotal;
        }

        public String getBuyerBan() {
            return mBuyerBan;
        }

        public void setBuyerBan(String buyerBan) {
            mBuyerBan = buyerBan;
        }

        public String getSellerBan() {
            return mSellerBan;
        }

        public void setSellerBan(String sellerBan) {
            mSellerBan = sellerBan;
        }

        public String getEncrypt() {
            return mEncrypt;
        }

        public void setEncrypt(String encrypt) {
            mEncrypt = encrypt;
        }

        public boolean isFormatCorrect() {
            return mIsFormatCorrect;
        }

        public void setFormatCorrect(boolean formatCorrect) {
            mIsFormatCorrect = formatCorrect;
        }

        /**
         * Parses base-16 text; it throws NumberFormatException for non-hex text or for values
         * above 7FFFFFFF.
         */
        public int hex2Decimal(String s) {
            return Integer.parseInt(s, 16);
        }

    }

    /**
     * Result handed to InvoiceWriteListener. Which fields are set depends on the constructor: the
     * code only, an invoice number with a message, or the seller details from a successful write.
     */
    public class InvoiceResponse {

        public Result result;
        public String mInvNum;
        public String storeMessage;
        public String storeName;
        /**
         * Defaults to false, so only a successful full write can make it true.
         */
        public boolean isSpecialStore = false;
        public String totalAmount;

        public InvoiceResponse(Result result) {
            this.result = result;
        }

        public InvoiceResponse(Result result, String invNum, String message) {
            this.mInvNum = invNum;
            this.result = result;
            this.storeMessage = message;
        }

        public InvoiceResponse(Result result, boolean isSpecialStore, String storeName, String storeMessage, String totalAmount) {
            this.result = result;
            this.isSpecialStore = isSpecialStore;
            this.storeName = storeName;
            this.storeMessage = storeMessage;
            this.totalAmount = totalAmount;
        }
    }
}
