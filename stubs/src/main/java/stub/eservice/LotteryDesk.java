package stub.eservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lottery part of the e-service stand-in server (seed file stub/eservice/lottery-seed.json):
 * the invoice lottery, whose tickets are the members' saved invoices (InvoiceDesk) drawn against
 * the winning numbers of their period, and the campaign lotteries, whose awards are won by a saved
 * invoice with one of the award's numbers, or are seeded lotteries of one member (the award's wonBy:
 * its invoice, further receipts, and the state it reached: status, claim, pending items, account).
 * A seeded state (also a ticket's entry in ticketReviews) is answered only to its member. Prize
 * claims and re-submitted items are recorded with their data and move the lottery on to "audit";
 * award codes typed at the desk move it to "awarded"; redeemed vouchers are marked used. The
 * members' prize money, won and paid out, is worked out here for the invoice desk's totals.
 */
final class LotteryDesk implements Desk {
    private final EServiceServer server;
    private final JsonObject seed;
    /** lotteryNo -> status, once it differs from the seed's. */
    final Map<String, String> statuses = new ConcurrentHashMap<>();
    /** lotteryNo -> the data of the claims sent for it, in order (first claim, then re-submits). */
    final Map<String, List<JsonObject>> claims = new ConcurrentHashMap<>();
    /** Voucher numbers already redeemed, as lotteryNo + "/" + copNo. */
    final List<String> usedVouchers = new ArrayList<>();

    LotteryDesk(EServiceServer server) {
        this.server = server;
        try (InputStream in = LotteryDesk.class.getResourceAsStream("/stub/eservice/lottery-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JsonObject answer(String path, JsonObject req, JsonObject member, String lang) {
        String sub = member != null ? EServiceServer.str(member.getAsJsonObject("userInfo"), "sub")
                : EServiceServer.firstOf(req, "memberUuid", "sub");
        switch (path) {
            case "INVOICE/getLotteryTypeList":
                return EServiceServer.list("list", seed.getAsJsonArray("lotteryTypes"));
            case "INVOICE/getLotteryTKList":
                return tickets(req, sub, lang);
            case "RECEIPT/getActivLotteryTKList":
                return campaignTickets(req, sub, lang);
            case "INVOICE/getLotteryInvoice":
            case "RECEIPT/getActivLotteryInvoice":
                return lotteryInvoice(EServiceServer.str(req, "lotteryNo"), sub, lang);
            case "COMMON/getActivLotteryWonList": {
                JsonArray out = new JsonArray();
                campaignWins(sub, lang).forEach(out::add);
                return EServiceServer.list("list", out);
            }
            case "LOTTERYINFO/getLotteryAccount":
                return account(EServiceServer.str(req, "lotteryNo"), sub, lang);
            case "LOTTERYINFO/checkAwardNo":
                return checkAwardNo(req, sub, lang);
            case "LOTTERYINFO/getLotteryVoucher":
                return vouchers(EServiceServer.str(req, "lotteryNo"), sub, lang);
            case "LOTTERYINFO/checkVoucherAwardNo":
                return redeem(req, sub, lang);
            case "COMMON/getAwardApplicationDescURL": {
                JsonObject out = new JsonObject();
                out.addProperty("awardApplicationDescURL", server.ownUrl(EServiceServer.str(seed, "awardApplicationDescURL")));
                return EServiceServer.ok(out);
            }
            case "LOTTERYINFO/getBank":
                return EServiceServer.list("bankList", banks());
            case "MEMBER/getVillageList": {
                // Counties and districts are the account desk's; the villages of its districts are here.
                JsonArray villages = seed.getAsJsonObject("villages").getAsJsonArray(EServiceServer.str(req, "districtId"));
                return EServiceServer.list("list", villages == null ? new JsonArray() : villages);
            }
            case "LOTTERYINFO/sendLotteryMemberInfo":
                return claim(req, sub, lang, "winning");
            case "LOTTERYINFO/getPendingCol":
                return pendingCol(EServiceServer.str(req, "lotteryNo"), sub, lang);
            case "LOTTERYINFO/sendPendingInfo": {
                JsonElement data = req.get("lotteryData");
                JsonObject lotteryData = data == null ? new JsonObject()
                        : data.isJsonObject() ? data.getAsJsonObject() : JsonParser.parseString(data.getAsString()).getAsJsonObject();
                return claim(lotteryData, sub, lang, "pending");
            }
            default:
                return null;
        }
    }

    // ----- the invoice lottery: every saved invoice is a ticket of the period of its date -----

    /** One page of the member's tickets; a type with a status lists only the tickets in that status. */
    private JsonObject tickets(JsonObject req, String sub, String lang) {
        String status = "";
        for (JsonElement t : seed.getAsJsonArray("lotteryTypes")) {
            if (EServiceServer.str(t.getAsJsonObject(), "lotteryTKTypeId").equals(EServiceServer.str(req, "lotteryTKType"))) {
                status = EServiceServer.str(t.getAsJsonObject(), "status");
            }
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject inv : invoices(sub)) {
            JsonObject ticket = ticket(inv, sub, lang);
            if (status.isEmpty() || status.equals(EServiceServer.str(ticket, "lotteryStatus"))) {
                all.add(ticket);
            }
        }
        return ticketPage(all, req);
    }

    /**
     * One page of the member's tickets in a campaign: its won lotteries, and each other saved
     * invoice of the campaign as a ticket. Type "0" lists all, "1" to "3" only the tickets of that
     * kind (early bird, receipt, return).
     */
    private JsonObject campaignTickets(JsonObject req, String sub, String lang) {
        String target = EServiceServer.str(req, "target");
        String kind = Map.of("1", "earlybird", "2", "receipt", "3", "return").getOrDefault(EServiceServer.str(req, "lotteryTKType"), "");
        List<JsonObject> all = new ArrayList<>();
        List<String> won = new ArrayList<>();
        for (JsonObject row : campaignWins(sub, lang)) {
            if (target.equals(EServiceServer.str(row.getAsJsonObject("invoice"), "target"))) {
                all.add(row);
                won.add(EServiceServer.str(row.getAsJsonObject("invoice"), "invoiceNo"));
            }
        }
        for (JsonObject inv : invoices(sub)) {
            if (target.equals(EServiceServer.str(inv, "target")) && "0".equals(EServiceServer.str(inv, "status"))
                    && !won.contains(EServiceServer.str(inv, "invoiceNo"))) {
                all.add(ticket(inv, sub, lang));
            }
        }
        all.removeIf(t -> !kind.isEmpty() && !kind.equals(EServiceServer.str(t, "lotteryTicketType")));
        return ticketPage(all, req);
    }

    /** One page (startRowNo from 1, returnRow rows) of tickets, with their total count. */
    private static JsonObject ticketPage(List<JsonObject> all, JsonObject req) {
        int from = Math.max(1, (int) number(EServiceServer.str(req, "startRowNo"))) - 1;
        int rows = (int) number(EServiceServer.str(req, "returnRow"));
        int to = rows > 0 ? Math.min(all.size(), from + rows) : all.size();
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("lotteryList", page);
        out.addProperty("lotteryTotalCount", all.size());
        return EServiceServer.ok(out);
    }

    /** A saved invoice as a ticket: "init" before its period is drawn, else "winning" or "lose". */
    private JsonObject ticket(JsonObject inv, String sub, String lang) {
        String no = EServiceServer.str(inv, "invoiceNo");
        JsonObject period = period(EServiceServer.str(inv, "invoiceDate"));
        JsonObject prize = period == null ? null : prize(period, no);
        String status = period == null || EServiceServer.str(period, "lotteryDate").isEmpty() ? "init"
                : prize == null ? "lose" : "winning";
        String lotteryNo = "TK-" + no;
        JsonObject review = ticketReview(lotteryNo, sub);
        status = statuses.getOrDefault(lotteryNo, EServiceServer.str(review, "status").isEmpty() ? status : EServiceServer.str(review, "status"));
        JsonObject t = new JsonObject();
        t.addProperty("lotteryNo", lotteryNo);
        t.addProperty("lotteryTicketType", "invoice");
        t.addProperty("lotteryStatus", status);
        t.addProperty("lotteryStatusName", statusName(status, lang));
        t.addProperty("lotteryDate", period == null ? "" : EServiceServer.str(period, "lotteryDate"));
        t.addProperty("awardName", prize == null ? "" : EServiceServer.str(prize, "awardName"));
        t.addProperty("awardAmt", prize == null ? "" : EServiceServer.str(prize, "awardAmt"));
        t.addProperty("acceptAwardType", prize == null ? "" : EServiceServer.str(prize, "acceptAwardType"));
        t.addProperty("invoiceNo", no);
        t.addProperty("pendingResule", "pending".equals(status) ? EServiceServer.str(review, "pendingResule") : "");
        return t;
    }

    /** The drawn prize an invoice number wins in a period: its last "digits" digits equal a number. */
    private static JsonObject prize(JsonObject period, String invoiceNo) {
        String digits = invoiceNo.replaceAll("\\D", "");
        for (JsonElement p : period.getAsJsonArray("prizes")) {
            int n = p.getAsJsonObject().get("digits").getAsInt();
            for (JsonElement w : p.getAsJsonObject().getAsJsonArray("numbers")) {
                if (digits.length() >= n && digits.substring(digits.length() - n).equals(w.getAsString())) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The period whose dates hold the invoice date (yyyy-MM-dd, yyyy/MM/dd, yyyyMMdd or ROC yyyMMdd). */
    private JsonObject period(String date) {
        String d = date.replaceAll("\\D", "");
        if (d.length() == 7) {
            d = (Integer.parseInt(d.substring(0, 3)) + 1911) + d.substring(3);
        }
        if (d.length() < 8) {
            return null;
        }
        d = d.substring(0, 8);
        for (JsonElement e : seed.getAsJsonArray("periods")) {
            JsonObject p = e.getAsJsonObject();
            if (d.compareTo(EServiceServer.str(p, "from").replace("-", "")) >= 0
                    && d.compareTo(EServiceServer.str(p, "to").replace("-", "")) <= 0) {
                return p;
            }
        }
        return null;
    }

    // ----- campaign lotteries: an award is won by a saved invoice with one of its numbers -----

    /** The member's won campaign lotteries, one per award and winning invoice, and its seeded ones. */
    private List<JsonObject> campaignWins(String sub, String lang) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement c : seed.getAsJsonArray("campaigns")) {
            JsonObject campaign = c.getAsJsonObject();
            for (JsonElement a : campaign.getAsJsonArray("awards")) {
                JsonObject award = a.getAsJsonObject();
                for (JsonObject inv : invoices(sub)) {
                    String digits = EServiceServer.str(inv, "invoiceNo").replaceAll("\\D", "");
                    for (JsonElement w : award.getAsJsonArray("numbers")) {
                        if (digits.endsWith(w.getAsString())) {
                            rows.add(wonRow(campaign, award, inv, new JsonObject(), lang));
                        }
                    }
                }
                JsonObject seeded = seeded(award, sub);
                if (seeded.has("invoice")) {
                    rows.add(wonRow(campaign, award, seeded.getAsJsonObject("invoice"), seeded, lang));
                }
            }
        }
        return rows;
    }

    /** The member's seeded lottery of the award (wonBy), or an empty object. */
    private static JsonObject seeded(JsonObject award, String sub) {
        JsonObject wonBy = award.getAsJsonObject("wonBy");
        return wonBy != null && wonBy.has(sub) ? wonBy.getAsJsonObject(sub) : new JsonObject();
    }

    /** A won lottery's row; a lottery won by an invoice starts "winning", a seeded one in its seeded state. */
    private JsonObject wonRow(JsonObject campaign, JsonObject award, JsonObject inv, JsonObject seeded, String lang) {
        String lotteryNo = EServiceServer.str(award, "awardId") + "-" + EServiceServer.str(inv, "invoiceNo");
        String status = statuses.getOrDefault(lotteryNo, seeded.has("status") ? EServiceServer.str(seeded, "status") : "winning");
        JsonObject row = new JsonObject();
        row.addProperty("lotteryNo", lotteryNo);
        row.addProperty("target", EServiceServer.str(campaign, "target"));
        row.addProperty("title", EServiceServer.str(campaign, "title"));
        row.addProperty("lotteryDate", EServiceServer.str(campaign, "lotteryDate"));
        row.addProperty("lotteryStatus", status);
        row.addProperty("lotteryStatusName", statusName(status, lang));
        row.addProperty("redemStatus", "Y");
        row.addProperty("pendingResule", "pending".equals(status) ? EServiceServer.str(seeded, "pendingResule") : "");
        row.addProperty("transferDate", EServiceServer.str(seeded, "transferDate"));
        for (String key : new String[]{"awardId", "awardName", "acceptAwardType", "applyType", "reviewFlag",
                "lotteryTicketType", "lotteryAmt", "awardDesc"}) {
            row.addProperty(key, EServiceServer.str(award, key));
        }
        // The award's amount, which the prize pages read as awardAmt.
        row.addProperty("awardAmt", EServiceServer.str(award, "lotteryAmt"));
        // A link award's page (urlLink), which the app opens as the award.
        row.addProperty("awardUrl", server.ownUrl(EServiceServer.str(award, "linkUrl")));
        row.add("invoice", inv);
        return row;
    }

    /** The campaign row or invoice-lottery ticket of the member with this number, or null. */
    private JsonObject lottery(String lotteryNo, String sub, String lang) {
        for (JsonObject row : campaignWins(sub, lang)) {
            if (EServiceServer.str(row, "lotteryNo").equals(lotteryNo)) {
                return row;
            }
        }
        for (JsonObject inv : invoices(sub)) {
            JsonObject t = ticket(inv, sub, lang);
            if (EServiceServer.str(t, "lotteryNo").equals(lotteryNo)) {
                t.add("invoice", inv);
                return t;
            }
        }
        return null;
    }

    private JsonObject award(String awardId) {
        for (JsonElement c : seed.getAsJsonArray("campaigns")) {
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("awards")) {
                if (EServiceServer.str(a.getAsJsonObject(), "awardId").equals(awardId)) {
                    return a.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    /** A lottery's state with the invoice that won it and the receipts a seeded lottery holds. */
    private JsonObject lotteryInvoice(String lotteryNo, String sub, String lang) {
        JsonObject row = lottery(lotteryNo, sub, lang);
        if (row == null) {
            return error("noLottery", lang);
        }
        String status = EServiceServer.str(row, "lotteryStatus");
        JsonObject out = new JsonObject();
        out.addProperty("lotteryNo", lotteryNo);
        out.addProperty("lotteryStatus", status);
        out.addProperty("lotteryStatusMsg", EServiceServer.str(row, "lotteryStatusName"));
        out.addProperty("applyType", EServiceServer.firstOf(row, "applyType").isEmpty() ? "online" : EServiceServer.str(row, "applyType"));
        for (String key : new String[]{"awardName", "awardDesc", "acceptAwardType", "lotteryDate", "pendingResule", "awardAmt", "awardUrl"}) {
            out.addProperty(key, EServiceServer.str(row, key));
        }
        boolean again = "pending".equals(status) && review(row, sub).has("pendingInvoices");
        JsonArray list = new JsonArray();
        list.add(invoiceItem(row.getAsJsonObject("invoice"), again));
        JsonArray receipts = review(row, sub).getAsJsonArray("receipts");
        if (receipts != null) {
            receipts.forEach(r -> list.add(invoiceItem(r.getAsJsonObject(), false)));
        }
        out.add("lotteryInvList", list);
        return EServiceServer.ok(out);
    }

    /**
     * One invoice or receipt of a lottery, as its claim pages list it; "N" asks for its photo again.
     * A receipt's picture (its receiptFile) is answered as a URL of this server.
     */
    private JsonObject invoiceItem(JsonObject inv, boolean again) {
        JsonObject item = new JsonObject();
        item.addProperty("invoiceUid", EServiceServer.str(inv, "invoiceNo"));
        item.addProperty("invoiceNo", EServiceServer.str(inv, "invoiceNo"));
        item.addProperty("invoiceDate", EServiceServer.str(inv, "invoiceDate"));
        item.addProperty("sellerName", EServiceServer.str(inv, "sellerName"));
        item.addProperty("actualPayAmt", EServiceServer.str(inv, "InvoiceAmt"));
        item.addProperty("invoiceType", "receipt".equals(EServiceServer.str(inv, "sourceFrom")) ? "Receipt" : "Invoice");
        item.addProperty("isSpecialSeller", "");
        item.addProperty("multiple", "1");
        item.addProperty("checkStatus", again ? "N" : "Y");
        if ("receipt".equals(EServiceServer.str(inv, "sourceFrom"))) {
            item.addProperty("receiptFilePath", server.ownUrl(EServiceServer.str(inv, "receiptFile")));
        }
        return item;
    }

    /** The bank account the member gave in the latest claim (or the seed's, for a paid award). */
    private JsonObject account(String lotteryNo, String sub, String lang) {
        JsonObject row = lottery(lotteryNo, sub, lang);
        if (row == null) {
            return error("noLottery", lang);
        }
        JsonObject out = new JsonObject();
        List<JsonObject> sent = claims.get(lotteryNo);
        if (sent != null && !sent.isEmpty()) {
            JsonObject data = sent.get(sent.size() - 1);
            out.addProperty("accountName", EServiceServer.firstOf(data, "accountName", "name"));
            out.addProperty("bankName", bankName(EServiceServer.str(data, "bankNo")));
            out.addProperty("branchBankName", branchName(EServiceServer.str(data, "branchBankNo")));
            out.addProperty("accountNumber", EServiceServer.str(data, "accountNumber"));
            return EServiceServer.ok(out);
        }
        JsonObject seeded = review(row, sub).getAsJsonObject("account");
        if (seeded == null) {
            return error("noAccount", lang);
        }
        return EServiceServer.ok(seeded.deepCopy());
    }

    /**
     * An award code typed at the desk (goods), or the link of a urlLink award: a goods lottery
     * under review or won is handed over when the code equals the award's; a link award answers
     * its link and counts as handed over.
     */
    private JsonObject checkAwardNo(JsonObject req, String sub, String lang) {
        String lotteryNo = EServiceServer.str(req, "lotteryNo");
        JsonObject row = lottery(lotteryNo, sub, lang);
        if (row == null) {
            return error("noLottery", lang);
        }
        JsonObject award = award(EServiceServer.str(row, "awardId"));
        JsonObject out = new JsonObject();
        if ("urllink".equalsIgnoreCase(EServiceServer.str(award, "acceptAwardType"))) {
            out.addProperty("linkUrl", EServiceServer.str(award, "linkUrl"));
        } else if (!EServiceServer.str(award, "awardNo").equalsIgnoreCase(EServiceServer.str(req, "awardNo"))
                || EServiceServer.str(award, "awardNo").isEmpty()) {
            return error("wrongAwardNo", lang);
        }
        statuses.put(lotteryNo, "awarded");
        EServiceServer.ok(out);
        out.addProperty("errorMessage", text("awarded", lang));
        return out;
    }

    /** The vouchers of a won bbq award, with the ones already redeemed marked used. */
    private JsonObject vouchers(String lotteryNo, String sub, String lang) {
        JsonObject row = lottery(lotteryNo, sub, lang);
        if (row == null) {
            return error("noLottery", lang);
        }
        JsonObject award = award(EServiceServer.str(row, "awardId"));
        JsonObject out = new JsonObject();
        for (String key : new String[]{"awardId", "awardName", "awardDesc", "acceptAwardType", "redemDeadline"}) {
            out.addProperty(key, EServiceServer.str(award, key));
        }
        out.addProperty("lotteryDate", EServiceServer.str(row, "lotteryDate"));
        JsonArray list = new JsonArray();
        JsonArray seeded = award.getAsJsonArray("vouchers");
        if (seeded != null) {
            for (JsonElement v : seeded) {
                JsonObject item = v.getAsJsonObject().deepCopy();
                synchronized (usedVouchers) {
                    item.addProperty("isUsed", usedVouchers.contains(lotteryNo + "/" + EServiceServer.str(item, "copNo")) ? "1" : "0");
                }
                list.add(item);
            }
        }
        out.add("lotteryAgdList", list);
        return EServiceServer.ok(out);
    }

    /** Redeems the chosen vouchers when the typed award code is the award's. */
    private JsonObject redeem(JsonObject req, String sub, String lang) {
        String lotteryNo = EServiceServer.str(req, "lotteryNo");
        JsonObject row = lottery(lotteryNo, sub, lang);
        if (row == null) {
            return error("noLottery", lang);
        }
        JsonObject award = award(EServiceServer.str(row, "awardId"));
        if (EServiceServer.str(award, "awardNo").isEmpty()
                || !EServiceServer.str(award, "awardNo").equalsIgnoreCase(EServiceServer.str(req, "awardNo"))) {
            return error("wrongAwardNo", lang);
        }
        JsonElement chosen = req.get("copNoList");
        JsonArray copNos = chosen == null ? new JsonArray() : chosen.isJsonArray() ? chosen.getAsJsonArray()
                : JsonParser.parseString(chosen.getAsString()).getAsJsonArray();
        if (copNos.size() == 0) {
            return error("noVoucher", lang);
        }
        synchronized (usedVouchers) {
            for (JsonElement c : copNos) {
                usedVouchers.add(lotteryNo + "/" + c.getAsString());
            }
        }
        JsonObject out = EServiceServer.ok(new JsonObject());
        out.addProperty("errorMessage", String.format(text("voucherUsed", lang), copNos.size()));
        return out;
    }

    /**
     * A prize claim (first claim from "winning", re-submit from "pending"): the member's data must
     * name the lottery, the winner and carry the ID-card image, and a bank account when a bank is
     * given; it is recorded and the lottery goes to "audit".
     */
    private JsonObject claim(JsonObject data, String sub, String lang, String from) {
        String lotteryNo = EServiceServer.str(data, "lotteryNo");
        JsonObject row = lottery(lotteryNo, sub, lang);
        if (row == null) {
            return error("noLottery", lang);
        }
        if (!from.equals(EServiceServer.str(row, "lotteryStatus"))) {
            return error("notClaimable", lang);
        }
        List<String> needed = new ArrayList<>(List.of("name", "memberId", "certifiedFileFrontPath"));
        if (!EServiceServer.str(data, "bankNo").isEmpty()) {
            needed.add("accountNumber");
        }
        List<JsonObject> earlier = claims.getOrDefault(lotteryNo, seededClaim(row, sub));
        for (String key : needed) {
            boolean given = !EServiceServer.str(data, key).isEmpty();
            for (JsonObject e : earlier) {
                given |= "pending".equals(from) && !EServiceServer.str(e, key).isEmpty() && !pendingItems(row, sub).contains(key);
            }
            if (!given) {
                JsonObject out = error("missingItem", lang);
                out.addProperty("errorMessage", String.format(EServiceServer.str(out, "errorMessage"), key));
                return out;
            }
        }
        claims.computeIfAbsent(lotteryNo, k -> new ArrayList<>()).add(data.deepCopy());
        statuses.put(lotteryNo, "audit");
        JsonObject out = EServiceServer.ok(new JsonObject());
        out.addProperty("errorMessage", text("claimed", lang));
        return out;
    }

    /**
     * The member's seeded state of a lottery: the seeded campaign lottery it is, or the ticket's
     * entry in ticketReviews; an empty object for any other.
     */
    private JsonObject review(JsonObject row, String sub) {
        String awardId = EServiceServer.str(row, "awardId");
        if (awardId.isEmpty()) {
            return ticketReview(EServiceServer.str(row, "lotteryNo"), sub);
        }
        JsonObject seeded = seeded(award(awardId), sub);
        JsonObject inv = seeded.has("invoice") ? seeded.getAsJsonObject("invoice") : new JsonObject();
        return EServiceServer.str(row, "lotteryNo").equals(awardId + "-" + EServiceServer.str(inv, "invoiceNo")) ? seeded : new JsonObject();
    }

    private JsonObject ticketReview(String lotteryNo, String sub) {
        for (JsonElement r : seed.getAsJsonArray("ticketReviews")) {
            if (EServiceServer.str(r.getAsJsonObject(), "lotteryNo").equals(lotteryNo)
                    && EServiceServer.str(r.getAsJsonObject(), "memberUuid").equals(sub)) {
                return r.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The claim a seeded lottery in review or pending was sent with (none for the others). */
    private List<JsonObject> seededClaim(JsonObject row, String sub) {
        List<JsonObject> sent = new ArrayList<>();
        JsonObject seeded = review(row, sub).getAsJsonObject("claim");
        if (seeded != null) {
            sent.add(withPictures(seeded.deepCopy()));
        }
        return sent;
    }

    /**
     * The claim with each picture the seed names by path ("img/...", a file of PictureDesk's)
     * given as the Base64 text of its PNG, as the app sends and reads pictures in a claim.
     */
    private static JsonObject withPictures(JsonObject claim) {
        for (Map.Entry<String, JsonElement> e : claim.entrySet()) {
            String value = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
            if (value.startsWith("img/")) {
                try (InputStream in = LotteryDesk.class.getResourceAsStream(value)) {
                    e.setValue(new com.google.gson.JsonPrimitive(Base64.getEncoder().encodeToString(in.readAllBytes())));
                } catch (java.io.IOException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }
        return claim;
    }

    private List<String> pendingItems(JsonObject row, String sub) {
        List<String> items = new ArrayList<>();
        JsonArray seeded = review(row, sub).getAsJsonArray("pendingItems");
        if (seeded != null) {
            seeded.forEach(e -> items.add(e.getAsString()));
        }
        return items;
    }

    /** What a pending lottery must be given again, with the data sent so far. */
    private JsonObject pendingCol(String lotteryNo, String sub, String lang) {
        JsonObject row = lottery(lotteryNo, sub, lang);
        if (row == null) {
            return error("noLottery", lang);
        }
        JsonObject out = new JsonObject();
        List<JsonObject> sent = claims.getOrDefault(lotteryNo, seededClaim(row, sub));
        JsonObject data = sent.isEmpty() ? new JsonObject() : sent.get(sent.size() - 1).deepCopy();
        data.addProperty("lotteryNo", lotteryNo);
        out.add("lotteryData", data);
        JsonArray items = new JsonArray();
        for (String item : pendingItems(row, sub)) {
            JsonObject o = new JsonObject();
            o.addProperty("pendingItem", item);
            items.add(o);
        }
        out.add("pendingList", items);
        JsonArray invs = new JsonArray();
        if (review(row, sub).has("pendingInvoices")) {
            JsonObject o = new JsonObject();
            o.addProperty("invoiceUid", EServiceServer.str(row.getAsJsonObject("invoice"), "invoiceNo"));
            invs.add(o);
        }
        out.add("pendingInvList", invs);
        return EServiceServer.ok(out);
    }

    // ----- prize money -----

    /**
     * The member's prize money of the invoice lottery (target "") or of a campaign's lotteries:
     * {won in total, paid out}. A cash prize counts as won once drawn (any status but "init" and
     * "lose"), and as paid out once "awarded".
     */
    long[] prizeMoney(String sub, String target) {
        List<JsonObject> won = new ArrayList<>();
        if (target.isEmpty()) {
            for (JsonObject inv : invoices(sub)) {
                if (EServiceServer.str(inv, "target").isEmpty() && "0".equals(EServiceServer.str(inv, "status"))) {
                    won.add(ticket(inv, sub, "en"));
                }
            }
        } else {
            for (JsonObject row : campaignWins(sub, "en")) {
                if (target.equals(EServiceServer.str(row.getAsJsonObject("invoice"), "target"))) {
                    won.add(row);
                }
            }
        }
        long[] money = new long[2];
        for (JsonObject lottery : won) {
            String status = EServiceServer.str(lottery, "lotteryStatus");
            if ("cash".equals(EServiceServer.str(lottery, "acceptAwardType")) && !"init".equals(status) && !"lose".equals(status)) {
                money[0] += number(EServiceServer.str(lottery, "awardAmt"));
                money[1] += "awarded".equals(status) ? number(EServiceServer.str(lottery, "awardAmt")) : 0;
            }
        }
        return money;
    }

    // ----- banks -----

    /** The seed's banks; each branch also carries its account rules as the JSON text "parameter". */
    private JsonArray banks() {
        JsonArray out = seed.getAsJsonArray("banks").deepCopy();
        for (JsonElement b : out) {
            for (JsonElement br : b.getAsJsonObject().getAsJsonArray("branchBank")) {
                JsonObject branch = br.getAsJsonObject();
                JsonObject rules = new JsonObject();
                for (String key : new String[]{"accountLimit", "bankAccountNo"}) {
                    if (branch.has(key)) {
                        rules.add(key, branch.get(key));
                    }
                }
                branch.addProperty("parameter", rules.toString());
            }
        }
        return out;
    }

    private String bankName(String bankNo) {
        for (JsonElement b : seed.getAsJsonArray("banks")) {
            if (EServiceServer.str(b.getAsJsonObject(), "bankNo").equals(bankNo)) {
                return EServiceServer.str(b.getAsJsonObject(), "bankName");
            }
        }
        return bankNo;
    }

    private String branchName(String branchNo) {
        for (JsonElement b : seed.getAsJsonArray("banks")) {
            for (JsonElement br : b.getAsJsonObject().getAsJsonArray("branchBank")) {
                if (EServiceServer.str(br.getAsJsonObject(), "branchBankNo").equals(branchNo)) {
                    return EServiceServer.str(br.getAsJsonObject(), "branchBankName");
                }
            }
        }
        return branchNo;
    }

    // ----- helpers -----

    private List<JsonObject> invoices(String sub) {
        List<JsonObject> mine = server.invoiceDesk.invoices.get(sub);
        if (mine == null) {
            return new ArrayList<>();
        }
        synchronized (mine) {
            return new ArrayList<>(mine);
        }
    }

    private String statusName(String status, String lang) {
        JsonObject names = seed.getAsJsonObject("statusNames").getAsJsonObject(status);
        return names == null ? status : names.get("tw".equalsIgnoreCase(lang) ? "tw" : "en").getAsString();
    }

    private String text(String message, String lang) {
        return seed.getAsJsonObject("messages").getAsJsonObject(message).get("tw".equalsIgnoreCase(lang) ? "tw" : "en").getAsString();
    }

    private JsonObject error(String message, String lang) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", EServiceServer.ERROR);
        out.addProperty("errorMessage", text(message, lang));
        out.addProperty("errorTitle", "");
        return out;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
