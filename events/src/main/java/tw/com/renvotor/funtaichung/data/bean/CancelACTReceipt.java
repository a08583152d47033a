/*
 * Request holder for cancelling one receipt in an activity: token, language, activity and user
 * IDs, the receipt's ID and number, and a reason ID. All are strings set and read through plain
 * accessors with no checks. Both ReceiptID and ReceiptNumber are carried, and this class does not
 * link or compare them.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class CancelACTReceipt {
    private String auth_token;

    private String Lang;
    private String ActivityID;
    private String UserID;
    private String ReceiptID;
    private String ReceiptNumber;
    /**
     * ReasonID is kept as an opaque string; nothing here restricts its values.
     */
    private String ReasonID;

    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        ReceiptNumber = receiptNumber;
    }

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

    public String getReceiptID() {
        return ReceiptID;
    }

    public void setReceiptID(String receiptID) {
        ReceiptID = receiptID;
    }

    public String getReasonID() {
        return ReasonID;
    }

    public void setReasonID(String reasonID) {
        ReasonID = reasonID;
    }
}
