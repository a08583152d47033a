/*
 * Builds the body of INVOICE/cancelAndManualAddInv from string arguments. today() gives the date
 * text a caller can pass as cancelDate.
 */
package app.request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of INVOICE/cancelAndManualAddInv: cancels the member's scanned invoice and adds the typed one
 * in its place.
 */
public final class InvoiceRequestBuilder {

    public static JSONObject buildCancelAndManualAdd(String memberUuid, String sourceFrom, String invoiceUid,
                                                     String cancelDate, String isReturn, String invoiceDate,
                                                     String invoiceNo, String sellerBan, String invoiceAmt) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberUuid", memberUuid);
            json.put("sourceFrom", sourceFrom);
            json.put("invoiceUid", invoiceUid);
            json.put("cancelDate", cancelDate);
            json.put("isReturn", isReturn);
            json.put("invoiceDate", invoiceDate);
            json.put("invoiceNo", invoiceNo);
            json.put("sellerBan", sellerBan);
            // Key spelled with a capital I, unlike its neighbours; anything reading this body must
            // use it exactly as written.
            json.put("InvoiceAmt", invoiceAmt);
            // A fixed value, not a parameter: every body built here names APP under the key
            // plateform.
            json.put("plateform", "APP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Today as the cancel date, yyyy-MM-dd like the scanned invoice dates. */
    public static String today() {
        // Locale.US keeps the digits ASCII whatever the device language. The device's default time
        // zone decides the day, so a call just after local midnight already gives the new date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
