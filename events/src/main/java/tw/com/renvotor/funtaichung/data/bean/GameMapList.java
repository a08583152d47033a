/*
 * Models a list of game maps as nested Serializable beans: each map has its viewport, scoring,
 * pass state and a list of markers. Data flows top-down, from GameMapList through lstMaps to each
 * LstMapsBean and then through lstMarkers to each LstMarkersBean. No method derives or validates
 * anything, so a list that is never set stays null and a number or flag that is never set keeps
 * its Java default of 0 or false. Every class in the chain implements Serializable, which Java
 * serialization needs for the whole object graph, including the elements of the nested lists.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class GameMapList implements Serializable {

    /**
     * Nothing in this class compares StatusDesc or IsPassed against these constants.
     */
    public static final String STATUS_PASS = "尚未通關";
    public static final String STATUS_NOTPASS = "尚未通關";


    /**
     * Null until set; callers must check for null before iterating it.
     */
    private List<LstMapsBean> lstMaps;

    public List<LstMapsBean> getLstMaps() {
        return lstMaps;
    }

    public void setLstMaps(List<LstMapsBean> lstMaps) {
        this.lstMaps = lstMaps;
    }

    /**
     * One map: its center, bounds, zoom, scoring and pass status, plus the markers placed on it.
     */
    public static class LstMapsBean implements Serializable{
        /**
         * MID : 0ce7ab44fbb74fc593abfc6c6c89c707
         * Name : 測試
         * ImgUrl :
         * Lon : 121.37886
         * Lat : 31.152973
         * NE : 25.258666797575522,120.52386377477305
         * WS : 24.829846141610906,120.4777028609427
         * Zoom : 16
         * Type : 9000
         * Setting : null
         * Score : 3
         * Width : null
         * Height : null
         * LeastPassed : 1
         * IsPassed : true
         * Record : null
         * StatusCode : 202
         * StatusDesc : 尚未通關
         */

        private String MID;
        private String Name;
        private String ImgUrl;
        /**
         * Lon and Lat are separate doubles, for example Lon 121.37886 and Lat 31.152973 in the
         * sample, and both read 0.0 when never set.
         */
        private double Lon;
        private double Lat;
        /**
         * NE and WS are single comma-joined strings rather than numbers. In the sample each one
         * starts with a value near 25 and ends with a value near 120, which is the reverse of the
         * Lon, Lat field order. Callers must split each string on the comma and parse both halves
         * themselves.
         */
        private String NE;
        private String WS;
        /**
         * Zoom and Type are ints, 16 and 9000 in the sample; the code gives no meaning to either
         * value.
         */
        private int Zoom;
        private int Type;
        /**
         * Setting, Width, Height and Record are typed Object and are null in the sample, so a
         * caller must check for null and test the runtime type before casting.
         */
        private Object Setting;
        private int Score;
        private Object Width;
        private Object Height;
        /**
         * LeastPassed is 1 in the sample; nothing here compares it with the markers' pass flags.
         */
        private int LeastPassed;
        /**
         * The getter for this field is named isIsPassed, because the is prefix is added in front
         * of a field name that already starts with Is.
         */
        private boolean IsPassed;
        private Object Record;
        /**
         * StatusCode and StatusDesc are stored separately, 202 plus a text description in the
         * sample; this class never derives one from the other.
         */
        private int StatusCode;
        private String StatusDesc;
        /**
         * Null until set, like lstMaps.
         */
        private List<LstMarkersBean> lstMarkers;

        public String getMID() {
            return MID;
        }

        public void setMID(String MID) {
            this.MID = MID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }

        public double getLon() {
            return Lon;
        }

        public void setLon(double Lon) {
            this.Lon = Lon;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public String getNE() {
            return NE;
        }

        public void setNE(String NE) {
            this.NE = NE;
        }

        public String getWS() {
            return WS;
        }

        public void setWS(String WS) {
            this.WS = WS;
        }

        public int getZoom() {
            return Zoom;
        }

        public void setZoom(int Zoom) {
            this.Zoom = Zoom;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public Object getSetting() {
            return Setting;
        }

        public void setSetting(Object Setting) {
            this.Setting = Setting;
        }

        public int getScore() {
            return Score;
        }

        public void setScore(int Score) {
            this.Score = Score;
        }

        public Object getWidth() {
            return Width;
        }

        public void setWidth(Object Width) {
            this.Width = Width;
        }

        public Object getHeight() {
            return Height;
        }

        public void setHeight(Object Height) {
            this.Height = Height;
        }

        public int getLeastPassed() {
            return LeastPassed;
        }

        public void setLeastPassed(int LeastPassed) {
            this.LeastPassed = LeastPassed;
        }

        public boolean isIsPassed() {
            return IsPassed;
        }

        public void setIsPassed(boolean IsPassed) {
            this.IsPassed = IsPassed;
        }

        public Object getRecord() {
            return Record;
        }

        public void setRecord(Object Record) {
            this.Record = Record;
        }

        public int getStatusCode() {
            return StatusCode;
        }

        public void setStatusCode(int StatusCode) {
            this.StatusCode = StatusCode;
        }

        public String getStatusDesc() {
            return StatusDesc;
        }

        public void setStatusDesc(String StatusDesc) {
            this.StatusDesc = StatusDesc;
        }

        public List<LstMarkersBean> getLstMarkers() {
            return lstMarkers;
        }

        public void setLstMarkers(List<LstMarkersBean> lstMarkers) {
            this.lstMarkers = lstMarkers;
        }

        /**
         * One marker on a map, with a position, descriptive text, links, and pairs of flags
         * telling which steps are required and which are done.
         */
        public static class LstMarkersBean implements Serializable{
            /**
             * KID : 8f241007b2ef4216aa001a2b7ec6d8d2
             * Name :
             * Description :
             * ImgUrl :
             * X : 120.31039002500671
             * Y : 25.119337011721526
             * isCheckin : false
             */

            private String KID;
            private String Name;
            private String Description;
            private String ImgUrl;
            /**
             * X and Y are doubles. In the sample X is near 120 and Y near 25, so X lines up with
             * the second half of the NE and WS strings and Y with the first half.
             */
            private double X;
            private double Y;
            /**
             * Each state flag, such as isCheckin, has a matching requirement flag, such as
             * isRequireCheckin. The class stores all of them independently and never derives
             * isPass from them.
             */
            private boolean isCheckin;
            /**
             * These flags do not appear in the sample above, and any of them left unset reads
             * false.
             */
            private boolean isUploadedImg;
            private boolean isQuziAnswered;
            private boolean isRequireUploadImg;
            private boolean isRequireCheckin;
            private boolean isRequireQuziAnswered;
            /**
             * isPass is stored exactly as given; FailReason is typed Object and may be null.
             */
            private boolean isPass;
            private Object FailReason;
            private String Link_WebSite;
            private String Link_YouTube;
            /**
             * An int that reads 0 when never set; its unit is not stated here.
             */
            private int DetectDistance;

            public String getKID() {
                return KID;
            }

            public void setKID(String KID) {
                this.KID = KID;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getImgUrl() {
                return ImgUrl;
            }

            public void setImgUrl(String ImgUrl) {
                this.ImgUrl = ImgUrl;
            }

            public double getX() {
                return X;
            }

            public void setX(double X) {
                this.X = X;
            }

            public double getY() {
                return Y;
            }

            public void setY(double Y) {
                this.Y = Y;
            }

            /**
             * The boolean accessors drop the is prefix from their method names, so the setter is
             * setCheckin while the field is still called isCheckin.
             */
            public boolean isCheckin() {
                return isCheckin;
            }

            public void setCheckin(boolean checkin) {
                isCheckin = checkin;
            }

            public boolean isUploadedImg() {
                return isUploadedImg;
            }

            public void setUploadedImg(boolean uploadedImg) {
                isUploadedImg = uploadedImg;
            }

            public boolean isQuziAnswered() {
                return isQuziAnswered;
            }

            public void setQuziAnswered(boolean quziAnswered) {
                isQuziAnswered = quziAnswered;
            }

            public boolean isRequireUploadImg() {
                return isRequireUploadImg;
            }

            public void setRequireUploadImg(boolean requireUploadImg) {
                isRequireUploadImg = requireUploadImg;
            }

            public boolean isRequireCheckin() {
                return isRequireCheckin;
            }

            public void setRequireCheckin(boolean requireCheckin) {
                isRequireCheckin = requireCheckin;
            }

            public boolean isRequireQuziAnswered() {
                return isRequireQuziAnswered;
            }

            public void setRequireQuziAnswered(boolean requireQuziAnswered) {
                isRequireQuziAnswered = requireQuziAnswered;
            }

            public boolean isPass() {
                return isPass;
            }

            public void setPass(boolean pass) {
                isPass = pass;
            }

            public Object getFailReason() {
                return FailReason;
            }

            public void setFailReason(Object failReason) {
                FailReason = failReason;
            }

            public String getLink_WebSite() {
                return Link_WebSite;
            }

            public void setLink_WebSite(String link_WebSite) {
                Link_WebSite = link_WebSite;
            }

            public String getLink_YouTube() {
                return Link_YouTube;
            }

            public void setLink_YouTube(String link_YouTube) {
                Link_YouTube = link_YouTube;
            }

            public int getDetectDistance() {
                return DetectDistance;
            }

            public void setDetectDistance(int detectDistance) {
                DetectDistance = detectDistance;
            }
        }
    }
}
