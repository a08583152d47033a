package app.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies of the lottery award screens.
 */
public final class ParamsFactory {

    /** Body of LOTTERYINFO/getPendingCol: the won lottery whose prize is to be collected. */
    public static JSONObject pendingColParams(String lotteryNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("lotteryNo", lotteryNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Body of LOTTERYINFO/checkAwardNo: the member, the award type, the typed award number and
     * award id (empty when none is typed) and the lottery.
     */
    public static JSONObject checkAwardParams(String memberUuid, String awardType, String awardNo, String awardId,
                                              String lotteryNo) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", memberUuid);
            json.put("awardType", awardType);
            json.put("awardNo", awardNo);
            json.put("awardId", awardId);
            json.put("lotteryNo", lotteryNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
