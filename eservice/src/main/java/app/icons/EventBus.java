package app.icons;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads the SVG icons of a bottom-navigation item: the first address is the unchecked icon, the
 * second the checked one. Both are fetched and drawn off the main thread; the item gets the
 * state list on the main thread once both have loaded.
 */
public final class EventBus {

    private EventBus() {
    }

    /** Fills {@code states} with the two SVG pictures and sets it as the icon of {@code item}. */
    public static void loadSvgIcons(final Context context, final Uri imageUri, final Uri activeImageUri, final MenuItem item, final StateListDrawable states) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final PictureDrawable off = loadSvg(imageUri);
                    final PictureDrawable on = loadSvg(activeImageUri);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            states.addState(new int[]{-android.R.attr.state_checked}, off);
                            states.addState(new int[]{android.R.attr.state_checked}, on);
                            item.setIcon(states);
                        }
                    });
                } catch (Exception e) {
                    Log.w("EventBus", "svg icon not loaded: " + imageUri, e);
                }
            }
        }).start();
    }

    /** Reads one SVG file from its address and renders it to a picture. */
    public static PictureDrawable loadSvg(Uri uri) throws Exception {
        InputStream in = new URL(uri.toString()).openStream();
        try {
            SVG svg = SVG.getFromInputStream(in);
            return new PictureDrawable(svg.renderToPicture());
        } finally {
            in.close();
        }
    }
}
