/*
 * Wraps a JSONObject and kind code, adding no behaviour to JsonModelBase.
 */
package app.data;

import org.json.JSONObject;

public final class ItemJsonModel extends JsonModelBase {
    public ItemJsonModel(JSONObject json, int kind) {
        super(json,kind);
    }
}
