/*
 * Groups an auth_token, Lang, ActivityID and UserID as mutable String fields with plain getters
 * and setters. Each field stays null until set, and values are stored exactly as passed, null
 * included.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class UpdateVerifyandCloudBean {
    private String auth_token;
    private String Lang;
    private String ActivityID;
    private String UserID;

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
}
