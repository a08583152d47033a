package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image helpers: loads a picture from a URL into a view, decodes a Base64 picture the server sends
 * inline, reads a picked or taken photo and encodes it for upload, paints the vote tiles, and builds
 * the body of STORE/getCommonList (R8 placed that static here).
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
     * Reads the photo at uri (a camera file or a gallery pick); null when it is no picture.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {
        if (uri == null) return null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IOException("cannot open " + uri);
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * The photo as Base64 JPEG text for the upload bodies; null for no photo.
     */
    public static String encode(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Sets the drawable drawableRes as the view's background; when a stroke width (dimen) and a
     * colour are given, a shape drawable gets that outline.
     */
    public static void setTintedImage(Context context, int drawableRes, Integer strokeWidthRes, Integer color, ImageView view) {
        Drawable drawable = context.getDrawable(drawableRes).mutate();
        if (strokeWidthRes != null && color != null && drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setStroke(context.getResources().getDimensionPixelSize(strokeWidthRes), color);
        }
        view.setBackground(drawable);
    }

    /**
     * Gives the button the drawable drawableRes tinted with color, and the text.
     */
    public static void applyButtonStyle(Context context, int drawableRes, int color, String text, Button button) {
        Drawable drawable = DrawableCompat.wrap(context.getDrawable(drawableRes).mutate());
        DrawableCompat.setTint(drawable, color);
        button.setBackground(drawable);
        button.setText(text);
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
