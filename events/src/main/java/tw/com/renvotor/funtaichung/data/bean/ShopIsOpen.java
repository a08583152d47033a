/*
 * Models a response holding a time-status string and a list of scratch entries, both filled by
 * Gson through @SerializedName keys equal to the field names. The four constants give the status
 * strings this class names, so code can compare getTimeStatus against them.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopIsOpen {

    /**
     * Comparisons must use equals with exact case: "Notyet" has a lower-case y, so NOTYET matches
     * only that spelling, and a status outside the four constants matches none of them.
     */
    public static final String NOTOPEN = "NotOpen";
    public static final String NOTYET = "Notyet";
    public static final String ING = "Ing";
    public static final String FINISHED = "Finished";

    @SerializedName("TimeStatus")
    private String TimeStatus;
    /**
     * Left null when the key is missing; Gson builds an ArrayList when the array is present.
     */
    @SerializedName("lstScratch")
    private List<LstScratch> lstScratch;

    public String getTimeStatus() {
        return TimeStatus;
    }

    public void setTimeStatus(String TimeStatus) {
        this.TimeStatus = TimeStatus;
    }

    public List<LstScratch> getLstScratch() {
        return lstScratch;
    }

    public void setLstScratch(List<LstScratch> lstScratch) {
        this.lstScratch = lstScratch;
    }

    /**
     * Each entry stores three flags that default to false when absent; the class sets no relation
     * between IsScan, IsExchange and IsWin.
     */
    public static class LstScratch {
        @SerializedName("AwardID")
        private String AwardID;
        @SerializedName("Title")
        private String Title;
        @SerializedName("Image")
        private String Image;
        @SerializedName("IsScan")
        private boolean IsScan;
        @SerializedName("IsExchange")
        private boolean IsExchange;
        @SerializedName("IsWin")
        private boolean IsWin;
        @SerializedName("SpotID")
        private String SpotID;

        public String getSpotID() {
            return SpotID;
        }

        public void setSpotID(String SpotID) {
            this.SpotID = SpotID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public boolean isIsScan() {
            return IsScan;
        }

        public void setIsScan(boolean IsScan) {
            this.IsScan = IsScan;
        }

        public boolean isIsWin() {
            return IsWin;
        }

        public void setIsWin(boolean IsWin) {
            this.IsWin = IsWin;
        }

        public boolean isIsExchange() {
            return IsExchange;
        }

        public void setIsExchange(boolean IsExchange) {
            this.IsExchange = IsExchange;
        }

        public String getAwardID() {
            return AwardID;
        }

        public void setAwardID(String AwardID) {
            this.AwardID = AwardID;
        }
    }
}
