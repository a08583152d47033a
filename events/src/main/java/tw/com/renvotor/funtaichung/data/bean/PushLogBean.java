/*
 * Holds a push-notification log: the token, language and user id fields, plus a list of log
 * entries, each with text fields and optional media links. There are no checks or derived values;
 * every property is read and written through its accessors as given.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

public class PushLogBean {


    /**
     * auth_token : null
     * Lang : null
     * UserID : null
     * lstPushLog : [ ... ]
     */

    private Object auth_token;
    private Object Lang;
    private Object UserID;
    /**
     * Null until set, so callers must check for null before iterating the log.
     */
    private List<LstPushLogBean> lstPushLog;

    public Object getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(Object auth_token) {
        this.auth_token = auth_token;
    }

    public Object getLang() {
        return Lang;
    }

    public void setLang(Object Lang) {
        this.Lang = Lang;
    }

    public Object getUserID() {
        return UserID;
    }

    public void setUserID(Object UserID) {
        this.UserID = UserID;
    }

    public List<LstPushLogBean> getLstPushLog() {
        return lstPushLog;
    }

    public void setLstPushLog(List<LstPushLogBean> lstPushLog) {
        this.lstPushLog = lstPushLog;
    }

    /**
     * Neither this class nor PushLogBean implements Serializable, so Java serialization rejects
     * both as they stand.
     */
    public static class LstPushLogBean {
        /**
         * ActivityID : d1dd789b99ad44e9ac23b1ae6467b9bb
         * Title : 推播測試
         * Content : 推播內容
         * ID : db938671df7547a19cba784907f00c9f
         * SourceType : ActivityID
         * Date : 2019-02-15 23:12
         * ImageUrl : null
         * AudioUrl : null
         * VideoUrl : null
         * SocialUrl : null
         * MapUrl : null
         * LinkUrl : null
         * RemindUrl : null
         * CalendarUrl : null
         */

        private String ActivityID;
        /**
         * Title and Content are plain strings, short texts in the sample; nothing here limits
         * their length.
         */
        private String Title;
        private String Content;
        /**
         * ID and ActivityID are separate strings with different sample values.
         */
        private String ID;
        /**
         * SourceType's sample value is the text ActivityID; nothing here interprets it.
         */
        private String SourceType;
        /**
         * In the sample, Date is text in year-month-day hour:minute form with no seconds or time
         * zone. Parsing it needs a matching pattern and can fail on any other form.
         */
        private String Date;
        /**
         * All eight link fields are typed Object and are null in the sample, so a caller must
         * check each one for null and test its runtime type before using it as a URL string.
         */
        private Object ImageUrl;
        private Object AudioUrl;
        private Object VideoUrl;
        private Object SocialUrl;
        private Object MapUrl;
        private Object LinkUrl;
        private Object RemindUrl;
        private Object CalendarUrl;

        public String getActivityID() {
            return ActivityID;
        }

        public void setActivityID(String ActivityID) {
            this.ActivityID = ActivityID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getSourceType() {
            return SourceType;
        }

        public void setSourceType(String SourceType) {
            this.SourceType = SourceType;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public Object getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(Object ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public Object getAudioUrl() {
            return AudioUrl;
        }

        public void setAudioUrl(Object AudioUrl) {
            this.AudioUrl = AudioUrl;
        }

        public Object getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(Object VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public Object getSocialUrl() {
            return SocialUrl;
        }

        public void setSocialUrl(Object SocialUrl) {
            this.SocialUrl = SocialUrl;
        }

        public Object getMapUrl() {
            return MapUrl;
        }

        public void setMapUrl(Object MapUrl) {
            this.MapUrl = MapUrl;
        }

        public Object getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(Object LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public Object getRemindUrl() {
            return RemindUrl;
        }

        public void setRemindUrl(Object RemindUrl) {
            this.RemindUrl = RemindUrl;
        }

        public Object getCalendarUrl() {
            return CalendarUrl;
        }

        public void setCalendarUrl(Object CalendarUrl) {
            this.CalendarUrl = CalendarUrl;
        }
    }
}
