/*
 * Builds the small JSON request bodies of the campaign-activity and member endpoints. Each method
 * puts two or three arguments into a new JSONObject under fixed key names. A null argument leaves
 * its key out of the body, because JSONObject.put with a null value removes the mapping. A put
 * failure is printed and the object is still returned.
 */
package app.request;

import org.json.JSONObject;

/**
 * Request bodies of the campaign-activity endpoints.
 */
public final class ActivParamsBuilder {

    /** {"langCode", "target"}: COMMON/chkActivStatus, COMMON/getActivInfo, COMMON/getActivTabbar. */
    public static JSONObject build(String langCode, String target) {
        JSONObject json = new JSONObject();
        try {
            json.put("langCode", langCode);
            json.put("target", target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even when a put failed, so callers always get a non-null body, though it may
        // lack keys.
        return json;
    }

    /** {"memberUuid", "target"}: COMMON/checkPersInfo and COMMON/updateCheckPersInfo. */
    public static JSONObject persInfoParams(String memberUuid, String target) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", memberUuid);
            json.put("target", target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /** {"langCode", "memberUuid"}: COMMON/getActivLotteryWonList, the member's won lotteries. */
    public static JSONObject wonListParams(String langCode, String memberUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("langCode", langCode);
            json.put("memberUuid", memberUuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /** {"verifyCode", "verifyId", "citizenData"}: MEMBER/registerMerge. */
    public static JSONObject registerParams(String verifyCode, String verifyId, JSONObject citizenData) {
        JSONObject json = new JSONObject();
        try {
            json.put("verifyCode", verifyCode);
            json.put("verifyId", verifyId);
            // citizenData is nested as a JSON object, not as its text, so the body carries it as a
            // sub-object.
            json.put("citizenData", citizenData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
