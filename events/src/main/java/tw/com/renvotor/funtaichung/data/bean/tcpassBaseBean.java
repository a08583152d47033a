package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * Reply of the e-service login server's login and consent calls (no envelope). The user name and
 * password are kept on it by the app while the consent dialog is open.
 */
public class tcpassBaseBean implements Serializable {

    private String status;
    private Boolean consented;
    private String access_token;
    private String username;
    private String password;

    public String getStatus() {
        return status;
    }

    public Boolean getConsented() {
        return consented;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
