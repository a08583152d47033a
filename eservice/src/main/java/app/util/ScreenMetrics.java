package app.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen width in pixels, stored by LoadActivity at start and used to size tabs, banners and
 * indicators; also builds the body of the lottery won list request.
 */
public final class ScreenMetrics {
    public static int screenWidth;

    /** Body of COMMON/getActivLotteryWonList: {langCode, memberUuid}. */
    public static JSONObject buildLotteryWonListJson(String langCode, String memberUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("langCode", langCode);
            json.put("memberUuid", memberUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
