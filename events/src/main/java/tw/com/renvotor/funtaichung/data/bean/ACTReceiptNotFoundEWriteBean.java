/*
 * Gathers one receipt submission for Gson: activity and user IDs, receipt number, date, random
 * code, a total and four boolean flags. The @SerializedName annotations fix each JSON key, so
 * renaming a Java field does not change the wire format. Gson reads and writes fields directly, so
 * accessor names such as setReceiptClose for IsReceiptClose do not affect the JSON. The auth token
 * is read from AppUtils.getAuthToken() when the object is constructed, so a later token change is
 * not picked up unless setAuthToken is called.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import tw.com.renvotor.funtaichung.utils.AppUtils;

public class ACTReceiptNotFoundEWriteBean {

    /**
     * The Java name authToken differs from the key, so this annotation is what makes the token
     * appear as "auth_token".
     */
    @SerializedName("auth_token")
    private String authToken = AppUtils.getAuthToken();
    /**
     * Lang has no default here and stays null until setLang is called.
     */
    @SerializedName("Lang")
    private String Lang;
    @SerializedName("ActivityID")
    private String ActivityID;
    @SerializedName("UserID")
    private String UserID;
    @SerializedName("ReceiptNumber")
    private String ReceiptNumber;
    @SerializedName("ReceiptDate")
    private String ReceiptDate;
    @SerializedName("ReceiptRandomCode")
    private String ReceiptRandomCode;
    /**
     * The four flags start false and Total starts at 0 when nothing assigns them, so an unset
     * total cannot be told apart from a total of zero.
     */
    @SerializedName("IsRepeat")
    private boolean IsRepeat;
    @SerializedName("IsRepeatinVerify")
    private boolean IsRepeatinVerify;
    @SerializedName("IsinDateRange")
    private boolean IsinDateRange;
    @SerializedName("IsReceiptClose")
    private boolean IsReceiptClose;
    @SerializedName("Total")
    private int Total;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        ReceiptNumber = receiptNumber;
    }

    public String getReceiptDate() {
        return ReceiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        ReceiptDate = receiptDate;
    }

    public String getReceiptRandomCode() {
        return ReceiptRandomCode;
    }

    public void setReceiptRandomCode(String receiptRandomCode) {
        ReceiptRandomCode = receiptRandomCode;
    }

    public boolean isRepeat() {
        return IsRepeat;
    }

    public void setIsRepeat(boolean isRepeat) {
        IsRepeat = isRepeat;
    }

    public boolean isRepeatinVerify() {
        return IsRepeatinVerify;
    }

    public void setIsRepeatinVerify(boolean isRepeatinVerify) {
        IsRepeatinVerify = isRepeatinVerify;
    }

    public boolean isinDateRange() {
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

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }
}
