/*
 * JsonModelBase record with no behavior of its own beyond the base constructor.
 */
package app.data;

import org.json.JSONObject;

public final class GiroRecord extends JsonModelBase {
    public GiroRecord(JSONObject json, int type) {
        super(json, type);
    }
}
