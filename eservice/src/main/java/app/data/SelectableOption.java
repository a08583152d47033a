/*
 * Stores one choice as a small JSONObject with id, name, a selected flag that starts false, and a
 * parameter, and prints that object as text.
 */
package app.data;

import org.json.JSONObject;

public final class SelectableOption {

    public JSONObject json=null;

    /**
     * json must already exist, and any error thrown by put is printed rather than passed on.
     */
    public final void putField(Object value, String key) {
        try {
            json.put(key, value);
        }catch (Exception va)
        {
            va.printStackTrace();
        }
    }
    public SelectableOption(String id,String name)
    {
        json=new JSONObject();
        this.putField(id,"id");
        this.putField(name,"name");
        this.putField(Boolean.FALSE,"selected");
        // The two-argument form stores an empty parameter.
        this.putField("","parameter");
    }
    public SelectableOption(String id,String name,String param)
    {
        json=new JSONObject();
        this.putField(id,"id");
        this.putField(name,"name");
        this.putField(Boolean.FALSE,"selected");
        this.putField(param,"parameter");
    }

    public final String getId() {
        return json.optString("id");
 
    }

    public final String getName() {
        return json.optString("name","");
    }

    @Override
    public final String toString(){

        return json.toString();
    }

}
