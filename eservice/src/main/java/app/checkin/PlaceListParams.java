package app.checkin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of CHECKIN/getActivPlaceList: one page of a campaign's check-in places.
 */
public final class PlaceListParams {

    /**
     * target is the campaign id, type the list kind ("storepage" for the place list), startRowNo
     * the first row (from 1), returnRow the page size; an empty town or keyword filters nothing.
     */
    public static JSONObject build(String target, String type, int startRowNo, int returnRow, String townId,
                                   String langCode, String keyWord) {
        JSONObject json = new JSONObject();
        try {
            json.put("target", target);
            json.put("type", type);
            json.put("startRowNo", startRowNo);
            json.put("returnRow", returnRow);
            json.put("townId", townId);
            json.put("langCode", langCode);
            json.put("keyWord", keyWord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
