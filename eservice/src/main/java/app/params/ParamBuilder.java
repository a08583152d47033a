package app.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body of INVOICE/chkCarrierLottery.
 */
public final class ParamBuilder {
    private ParamBuilder() {
    }

    /**
     * {type, memberUuid}: the member type and the member id ("sub") of the signed-in user.
     */
    public static JSONObject buildCarrierParams(String type, String memberUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("memberUuid", memberUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
