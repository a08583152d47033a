/*
 * Wraps a JSONObject and kind code; AppHomeConfig.getItemAt creates these with kind 0.
 */
package app.data;

import org.json.JSONObject;

public final class MenuJsonModel extends JsonModelBase {
    public MenuJsonModel(JSONObject json, int kind) {
        super(json,kind);
    }
}
