package stub.events;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the events program's app server (the real one cannot be had): HTTP on 127.0.0.1,
 * paths "/AppApi/...", answers in the envelope {isSuccess, Message, Datas, NextKey, TotalPageNum}
 * the app's beans parse. State lives in memory: the members (seeded from events/seed.json, plus
 * those who register or first sign in with a Google, Facebook or e-service account), the
 * verification codes sent, early-bird sign-ups; events, banners,
 * marquee lines, news, stores and the pick lists come from the seed file.
 * Paths under /app/ are the e-service login host's (EServiceLoginHost), other paths the e-invoice
 * platform's. Parameters are read alike from the query, a form body or a JSON body.
 */
public final class EventsServer {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject seed;
    /** Members by UserID. */
    private final Map<String, JsonObject> users = new HashMap<>();
    private final InvoiceEndpoints invoices = new InvoiceEndpoints(users);
    /** Verification codes sent, by phone number or e-mail address. */
    private final Map<String, String> codes = new HashMap<>();
    /** "activityID/userID" of early-bird sign-ups. */
    private final Set<String> earlyBirds = new HashSet<>();
    private final Random random = new Random();
    /** Stores, products, push log, contact us, Q&A, points and referrals. */
    public final ServiceEndpoints service = new ServiceEndpoints(users);
    private final EServiceLoginHost eservice;
    private int nextUserNumber;

    private EventsServer(int port) throws IOException {
        try (InputStream in = EventsServer.class.getResourceAsStream("/events/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            users.put(copy.get("UserID").getAsString(), copy);
        }
        nextUserNumber = users.size() + 1;
        eservice = new EServiceLoginHost(seed.getAsJsonArray("eserviceAccounts"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext("/AppApi/ACT_ContactUsImageUpload", service::upload);
        server.start();
    }

    /**
     * Starts a server on a free loopback port.
     */
    public static EventsServer start() throws IOException {
        return start(0);
    }

    public static EventsServer start(int port) throws IOException {
        return new EventsServer(port);
    }

    /** Root URL, e.g. http://127.0.0.1:40123 (the app's setting server_host). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last verification code sent to a phone number or e-mail address (the "SMS" a user reads). */
    public synchronized String codeSentTo(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    public static void main(String[] args) throws IOException {
        EventsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            Map<String, String> p = params(exchange);
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith("/AppApi/") ? path.substring("/AppApi/".length()) : null;
            synchronized (this) {
                answer = path.startsWith("/app/") ? eservice.answer(path, p)
                        : name == null ? invoices.platform(path, p) : answer(name, p);
            }
            if (answer == null) {
                status = 404;
                answer = envelope(false, "Not found: " + path, null);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = envelope(false, String.valueOf(e), null);
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        String body = buffer.toString(StandardCharsets.UTF_8).trim();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, p);
        }
        return p;
    }

    private static void parseForm(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.put(key, value);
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

    // ---------------------------------------------------------------- endpoints

    private JsonObject answer(String name, Map<String, String> p) {
        JsonObject served = service.answer(name, p);
        if (served != null) {
            return served;
        }
        switch (name) {
            case "SMSLogin":
                return login(p.get("acct"), p.get("pd"));
            case "ThirdLogin":
                return thirdLogin(p);
            case "UserInfo": {
                JsonObject user = users.get(p.get("UserID"));
                return user == null ? fail("查無此會員") : ok(publicView(user));
            }
            case "UpdateUserinfo":
                return updateUser(p);
            case "UpdateVerifyandCloud":
                return users.containsKey(p.get("UserID")) ? envelope(true, "更新成功", null) : fail("查無此會員");
            case "AllActivityList":
                return ok(activities(false));
            case "CollectActivityList":
                return ok(activities(true));
            case "ACTBannerList":
                return ok(list("lstACTBanner", byActivity("banners", p)));
            case "ACTMarqueeList":
                return ok(list("lstACTMarquee", byActivity("marquees", p)));
            case "ACTNewsList":
                return news(p);
            case "ACTNewsDetail":
                return newsDetail(p);
            case "EarlyBird":
                return earlyBird(p);
            case "ACTStoreCategoryL1":
                return ok(list("lstCategory", seed.getAsJsonArray("storeCategories")));
            case "ACTStoreList":
                return stores(p);
            case "TownList":
                return ok(list("lstCity", seed.getAsJsonArray("towns")));
            case "CityList":
                return ok(list("lstCity", seed.getAsJsonArray("cities")));
            case "CountryList":
                return ok(list("lstCountry", seed.getAsJsonArray("countries")));
            case "CareerList":
                return ok(list("lstCareer", seed.getAsJsonArray("careers")));
            case "IndustryList":
                return ok(list("lstIndustry", seed.getAsJsonArray("industries")));
            case "RegisterSendSMS":
            case "RegisterLegalSendSMS":
                return sendCode(p.get("CellPhone"), true);
            case "RegisterSendEmail":
                return sendCode(p.get("Email"), true);
            case "SMSRegister":
                return register(p, "Natural", p.get("CellPhone"), p.get("CellPhone"));
            case "EmailRegister_V2":
                return register(p, "Foreigner", p.get("Email"), p.get("Email"));
            case "SMSRegisterLegal":
                return register(p, "Legal", p.get("Account"), p.get("CellPhone"));
            case "ForgetPasswordSendSMS":
                return findByAccount(p.get("CellPhone")) == null ? fail("查無此帳號") : sendCode(p.get("CellPhone"), false);
            case "ForgetPasswordSendEmail":
                return findByAccount(p.get("Email")) == null ? fail("查無此帳號") : sendCode(p.get("Email"), false);
            case "SMSForgetPassword":
                return resetPassword(p, p.get("CellPhone"));
            case "EmailForgetPassword":
                return resetPassword(p, p.get("Email"));
            default:
                return invoices.answer(name, p);
        }
    }

    private JsonObject login(String account, String password) {
        JsonObject user = findByAccount(account);
        if (user == null || str(user, "Pasd") == null || !str(user, "Pasd").equals(password)) {
            return fail("帳號或密碼錯誤");
        }
        JsonObject login = new JsonObject();
        login.addProperty("UserID", user.get("UserID").getAsString());
        login.addProperty("acct", account);
        login.addProperty("IsFirstRegister", user.get("ModifyTimes").getAsInt() == 0);
        return ok(login);
    }

    /**
     * Sign-in with a Google, Facebook or e-service account, whose id the app sends as AccessToken:
     * the member linked to that id, or else a new member linked to it (IsFirstRegister), named
     * as the account is.
     */
    private JsonObject thirdLogin(Map<String, String> p) {
        String type = p.get("LoginType");
        String id = p.get("AccessToken");
        if (type == null || id == null || id.isEmpty()) {
            return fail("登入資料不完整");
        }
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (u.has("ThirdIDs") && id.equals(str(u.getAsJsonObject("ThirdIDs"), type))) {
                user = u;
            }
        }
        boolean first = user == null;
        if (first) {
            String userID = String.format("U%04d", nextUserNumber++);
            user = new JsonObject();
            user.addProperty("UserID", userID);
            user.addProperty("Account", p.get("Email"));
            user.addProperty("UserName", p.get("UserName"));
            user.addProperty("Email", p.get("Email"));
            user.addProperty("IsTaiwanese", true);
            user.addProperty("RegisterSource", "Natural");
            user.addProperty("LoginType", type);
            user.addProperty("RecommendCode", "R" + userID.substring(1));
            user.addProperty("ModifyTimes", 0);
            user.addProperty("CKey", "");
            user.add("ThirdIDs", new JsonObject());
            user.getAsJsonObject("ThirdIDs").addProperty(type, id);
            users.put(userID, user);
        }
        JsonObject login = new JsonObject();
        login.addProperty("UserID", user.get("UserID").getAsString());
        login.addProperty("UserName", str(user, "UserName"));
        login.addProperty("Email", str(user, "Email"));
        login.addProperty("LoginType", type);
        login.addProperty("IsFirstRegister", first);
        return ok(login);
    }

    private JsonObject findByAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (JsonObject user : users.values()) {
            if (account.equals(str(user, "Account")) || account.equals(str(user, "Email"))) {
                return user;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The member without the password, with the names of its city, country and career (kept by ID). */
    private JsonObject publicView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("Pasd");
        view.addProperty("CityName", nameOf("cities", "CityID", str(user, "CityID"), "CityName"));
        view.addProperty("CountryName", nameOf("countries", "CountryID", str(user, "CountryID"), "CountryName"));
        view.addProperty("CareerName", nameOf("careers", "CareerID", str(user, "Career"), "Name"));
        return view;
    }

    /** The name of the seed list item whose idKey is id, or null. */
    private String nameOf(String list, String idKey, String id, String nameKey) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                return str(e.getAsJsonObject(), nameKey);
            }
        }
        return null;
    }

    /** A day as the server keeps and answers it, "1990-01-31T00:00:00", from "1990/01/31" or "1990-01-31". */
    private static String serverDay(String date) {
        String digits = date.replaceAll("\\D", "");
        return digits.length() < 8 ? date : digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-"
                + digits.substring(6, 8) + "T00:00:00";
    }

    private JsonObject updateUser(Map<String, String> p) {
        JsonObject user = users.get(p.get("UserID"));
        if (user == null) {
            return fail("查無此會員");
        }
        for (String key : new String[]{"UserName", "Email", "Sex", "Birthday", "CityID", "CountryID", "Career", "CellPhone", "Town", "ContactName", "IndustryCode", "IndustryName", "Pasd"}) {
            if (p.get(key) != null) {
                user.addProperty(key, "Birthday".equals(key) ? serverDay(p.get(key)) : p.get(key));
            }
        }
        user.addProperty("ModifyTimes", user.get("ModifyTimes").getAsInt() + 1);
        return envelope(true, "更新成功", publicView(user));
    }

    private JsonArray activities(boolean collected) {
        JsonArray out = new JsonArray();
        for (JsonElement a : seed.getAsJsonArray("activities")) {
            if (a.getAsJsonObject().get("IsCollect").getAsBoolean() == collected) {
                out.add(a);
            }
        }
        return out;
    }

    private JsonArray byActivity(String key, Map<String, String> p) {
        JsonElement items = seed.getAsJsonObject(key).get(String.valueOf(p.get("ActivityID")));
        return items == null ? new JsonArray() : items.getAsJsonArray();
    }

    private JsonObject news(Map<String, String> p) {
        JsonArray all = byActivity("news", p);
        String keyword = p.get("Keyword");
        JsonArray matching = new JsonArray();
        for (JsonElement n : all) {
            if (keyword == null || keyword.isEmpty() || keyword.matches("\\d+")
                    || n.getAsJsonObject().get("Title").getAsString().contains(keyword)) {
                matching.add(n);
            }
        }
        int size = 10;
        int page = Math.max(1, parseInt(p.get("PageIndex"), 1));
        JsonArray pageItems = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++) {
            pageItems.add(matching.get(i));
        }
        JsonObject answer = ok(pageItems);
        answer.addProperty("TotalPageNum", (matching.size() + size - 1) / size);
        return answer;
    }

    private JsonObject newsDetail(Map<String, String> p) {
        for (JsonElement n : byActivity("news", p)) {
            if (n.getAsJsonObject().get("NewsID").getAsString().equals(p.get("NewsID"))) {
                return ok(n);
            }
        }
        return fail("查無資料");
    }

    private JsonObject earlyBird(Map<String, String> p) {
        String key = p.get("ActivityID") + "/" + p.get("UserID");
        if (!users.containsKey(p.get("UserID"))) {
            return fail("查無此會員");
        }
        if ("true".equals(p.get("IsManual"))) {
            earlyBirds.add(key);
        }
        JsonObject answer = envelope(true, earlyBirds.contains(key) ? "已登記" : "尚未登記", null);
        answer.addProperty("TotalPageNum", earlyBirds.contains(key) ? 1 : -1);
        return answer;
    }

    private JsonObject stores(Map<String, String> p) {
        JsonArray out = new JsonArray();
        String category = p.get("CategoryID");
        for (JsonElement s : seed.getAsJsonArray("stores")) {
            if (category == null || category.isEmpty() || category.equals(str(s.getAsJsonObject(), "Category"))) {
                out.add(s);
            }
        }
        return ok(list("lstACTStore", out));
    }

    /**
     * "Sends" a 6-digit code to a phone or e-mail address: kept for the check on registration or
     * password reset and, as the app expects, returned in Datas.VerifyCode.
     */
    private JsonObject sendCode(String to, boolean mustBeNew) {
        if (to == null || to.isEmpty()) {
            return fail("請輸入手機或信箱");
        }
        if (mustBeNew && findByAccount(to) != null) {
            return fail("此帳號已註冊");
        }
        String code = String.valueOf(100_000 + random.nextInt(900_000));
        codes.put(to, code);
        JsonObject datas = new JsonObject();
        datas.addProperty("VerifyCode", code);
        datas.addProperty("CellPhone", to);
        return envelope(true, "驗證碼已發送", datas);
    }

    private JsonObject register(Map<String, String> p, String source, String account, String codeTarget) {
        if (account == null || account.isEmpty()) {
            return fail("請輸入帳號");
        }
        if (findByAccount(account) != null) {
            return fail("此帳號已註冊");
        }
        String code = codes.get(codeTarget);
        if (code == null || !code.equals(p.get("VerifyCode"))) {
            return fail("驗證碼錯誤");
        }
        String password = p.get("pd");
        if (password == null || !password.equals(p.get("pdr"))) {
            return fail("密碼與確認密碼不一致");
        }
        codes.remove(codeTarget);
        JsonObject user = new JsonObject();
        String userID = String.format("U%04d", nextUserNumber++);
        user.addProperty("UserID", userID);
        user.addProperty("Account", account);
        user.addProperty("Pasd", password);
        user.addProperty("UserName", p.get("UserName"));
        user.addProperty("CellPhone", p.get("CellPhone"));
        user.addProperty("Email", p.get("Email"));
        user.addProperty("CityID", p.get("CityID"));
        user.addProperty("CountryID", p.get("CountryID"));
        user.addProperty("IsTaichungCitizen", "true".equals(p.get("IsTaichungCitizen")));
        user.addProperty("IsTaiwanese", !"Foreigner".equals(source));
        user.addProperty("RegisterSource", source);
        user.addProperty("ContactName", p.get("ContactName"));
        user.addProperty("IndustryCode", p.get("IndustryCode"));
        user.addProperty("IndustryName", p.get("IndustryName"));
        user.addProperty("LoginType", "Legal".equals(source) ? "legal" : "phone");
        user.addProperty("RecommendCode", "R" + userID.substring(1));
        user.addProperty("ModifyTimes", 0);
        users.put(userID, user);
        return envelope(true, "註冊成功", null);
    }

    private JsonObject resetPassword(Map<String, String> p, String account) {
        JsonObject user = findByAccount(account);
        if (user == null) {
            return fail("查無此帳號");
        }
        String code = codes.get(account);
        if (code == null || !code.equals(p.get("VerifyCode"))) {
            return fail("驗證碼錯誤");
        }
        String password = p.get("pd");
        if (password == null || password.isEmpty() || !password.equals(p.get("pdr"))) {
            return fail("密碼與確認密碼不一致");
        }
        codes.remove(account);
        user.addProperty("Pasd", password);
        return envelope(true, "密碼已更新", null);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
