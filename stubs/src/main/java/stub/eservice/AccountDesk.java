package stub.eservice;

import static stub.eservice.EServiceServer.firstOf;
import static stub.eservice.EServiceServer.list;
import static stub.eservice.EServiceServer.ok;
import static stub.eservice.EServiceServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The member-account part of the e-service stand-in server: registration with a verification
 * code, forgotten passwords, the mobile-ID (FIDO) sign-in, social-account links, profile edits,
 * silver upgrade and account merges. Members live in the server's member list; the codes this
 * desk "sends" by SMS or e-mail are kept here (see {@link #lastCode}) and checked when they come
 * back. Address, country and job lists come from stub/eservice/account-seed.json.
 */
public final class AccountDesk implements Desk {

    /** How long a verification code stays valid. */
    static final long CODE_MILLIS = 10 * 60 * 1000L;

    private final EServiceServer server;
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    /** verifyId -> issued code. */
    private final Map<String, Code> byId = new ConcurrentHashMap<>();
    /** phone, e-mail, ID number or member sub -> the last code sent for it. */
    private final Map<String, Code> byTarget = new ConcurrentHashMap<>();
    /** mobile-ID ticket -> ID number; confirmed tickets are kept in {@link #confirmed}. */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    private final Map<String, Boolean> confirmed = new ConcurrentHashMap<>();

    /** A code sent to one target. */
    private static final class Code {
        final String id = UUID.randomUUID().toString();
        final String target;
        final String value;
        final long sentAt = System.currentTimeMillis();

        Code(String target, String value) {
            this.target = target;
            this.value = value;
        }

        boolean matches(String typed) {
            return value.equals(typed) && System.currentTimeMillis() - sentAt < CODE_MILLIS;
        }
    }

    AccountDesk(EServiceServer server) {
        this.server = server;
        try (InputStream in = AccountDesk.class.getResourceAsStream("/stub/eservice/account-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A member upgraded from a copper account keeps both records under one e-mail account (each
        // record has its own mobile).
        for (JsonElement m : seed.getAsJsonArray("members")) {
            server.members.add(m.getAsJsonObject().deepCopy());
        }
        // Seed members hold their ID number; the mobile-ID sign-in knows them by its hash.
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("idNumbers").entrySet()) {
            JsonObject m = server.byUuid(e.getKey());
            if (m != null) {
                m.addProperty("idNumber", e.getValue().getAsString());
                m.getAsJsonObject("communities").addProperty("twfido", hash(e.getValue().getAsString()));
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("profiles").entrySet()) {
            JsonObject info = server.byUuid(e.getKey()).getAsJsonObject("userInfo");
            for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                info.add(f.getKey(), f.getValue().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("communities").entrySet()) {
            JsonObject m = server.byUuid(e.getKey());
            for (Map.Entry<String, JsonElement> l : e.getValue().getAsJsonObject().entrySet()) {
                m.getAsJsonObject("communities").add(l.getKey(), l.getValue());
            }
        }
    }

    /** The account desk of a running server. */
    public static AccountDesk of(EServiceServer server) {
        for (Desk d : server.desks) {
            if (d instanceof AccountDesk) {
                return (AccountDesk) d;
            }
        }
        throw new IllegalStateException("no account desk");
    }

    /** The last verification code sent to a phone number, e-mail, ID number or member, or null. */
    public String lastCode(String target) {
        Code c = byTarget.get(target);
        return c == null ? null : c.value;
    }

    /**
     * The member approved the sign-in in the mobile-ID app (what the FIDO web page waits for
     * before it returns to the program).
     */
    public void confirmMobileId(String spTicket) {
        if (tickets.containsKey(spTicket)) {
            confirmed.put(spTicket, true);
        }
    }

    /** The member record (accounts, password, communities, userInfo) holding the account, or null. */
    public JsonObject member(String account) {
        List<JsonObject> found = find(account);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The member record with this sub (member id), or null. */
    public JsonObject memberById(String sub) {
        return server.byUuid(sub);
    }

    @Override
    public JsonObject answer(String path, JsonObject req, JsonObject member, String lang) {
        switch (path) {
            case "STORE/getCommonList":
                return "0".equals(str(req, "type")) ? named("list", seed.getAsJsonArray("careers"), "careerId", "careerName", lang) : null;
            case "MEMBER/getCountryList":
                return named("list", seed.getAsJsonArray("countries"), "countryId", "countryName", lang);
            case "MEMBER/getCountyList":
                return named("list", seed.getAsJsonArray("counties"), "id", "title", lang);
            case "MEMBER/getDistrictList": {
                JsonArray d = seed.getAsJsonObject("districts").getAsJsonArray(str(req, "countyId"));
                return named("list", d == null ? new JsonArray() : d, "districtId", "districtName", lang);
            }
            case "MEMBER/sendVerifyCodeMerge":
                return sendCode(str(req, "username"), true, lang);
            case "MEMBER/registerMerge":
            case "MEMBER/registerCommunityS":
            case "MEMBER/registerCommunityE":
                return register(req, lang);
            case "PSW/forgetPS":
                return forget(req, lang);
            case "PSW/resetPS":
                return reset(req, lang);
            case "LOGIN/fidoLogin": {
                String sub = str(req, "sub").toUpperCase();
                if (sub.isEmpty()) {
                    return error("missingField", lang);
                }
                String ticket = UUID.randomUUID().toString();
                tickets.put(ticket, sub);
                JsonObject out = new JsonObject();
                out.addProperty("spTicket", ticket);
                out.addProperty("rtnUrl", "eservice://fido/login");
                return ok(out);
            }
            case "LOGIN/fidoCheckLogin": {
                String ticket = str(req, "spTicket");
                if (!confirmed.containsKey(ticket)) {
                    return error("fidoNotConfirmed", lang);
                }
                confirmed.remove(ticket);
                JsonObject out = new JsonObject();
                out.addProperty("hashCodeId", hash(tickets.remove(ticket)));
                return ok(out);
            }
            case "MEMBER/getCommunityListMerge":
                return communities(req, lang);
            case "MEMBER/communityBindMerge":
                return bind(req, lang);
            case "MEMBER/updateMemberSilver": {
                JsonObject m = server.byUuid(str(req, "uuid"));
                if (m == null) {
                    return error("noMember", lang);
                }
                copyCitizenData(req.getAsJsonObject("citizenData"), m);
                return ok(new JsonObject());
            }
            case "MEMBER/changeAccountMerge":
                return changeAccount(req, lang);
            case "MEMBER/silverUpgrade":
                return silverUpgrade(req, lang);
            case "MEMBER/sendVerifyCodeUP":
                return sendCode(str(req, "username"), false, lang);
            case "MEMBER/returnEMemberChk": {
                Code c = byId.get(str(req, "verifyId"));
                JsonObject m = server.byUuid(str(req, "uuid"));
                if (c == null || !c.matches(str(req, "verifyCode")) || m == null) {
                    return error("codeMismatch", lang);
                }
                byId.remove(c.id);
                // The e-member account (ruuid) returns into the member: its accounts and links move over.
                JsonObject back = server.byUuid(str(req, "ruuid"));
                if (back != null && back != m) {
                    join(m, back);
                }
                return ok(new JsonObject());
            }
            case "MEMBER/sendVerifyCodeIntegrate": {
                JsonObject m = server.byUuid(str(req, "uuid"));
                if (m == null) {
                    return error("noMember", lang);
                }
                issue(str(req, "username"), str(req, "uuid"));
                return ok(new JsonObject());
            }
            case "MEMBER/integrate":
                return integrate(req, lang);
            case "MEMBER/revoke": {
                String uuid = str(req, "uuid");
                Code c = byTarget.get(uuid);
                if (c == null || !c.matches(str(req, "verifyCode"))) {
                    return error("codeMismatch", lang);
                }
                byTarget.remove(uuid);
                server.members.remove(server.byUuid(uuid));
                return ok(new JsonObject());
            }
            default:
                return null;
        }
    }

    /** Sends a code to the account; for a new account (registration) the account must be free. */
    private JsonObject sendCode(String account, boolean mustBeFree, String lang) {
        if (account.isEmpty()) {
            return error("missingField", lang);
        }
        if (mustBeFree && !find(account).isEmpty()) {
            return error("accountTaken", lang);
        }
        Code c = issue(account);
        JsonObject out = new JsonObject();
        out.addProperty("verifyId", c.id);
        return ok(out);
    }

    /** Makes a new code for the targets; it replaces the codes sent to them before. */
    private Code issue(String... targets) {
        Code c = new Code(targets[0], String.format("%06d", random.nextInt(1_000_000)));
        for (String t : targets) {
            Code old = byTarget.put(t, c);
            if (old != null) {
                byId.remove(old.id);
            }
        }
        byId.put(c.id, c);
        return c;
    }

    /** MEMBER/registerMerge and registerCommunityS/E: a new member from citizenData. */
    private JsonObject register(JsonObject req, String lang) {
        JsonObject data = req.has("citizenData") ? req.getAsJsonObject("citizenData") : new JsonObject();
        String username = str(data, "username");
        String category = str(data, "category");
        if (username.isEmpty() || str(data, "credential").isEmpty() || str(data, "name").isEmpty()) {
            return error("missingField", lang);
        }
        // A social sign-up whose e-mail came from the provider has no code to check.
        boolean fixedMail = !category.isEmpty() && str(req, "verifyId").isEmpty() && username.equals(str(data, "email"));
        Code c = byId.get(str(req, "verifyId"));
        if (!fixedMail && (c == null || !c.target.equals(username) || !c.matches(str(req, "verifyCode")))) {
            return error("codeMismatch", lang);
        }
        if (!find(username).isEmpty()) {
            return error("accountTaken", lang);
        }
        if (c != null) {
            byId.remove(c.id);
            byTarget.remove(username);
        }
        JsonObject m = new JsonObject();
        JsonArray accounts = new JsonArray();
        accounts.add(username);
        m.add("accounts", accounts);
        m.addProperty("password", str(data, "credential"));
        JsonObject links = new JsonObject();
        if (!category.isEmpty() && !str(data, "communityId").isEmpty()) {
            links.addProperty(category, str(data, "communityId"));
        }
        m.add("communities", links);
        JsonObject info = new JsonObject();
        synchronized (server.members) {
            info.addProperty("sub", String.format("m-%04d", server.members.size() + 1));
        }
        boolean mobile = !"email".equals(str(data, "type"));
        info.addProperty("name", str(data, "name"));
        info.addProperty("nickname", firstOf(data, "displayName", "name"));
        info.addProperty("preferred_username", mobile ? "" : username);
        info.addProperty("preferred_username2", mobile ? username : "");
        info.addProperty("level", "copper");
        info.addProperty("supplement", "N");
        info.addProperty("birthdate", str(data, "birthdate"));
        info.addProperty("city", str(data, "county"));
        info.addProperty("country", str(data, "nation"));
        info.addProperty("gender", str(data, "gender"));
        info.addProperty("career", str(data, "job"));
        info.addProperty("email", str(data, "email"));
        info.addProperty("phone_number", "");
        info.addProperty("mobile", str(data, "mobile"));
        info.addProperty("license", "");
        info.addProperty("zoneinfo", "Asia/Taipei");
        info.addProperty("cKey", "");
        info.addProperty("isAgreePrivacy", "1");
        info.addProperty("isTaiwanese", mobile);
        info.addProperty("memberId", "");
        info.addProperty("memberAddress", "");
        for (String k : new String[]{"address", "mailing_address"}) {
            JsonObject a = new JsonObject();
            a.addProperty("region", str(data, "county"));
            a.addProperty("locality", "");
            a.addProperty("street_address", "");
            info.add(k, a);
        }
        m.add("userInfo", info);
        m.addProperty("unreadMessages", 0);
        server.members.add(m);
        JsonObject out = new JsonObject();
        out.addProperty("uuid", str(info, "sub"));
        return ok(out);
    }

    /** PSW/forgetPS: finds the member by account or ID number and sends it a code. */
    private JsonObject forget(JsonObject req, String lang) {
        String account = str(req, "account");
        List<JsonObject> found = find(account);
        String uuid = str(req, "memberUuid");
        if (!uuid.isEmpty()) {
            found.removeIf(m -> !uuid.equals(str(m.getAsJsonObject("userInfo"), "sub")));
        }
        if (found.isEmpty()) {
            return error("noMember", lang);
        }
        JsonObject out = new JsonObject();
        if (found.size() > 1) {
            JsonArray accounts = new JsonArray();
            for (JsonObject m : found) {
                JsonObject a = new JsonObject();
                a.addProperty("uuid", str(m.getAsJsonObject("userInfo"), "sub"));
                a.addProperty("level", str(m.getAsJsonObject("userInfo"), "level"));
                a.addProperty("username", account);
                accounts.add(a);
            }
            out.add("accounts", accounts);
            return ok(out);
        }
        String sub = str(found.get(0).getAsJsonObject("userInfo"), "sub");
        out.addProperty("verifyCode", issue(sub, account).value);
        return ok(out);
    }

    /** PSW/resetPS: a new password for the member that got the code. */
    private JsonObject reset(JsonObject req, String lang) {
        String uuid = str(req, "memberUuid");
        List<JsonObject> found = find(str(req, "account"));
        JsonObject m = uuid.isEmpty() ? (found.size() == 1 ? found.get(0) : null) : server.byUuid(uuid);
        if (m == null) {
            return error("noMember", lang);
        }
        String sub = str(m.getAsJsonObject("userInfo"), "sub");
        Code c = byTarget.get(sub);
        if (c == null || !c.matches(str(req, "verifyCode"))) {
            return error("codeMismatch", lang);
        }
        if (str(req, "password").isEmpty()) {
            return error("missingField", lang);
        }
        byTarget.values().removeIf(x -> x == c);
        byId.remove(c.id);
        m.addProperty("password", str(req, "password"));
        return ok(new JsonObject());
    }

    private JsonObject communities(JsonObject req, String lang) {
        JsonObject m = server.byUuid(str(req, "citizenUUID"));
        if (m == null) {
            return error("noMember", lang);
        }
        JsonObject links = m.getAsJsonObject("communities");
        JsonObject out = new JsonObject();
        for (String[] k : new String[][]{{"line", "lineStatus", "lineID"}, {"google", "googleStatus", "googleID"},
                {"facebook", "facebookStatus", "facebookID"}}) {
            out.addProperty(k[1], links.has(k[0]));
            out.addProperty(k[2], links.has(k[0]) ? links.get(k[0]).getAsString() : "");
        }
        return ok(out);
    }

    private JsonObject bind(JsonObject req, String lang) {
        JsonObject m = server.byUuid(str(req, "citizenUUID"));
        String category = str(req, "category");
        String id = str(req, "communityId");
        if (m == null) {
            return error("noMember", lang);
        }
        if (category.isEmpty() || id.isEmpty()) {
            return error("missingField", lang);
        }
        JsonObject links = m.getAsJsonObject("communities");
        if ("unbind".equals(str(req, "flag"))) {
            if (links.has(category) && links.get(category).getAsString().equals(id)) {
                links.remove(category);
            }
            return ok(new JsonObject());
        }
        for (JsonObject other : server.members) {
            JsonObject l = other.getAsJsonObject("communities");
            if (other != m && l.has(category) && l.get(category).getAsString().equals(id)) {
                return error("boundElsewhere", lang);
            }
        }
        links.addProperty(category, id);
        return ok(new JsonObject());
    }

    /** MEMBER/changeAccountMerge: adds (or replaces) the member's mobile or e-mail after a code. */
    private JsonObject changeAccount(JsonObject req, String lang) {
        JsonObject m = server.byUuid(str(req, "uuid"));
        String username = str(req, "username");
        Code c = byId.get(str(req, "verifyId"));
        if (m == null) {
            return error("noMember", lang);
        }
        if (c == null || !c.target.equals(username) || !c.matches(str(req, "verifyCode"))) {
            return error("codeMismatch", lang);
        }
        byId.remove(c.id);
        byTarget.remove(username);
        JsonObject info = m.getAsJsonObject("userInfo");
        // The profile page sends the member's main account type here; the contact itself tells
        // whether it is an e-mail or a mobile number.
        boolean mail = username.contains("@");
        String key = mail ? "preferred_username" : "preferred_username2";
        JsonArray accounts = m.getAsJsonArray("accounts");
        JsonArray kept = new JsonArray();
        for (JsonElement a : accounts) {
            if (!a.getAsString().equals(str(info, key))) {
                kept.add(a);
            }
        }
        kept.add(username);
        m.add("accounts", kept);
        info.addProperty(key, username);
        info.addProperty(mail ? "email" : "mobile", username);
        return ok(new JsonObject());
    }

    /** MEMBER/silverUpgrade: the member's citizen data is checked and the level raised. */
    private JsonObject silverUpgrade(JsonObject req, String lang) {
        JsonObject m = server.byUuid(str(req, "uuid"));
        JsonObject data = req.has("citizenData") ? req.getAsJsonObject("citizenData") : new JsonObject();
        if (m == null) {
            return error("noMember", lang);
        }
        if (str(data, "name").isEmpty() || str(data, "sub").isEmpty() || str(data, "birthday").isEmpty()) {
            return error("missingField", lang);
        }
        copyCitizenData(data, m);
        m.getAsJsonObject("userInfo").addProperty("level", "sliver");
        m.addProperty("idNumber", str(data, "sub").toUpperCase());
        // An e-member account with this ID number that is not yet joined is offered for return.
        JsonObject out = new JsonObject();
        out.addProperty("isChkEMemberAct", "N");
        for (JsonObject other : server.members) {
            if (other != m && str(other, "idNumber").equalsIgnoreCase(str(data, "sub"))) {
                out.addProperty("isChkEMemberAct", "Y");
                out.addProperty("accountID", str(other.getAsJsonObject("userInfo"), "sub"));
                out.addProperty("username", other.getAsJsonArray("accounts").get(0).getAsString());
            }
        }
        return ok(out);
    }

    /**
     * The sign-in answer when one social id is linked to several members: the members to merge
     * (or to revoke one of), for the program's account-merge screens.
     */
    static JsonObject duplicates(List<JsonObject> all, String category) {
        JsonArray accounts = new JsonArray();
        for (JsonObject m : all) {
            JsonObject info = m.getAsJsonObject("userInfo");
            JsonObject a = new JsonObject();
            a.addProperty("uuid", str(info, "sub"));
            a.addProperty("level", str(info, "level"));
            a.addProperty("username", str(info, "preferred_username"));
            a.addProperty("username2", str(info, "preferred_username2"));
            accounts.add(a);
        }
        JsonObject out = new JsonObject();
        out.add("accounts", accounts);
        out.addProperty("duplicate_type", category);
        return ok(out);
    }

    /** MEMBER/integrate: joins the copper member's accounts and links into the other one. */
    private JsonObject integrate(JsonObject req, String lang) {
        JsonObject keep = server.byUuid(str(req, "uuid1"));
        JsonObject gone = server.byUuid(str(req, "uuid2"));
        if (keep != null && "copper".equals(str(keep.getAsJsonObject("userInfo"), "level"))) {
            JsonObject t = keep;
            keep = gone;
            gone = t;
        }
        Code c = byTarget.get(str(req, "uuid1"));
        if (c == null) {
            c = byTarget.get(str(req, "uuid2"));
        }
        if (keep == null || gone == null) {
            return error("noMember", lang);
        }
        if (c == null || !c.matches(str(req, "verifyCode"))) {
            return error("codeMismatch", lang);
        }
        join(keep, gone);
        return ok(new JsonObject());
    }

    /** Moves the second member's accounts and social links into the first and drops the second. */
    private void join(JsonObject keep, JsonObject gone) {
        for (JsonElement a : gone.getAsJsonArray("accounts")) {
            keep.getAsJsonArray("accounts").add(a);
        }
        for (Map.Entry<String, JsonElement> l : gone.getAsJsonObject("communities").entrySet()) {
            if (!keep.getAsJsonObject("communities").has(l.getKey())) {
                keep.getAsJsonObject("communities").add(l.getKey(), l.getValue());
            }
        }
        server.members.remove(gone);
    }

    private static void copyCitizenData(JsonObject data, JsonObject m) {
        JsonObject info = m.getAsJsonObject("userInfo");
        for (String[] k : new String[][]{{"name", "name"}, {"nickname", "nickname"}, {"birthday", "birthdate"},
                {"birthdate", "birthdate"}, {"gender", "gender"}, {"email", "email"}, {"mobile", "mobile"},
                {"phoneNumber", "phone_number"}, {"phone_number", "phone_number"}, {"job", "career"},
                {"career", "career"}, {"country", "country"}, {"license", "license"}}) {
            if (data.has(k[0]) && !data.get(k[0]).isJsonNull() && data.get(k[0]).isJsonPrimitive()) {
                info.addProperty(k[1], data.get(k[0]).getAsString());
            }
        }
        // The profile form sends the addresses as domicile1-3 / communication1-3 (county, district, street).
        String[][] addresses = {{"address", "domicile"}, {"mailing_address", "communication"}};
        for (String[] k : addresses) {
            if (data.has(k[1] + "1")) {
                JsonObject a = new JsonObject();
                a.addProperty("region", str(data, k[1] + "1"));
                a.addProperty("locality", str(data, k[1] + "2"));
                a.addProperty("street_address", str(data, k[1] + "3"));
                info.add(k[0], a);
            }
        }
    }

    /** Members that hold the account (phone or e-mail) or the ID number. */
    private List<JsonObject> find(String account) {
        List<JsonObject> out = new ArrayList<>();
        if (account.isEmpty()) {
            return out;
        }
        for (JsonObject m : server.members) {
            boolean hit = str(m, "idNumber").equalsIgnoreCase(account);
            for (JsonElement a : m.getAsJsonArray("accounts")) {
                hit |= a.getAsString().equalsIgnoreCase(account);
            }
            if (hit) {
                out.add(m);
            }
        }
        return out;
    }

    /** The seed entries as {idKey, nameKey} in the request's language ("tw", else English). */
    private static JsonObject named(String key, JsonArray entries, String idKey, String nameKey, String lang) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty(idKey, str(o, "id"));
            row.addProperty(nameKey, str(o, "tw".equalsIgnoreCase(lang) ? "tw" : "en"));
            out.add(row);
        }
        return list(key, out);
    }

    private JsonObject error(String message, String lang) {
        JsonObject texts = seed.getAsJsonObject("messages").getAsJsonObject(message);
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", EServiceServer.ERROR);
        out.addProperty("errorMessage", texts.get("tw".equalsIgnoreCase(lang) ? "tw" : "en").getAsString());
        out.addProperty("errorTitle", "");
        return out;
    }

    /** SHA-256 of an ID number, in hex: the id the mobile-ID service hands back for a person. */
    static String hash(String idNumber) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(idNumber.toUpperCase().getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
