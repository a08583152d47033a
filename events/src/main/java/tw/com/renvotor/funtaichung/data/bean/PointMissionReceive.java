/*
 * Holds one point-mission record, with each field mapped by Gson's SerializedName to the JSON key
 * in its annotation. Only authToken differs from its key, auth_token; every other field has the
 * same name as its key.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

/**
 * auth_token : [AUTH_TOKEN]
 * Lang : zh-TW
 * ActivityID : 53837f9ed29b4c76b24a18d8b634b7fa
 * MissionID : 530aa9d4auRCpfuqC6SbB365bf357f0b9c008ffc2ce23
 * UserID : [USER_ID]
 * RestPoint : 25
 * Status : placed
 */

public class PointMissionReceive {


    /**
     * Unlike Lottery, this class does not fill in the token at construction, so it stays null
     * until setAuthToken is called.
     */
    @SerializedName("auth_token")
    private String authToken;
    @SerializedName("Lang")
    private String Lang;
    @SerializedName("ActivityID")
    private String ActivityID;
    @SerializedName("MissionID")
    private String MissionID;
    @SerializedName("UserID")
    private String UserID;
    /**
     * RestPoint is an int, 25 in the sample, so a value never set reads 0 rather than null, and
     * callers cannot tell an unset value from a real zero.
     */
    @SerializedName("RestPoint")
    private int RestPoint;
    /**
     * Status is free text, placed in the sample; nothing here checks it.
     */
    @SerializedName("Status")
    private String Status;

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

    public String getMissionID() {
        return MissionID;
    }

    public void setMissionID(String MissionID) {
        this.MissionID = MissionID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public int getRestPoint() {
        return RestPoint;
    }

    public void setRestPoint(int RestPoint) {
        this.RestPoint = RestPoint;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
