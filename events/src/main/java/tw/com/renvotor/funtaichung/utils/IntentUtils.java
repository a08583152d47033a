package tw.com.renvotor.funtaichung.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 開啟外部頁面
 * Hands a link or the app's settings page to the system.
 */
public final class IntentUtils {

    /**
     * Opens url in the browser (or the app that handles it).
     */
    public static void intentURL(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens a web site; an address without a scheme gets http://.
     */
    public static void intentWebSite(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        intentURL(context, url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url);
    }

    /**
     * Opens this app's page in the system settings (to grant a refused permission).
     */
    public static void openApplicationSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
