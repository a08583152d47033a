package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image helpers: loads a picture from a URL into a view, decodes a Base64 picture the server sends
 * inline, and builds the body of STORE/getCommonList (R8 placed that static here).
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /**
     * Loads the picture at uri into view (off the main thread, via Glide).
     */
    public static void load(Uri uri, ImageView view) {
        if (view == null) return;
        Glide.with(view).load(uri).into(view);
    }

    /**
     * Decodes a Base64 picture; null when the text is empty or no picture.
     */
    public static Bitmap decodeBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Downloads the picture at url; blocks, so callers run it off the main thread. Null on failure.
     */
    public static Bitmap loadBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decodes the picture behind a content or file uri (camera or gallery result); blocks. Null
     * when the data is no picture.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Body of STORE/getCommonList: {type, langCode}.
     */
    public static JSONObject buildCommonListParams(String type, String langCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("langCode", langCode);
        } catch (Exception e) {
            // keys are constant
        }
        return json;
    }
}
