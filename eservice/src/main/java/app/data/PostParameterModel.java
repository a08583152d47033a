/*
 * Wraps a JSONObject and reads its "postParameter" array as a list of strings.
 */
package app.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PostParameterModel extends JsonModelBase {


    public PostParameterModel(JSONObject json, int kind) {
        super(json, kind);
    }

    /**
     * Returns null when json is null or "postParameter" is missing or null. Otherwise it returns
     * one entry per array element, and an element that getString rejects becomes "", so the list
     * keeps the array's length and positions.
     */
    public final ArrayList getPostParameters() {
        if (this.json == null || this.json.isNull("postParameter")) {
            return null;
        } else {
            ArrayList postParameters = new ArrayList();
            JSONArray arrParams = this.json.optJSONArray("postParameter");

            for(int i = 0; i < arrParams.length(); ++i) {
                try {
                    String s = arrParams.getString(i);
                    postParameters.add(s);
                } catch (Exception e) {
                    postParameters.add("");
                }
            }

            return postParameters;
        }
    }
}
