package app.permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission check.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) when the app holds the permission, else
     * PERMISSION_DENIED (-1).
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
