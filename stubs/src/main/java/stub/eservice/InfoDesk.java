/*
 * Answers the info endpoints: a daily store vote in four types, a campaign's rule categories and
 * pages, today's hot messages, and members' contact-us tickets; any other path gives null. The
 * constructor reads the seed JSON once from the classpath and copies its tickets, and any failure
 * there throws IllegalStateException. Each request is tied to a member: the signed-in member's
 * userInfo "sub", or else the request's memberUuid or member_uid. Votes and tickets live only in
 * memory, in lists locked with synchronized blocks, and per-store vote counts are kept in a
 * concurrent map. Every text is taken from the seed's messages in "tw" or "en", chosen by the
 * request language.
 */
package stub.eservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stub.eservice.EServiceServer.firstOf;
import static stub.eservice.EServiceServer.list;
import static stub.eservice.EServiceServer.ok;
import static stub.eservice.EServiceServer.shuffledPages;
import static stub.eservice.EServiceServer.str;

/**
 * The info part of the e-service stand-in server: the Roast DorleVel vote (four categories, one
 * vote of one to five stores per member, category and day; the stores' votes are counted), a
 * campaign's rules by category with attachments, hot messages and contact-us tickets kept per
 * member. Seed file stub/eservice/info-seed.json; everything sent is kept in memory.
 */
final class InfoDesk implements Desk {
    /** DorleVel vote types 1-4 and the store subtype and answer field of each. */
    private static final String[] SUBTYPES = {"0092", "0093", "0086", "0087"};
    private static final String[] VOTED = {"potSignVoted", "potAlleyVoted", "bbqSignVoted", "bbqAlleyVoted"};

    private final EServiceServer server;
    private final JsonObject seed;
    /** DorleVel votes: uuid, member, type, voteDate and the stores ("list"). */
    final List<JsonObject> dorleVelVotes = new ArrayList<>();
    /** storeId -> votes counted. */
    final Map<String, Integer> dorleVelCounts = new ConcurrentHashMap<>();
    /** Contact-us tickets of all members, oldest first. */
    final List<JsonObject> tickets = new ArrayList<>();

    InfoDesk(EServiceServer server) {
        this.server = server;
        try (InputStream in = InfoDesk.class.getResourceAsStream("/stub/eservice/info-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement t : seed.getAsJsonArray("tickets")) {
            tickets.add(t.getAsJsonObject().deepCopy());
        }
    }

    @Override
    public JsonObject answer(String path, JsonObject req, JsonObject member, String lang) {
        String sub = member != null ? str(member.getAsJsonObject("userInfo"), "sub") : firstOf(req, "memberUuid", "member_uid");
        switch (path) {
            case "DORLEVEL/chkBBQVoted": {
                JsonObject out = new JsonObject();
                boolean all = true;
                for (int type = 1; type <= 4; type++) {
                    boolean voted = votedToday(sub, type);
                    all &= voted;
                    out.addProperty(VOTED[type - 1], voted ? "1" : "0");
                }
                ok(out);
                out.addProperty("errorMessage", all ? text("dorleVelAllDone", lang) : "");
                return out;
            }
            case "DORLEVEL/getDorleVelStoreListRandomArray": {
                return shuffledPages("randomOrderPageList", dorleVelStores(req).size(), pageSize());
            }
            case "DORLEVEL/getDorleVelStoreList": {
                List<JsonObject> rows = dorleVelStores(req);
                int from = Math.min(rows.size(), Math.max(0, parse(str(req, "randomOrderPageNumber")) - 1) * pageSize());
                JsonArray page = new JsonArray();
                for (JsonObject s : rows.subList(from, Math.min(rows.size(), from + pageSize()))) {
                    JsonObject row = s.deepCopy();
                    row.addProperty("voteCount", dorleVelCounts.getOrDefault(str(s, "storeId"), 0));
                    page.add(row);
                }
                return list("storeInfo", page);
            }
            case "DORLEVEL/addDorleVel":
                return addDorleVel(req, sub, lang);
            case "DORLEVEL/getDorleVelList": {
                JsonArray out = new JsonArray();
                synchronized (dorleVelVotes) {
                    for (int i = dorleVelVotes.size() - 1; i >= 0; i--) {
                        if (str(dorleVelVotes.get(i), "member").equals(sub)) {
                            JsonObject row = dorleVelVotes.get(i).deepCopy();
                            row.remove("member");
                            out.add(row);
                        }
                    }
                }
                return list("list", out);
            }
            case "COMMON/getActivRuleClassify": {
                JsonArray out = new JsonArray();
                for (JsonObject r : rules(str(req, "target"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("uuid", str(r, "uuid"));
                    row.addProperty("title", str(r, "title"));
                    out.add(row);
                }
                return list("activRuleClassify", out);
            }
            case "COMMON/getActivRulePage":
                for (JsonObject r : rules(str(req, "target"))) {
                    if (str(r, "uuid").equals(str(req, "groupId"))) {
                        return rulePage(r);
                    }
                }
                return error("noRule", lang);
            case "HOTMESSAGE/getHotMessage": {
                // The messages of the asked type whose publishing days hold today, in seed order.
                JsonArray out = new JsonArray();
                LocalDate today = LocalDate.now();
                for (JsonElement e : seed.getAsJsonArray("hotMessages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (str(m, "type").equals(str(req, "type"))
                            && !today.isBefore(LocalDate.parse(str(m, "publishStart"), EServiceServer.DAY))
                            && !today.isAfter(LocalDate.parse(str(m, "publishEnd"), EServiceServer.DAY))) {
                        out.add(m.deepCopy());
                    }
                }
                return list("list", out);
            }
            case "CSSERVICE/getQuesCategoryList": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("questionCategories")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("problemTypeId", str(c, "id"));
                    row.addProperty("problemTypeName", str(c, "tw".equalsIgnoreCase(lang) ? "tw" : "en"));
                    out.add(row);
                }
                return list("list", out);
            }
            case "CSSERVICE/contactUs":
                return contactUs(req, sub, lang);
            case "CSSERVICE/getContactUsList": {
                JsonArray out = new JsonArray();
                for (JsonObject t : ticketsOf(sub)) {
                    JsonObject row = ticket(t, lang);
                    row.remove("content");
                    row.remove("image");
                    row.remove("reply_content");
                    out.add(row);
                }
                return list("list", out);
            }
            case "CSSERVICE/getContactUsInfo":
                for (JsonObject t : ticketsOf(sub)) {
                    if (str(t, "message_id").equals(str(req, "messageId"))) {
                        return ok(ticket(t, lang));
                    }
                }
                return error("noTicket", lang);
            default:
                return null;
        }
    }

    /**
     * Keeps a member's question: name, e-mail, a known category, subject and question are needed;
     * the phone and the photo (Base64 JPEG) may be empty.
     */
    private JsonObject contactUs(JsonObject req, String sub, String lang) {
        for (String field : new String[]{"name", "email", "title", "content"}) {
            if (str(req, field).isBlank()) {
                return error("ticketMissing", lang, field);
            }
        }
        if (category(str(req, "problem_type")) == null) {
            return error("ticketNoCategory", lang);
        }
        JsonObject t = new JsonObject();
        t.addProperty("message_id", UUID.randomUUID().toString());
        t.addProperty("member", sub);
        t.addProperty("create_time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
        for (String field : new String[]{"name", "email", "phone", "problem_type", "title", "content", "image"}) {
            t.addProperty(field, str(req, field));
        }
        t.addProperty("reply_time", "");
        t.addProperty("reply_content", "");
        synchronized (tickets) {
            tickets.add(t);
        }
        return ok(new JsonObject());
    }

    /** A member's tickets, newest first. */
    private List<JsonObject> ticketsOf(String sub) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (tickets) {
            for (JsonObject t : tickets) {
                if (str(t, "member").equals(sub)) {
                    out.add(0, t);
                }
            }
        }
        return out;
    }

    /** A ticket as the app reads it: status "2" once answered, names in the asked language. */
    private JsonObject ticket(JsonObject t, String lang) {
        JsonObject out = t.deepCopy();
        out.remove("member");
        boolean replied = !str(t, "reply_time").isEmpty();
        out.addProperty("status", replied ? "2" : "1");
        out.addProperty("status_name", text(replied ? "ticketReplied" : "ticketWaiting", lang));
        JsonObject category = category(str(t, "problem_type"));
        out.addProperty("problem_type_name", category == null ? "" : str(category, "tw".equalsIgnoreCase(lang) ? "tw" : "en"));
        return out;
    }

    private JsonObject category(String id) {
        for (JsonElement e : seed.getAsJsonArray("questionCategories")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rule categories of a campaign, in seed order. */
    private List<JsonObject> rules(String target) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("rules")) {
            if (str(e.getAsJsonObject(), "target").equals(target)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * One category's rule page; its attachments (files under the server's /web/ pages) go as a
     * JSON array in a string, as the app reads them.
     */
    private JsonObject rulePage(JsonObject rule) {
        JsonObject out = new JsonObject();
        out.addProperty("title", str(rule, "title"));
        out.addProperty("content", str(rule, "content"));
        out.addProperty("filePath", "");
        JsonArray attach = new JsonArray();
        for (JsonElement name : rule.getAsJsonArray("files")) {
            JsonObject file = new JsonObject();
            file.addProperty("attachPath", server.baseUrl() + "web/files/" + name.getAsString());
            file.addProperty("attachUpName", name.getAsString());
            attach.add(file);
        }
        out.addProperty("attach", attach.toString());
        return ok(out);
    }

    /** Whether the member cast the vote of this type today. */
    private boolean votedToday(String sub, int type) {
        String today = LocalDate.now().format(EServiceServer.DAY);
        synchronized (dorleVelVotes) {
            for (JsonObject v : dorleVelVotes) {
                if (str(v, "member").equals(sub) && str(v, "type").equals(String.valueOf(type)) && str(v, "voteDate").equals(today)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts one vote of a type (1-4) a day: one to five distinct stores of that type's subtype.
     */
    private JsonObject addDorleVel(JsonObject req, String sub, String lang) {
        int type = parse(str(req, "type"));
        if (type < 1 || type > 4) {
            return error("dorleVelNoType", lang);
        }
        List<JsonObject> chosen = new ArrayList<>();
        if (req.has("storeIdList") && req.get("storeIdList").isJsonArray()) {
            for (JsonElement id : req.getAsJsonArray("storeIdList")) {
                for (JsonElement e : seed.getAsJsonArray("dorleVelStores")) {
                    JsonObject s = e.getAsJsonObject();
                    if (str(s, "storeId").equals(id.getAsString()) && str(s, "subtypeId").equals(SUBTYPES[type - 1])
                            && !chosen.contains(s)) {
                        chosen.add(s);
                    }
                }
            }
        }
        int limit = seed.get("dorleVelLimit").getAsInt();
        if (chosen.isEmpty() || chosen.size() > limit) {
            return error("dorleVelCount", lang, limit);
        }
        if (votedToday(sub, type)) {
            return error("dorleVelAgain", lang);
        }
        JsonObject vote = new JsonObject();
        vote.addProperty("uuid", UUID.randomUUID().toString());
        vote.addProperty("member", sub);
        vote.addProperty("type", String.valueOf(type));
        vote.addProperty("voteDate", LocalDate.now().format(EServiceServer.DAY));
        JsonArray stores = new JsonArray();
        for (JsonObject s : chosen) {
            JsonObject row = new JsonObject();
            row.addProperty("storeId", str(s, "storeId"));
            row.addProperty("storeName", str(s, "storeName"));
            stores.add(row);
            dorleVelCounts.merge(str(s, "storeId"), 1, Integer::sum);
        }
        vote.add("list", stores);
        synchronized (dorleVelVotes) {
            dorleVelVotes.add(vote);
        }
        JsonObject out = ok(new JsonObject());
        out.addProperty("errorMessage", String.format(text("dorleVelThanks", lang), chosen.size()));
        return out;
    }

    /** The DorleVel stores of the request's type and subtype, filtered by town and name. */
    private List<JsonObject> dorleVelStores(JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("dorleVelStores")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "typeId").equals(str(req, "typeId")) && str(s, "subtypeId").equals(str(req, "subtypeId"))
                    && (str(req, "townId").isEmpty() || str(s, "townId").equals(str(req, "townId")))
                    && str(s, "storeName").contains(str(req, "storeName"))) {
                out.add(s);
            }
        }
        return out;
    }

    private int pageSize() {
        return seed.get("pageSize").getAsInt();
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String text(String message, String lang) {
        JsonObject texts = seed.getAsJsonObject("messages").getAsJsonObject(message);
        return texts.get("tw".equalsIgnoreCase(lang) ? "tw" : "en").getAsString();
    }

    private JsonObject error(String message, String lang, Object... args) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", EServiceServer.ERROR);
        out.addProperty("errorMessage", String.format(text(message, lang), args));
        out.addProperty("errorTitle", "");
        return out;
    }
}
