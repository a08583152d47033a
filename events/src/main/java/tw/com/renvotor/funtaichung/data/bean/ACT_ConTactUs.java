/*
 * Mutable holder for one contact-form submission: token, language, activity, the sender's name,
 * email and phone, the message title and body, an attached file's ID, a user ID and a category.
 * All of these are plain strings with no checks. Each field is written and read only through its
 * paired setter and getter, and any field never set stays null.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class ACT_ConTactUs {
    private String auth_token;

    private String Lang;
    private String ActivityID;

    private String UserName;
    private String Email;
    private String Phone;
    private String Title;
    private String Content;
    /**
     * Only fileID, userID and auth_token start lowercase, so any serializer that keys on field
     * names writes them with that casing, unlike their capitalized neighbours.
     */
    private String fileID;
    private String userID;
    private String Category;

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

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }
}
