package app.params;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies shared by the invoice screens.
 */
public final class RequestParams {

    /** Body of INVOICE/chkInvoiceBlackAmt: the seller's tax id and the invoice amount. */
    public static JSONObject of(String sellerBan, String amount) {
        JSONObject json = new JSONObject();
        try {
            json.put("sellerBan", sellerBan);
            json.put("InvoiceAmt", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Body of MEMBER/sendVerifyCodeMerge: the account the code goes to and its type ("mobile" or "email"). */
    public static JSONObject buildVerifyParams(String username, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Body of PSW/forgetPS: the phone, e-mail or ID the user typed, and the member chosen when
     * the account has several (empty on the first ask).
     */
    public static JSONObject forAccount(String account, String memberUuid) {
        JSONObject json = new JSONObject();
        try {
            json.put("account", account);
            json.put("memberUuid", memberUuid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
