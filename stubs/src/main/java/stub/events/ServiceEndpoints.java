/*
 * Loads a seed JSON at construction into stores, pushes and awards, then serves app calls from
 * memory: answer routes each call name to a handler that wraps its result in one envelope
 * (isSuccess, Message, Datas, NextKey, TotalPageNum), returning null for unknown names and for the
 * three registration calls after noting their recommend code. Collects, ratings, contact messages,
 * uploaded images, point balances, point records and award stock sit in maps keyed by user, store
 * or "activityID/userID", so claimed mission points feed the balances that award exchanges spend.
 * One counter numbers push IDs, message CIDs and file IDs, and each upload call sets the URL base
 * that later contact messages use for attachment paths.
 */
package stub.events;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The events stand-in server's endpoints for stores and products, news pushes, contact-us
 * messages, Q&amp;A, points (missions, awards, history) and referrals. EventsServer hands every
 * "/AppApi/..." call here first; a null answer leaves it to EventsServer. Stores, features, Q&amp;A,
 * missions and awards come from events/service-seed.json; collections, ratings, messages, uploaded
 * images, point balances and stock are kept in memory and change with what the app sends.
 */
public final class ServiceEndpoints {

    private static final int PAGE_SIZE = 10;

    private final Map<String, JsonObject> users;
    private final JsonObject seed;
    /** Stores by StoreID (seed order). */
    private final Map<String, JsonObject> stores = new LinkedHashMap<>();
    /** Collected StoreIDs by UserID. */
    private final Map<String, Set<String>> collects = new HashMap<>();
    /** Ratings given, by StoreID then UserID. */
    private final Map<String, Map<String, Integer>> ratings = new HashMap<>();
    /** Contact-us messages in the order sent. */
    private final List<JsonObject> messages = new ArrayList<>();
    /** Uploaded contact-us images by fileID. */
    private final Map<String, byte[]> images = new HashMap<>();
    /** Push messages sent, newest last (seeded). */
    private final List<JsonObject> pushes = new ArrayList<>();
    /** Point balances by "activityID/userID". */
    private final Map<String, Integer> balances = new HashMap<>();
    /** Point records by "activityID/userID". */
    private final Map<String, JsonArray> records = new HashMap<>();
    /** "activityID/userID/missionID" of missions whose points were taken. */
    private final Set<String> claimed = new HashSet<>();
    /** Awards by AwardID (stock changes). */
    private final Map<String, JsonObject> awards = new HashMap<>();
    /** Awards exchanged, with where to send them. */
    private final List<JsonObject> exchanges = new ArrayList<>();
    /** Recommend code given at registration, by the new account. */
    private final Map<String, String> referredAccounts = new HashMap<>();
    private int nextNumber = 1;
    /** URL of the upload endpoint, where kept images are fetched (set on the first upload). */
    private String imageUrlBase = "";

    ServiceEndpoints(Map<String, JsonObject> users) {
        this.users = users;
        try (InputStream in = ServiceEndpoints.class.getResourceAsStream("/events/service-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement s : seed.getAsJsonArray("stores")) {
            stores.put(s.getAsJsonObject().get("StoreID").getAsString(), s.getAsJsonObject());
        }
        for (JsonElement p : seed.getAsJsonArray("pushes")) {
            pushes.add(p.getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("awards").entrySet()) {
            for (JsonElement a : e.getValue().getAsJsonArray()) {
                JsonObject award = a.getAsJsonObject().deepCopy();
                award.addProperty("ActivityID", e.getKey());
                awards.put(award.get("AwardID").getAsString(), award);
            }
        }
    }

    /**
     * Logs a push message as the push service sends it (activityID "" = to everyone) and returns
     * the data payload the phone receives.
     */
    public synchronized Map<String, String> push(String activityID, String title, String content, String linkUrl) {
        JsonObject p = new JsonObject();
        p.addProperty("ID", "PL" + (100 + nextNumber++));
        p.addProperty("ActivityID", activityID);
        p.addProperty("Title", title);
        p.addProperty("Content", content);
        p.addProperty("Date", now());
        p.addProperty("LinkUrl", linkUrl);
        pushes.add(p);
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", content);
        data.put("Badge", "1");
        data.put("sType", "push");
        data.put("PageID", p.get("ID").getAsString());
        return data;
    }

    /** Points a member holds in an event. */
    public synchronized int balance(String activityID, String userID) {
        return balances.getOrDefault(activityID + "/" + userID, 0);
    }

    /** The awards exchanged (AwardID, UserID, NumExchange, CityID, TownID, Address), in order. */
    public synchronized List<JsonObject> exchanges() {
        return new ArrayList<>(exchanges);
    }

    /** The contact-us messages kept, in the order sent. */
    public synchronized List<JsonObject> messages() {
        return new ArrayList<>(messages);
    }

    // ---------------------------------------------------------------- dispatch

    /** The answer to one "/AppApi/name" call, or null when EventsServer answers it. */
    JsonObject answer(String name, Map<String, String> p) {
        switch (name) {
            case "SMSRegister":
            case "EmailRegister_V2":
            case "SMSRegisterLegal":
                noteReferral(p);
                return null;
            case "ACTStoreList":
                return storeList(p);
            case "ACTStoreDetail":
                return storeDetail(p);
            case "StoreCollect":
                return collect(p);
            case "StoreComment":
                return comment(p);
            case "ACTProductFeatureCategory":
                return featureCategories(p);
            case "ACTProductFeatureList":
                return featureProducts(p);
            case "PushLog":
                return pushLog(p);
            case "ACT_ContactList":
                return contactList(p);
            case "ACT_ContactUs":
                return contactUs(p);
            case "ACT_WebQAList":
                return qaCategories(p);
            case "ACT_WebQA":
                return qaItems(p);
            case "TownFromCityList": {
                JsonElement towns = seed.getAsJsonObject("townsByCity").get(String.valueOf(p.get("CityID")));
                return ok(list("lstTown", towns == null ? new JsonArray() : towns));
            }
            case "ACT_PointMissionList":
                return missions(p);
            case "PointMissionReceive":
                return receiveMission(p);
            case "ACT_AwardList":
                return awardList(p);
            case "ACT_AwardDetail":
                return awardDetail(p);
            case "ACT_AwardExchange":
                return exchange(p);
            case "ACT_PointRecordList":
                return pointRecords(p);
            case "RecommendList":
                return recommendList(p);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- stores

    private JsonObject storeList(Map<String, String> p) {
        String userID = p.get("UserID");
        String category = p.get("CategoryID");
        String town = p.get("CityID");
        String keyword = p.get("Keyword") == null ? "" : p.get("Keyword").trim();
        boolean collectedOnly = "1".equals(p.get("Collect"));
        boolean stimulusOnly = "true".equals(p.get("IsStoreStimulus"));
        Set<String> mine = collects.getOrDefault(userID, Set.of());
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject s : stores.values()) {
            if (!empty(category) && !category.equals(str(s, "Category"))
                    || !empty(town) && !town.equals(str(s, "TownID"))
                    || !keyword.isEmpty() && !(str(s, "Name") + str(s, "Intro") + str(s, "Address")).contains(keyword)
                    || collectedOnly && !mine.contains(str(s, "StoreID"))
                    || stimulusOnly && !s.get("IsStoreStimulus").getAsBoolean()) {
                continue;
            }
            matching.add(s);
        }
        int page = Math.max(1, parseInt(p.get("PageIndex"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(matching.size(), page * PAGE_SIZE); i++) {
            items.add(storeView(matching.get(i), userID));
        }
        JsonObject answer = ok(list("lstACTStore", items));
        answer.addProperty("TotalPageNum", (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (matching.isEmpty()) {
            answer.addProperty("Message", "查無資料");
        }
        return answer;
    }

    /** A store as the app reads it, with its rating and the member's collect/score. */
    private JsonObject storeView(JsonObject store, String userID) {
        JsonObject view = store.deepCopy();
        view.remove("Ratings");
        String storeID = str(store, "StoreID");
        Map<String, Integer> given = ratings.getOrDefault(storeID, Map.of());
        int sum = 0;
        int count = 0;
        for (JsonElement r : store.getAsJsonArray("Ratings")) {
            sum += r.getAsInt();
            count++;
        }
        JsonArray comments = new JsonArray();
        for (Map.Entry<String, Integer> e : given.entrySet()) {
            sum += e.getValue();
            count++;
            JsonObject c = new JsonObject();
            JsonObject user = users.get(e.getKey());
            c.addProperty("Name", user == null ? "" : str(user, "UserName"));
            c.addProperty("Rate", e.getValue());
            c.addProperty("Content", "");
            comments.add(c);
        }
        view.addProperty("Rate", count == 0 ? 0f : (float) sum / count);
        view.add("CommentList", comments);
        view.addProperty("IsCollect", collects.getOrDefault(userID, Set.of()).contains(storeID) ? 1 : 0);
        view.addProperty("IsComment", userID != null && given.containsKey(userID));
        view.addProperty("UserScore", userID == null ? 0 : given.getOrDefault(userID, 0));
        return view;
    }

    private JsonObject storeDetail(Map<String, String> p) {
        JsonObject store = stores.get(p.get("StoreID"));
        if (store == null) {
            return fail("查無此店家");
        }
        JsonObject datas = new JsonObject();
        datas.add("ACTStoreItem", storeView(store, p.get("UserID")));
        return ok(datas);
    }

    private JsonObject collect(Map<String, String> p) {
        String userID = p.get("UserID");
        String storeID = p.get("StoreID");
        if (!users.containsKey(userID)) {
            return fail("查無此會員");
        }
        if (!stores.containsKey(storeID)) {
            return fail("查無此店家");
        }
        Set<String> mine = collects.computeIfAbsent(userID, k -> new HashSet<>());
        boolean already = mine.contains(storeID);
        boolean add = "true".equals(p.get("CollectAction"));
        if (add) {
            mine.add(storeID);
        } else {
            mine.remove(storeID);
        }
        JsonObject datas = new JsonObject();
        datas.addProperty("StoreID", storeID);
        datas.addProperty("ActivityID", p.get("ActivityID"));
        datas.addProperty("UserID", userID);
        datas.addProperty("CollectAction", add);
        datas.addProperty("IsAlreadyCollect", already);
        return envelope(true, add ? "成功" : "取消蒐藏成功", datas);
    }

    private JsonObject comment(Map<String, String> p) {
        String userID = p.get("UserID");
        String storeID = p.get("StoreID");
        int point = parseInt(p.get("Point"), 0);
        if (!users.containsKey(userID)) {
            return fail("查無此會員");
        }
        if (!stores.containsKey(storeID)) {
            return fail("查無此店家");
        }
        if (point < 1 || point > 5) {
            return fail("請給予1至5顆星");
        }
        ratings.computeIfAbsent(storeID, k -> new HashMap<>()).put(userID, point);
        JsonObject datas = new JsonObject();
        datas.addProperty("StoreID", storeID);
        datas.addProperty("UserID", userID);
        datas.addProperty("Point", point);
        return envelope(true, "評分成功", datas);
    }

    private JsonObject featureCategories(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement f : byActivity("features", p)) {
            JsonObject c = new JsonObject();
            c.addProperty("FeatureID", str(f.getAsJsonObject(), "FeatureID"));
            c.addProperty("FeatureName", str(f.getAsJsonObject(), "FeatureName"));
            out.add(c);
        }
        return ok(list("lstFeature", out));
    }

    private JsonObject featureProducts(Map<String, String> p) {
        for (JsonElement f : byActivity("features", p)) {
            if (str(f.getAsJsonObject(), "FeatureID").equals(p.get("FeatureID"))) {
                JsonArray products = new JsonArray();
                for (JsonElement item : f.getAsJsonObject().getAsJsonArray("products")) {
                    JsonObject product = item.getAsJsonObject().deepCopy();
                    product.addProperty("FeatureID", p.get("FeatureID"));
                    products.add(product);
                }
                return ok(list("lstFeatureProduct", products));
            }
        }
        return fail("查無資料");
    }

    // ---------------------------------------------------------------- push, contact us, Q&A

    private JsonObject pushLog(Map<String, String> p) {
        if (!users.containsKey(p.get("UserID"))) {
            return fail("查無此會員");
        }
        String activityID = p.get("ActivityID") == null ? "" : p.get("ActivityID");
        JsonArray out = new JsonArray();
        for (int i = pushes.size() - 1; i >= 0; i--) {
            String to = str(pushes.get(i), "ActivityID");
            if (to.isEmpty() || to.equals(activityID)) {
                out.add(pushes.get(i));
            }
        }
        return ok(list("lstPushLog", out));
    }

    private JsonObject contactList(Map<String, String> p) {
        if (!users.containsKey(p.get("UserID"))) {
            return fail("查無此會員");
        }
        JsonArray out = new JsonArray();
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i);
            if (str(m, "UserID").equals(p.get("UserID")) && str(m, "ActivityID").equals(p.get("ActivityID"))) {
                out.add(m);
            }
        }
        return ok(list("lstComplain", out));
    }

    private JsonObject contactUs(Map<String, String> p) {
        if (empty(p.get("UserName")) || empty(p.get("Title")) || empty(p.get("Content"))) {
            return fail("請填寫姓名、主旨與內容");
        }
        String fileID = p.get("fileID");
        if (!empty(fileID) && !images.containsKey(fileID)) {
            return fail("查無上傳的圖片");
        }
        JsonObject m = new JsonObject();
        m.addProperty("CID", nextNumber++);
        m.addProperty("ActivityID", p.get("ActivityID"));
        m.addProperty("UserID", p.get("userID") == null ? "" : p.get("userID"));
        m.addProperty("UserName", p.get("UserName"));
        m.addProperty("Email", p.get("Email"));
        m.addProperty("Phone", p.get("Phone"));
        m.addProperty("Title", p.get("Title"));
        m.addProperty("Content", p.get("Content"));
        m.addProperty("Category", p.get("Category"));
        m.addProperty("AttachPath", empty(fileID) ? "" : imageUrlBase + "?fileID=" + fileID);
        m.addProperty("IsSendSuccess", true);
        m.addProperty("CreateDate", now());
        m.addProperty("IsReply", "N");
        messages.add(m);
        return envelope(true, "留言成功", null);
    }

    /**
     * "/AppApi/ACT_ContactUsImageUpload": POST multipart (UserID, ActivityID, file) keeps the
     * image and answers Datas.fileID; GET ?fileID= returns the image.
     */
    void upload(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        byte[] out;
        String type;
        int status = 200;
        synchronized (this) {
            imageUrlBase = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                out = images.get(query.startsWith("fileID=") ? query.substring(7) : "");
                type = "image/jpeg";
                if (out == null) {
                    out = new byte[0];
                    status = 404;
                }
            } else {
                JsonObject answer = storeUpload(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")),
                        buffer.toByteArray());
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private JsonObject storeUpload(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (!contentType.startsWith("multipart/form-data") || b < 0) {
            return fail("請上傳圖片");
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (!users.containsKey(fields.get("UserID"))) {
            return fail("查無此會員");
        }
        if (file == null || file.length == 0) {
            return fail("請上傳圖片");
        }
        String fileID = "F" + (nextNumber++);
        images.put(fileID, file);
        JsonObject datas = new JsonObject();
        datas.addProperty("fileID", fileID);
        datas.addProperty("ActivityID", fields.get("ActivityID"));
        return envelope(true, "上傳成功", datas);
    }

    private JsonObject qaCategories(Map<String, String> p) {
        JsonArray out = new JsonArray();
        for (JsonElement c : byActivity("qaCategories", p)) {
            JsonObject category = new JsonObject();
            category.addProperty("CID", str(c.getAsJsonObject(), "CID"));
            category.addProperty("AcitivityID", p.get("ActivityID"));
            category.addProperty("CategoryName", str(c.getAsJsonObject(), "CategoryName"));
            out.add(category);
        }
        return ok(list("lstWebQACategory", out));
    }

    private JsonObject qaItems(Map<String, String> p) {
        for (JsonElement c : byActivity("qaCategories", p)) {
            if (str(c.getAsJsonObject(), "CID").equals(p.get("CID"))) {
                JsonArray out = new JsonArray();
                int sort = 1;
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject item = q.getAsJsonObject().deepCopy();
                    item.addProperty("CID", p.get("CID"));
                    item.addProperty("AcitivityID", p.get("ActivityID"));
                    item.addProperty("Sort", sort++);
                    out.add(item);
                }
                return ok(list("lstWebQA", out));
            }
        }
        return fail("查無資料");
    }

    // ---------------------------------------------------------------- points

    private boolean missionDone(JsonObject user, String condition) {
        switch (condition) {
            case "always":
                return true;
            case "profile":
                return user.get("ModifyTimes") != null && user.get("ModifyTimes").getAsInt() > 0;
            case "cloud":
                return !empty(str(user, "CKey"));
            default:
                return false;
        }
    }

    private JsonObject missions(Map<String, String> p) {
        JsonObject user = users.get(p.get("UserID"));
        if (user == null) {
            return fail("查無此會員");
        }
        String key = p.get("ActivityID") + "/" + p.get("UserID");
        JsonArray out = new JsonArray();
        for (JsonElement m : byActivity("missions", p)) {
            JsonObject mission = m.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("MissionID", str(mission, "MissionID"));
            item.addProperty("Name", str(mission, "Name"));
            item.addProperty("MissionPoint", mission.get("MissionPoint").getAsInt());
            item.addProperty("Status", claimed.contains(key + "/" + str(mission, "MissionID")) ? "finish"
                    : missionDone(user, str(mission, "Condition")) ? "receive" : "go");
            out.add(item);
        }
        JsonObject datas = pointHeader(p);
        datas.add("lstPointMission", out);
        return ok(datas);
    }

    private JsonObject pointHeader(Map<String, String> p) {
        JsonObject datas = new JsonObject();
        datas.addProperty("Point", balances.getOrDefault(p.get("ActivityID") + "/" + p.get("UserID"), 0));
        JsonElement end = seed.getAsJsonObject("pointEndDate").get(String.valueOf(p.get("ActivityID")));
        datas.addProperty("ACTMissionPointEnddate", end == null ? "" : end.getAsString());
        return datas;
    }

    private JsonObject receiveMission(Map<String, String> p) {
        JsonObject user = users.get(p.get("UserID"));
        if (user == null) {
            return fail("查無此會員");
        }
        String key = p.get("ActivityID") + "/" + p.get("UserID");
        for (JsonElement m : byActivity("missions", p)) {
            JsonObject mission = m.getAsJsonObject();
            if (!str(mission, "MissionID").equals(p.get("MissionID"))) {
                continue;
            }
            if (claimed.contains(key + "/" + p.get("MissionID"))) {
                return fail("已領取過此任務點數");
            }
            if (!missionDone(user, str(mission, "Condition"))) {
                return fail("任務尚未完成");
            }
            claimed.add(key + "/" + p.get("MissionID"));
            int rest = addPoints(key, str(mission, "Name"), "collect", mission.get("MissionPoint").getAsInt());
            JsonObject datas = new JsonObject();
            datas.addProperty("ActivityID", p.get("ActivityID"));
            datas.addProperty("MissionID", p.get("MissionID"));
            datas.addProperty("UserID", p.get("UserID"));
            datas.addProperty("RestPoint", rest);
            datas.addProperty("Status", "Success");
            return envelope(true, "領取成功", datas);
        }
        return fail("查無此任務");
    }

    /** Adds (type "collect") or takes (type "exchange") points and keeps the record; returns the balance. */
    private int addPoints(String key, String name, String type, int points) {
        int balance = balances.getOrDefault(key, 0) + ("collect".equals(type) ? points : -points);
        balances.put(key, balance);
        JsonObject record = new JsonObject();
        record.addProperty("Name", name);
        record.addProperty("Type", type);
        record.addProperty("Point", points);
        // the point history reads this time with milliseconds (yyyy-MM-dd'T'HH:mm:ss.SSS)
        record.addProperty("DT", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(new Date()));
        records.computeIfAbsent(key, k -> new JsonArray()).add(record);
        return balance;
    }

    private JsonArray awardsOf(String activityID) {
        JsonArray out = new JsonArray();
        for (JsonObject award : awards.values()) {
            if (str(award, "ActivityID").equals(activityID)) {
                out.add(awardView(award));
            }
        }
        return out;
    }

    private static JsonObject awardView(JsonObject award) {
        JsonObject view = award.deepCopy();
        view.remove("ExchangeCode");
        return view;
    }

    private JsonObject awardList(Map<String, String> p) {
        if (!users.containsKey(p.get("UserID"))) {
            return fail("查無此會員");
        }
        JsonObject datas = pointHeader(p);
        JsonArray list = awardsOf(p.get("ActivityID"));
        List<JsonElement> sorted = new ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort((a, b) -> str(a.getAsJsonObject(), "AwardID").compareTo(str(b.getAsJsonObject(), "AwardID")));
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        datas.add("lstAward", out);
        return ok(datas);
    }

    private JsonObject awardDetail(Map<String, String> p) {
        if (!users.containsKey(p.get("UserID"))) {
            return fail("查無此會員");
        }
        JsonObject award = awards.get(p.get("AwardID"));
        if (award == null || !str(award, "ActivityID").equals(p.get("ActivityID"))) {
            return fail("查無此獎項");
        }
        JsonObject datas = pointHeader(p);
        datas.add("ItemAward", awardView(award));
        return ok(datas);
    }

    private JsonObject exchange(Map<String, String> p) {
        JsonObject datas = new JsonObject();
        String status = exchangeStatus(p);
        if ("Success".equals(status)) {
            JsonObject award = awards.get(p.get("AwardID"));
            int num = parseInt(p.get("NumExchange"), 0);
            award.addProperty("Stock", award.get("Stock").getAsInt() - num);
            addPoints(p.get("ActivityID") + "/" + p.get("UserID"), str(award, "AwardName"), "exchange",
                    num * award.get("Point").getAsInt());
            JsonObject exchange = new JsonObject();
            for (String key : new String[]{"ActivityID", "UserID", "AwardID", "NumExchange", "CityID", "TownID", "Address"}) {
                exchange.addProperty(key, p.get(key));
            }
            exchanges.add(exchange);
        }
        datas.addProperty("Status", status);
        datas.addProperty("Point", balances.getOrDefault(p.get("ActivityID") + "/" + p.get("UserID"), 0));
        return envelope(true, "Success".equals(status) ? "兌換成功" : "兌換失敗", datas);
    }

    private String exchangeStatus(Map<String, String> p) {
        if (!users.containsKey(p.get("UserID"))) {
            return "UserIsNotExist";
        }
        JsonObject award = awards.get(p.get("AwardID"));
        if (award == null || !str(award, "ActivityID").equals(p.get("ActivityID"))) {
            return "NonAwardData";
        }
        String today = now();
        if (today.compareTo(str(award, "StartExchangeDate")) < 0 || today.compareTo(str(award, "EndExchangeDate")) > 0) {
            return "NonTime";
        }
        if (!str(award, "ExchangeCode").equals(p.get("pasd"))) {
            return "WrongPassword";
        }
        int num = parseInt(p.get("NumExchange"), 0);
        if (num < 1 || num > award.get("Stock").getAsInt()) {
            return "NonStock";
        }
        if (num * award.get("Point").getAsInt() > balances.getOrDefault(p.get("ActivityID") + "/" + p.get("UserID"), 0)) {
            return "NotEnough";
        }
        return "Success";
    }

    private JsonObject pointRecords(Map<String, String> p) {
        if (!users.containsKey(p.get("UserID"))) {
            return fail("查無此會員");
        }
        JsonArray mine = records.getOrDefault(p.get("ActivityID") + "/" + p.get("UserID"), new JsonArray());
        JsonArray out = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            out.add(mine.get(i));
        }
        JsonObject datas = pointHeader(p);
        datas.add("lstPointRecord", out);
        return ok(datas);
    }

    // ---------------------------------------------------------------- referrals

    private void noteReferral(Map<String, String> p) {
        String code = p.get("RecommendCode");
        String account = !empty(p.get("Account")) ? p.get("Account") : !empty(p.get("CellPhone")) ? p.get("CellPhone") : p.get("Email");
        if (!empty(code) && !empty(account)) {
            referredAccounts.put(account, code);
        }
    }

    private JsonObject recommendList(Map<String, String> p) {
        JsonObject user = users.get(p.get("UserID"));
        if (user == null) {
            return fail("查無此會員");
        }
        String code = str(user, "RecommendCode");
        JsonArray out = new JsonArray();
        for (JsonElement r : seed.getAsJsonArray("referrals")) {
            if (str(r.getAsJsonObject(), "RecommendCode").equals(code)) {
                out.add(r);
            }
        }
        for (JsonObject other : users.values()) {
            for (String account : new String[]{str(other, "Account"), str(other, "Email"), str(other, "CellPhone")}) {
                if (account != null && code != null && code.equals(referredAccounts.get(account))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("UserID", str(other, "UserID"));
                    r.addProperty("UserName", str(other, "UserName"));
                    r.addProperty("Status", other.get("ModifyTimes") != null && other.get("ModifyTimes").getAsInt() > 0 ? "Joined" : "Pending");
                    r.addProperty("CreateDate", now());
                    out.add(r);
                    break;
                }
            }
        }
        return ok(list("lstRecommend", out));
    }

    // ---------------------------------------------------------------- helpers

    private JsonArray byActivity(String key, Map<String, String> p) {
        JsonElement items = seed.getAsJsonObject(key).get(String.valueOf(p.get("ActivityID")));
        return items == null ? new JsonArray() : items.getAsJsonArray();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonObject envelope(boolean success, String message, JsonElement datas) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", success);
        o.addProperty("Message", message);
        o.add("Datas", datas);
        o.addProperty("NextKey", "");
        o.addProperty("TotalPageNum", 0);
        return o;
    }

    private static JsonObject ok(JsonElement datas) {
        return envelope(true, "成功", datas);
    }

    private static JsonObject fail(String message) {
        return envelope(false, message, null);
    }

    private static JsonObject list(String key, JsonElement items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return o;
    }
}
