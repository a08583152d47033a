package stub.eservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The invoice and activity check-in part of the e-service stand-in server: members' saved,
 * cancelled and cloud-carrier invoices and receipts, carrier binding, the seller blacklist, and
 * the attendees of check-in activities (seed file stub/eservice/invoice-seed.json). Everything is
 * kept in memory.
 */
final class InvoiceDesk {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private final JsonObject seed;
    private final EServiceServer server;
    /** Saved, cancelled and cloud-temp invoices and receipts per member id. */
    final Map<String, List<JsonObject>> invoices = new ConcurrentHashMap<>();
    /** Bound cloud account (seed cloudAccounts entry) per member id. */
    final Map<String, JsonObject> carriers = new ConcurrentHashMap<>();
    /** Members who returned their prize money. */
    final Map<String, String> returned = new ConcurrentHashMap<>();
    /** Members who agreed to the invoice-code privacy terms. */
    final Map<String, String> privacyAgreed = new ConcurrentHashMap<>();
    /** Checked-in attendee ids per activity id. */
    final Map<String, Set<String>> checkedIn = new ConcurrentHashMap<>();
    /** When a member checked in at a place: storeId + "/" + member id -> "yyyy/MM/dd HH:mm:ss". */
    final Map<String, String> placeTimes = new ConcurrentHashMap<>();

    InvoiceDesk(EServiceServer server) {
        this.server = server;
        try (InputStream in = InvoiceDesk.class.getResourceAsStream("/stub/eservice/invoice-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer for one endpoint of this desk, or null when the path is not one of them. */
    JsonObject answer(String path, JsonObject req, String memberId, String lang) {
        // Campaign ("Activ") screens name their campaign in "target"; the FunTC screens send none.
        String target = str(req, "target");
        switch (path) {
            case "INVOICE/getBlackList":
                return ok(list("list", seed.getAsJsonArray("blackList")));
            case "INVOICE/getInvoiceAd":
                return ok(list("invoiceAdInfo", seed.getAsJsonArray("invoiceAd")));
            case "INVOICE/chkInvoiceBlackAmt":
                return checkBlackAmount(req, lang);
            case "INVOICE/addElecInvoiceByScan":
            case "RECEIPT/addActivElecInvoiceByScan":
                return saveScanned(memberId, target, req, lang);
            case "INVOICE/addTraditionInvByHand":
            case "RECEIPT/addActivTraditionInvByHand":
                return checkedAgainstIssued(memberId, save(memberId, target, str(req, "invoiceNo"), str(req, "invoiceDate"),
                        str(req, "sellerBan"), str(req, "InvoiceAmt"), "hand", lang), str(req, "invoiceNo"), parseLong(str(req, "InvoiceAmt")), lang);
            case "INVOICE/cancelAndManualAddInv":
                return cancelAndAdd(memberId, req, lang);
            case "INVOICE/addReceiptByScan":
            case "RECEIPT/addActivReceiptByScan":
                return withPhoto(memberId, req, save(memberId, target, "RP-" + str(req, "receiptId") + "-" + str(req, "invoiceDate"),
                        str(req, "invoiceDate"), str(req, "receiptId"), str(req, "InvoiceAmt"), "receipt", lang));
            case "INVOICE/getInvoiceCount": {
                JsonObject out = new JsonObject();
                out.addProperty("invoiceCount", String.valueOf(rows(memberId, target, "0", false).size()));
                return ok(out);
            }
            case "INVOICE/getInvoiceSummery":
            case "RECEIPT/getActivInvoiceSummery":
                return summary(memberId, target);
            case "INVOICE/getInvoiceList":
            case "RECEIPT/getActivInvoiceList":
                return page(rows(memberId, target, "0", false), req);
            case "INVOICE/getInvoiceClouldTmpList":
            case "RECEIPT/getActivInvoiceClouldTmpList":
                return page(rows(memberId, target, "0", true), req);
            case "INVOICE/getCancelInvoiceList":
            case "RECEIPT/getActivCancelInvoiceList":
                return page(rows(memberId, target, "1", false), req);
            case "INVOICE/cancelInvoice":
            case "RECEIPT/cancelActivInvoice":
                return cancel(memberId, req, lang);
            case "INVOICE/chkInvoiceClouldTmp":
            case "RECEIPT/chkActivInvoiceClouldTmp":
                return keepCloudInvoice(memberId, req, lang);
            case "INVOICE/reorgInvoice":
            case "RECEIPT/reorgActivInvoice":
                return reorganize(memberId, target, lang);
            case "INVOICE/chkCloudBind":
            case "INVOICE/chkCarrierLottery":
                return bindState(memberId);
            case "INVOICE/bindCloudAct":
                return bind(memberId, req, lang);
            case "INVOICE/unBindCloudAct": {
                carriers.remove(memberId);
                showCarrier(memberId, null);
                JsonObject out = ok(new JsonObject());
                out.addProperty("errorMessage", text("unbound", lang));
                return out;
            }
            case "INVOICE/createReturnLottery":
            case "RECEIPT/createActivReturnLottery":
                return returnPrize(memberId);
            case "STORE/getCommonList":
                // Type "1": the reasons a member may give for cancelling an invoice.
                return "1".equals(str(req, "type")) ? ok(list("list", seed.getAsJsonArray("cancelReasons"))) : null;
            case "COMMON/checkAgreeVrfCodePrivacy": {
                JsonObject out = new JsonObject();
                out.addProperty("vtfCodePrivacDescURL",
                        privacyAgreed.containsKey(memberId) ? "" : server.baseUrl() + "privacy/invoice-code");
                return ok(out);
            }
            case "COMMON/updateAgreeVrfCodePrivacy":
                if ("1".equals(str(req, "isAgreeVrfCodePrivacy"))) {
                    privacyAgreed.put(memberId, "1");
                } else {
                    privacyAgreed.remove(memberId);
                }
                return ok(new JsonObject());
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
     * and total amount (8 hex each), buyer and seller tax id (8 each). An invoice the seed lists as
     * issued must carry its random code, and is checked against its amount.
     */
    private JsonObject saveScanned(String memberId, String target, JsonObject req, String lang) {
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
        String no = qr.substring(0, 10);
        for (JsonElement e : seed.getAsJsonArray("issuedInvoices")) {
            JsonObject issued = e.getAsJsonObject();
            if (str(issued, "invoiceNo").equalsIgnoreCase(no) && !str(issued, "randomCode").equals(qr.substring(17, 21))) {
                return error("randomCode", lang);
            }
        }
        return checkedAgainstIssued(memberId, save(memberId, target, no, date, qr.substring(45, 53), String.valueOf(amount), "scan", lang),
                no, amount, lang);
    }

    /**
     * A saved invoice (scanned or typed) that the seed lists as issued is an e-invoice; with another
     * amount than the issued one it is saved, but rejected until it is entered again right.
     */
    private JsonObject checkedAgainstIssued(String memberId, JsonObject out, String no, long amount, String lang) {
        JsonObject inv = byUid(memberId, str(out, "invoiceUid"));
        for (JsonElement e : seed.getAsJsonArray("issuedInvoices")) {
            JsonObject issued = e.getAsJsonObject();
            if (inv != null && str(issued, "invoiceNo").equalsIgnoreCase(no)) {
                inv.addProperty("invoiceType", "Electronic");
                if (issued.has("amount") && issued.get("amount").getAsLong() != amount) {
                    inv.addProperty("verifyStatus", "N");
                    inv.addProperty("verifyDesc", text("amountDiffers", lang));
                }
            }
        }
        return out;
    }

    /**
     * Saves one invoice or receipt of the member: the date must lie in the period the invoice counts
     * for and the number must not be saved already (a cancelled one may be saved again).
     */
    private JsonObject save(String memberId, String target, String no, String date, String seller, String amount,
                            String source, String lang) {
        LocalDate day = parseDate(date);
        if (day == null || !inPeriod(target, day)) {
            return error("outOfPeriod", lang);
        }
        List<JsonObject> mine = invoices.computeIfAbsent(memberId, k -> new ArrayList<>());
        synchronized (mine) {
            for (JsonObject inv : mine) {
                if (str(inv, "invoiceNo").equalsIgnoreCase(no) && "0".equals(str(inv, "status"))) {
                    return error("duplicate", lang);
                }
            }
            JsonObject inv = record(no, day, seller, sellerName(seller), parseLong(amount), source, target);
            mine.add(inv);
            JsonObject out = inv.deepCopy();
            out.addProperty("invoiceCount", String.valueOf(rows(memberId, target, "0", false).size()));
            return ok(out);
        }
    }

    /** Keeps the size of the receipt's photo (Base64 "receiptImage", campaign receipts send one) with the saved receipt. */
    private JsonObject withPhoto(String memberId, JsonObject req, JsonObject saved) {
        JsonObject inv = byUid(memberId, str(saved, "invoiceUid"));
        if (inv != null && !str(req, "receiptImage").isEmpty()) {
            int bytes;
            try {
                bytes = Base64.getDecoder().decode(str(req, "receiptImage")).length;
            } catch (IllegalArgumentException e) {
                bytes = 0;
            }
            inv.addProperty("receiptImageBytes", bytes);
            saved.addProperty("receiptImageBytes", bytes);
        }
        return saved;
    }

    private JsonObject record(String no, LocalDate day, String seller, String sellerName, long amount, String source,
                              String target) {
        JsonObject inv = new JsonObject();
        inv.addProperty("invoiceUid", UUID.randomUUID().toString());
        inv.addProperty("invoiceNo", no.toUpperCase());
        inv.addProperty("invoiceDate", day.format(DAY));
        inv.addProperty("sellerBan", seller);
        inv.addProperty("sellerName", sellerName);
        inv.addProperty("InvoiceAmt", String.valueOf(amount));
        inv.addProperty("actualPayAmt", "$" + String.format("%,d", amount));
        inv.addProperty("invoiceType", "receipt".equals(source) ? "Receipt" : "hand".equals(source) ? "Traditional" : "Electronic");
        inv.addProperty("invoiceTypeName", text("type_" + source, "tw"));
        inv.addProperty("sourceFrom", source);
        inv.addProperty("target", target);
        inv.addProperty("status", "0");
        inv.addProperty("cloudTmp", false);
        inv.addProperty("verifyStatus", "W");
        inv.addProperty("verifyDesc", text("verifying", "tw"));
        inv.addProperty("isSpecialSeller", "");
        inv.addProperty("multiple", "1");
        return inv;
    }

    /**
     * FunTC invoices count in the current or the previous two-month invoice period and not after
     * today; a campaign's invoices count from its start to its end date.
     */
    private boolean inPeriod(String target, LocalDate day) {
        if (!target.isEmpty()) {
            JsonObject req = new JsonObject();
            req.addProperty("target", target);
            JsonObject act = server.activity(req);
            return act != null && !day.isBefore(LocalDate.parse(str(act, "startDate"), EServiceServer.DAY))
                    && !day.isAfter(LocalDate.parse(str(act, "endDate"), EServiceServer.DAY));
        }
        LocalDate today = LocalDate.now();
        LocalDate periodStart = today.withDayOfMonth(1).withMonth(((today.getMonthValue() - 1) / 2) * 2 + 1);
        return !day.isAfter(today) && !day.isBefore(periodStart.minusMonths(2));
    }

    private String sellerName(String seller) {
        JsonObject names = seed.getAsJsonObject("sellers");
        return names.has(seller) ? names.get(seller).getAsString() : seller;
    }

    /** The member's invoices of one campaign (or of FunTC) with the status ("0" saved, "1" cancelled), newest first. */
    private List<JsonObject> rows(String memberId, String target, String status, boolean cloudTmp) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = invoices.getOrDefault(memberId, new ArrayList<>());
        synchronized (mine) {
            for (JsonObject inv : mine) {
                if (str(inv, "target").equals(target) && str(inv, "status").equals(status)
                        && inv.get("cloudTmp").getAsBoolean() == cloudTmp) {
                    out.add(inv);
                }
            }
        }
        out.sort((x, y) -> str(y, "invoiceDate").compareTo(str(x, "invoiceDate")));
        return out;
    }

    /** One page (startRowNo from 1, returnRow rows) of rows, with the total count. */
    private static JsonObject page(List<JsonObject> all, JsonObject req) {
        int from = Math.max(1, (int) parseLong(str(req, "startRowNo"))) - 1;
        int rows = (int) parseLong(str(req, "returnRow"));
        int to = rows > 0 ? Math.min(all.size(), from + rows) : all.size();
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(all.get(i).deepCopy());
        }
        JsonObject out = list("invoiceList", page);
        out.addProperty("invoiceTotalCount", all.size());
        return ok(out);
    }

    /**
     * Totals of the saved invoices: the member's prize money won in total and paid out (the lottery
     * desk's), and the counts of saved and cancelled invoices.
     */
    private JsonObject summary(String memberId, String target) {
        long[] prizes = new long[2];
        for (Desk desk : server.desks) {
            if (desk instanceof LotteryDesk) {
                prizes = ((LotteryDesk) desk).prizeMoney(memberId, target);
            }
        }
        List<JsonObject> saved = rows(memberId, target, "0", false);
        JsonObject out = new JsonObject();
        out.addProperty("lotteryTotalAmt", String.valueOf(prizes[0]));
        out.addProperty("actualPayTotalAmt", String.valueOf(prizes[1]));
        out.addProperty("lotteryTKCount", String.valueOf(saved.size()));
        out.addProperty("lotteryTKCancelCount", String.valueOf(rows(memberId, target, "1", false).size()));
        return ok(out);
    }

    private JsonObject byUid(String memberId, String uid) {
        List<JsonObject> mine = invoices.getOrDefault(memberId, new ArrayList<>());
        synchronized (mine) {
            for (JsonObject inv : mine) {
                if (str(inv, "invoiceUid").equals(uid)) {
                    return inv;
                }
            }
        }
        return null;
    }

    /** Cancels a saved invoice with the member's reason and date. */
    private JsonObject cancel(String memberId, JsonObject req, String lang) {
        JsonObject inv = byUid(memberId, str(req, "invoiceUid"));
        if (inv == null || !"0".equals(str(inv, "status"))) {
            return error("noInvoice", lang);
        }
        inv.addProperty("status", "1");
        inv.addProperty("cancelDate", str(req, "cancelDate"));
        inv.addProperty("cancelReasonId", str(req, "cancelReason"));
        inv.addProperty("cancelReasonName", reasonName(str(req, "cancelReason")));
        inv.addProperty("verifyDesc", text("cancelled", "tw"));
        return ok(inv.deepCopy());
    }

    /** The name of a cancel reason by its id (the app sends the id). */
    private String reasonName(String id) {
        for (JsonElement e : seed.getAsJsonArray("cancelReasons")) {
            if (str(e.getAsJsonObject(), "cancelReasonId").equals(id)) {
                return str(e.getAsJsonObject(), "cancelReasonName");
            }
        }
        return id;
    }

    /** Cancels the invoice named by invoiceUid and saves the corrected one typed by hand. */
    private JsonObject cancelAndAdd(String memberId, JsonObject req, String lang) {
        JsonObject old = byUid(memberId, str(req, "invoiceUid"));
        if (old == null || !"0".equals(str(old, "status"))) {
            return error("noInvoice", lang);
        }
        old.addProperty("status", "1");
        JsonObject out = checkedAgainstIssued(memberId, save(memberId, str(old, "target"), str(req, "invoiceNo"), str(req, "invoiceDate"),
                str(req, "sellerBan"), str(req, "InvoiceAmt"), "hand", lang), str(req, "invoiceNo"), parseLong(str(req, "InvoiceAmt")), lang);
        if (!"0000".equals(str(out, "statusCode"))) {
            old.addProperty("status", "0");
            return out;
        }
        old.addProperty("cancelDate", str(req, "cancelDate"));
        old.addProperty("cancelReasonName", reasonName(str(req, "cancelReason")));
        return out;
    }

    /**
     * The member's choice for a cloud-temp invoice: "Y" removes it (the rows' remove button), "N"
     * keeps it (sent once its seller's amount passed the check): it joins the saved ones.
     */
    private JsonObject keepCloudInvoice(String memberId, JsonObject req, String lang) {
        JsonObject inv = byUid(memberId, str(req, "invoiceUid"));
        if (inv == null || !inv.get("cloudTmp").getAsBoolean()) {
            return error("noInvoice", lang);
        }
        if ("Y".equals(str(req, "status"))) {
            List<JsonObject> mine = invoices.get(memberId);
            synchronized (mine) {
                mine.remove(inv);
            }
        } else {
            inv.addProperty("cloudTmp", false);
            inv.addProperty("verifyStatus", "W");
        }
        return ok(inv.deepCopy());
    }

    /** Fetches the bound carrier's invoices not fetched before into the cloud-temp list. */
    private JsonObject reorganize(String memberId, String target, String lang) {
        JsonObject account = carriers.get(memberId);
        if (account == null) {
            return ok(new JsonObject());
        }
        List<JsonObject> mine = invoices.computeIfAbsent(memberId, k -> new ArrayList<>());
        int added = 0;
        synchronized (mine) {
            for (JsonElement e : account.getAsJsonArray("invoices")) {
                JsonObject c = e.getAsJsonObject();
                boolean known = false;
                for (JsonObject inv : mine) {
                    known |= str(inv, "invoiceNo").equalsIgnoreCase(str(c, "invoiceNo")) && str(inv, "target").equals(target);
                }
                if (!known) {
                    JsonObject inv = record(str(c, "invoiceNo"), LocalDate.now().minusDays(parseLong(str(c, "daysAgo"))),
                            str(c, "sellerBan"), sellerName(str(c, "sellerBan")), parseLong(str(c, "InvoiceAmt")), "cloud", target);
                    inv.addProperty("cloudTmp", true);
                    // Waits for the member to keep or remove it.
                    inv.addProperty("verifyStatus", "C");
                    mine.add(inv);
                    added++;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("addCount", String.valueOf(added));
        return ok(out);
    }

    private JsonObject bindState(String memberId) {
        JsonObject account = carriers.get(memberId);
        JsonObject out = new JsonObject();
        out.addProperty("bindStatus", account == null ? "unbind" : "bind");
        out.addProperty("cardNo", account == null ? "" : str(account, "cardNo"));
        out.addProperty("isReceive", returned.containsKey(memberId) ? "Y" : "N");
        return ok(out);
    }

    /** Binds the cloud account whose mobile and verify code match the seed's. */
    private JsonObject bind(String memberId, JsonObject req, String lang) {
        for (JsonElement e : seed.getAsJsonArray("cloudAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "mobile").equals(str(req, "mobile"))) {
                if (!str(a, "verifyCode").equals(str(req, "cloudVerifyCode"))) {
                    return error("wrongCloudCode", lang);
                }
                carriers.put(memberId, a);
                showCarrier(memberId, a);
                return bindState(memberId);
            }
        }
        return error("noCloudAccount", lang);
    }

    /**
     * The member's sign-in data name the bound carrier (cKey, its card number) and put the member in
     * the "receipt" group (the invoice-lottery members) while one is bound.
     */
    private void showCarrier(String memberId, JsonObject account) {
        JsonObject member = server.byUuid(memberId);
        if (member != null) {
            member.getAsJsonObject("userInfo").addProperty("cKey", account == null ? "" : str(account, "cardNo"));
            member.getAsJsonObject("userInfo").addProperty("group", account == null ? "" : "receipt");
        }
    }

    /** Prize money is returned once per member, and only with a bound carrier. */
    private JsonObject returnPrize(String memberId) {
        JsonObject out = new JsonObject();
        if (!carriers.containsKey(memberId)) {
            out.addProperty("status", "unbind");
        } else {
            out.addProperty("status", returned.putIfAbsent(memberId, "Y") == null ? "receive" : "unreturn");
        }
        return ok(out);
    }

    private static LocalDate parseDate(String date) {
        try {
            // The screens send "yyyy/MM/dd" or "yyyy-MM-dd".
            return LocalDate.parse(date.replaceAll("[^0-9]", ""), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return null;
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
                row.addProperty("enabled", done.contains(str(a, "identifyId")));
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
        placeTimes.put(str(place, "storeId") + "/" + memberId, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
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
