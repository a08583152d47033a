/*
 * Holds one store lottery award together with user, token and language strings, all reached
 * through plain accessors. TimeStatus is a free string, and the four class constants spell the
 * same values as those in ShopIsOpen, so a status can be compared against either set.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so Java serialization computes one from the class shape,
 * and any field change breaks reading older serialized forms.
 */
public class StoreLotteryAwardBean implements Serializable {

    public static final String NOTOPEN = "NotOpen";
    public static final String NOTYET = "Notyet";
    public static final String ING = "Ing";
    public static final String FINISHED = "Finished";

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
    private String ActivityID;
    private String StoreID;
    private String AwardID;
    private String Name;
    private String Image;
    /**
     * Defaults to false; isIsWin and setIsWin keep the Is prefix in their names.
     */
    private boolean IsWin;
    /**
     * Compare it with equals against the constants; a null or any other value matches none of
     * them.
     */
    private String TimeStatus;

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getAwardID() {
        return AwardID;
    }

    public void setAwardID(String awardID) {
        AwardID = awardID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public boolean isIsWin() {
        return IsWin;
    }

    public void setIsWin(boolean isWin) {
        IsWin = isWin;
    }

    public String getTimeStatus() {
        return TimeStatus;
    }

    public void setTimeStatus(String timeStatus) {
        TimeStatus = timeStatus;
    }
}
