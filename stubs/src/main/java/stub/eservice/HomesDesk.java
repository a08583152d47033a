package stub.eservice;

import static stub.eservice.EServiceServer.firstOf;
import static stub.eservice.EServiceServer.list;
import static stub.eservice.EServiceServer.ok;
import static stub.eservice.EServiceServer.shuffledPages;
import static stub.eservice.EServiceServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * The endpoints of the FunTC, campaign and Roast homes, the cards and the stores: banners,
 * marquee, news, coupons, store lists (filtered by town, type, subtype, name and campaign, paged
 * by the seed's page size from the 1-based startRowNo), nearest stores by coordinates, store
 * details, citizen cards with a fresh code on each request, and a campaign's info, tab
 * bar, home blocks and embedded pages. Data from stub/eservice/homes-seed.json.
 */
final class HomesDesk implements Desk {

    /** The card fields that name a page or picture of this server (the pictures: placeholders under /img/). */
    private static final String[] CARD_URLS = {"functionUrl", "cardUrl", "cardInfoIconUrl", "passcodeUrl", "functionIconUrl"};
    private final EServiceServer server;
    private final JsonObject seed;
    /** Card codes issued so far. */
    private final AtomicInteger issued = new AtomicInteger();

    HomesDesk(EServiceServer server) {
        this.server = server;
        try (InputStream in = HomesDesk.class.getResourceAsStream("homes-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public JsonObject answer(String path, JsonObject req, JsonObject member, String lang) {
        String target = str(req, "target");
        switch (path) {
            case "HOMEPAGE/getBanner":
                return list("list", array(where("banners", e -> str(e, "type").equals(str(req, "type")))));
            case "COMMON/getMarqueeInfo":
                return list("marqueeInfo", array(where("marquee", e -> str(e, "type").equals(str(req, "type")))));
            case "LASTNEWS/getLastNews": {
                // The home block ("...-index") shows the three newest, the list page all of them.
                List<JsonObject> news = sorted(where("news", e -> str(e, "type").equals(str(req, "type"))),
                        Comparator.comparing((JsonObject e) -> str(e, "publishStart")).reversed());
                int max = str(req, "flag").endsWith("-index") ? 3 : news.size();
                return list("list", array(news.subList(0, Math.min(max, news.size()))));
            }
            case "COMMON/getAds":
                return list("list", server.withOwnUrls(seed.getAsJsonArray("ads"), "imageCover", "adUrl"));
            case "LOTTERYINFO/getAwardNotice":
                return notices("awardNotices", req, member);
            case "LOTTERYINFO/getTransferFailNotice":
                return notices("transferFailNotices", req, member);
            case "LOTTERYINFO/awardClick":
                return noticeSeen("awardNotices", req, member);
            case "LOTTERYINFO/transferFailClick":
                return noticeSeen("transferFailNotices", req, member);
            case "STORE/getStoreHDiscountList": {
                JsonArray coupons = seed.getAsJsonArray("coupons");
                List<JsonObject> first = new ArrayList<>();
                coupons.forEach(e -> first.add(e.getAsJsonObject()));
                return list("storeCouponInfo", array(first.subList(0, Math.min(3, first.size()))));
            }
            case "STORE/getStorePageDiscountList":
                return list("storeCouponInfo", page(where("coupons", e -> true), req));
            case "STORE/getStoreDiscountInfo": {
                JsonObject coupon = byKey("coupons", "couponId", str(req, "couponId"));
                if (coupon == null) {
                    return server.error("noData", lang);
                }
                JsonObject out = byKey("stores", "storeId", str(coupon, "storeId")).deepCopy();
                coupon.entrySet().forEach(en -> out.add(en.getKey(), en.getValue().deepCopy()));
                return ok(out);
            }
            case "STORE/getStoreTypeList":
            case "BBQSTORE/getBBQStoreTypeList":
                return list("list", seed.getAsJsonArray("types"));
            case "STORE/getStoreTownList":
            case "BBQSTORE/getBBQStoreTownList":
                return list("list", seed.getAsJsonArray("towns"));
            case "STORE/getStoreList":
                return list("storeInfo", page(stores(req, s -> true), req));
            case "BBQSTORE/getBBQStoreListRandomArray": {
                // The page numbers of the filtered BBQ list in a shuffled order; the app then asks
                // for the pages in that order.
                return shuffledPages("array", bbq(req).size(), pageSize());
            }
            case "BBQSTORE/getBBQStoreList": {
                JsonObject at = new JsonObject();
                at.addProperty("startRowNo", (parse(str(req, "randomOrderPageNumber"), 1) - 1) * pageSize() + 1);
                return list("storeInfo", page(bbq(req), at));
            }
            case "STORE/getStoreHPageByCoord":
            case "STORE/getStorePageByCoord":
                return list("storeInfo", nearest(stores(req, s -> true), req));
            case "BBQSTORE/getBBQStoreHPageByCoord":
                return list("storeInfo", nearest(where("bbqStores", s -> true), req));
            case "STORE/getStoreInfo":
            case "RECEIPT/getActivStoreInfo": {
                JsonObject store = byKey("stores", "storeId", str(req, "storeId"));
                store = store != null ? store : byKey("bbqStores", "storeId", str(req, "storeId"));
                return store == null ? server.error("noData", lang) : ok(store.deepCopy());
            }
            case "RECEIPT/getActivStoreTypeList":
            case "VOTE/getActivVoteStoreTypeList":
                return list("list", seed.getAsJsonArray("types"));
            case "RECEIPT/getActivStoreList":
                return list("storeInfo", page(stores(req, s -> has(s, "activ", target)), req));
            case "RECEIPT/getActivStorePageByCoord":
            case "COMMON/getActivStoreHPageByCoord":
                return list("storeInfo", nearest(stores(req, s -> has(s, "activ", target)), req));
            case "VOTE/getActivVoteStoreList":
                return list("storeInfo", page(stores(req, s -> has(s, "vote", target)), req));
            case "COMMON/getActivInfo": {
                JsonObject act = server.activity(req);
                if (act == null) {
                    return server.error("noActivity", lang);
                }
                JsonObject out = act.deepCopy();
                return ok(out);
            }
            case "COMMON/getActivTabbar":
            case "COMMON/getActivHomeInfo":
            case "COMMON/getActivBanner":
            case "COMMON/getActivMarqueeInfo":
            case "COMMON/getActivVideoList":
            case "COMMON/getActivNotifyBingo":
            case "COMMON/getActivNotifyFail":
                return campaign(path, target, member, lang);
            case "COMMON/getActivEmbedUrl": {
                // the page a campaign embeds for a tab (its videos): a page of this server by campaign and code
                JsonObject page = new JsonObject();
                page.addProperty("url", server.ownUrl("web/activ/" + target + "/" + str(req, "code")));
                JsonArray pages = new JsonArray();
                pages.add(page);
                return list("activEmbedUrl", pages);
            }
            case "MEMBER/getCitizenCards":
                return member == null ? server.error("tokenExpired", lang) : list("cardList", server.withOwnUrls(seed.getAsJsonArray("cards"), CARD_URLS));
            case "MEMBER/getCitizenCardDetail":
                return cardDetail(req, member, lang);
            default:
                return null;
        }
    }

    /** A campaign's own parts: its tab bar, home blocks, banners, marquee, videos and notices. */
    private JsonObject campaign(String path, String target, JsonObject member, String lang) {
        JsonObject all = seed.getAsJsonObject("campaigns");
        if (!all.has(target)) {
            return server.error("noActivity", lang);
        }
        JsonObject c = all.getAsJsonObject(target);
        switch (path) {
            case "COMMON/getActivTabbar": {
                JsonObject out = new JsonObject();
                out.add("activTabbar", server.withOwnUrls(c.getAsJsonArray("tabbar"), "imageIdPath", "activeImageIdPath"));
                out.add("embed", c.get("embed"));
                out.addProperty("homeUrl", server.ownUrl(str(c, "homeUrl")));
                return ok(out);
            }
            case "COMMON/getActivHomeInfo":
                return list("appHomeNodes", c.getAsJsonArray("homeNodes"));
            case "COMMON/getActivBanner":
                return list("bannerInfo", c.getAsJsonArray("banners"));
            case "COMMON/getActivMarqueeInfo":
                return list("marqueeInfo", c.getAsJsonArray("marquee"));
            case "COMMON/getActivVideoList":
                return list("videoInfo", c.getAsJsonArray("videos"));
            case "COMMON/getActivNotifyBingo":
                return memberList("activNotifyInfos", c.getAsJsonObject("notifyBingo"), member);
            default:
                return memberList("activNotifyInfos", c.getAsJsonObject("notifyFail"), member);
        }
    }

    /** The signed-in member's entries of a map by member sub, their pictures as URLs of this server. */
    private JsonObject memberList(String key, JsonObject bySub, JsonObject member) {
        String sub = member == null ? "" : str(member.getAsJsonObject("userInfo"), "sub");
        synchronized (bySub) {
            return list(key, server.withOwnUrls(bySub.has(sub) ? bySub.getAsJsonArray(sub) : new JsonArray(),
                    "imageIdPath", "buttonImageIdPath"));
        }
    }

    /** The member's notices of one kind, by member sub. */
    private JsonObject notices(String kind, JsonObject req, JsonObject member) {
        String sub = member != null ? str(member.getAsJsonObject("userInfo"), "sub") : str(req, "memberUuid");
        JsonObject all = seed.getAsJsonObject(kind);
        synchronized (all) {
            return list("noticeList", all.has(sub) ? all.getAsJsonArray(sub) : new JsonArray());
        }
    }

    /**
     * A notice the member answered (lotteryNo) is not shown again: the FunTC notices of that kind
     * and the campaigns' notices of the matching kind (award: bingo, transfer fail: notify fail).
     */
    private JsonObject noticeSeen(String kind, JsonObject req, JsonObject member) {
        if (member == null) {
            return server.error("tokenExpired", str(req, "langCode"));
        }
        String sub = str(member.getAsJsonObject("userInfo"), "sub");
        drop(seed.getAsJsonObject(kind), sub, str(req, "lotteryNo"));
        for (String id : seed.getAsJsonObject("campaigns").keySet()) {
            JsonObject c = seed.getAsJsonObject("campaigns").getAsJsonObject(id);
            drop(c.getAsJsonObject("awardNotices".equals(kind) ? "notifyBingo" : "notifyFail"), sub, str(req, "lotteryNo"));
        }
        return ok(new JsonObject());
    }

    private static void drop(JsonObject all, String sub, String lotteryNo) {
        synchronized (all) {
            if (all.has(sub)) {
                JsonArray left = new JsonArray();
                for (JsonElement e : all.getAsJsonArray(sub)) {
                    if (!str(e.getAsJsonObject(), "lotteryNo").equals(lotteryNo)) {
                        left.add(e);
                    }
                }
                all.add(sub, left);
            }
        }
    }

    /**
     * A card's QR and bar code, issued fresh on every request (the card code, then eight digits
     * from the member and an issue counter) and valid for codeSeconds; the app asks again when its
     * countdown ends. The fields come inside "cardDetail".
     */
    private JsonObject cardDetail(JsonObject req, JsonObject member, String lang) {
        if (member == null) {
            return server.error("tokenExpired", lang);
        }
        JsonObject card = null;
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "cardCode").equals(str(req, "cardCode")) && str(c, "cardLevel").equals(str(req, "cardLevel"))) {
                card = c;
            }
        }
        if (card == null) {
            return server.error("noData", lang);
        }
        String sub = str(member.getAsJsonObject("userInfo"), "sub");
        String code = str(card, "cardCode") + String.format("%08d",
                Math.floorMod((sub + "/" + issued.incrementAndGet()).hashCode(), 100000000));
        JsonObject detail = card.deepCopy();
        for (String key : CARD_URLS) {
            detail.addProperty(key, server.ownUrl(str(card, key)));
        }
        detail.addProperty("qrcode", "1".equals(str(card, "qrcodeFlag")) ? code : "");
        detail.addProperty("barcode", "1".equals(str(card, "barcodeFlag")) ? code : "");
        detail.addProperty("validSeconds", seed.get("codeSeconds").getAsInt());
        JsonObject out = new JsonObject();
        out.add("cardDetail", detail);
        return ok(out);
    }

    /** BBQ stores that pass the request's filters. */
    private List<JsonObject> bbq(JsonObject req) {
        return filtered("bbqStores", req, s -> true);
    }

    private int pageSize() {
        return seed.get("pageSize").getAsInt();
    }

    /**
     * Stores that pass the rule and the request's town, type, subtype and name filters; takePart
     * "Y" keeps only the stores taking part.
     */
    private List<JsonObject> stores(JsonObject req, Predicate<JsonObject> rule) {
        return filtered("stores", req, rule);
    }

    private List<JsonObject> filtered(String key, JsonObject req, Predicate<JsonObject> rule) {
        String name = str(req, "storeName");
        return where(key, s -> rule.test(s)
                && matches(s, "townId", str(req, "townId"))
                && matches(s, "typeId", str(req, "typeId"))
                && matches(s, "subtypeId", str(req, "subtypeId"))
                && (name.isEmpty() || str(s, "storeName").contains(name))
                && (!"Y".equals(str(req, "takePart")) || "Y".equals(str(s, "takePart"))));
    }

    /** One page of rows from the 1-based startRowNo, seed pageSize rows long. */
    private JsonArray page(List<JsonObject> rows, JsonObject req) {
        int from = Math.max(1, parse(firstOf(req, "startRowNo"), 1)) - 1;
        int size = seed.get("pageSize").getAsInt();
        return array(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    /**
     * The returnRow stores nearest to twd97Y (latitude) / twd97X (longitude) within distanceM
     * metres (0 = any); without coordinates, in seed order. Each row gets its distance.
     */
    private JsonArray nearest(List<JsonObject> rows, JsonObject req) {
        double lat = parseD(str(req, "twd97Y"));
        double lng = parseD(str(req, "twd97X"));
        int max = parse(str(req, "returnRow"), 0);
        int within = parse(str(req, "distanceM"), 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : rows) {
            JsonObject row = s.deepCopy();
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                long d = Math.round(metres(lat, lng, parseD(str(s, "lat")), parseD(str(s, "lng"))));
                if (within > 0 && d > within) {
                    continue;
                }
                row.addProperty("distance", String.valueOf(d));
            }
            out.add(row);
        }
        if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
            out.sort(Comparator.comparingLong(r -> Long.parseLong(str(r, "distance"))));
        }
        return array(max > 0 ? out.subList(0, Math.min(max, out.size())) : out);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * p / 2), 2)
                + Math.cos(lat1 * p) * Math.cos(lat2 * p) * Math.pow(Math.sin((lng2 - lng1) * p / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static boolean matches(JsonObject o, String key, String value) {
        return value.isEmpty() || value.equals(str(o, key));
    }

    private static boolean has(JsonObject o, String key, String value) {
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> where(String key, Predicate<JsonObject> rule) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            if (rule.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject byKey(String key, String idKey, String id) {
        for (JsonObject o : where(key, e -> str(e, idKey).equals(id))) {
            return o;
        }
        return null;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(order);
        return out;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(r -> out.add(r.deepCopy()));
        return out;
    }

    private static int parse(String s, int orElse) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return orElse;
        }
    }

    private static double parseD(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
