/*
 * Shared string keys for intent extras and similar lookups, e.g. AppUtils.intentWeb puts FROM and
 * DATA and DeepLinkManager puts LOGIN; as interface fields they are implicitly public static final
 * constants.
 */
package tw.com.renvotor.funtaichung.utils;

public interface Global {
    String FRAME = "frame";
    String FROM = "from";
    String DATA = "data";
    String TITLE = "title";
    String CONTENT = "content";
    String ID = "id";
    String USERID = "userId";
    String CATEGORYID = "CategoryID";
    String MARKERID = "markerId";
    String CITYID = "cityid";
    /**
     * 活動Activity
     */
    String ACTIVITY_ID ="activityId";
    String LOGIN = "login";
    String LAT = "lat";
    String LNG = "lng";
    String TYPE = "type";
    String PAGE = "page";
    String COMPLETE_PROFILE = "completeProfile";
    String LOGIN_TYPE = "loginType";
}
