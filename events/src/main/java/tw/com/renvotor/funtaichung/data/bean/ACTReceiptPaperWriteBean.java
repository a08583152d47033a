/*
 * Carries one paper receipt's activity, store, user, date, amount and receipt number, plus
 * MultipleTotal and two boolean flags, as a plain bean. Unlike ACTReceiptNotFoundEWriteBean it has
 * no @SerializedName annotations, so the field names as written are the only names it offers. The
 * token and language get defaults at construction: the token comes from AppUtils.getAuthToken() at
 * that moment, and the language is "tw".
 */
package tw.com.renvotor.funtaichung.data.bean;

import tw.com.renvotor.funtaichung.utils.AppUtils;

public class ACTReceiptPaperWriteBean {
    private String auth_token = AppUtils.getAuthToken();
    /**
     * Because of this default, a caller that never calls setLang still holds a language value,
     * whereas the same field in ACTReceiptNotFoundEWriteBean starts null.
     */
    private String Lang = "tw";
    private String ActivityID;
    private String StoreID;
    private String UserID;
    private String ReceiptDate;
    /**
     * Total is a String while MultipleTotal is an int, so callers convert the amount to text
     * before setTotal, and this class makes no numeric check on it.
     */
    private String Total;
    private String ReceiptNumber;
    private int MultipleTotal;
    private boolean IsinDateRange;
    private boolean IsReceiptClose;

    public String getLang() {
        return Lang;
    }

    public void setLang(String lang) {
        Lang = lang;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getReceiptDate() {
        return ReceiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        ReceiptDate = receiptDate;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public int getMultipleTotal() {
        return MultipleTotal;
    }

    public void setMultipleTotal(int multipleTotal) {
        MultipleTotal = multipleTotal;
    }

    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        ReceiptNumber = receiptNumber;
    }

    public boolean isIsinDateRange() {
        return IsinDateRange;
    }

    public void setIsinDateRange(boolean isinDateRange) {
        IsinDateRange = isinDateRange;
    }

    public boolean isReceiptClose() {
        return IsReceiptClose;
    }

    public void setReceiptClose(boolean receiptClose) {
        IsReceiptClose = receiptClose;
    }
}
