/*
 * Carries a gift-box record for an activity, mapped to JSON by Gson through the @SerializedName
 * keys, together with per-gift rows in lstGiftBoxExtend. The outer object holds auth token,
 * language, activity and user ids alongside the box id, image path, award points and a total. Each
 * nested row holds one gift's id, amount, stage and status. Every value except Total is kept as a
 * string, so callers parse numbers themselves.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 活動 禮盒
 */
public class ACTGiftBoxBean {

    /**
     * auth_token : string
     * Lang : string
     * ActivityID : string
     * UserID : string
     * GiftBoxID : string
     * GIF_Path : string
     * AwardPoint : string
     * Total : 0
     * lstGiftBoxExtend : [{"ActivityID":"string","GiftID":"string","Amount":"string","Stage":"string","Status":"string"}]
     */

    @SerializedName("auth_token")
    private String authToken;
    @SerializedName("Lang")
    private String Lang;
    @SerializedName("ActivityID")
    private String ActivityID;
    @SerializedName("UserID")
    private String UserID;
    @SerializedName("GiftBoxID")
    private String GiftBoxID;
    /**
     * The JSON key is "GIF_Path" while the Java name drops the underscore, so the getter is
     * getGIFPath.
     */
    @SerializedName("GIF_Path")
    private String GIFPath;
    /**
     * AwardPoint arrives as text, not a number; convert it before doing arithmetic.
     */
    @SerializedName("AwardPoint")
    private String AwardPoint;
    /**
     * Total is the only numeric field, and Gson leaves it at 0 when the key is absent.
     */
    @SerializedName("Total")
    private int Total;
    /**
     * Null rather than empty when the JSON has no lstGiftBoxExtend key, so check it before
     * iterating.
     */
    @SerializedName("lstGiftBoxExtend")
    private List<LstGiftBoxExtend> lstGiftBoxExtend;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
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

    public String getGiftBoxID() {
        return GiftBoxID;
    }

    public void setGiftBoxID(String GiftBoxID) {
        this.GiftBoxID = GiftBoxID;
    }

    public String getGIFPath() {
        return GIFPath;
    }

    public void setGIFPath(String GIFPath) {
        this.GIFPath = GIFPath;
    }

    public String getAwardPoint() {
        return AwardPoint;
    }

    public void setAwardPoint(String AwardPoint) {
        this.AwardPoint = AwardPoint;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public List<LstGiftBoxExtend> getLstGiftBoxExtend() {
        return lstGiftBoxExtend;
    }

    public void setLstGiftBoxExtend(List<LstGiftBoxExtend> lstGiftBoxExtend) {
        this.lstGiftBoxExtend = lstGiftBoxExtend;
    }

    /**
     * One gift row in the box. It carries its own ActivityID, and Amount, Stage and Status are all
     * strings.
     */
    public static class LstGiftBoxExtend {
        /**
         * ActivityID : string
         * GiftID : string
         * Amount : string
         * Stage : string
         * Status : string
         */

        @SerializedName("ActivityID")
        private String ActivityID;
        @SerializedName("GiftID")
        private String GiftID;
        @SerializedName("Amount")
        private String Amount;
        @SerializedName("Stage")
        private String Stage;
        @SerializedName("Status")
        private String Status;

        public String getActivityID() {
            return ActivityID;
        }

        public void setActivityID(String ActivityID) {
            this.ActivityID = ActivityID;
        }

        public String getGiftID() {
            return GiftID;
        }

        public void setGiftID(String GiftID) {
            this.GiftID = GiftID;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }

        public String getStage() {
            return Stage;
        }

        public void setStage(String Stage) {
            this.Stage = Stage;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }


}
