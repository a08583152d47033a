/*
 * Independent static helpers with no call order between them. They check and request runtime
 * permissions, decide whether location can be used, and test whether the process counts as
 * foreground. Others build JSON request bodies tagged with the saved language code, or read a
 * nullable Date from a Parcel.
 */
package app.collect;



import app.dynamite.DynamiteLoader;

import app.locale.AppLanguage;


import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import com.google.android.gms.common.api.Status;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;


import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONObject;


public abstract class MapUtils {
    public static boolean debugEnabled = false;

    public static void requestNotificationPermission(final ActivityResultLauncher<String> registry, final Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NOTIFICATION_POLICY") != PackageManager.PERMISSION_GRANTED) {
            DynamiteLoader.logVerbose(context.getString(2131755562));
            // The launch runs only when the check above fails, and the grant result arrives
            // through the callback this launcher was registered with.
            registry.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    public static JSONObject buildCountyJson(final String countyId) {
        final JSONObject countyJson = new JSONObject();
        // Any exception is caught, and the object is returned as filled so far. If savedLanguage()
        // throws, the body holds countyId but no langCode.
        try {
            countyJson.put("countyId", countyId);
            countyJson.put("langCode", AppLanguage.savedLanguage().code);
            return countyJson;
        } catch (final Exception ex) {
            ex.printStackTrace();
            return countyJson;
        }
    }

    /** Body of MEMBER/getCountyList: {langCode}. */
    public static JSONObject buildCountyListJson() {
        final JSONObject json = new JSONObject();
        // On failure an empty object is returned, never null.
        try {
            json.put("langCode", AppLanguage.savedLanguage().code);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /** Body of MEMBER/getVillageList: {districtId, langCode}. */
    public static JSONObject buildDistrictJson(final String districtId) {
        final JSONObject json = new JSONObject();
        // districtId is written first, so a failure reading the language still leaves it in the
        // returned object.
        try {
            json.put("districtId", districtId);
            json.put("langCode", AppLanguage.savedLanguage().code);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    public static boolean canUseLocation(final Fragment fragment) {
        // getActivity() is null once the fragment is detached, and requireContext() throws in that
        // state, so call this only while the fragment is attached.
        final LocationManager locationManager = (LocationManager) fragment.getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Both conditions must hold. At least one of the gps or network providers must be enabled,
        // and both fine and coarse permissions must be granted. With network on and only coarse
        // granted, the result is false.
        return (locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network")) && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAppInForeground() {
        final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // The system fills the passed object with the calling process's state, so the object
        // starts blank.
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        final int importance = runningAppProcessInfo.importance;
        // Any other level counts as not in the foreground.
        return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE
                || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    public static Date readDate(final Parcel parcel) {
        // Exactly one long is consumed whatever its value, which keeps the parcel positioned for
        // the next read.
        final long millis = parcel.readLong();
        // -1 marks a missing date, so a real Date one millisecond before the epoch would also read
        // back as null.
        if (millis != -1L) {
            return new Date(millis);
        }
        return null;
    }

    public static boolean ensureStoragePermission(final FragmentActivity activity) {
        // From API 33 (TIRAMISU) on, nothing is checked and true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous, so false here means only "not yet granted". The
                // outcome comes back through the activity's permission-result callback with
                // request code 8080.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 8080);
                return false;
            }
        }
        return true;
    }

}
