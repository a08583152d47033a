/*
 * JsonModelBase record adding nothing; its constructor passes json and type through.
 */
package app.data;

import org.json.JSONObject;

public final class CardRecord extends JsonModelBase {
    public CardRecord(JSONObject json, int type) {
        super(json, type);
    }
}
