package app.binding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies of the member's lottery calls.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /**
     * Body of LOTTERYINFO/getLotteryVoucher: the vouchers a member won with one lottery.
     */
    public static JSONObject buildVoucherParams(String memberUuid, String lotteryNo, String langCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("memberUuid", memberUuid);
            params.put("lotteryNo", lotteryNo);
            params.put("langCode", langCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Body of MEMBER/changeAccountMerge: the new account, its type, the code sent to it with its
     * verify id, and the member.
     */
    public static JSONObject buildChangeAccountParams(String username, String type, String verifyCode, String verifyId, String uuid) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username);
            params.put("type", type);
            params.put("verifyCode", verifyCode);
            params.put("verifyId", verifyId);
            params.put("uuid", uuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
