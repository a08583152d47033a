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
}
