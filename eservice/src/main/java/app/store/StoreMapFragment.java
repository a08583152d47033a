/*
 * Shows stores as markers on a map filtered by store type. onCreateView asks the map fragment for
 * its map asynchronously; markActive requests the type list and, with fine location permission,
 * registers for location updates and picks the most accurate last known fix into lastLocation.
 * loadNearbyStores centers the camera on that fix while no coordinates are set and requests a
 * store page for the latitude and longitude fields. handleApiResult clears the map and adds one
 * generated marker per returned store, keyed by marker id in markers, and refills types from the
 * type list.
 */
package app.store;

import androidx.core.content.ContextCompat;
import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.RotationLayout;

import app.data.AccountRecord;
import app.data.ApiResponse2;
import app.data.SelectableOption;
import app.handler2.DelegatingHandler;
import app.locale.AppLanguage;
import app.common.util.AppUtils;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import app.collect.MapRemoteProxy;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.maps.android.ui.IconGenerator;
import app.nav.NavigationFragment;
import app.nav.NetworkFragment;
import app.util2.DialogUtil;
import app.widget.ItemChoiceListener;
import app.widget.PickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen showing a map of stores with markers.
 * Uses the device's last known location and loads stores by coordinates.
 */
public class StoreMapFragment extends NavigationFragment implements LocationListener {
    // -- state --
    public int typeIndex = 0;
    // -- location --
    public Location lastLocation = null;
    public LocationManager locationManager;
    /**
     * Used by requestLocationUpdates in markActive before the provider scan, so the first run
     * listens to gps; afterwards it names the provider of the last chosen fix.
     */
    public String provider = "gps";
    /**
     * Sent as the query coordinates; while both are 0, loadNearbyStores also moves the camera to
     * lastLocation.
     */
    public Double latitude = 0D;
    public Double longitude = 0D;
    // -- map --
    public View root;
    public GoogleMap map;
    public PickerDialog typePicker;
    public int selectedIndex = -1;
    // -- data --
    public final ArrayList types = new ArrayList();
    /**
     * Maps each marker's id to its store record; null until the first coordinate response and
     * replaced by each one.
     */
    public HashMap markers = null;
    // -- views --
    public TextView townLabel;
    // -- selection listener for the type picker --
    public final DelegatingHandler typeListener = new DelegatingHandler(this, 8);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.root = inflater.inflate(R.layout.store_map, container, false);
        SupportMapFragment mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.maps);
        MapReadyListener callback = new MapReadyListener(this, 1);
        // getClass throws NullPointerException if the map fragment is missing, before any callback
        // is registered.
        mapFragment.getClass();
        // The map arrives later through the callback; loadNearbyStores and the response handler
        // read the map field and need it set.
        mapFragment.getMapAsync(callback);
        View root = this.root;
        RelativeLayout typeButton = (RelativeLayout) root.findViewById(R.id.typeButton);
        typeButton.setOnClickListener(this);
        // The field named townLabel holds the type label view.
        this.townLabel = (TextView) root.findViewById(R.id.typeLabel);
        this.setScreenTitle(this.getString(2131755202));
        return this.root;
    }

    @Override
    public final void onHiddenChanged(boolean z) {
        // Only the toolbar is restored on reappearing; no data is reloaded.
        if (!z) {
            this.setToolbarMenuVisible(true);
            this.setScreenTitle(this.getString(2131755202));
            this.setToolbarBackVisible(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        // locationManager stays null when markActive returned for missing permission, so there is
        // nothing to remove then.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * Centers the camera on lastLocation only while both coordinate fields are 0, then requests up
     * to 10 stores of the given typeId for those coordinates.
     */
    public final void loadNearbyStores(String typeId) {
        Location location = this.lastLocation;
        if (location != null) {
            double lon = location.getLongitude();
            double lat = this.lastLocation.getLatitude();
            LatLng pos = new LatLng(lat, lon);
            if (this.latitude.doubleValue() == 0.0 && this.longitude.doubleValue() == 0.0) {
                // map must already be set here, or this throws NullPointerException.
                this.map.moveCamera(CameraUpdateFactory.newLatLng(pos));
            }
        }

        androidx.fragment.app.FragmentActivity ma = this.getActivity();
        Double lat = this.latitude;
        // Null coordinates are sent as empty strings; a value of 0 is sent as the string 0.0.
        String latVal = lat == null ? "" : String.valueOf(lat);
        Double lng = this.longitude;
        String lngVal = lng == null ? "" : String.valueOf(lng);
        String lc = AppLanguage.savedLanguage().code;

        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("distanceM", 0);
            reqObj.put("returnRow", 10);
            // Latitude goes under twd97X and longitude under twd97Y.
            reqObj.put("twd97X", latVal);
            reqObj.put("twd97Y", lngVal);
            reqObj.put("langCode", lc);
            reqObj.put("typeId", typeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        runNetworkTask(AppUtils.createRequest(ma, "STORE/getStorePageByCoord", reqObj, true));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 2131231617) {

            int idx = typeIndex;
            // Negative indexes open the picker on the placeholder at position 0; a reused picker
            // only gets its selection updated.
            if (idx < 0) idx = 0;
            // reuse the existing picker dialog
            if (typePicker == null) {
                Context ctx = this.requireContext();
                String title = this.requireContext().getString(2131755937);
                ItemChoiceListener handler = (ItemChoiceListener) typeListener;
                typePicker = new PickerDialog(ctx, title, types, idx, handler, 2);
            } else {
                typePicker.selectedIndex = idx;
            }

            DialogUtil.showAndTrack(typePicker);
        }
    }


    @Override
    public final void markActive() {
        // The type list is requested before the permission check, so it loads even without
        // location access.
        super.markActive();

        // request the store type list
        androidx.fragment.app.FragmentActivity act = this.getActivity();
        String lcm = AppLanguage.savedLanguage().code;

        JSONObject reqObjm = new JSONObject();
        try {
            reqObjm.put("type", "0");
            reqObjm.put("langCode", lcm);
        } catch (Exception ec) {
            ec.printStackTrace();
        }

        runNetworkTask(AppUtils.createRequest(act, "STORE/getStoreTypeList", reqObjm, true));

        // find the most accurate last known location
        Location bestLocation = null;

        // 0 is PERMISSION_GRANTED; without fine location the method returns, leaving
        // locationManager and lastLocation as they were.
        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return;
        }

        Context appCtx = this.host.getApplicationContext();
        Object service = appCtx.getSystemService(Context.LOCATION_SERVICE);
        this.locationManager = (LocationManager) service;
        // Removing first keeps repeated activations from registering this listener twice.
        this.locationManager.removeUpdates(this);

        // Zero time and distance ask for every update, though onLocationChanged ignores them.
        this.locationManager.requestLocationUpdates(this.provider, 0L, 0.0F, this);
        // Only enabled providers are scanned.
        List<String> providers = this.locationManager.getProviders(true);


        // iterate over enabled providers and pick the one with best accuracy
        for (String name : providers) {
            // give up without a location when neither fine nor coarse location permission is granted
            if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0
                    && ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                bestLocation = null;
                break;
            }

            Location loc = this.locationManager.getLastKnownLocation(name);

            if (loc == null) {
                continue;
            }

            // keep the current candidate unless this one is more accurate
            if (bestLocation != null && !(loc.getAccuracy() < bestLocation.getAccuracy())) {
                continue;
            }

            this.provider = name;
            bestLocation = loc;
        }

        // Null when no enabled provider had a last known fix, replacing any earlier location.
        this.lastLocation = bestLocation;
    }


    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        // Returns true after any handled or unmatched response; an exception, such as a missing
        // key or an unparsable coordinate, is printed and returns false.
        super.handleApiResult(response);
        Throwable t;

        // Handles map markers from the store coordinate query and the store type list.

        try {

            if (response.source.compareToIgnoreCase("STORE/getStorePageByCoord") == 0) {
                if (response.isSuccess()) {

                    // Markers and map are reset so only the latest response's stores are shown.
                    markers = new HashMap();
                    JSONArray storeArray = response.body.getJSONArray("storeInfo");
                    GoogleMap currentMap = this.map;
                    // getClass throws NullPointerException if the map has not been delivered yet.
                    currentMap.getClass();

                    currentMap.clear();
                    for (int i = 0; i < 0 + storeArray.length(); i++) {
                        JSONObject storeObj = storeArray.getJSONObject(i);
                        AccountRecord storeModel = new AccountRecord(storeObj, 0);

                        String lng = storeModel.getString("lng");
                        String lat = storeModel.getString("lat");
                        // Coordinates arrive as strings; a non-numeric value throws
                        // NumberFormatException, ending the loop with the markers added so far.
                        LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));

                        MarkerOptions markerOptions = new MarkerOptions();

                        // Marker content layout
                        LinearLayout markerLayout = new LinearLayout(this.requireContext());
                        markerLayout.setOrientation(LinearLayout.VERTICAL);
                        ImageView imageView = new ImageView(this.requireContext());
                        Drawable image = this.requireContext().getDrawable(R.drawable.store_close_logo);
                        imageView.setImageDrawable(image);
                        // Adds 20 pixels above the logo inside the marker.
                        imageView.setPadding(0, 20, 0, 0);
                        markerLayout.addView(imageView);

                        // Generate marker
                        IconGenerator iconGenerator = new IconGenerator(this.requireContext());
                        Drawable background = this.requireContext().getDrawable(R.drawable.shape_rectangle);
                        iconGenerator.setBackground(background);

                        // Add custom view to marker
                        iconGenerator.setContentView(markerLayout);

                        // Set icon
                        Bitmap icon = iconGenerator.makeIcon();
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
                        markerOptions.position(latLng);
                        Marker marker = this.map.addMarker(markerOptions);
                        // The marker id leads back to the store record it was drawn for.
                        markers.put(marker.getId(), storeModel);
                    }

                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!response.isForbidden()) {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820551, this.getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                    }
                }
            } else if (response.source.compareToIgnoreCase("STORE/getStoreTypeList") == 0) {
                if (response.isSuccess()) {
                    SelectableOption allOpt = new SelectableOption("", getString(2131755937));
                    // Refilled in place with the all-types placeholder first; typeIndex is not
                    // changed.
                    types.clear();
                    types.add(allOpt);

                    // Get subtype all option
                    ArrayList subList = new ArrayList();
                    SelectableOption allSub = new SelectableOption("", getString(2131755938));
                    subList.add(allSub);

                    // Parse response
                    JSONArray typeArray = response.body.getJSONArray("list");
                    for (int i = 0; i < typeArray.length(); i++) {
                        JSONObject typeObj = typeArray.getJSONObject(i);
                        String typeId = typeObj.getString("typeId");
                        String typeName = typeObj.getString("typeName");
                        SelectableOption typeOpt = new SelectableOption(typeId, typeName);
                        types.add(typeOpt);

                        ArrayList subList2 = new ArrayList();
                        subList2.add(allSub);

                        // Parse subtype
                        JSONArray subArray = typeObj.getJSONArray("subtype");
                        // A type without a subtype array throws before this loop, after that type
                        // was already added.
                        for (int j = 0; j < subArray.length(); j++) {
                            String subId = subArray.getJSONObject(j).getString("subtypeId");
                            String subName = subArray.getJSONObject(j).getString("subtypeName");
                            SelectableOption subOpt = new SelectableOption(subId, subName);
                            subList2.add(subOpt);
                        }
                    }

                } else {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {

                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                        }
                    }
                    // Forbidden failures show nothing; every failure returns true here, as success
                    // does below.
                    return true;
                }
            }

            return true;
        } catch (Exception ex) {
            t = ex;
        }

        t.printStackTrace();
        return false;
    }


    /**
     * Updates registered in markActive arrive here but are ignored, so lastLocation changes only
     * when markActive runs.
     */
    @Override
    public final void onLocationChanged(Location loc) {
        // no action needed
    }

    @Override
    public final void onProviderDisabled(String str) {
        // no action needed
    }

    @Override
    public final void onProviderEnabled(String str) {
        // no action needed
    }

    @Override
    public final void onStatusChanged(String str, int status, Bundle extras) {
        // no action needed
    }
}
