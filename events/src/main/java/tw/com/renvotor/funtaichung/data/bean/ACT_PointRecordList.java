/*
 * Gson-mapped point history: a total Point, an end-date string under the same JSON key as the
 * mission list, and a list of records, each holding a name, a type string, a point amount and a DT
 * string. Fields are filled by key through @SerializedName; nothing here parses the dates or sums
 * the points.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ACT_PointRecordList {
    /**
     * Fixed string kept with the record list; no code in this class compares Type or any other
     * field with it.
     */
    public static final String COLLECT = "collect";

    @SerializedName("ACTMissionPointEnddate")
    private String ACTMissionPointEnddate;

    @SerializedName("Point")
    private int Point;

    @SerializedName("lstPointRecord")
    private List<LstPointRecord> lstPointRecord;

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public String getACTMissionPointEnddate() {
        return ACTMissionPointEnddate;
    }

    public void setACTMissionPointEnddate(String ACTMissionPointEnddate) {
        this.ACTMissionPointEnddate = ACTMissionPointEnddate;
    }

    public List<LstPointRecord> getLstPointRecord() {
        return lstPointRecord;
    }

    public void setLstPointRecord(List<LstPointRecord> lstPointRecord) {
        this.lstPointRecord = lstPointRecord;
    }

    public static class LstPointRecord {

        @SerializedName("Name")
        private String Name;

        @SerializedName("Type")
        private String Type;

        /**
         * Per-record points as an int; a missing "Point" key leaves 0, and the top-level Point is
         * read separately, not totalled from these.
         */
        @SerializedName("Point")
        private int Point;

        @SerializedName("DT")
        private String DT;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public int getPoint() {
            return Point;
        }

        public void setPoint(int point) {
            Point = point;
        }

        public String getDT() {
            return DT;
        }

        public void setDT(String DT) {
            this.DT = DT;
        }
    }
}
