/*
 * Static helpers for location permission checks, camera detection, string and toast shortcuts, and
 * distance math. calculateDistance returns a distance in meters. adjustDistaUnit or
 * adjustDistaUnit2 can turn that value into a short label, and showDistOnTextView can display the
 * label. The class keeps no state, so the methods can be called in any order.
 */
package tw.com.renvotor.funtaichung.direction;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class UtilityApi {

    //========================== 權限檢查 Begin ==========================//

    public static void startRequestPermission(Activity activity, int
            FINE_LOCATION_CALLBACK_ID) {
        // Fine and coarse location are requested in one call. The user's answer arrives in the
        // activity's onRequestPermissionsResult with the same request code.
        ActivityCompat.requestPermissions(activity, new String[]{ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION}, FINE_LOCATION_CALLBACK_ID);
    }

    public static boolean isPermissionAllow(Context context) {
        // Returns true only when both permissions are granted. If coarse is denied, &&
        // short-circuits and fine is never checked.
        return (selfPermissionAllow(context, ACCESS_COARSE_LOCATION)
                && selfPermissionAllow(context, ACCESS_FINE_LOCATION));
    }

    public static boolean selfPermissionAllow(Context context, String permissionType) {
        //  Check if the given permission has been granted
        return ContextCompat.checkSelfPermission(context, permissionType) == PackageManager.PERMISSION_GRANTED;
    }

    //========================== 權限檢查 End ==========================//

    //====================== Check Feature Begin ===================//
    public static boolean checkFeatureCamera(Context context) {
        // FEATURE_CAMERA_ANY is true for a front, back or external camera, not only a rear one.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Log.i("camera", "This device has camera!");
            return true;
        } else {
            Log.i("camera", "This device has no camera!");
            return false;
        }
    }


    //====================== Check Feature End ====================//


    //====================== String && Toast Begin =================//
    public static boolean checkStringNotEmpty(String string) {
        // A null string, a zero-length string or the literal four-letter text null all count as
        // empty. A string of only spaces counts as not empty.
        return (string != null) && (string.length() > 0) && !string.equals("null");
    }

    public static void showToast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resourceId) {
        Toast.makeText(context, context.getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    //====================== String && Toast End === ===============//


    //============================= 算出距離單位 Begin ======================================//

    /**
     * @param distMeter distance of two spot in meter.
     * @return output string as 4 char + unit. for ex :815m or 9.3km.
     */
    public static String adjustDistaUnit(double distMeter) {
        if (distMeter < 1000) {
            // The test uses the raw value, so 999.6 rounds to "1000m" and stays in meters. Width 4
            // pads with leading spaces, so 815.4 gives " 815m". A negative value such as -5 also
            // lands here and gives "  -5m".
            return (String.format("%4.0f", distMeter) + "m");
        } else {
            double distKm = distMeter / 1000;
            // 9300 becomes " 9.3km". 12345 becomes "12.3km", which is wider than four characters
            // because the width is only a minimum.
            return (String.format("%4.1f", distKm) + "km");
        }
    }

    public static double calculateDistance(double lat1, double lng1, double
            lat2, double lng2) throws IllegalArgumentException {
        // The provider names are only labels. distanceTo returns float meters, which are widened
        // to double on return.
        Location l1 = new Location("start");
        l1.setLatitude(lat1);
        l1.setLongitude(lng1);
        Location l2 = new Location("end");
        l2.setLatitude(lat2);
        l2.setLongitude(lng2);
        return l1.distanceTo(l2);
    }

    /**
     * @param distMeter : distance of two spot in meter.
     * @return : output string as 4 digits + unit. (ex :815m or 9.30km).
     */
    public static String adjustDistaUnit2(double distMeter) {
        if (distMeter >= 1000) {
            double distKm = distMeter / 1000;
            // Two decimals are used here, so 9300 gives "9.30km". That already fills the width of
            // 4, so no padding appears.
            return String.format("%4.2f", distKm) + "km";
        } else if (distMeter >= 0) {
            return String.format("%4.0f", distMeter) + "m";
        } else {
            // Negative distances return an empty string, so callers get no label rather than a
            // negative number.
            return ("");
        }
    }

    public static void showDistOnTextView(TextView textView, String distance) {
        textView.setText(distance);
    }

    public static int adjustArDistUnit(int distance) {
        //將目標距離轉換為Ar顯示用的數值.
        return (int) (1100 - distance / 1.2);
    }

    //============================= 算出距離單位 End ======================================//
}
