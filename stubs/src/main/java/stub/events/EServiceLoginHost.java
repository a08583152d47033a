package stub.events;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the e-service program's login host, which the events program's e-service account
 * sign-in calls (paths /app/login, /app/consent, /app/userinfo): answers without the envelope,
 * as the app's tcpassBaseBean and TcpassLoginBean read them. The accounts come from
 * events/seed.json ("eserviceAccounts"); consents given and access tokens issued are kept in
 * memory.
 */
final class EServiceLoginHost {

    /** Accounts by user name (their mobile number). */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Accounts by the access tokens issued to them. */
    private final Map<String, JsonObject> tokens = new HashMap<>();

    EServiceLoginHost(JsonArray seed) {
        for (JsonElement a : seed) {
            JsonObject copy = a.getAsJsonObject().deepCopy();
            accounts.put(copy.get("username").getAsString(), copy);
        }
    }

    /** Answers a path of the login host, or null when it is not one. */
    JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "/app/login":
                return login(p.get("username"), p.get("password"));
            case "/app/consent":
                return consent(p.get("username"));
            case "/app/userinfo":
                return userinfo(p.get("access_token"));
            default:
                return null;
        }
    }

    /** Signs in: status "succeed" with an access token and whether the account consented. */
    private JsonObject login(String username, String password) {
        JsonObject account = accounts.get(username);
        if (account == null || !account.get("password").getAsString().equals(password)) {
            return status("failed");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        JsonObject answer = status("succeed");
        answer.addProperty("consented", account.get("consented").getAsBoolean());
        answer.addProperty("access_token", token);
        return answer;
    }

    /** Records the account's consent to hand its profile to the events program. */
    private JsonObject consent(String username) {
        JsonObject account = accounts.get(username);
        if (account == null) {
            return status("failed");
        }
        account.addProperty("consented", true);
        return status("succeed");
    }

    /** The profile of the account the token was issued to (OpenID Connect claims). */
    private JsonObject userinfo(String token) {
        JsonObject account = tokens.get(token);
        if (account == null || !account.get("consented").getAsBoolean()) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_token");
            return error;
        }
        JsonObject claims = account.deepCopy();
        claims.remove("username");
        claims.remove("password");
        claims.remove("consented");
        return claims;
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }
}
