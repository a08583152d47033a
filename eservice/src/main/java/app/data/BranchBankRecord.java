/*
 * Reads entries of the "branchBank" array and strings of the "postParameter" array from the JSON
 * held by JsonModelBase.
 */
package app.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用來讀BranchBank的記錄
 */
public final class BranchBankRecord extends JsonModelBase {
    public BranchBankRecord(String text) {
        super(text);
    }
    
    public BranchBankRecord(JSONObject json, int type) {
        super(json, type);
    }
    
    @Override
    public int getListSize() {
        // Returns 0 when there is no json, the key is missing or null, or the value is not an
        // array.
        if (json == null || json.isNull("branchBank")) return 0;
        JSONArray jsonArray = null;
        if (json != null && !json.isNull("branchBank")) jsonArray = json.optJSONArray("branchBank");
        if (jsonArray == null) return 0;
        return jsonArray.length();
    }
    
    public BranchBankRecord getBranchBank(int index) {
        JSONArray branchJsonArray = null;
        if (json != null && !json.isNull("branchBank")) branchJsonArray = json.optJSONArray("branchBank");
        // Returns null for an index out of range or an entry that is not an object; each call
        // wraps a new record with type 0.
        if (index < 0 || branchJsonArray == null || index >= branchJsonArray.length()) return null;
        JSONObject json = branchJsonArray.optJSONObject(index);
        if (json == null) return null;
        return new BranchBankRecord(json, 0);
    }
    
    public ArrayList getPostParameters() {
        // Returns null when the key is missing or null.
        if (json == null || json.isNull("postParameter")) return null;
        ArrayList<String> postParameters = new ArrayList<String>();
        JSONArray postParameterJsonArray = json.optJSONArray("postParameter");
        for (int i = 0; i < postParameterJsonArray.length(); i++) {
            try {
                postParameters.add(postParameterJsonArray.getString(i));
            } catch (Exception ex) {
                // An entry that getString rejects becomes an empty string, so positions still
                // match the array.
                postParameters.add("");
            }
        }
        return postParameters;
    }
}
