package app.query;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies of the check-in screens.
 */
public final class CountyQuery {

    /**
     * Body of CHECKIN/addCheckInPlace: campaign target, place uuid (store code), language, member,
     * position (longitude before latitude) and the store id of a receipt code.
     */
    public static JSONObject buildCheckInParams(String target, String uuid, String langCode, String memberUuid,
                                                String lng, String lat, String storeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("target", target);
            json.put("uuid", uuid);
            json.put("langCode", langCode);
            json.put("memberUuid", memberUuid);
            json.put("lng", lng);
            json.put("lat", lat);
            json.put("storeId", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
