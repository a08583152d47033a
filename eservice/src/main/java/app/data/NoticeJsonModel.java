/*
 * Wraps a JSONObject and kind code, using JsonModelBase's accessors unchanged.
 */
package app.data;

import org.json.JSONObject;

public final class NoticeJsonModel extends JsonModelBase {
    public NoticeJsonModel(JSONObject json, int kind) {
        super(json,kind);
    }
}
