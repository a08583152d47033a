/*
 * Record type whose constructor only hands its JSON and type to JsonModelBase.
 */
package app.data;

import org.json.JSONObject;

public final class DepositRecord extends JsonModelBase {
    public DepositRecord(JSONObject json, int type) {
        super(json, type);
    }
}
