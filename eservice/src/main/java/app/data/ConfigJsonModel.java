/*
 * Wraps a given JSONObject, or one parsed from text, using JsonModelBase's accessors.
 */
package app.data;

import org.json.JSONObject;

public final class ConfigJsonModel extends JsonModelBase {
    public ConfigJsonModel(JSONObject json, int kind) {
        super(json,kind);
    }

    public ConfigJsonModel(String jsonText) {
        super(jsonText);
    }
}
