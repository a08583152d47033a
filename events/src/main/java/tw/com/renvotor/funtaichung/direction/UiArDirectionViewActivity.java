/*
 * Plain stand-in for the AR direction view (its camera/AR engine is an outside SDK that is not
 * served): shows the target's name and the distance to it from the device's location.
 */
package tw.com.renvotor.funtaichung.direction;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Guides the user to one PoiInfo, updating the distance as the location changes.
 */
public final class UiArDirectionViewActivity extends AppCompatActivity implements LocationListener {

    /**
     * Key shared by getIntent and onCreate; both must use it for the PoiInfo to arrive.
     */
    private static final String EXTRA_POI = "poi";

    private PoiInfo poiInfo;
    private TextView tvDistance;
    private LocationManager locationManager;

    public static Intent getIntent(Context context, PoiInfo poiInfo) {
        return new Intent(context, UiArDirectionViewActivity.class).putExtra(EXTRA_POI, poiInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when started without the extra; onResume then skips location updates, so
        // onLocationChanged, which dereferences poiInfo, is never reached.
        poiInfo = (PoiInfo) getIntent().getSerializableExtra(EXTRA_POI);
        tvDistance = new TextView(this);
        tvDistance.setGravity(Gravity.CENTER);
        tvDistance.setText(poiInfo == null ? "" : poiInfo.getName());
        setContentView(tvDistance);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early without a target, location service or permission, leaving only the name on
        // screen.
        if (poiInfo == null || locationManager == null || !UtilityApi.isPermissionAllow(this)) {
            return;
        }
        try {
            // Shows a distance at once from the last GPS fix, if there is one, before the first
            // update arrives.
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                onLocationChanged(last);
            }
            // Uses a 1000 ms minimum interval and a 1 m minimum distance; onPause removes these
            // updates so they stop while the screen is hidden.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
        } catch (SecurityException | IllegalArgumentException e) {
            // Thrown if permission is gone or the GPS provider is absent; the message is shown
            // instead of crashing.
            UtilityApi.showToast(this, e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // The result goes through adjustDistaUnit2 for display, on a second line under the target
        // name.
        double meters = UtilityApi.calculateDistance(location.getLatitude(), location.getLongitude(),
                poiInfo.getLat(), poiInfo.getLon());
        UtilityApi.showDistOnTextView(tvDistance, poiInfo.getName() + "\n" + UtilityApi.adjustDistaUnit2(meters));
    }
}
