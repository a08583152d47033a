/*
 * Typed record that passes its JSON and type straight to JsonModelBase.
 */
package app.data;

import org.json.JSONObject;

public final class AccountRecord extends JsonModelBase {
    public AccountRecord(JSONObject json, int type) {
        super(json, type);
    }
}
