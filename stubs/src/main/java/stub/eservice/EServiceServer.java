package stub.eservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the e-service program's server (the real one cannot be had). HTTP on 127.0.0.1,
 * state in memory, filled from the seed file stub/eservice/seed.json. Requests are POSTs to
 * "/FUNC/action" with a JSON body; with the header is_encode=1 the body is
 * {"data": Base64(AES/CBC/PKCS5(json))} under the key and IV the app uses. Every answer is a JSON
 * object with statusCode ("0000" = success), errorMessage, errorTitle and the body fields beside
 * them, as the app's ApiResponse2 reads it. The member is told by the "token" header, which holds
 * the accessToken handed out by LOGIN/loginMerge. Only the endpoints the app's jobs call are
 * answered; any other path gets HTTP 404.
 */
public final class EServiceServer {

    /** Key and IV of the app's request encryption (AppUtils.encryptPayload). */
    static final String AES_KEY = "YOUR_AES_KEY_16B";
    static final String AES_IV = "IV_VALUE_16_BYTE";
    static final String ERROR = "9001";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    /** The answer for a request whose token the server does not hold: HTTP 403, no body. */
    static final JsonObject FORBIDDEN = new JsonObject();

    private final HttpServer http;
    final JsonObject seed;
    final List<JsonObject> members = new ArrayList<>();
    /** accessToken -> member. */
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Invoices, receipts and activity check-ins. */
    final InvoiceDesk invoiceDesk = new InvoiceDesk(this);
    /** The desks that answer the endpoints of the later jobs, asked in turn. */
    final List<Desk> desks = new ArrayList<>();
    /** member sub + "/" + activId -> "Y" once the member confirmed the data for that activity. */
    private final Map<String, String> persInfoChecks = new ConcurrentHashMap<>();
    /** member sub -> push token. */
    public final Map<String, String> pushClients = new ConcurrentHashMap<>();
    /** Language switches logged: {memberUuid, system, langCode}. */
    public final List<JsonObject> languageLog = new ArrayList<>();

    private EServiceServer(int port) throws IOException {
        try (InputStream in = EServiceServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement m : seed.getAsJsonArray("members")) {
            members.add(m.getAsJsonObject().deepCopy());
        }
        desks.add(0, new CampaignDesk(this));
        desks.add(new AccountDesk(this));
        desks.add(new HomesDesk(this));
        desks.add(new LotteryDesk(this));
        desks.add(new InfoDesk(this));
        desks.add(new CheckinDesk(this));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/web/", new WebDesk(this));
        http.createContext("/img/", new PictureDesk());
        http.start();
    }

    /** The shop info with its e-store entries' paths (cover picture, store page) as URLs of this server. */
    private JsonObject ownUrls(JsonObject shopInfo) {
        shopInfo.add("ebStoreUrls", withOwnUrls(shopInfo.getAsJsonArray("ebStoreUrls"), "imageCover", "storeUrl"));
        return shopInfo;
    }

    /** A seed path ("web/...", "img/...") as a URL of this server; a blank value or a full URL stays as it is. */
    String ownUrl(String path) {
        return path.isEmpty() || path.contains("://") ? path : baseUrl() + path;
    }

    /** Copies of the rows with the values under the keys made URLs of this server (see {@link #ownUrl}). */
    JsonArray withOwnUrls(JsonArray rows, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            for (String key : keys) {
                if (row.has(key)) {
                    row.addProperty(key, ownUrl(str(row, key)));
                }
            }
            out.add(row);
        }
        return out;
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port (see {@link #port()}). */
    public static EServiceServer start(int port) throws IOException {
        return new EServiceServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's base-URL setting (string api_base_url / ApiClient.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Publishes a new app version: the version every installed app older than it must update to. */
    public void publishAppVersion(String version) {
        seed.getAsJsonObject("appVersion").addProperty("androidVersion", version);
    }

    /** Ends every signed-in session, as when the tokens expire. */
    public void expireSessions() {
        sessions.clear();
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts the server on the port given (default 18080, the app's api_base_url) until killed. */
    public static void main(String[] args) throws IOException {
        EServiceServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("e-service stand-in server on " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = raw.isBlank() ? new JsonObject() : JsonParser.parseString(raw).getAsJsonObject();
            if ("1".equals(ex.getRequestHeaders().getFirst("is_encode"))) {
                body = JsonParser.parseString(decrypt(body.get("data").getAsString())).getAsJsonObject();
            }
            String token = ex.getRequestHeaders().getFirst("token");
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            answer = answer(path, body, token == null ? "" : token);
            if (answer == null) {
                status = 404;
            } else if (answer == FORBIDDEN) {
                answer = null;
                status = 403;
            }
        } catch (Exception e) {
            answer = null;
            status = 400;
        }
        byte[] out = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Decrypts a body the app encrypted (Base64 of AES/CBC/PKCS5 with the app's key and IV). */
    static String decrypt(String data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    /** Encrypts as the app does; for callers that want to send an encrypted body. */
    public static String encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
    }

    /** The answer for one endpoint, or null when the endpoint is not served. */
    JsonObject answer(String path, JsonObject req, String token) {
        String lang = str(req, "langCode");
        JsonObject member = sessions.get(token);
        switch (path) {
            case "COMMON/getAppVersion":
                return ok(seed.getAsJsonObject("appVersion").deepCopy());
            case "COMMON/getTCShopInfo":
                return ok(ownUrls(seed.getAsJsonObject("shopInfo").deepCopy()));
            case "COMMON/censorToken":
                return member == null ? FORBIDDEN : ok(new JsonObject());
            case "MEMBER/getMemberInfoMerge":
                return member == null ? FORBIDDEN : memberAnswer(member, token);
            case "LOGIN/loginMerge":
                return login(req, lang);
            case "MEMBER/agreePrivacy":
                if (member == null) {
                    return error("tokenExpired", lang);
                }
                member.getAsJsonObject("userInfo").addProperty("isAgreePrivacy", "1");
                return memberAnswer(member, token);
            case "MEMBER/bindPushClient":
                pushClients.put(str(req, "sub"), str(req, "push_token"));
                return ok(new JsonObject());
            case "COMMON/addLangCodeSwitchLog":
                synchronized (languageLog) {
                    languageLog.add(req.deepCopy());
                }
                return ok(new JsonObject());
            case "COMMON/getHomePageTabbar":
                return list("homePageTabbar", seed.getAsJsonArray("homePageTabbar"));
            case "COMMON/getActivAppMenu":
                return list("activAppMenu", withOwnUrls(seed.getAsJsonArray("activAppMenu"), "homeUrl"));
            case "COMMON/getHomePageUserList": {
                // each function's title in the asked language (Chinese for "tw", else English)
                JsonArray functions = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("homePageUserList")) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    if (!"tw".equalsIgnoreCase(lang)) {
                        f.add("title", f.get("titleEn"));
                    }
                    functions.add(f);
                }
                return list("homePageUserList", withOwnUrls(functions, "linkURL"));
            }
            case "COMMON/getWeatherInfo": {
                JsonObject weather = new JsonObject();
                weather.add("weatherInfo", seed.getAsJsonObject("weather").deepCopy());
                return ok(weather);
            }
            case "HOMEPAGE/getActivBlock": {
                // Activities already published, newest first.
                JsonArray shown = new JsonArray();
                List<JsonObject> acts = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("activities")) {
                    JsonObject a = e.getAsJsonObject();
                    if (!LocalDate.parse(str(a, "publishDate"), DAY).isAfter(LocalDate.now())) {
                        acts.add(a);
                    }
                }
                acts.sort((x, y) -> str(y, "publishDate").compareTo(str(x, "publishDate")));
                acts.forEach(a -> shown.add(a.deepCopy()));
                return list("activBlockInfo", withOwnUrls(shown, "urlOut"));
            }
            case "COMMON/getActivLastNews": {
                JsonArray news = select(select(seed.getAsJsonArray("news"), "target", str(req, "target")), "type", str(req, "type"));
                List<JsonElement> sorted = new ArrayList<>();
                news.forEach(sorted::add);
                sorted.sort((x, y) -> str(y.getAsJsonObject(), "publishStart").compareTo(str(x.getAsJsonObject(), "publishStart")));
                JsonArray out = new JsonArray();
                sorted.forEach(out::add);
                return list("data", out);
            }
            case "COMMON/getActivAdOverlays":
                return list("activAdOverlays", withOwnUrls(select(seed.getAsJsonArray("adOverlays"), "target", str(req, "target")), "imageIdPath"));
            case "PUSHMESSAGE/getUnreadCount": {
                JsonObject m = member != null ? member : byUuid(str(req, "memberUuid"));
                JsonObject out = new JsonObject();
                out.addProperty("unreadCount", m == null ? "0" : String.valueOf(m.get("unreadMessages").getAsInt()));
                return ok(out);
            }
            case "COMMON/chkActivStatus": {
                JsonObject act = activity(req);
                if (act == null) {
                    return error("noActivity", lang);
                }
                LocalDate today = LocalDate.now();
                boolean open = !today.isBefore(LocalDate.parse(str(act, "startDate"), DAY))
                        && !today.isAfter(LocalDate.parse(str(act, "endDate"), DAY));
                JsonObject out = new JsonObject();
                out.addProperty("activId", str(act, "activId"));
                out.addProperty("enterActiv", open ? "Y" : "N");
                out.add("checkin", act.getAsJsonObject("checkin").deepCopy());
                // a campaign whose home is a web page (embed "1") names the page
                out.addProperty("embed", str(act, "embed"));
                out.addProperty("homeUrl", ownUrl(str(act, "homeUrl")));
                return ok(out);
            }
            case "COMMON/checkPersInfo": {
                String sub = member != null ? str(member.getAsJsonObject("userInfo"), "sub") : firstOf(req, "memberUuid", "sub");
                JsonObject m = byUuid(sub);
                if (m == null) {
                    return error("tokenExpired", lang);
                }
                JsonObject info = m.getAsJsonObject("userInfo");
                JsonObject out = new JsonObject();
                out.addProperty("checkFlag", persInfoChecks.getOrDefault(sub + "/" + firstOf(req, "target", "activId"), "N"));
                out.addProperty("memberId", str(info, "memberId"));
                out.addProperty("memberAddress", str(info, "memberAddress"));
                return ok(out);
            }
            case "COMMON/updateCheckPersInfo": {
                String sub = member != null ? str(member.getAsJsonObject("userInfo"), "sub") : firstOf(req, "memberUuid", "sub");
                persInfoChecks.put(sub + "/" + firstOf(req, "target", "activId"), "Y");
                return ok(new JsonObject());
            }
            default:
                for (Desk desk : desks) {
                    JsonObject out = desk.answer(path, req, member, lang);
                    if (out != null) {
                        return out;
                    }
                }
                return invoiceDesk.answer(path, req,
                        member != null ? str(member.getAsJsonObject("userInfo"), "sub") : firstOf(req, "memberUuid", "sub"), lang);
        }
    }

    /** LOGIN/loginMerge: account + password (category "userdefine") or a linked social id. */
    private JsonObject login(JsonObject req, String lang) {
        String category = str(req, "category");
        JsonObject found = null;
        if ("userdefine".equals(category)) {
            String username = str(req, "username");
            for (JsonObject m : members) {
                for (JsonElement a : m.getAsJsonArray("accounts")) {
                    // an account two records share signs in the one whose password was typed
                    if (a.getAsString().equalsIgnoreCase(username)
                            && (found == null || str(m, "password").equals(str(req, "credential")))) {
                        found = m;
                    }
                }
            }
            if (found == null) {
                return error("noAccount", lang);
            }
            if (!str(found, "password").equals(str(req, "credential"))) {
                return error("wrongPassword", lang);
            }
        } else {
            String id = str(req, "communityId");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : members) {
                JsonObject links = m.getAsJsonObject("communities");
                if (!id.isEmpty() && links.has(category) && links.get(category).getAsString().equals(id)) {
                    found = m;
                    all.add(m);
                }
            }
            if (all.size() > 1) {
                return AccountDesk.duplicates(all, category);
            }
            if (found == null) {
                return error("notBound", lang);
            }
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, found);
        return memberAnswer(found, token);
    }

    JsonObject memberAnswer(JsonObject member, String token) {
        JsonObject out = new JsonObject();
        JsonObject info = member.getAsJsonObject("userInfo").deepCopy();
        info.remove("memberId");
        info.remove("memberAddress");
        info.addProperty("isComplete", complete(info));
        out.add("userInfo", info);
        out.addProperty("accessToken", token);
        return ok(out);
    }

    /**
     * Whether the member holds every field the full profile asks for: the household address
     * (county, district, street) for a Taiwanese member or the country for another, the mailing
     * address, and a mobile or phone number.
     */
    static boolean complete(JsonObject info) {
        boolean taiwanese = info.has("isTaiwanese") && info.get("isTaiwanese").getAsBoolean();
        List<String> needed = new ArrayList<>();
        for (String key : taiwanese ? new String[]{"address", "mailing_address"} : new String[]{"mailing_address"}) {
            JsonObject a = info.has(key) && info.get(key).isJsonObject() ? info.getAsJsonObject(key) : new JsonObject();
            needed.add(str(a, "region"));
            needed.add(str(a, "locality"));
            needed.add(str(a, "street_address"));
        }
        if (!taiwanese) {
            needed.add(str(info, "country"));
        }
        needed.add(firstOf(info, "mobile", "phone_number"));
        return !needed.contains("");
    }

    JsonObject activity(JsonObject req) {
        String id = firstOf(req, "target", "activId");
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            if (str(e.getAsJsonObject(), "activId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject byUuid(String sub) {
        for (JsonObject m : members) {
            if (str(m.getAsJsonObject("userInfo"), "sub").equals(sub)) {
                return m;
            }
        }
        return null;
    }

    /** Entries of the array whose key equals value; all entries when value is empty. */
    static JsonArray select(JsonArray all, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (value.isEmpty() || value.equals(str(e.getAsJsonObject(), key))) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!str(o, k).isEmpty()) {
                return str(o, k);
            }
        }
        return "";
    }

    /** The page numbers 1..n of a list of this many rows, in a shuffled order, under the given key. */
    static JsonObject shuffledPages(String key, int rows, int pageSize) {
        List<String> order = new ArrayList<>();
        for (int i = 1; i <= (rows + pageSize - 1) / pageSize; i++) {
            order.add(String.valueOf(i));
        }
        Collections.shuffle(order);
        JsonArray out = new JsonArray();
        order.forEach(out::add);
        return list(key, out);
    }

    static JsonObject list(String key, JsonArray items) {
        JsonObject out = new JsonObject();
        out.add(key, items.deepCopy());
        return ok(out);
    }

    static JsonObject ok(JsonObject body) {
        body.addProperty("statusCode", "0000");
        body.addProperty("errorMessage", "");
        body.addProperty("errorTitle", "");
        return body;
    }

    /** An error answer with the seed message in the request's language ("tw", else English). */
    JsonObject error(String message, String lang) {
        JsonObject texts = seed.getAsJsonObject("messages").getAsJsonObject(message);
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", ERROR);
        out.addProperty("errorMessage", texts.get("tw".equalsIgnoreCase(lang) ? "tw" : "en").getAsString());
        out.addProperty("errorTitle", "");
        return out;
    }
}
