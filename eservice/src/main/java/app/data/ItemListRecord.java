/*
 * JsonModelBase record with a public items list that its constructor leaves null.
 */
package app.data;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ItemListRecord extends JsonModelBase {
    public ArrayList items;
    
    public ItemListRecord(JSONObject json, int type) {
        super(json,type);
    }
}
