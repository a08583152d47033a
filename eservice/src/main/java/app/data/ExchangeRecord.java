/*
 * Thin JsonModelBase subclass; its constructor passes json and type through.
 */
package app.data;

import org.json.JSONObject;

public final class ExchangeRecord extends JsonModelBase {
    public ExchangeRecord(JSONObject json, int type) {
        super(json, type);
    }
}
