package stub.eservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.eservice.EServiceServer.firstOf;
import static stub.eservice.EServiceServer.ok;
import static stub.eservice.EServiceServer.str;

/**
 * The check-in stamp card of a campaign (seed file stub/eservice/checkin-seed.json): one stamp per
 * place of the campaign, filled by the member's check-ins that the invoice desk recorded, with
 * the card's stages (prize names and the stamps each needs).
 */
final class CheckinDesk implements Desk {
    private final EServiceServer server;
    private final JsonObject seed;

    CheckinDesk(EServiceServer server) {
        this.server = server;
        try (InputStream in = CheckinDesk.class.getResourceAsStream("/stub/eservice/checkin-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JsonObject answer(String path, JsonObject req, JsonObject member, String lang) {
        if (!"CHECKIN/getCheckInPlace".equals(path)) {
            return null;
        }
        String sub = member != null ? str(member.getAsJsonObject("userInfo"), "sub") : firstOf(req, "memberUuid", "sub");
        JsonObject card = card(str(req, "target"));
        if (card == null) {
            return server.error("noActivity", lang);
        }
        // The campaign's places as the member sees them (isChecked), from the place desk.
        JsonObject asked = new JsonObject();
        asked.addProperty("target", str(req, "target"));
        JsonArray places = server.invoiceDesk.answer("CHECKIN/getActivPlaceList", asked, sub, lang).getAsJsonArray("storeInfo");
        List<JsonObject> stamps = new ArrayList<>();
        for (JsonElement e : places) {
            JsonObject place = e.getAsJsonObject();
            if ("1".equals(str(place, "isChecked"))) {
                JsonObject stamp = new JsonObject();
                stamp.addProperty("storeName", str(place, "storeName"));
                stamp.addProperty("district", str(place, "townName"));
                stamp.addProperty("checkinTime", server.invoiceDesk.placeTimes.getOrDefault(str(place, "storeId") + "/" + sub, ""));
                stamps.add(stamp);
            }
        }
        stamps.sort(Comparator.comparing(s -> str(s, "checkinTime")));
        JsonArray list = new JsonArray();
        stamps.forEach(list::add);
        String[] stages = str(card, "stage").split(",");
        String[] needs = str(card, "stageCondition").split(",");
        int amount = stamps.size();
        JsonObject out = new JsonObject();
        out.addProperty("amount", String.valueOf(amount));
        out.addProperty("amountTotal", String.valueOf(places.size()));
        out.addProperty("stage", str(card, "stage"));
        out.addProperty("stageCondition", str(card, "stageCondition"));
        out.add("checkinList", list);
        out.addProperty("stageMsg1", String.format(text(card, "progress", lang), amount, places.size()));
        // The second message names the highest stage reached, else the next one to reach.
        String msg2 = "";
        for (int i = 0; i < needs.length; i++) {
            int need = Integer.parseInt(needs[i].trim());
            if (amount >= need) {
                msg2 = String.format(text(card, "reached", lang), stages[i]);
            } else if (msg2.isEmpty()) {
                msg2 = String.format(text(card, "next", lang), need - amount, stages[i]);
            }
        }
        out.addProperty("stageMsg2", msg2);
        out.addProperty("lotteryNo", "");
        out.addProperty("lotteryWon", "N");
        return ok(out);
    }

    private JsonObject card(String target) {
        for (JsonElement e : seed.getAsJsonArray("stampCards")) {
            if (str(e.getAsJsonObject(), "target").equals(target)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject card, String key, String lang) {
        JsonObject texts = card.getAsJsonObject("messages").getAsJsonObject(key);
        return texts.get("tw".equalsIgnoreCase(lang) ? "tw" : "en").getAsString();
    }
}
