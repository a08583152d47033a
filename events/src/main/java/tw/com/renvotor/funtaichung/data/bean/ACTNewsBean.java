/*
 * Holds one news item of an activity as read from JSON. It keeps ids, title, app content text,
 * dates, a header image, file and image ids, recommendation and top flags and a click count, plus
 * several fields typed Object whose shape is not fixed. Two nested classes cover related data:
 * ActivityList holds an activity's id, name and order, with string constants for activity types,
 * and ActivityFunction holds one named, on/off function of an activity, with constants for traffic
 * and game function names. All three classes are Serializable.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ACTNewsBean implements Serializable {


    /**
     * auth_token : null
     * Lang : null
     * ActivityID : string
     * NewsID : string
     * Title : string
     * Appcontent : string
     * PostUnit : null
     * DatasourceUnit : null
     * ActivityDate : string
     * BeginDate : string
     * Place : null
     * Address : null
     * HostUnit : null
     * JoinUnit : null
     * ContactPerson : null
     * ContactEmail : null
     * ContactTel : null
     * ContactFax : null
     * HeadImage : string
     * FileID : string
     * ImageID : string
     * CreateDate : string
     * IsRecommand : true
     * IsTop : true
     * clicks : 0
     * FileList : null
     * LinkList : null
     * ImageList : null
     */

    private Object auth_token;
    /**
     * Fields typed Object, like this one, take whatever JSON shape arrives when read by Gson: a
     * String, a Double for any number, a map for an object, a list for an array, or null. Callers
     * must check the runtime type before casting.
     */
    private Object Lang;
    private String ActivityID;
    private String NewsID;
    private String Title;
    private String Appcontent;
    private Object PostUnit;
    private Object DatasourceUnit;
    /**
     * Dates are kept as the raw strings the server sends; nothing in this bean parses them.
     */
    private String ActivityDate;
    private String BeginDate;
    private Object Place;
    private Object Address;
    private Object HostUnit;
    private Object JoinUnit;
    private Object ContactPerson;
    private Object ContactEmail;
    private Object ContactTel;
    private Object ContactFax;
    private String HeadImage;
    private String FileID;
    private String ImageID;
    private String CreateDate;
    private boolean IsRecommand;
    private boolean IsTop;
    private int clicks;
    /**
     * FileList, LinkList and ImageList are plain Object, so with Gson a JSON array arrives as a
     * list of maps rather than typed beans.
     */
    private Object FileList;
    private Object LinkList;
    private Object ImageList;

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

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getNewsID() {
        return NewsID;
    }

    public void setNewsID(String NewsID) {
        this.NewsID = NewsID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getAppcontent() {
        return Appcontent;
    }

    public void setAppcontent(String Appcontent) {
        this.Appcontent = Appcontent;
    }

    public Object getPostUnit() {
        return PostUnit;
    }

    public void setPostUnit(Object PostUnit) {
        this.PostUnit = PostUnit;
    }

    public Object getDatasourceUnit() {
        return DatasourceUnit;
    }

    public void setDatasourceUnit(Object DatasourceUnit) {
        this.DatasourceUnit = DatasourceUnit;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String ActivityDate) {
        this.ActivityDate = ActivityDate;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public Object getPlace() {
        return Place;
    }

    public void setPlace(Object Place) {
        this.Place = Place;
    }

    public Object getAddress() {
        return Address;
    }

    public void setAddress(Object Address) {
        this.Address = Address;
    }

    public Object getHostUnit() {
        return HostUnit;
    }

    public void setHostUnit(Object HostUnit) {
        this.HostUnit = HostUnit;
    }

    public Object getJoinUnit() {
        return JoinUnit;
    }

    public void setJoinUnit(Object JoinUnit) {
        this.JoinUnit = JoinUnit;
    }

    public Object getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(Object ContactPerson) {
        this.ContactPerson = ContactPerson;
    }

    public Object getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(Object ContactEmail) {
        this.ContactEmail = ContactEmail;
    }

    public Object getContactTel() {
        return ContactTel;
    }

    public void setContactTel(Object ContactTel) {
        this.ContactTel = ContactTel;
    }

    public Object getContactFax() {
        return ContactFax;
    }

    public void setContactFax(Object ContactFax) {
        this.ContactFax = ContactFax;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String HeadImage) {
        this.HeadImage = HeadImage;
    }

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String FileID) {
        this.FileID = FileID;
    }

    public String getImageID() {
        return ImageID;
    }

    public void setImageID(String ImageID) {
        this.ImageID = ImageID;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    /**
     * The doubled "Is" comes from the field name IsRecommand; isIsTop below follows the same
     * pattern.
     */
    public boolean isIsRecommand() {
        return IsRecommand;
    }

    public void setIsRecommand(boolean IsRecommand) {
        this.IsRecommand = IsRecommand;
    }

    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean IsTop) {
        this.IsTop = IsTop;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public Object getFileList() {
        return FileList;
    }

    public void setFileList(Object FileList) {
        this.FileList = FileList;
    }

    public Object getLinkList() {
        return LinkList;
    }

    public void setLinkList(Object LinkList) {
        this.LinkList = LinkList;
    }

    public Object getImageList() {
        return ImageList;
    }

    public void setImageList(Object ImageList) {
        this.ImageList = ImageList;
    }

    /**
     * One entry of an activity list: id, display name and an int Order that defaults to 0. The
     * TYPE_ constants name six activity kinds as lowercase strings.
     */
    public static class ActivityList implements Serializable {

        /**
         * ActivityID : string
         * ActivityName : string
         * Order : 0
         */

        public static final String TYPE_GAME = "game";
        /**
         * ActivityFunction repeats the same "traffic" and "game" values under its own TYPE_
         * constants.
         */
        public static final String TYPE_TRAFFIC = "traffic";
        //紀念品
        public static final String TYPE_SOUVENIR = "souvenir";
        //商圈資訊
        public static final String TYPE_AREA = "area";
        //優惠券活動
        public static final String TYPE_COUPON = "coupon";
        //訊息活動
        public static final String TYPE_NEWS = "news";

        @SerializedName("ActivityID")
        private String ActivityID;
        @SerializedName("ActivityName")
        private String ActivityName;
        @SerializedName("Order")
        private int Order;

        public String getActivityID() {
            return ActivityID;
        }

        public void setActivityID(String activityID) {
            ActivityID = activityID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public int getOrder() {
            return Order;
        }

        public void setOrder(int order) {
            Order = order;
        }
    }

    /**
     * One function attached to an activity: whether it is switched on, and its name. The TRAFFIC_
     * and GAME_ constants are names that FuncName can be compared against, grouped under the page
     * types TYPE_TRAFFIC and TYPE_GAME.
     */
    public static class ActivityFunction implements Serializable {
        /**
         * IsActive defaults to false when the key is missing from the JSON.
         */
        private boolean IsActive;
        //活動關聯功能名稱
        private String FuncName;

        //票價&交通頁面功能
        public static final String TYPE_TRAFFIC = "traffic";
        /**
         * These function names are capitalised and case-sensitive, unlike the lowercase page-type
         * values, so compare them exactly.
         */
        public static final String TRAFFIC_PARKING = "Parking";
        public static final String TRAFFIC_CATCH = "Catch";
        public static final String TRAFFIC_OWN = "Own";
        public static final String TRAFFIC_TRAFFIC = "Traffic";

        //遊戲頁面功能
        public static final String TYPE_GAME = "game";
        //遊戲
        public static final String GAME_GAME = "Map";
        /**
         * GAME_GAME above holds "Map"; match FuncName against the value, not against the
         * constant's name.
         */
        public static final String GAME_HEAD_SHOT_GAME = "HeadShot";
        public static final String GAME_3D_GAME = "3DToy";
        public static final String GAME_CHOICE_GAME = "RobotGame";

        public boolean isIsActive() {
            return IsActive;
        }

        public void setIsActive(boolean isActive) {
            IsActive = isActive;
        }

        public String getFuncName() {
            return FuncName;
        }

        public void setFuncName(String funcName) {
            FuncName = funcName;
        }

    }
}
