/*
 * Wraps a JSONObject and kind code, relying entirely on JsonModelBase.
 */
package app.data;

import org.json.JSONObject;

public final class RowJsonModel extends JsonModelBase {
    public RowJsonModel(JSONObject json, int kind) {
        super(json,kind);
    }

}
