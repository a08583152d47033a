/*
 * Carries an auth_token, Lang, UserID and RecommendCode together with two existence flags, all as
 * mutable fields with plain accessors and no constructor logic. The String fields start as null
 * and both flags as false, so an instance reads as neither existing until the flags are set.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class ThirdLoginRecommendBean {
    private String auth_token;
    private String Lang;
    private String UserID;
    private String RecommendCode;
    private boolean UserIsExisit;
    private boolean RecommendIsExisit;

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

    public String getRecommendCode() {
        return RecommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        RecommendCode = recommendCode;
    }

    /**
     * Accessor names keep the field spelling as it stands, Exisit included, with an is prefix
     * added.
     */
    public boolean isUserIsExisit() {
        return UserIsExisit;
    }

    public void setUserIsExisit(boolean userIsExisit) {
        UserIsExisit = userIsExisit;
    }

    public boolean isRecommendIsExisit() {
        return RecommendIsExisit;
    }

    public void setRecommendIsExisit(boolean recommendIsExisit) {
        RecommendIsExisit = recommendIsExisit;
    }
}
