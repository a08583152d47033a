/*
 * Wraps a JSONObject with kind 0 and a variant that affects only how getString reads keys.
 */
package app.data;

import org.json.JSONObject;

public final class ReceiptLimitModel extends JsonModelBase{
    public final int variant;
    public ReceiptLimitModel(JSONObject json,int flag) {
        super(json,0);
        this.variant=flag;
    }

    public String getReceiptUpperLimitAmt(){
        // Returns null when json or the key is missing or holds JSON null; a number such as 5000
        // comes back as "5000".
        JSONObject json = (this.json!=null && this.json.isNull("receiptUpperLimitAmt")==false)?this.json:null;
        return json!=null?json.optString("receiptUpperLimitAmt"):null;

    }
    @Override
    public String getString(String key){
        // Only variant 4 has its own branch; both branches return null for an absent key.
        switch (variant){
            case 4:
            {
                JSONObject json = (this.json!=null && this.json.isNull(key)==false)?this.json:null;
                return json!=null?json.optString(key):null;

            }
            default:
            {
                return super.getString(key);

            }
        }

    }


}
