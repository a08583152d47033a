package app.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request bodies of the lottery invoice screens.
 */
public final class InvoiceParams {

    /** Body of INVOICE/getLotteryInvoice: the member's invoices that took part in one lottery. */
    public static JSONObject lotteryInvoice(String memberUuid, String lotteryNo, String langCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", memberUuid);
            json.put("lotteryNo", lotteryNo);
            json.put("langCode", langCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
