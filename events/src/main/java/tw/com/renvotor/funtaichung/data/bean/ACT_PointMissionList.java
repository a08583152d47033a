/*
 * Gson-mapped result of a point-mission query: an overall Point total, an end-date string and a
 * list of missions, each with an ID, name, point value and status string. @SerializedName ties
 * each field to its JSON key, so renaming a Java field does not change the wire format. The three
 * constants are fixed strings that code can compare with a mission's status; this class never
 * checks them itself.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ACT_PointMissionList {
    public static final String NOT_YET="notyet";
    public static final String RECEIVE="receive";
    public static final String GO="go";

    /**
     * The JSON key is spelled "ACTMissionPointEnddate" with a lowercase d while the Java field
     * uses EndDate; the annotation bridges the two, so keep it if the field is renamed.
     */
    @SerializedName("ACTMissionPointEnddate")
    private String ACTMissionPointEndDate;

    /**
     * Primitive int, so a response without "Point" leaves it at 0 rather than null.
     */
    @SerializedName("Point")
    private int Point;

    @SerializedName("lstPointMission")
    private List<LstPointMission> lstPointMission;

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public String getACTMissionPointEndDate() {
        return ACTMissionPointEndDate;
    }

    public void setACTMissionPointEndDate(String ACTMissionPointEndDate) {
        this.ACTMissionPointEndDate = ACTMissionPointEndDate;
    }

    public List<LstPointMission> getLstPointMission() {
        return lstPointMission;
    }

    public void setLstPointMission(List<LstPointMission> lstPointMission) {
        this.lstPointMission = lstPointMission;
    }

    public static class LstPointMission implements Cloneable{
        @SerializedName("MissionID")
        private String MissionID;

        @SerializedName("Name")
        private String Name;

        @SerializedName("MissionPoint")
        private int MissionPoint;

        @SerializedName("Status")
        private String Status;

        public String getMissionID() {
            return MissionID;
        }

        public void setMissionID(String missionID) {
            MissionID = missionID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public int getMissionPoint() {
            return MissionPoint;
        }

        public void setMissionPoint(int missionPoint) {
            MissionPoint = missionPoint;
        }

        /**
         * Shallow copy through Object.clone; every field is a String or int, so the copy can be
         * reassigned without touching the original. The class implements Cloneable, so this class
         * never reaches the catch branch that returns null.
         */
        @Override
        public LstPointMission clone(){
            try {
                return (LstPointMission) super.clone();
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }
    }
}
