package android.support.v4.media.session;

import org.json.JSONObject;

/**
 * App request-body helper kept under this name: the body of the campaign-activity requests
 * (COMMON/getActivInfo, COMMON/chkActivStatus, ...): language and activity id.
 */
public final class a_2 {

    /** {"langCode": langCode, "target": target}. */
    public static JSONObject l(String langCode, String target) {
        JSONObject json = new JSONObject();
        try {
            json.put("langCode", langCode);
            json.put("target", target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
