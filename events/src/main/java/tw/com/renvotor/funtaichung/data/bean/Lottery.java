/*
 * Describes a lottery request for one task, with each field mapped by Gson's SerializedName to the
 * JSON key named in its annotation.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import tw.com.renvotor.funtaichung.utils.AppUtils;

public class Lottery {

    /**
     * The token is read once from AppUtils when the object is constructed. If the stored token
     * changes later, this instance keeps the old one until setAuthToken is called.
     */
    @SerializedName("auth_token")
   private String authToken = AppUtils.getAuthToken();
    @SerializedName("ActivityID")
    private String ActivityID;
    @SerializedName("UserID")
    private String UserID;
    @SerializedName("TaskID")
    private String TaskID;
    /**
     * TaskType is free text; nothing checks its value.
     */
    @SerializedName("TaskType")
    private String TaskType;

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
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
