/*
 * Holds a shorter receipt write request than ACTReceiptEWriteBean: identifiers, receipt number,
 * date, period, seller fields, a total and four flags, with no line items. The auth token is read
 * from AppUtils.getAuthToken() when the object is constructed and keeps that value unless
 * setAuth_token replaces it.
 */
package tw.com.renvotor.funtaichung.data.bean;

import tw.com.renvotor.funtaichung.utils.AppUtils;

public class ACTReceiptHWriteBean {

    /**
     * Captured once per instance, so building the bean before a token is available leaves whatever
     * getAuthToken returned at that time in place.
     */
    private String auth_token = AppUtils.getAuthToken();
    private String Lang;
    private String ActivityID;
    private String UserID;
    private String ReceiptNumber;
    private String ReceiptDate;
    private String ReceiptPeriod;
    private String SellerBan;
    private String SellerName;
    /**
     * Stored as text, unlike the int Total of the other write beans, so "150" is kept exactly as
     * given. Code that converts it needs Integer.parseInt or similar and must handle non-numeric
     * input.
     */
    private String Total;
    /**
     * All four flags are primitives that start false and are set one by one; nothing here derives
     * one from another.
     */
    private boolean IsRepeat;
    private boolean IsRepeatinVerify;
    private boolean IsinDateRange;
    private boolean IsReceiptClose;

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getLang() {
        return Lang;
    }

    public void setLang(String Lang) {
        this.Lang = Lang;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    public void setReceiptNumber(String ReceiptNumber) {
        this.ReceiptNumber = ReceiptNumber;
    }

    public String getReceiptDate() {
        return ReceiptDate;
    }

    public void setReceiptDate(String ReceiptDate) {
        this.ReceiptDate = ReceiptDate;
    }

    public String getReceiptPeriod() {
        return ReceiptPeriod;
    }

    public void setReceiptPeriod(String ReceiptPeriod) {
        this.ReceiptPeriod = ReceiptPeriod;
    }

    public String getSellerBan() {
        return SellerBan;
    }

    public void setSellerBan(String SellerBan) {
        this.SellerBan = SellerBan;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String SellerName) {
        this.SellerName = SellerName;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public boolean isRepeat() {
        return IsRepeat;
    }

    public void setIsRepeat(boolean IsRepeat) {
        this.IsRepeat = IsRepeat;
    }

    public boolean isRepeatinVerify() {
        return IsRepeatinVerify;
    }

    public void setRepeatinVerify(boolean IsRepeatinVerify) {
        this.IsRepeatinVerify = IsRepeatinVerify;
    }

    public boolean isInDateRange() {
        return IsinDateRange;
    }

    public void setIsinDateRange(boolean IsinDateRange) {
        this.IsinDateRange = IsinDateRange;
    }

    public boolean isReceiptClose() {
        return IsReceiptClose;
    }

    public void setReceiptClose(boolean ReceiptClose) {
        IsReceiptClose = ReceiptClose;
    }
}
