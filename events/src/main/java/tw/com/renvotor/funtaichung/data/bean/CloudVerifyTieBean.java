package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * Binding a cloud invoice carrier: the request (Lang, Phone, UserID, Verify) and the reply (Code
 * "200" bound, "910"/"807" refused, Msg, CKey = Base64 "cardNo,verifyCode"). Also posted on
 * EventBus once bound.
 */
public class CloudVerifyTieBean implements Serializable {

    private String Lang;
    private String Phone;
    private String UserID;
    private String Verify;
    private String Code;
    private String Msg;
    private String CKey;

    public void setLang(String lang) {
        Lang = lang;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setVerify(String verify) {
        Verify = verify;
    }

    public String getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public String getCKey() {
        return CKey;
    }

    public void setCKey(String CKey) {
        this.CKey = CKey;
    }
}
