/*
 * Holds the IDs, lottery code, token and language for one lottery award as plain mutable strings,
 * each read and written through its own getter and setter. It implements Serializable so an
 * instance can go through Java serialization. No serialVersionUID is declared, so the JVM computes
 * one from the class shape, and adding or removing fields makes instances written before the
 * change unreadable afterward.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

public class ACTReceiptLotteryAwardBean implements Serializable {
    public String ActivityID;
    public String UserID;
    public String AwardID;
    public String pasd;
    public String LotteryCode;//抽獎代碼
    /**
     * Unlike the five public fields above, auth_token and Lang are private, so code outside the
     * class reaches them only through their accessors.
     */
    private String auth_token;
    private String Lang;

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

    public String getAwardID() {
        return AwardID;
    }

    public void setAwardID(String awardID) {
        AwardID = awardID;
    }

    public String getPasd() {
        return pasd;
    }

    public void setPasd(String pasd) {
        this.pasd = pasd;
    }

    public String getLotteryCode() {
        return LotteryCode;
    }

    public void setLotteryCode(String lotteryCode) {
        LotteryCode = lotteryCode;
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
}
