package stub.eservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The invoice and activity check-in part of the e-service stand-in server: members' saved
 * invoices and receipts, the seller blacklist, and the attendees of check-in activities (seed
 * file stub/eservice/invoice-seed.json). Everything is kept in memory.
 */
final class InvoiceDesk {
    private final JsonObject seed;
    /** Saved invoices and receipts per member id. */
    final Map<String, List<JsonObject>> invoices = new ConcurrentHashMap<>();
    /** Checked-in attendee ids per activity id. */
    final Map<String, Set<String>> checkedIn = new ConcurrentHashMap<>();

    InvoiceDesk() {
        try (InputStream in = InvoiceDesk.class.getResourceAsStream("/stub/eservice/invoice-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer for one endpoint of this desk, or null when the path is not one of them. */
    JsonObject answer(String path, JsonObject req, String memberId, String lang) {
        switch (path) {
            case "INVOICE/getBlackList":
                return ok(list("list", seed.getAsJsonArray("blackList")));
            case "INVOICE/getInvoiceAd":
                return ok(list("invoiceAdInfo", seed.getAsJsonArray("invoiceAd")));
            case "INVOICE/chkInvoiceBlackAmt":
                return checkBlackAmount(req, lang);
            case "INVOICE/addElecInvoiceByScan":
            case "RECEIPT/addActivElecInvoiceByScan":
                return saveScanned(memberId, req, lang);
            case "INVOICE/addTraditionInvByHand":
            case "RECEIPT/addActivTraditionInvByHand":
            case "INVOICE/cancelAndManualAddInv":
                return save(memberId, str(req, "invoiceNo"), str(req, "invoiceDate"), str(req, "sellerBan"),
                        str(req, "InvoiceAmt"), path, lang);
            case "INVOICE/addReceiptByScan":
            case "RECEIPT/addActivReceiptByScan":
                return save(memberId, "RP-" + str(req, "receiptId") + "-" + str(req, "invoiceDate"),
                        str(req, "invoiceDate"), str(req, "receiptId"), str(req, "InvoiceAmt"), path, lang);
            case "INVOICE/getInvoiceCount": {
                JsonObject out = new JsonObject();
                out.addProperty("invoiceCount", String.valueOf(invoices.getOrDefault(memberId, new ArrayList<>()).size()));
                return ok(out);
            }
            case "ACTIVITY/chkActivityCode": {
                JsonObject act = byKey("workingCode", str(req, "workingCode"));
                if (act == null) {
                    return error("noCode", lang);
                }
                JsonObject out = new JsonObject();
                out.addProperty("actId", str(act, "actId"));
                out.addProperty("actTitle", str(act, "actTitle"));
                out.addProperty("signOut", str(act, "signOut"));
                return ok(out);
            }
            case "ACTIVITY/getActivitySignMember":
                return attendees(req, lang);
            case "ACTIVITY/activityCheckIn":
                return checkIn(req, lang);
            case "CHECKIN/getActivPlaceList":
                return places(req, memberId);
            case "CHECKIN/getActivPlaceInfo": {
                JsonObject place = place(str(req, "storeId"), str(req, "uuid"));
                if (place == null) {
                    return error("noPlace", lang);
                }
                return ok(shown(place, memberId));
            }
            case "CHECKIN/addCheckInPlace":
                return checkInPlace(req, memberId, lang);
            default:
                return null;
        }
    }

    /** A blacklisted seller's invoice passes only up to the seed's amount limit. */
    private JsonObject checkBlackAmount(JsonObject req, String lang) {
        String seller = str(req, "sellerBan");
        boolean listed = contains(seed.getAsJsonArray("blackList"), seller);
        long amount = parseLong(str(req, "InvoiceAmt"));
        if (listed && amount > seed.get("blackAmtLimit").getAsLong()) {
            return error("blackAmt", lang);
        }
        JsonObject out = new JsonObject();
        out.addProperty("sellerBan", seller);
        out.addProperty("InvoiceAmt", str(req, "InvoiceAmt"));
        ok(out);
        out.addProperty("errorMessage", text("blackChecked", lang));
        return out;
    }

    /**
     * QRCode1 of an e-invoice: invoice number (10), ROC date yyyMMdd (7), random code (4), sales
     * and total amount (8 hex each), buyer and seller tax id (8 each).
     */
    private JsonObject saveScanned(String memberId, JsonObject req, String lang) {
        String qr = str(req, "QRCode1");
        if (qr.length() < 53) {
            return error("badCode", lang);
        }
        String date;
        long amount;
        try {
            int year = Integer.parseInt(qr.substring(10, 13)) + 1911;
            date = year + "-" + qr.substring(13, 15) + "-" + qr.substring(15, 17);
            amount = Long.parseLong(qr.substring(29, 37), 16);
        } catch (NumberFormatException e) {
            return error("badCode", lang);
        }
        return save(memberId, qr.substring(0, 10), date, qr.substring(45, 53), String.valueOf(amount), "scan", lang);
    }

    private JsonObject save(String memberId, String no, String date, String seller, String amount, String source,
                            String lang) {
        List<JsonObject> mine = invoices.computeIfAbsent(memberId, k -> new ArrayList<>());
        synchronized (mine) {
            for (JsonObject inv : mine) {
                if (str(inv, "invoiceNo").equalsIgnoreCase(no)) {
                    return error("duplicate", lang);
                }
            }
            JsonObject inv = new JsonObject();
            inv.addProperty("invoiceNo", no);
            inv.addProperty("invoiceDate", date);
            inv.addProperty("sellerBan", seller);
            inv.addProperty("InvoiceAmt", amount);
            inv.addProperty("sourceFrom", source);
            mine.add(inv);
            JsonObject out = inv.deepCopy();
            out.addProperty("invoiceCount", String.valueOf(mine.size()));
            return ok(out);
        }
    }

    /** Attendees of one activity whose name, mobile or e-mail holds the keyword. */
    private JsonObject attendees(JsonObject req, String lang) {
        JsonObject act = byKey("actId", str(req, "actId"));
        if (act == null) {
            return error("noCode", lang);
        }
        String key = str(req, "keyWord").toLowerCase();
        Set<String> done = checkedIn.getOrDefault(str(act, "actId"), new HashSet<>());
        JsonArray out = new JsonArray();
        for (JsonElement e : act.getAsJsonArray("attendees")) {
            JsonObject a = e.getAsJsonObject();
            if (key.isEmpty() || (str(a, "name") + " " + str(a, "mobile") + " " + str(a, "email")).toLowerCase().contains(key)) {
                JsonObject row = a.deepCopy();
                row.addProperty("enabled", !done.contains(str(a, "identifyId")));
                out.add(row);
            }
        }
        return ok(list("list", out));
    }

    /** Checks an attendee in once; a second check-in answers "already checked in". */
    private JsonObject checkIn(JsonObject req, String lang) {
        JsonObject act = byKey("actId", str(req, "actId"));
        if (act == null) {
            return error("noCode", lang);
        }
        String id = str(req, "identifyId");
        for (JsonElement e : act.getAsJsonArray("attendees")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "identifyId").equalsIgnoreCase(id)) {
                boolean first = checkedIn.computeIfAbsent(str(act, "actId"), k -> ConcurrentHashMap.newKeySet()).add(str(a, "identifyId"));
                JsonObject out = new JsonObject();
                out.addProperty("name", str(a, "name"));
                out.addProperty("statusTitle", text(first ? "checkedIn" : "already", lang));
                return ok(out);
            }
        }
        return error("noAttendee", lang);
    }

    /** One page (startRowNo from 1, returnRow rows) of a campaign's places, filtered by town and keyword. */
    private JsonObject places(JsonObject req, String memberId) {
        String target = str(req, "target");
        String town = str(req, "townId");
        String key = str(req, "keyWord").toLowerCase();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if ((target.isEmpty() || str(p, "activId").equals(target)) && (town.isEmpty() || str(p, "townId").equals(town))
                    && (key.isEmpty() || (str(p, "title") + " " + str(p, "address")).toLowerCase().contains(key))) {
                all.add(p);
            }
        }
        int from = Math.max(1, (int) parseLong(str(req, "startRowNo"))) - 1;
        int rows = (int) parseLong(str(req, "returnRow"));
        int to = rows > 0 ? Math.min(all.size(), from + rows) : all.size();
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(shown(all.get(i), memberId));
        }
        return ok(list("storeInfo", page));
    }

    /** A place as the app sees it: without its pass code, with whether this member checked in. */
    private JsonObject shown(JsonObject place, String memberId) {
        JsonObject out = place.deepCopy();
        out.remove("passCode");
        boolean done = checkedIn.getOrDefault("place:" + str(place, "storeId"), new HashSet<>()).contains(memberId);
        out.addProperty("isChecked", done ? "1" : "0");
        return out;
    }

    private JsonObject place(String storeId, String uuid) {
        for (JsonElement e : seed.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if ((!storeId.isEmpty() && str(p, "storeId").equals(storeId)) || (!uuid.isEmpty() && str(p, "uuid").equals(uuid))) {
                return p;
            }
        }
        return null;
    }

    /**
     * A member checks in at a place once, from within its radius when a position is sent; a place
     * with a pass code needs it unless its code was scanned.
     */
    private JsonObject checkInPlace(JsonObject req, String memberId, String lang) {
        JsonObject place = place(str(req, "storeId"), str(req, "uuid"));
        if (place == null) {
            return error("noPlace", lang);
        }
        if (req.has("passCode") && !str(place, "passCode").isEmpty() && !str(place, "passCode").equals(str(req, "passCode"))) {
            return error("wrongPassCode", lang);
        }
        if (!str(req, "lat").isEmpty() && metres(place, req) > place.get("radius").getAsDouble()) {
            return error("outside", lang);
        }
        if (!checkedIn.computeIfAbsent("place:" + str(place, "storeId"), k -> ConcurrentHashMap.newKeySet()).add(memberId)) {
            return error("already", lang);
        }
        JsonObject out = ok(new JsonObject());
        out.addProperty("errorMessage", String.format(text("placeCheckedIn", lang), str(place, "storeName")));
        return out;
    }

    /** Distance in metres between the place and the position sent (lat/lng), on a sphere. */
    private static double metres(JsonObject place, JsonObject req) {
        double lat1 = Math.toRadians(place.get("lat").getAsDouble());
        double lat2 = Math.toRadians(Double.parseDouble(str(req, "lat")));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(str(req, "lng")) - place.get("lng").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject byKey(String key, String value) {
        for (JsonElement e : seed.getAsJsonArray("checkInActivities")) {
            if (str(e.getAsJsonObject(), key).equals(value) && !value.isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String text(String message, String lang) {
        JsonObject texts = seed.getAsJsonObject("messages").getAsJsonObject(message);
        return texts.get("tw".equalsIgnoreCase(lang) ? "tw" : "en").getAsString();
    }

    private JsonObject error(String message, String lang) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", EServiceServer.ERROR);
        out.addProperty("errorMessage", text(message, lang));
        out.addProperty("errorTitle", "");
        return out;
    }

    private static JsonObject ok(JsonObject body) {
        body.addProperty("statusCode", "0000");
        body.addProperty("errorMessage", "");
        body.addProperty("errorTitle", "");
        return body;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject out = new JsonObject();
        out.add(key, items.deepCopy());
        return out;
    }

    private static boolean contains(JsonArray all, String value) {
        for (JsonElement e : all) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
