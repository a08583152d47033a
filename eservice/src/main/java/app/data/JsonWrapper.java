/*
 * Accessors over an optional JSONObject that do not fail on a missing object. kind records which
 * constructor was used: 0 when given an object, 1 when not.
 */
package app.data;

import org.json.JSONObject;

public final class JsonWrapper {
    public final int kind;
    public JSONObject json;
    
    public JsonWrapper() {
        this.kind = 1;
    }
    
    public JsonWrapper(JSONObject json) {
        this.kind = 0;
        this.json = json;
    }
    
    @Override
    public final String toString() {
        switch(kind) {
            case 0: return json.toString();
            // Kind 0 prints the json directly; kind 1 falls back to Object.toString while json is
            // unset.
            default: return json == null ? super.toString() : json.toString();
        }
    }
    
    public String getString(String key) {
        // Returns null only when there is no json; a missing key gives "".
        if (json == null) return null;
        return json.optString(key, "");
    }
    
    public boolean getBoolean(String key) {
        if (json == null || json.isNull(key)) return false;
        return json.optBoolean(key);
    }
    
    public JSONObject getJsonObject(String key) {
        // A missing or null key gives a new empty object, but a value that is not an object gives
        // null from optJSONObject.
        if (json == null || json.isNull(key))return new JSONObject();
        return json.optJSONObject(key);
    }
}
