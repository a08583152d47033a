package app.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies of the won-lottery calls (LOTTERYINFO/checkAwardNo, LOTTERYINFO/getPendingCol).
 */
public final class ParamsFactory {
    private ParamsFactory() {
    }

    /**
     * Body of LOTTERYINFO/checkAwardNo: which member claims which award of which lottery.
     */
    public static JSONObject buildCheckAwardParams(String memberUuid, String awardType, String awardNo, String awardId, String lotteryNo) {
        JSONObject params = new JSONObject();
        try {
            params.put("memberUuid", memberUuid);
            params.put("awardType", awardType);
            params.put("awardNo", awardNo);
            params.put("awardId", awardId);
            params.put("lotteryNo", lotteryNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Body of LOTTERYINFO/getPendingCol: the lottery whose fields the server asks to give again.
     */
    public static JSONObject pendingColParams(String lotteryNo) {
        JSONObject params = new JSONObject();
        try {
            params.put("lotteryNo", lotteryNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
