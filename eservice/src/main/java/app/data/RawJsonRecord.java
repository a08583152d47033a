/*
 * Holds a JSONObject, given or parsed from text, and prints it as its JSON text.
 */
package app.data;

import org.json.JSONObject;

public final class RawJsonRecord extends JsonModelBase {
    public RawJsonRecord(JSONObject json, int kind) {
        super(json,kind);
    }


    public RawJsonRecord(String jsonText) {
        super(jsonText);
    }
    @Override
    public final String toString(){

        return json.toString();
    }

}
