package com.facebook.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App value kept under this name: the screen width in pixels, stored by LoadActivity at start and
 * used to size tabs, banners and indicators.
 */
public final class u_2 {
    public static int b;

    /** Body of COMMON/getActivLotteryWonList: {langCode, memberUuid}. */
    public static JSONObject m(String langCode, String memberUuid) {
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
