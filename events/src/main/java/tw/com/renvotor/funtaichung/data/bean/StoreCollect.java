/*
 * Groups user, token and language strings with store and activity IDs and two flags, all set and
 * read through plain accessors with no checks.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class StoreCollect {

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

    /**
     * These fields sit between methods, which changes nothing in Java; the class has seven fields
     * in all.
     */
    private String StoreID;
    private String ActivityID;
    /**
     * CollectAction and IsAlreadyCollect are separate booleans, both false by default; setting one
     * never changes the other.
     */
    private boolean CollectAction;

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

    public boolean isCollectAction() {
        return CollectAction;
    }

    public void setCollectAction(boolean collectAction) {
        CollectAction = collectAction;
    }

    /**
     * isAlreadyCollect and setAlreadyCollect drop the Is prefix of this field.
     */
    private boolean IsAlreadyCollect;

    public boolean isAlreadyCollect() {
        return IsAlreadyCollect;
    }

    public void setAlreadyCollect(boolean alreadyCollect) {
        IsAlreadyCollect = alreadyCollect;
    }
}
