/*
 * Wraps a JSONObject and kind code, with no accessors beyond JsonModelBase's.
 */
package app.data;

import org.json.JSONObject;

public final class PanelJsonModel extends JsonModelBase {
    public PanelJsonModel(JSONObject json, int kind) {
        super(json,kind);
    }
}
