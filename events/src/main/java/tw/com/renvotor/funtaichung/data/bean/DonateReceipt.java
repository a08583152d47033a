/*
 * Request holder for donating one receipt: token, language, user ID, receipt number and ID, a
 * donate code and a send flag. All are read and written through plain accessors with no checks.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class DonateReceipt {
    private String auth_token;

    private String Lang;
    private String UserID;
    private String ReceiptNumber;
    private String ReceiptID;
    private String donateCode;
    /**
     * sendFlag is a boxed Boolean, so it has three states: null when unset, true or false.
     * Unboxing it into a boolean while it is null throws NullPointerException, so test for null
     * first.
     */
    private Boolean sendFlag;

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getLang() {
        return Lang;
    }

    public void setLang(String lang) {
        Lang = lang;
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

    public String getReceiptID() {
        return ReceiptID;
    }

    public void setReceiptID(String receiptID) {
        ReceiptID = receiptID;
    }

    public String getDonateCode() {
        return donateCode;
    }

    public void setDonateCode(String donateCode) {
        this.donateCode = donateCode;
    }

    public Boolean getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(Boolean sendFlag) {
        this.sendFlag = sendFlag;
    }
}
