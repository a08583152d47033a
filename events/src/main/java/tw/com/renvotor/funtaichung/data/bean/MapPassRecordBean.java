/*
 * Holds a request naming one task of one activity for one user, as six String fields set and read
 * through plain accessors with no checks.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * Java serialization works here because every field is a String.
 */
public class MapPassRecordBean implements Serializable{

    /**
     * auth_token :
     * Lang : tw
     * UserID :
     * ActivityID :  28e4b7b253674607a94006898f56ab09
     * TaskID : 0ce7ab44fbb74fc593abfc6c6c89c707
     * TaskType : map
     */

    private String auth_token;
    private String Lang;
    private String UserID;
    private String ActivityID;
    /**
     * The sample TaskID is the same value as the sample MID of the map entry in GameMapList, and
     * the sample TaskType is map.
     */
    private String TaskID;
    private String TaskType;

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

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getTaskID() {
        return TaskID;
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String taskType) {
        TaskType = taskType;
    }
}
