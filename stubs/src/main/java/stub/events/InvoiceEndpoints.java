package stub.events;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The events stand-in server's invoice endpoints: registering e-invoices (scanned or typed),
 * paper invoices and store receipts, the member's invoice records, voiding, the phone-barcode
 * carrier (bound against the e-invoice platform stand-in, whose carrier invoices CarrieReceipt
 * registers), the member's cloud invoices that the platform holds as donated (with the units they
 * went to), and the lottery numbers every amountPerLottery of registered totals earns, with
 * their prizes. Invoices are kept in memory; a number is taken once per event, and invoices
 * dated outside the event's receipt period are refused. Sellers, reasons, categories, prizes,
 * donation units, early-bird winners and the platform's invoices and carriers come from
 * events/invoices.json; the events and their stores from the events seed.
 */
public final class InvoiceEndpoints {

    private final Map<String, JsonObject> users;
    private final JsonObject seed;
    private final Map<String, JsonObject> activities = new HashMap<>();
    /** The event stores (the events seed's store list), by StoreID. */
    private final Map<String, JsonObject> stores = new HashMap<>();
    private final InvoicePlatform platform;
    /** Every invoice registered, voided ones included (IsDeleteMark). */
    private final List<JsonObject> receipts = new ArrayList<>();
    /** Lottery numbers issued, in order. */
    private final List<JsonObject> lotteries = new ArrayList<>();
    private int nextReceipt = 1;

    InvoiceEndpoints(Map<String, JsonObject> users) {
        this.users = users;
        seed = read("/events/invoices.json");
        JsonObject events = read("/events/seed.json");
        for (JsonElement a : events.getAsJsonArray("activities")) {
            activities.put(a.getAsJsonObject().get("ActivityID").getAsString(), a.getAsJsonObject());
        }
        for (JsonElement s : events.getAsJsonArray("stores")) {
            stores.put(s.getAsJsonObject().get("StoreID").getAsString(), s.getAsJsonObject());
        }
        platform = new InvoicePlatform(seed.getAsJsonObject("platform"));
        for (JsonElement l : seed.getAsJsonArray("earlyBirdLotteries")) {
            lotteries.add(l.getAsJsonObject().deepCopy());
        }
    }

    private static JsonObject read(String resource) {
        try (InputStream in = InvoiceEndpoints.class.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Answers a path outside /AppApi/ (the e-invoice platform's), or null. */
    JsonObject platform(String path, Map<String, String> p) {
        return platform.answer(path, p);
    }

    /** Answers an /AppApi/ endpoint of this part, or null when the name is not one. */
    JsonObject answer(String name, Map<String, String> p) {
        switch (name) {
            case "ACTReceiptLocationCheck":
                return locationCheck(p.get("SellerBan"));
            case "ACTReceiptEWrite":
                return write(p, "Eletronic", "pass");
            case "ACTReceiptNotFoundEWrite":
                return write(p, "Eletronic", "verify");
            case "ACTReceiptHWrite":
                return write(p, "Trandition", "verify");
            case "ACTReceiptPaperWrite":
                return paperWrite(p);
            case "ACTReceiptList":
                return receiptList(p);
            case "ACTCancelReasonList":
                return ok(seed.getAsJsonArray("cancelReasons"), "成功");
            case "CancelACTReceipt":
                return cancel(p);
            case "ACTCancelReceiptList":
                return cancelled(p);
            case "LotteryCategory":
                return ok(list("lstCategory", seed.getAsJsonArray("lotteryCategories")), "成功");
            case "ACTReceiptLotteryList":
                return lotteryList(p);
            case "ACTReceiptInLotteryList":
                return lotteryDetail(p);
            case "ACTReceiptLotteryAward":
                return claim(p);
            case "CloudVerifyTie":
                return bindCarrier(p);
            case "UpdateUserCloudInfo":
            case "CancelCloudtie":
                return unbindCarrier(p);
            case "CarrieReceipt":
                return carrierReceipts(p);
            case "ACTReceiptCloudWrite":
                return cloudWrite(p);
            case "CloudReceiptList":
                return donatedList(p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- envelope

    private static JsonObject envelope(boolean success, String message, JsonElement datas, int pages) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", success);
        o.addProperty("Message", message);
        o.add("Datas", datas);
        o.addProperty("NextKey", "");
        o.addProperty("TotalPageNum", pages);
        return o;
    }

    private static JsonObject ok(JsonElement datas, String message) {
        return envelope(true, message, datas, 0);
    }

    private static JsonObject fail(String message) {
        return envelope(false, message, null, 0);
    }

    private static JsonObject list(String key, JsonElement items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- sellers and writing

    private JsonObject seller(String ban) {
        for (JsonElement s : seed.getAsJsonArray("sellers")) {
            if (str(s.getAsJsonObject(), "SellerBan").equals(ban)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean inCity(String address) {
        return address.matches(".*[台臺]中.*");
    }

    /** A known seller: its name, and its address only where it lies in the city. */
    private JsonObject locationCheck(String ban) {
        JsonObject seller = seller(ban);
        if (seller == null) {
            return fail("查無此統編資料");
        }
        JsonObject d = new JsonObject();
        boolean inCity = inCity(str(seller, "Address"));
        d.addProperty("IsinTaichung", inCity);
        d.addProperty("Name", str(seller, "Name"));
        d.addProperty("Address", inCity ? str(seller, "Address") : "");
        return ok(d, inCity ? "成功" : "店家不在活動縣市");
    }

    /** "20240815" or "2024/08/15" as yyyyMMdd. */
    private static String day(String date) {
        String digits = String.valueOf(date).replaceAll("\\D", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : digits;
    }

    private boolean inPeriod(String activityID, String yyyyMMdd) {
        JsonObject a = activities.get(activityID);
        return a != null && yyyyMMdd.length() == 8
                && yyyyMMdd.compareTo(day(str(a, "ReceiptStartdate"))) >= 0
                && yyyyMMdd.compareTo(day(str(a, "ReceiptEnddate"))) <= 0;
    }

    /** The live (not voided) invoice of this event with this number, or null. */
    private JsonObject registered(String activityID, String number) {
        for (JsonObject r : receipts) {
            if (!r.get("IsDeleteMark").getAsBoolean() && str(r, "ActivityID").equals(activityID)
                    && number != null && number.equalsIgnoreCase(str(r, "ReceiptNumber"))) {
                return r;
            }
        }
        return null;
    }

    /**
     * Registers an invoice with a number (e-invoice or paper). A refusal answers isSuccess false
     * with the flags IsRepeat / IsRepeatinVerify / IsinDateRange / IsReceiptClose set.
     */
    private JsonObject write(Map<String, String> p, String type, String status) {
        String userID = p.get("UserID");
        String activityID = p.get("ActivityID");
        if (!users.containsKey(userID)) {
            return fail("查無此會員");
        }
        String number = String.valueOf(p.get("ReceiptNumber")).toUpperCase(Locale.ROOT);
        String date = day(p.get("ReceiptDate"));
        JsonObject flags = new JsonObject();
        JsonObject same = registered(activityID, number);
        flags.addProperty("IsRepeat", same != null && "pass".equals(str(same, "Status")));
        flags.addProperty("IsRepeatinVerify", same != null && !"pass".equals(str(same, "Status")));
        flags.addProperty("IsinDateRange", inPeriod(activityID, date));
        flags.addProperty("IsReceiptClose", !activities.containsKey(activityID));
        if (same != null || !flags.get("IsinDateRange").getAsBoolean() || flags.get("IsReceiptClose").getAsBoolean()) {
            return envelope(false, same != null ? "發票已重複登錄" : "不在活動期間內發票", flags, 0);
        }
        JsonObject seller = seller(p.get("SellerBan"));
        String sellerName = seller != null ? str(seller, "Name") : String.valueOf(p.getOrDefault("SellerName", ""));
        JsonObject r = store(activityID, userID, type, status, number, date, toInt(p.get("Total")), sellerName, seller);
        JsonObject d = flags.deepCopy();
        d.addProperty("SellerName", sellerName);
        d.addProperty("Hint", seller == null ? "" : str(seller, "Hint"));
        d.addProperty("EleOriginalTotal", String.valueOf(r.get("Total").getAsInt()));
        d.addProperty("IsSpecialSeller", seller != null && seller.get("IsSpecialSeller").getAsBoolean());
        d.addProperty("ReceiptNumber", number);
        return ok(d, "發票登錄成功");
    }

    /** A store's paper receipt (after scanning its "PR_" code): no number, so no duplicate check. */
    private JsonObject paperWrite(Map<String, String> p) {
        String userID = p.get("UserID");
        String activityID = p.get("ActivityID");
        if (!users.containsKey(userID)) {
            return fail("查無此會員");
        }
        String storeName = stores.containsKey(p.get("StoreID")) ? str(stores.get(p.get("StoreID")), "Name") : null;
        String date = day(p.get("ReceiptDate"));
        JsonObject d = new JsonObject();
        d.addProperty("IsinDateRange", inPeriod(activityID, date));
        d.addProperty("IsReceiptClose", !activities.containsKey(activityID));
        if (storeName == null || !inPeriod(activityID, date)) {
            return envelope(false, storeName == null ? "查無此店家" : "不在活動期間內發票", d, 0);
        }
        JsonObject r = store(activityID, userID, "Paper", "verify", null, date, toInt(p.get("Total")), storeName, null);
        d.addProperty("ReceiptNumber", str(r, "ReceiptID"));
        d.addProperty("MultipleTotal", r.get("MultipleTotal").getAsInt());
        return ok(d, "發票登錄成功");
    }

    private JsonObject store(String activityID, String userID, String type, String status, String number,
                             String date, int total, String sellerName, JsonObject seller) {
        JsonObject r = new JsonObject();
        r.addProperty("ReceiptID", String.format(Locale.ROOT, "R%05d", nextReceipt++));
        r.addProperty("ActivityID", activityID);
        r.addProperty("UserID", userID);
        r.addProperty("Type", type);
        r.addProperty("Status", status);
        if (number != null) {
            r.addProperty("ReceiptNumber", number);
        }
        r.addProperty("ReceiptDate", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8) + "T00:00:00");
        r.addProperty("Total", total);
        r.addProperty("MultipleTotal", total);
        r.addProperty("SellerName", sellerName);
        boolean special = seller != null && seller.get("IsSpecialSeller").getAsBoolean();
        r.addProperty("IsSpecialSeller", special);
        // the event's store: a special seller, or the store whose receipt this is; none for others
        if (special || "Paper".equals(type)) {
            r.addProperty("SpecialSellerName", sellerName);
        }
        r.addProperty("SpecialSellerMultiple", 1);
        r.addProperty("IsDeleteMark", false);
        r.addProperty("IsWin", false);
        r.addProperty("CreateDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date()));
        r.addProperty("remark", "");
        receipts.add(r);
        issueLotteryNumbers(activityID, userID, r);
        return r;
    }

    private List<JsonObject> receiptsOf(String activityID, String userID, boolean voided) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : receipts) {
            if (str(r, "ActivityID").equals(activityID) && str(r, "UserID").equals(userID)
                    && r.get("IsDeleteMark").getAsBoolean() == voided) {
                out.add(r);
            }
        }
        return out;
    }

    private int totalOf(String activityID, String userID) {
        int sum = 0;
        for (JsonObject r : receiptsOf(activityID, userID, false)) {
            sum += r.get("MultipleTotal").getAsInt();
        }
        return sum;
    }

    // ---------------------------------------------------------------- records and voiding

    private JsonObject receiptList(Map<String, String> p) {
        String activityID = p.get("ActivityID");
        String userID = p.get("UserID");
        if (!users.containsKey(userID)) {
            return fail("查無此會員");
        }
        List<JsonObject> mine = receiptsOf(activityID, userID, false);
        // asked page by page, ten rows a page; asked without a page, every row
        int size = p.containsKey("PageIndex") ? 10 : Math.max(1, mine.size());
        int page = Math.max(1, toInt(p.getOrDefault("PageIndex", "1")));
        JsonArray items = new JsonArray();
        for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && i > mine.size() - 1 - page * size; i--) {
            items.add(mine.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("lstACTReceipt", items);
        List<JsonObject> donated = donated(activityID, userID);
        d.add("lstDonate", donees(donated));
        d.addProperty("Total", mine.size());
        d.addProperty("MultipleTotal", totalOf(activityID, userID));
        d.addProperty("ReceiptLotterycount", liveLotteries(activityID, userID).size());
        d.addProperty("CancelReceiptcount", receiptsOf(activityID, userID, true).size());
        d.addProperty("donateReceiptcount", donated.size());
        // the event's donation drive is on: the records tab offers cloud invoices to members with none donated
        d.addProperty("donateActive", true);
        return envelope(true, mine.isEmpty() ? "暫無資料" : "成功", d, (mine.size() + size - 1) / size);
    }

    private JsonObject cancel(Map<String, String> p) {
        String reason = null;
        for (JsonElement e : seed.getAsJsonArray("cancelReasons")) {
            if (str(e.getAsJsonObject(), "Id").equals(p.get("ReasonID"))) {
                reason = str(e.getAsJsonObject(), "Name");
            }
        }
        if (reason == null) {
            return fail("請選擇註銷原因");
        }
        for (JsonObject r : receiptsOf(p.get("ActivityID"), p.get("UserID"), false)) {
            if (str(r, "ReceiptID").equals(p.get("ReceiptID"))) {
                r.addProperty("IsDeleteMark", true);
                r.addProperty("CancelMessage", reason);
                r.addProperty("CancelDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date()));
                withdrawLotteryNumbers(p.get("ActivityID"), p.get("UserID"), p.get("ReceiptID"));
                return ok(null, "註銷成功");
            }
        }
        return fail("查無此發票");
    }

    private JsonObject cancelled(Map<String, String> p) {
        JsonArray items = new JsonArray();
        for (JsonObject r : receiptsOf(p.get("ActivityID"), p.get("UserID"), true)) {
            // the voided list names every receipt's number; a store receipt has none, so it is empty
            JsonObject v = r.deepCopy();
            if (!v.has("ReceiptNumber")) {
                v.addProperty("ReceiptNumber", "");
            }
            items.add(v);
        }
        return ok(items, items.size() == 0 ? "暫無資料" : "成功");
    }

    // ---------------------------------------------------------------- lottery

    /** Issues the numbers the member's registered total now earns (one per amountPerLottery). */
    private void issueLotteryNumbers(String activityID, String userID, JsonObject receipt) {
        int earned = totalOf(activityID, userID) / seed.get("amountPerLottery").getAsInt();
        int ordinal = 0;
        for (JsonObject l : lotteries) {
            if (str(l, "ActivityID").equals(activityID) && "Receipt".equals(str(l, "Source"))) {
                ordinal++;
            }
        }
        for (int have = liveLotteries(activityID, userID).size(); have < earned; have++) {
            ordinal++;
            JsonObject l = new JsonObject();
            l.addProperty("ActivityID", activityID);
            l.addProperty("UserID", userID);
            l.addProperty("LotteryNumber", String.format(Locale.ROOT, "%s-%05d", activityID, ordinal));
            l.addProperty("LotteryDate", str(receipt, "CreateDate"));
            l.addProperty("Source", "Receipt");
            l.addProperty("ReceiptID", str(receipt, "ReceiptID"));
            JsonObject award = awardFor(activityID, ordinal);
            l.addProperty("AwardID", award == null ? "" : str(award, "AwardID"));
            l.addProperty("Status", award == null ? "" : "HIT");
            lotteries.add(l);
        }
    }

    /**
     * After a void, the voided invoice's own numbers are withdrawn, then those the remaining total
     * no longer earns (latest first).
     */
    private void withdrawLotteryNumbers(String activityID, String userID, String receiptID) {
        for (JsonObject l : liveLotteries(activityID, userID)) {
            if (receiptID.equals(str(l, "ReceiptID"))) {
                l.addProperty("Status", "DEL");
            }
        }
        int earned = totalOf(activityID, userID) / seed.get("amountPerLottery").getAsInt();
        List<JsonObject> live = liveLotteries(activityID, userID);
        for (int i = live.size() - 1; i >= earned; i--) {
            live.get(i).addProperty("Status", "DEL");
        }
    }

    private JsonObject awardFor(String activityID, int ordinal) {
        for (JsonElement e : seed.getAsJsonArray("awards")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "ActivityID").equals(activityID) && a.get("Ordinal").getAsInt() == ordinal) {
                return a;
            }
        }
        return null;
    }

    /** The member's receipt-earned numbers not withdrawn. */
    private List<JsonObject> liveLotteries(String activityID, String userID) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : lotteries) {
            if (str(l, "ActivityID").equals(activityID) && str(l, "UserID").equals(userID)
                    && "Receipt".equals(str(l, "Source")) && !"DEL".equals(str(l, "Status"))) {
                out.add(l);
            }
        }
        return out;
    }

    private JsonObject lotteryList(Map<String, String> p) {
        String category = p.getOrDefault("CategoryID", "");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject l : lotteries) {
            if (str(l, "ActivityID").equals(p.get("ActivityID")) && str(l, "UserID").equals(p.get("UserID"))
                    && (category.isEmpty() || "All".equals(category) || category.equals(str(l, "Source")))) {
                mine.add(l);
            }
        }
        int size = 20;
        int page = Math.max(1, toInt(p.getOrDefault("PageIndex", "1")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            items.add(mine.get(i));
        }
        return envelope(true, mine.isEmpty() ? "暫無資料" : "成功", list("lstACTReceiptLottery", items), (mine.size() + size - 1) / size);
    }

    private JsonObject lottery(String activityID, String number) {
        for (JsonObject l : lotteries) {
            if (str(l, "ActivityID").equals(activityID) && str(l, "LotteryNumber").equals(number)) {
                return l;
            }
        }
        return null;
    }

    private JsonObject lotteryDetail(Map<String, String> p) {
        JsonObject l = lottery(p.get("ActivityID"), p.get("LotteryCode"));
        if (l == null) {
            return fail("查無此抽獎序號");
        }
        JsonObject d = new JsonObject();
        d.addProperty("Status", str(l, "Status"));
        JsonObject award = null;
        for (JsonElement e : seed.getAsJsonArray("awards")) {
            if (str(e.getAsJsonObject(), "AwardID").equals(str(l, "AwardID"))) {
                award = e.getAsJsonObject();
            }
        }
        d.addProperty("AwardName", award == null ? "" : str(award, "AwardName"));
        d.addProperty("ImgUrl", award == null ? "" : str(award, "ImgUrl"));
        d.addProperty("GetNote", award == null ? "" : str(award, "GetNote"));
        JsonArray list = new JsonArray();
        if ("EarlyBird".equals(str(l, "Source"))) {
            // An early-bird number comes from signing up, not from an invoice: a negative Total
            // has the list show the SellerName instead of an amount.
            JsonObject item = new JsonObject();
            item.addProperty("Type", "EarlyBird");
            item.addProperty("Status", "pass");
            item.addProperty("ReceiptDate", str(l, "LotteryDate"));
            item.addProperty("SellerName", "早鳥登記");
            item.addProperty("Total", -1);
            item.addProperty("AwardID", str(l, "AwardID"));
            item.addProperty("LotteryDate", str(l, "LotteryDate"));
            list.add(item);
        }
        for (JsonObject r : receipts) {
            if (str(r, "ReceiptID").equals(str(l, "ReceiptID"))) {
                JsonObject item = r.deepCopy();
                item.addProperty("AwardID", str(l, "AwardID"));
                item.addProperty("LotteryDate", str(l, "LotteryDate"));
                list.add(item);
            }
        }
        d.add("ReceiptList", list);
        return ok(d, "成功");
    }

    /**
     * Claims a prize at the prize desk: the number must have won it and the desk's redemption
     * password for that prize must be given.
     */
    private JsonObject claim(Map<String, String> p) {
        JsonObject l = lottery(p.get("ActivityID"), p.get("LotteryCode"));
        JsonObject user = users.get(p.get("UserID"));
        if (l == null || user == null || !str(l, "UserID").equals(p.get("UserID"))
                || !"HIT".equals(str(l, "Status")) || !str(l, "AwardID").equals(p.get("AwardID"))) {
            return fail("此序號無可領取的獎項");
        }
        JsonObject award = null;
        for (JsonElement e : seed.getAsJsonArray("awards")) {
            if (str(e.getAsJsonObject(), "AwardID").equals(str(l, "AwardID"))) {
                award = e.getAsJsonObject();
            }
        }
        if (award == null || !str(award, "ExchangePassword").equals(p.get("pasd"))) {
            return fail("兌獎密碼錯誤");
        }
        l.addProperty("Status", "GET");
        return ok(null, "領獎成功");
    }

    // ---------------------------------------------------------------- phone-barcode carrier

    private JsonObject bindCarrier(Map<String, String> p) {
        JsonObject user = users.get(p.get("UserID"));
        if (user == null) {
            return fail("查無此會員");
        }
        JsonObject carrier = platform.carrierOfPhone(p.get("Phone"));
        JsonObject d = new JsonObject();
        if (carrier == null || !str(carrier, "verify").equals(p.get("Verify"))) {
            d.addProperty("Code", "910");
            d.addProperty("Msg", "手機號碼或驗證碼錯誤");
            return envelope(true, "手機號碼或驗證碼錯誤", d, 0);
        }
        String key = Base64.getEncoder().encodeToString((str(carrier, "cardNo") + "," + str(carrier, "verify")).getBytes(StandardCharsets.UTF_8));
        for (JsonObject other : users.values()) {
            if (other != user && key.equals(str(other, "CKey"))) {
                d.addProperty("Code", "807");
                d.addProperty("Msg", "此載具已被其他會員綁定");
                return envelope(true, "此載具已被其他會員綁定", d, 0);
            }
        }
        user.addProperty("CKey", key);
        d.addProperty("Code", "200");
        d.addProperty("Msg", "綁定成功");
        d.addProperty("CKey", key);
        return ok(d, "綁定成功");
    }

    private JsonObject unbindCarrier(Map<String, String> p) {
        JsonObject user = users.get(p.get("UserID"));
        if (user == null) {
            return fail("查無此會員");
        }
        user.addProperty("CKey", "");
        JsonObject d = new JsonObject();
        d.addProperty("Code", "200");
        d.addProperty("Msg", "已解除綁定");
        return ok(d, "已解除綁定");
    }

    /**
     * Registers the carrier invoices the app fetched from the platform (DataList), each checked
     * like any other: in the event period, seller in the city, number not taken. Each item comes
     * back with Success / IsRepeat / IsinDateRange / Msg.
     */
    private JsonObject cloudWrite(Map<String, String> p) {
        String activityID = p.get("ActivityID");
        String userID = p.get("UserID");
        if (!users.containsKey(userID) || !activities.containsKey(activityID) || p.get("DataList") == null) {
            return fail("登錄作業輸入參數有缺");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : JsonParser.parseString(p.get("DataList")).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            String number = str(item, "ReceiptNumber");
            String date = day(str(item, "ReceiptDate"));
            boolean repeat = registered(activityID, number) != null;
            boolean inRange = inPeriod(activityID, date);
            boolean inCity = inCity(str(item, "SellerAddress"));
            boolean success = !repeat && inRange && inCity;
            if (success) {
                store(activityID, userID, "Cloud", "pass", number, date, toInt(str(item, "Total")),
                        str(item, "SellerName"), seller(str(item, "SellerBan")));
            }
            item.addProperty("IsRepeat", repeat);
            item.addProperty("IsinDateRange", inRange);
            item.addProperty("Success", success);
            item.addProperty("Msg", success ? "登錄成功" : repeat ? "發票已重複登錄" : !inRange ? "不在活動期間內發票" : "店家不在活動縣市");
            items.add(item);
        }
        JsonObject d = new JsonObject();
        d.addProperty("IsReceiptClose", false);
        d.add("DataList", items);
        return ok(d, "雲端發票登錄完成");
    }

    /**
     * Registers the bound carrier's invoices of the event period, as the platform holds them
     * (sellers in the city only, each number once). TotalPageNum: invoices of the carrier now
     * registered; 0 when no carrier is bound.
     */
    private JsonObject carrierReceipts(Map<String, String> p) {
        String activityID = p.get("ActivityID");
        String userID = p.get("UserID");
        JsonObject user = users.get(userID);
        JsonObject activity = activities.get(activityID);
        if (user == null || activity == null || str(user, "CKey").isEmpty()) {
            return envelope(true, "雲端載具尚未歸戶", null, 0);
        }
        String cardNo = new String(Base64.getDecoder().decode(str(user, "CKey")), StandardCharsets.UTF_8).split(",", 2)[0];
        int added = 0;
        int onCarrier = 0;
        for (JsonObject inv : platform.invoicesOfCarrier(cardNo, day(str(activity, "ReceiptStartdate")), day(str(activity, "ReceiptEnddate")))) {
            if (!inCity(str(inv, "sellerAddress"))) {
                continue;
            }
            onCarrier++;
            if (registered(activityID, str(inv, "invNum")) == null) {
                store(activityID, userID, "Cloud", "pass", str(inv, "invNum"), str(inv, "invDate"),
                        inv.get("amount").getAsInt(), str(inv, "sellerName"), seller(str(inv, "sellerBan")));
                added++;
            }
        }
        return envelope(true, String.format(Locale.ROOT, "已歸戶%d張雲端發票，新增%d張", onCarrier, added), null, onCarrier);
    }

    // ---------------------------------------------------------------- donated cloud invoices

    /**
     * The member's cloud invoices of the event (registered, not voided) that the platform holds
     * as donated: each with its donation code (donateCode), donated (donateMark) and no longer
     * to be donated (invDonatable).
     */
    private List<JsonObject> donated(String activityID, String userID) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : receiptsOf(activityID, userID, false)) {
            JsonObject inv = "Cloud".equals(str(r, "Type")) ? platform.find(str(r, "ReceiptNumber"), day(str(r, "ReceiptDate"))) : null;
            if (inv != null && !str(inv, "donateCode").isEmpty()) {
                JsonObject d = r.deepCopy();
                d.addProperty("donateCode", str(inv, "donateCode"));
                d.addProperty("donateMark", true);
                d.addProperty("invDonatable", false);
                out.add(d);
            }
        }
        return out;
    }

    /** The donation units (by love code) that these donated invoices went to, each once. */
    private JsonArray donees(List<JsonObject> donated) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("charities")) {
            for (JsonObject d : donated) {
                if (str(e.getAsJsonObject(), "LoveCode").equals(str(d, "donateCode"))) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    /** The donated list: the member's donated cloud invoices, newest first, and their units. */
    private JsonObject donatedList(Map<String, String> p) {
        if (!users.containsKey(p.get("UserID"))) {
            return fail("查無此會員");
        }
        List<JsonObject> donated = donated(p.get("ActivityID"), p.get("UserID"));
        JsonArray items = new JsonArray();
        for (int i = donated.size() - 1; i >= 0; i--) {
            items.add(donated.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("lstACTReceipt", items);
        d.add("lstDonate", donees(donated));
        d.addProperty("donateReceiptcount", donated.size());
        return ok(d, donated.isEmpty() ? "暫無資料" : "成功");
    }
}
