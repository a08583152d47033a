/*
 * Builds two lists from comma-separated text fields: stage names and integer stage conditions.
 * getInstance keeps one shared object, created on its first call from an empty JSONObject.
 */
package app.data;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public final class StageConfig extends JsonModelBase {

    public ArrayList stages;
    public ArrayList stageConditions;

    public static StageConfig getInstance()
    {
        if(instance==null)
        {
           JSONObject obj=new JSONObject();
            // Goes through the two-argument constructor, which parses no fields, so the shared
            // instance's stages and stageConditions stay null.
            instance=new StageConfig(obj,0);
        }
        return instance;
    }

    public static StageConfig instance;
    public StageConfig(JSONObject json) {
        super(json,0);
        stages=new ArrayList();
        stageConditions=new ArrayList();

        // Both keys must be present. "1,2" gives stages ["1","2"], and stageCondition "3,4" gives
        // [3, 4]; any part that is not an integer throws NumberFormatException.
        String stageStr=this.getString("stage");
        ArrayList arryStages=new ArrayList(Arrays.asList(stageStr.split(",")));
        this.stages=arryStages;
        String[] arrConditions=this.getString("stageCondition").split(",");
        for (String item:arrConditions) {
            Integer intItem= Integer.parseInt(item);
            stageConditions.add(intItem);
        }
    }

    public StageConfig(String jsonText) {
        super(jsonText);
    }

    public StageConfig(JSONObject json, int kind) {
        super(json,kind);
    }


}
