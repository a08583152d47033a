/*
 * Holds a login request's fields as plain properties and defines six login-type tags as string
 * constants. No field in this class holds a login type, and nothing checks the values passed to
 * the setters.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class Login {

    /**
     * Each constant is a lowercase string, for example TYPE_TCPASS holds tcpass, so comparisons
     * made with equals are case-sensitive.
     */
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_GUEST = "guest";
    public static final String TYPE_FACEBOOK = "facebook";
    public static final String TYPE_TCPASS = "tcpass";
    public static final String TYPE_GOOGLE = "google";
    public static final String TYPE_LEGAL = "legal";


    private String auth_token;
    private String Lang;
    private String acct;
    private String pd;
    private String UserID;
    private String phonetoken;
    private String phonetype;
    private String FromActivityID;
    /**
     * A primitive boolean, so it reads false until setFirstRegister(true) is called.
     */
    private boolean IsFirstRegister;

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

    public String getAcct() {
        return acct;
    }

    public void setAcct(String acct) {
        this.acct = acct;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getPhonetoken() {
        return phonetoken;
    }

    public void setPhonetoken(String phonetoken) {
        this.phonetoken = phonetoken;
    }

    public String getPhonetype() {
        return phonetype;
    }

    public void setPhonetype(String phonetype) {
        this.phonetype = phonetype;
    }

    /**
     * The getter drops the Is prefix of the field name, giving isFirstRegister rather than
     * isIsFirstRegister.
     */
    public boolean isFirstRegister() {
        return IsFirstRegister;
    }

    public void setFirstRegister(boolean firstRegister) {
        IsFirstRegister = firstRegister;
    }
}
