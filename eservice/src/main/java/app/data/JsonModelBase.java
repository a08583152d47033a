/*
 * Base for the JSON-backed models: holds a JSONObject and a kind code, and reads typed values from
 * it. Getters return null, false or 0 when the object is missing or the key is missing or holds
 * JSON null. Subclasses override getList, getListSize or getString to pick other keys.
 */
package app.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModelBase {
    public final int kind;
    public JSONObject json;

    public JsonModelBase(JSONObject json, int kind) {

        this.kind=kind;
        this.json=json;
    }
    /**
     * On a parse failure the stack trace is printed and json stays null, so every getter then
     * returns its empty value.
     */
    public JsonModelBase(String jsonText) {
        this.kind=0;
        this.json=null;
        try {
            this.json = new JSONObject(jsonText);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public JSONArray getJsonArray(String key) {
        final JSONObject obj=json;
        if(obj!=null && !obj.isNull(key))
        {
            return obj.optJSONArray(key);
        }
        return null;
    }

    public boolean getBoolean(String key) {
        final JSONObject obj=json;
        if(obj!=null && !obj.isNull(key))
        {
            return obj.optBoolean(key);
        }
        return false;
    }

    public String getString(String key) {
        final JSONObject obj=json;
        if(obj!=null && !obj.isNull(key))
        {
            // An absent key gives null rather than an empty string.
            return obj.optString(key,"");
        }
        return null;
    }

    public JSONArray getList() {
        return getJsonArray("list");
    }

    public int getListSize() {
        JSONObject obj=json;
        if(obj==null || obj.isNull("list"))
        {
            return 0;
        }
        final JSONArray arr=getList();
       return arr==null?0:arr.length();
    }

    public int  getEbStoreUrlCount() {
        JSONObject obj=json;
        if(obj==null || obj.isNull("ebStoreUrls"))
        {
            return 0;
        }
        final JSONArray arr=obj.optJSONArray("ebStoreUrls");
        return arr==null?0:arr.length();
    }
    /**
     * json must be non-null; a JSONException from put is printed and the value is not stored.
     */
    public void putString(String name,String value) {
        try
        {
            json.put(name,value);
        }catch (JSONException je)
        {
            je.printStackTrace();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Only kind 0 prints the JSON text; other kinds use Object's class-and-hash form.
                return json.toString();
            default:
                return super.toString();
        }
    }

}
