/*
 * Holds the same contact-form strings as ACT_ConTactUs minus the user ID and category, in private
 * fields behind plain getters and setters with no validation; unset fields stay null.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class ACT_ConTactusImageUpload {

    private String auth_token;

    private String Lang;
    private String ActivityID;

    private String UserName;
    private String Email;
    private String Phone;
    private String Title;
    private String Content;
    private String fileID;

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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    /**
     * Declared return type is Object though the field is a String, so callers need a cast or
     * toString() to use it as text; an unset field returns null.
     */
    public Object getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }
}
