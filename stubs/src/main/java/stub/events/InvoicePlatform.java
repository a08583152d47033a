package stub.events;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the outside e-invoice platform the events program queries (InvoiceApi.HOST; the
 * real platform cannot be had). It holds the issued invoices and the phone-barcode carriers
 * (from events/invoices.json) and answers, from them, the three calls the app makes:
 * InvApp qryInvHeader / qryInvDetail and InvServ carrierInvChk, in the platform's JSON form. An
 * invoice with a donateCode was donated (to the unit of that love code).
 * The app's setting server_host names one host for both servers, so EventsServer hands it every
 * path outside /AppApi/.
 */
public final class InvoicePlatform {

    private final List<JsonObject> invoices = new ArrayList<>();
    private final List<JsonObject> carriers = new ArrayList<>();

    InvoicePlatform(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("invoices")) {
            invoices.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("carriers")) {
            carriers.add(e.getAsJsonObject());
        }
    }

    /** Answers a platform path, or null when the path is not one of the platform's. */
    JsonObject answer(String path, Map<String, String> p) {
        if (path.endsWith("/invapp/InvApp")) {
            return invApp(p);
        }
        if (path.endsWith("/invServ/InvServ")) {
            return invServ(p);
        }
        return null;
    }

    /** The carrier (cardNo, verify) registered for a phone number, or null. */
    JsonObject carrierOfPhone(String phone) {
        for (JsonObject c : carriers) {
            if (c.get("phone").getAsString().equals(phone)) {
                return c;
            }
        }
        return null;
    }

    /** The invoices stored on a carrier, dated from..to (yyyyMMdd, inclusive). */
    List<JsonObject> invoicesOfCarrier(String cardNo, String from, String to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject inv : invoices) {
            String date = inv.get("invDate").getAsString();
            if (cardNo.equals(inv.get("cardNo").getAsString()) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                out.add(inv);
            }
        }
        return out;
    }

    /** The invoice with this number and date (digits yyyyMMdd), or null. */
    JsonObject find(String invNum, String invDate) {
        String date = invDate == null ? "" : invDate.replaceAll("\\D", "");
        for (JsonObject inv : invoices) {
            if (inv.get("invNum").getAsString().equalsIgnoreCase(String.valueOf(invNum))
                    && inv.get("invDate").getAsString().equals(date)) {
                return inv;
            }
        }
        return null;
    }

    private JsonObject invApp(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("v", "0.5");
        String action = p.get("action");
        if (!"qryInvHeader".equals(action) && !"qryInvDetail".equals(action)) {
            o.addProperty("code", "998");
            o.addProperty("msg", "action error");
            return o;
        }
        o.addProperty("code", "200");
        o.addProperty("msg", "執行成功");
        JsonObject inv = find(p.get("invNum"), p.get("invDate"));
        if (inv == null) {
            o.addProperty("invStatus", "該筆發票並無開立");
            return o;
        }
        o.addProperty("invStatus", inv.get("invStatus").getAsString());
        for (String key : new String[]{"invNum", "invDate", "invoiceTime", "sellerBan", "sellerName", "sellerAddress", "buyerBan"}) {
            o.addProperty(key, inv.get(key).getAsString());
        }
        o.addProperty("invPeriod", period(inv.get("invDate").getAsString()));
        o.addProperty("currency", "NTD");
        if ("qryInvDetail".equals(action)) {
            // The detail rows are only given out to one who knows the random code.
            boolean codeMatches = inv.get("randomNumber").getAsString().equals(p.get("randomNumber"));
            o.add("details", codeMatches ? inv.getAsJsonArray("details") : new JsonArray());
        }
        return o;
    }

    private JsonObject invServ(Map<String, String> p) {
        JsonObject o = new JsonObject();
        o.addProperty("v", "0.5");
        String cardNo = String.valueOf(p.get("cardNo"));
        JsonObject carrier = null;
        for (JsonObject c : carriers) {
            if (c.get("cardNo").getAsString().equals(cardNo)) {
                carrier = c;
            }
        }
        if (carrier == null || !carrier.get("verify").getAsString().equals(p.get("cardEncrypt"))) {
            o.addProperty("code", 919);
            o.addProperty("msg", "手機條碼驗證碼錯誤");
            return o;
        }
        String from = blankOr(p.get("startDate"), "00000000");
        String to = blankOr(p.get("endDate"), "99999999");
        JsonArray details = new JsonArray();
        for (JsonObject inv : invoicesOfCarrier(cardNo, from, to)) {
            JsonObject d = new JsonObject();
            for (String key : new String[]{"invNum", "invoiceTime", "sellerBan", "sellerName", "sellerAddress", "buyerBan"}) {
                d.addProperty(key, inv.get(key).getAsString());
            }
            d.addProperty("invPeriod", period(inv.get("invDate").getAsString()));
            d.addProperty("amount", inv.get("amount").getAsString());
            JsonObject date = new JsonObject();
            date.addProperty("time", millis(inv.get("invDate").getAsString()));
            d.add("invDate", date);
            details.add(d);
        }
        o.addProperty("code", 200);
        o.addProperty("msg", "執行成功");
        o.addProperty("onlyWinningInv", String.valueOf(p.get("onlyWinningInv")));
        o.add("details", details);
        return o;
    }

    private static String blankOr(String date, String fallback) {
        return date == null || date.isEmpty() ? fallback : date.replaceAll("\\D", "");
    }

    /** The two-month period in the Taiwan calendar, e.g. 20240815 -> "11308". */
    static String period(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4)) - 1911;
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        return String.format(Locale.ROOT, "%d%02d", year, month % 2 == 0 ? month : month + 1);
    }

    private static long millis(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).parse(yyyyMMdd).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(yyyyMMdd, e);
        }
    }
}
