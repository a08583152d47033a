/*
 * Groups user, token and language strings with store and activity IDs, an int Point and a Comment
 * string, all set and read through plain accessors with no checks.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class StoreComment {

    private String UserID;
    private String auth_token;
    private String Lang;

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

    private String StoreID;
    private String ActivityID;
    /**
     * Defaults to 0, and setPoint accepts any int, negative values included; no range is kept
     * here.
     */
    private int Point;
    /**
     * Null until set; an empty or long comment is stored exactly as given.
     */
    private String Comment;

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}
