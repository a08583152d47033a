/*
 * Shows stores near the user on a map and lets the user filter them by type and subtype.
 * markActive requests the type list and picks the most accurate last known location. The map
 * arrives later through MapReadyListener, which stores it in mapController and routes its camera
 * and info-window events to selectionListener. Type choices, subtype choices and camera stops all
 * end in loadStores. Its reply is turned into markers by handleApiResult, which keeps each store
 * under its marker id in markersByStore. Both request kinds come back through handleApiResult and
 * are told apart by result.source.
 */
package app.store;

import android.content.Context;
import android.graphics.Color;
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
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.ui.IconGenerator;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.RotationLayout;

import com.dorbeza.tcpassapp.tw.R;
import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.AccountRecord;
import app.data.ApiResponse2;
import app.data.JsonModelBase;
import app.data.SelectableOption;
import app.locale.AppLanguage;
import app.nav.NetworkFragment;
import app.nav.ThemedToolbarFragment;
import app.util2.DialogUtil;
import app.widget.PickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

//Near store map fragment
//近中物件地圖頁面
public class NearStoreMapFragment extends ThemedToolbarFragment implements LocationListener{

	public View rootView;
	/**
	 * Set only in MapReadyListener.onMapReady, so loadStores and handleApiResult need the map to
	 * be ready before they use it.
	 */
	public GoogleMap mapController;
	public LocationManager locationManager;
	public TextView typeText;
	public PickerDialog typeDialog;
	public TextView subtypeText;
	public PickerDialog subtypeDialog;

	/**
	 * Maps a marker id to the AccountRecord drawn with that marker. It is replaced by a new map on
	 * every successful store reply, so ids of cleared markers are dropped.
	 */
	public HashMap markersByStore = null;

	/**
	 * Provider passed to requestLocationUpdates. markActive replaces it with the provider whose
	 * last fix was most accurate, and that choice takes effect on the next markActive call.
	 */
	public String provider = "gps";
	public String title = "";
	public int typeIndex = 0;
	/**
	 * Options shown by the type picker. Index 0 is a placeholder with an empty id, and typeIndex
	 * points into this list.
	 */
	public final ArrayList typeItems = new ArrayList();

	public int subtypeIndex = 0;
	public final ArrayList subtypeItems = new ArrayList();
	public Location lastLocation = null;//取得當前位置
	/**
	 * The camera target's longitude (X) and latitude (Y), written by
	 * TypeSelectionListener.onCameraIdle and sent with each store request. Both start at 0.0,
	 * which loadStores reads as no map position yet.
	 */
	public Double mapCenterX;
	public Double mapCenterY;
	/**
	 * Starts at -1, so a camera stop before any move has been reported does not reload the stores.
	 */
	public int pickerState = -1;
	/**
	 * One listener serves both pickers and all map callbacks, so they all update this fragment's
	 * state.
	 */
	public final TypeSelectionListener selectionListener = new TypeSelectionListener(this);

	public NearStoreMapFragment(){
		mapCenterY = mapCenterX = 0.0;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.activity_near_store, container, false);
		this.rootView = rootView;

		// The title comes from StoreTabsFragment through the BUNDLE_KEY_TITLE argument; without
		// arguments the title stays empty.
		Bundle args = getArguments();
		String title;
		if(args != null){
			title = args.getString("BUNDLE_KEY_TITLE");
			this.title = title;
			setScreenTitle(title);
		}

		SupportMapFragment supportMapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
		// Index 0 makes MapReadyListener treat this fragment as the near-store map.
		MapReadyListener onMapReadyCallback = new MapReadyListener(this, 0);
		supportMapFragment.getMapAsync(onMapReadyCallback);

		rootView = this.rootView;
		((LinearLayout)rootView.findViewById(R.id.linear)).setBackgroundColor(Color.parseColor((String)AppConfig.getInstance().primaryColor));

		((RelativeLayout)rootView.findViewById(R.id.type_info)).setOnClickListener(this);
		typeText = (TextView)rootView.findViewById(R.id.type_text);

		((RelativeLayout)rootView.findViewById(R.id.subtype_info)).setOnClickListener(this);
		subtypeText = (TextView)rootView.findViewById(R.id.subtype_text);

		return this.rootView;
	}

	@Override
	public final void onHiddenChanged(boolean hidden){
		// When the fragment is shown again, the toolbar is reset and the type list is reloaded.
		// Once the reply arrives, both pickers go back to their placeholders.
		if(! hidden){
			setScreenTitle(title);
			setToolbarMenuVisible(true);
			setToolbarBackVisible(false);
			loadStoreTypes();
		}
	}

	@Override
	public final void onResume(){
		super.onResume();
		// Closes the progress dialog that StoreTabsFragment.showTab opens before adding this
		// fragment.
		NetworkFragment.dismissProgress();
	}

	@Override
	public void onDestroy(){
		// Location updates are registered in markActive only when permission is granted, so the
		// manager can still be null here.
		if(locationManager != null){
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}

	/**
	 * Requests the type list. The reply is handled in handleApiResult under the same source name.
	 */
	public final void loadStoreTypes(){

		androidx.fragment.app.FragmentActivity fm = getActivity();
		String langCode = AppLanguage.savedLanguage().code;
		String target = (String)AppConfig.getInstance().target;

		JSONObject params = new JSONObject();
		try{
			params.put("type", "0");
			params.put("langCode", langCode);
			params.put("target", target);
		}catch(Exception e){
			e.printStackTrace();
		}

		runNetworkTask(AppUtils.createRequest(fm, "RECEIPT/getActivStoreTypeList", params, true));
	}

	public final void loadStores(String type, String subtype){
		// The camera jumps to the last known location only while the center is still 0.0, 0.0,
		// that is, before the first camera stop. The center values read below are still the old
		// ones for this request.
		Location location = lastLocation;
		if(location != null){
			double lng = location.getLongitude();
			double lat = lastLocation.getLatitude();
			LatLng coord = new LatLng(lat, lng);
			if(mapCenterX == 0.0 && mapCenterY == 0.0 ){
				mapController.moveCamera(CameraUpdateFactory.newLatLng(coord));
			}
		}

		Double mapCenterX = this.mapCenterX;
		Double mapCenterY = this.mapCenterY;

		androidx.fragment.app.FragmentActivity fm = getActivity();
		String target = (String)AppConfig.getInstance().target;
		// A null center is sent as an empty string, otherwise as the Double's text, so 121.5 is
		// sent as "121.5".
		String twd97X = mapCenterX == null ? "" : String.valueOf(mapCenterX);
		String twd97Y = mapCenterY == null ? "" : String.valueOf(mapCenterY);
		String langCode = AppLanguage.savedLanguage().code;

		JSONObject params = new JSONObject();
		try{
			params.put("target", target);
			params.put("twd97X", twd97X);
			params.put("twd97Y", twd97Y);
			params.put("langCode", langCode);
			// typeId and subtypeId are empty strings when the placeholder entries are selected.
			params.put("typeId", type);
			params.put("subtypeId", subtype);
		}catch(Exception e){
			e.printStackTrace();
		}

		runNetworkTask(AppUtils.createRequest(fm, "RECEIPT/getActivStorePageByCoord", params, true));
	}

	@Override
	public final void onClick(View v){
		TypeSelectionListener listener = selectionListener;
		switch(v.getId()){
			case R.id.type_info:
			{
				// A negative typeIndex is clamped to 0 so the picker opens on a valid row.
				int selectedIndex = typeIndex;
				if(selectedIndex < 0){
					selectedIndex = 0;
				}
				PickerDialog dialog = typeDialog;
				// Each dialog is built once with the shared list and listener; after that only its
				// selectedIndex is updated.
				if(dialog == null){
					// Code 2 tells TypeSelectionListener.onItemSelected that the choice is a type;
					// the subtype picker uses 3.
					PickerDialog thiz = new PickerDialog(requireContext(), requireContext().getString(R.string.store_type_title), typeItems, selectedIndex, listener, 2);
					typeDialog = thiz;
				}else{
					PickerDialog dialog2 = typeDialog;
					dialog2.selectedIndex = selectedIndex;
				}
				dialog = typeDialog;
				DialogUtil.showAndTrack(dialog);
			}
			break;
			case R.id.subtype_info:
			{
				PickerDialog dialog = subtypeDialog;
				if(dialog == null){
					PickerDialog thiz = new PickerDialog(requireContext(), requireContext().getString(R.string.address_nullvalue), subtypeItems, subtypeIndex, listener, 3);
					subtypeDialog = thiz;
				}else{
					dialog.selectedIndex = subtypeIndex;
				}
				dialog = subtypeDialog;
				DialogUtil.showAndTrack(dialog);
			}
			break;
		}
	}

	@Override
	public final void onLocationChanged(Location location){

	}

	@Override
	public final void onProviderDisabled(String provider){

	}

	@Override
	public final void onProviderEnabled(String provider){

	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras){

	}

	@Override
	public final void markActive(){
		super.markActive();
		loadStoreTypes();

		// 0 is PackageManager.PERMISSION_GRANTED. Without fine location no updates are requested,
		// and lastLocation keeps its previous value.
		if(ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0){
			return;
		}

		locationManager = (LocationManager)requireContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		// Removing first keeps repeated markActive calls from registering this listener twice.
		locationManager.removeUpdates(this);
		locationManager.requestLocationUpdates(this.provider, 0L, 0.0F, this);

		// Walks the enabled providers and keeps the last known fix with the smallest accuracy
		// radius. For example, gps at 12 m and network at 40 m leaves the gps fix and sets
		// provider to gps.
		Iterator<String> iterator = locationManager.getProviders(true).iterator();
		Location result = null;
		Location bestLocation = null;
		while(true){
			if(! iterator.hasNext()){
				// result is set only when the providers run out, so the permission break below
				// leaves lastLocation null.
				result = bestLocation;
				break;
			}

			String provider2 = iterator.next();
			// Without any location permission the search stops with no location.
			if(ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0
					&& ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0){
				break;
			}

			Location location = locationManager.getLastKnownLocation(provider2);
			// Skips null fixes. Because the test is strictly less than, a fix of equal accuracy
			// keeps the earlier one.
			if(location == null
					|| bestLocation != null && !(location.getAccuracy() < bestLocation.getAccuracy())){
				continue;
			}
			this.provider = provider2;
			bestLocation = location;
		}

		this.lastLocation = result;
	}

	@Override
	public final boolean handleApiResult(ApiResponse2 result){
		// Both request kinds share the same failure handling. A special status asks the host to
		// update, a forbidden status shows nothing, and any other failure shows the error message,
		// with its title when one is given. Any JSON or number parse error is printed and reported
		// as false.
		super.handleApiResult(result);
		NearStoreMapFragment fragment = this;
		String version;
		try{
			String source = result.source;
			boolean status;

			if(source.compareToIgnoreCase("RECEIPT/getActivStorePageByCoord") == 0){

				status = result.isSuccess();

				if(! status){
					status = result.isSpecialStatus();
					if(status){
						notifyHostUpdate();
					}else if(! result.isForbidden()){
						status = TextUtils.isEmpty(result.errorTitle);
						if(status){
							DialogUtil.showOkDialog(R.style.AlertDialogStyle, fragment.getActivity(), result.errorMessage);
						}else{
							DialogUtil.showMessageDialog(fragment.getActivity(), result.errorTitle, result.errorMessage, R.style.AlertDialogStyle);
						}
					}
				}else{
					// A fresh map replaces the old one before markers are drawn, and
					// mapController.clear removes every earlier marker, so the keys match only the
					// markers drawn here.
					HashMap markersByStore = new HashMap();
					fragment.markersByStore = markersByStore;

					source = "storeInfo";
					JSONArray list = result.body.getJSONArray(source);

					mapController.clear();

					for(int i = 0 ; i < list.length() ; i++){
						JsonModelBase store = new AccountRecord(list.getJSONObject(i), 0);
						String lng = store.getString("lng");
						String lat = store.getString("lat");
						// lat and lng arrive as strings. A non-numeric value throws and ends the
						// loop, leaving the markers added so far on the map.
						LatLng coord = new LatLng(Double.valueOf(lat), Double.valueOf(lng));

						MarkerOptions markerOptions = new MarkerOptions();

						// Each icon is the marker drawable, padded 20 px from the top inside a
						// vertical layout, rendered on a white square background by IconGenerator.
						LinearLayout linearLayout = new LinearLayout(fragment.requireContext());
						linearLayout.setOrientation(LinearLayout.VERTICAL);

						ImageView imageView = new ImageView(requireContext());
						imageView.setImageDrawable(requireContext().getDrawable(R.drawable.marker_icon));
						imageView.setPadding(0, 20, 0, 0);
						linearLayout.addView(imageView);

						IconGenerator markerIconGenerator = new IconGenerator(requireContext());
						Drawable drawable = requireContext().getDrawable(R.drawable.square_white);
						markerIconGenerator.setBackground(drawable);
						markerIconGenerator.setContentView(linearLayout);

						markerOptions.icon(BitmapDescriptorFactory.fromBitmap(markerIconGenerator.makeIcon()));
						markerOptions.position(coord);

						Marker marker = mapController.addMarker(markerOptions);

						// The marker id key lets onInfoWindowClick find this store.
						fragment.markersByStore.put(marker.getId(), store);
					}
				}
			}else if(source.compareToIgnoreCase("RECEIPT/getActivStoreTypeList") == 0){

				status = result.isSuccess();

				if(! status){

					status = result.isSpecialStatus();

					if(status){
						notifyHostUpdate();
					}else if(! result.isForbidden()){
						status = TextUtils.isEmpty(result.errorTitle);
						if(status){
							DialogUtil.showOkDialog(R.style.AlertDialogStyle, fragment.getActivity(), result.errorMessage);
						}else{
							DialogUtil.showMessageDialog(fragment.getActivity(), result.errorTitle, result.errorMessage, R.style.AlertDialogStyle);
						}
					}
					// A failed reply returns before the lists are touched, so the previous options
					// stay.
					return true;
				}

				// On a successful reply both lists are rebuilt from scratch and both indexes
				// return to the placeholder at 0, which drops the user's current filter.
				ArrayList typeItems = fragment.typeItems;
				typeItems.clear();
				// Index 0 of each list is a placeholder with an empty id. Choosing the type
				// placeholder gives no parameter, so no subtypes.
				SelectableOption type = new SelectableOption("", fragment.getString(R.string.store_type_title));
				fragment.typeIndex = 0;
				typeItems.add(type);

				ArrayList subtypeItems = fragment.subtypeItems;
				SelectableOption subtype = new SelectableOption("", fragment.getString(R.string.address_nullvalue));
				fragment.subtypeIndex = 0;
				subtypeItems.clear();
				subtypeItems.add(subtype);

				String key = "list";
				JSONArray list = result.body.getJSONArray(key);

				int i = 0;
				while(i < list.length()){

					JSONObject obj = list.getJSONObject(i);

					key = obj.getString("typeId");
					version = obj.getString("typeName");
					// optString gives an empty string when a type has no subtype entry, which
					// TypeSelectionListener treats as having no subtypes.
					String subTypeid = obj.optString("subtype");

					type = new SelectableOption(key, version);
					// The raw subtype text is stored under parameter, for TypeSelectionListener to
					// parse when this type is picked.
					type.putField(subTypeid, "parameter");
					typeItems.add(type);

					i ++;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
