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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stub.eservice.EServiceServer.firstOf;
import static stub.eservice.EServiceServer.list;
import static stub.eservice.EServiceServer.ok;
import static stub.eservice.EServiceServer.str;

/**
 * The campaign part of the e-service stand-in server: a campaign's check-in stamp card, polls
 * (answers counted per option), votes (per member, up to the vote type's limit), rules, FAQ, hot
 * messages, contact-us tickets and push messages with read/delete flags. Seed file
 * stub/eservice/campaign-seed.json; everything sent is kept in memory.
 */
final class CampaignDesk implements Desk {
    private final EServiceServer server;
    private final JsonObject seed;

    CampaignDesk(EServiceServer server) {
        this.server = server;
        try (InputStream in = CampaignDesk.class.getResourceAsStream("/stub/eservice/campaign-seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public JsonObject answer(String path, JsonObject req, JsonObject member, String lang) {
        String sub = member != null ? str(member.getAsJsonObject("userInfo"), "sub") : firstOf(req, "memberUuid", "sub");
        switch (path) {
            case "COMMON/getActivInfo": {
                JsonObject act = server.activity(req);
                return act == null ? error("noActivity", lang) : ok(act.deepCopy());
            }
            default:
                return null;
        }
    }

    private String text(String message, String lang) {
        JsonObject texts = seed.getAsJsonObject("messages").getAsJsonObject(message);
        return texts.get("tw".equalsIgnoreCase(lang) ? "tw" : "en").getAsString();
    }

    private JsonObject error(String message, String lang) {
        JsonObject out = new JsonObject();
        out.addProperty("statusCode", EServiceServer.ERROR);
        out.addProperty("errorMessage", text(message, lang));
        out.addProperty("errorTitle", "");
        return out;
    }
}
