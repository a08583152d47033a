/*
 * Holds four strings for a request, each with a plain getter and setter and no checks; CellPhone
 * and Email are independent, so either or both may be set, and unset ones stay null.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class SendSMSBean {

    private String auth_token;

    private String Lang;

    private String CellPhone;
    private String Email;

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

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
