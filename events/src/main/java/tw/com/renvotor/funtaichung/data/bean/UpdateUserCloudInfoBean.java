/*
 * Groups an auth_token, Lang, UserID and CKey as mutable String fields with plain getters and
 * setters; each field stays null until its setter is called, and no setter checks or copies its
 * value.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class UpdateUserCloudInfoBean {
    private String auth_token;
    private String Lang;
    private String UserID;
    private String CKey;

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

    public String getCKey() {
        return CKey;
    }

    public void setCKey(String CKey) {
        this.CKey = CKey;
    }
}
