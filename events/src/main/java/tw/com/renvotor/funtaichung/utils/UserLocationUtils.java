/*
 * Wraps a GoogleApiClient with the fused location API to deliver location fixes to one
 * OnLocationChangedListener. The constructor builds the client and a balanced-power request. start
 * stores the listener, checks the GPS and network providers and connects. onConnected then
 * requests updates, and each onLocationChanged caches the fix and passes it on with state OK. Call
 * onFix before start to make the helper disconnect after the first delivered fix; stop disconnects
 * in the other case.
 */
package tw.com.renvotor.funtaichung.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class UserLocationUtils implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final int MIN_DISTANCE = 25;

    private Context context;
    private LocationState locationState;
    private OnLocationChangedListener callback;
    private GoogleApiClient mGoogleApiClient;
    private Location mLastLocation;
    private LocationManager mLocationManager;
    private LocationRequest mLocationRequest;
    private boolean mGpsEnabled = false;
    private boolean mNetworkEnabled = false;
    private boolean oneFix = false;

    public UserLocationUtils(Context context) {
        this.context = context;
        buildGoogleApiClient();
    }

    /**
     * When neither provider is enabled, the listener gets GPS_NOT_AVAILABLE with a null location.
     * The connection is still attempted, so an OK fix can follow later.
     */
    private void init(OnLocationChangedListener callback) {
        this.callback = callback;
        if (mLastLocation == null) {
            mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        mGpsEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        mNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!mGpsEnabled && !mNetworkEnabled) {
            callback.onLocationChanged(LocationState.GPS_NOT_AVAILABLE, null);
        }
        mGoogleApiClient.connect();
    }

    public UserLocationUtils onFix() {
        oneFix = true;
        return this;
    }

    public boolean isConnected() {
        return mGoogleApiClient.isConnected();
    }

    private void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        // Asks for updates about every 10 s (10 * 1000 ms), but accepts them as often as every 1 s
        // when fixes are available sooner.
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY).setInterval(10 * 1000).setFastestInterval(1000);
    }

    public void start(OnLocationChangedListener callback) {
        this.callback = callback;
        init(callback);
    }

    public void stop() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
        }
    }

    /**
     * Returns null until a fix has been cached by onConnected or onLocationChanged.
     */
    public Location getLastLocation() {
        return mLastLocation;
    }

    //implements ConnectionCallbacks, OnConnectionFailedListener, LocationListener

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        if (this.callback != null) {
            mLastLocation = location;
            callback.onLocationChanged(LocationState.OK, location);
            // With oneFix set, the first fix disconnects the client and ends updates. oneFix is
            // never reset, so a later start also stops after one fix.
            if (oneFix) mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // If neither location permission is granted, it returns without requesting updates, so the
        // listener receives no fix.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        // Fills getLastLocation with the provider's cached fix, which may be null, without
        // notifying the listener.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    //Inner class

    public interface OnLocationChangedListener {
        void onLocationChanged(LocationState state, Location location);
    }

    public enum LocationState {
        OK, NETWORK_NOT_AVAILABLE, GPS_NOT_AVAILABLE, OTHER
    }

}
