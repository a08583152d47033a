package app.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies that carry only the display language.
 */
public final class LanguageUtil {

    /** Body {langCode} of the list requests that only need the language (store towns, store types). */
    public static JSONObject buildLangParams(String langCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("langCode", langCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
