package stub.eservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stub.eservice.EServiceServer.firstOf;
import static stub.eservice.EServiceServer.list;
import static stub.eservice.EServiceServer.ok;
import static stub.eservice.EServiceServer.str;

/**
 * The campaign part of the e-service stand-in server: polls (answers counted per option), votes
 * (per member, up to the vote type's limit), FAQ and push messages (list, detail, the activity
 * message page) with read/delete flags. Seed file
 * stub/eservice/campaign-seed.json; everything sent is kept in memory. The server asks this desk
 * first: it answers the stores of its own vote subtypes only (lists and details), and leaves a campaign's info to
 * any other desk that holds it.
 */
final class CampaignDesk implements Desk {
    private final EServiceServer server;
    private final JsonObject seed;
    /** pollId + "/" + member sub -> question id -> the option ids (or the text) answered. */
    final Map<String, JsonObject> pollAnswers = new ConcurrentHashMap<>();
    /**
     * target + "/" + member sub + "/" + vote subtype -> the vote: uuid, typeName, subtypeName,
     * voteDate and the stores voted for.
     */
    final Map<String, JsonObject> votes = new ConcurrentHashMap<>();
    /** Push messages of the members, with their read date ("" = unread) and deleted flag. */
    final List<JsonObject> messages = new ArrayList<>();

    CampaignDesk(EServiceServer server) {
        this.server = server;
        try (InputStream in = CampaignDesk.class.getResourceAsStream("/stub/eservice/campaign-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement m : seed.getAsJsonArray("pushMessages")) {
            messages.add(m.getAsJsonObject().deepCopy());
        }
    }

    @Override
    public JsonObject answer(String path, JsonObject req, JsonObject member, String lang) {
        String sub = member != null ? str(member.getAsJsonObject("userInfo"), "sub") : firstOf(req, "memberUuid", "sub");
        switch (path) {
            case "COMMON/getActivInfo": {
                // A campaign's own info desk answers first; this is the fallback with the seed
                // campaign (its check-in switches).
                JsonObject other = others(path, req, member, lang);
                if (other != null) {
                    return other;
                }
                JsonObject act = server.activity(req);
                return act == null ? error("noActivity", lang) : ok(act.deepCopy());
            }
            case "VOTE/chkActivVote": {
                JsonObject vote = vote(str(req, "target"));
                if (vote == null) {
                    return error("noVote", lang);
                }
                JsonArray done = new JsonArray();
                int subtypes = 0;
                for (JsonElement t : vote.getAsJsonArray("types")) {
                    for (JsonElement st : t.getAsJsonObject().getAsJsonArray("subtype")) {
                        subtypes++;
                        String id = str(st.getAsJsonObject(), "subtypeId");
                        if (votes.containsKey(str(vote, "target") + "/" + sub + "/" + id)) {
                            JsonObject row = new JsonObject();
                            row.addProperty("subtypeId", id);
                            done.add(row);
                        }
                    }
                }
                JsonObject out = list("list", done);
                out.addProperty("errorMessage", done.size() == subtypes ? text("voteDone", lang) : "");
                return out;
            }
            case "VOTE/getActivVoteStore": {
                JsonObject vote = vote(str(req, "target"));
                return vote == null ? error("noVote", lang) : list("list", vote.getAsJsonArray("types"));
            }
            case "VOTE/getVoteInfo": {
                JsonObject vote = vote(str(req, "target"));
                if (vote == null) {
                    return error("noVote", lang);
                }
                JsonObject out = new JsonObject();
                out.addProperty("voteLimit", str(vote, "voteLimit"));
                out.addProperty("voteStart", str(vote, "voteStart"));
                out.addProperty("voteEnd", str(vote, "voteEnd"));
                return ok(out);
            }
            case "VOTE/getActivVoteStoreList":
                return voteStores(req);
            case "RECEIPT/getActivStoreInfo":
                return voteStore(str(req, "storeId"));
            case "VOTE/addActivVote":
                return addVote(req, sub, lang);
            case "VOTE/getMemberVoteList": {
                JsonArray out = new JsonArray();
                for (Map.Entry<String, JsonObject> e : votes.entrySet()) {
                    if (e.getKey().startsWith(str(req, "target") + "/" + sub + "/")) {
                        JsonObject row = e.getValue().deepCopy();
                        row.remove("stores");
                        out.add(row);
                    }
                }
                return list("list", out);
            }
            case "VOTE/getMemberVoteStoreList":
                for (Map.Entry<String, JsonObject> e : votes.entrySet()) {
                    if (e.getKey().contains("/" + sub + "/") && str(e.getValue(), "uuid").equals(str(req, "uuid"))) {
                        return list("list", e.getValue().getAsJsonArray("stores"));
                    }
                }
                return error("noVote", lang);
            case "POLL/getActivPoll": {
                JsonArray out = new JsonArray();
                for (JsonObject poll : polls(str(req, "target"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("pollId", str(poll, "pollId"));
                    row.addProperty("activName", str(poll, "activName"));
                    row.addProperty("pollDate", str(poll, "pollDate"));
                    out.add(row);
                }
                return list("list", out);
            }
            case "POLL/getActivPollQ":
                return pollQuestions(str(req, "target"), sub, lang);
            case "POLL/addActivPoll":
                return addPoll(req, sub, lang);
            case "POLL/getActivPollResult":
                return pollResult(str(req, "target"), lang);
            case "COMMON/getActivFAQCategory": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("activFaq")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "target").equals(str(req, "target"))) {
                        JsonObject row = c.deepCopy();
                        row.remove("entries");
                        out.add(row);
                    }
                }
                return list("activFAQCategory", out);
            }
            case "COMMON/getActivFAQ":
                return list("activFAQ", faqEntries("activFaq", str(req, "category")));
            case "FAQ/getFAQCategory": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("faq")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.remove("entries");
                    out.add(row);
                }
                return list("list", out);
            }
            case "FAQ/getFAQ":
                return list("list", faqEntries("faq", str(req, "categoryUuid")));
            case "PUSHMESSAGE/getPushMessageList": {
                JsonArray out = new JsonArray();
                for (JsonObject m : messagesOf(sub)) {
                    JsonObject row = m.deepCopy();
                    row.remove("member");
                    row.remove("detailContent");
                    out.add(row);
                }
                return list("messageList", out);
            }
            case "PUSHMESSAGE/getPushMessage": {
                JsonObject m = message(str(req, "msgDetailId"));
                if (m == null) {
                    return error("noMessage", lang);
                }
                JsonObject out = new JsonObject();
                out.addProperty("subject", str(m, "title"));
                out.addProperty("detailContent", str(m, "detailContent"));
                return ok(out);
            }
            case "PUSHMESSAGE/getPushBookMessage": {
                // A message as the activity message page shows it (opened from a prize popup or
                // the list): title, text without its markup, date, and the lottery it is about.
                JsonObject m = message(str(req, "pushUuid"));
                if (m == null) {
                    return error("noMessage", lang);
                }
                JsonObject out = new JsonObject();
                out.addProperty("header", str(m, "title"));
                out.addProperty("content", str(m, "detailContent").replaceAll("<[^>]*>", ""));
                out.addProperty("footer", str(m, "date"));
                out.addProperty("sourceuuid", str(m, "sourceUuid"));
                return ok(out);
            }
            case "PUSHMESSAGE/updReadFlag":
            case "PUSHMESSAGE/updDeleteFlag": {
                JsonObject m = message(str(req, "pushUuid"));
                if (m == null) {
                    return error("noMessage", lang);
                }
                if (path.endsWith("updDeleteFlag")) {
                    m.addProperty("deleted", true);
                } else if (str(m, "read").isEmpty()) {
                    m.addProperty("read", LocalDate.now().toString());
                }
                countUnread(str(m, "member"));
                return ok(new JsonObject());
            }
            default:
                return null;
        }
    }

    /** The entries of one FAQ category (by uuid) of the seed list; none for an unknown one. */
    private JsonArray faqEntries(String key, String uuid) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), "uuid").equals(uuid)) {
                return e.getAsJsonObject().getAsJsonArray("entries");
            }
        }
        return new JsonArray();
    }

    /** A member's messages not deleted, newest first. */
    private List<JsonObject> messagesOf(String sub) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages) {
            if (str(m, "member").equals(sub) && !m.has("deleted")) {
                out.add(m);
            }
        }
        out.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return out;
    }

    private JsonObject message(String id) {
        for (JsonObject m : messages) {
            if (str(m, "id").equals(id) && !m.has("deleted")) {
                return m;
            }
        }
        return null;
    }

    /** Keeps the member's unread count (PUSHMESSAGE/getUnreadCount) in step with the read flags. */
    private void countUnread(String sub) {
        JsonObject member = server.byUuid(sub);
        if (member != null) {
            int unread = 0;
            for (JsonObject m : messagesOf(sub)) {
                if (str(m, "read").isEmpty()) {
                    unread++;
                }
            }
            member.addProperty("unreadMessages", unread);
        }
    }

    /** The answer of the server's other desks, or null when none answers the path. */
    private JsonObject others(String path, JsonObject req, JsonObject member, String lang) {
        for (Desk desk : server.desks) {
            JsonObject out = desk instanceof CampaignDesk ? null : desk.answer(path, req, member, lang);
            if (out != null) {
                return out;
            }
        }
        return null;
    }

    /** The vote of a campaign, or null. */
    private JsonObject vote(String target) {
        for (JsonElement e : seed.getAsJsonArray("votes")) {
            if (str(e.getAsJsonObject(), "target").equals(target)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The detail of one of this desk's vote stores; null for any other store (the store desk's). */
    private JsonObject voteStore(String storeId) {
        for (JsonElement vote : seed.getAsJsonArray("votes")) {
            for (JsonElement store : vote.getAsJsonObject().getAsJsonArray("stores")) {
                if (str(store.getAsJsonObject(), "storeId").equals(storeId)) {
                    return ok(store.getAsJsonObject().deepCopy());
                }
            }
        }
        return null;
    }

    /**
     * One page (startRowNo from 1, returnRow rows) of the stores of one of this desk's vote
     * subtypes, filtered by town and name; null for any other subtype (the store desk's lists).
     */
    private JsonObject voteStores(JsonObject req) {
        JsonObject vote = vote(str(req, "target"));
        if (vote == null) {
            return null;
        }
        List<JsonObject> rows = new ArrayList<>();
        boolean mine = false;
        for (JsonElement e : vote.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (str(store, "subtypeId").equals(str(req, "subtypeId"))) {
                mine = true;
                if ((str(req, "townId").isEmpty() || str(store, "townId").equals(str(req, "townId")))
                        && str(store, "storeName").toLowerCase().contains(str(req, "storeName").toLowerCase())) {
                    rows.add(store);
                }
            }
        }
        if (!mine) {
            return null;
        }
        int from = Math.max(1, parse(str(req, "startRowNo"))) - 1;
        int size = parse(str(req, "returnRow"));
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(rows.get(i).deepCopy());
        }
        return list("storeInfo", page);
    }

    /**
     * Counts a member's vote in each subtype once: between the vote's minimum and limit of
     * distinct stores of that subtype.
     */
    private JsonObject addVote(JsonObject req, String sub, String lang) {
        JsonObject vote = vote(str(req, "target"));
        if (vote == null) {
            return error("noVote", lang);
        }
        Map<String, List<String>> bySubtype = new ConcurrentHashMap<>();
        if (req.has("list") && req.get("list").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("list")) {
                JsonObject row = e.getAsJsonObject();
                for (JsonElement st : vote.getAsJsonArray("stores")) {
                    JsonObject store = st.getAsJsonObject();
                    List<String> chosen = bySubtype.computeIfAbsent(str(row, "subtypeId"), k -> new ArrayList<>());
                    if (str(store, "storeId").equals(str(row, "storeId")) && str(store, "subtypeId").equals(str(row, "subtypeId"))
                            && !chosen.contains(str(row, "storeId"))) {
                        chosen.add(str(row, "storeId"));
                    }
                }
            }
        }
        int limit = vote.get("voteLimit").getAsInt();
        int min = vote.get("voteMin").getAsInt();
        if (bySubtype.isEmpty()) {
            return error("voteTooFew", lang, min);
        }
        int counted = 0;
        for (Map.Entry<String, List<String>> e : bySubtype.entrySet()) {
            if (e.getValue().size() > limit) {
                return error("voteOverLimit", lang, limit);
            }
            if (e.getValue().size() < min) {
                return error("voteTooFew", lang, min);
            }
            if (votes.containsKey(str(vote, "target") + "/" + sub + "/" + e.getKey())) {
                return error("voteAgain", lang);
            }
            counted += e.getValue().size();
        }
        for (Map.Entry<String, List<String>> e : bySubtype.entrySet()) {
            JsonObject record = new JsonObject();
            record.addProperty("uuid", UUID.randomUUID().toString());
            for (JsonElement t : vote.getAsJsonArray("types")) {
                for (JsonElement st : t.getAsJsonObject().getAsJsonArray("subtype")) {
                    if (str(st.getAsJsonObject(), "subtypeId").equals(e.getKey())) {
                        record.addProperty("typeName", str(t.getAsJsonObject(), "typeName"));
                        record.addProperty("subtypeName", str(st.getAsJsonObject(), "subtypeName"));
                    }
                }
            }
            record.addProperty("voteDate", LocalDate.now().format(EServiceServer.DAY));
            JsonArray stores = new JsonArray();
            for (JsonElement st : vote.getAsJsonArray("stores")) {
                if (e.getValue().contains(str(st.getAsJsonObject(), "storeId"))) {
                    stores.add(st.deepCopy());
                }
            }
            record.add("stores", stores);
            votes.put(str(vote, "target") + "/" + sub + "/" + e.getKey(), record);
        }
        JsonObject out = ok(new JsonObject());
        out.addProperty("errorMessage", String.format(text("voteThanks", lang), counted));
        return out;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Polls of a campaign. */
    private List<JsonObject> polls(String target) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("polls")) {
            if (str(e.getAsJsonObject(), "target").equals(target)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The campaign's poll with its questions; once answered, with the member's answers marked. */
    private JsonObject pollQuestions(String target, String sub, String lang) {
        List<JsonObject> all = polls(target);
        if (all.isEmpty()) {
            return error("noPoll", lang);
        }
        JsonObject poll = all.get(0).deepCopy();
        JsonObject mine = pollAnswers.get(str(poll, "pollId") + "/" + sub);
        poll.addProperty("answered", mine == null ? "N" : "Y");
        if (mine != null) {
            for (JsonElement q : poll.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                JsonArray given = mine.getAsJsonArray(str(question, "question_id"));
                for (JsonElement o : question.getAsJsonArray("options")) {
                    o.getAsJsonObject().addProperty("opt_answered", given.contains(o.getAsJsonObject().get("option_id")) ? "Y" : "N");
                }
                if ("essay".equals(str(question, "group")) && given.size() > 0) {
                    question.addProperty("essay_result", given.get(0).getAsString());
                }
            }
        }
        return ok(poll);
    }

    /**
     * Records a member's answers once: every question needs an answer (an option of a choice
     * question, one option only for "single", a text for "essay").
     */
    private JsonObject addPoll(JsonObject req, String sub, String lang) {
        JsonObject poll = null;
        for (JsonObject p : polls(str(req, "target"))) {
            if (str(p, "pollId").equals(str(req, "pollId"))) {
                poll = p;
            }
        }
        if (poll == null) {
            return error("noPoll", lang);
        }
        Map<String, JsonArray> sent = new ConcurrentHashMap<>();
        if (req.has("answers") && req.get("answers").isJsonArray()) {
            for (JsonElement a : req.getAsJsonArray("answers")) {
                JsonArray given = new JsonArray();
                JsonObject answer = a.getAsJsonObject();
                if (answer.has("options")) {
                    for (JsonElement o : answer.getAsJsonArray("options")) {
                        String value = firstOf(o.getAsJsonObject(), "option_id", "text");
                        if (!value.isBlank()) {
                            given.add(value);
                        }
                    }
                }
                sent.put(str(answer, "question_id"), given);
            }
        }
        JsonObject record = new JsonObject();
        for (JsonElement q : poll.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            JsonArray given = sent.get(str(question, "question_id"));
            if (given == null || given.size() == 0 || ("single".equals(str(question, "group")) && given.size() > 1)) {
                return error("pollIncomplete", lang, str(question, "question_seq"));
            }
            record.add(str(question, "question_id"), given);
        }
        if (pollAnswers.putIfAbsent(str(poll, "pollId") + "/" + sub, record) != null) {
            return error("pollAnswered", lang);
        }
        JsonObject out = ok(new JsonObject());
        out.addProperty("errorMessage", text("pollThanks", lang));
        return out;
    }

    /** Per choice question: members who answered it and the votes of each option. */
    private JsonObject pollResult(String target, String lang) {
        List<JsonObject> all = polls(target);
        if (all.isEmpty()) {
            return error("noPoll", lang);
        }
        JsonObject poll = all.get(0);
        JsonArray summary = new JsonArray();
        for (JsonElement q : poll.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            if ("essay".equals(str(question, "group"))) {
                continue;
            }
            String id = str(question, "question_id");
            int total = 0;
            JsonObject row = question.deepCopy();
            for (Map.Entry<String, JsonObject> e : pollAnswers.entrySet()) {
                if (e.getKey().startsWith(str(poll, "pollId") + "/") && e.getValue().has(id)) {
                    total++;
                }
            }
            for (JsonElement o : row.getAsJsonArray("options")) {
                JsonObject option = o.getAsJsonObject();
                int votes = 0;
                for (Map.Entry<String, JsonObject> e : pollAnswers.entrySet()) {
                    if (e.getKey().startsWith(str(poll, "pollId") + "/") && e.getValue().has(id)
                            && e.getValue().getAsJsonArray(id).contains(option.get("option_id"))) {
                        votes++;
                    }
                }
                option.addProperty("numOfVotes", String.valueOf(votes));
            }
            row.addProperty("totalVotes", String.valueOf(total));
            summary.add(row);
        }
        return list("summary", summary);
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
