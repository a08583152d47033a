/*
 * Holds the String fields for a verification-code request: the same five keys as
 * ForgetPasswordBean, without pd and pdr and without Serializable, so Java serialization rejects
 * it as it stands.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class ForgetPasswordSendBean  {


    /**
     * auth_token :
     * Lang : tw
     * CellPhone :
     * Email :
     * VerifyCode :
     */

    private String auth_token;
    private String Lang;
    private String CellPhone;
    private String Email;
    private String VerifyCode;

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

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String CellPhone) {
        this.CellPhone = CellPhone;
    }

    /**
     * Written on one line but behaves like the other getters, returning null until setEmail is
     * called.
     */
    public String getEmail() { return Email; }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String VerifyCode) {
        this.VerifyCode = VerifyCode;
    }
}
