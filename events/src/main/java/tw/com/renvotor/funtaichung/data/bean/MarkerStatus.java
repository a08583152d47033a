/*
 * Builds a marker action record from a user id, a marker id and an action type, mapping the enum
 * to a type string.
 */
package tw.com.renvotor.funtaichung.data.bean;

import tw.com.renvotor.funtaichung.utils.AppUtils;

public class MarkerStatus {

    public enum ActionType {
        PUNCH, IMAGEUPLOAD, ANSWERQUIZ
    }

    /*
    auth_token: [AUTH_TOKEN]
UserID: [USER_ID]
KID: [KID]
type: Checkin
     */
    String auth_token = AppUtils.getAuthToken();
    String userid;
    String kid;
    String type;// "Type": "Checkin", "UploadedImg", "QuizAnswer"

    /**
     * Switching on a null actionType throws NullPointerException. Each of the three enum values
     * sets type, so for any non-null actionType the field is never left null.
     */
    public MarkerStatus(String userid, String kid,ActionType actionType) {
        this.userid = userid;
        this.kid = kid;
        switch (actionType){
            case PUNCH:
                this.type = "Checkin";
                break;
            case IMAGEUPLOAD:
                this.type = "UploadedImg";
                break;
            case ANSWERQUIZ:
                this.type="QuizAnswer";
                break;
        }
    }
}
