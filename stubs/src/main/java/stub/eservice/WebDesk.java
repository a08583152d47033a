package stub.eservice;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web pages the app's in-app browsers load (everything under /web/): one small page per path
 * that shows the parameters it was sent (query string and form body), names the member whose access
 * token came with them (and on member/edit takes the member's changed fields), and offers the script calls the app's page bridges answer.
 */
final class WebDesk implements HttpHandler {
    private final EServiceServer server;

    WebDesk(EServiceServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        read(ex.getRequestURI().getRawQuery(), params);
        read(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String token = null;
        for (String key : new String[]{"access_token", "accessToken", "ATOKEN"}) {
            token = token != null ? token : params.get(key);
        }
        JsonObject member = token == null ? null : server.sessions.get(token);
        // the member's own data page: a form sent with member fields (name, supplement, ...) changes them
        if (member != null && ex.getRequestURI().getPath().endsWith("/member/edit")) {
            JsonObject info = member.getAsJsonObject("userInfo");
            params.forEach((k, v) -> {
                if (info.has(k) && !k.equals("sub")) {
                    info.addProperty(k, v);
                }
            });
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(ex.getRequestURI().getPath())).append("</title></head><body><h3>")
                .append(member == null ? "guest" : esc(EServiceServer.str(member.getAsJsonObject("userInfo"), "name")))
                .append("</h3><dl>");
        params.forEach((k, v) -> page.append("<dt>").append(esc(k)).append("</dt><dd>").append(esc(v)).append("</dd>"));
        page.append("</dl><button onclick=\"Android.doRedirectToHome()\">home</button>")
                .append("<button onclick=\"Android.doUpdateMemberInfo()\">member</button>")
                .append("<button onclick=\"HealthRead.readWeeklySteps()\">steps</button>")
                .append("<button onclick=\"HealthUpdate.updateWeeklySteps()\">update</button><ol id=\"steps\"></ol>")
                .append("<script>function onWeeklyStepsReady(d){var o=document.getElementById('steps');o.innerHTML='';")
                .append("(d.list||[]).forEach(function(e){o.innerHTML+='<li>'+JSON.stringify(e)+'</li>';});}</script>")
                .append("</body></html>");
        byte[] out = page.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Adds the name=value pairs of a query string or form body. */
    private static void read(String form, Map<String, String> into) {
        if (form == null || form.isBlank()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
