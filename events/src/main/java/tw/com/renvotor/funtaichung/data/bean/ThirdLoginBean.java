/*
 * Holds the data for a login through a third-party account as plain mutable fields, each read and
 * written through its own getter and setter, with no validation or copying of values. No
 * constructor sets anything, so every String field starts as null and IsFirstRegister starts as
 * false. A caller fills an instance through the setters, and other code reads it back through the
 * getters.
 */
package tw.com.renvotor.funtaichung.data.bean;

/**
 * 第三方登入的資料
 *
 */
public class ThirdLoginBean {
    /**
     * These constants name two login-type values, but LoginType is a free String. They are
     * reference values for callers to compare against or pass to setLoginType.
     */
    public static final String LOGIN_TYPE_FACEBOOK = "facebook";
    public static final String LOGIN_TYPE_GOOGLE = "google";

    private String Lang;                //語言
    private String UserID;              //會員代碼
    private String UserName;            //會員姓名
    private String Email;               //電子郵件
    private String CellPhone;           //手機號碼
    private String AccessToken;         // 社群編號 (facebook / google)
    private String LoginType;           // 登入方式
    private String PhoneToken;          // 推播
    private String PhoneType;
    private String Town;                //里別
    private String RegisterSource;
    private boolean IsFirstRegister;
    private String tcpassAccessToken;
    private String auth_token;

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

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getLoginType() {
        return LoginType;
    }

    /**
     * Stores any string as given, null included; nothing checks it against LOGIN_TYPE_FACEBOOK or
     * LOGIN_TYPE_GOOGLE.
     */
    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getPhoneToken() {
        return PhoneToken;
    }

    public void setPhoneToken(String phoneToken) {
        PhoneToken = phoneToken;
    }

    public String getPhoneType() {
        return PhoneType;
    }

    public void setPhoneType(String phoneType) {
        PhoneType = phoneType;
    }

    public String getTown() {
        return Town;
    }

    public void setTown(String town) {
        Town = town;
    }

    public String getRegisterSource() {
        return RegisterSource;
    }

    public void setRegisterSource(String registerSource) {
        RegisterSource = registerSource;
    }

    /**
     * The boolean accessors drop the field's Is prefix: isFirstRegister and setFirstRegister read
     * and write IsFirstRegister, which is false on a new instance.
     */
    public boolean isFirstRegister() {
        return IsFirstRegister;
    }

    public void setFirstRegister(boolean firstRegister) {
        IsFirstRegister = firstRegister;
    }

    public String getTcpassAccessToken() {
        return tcpassAccessToken;
    }

    public void setTcpassAccessToken(String tcpassAccessToken) {
        this.tcpassAccessToken = tcpassAccessToken;

    }
}
