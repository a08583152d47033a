/*
 * Wraps a JSONObject with a kind code and relies on JsonModelBase for reading.
 */
package app.data;

import org.json.JSONObject;

public final class InfoJsonModel extends JsonModelBase {
    public InfoJsonModel(JSONObject json, int kind) {
        super(json,kind);
    }
}
