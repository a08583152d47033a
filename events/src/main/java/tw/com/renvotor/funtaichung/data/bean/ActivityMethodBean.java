/*
 * Serializable list of activity methods, each carrying an AMID, an activity ID, a type string and
 * a description, plus an enum of two method types whose labels match their constant names. Both
 * the outer bean and LstMethodBean implement Serializable, so the whole list can be written with
 * Java serialization; a non-serializable element would make that throw.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityMethodBean implements Serializable {
    private List<LstMethodBean> lstMethod;

    public List<LstMethodBean> getLstMethod() {
        return lstMethod;
    }

    public void setLstMethod(List<LstMethodBean> lstMethod) {
        this.lstMethod = lstMethod;
    }

    public static class LstMethodBean implements Serializable {
        private String AMID;
        private String ActivityID;
        private String Type;
        private String Description;

        public String getAMID() {
            return AMID;
        }

        public void setAMID(String AMID) {
            this.AMID = AMID;
        }

        public String getActivityID() {
            return ActivityID;
        }

        public void setActivityID(String activityID) {
            ActivityID = activityID;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }
    }


    /**
     * Enum constants are serialized by name only, so the type field is not written; setType
     * changes the one shared constant for every user in the process, after which getType() no
     * longer equals name().
     */
    public enum MethodType implements Serializable {
        StoreLottery("StoreLottery"),
        ReceiptLottery("ReceiptLottery");

        String type;

        MethodType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
