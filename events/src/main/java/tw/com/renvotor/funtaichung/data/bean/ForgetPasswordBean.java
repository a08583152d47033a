/*
 * Carries a password-reset request as seven String properties, set and read one by one through
 * plain getters and setters with no checks, so any field not set stays null. Compared with
 * ForgetPasswordSendBean it adds the pd and pdr fields and implements Serializable.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * Java serialization works here because every field is a String.
 */
public class ForgetPasswordBean implements Serializable{


    /**
     * auth_token :
     * Lang : tw
     * CellPhone :
     * Email :
     * VerifyCode :
     * pd :
     * pdr :
     */

    private String auth_token;
    /**
     * The doc comment above gives tw as this field's sample value; nothing in this class checks
     * it.
     */
    private String Lang;
    private String CellPhone;
    private String Email;
    private String VerifyCode;
    private String pd;
    private String pdr;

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

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String CellPhone) {
        this.CellPhone = CellPhone;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getPdr() {
        return pdr;
    }

    public void setPdr(String pdr) {
        this.pdr = pdr;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String VerifyCode) {
        this.VerifyCode = VerifyCode;
    }
}
