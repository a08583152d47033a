package stub.eservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The pictures the server's answers name by URL (everything under /img/): the PNG and SVG files of
 * stub/eservice/img, e.g. the cover of the e-store entry in the shop info, the campaign tab
 * icons (each says its tab, grey or blue when the tab is selected; one campaign's as SVG shapes), the
 * campaign notices' pictures, and the citizen cards' pictures (one colour per card) and action
 * icons (card info, code, function), and the pictures of the seeded receipts. Unknown names get 404.
 */
final class PictureDesk implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] out = null;
        if (name.matches("[a-z0-9_-]+\\.(png|svg)")) {
            try (InputStream in = PictureDesk.class.getResourceAsStream("img/" + name)) {
                out = in == null ? null : in.readAllBytes();
            }
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".svg") ? "image/svg+xml" : "image/png");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
