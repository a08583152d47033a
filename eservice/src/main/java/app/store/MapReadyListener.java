package app.store;

import app.nav.BaseFragment;

import app.bank.ActionRouter;
import app.handler.TaggedHandler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Holds the fragment and index queued for the map; NearStoreMapFragment passes index 0.
 */
public final class MapReadyListener implements OnMapReadyCallback {

	public final int index;
	public final BaseFragment fragment;

	public MapReadyListener(BaseFragment fragment, int index){
		this.index = index;
		this.fragment = fragment;
	}

	/**
	 * Hands the ready map to the fragment and wires its camera and marker callbacks: index 0 to
	 * NearStoreMapFragment's selection listener, index 1 to StoreMapFragment (the camera move reason
	 * is kept in selectedIndex; an idle camera reloads the stores; a marker's info window opens the store).
	 */
	@Override
	public final void onMapReady(GoogleMap googleMap){
		if(index == 0){
			NearStoreMapFragment near = (NearStoreMapFragment) fragment;
			near.mapController = googleMap;
			googleMap.setOnCameraMoveStartedListener(near.selectionListener);
			googleMap.setOnCameraIdleListener(near.selectionListener);
			googleMap.setOnInfoWindowClickListener(near.selectionListener);
		}else{
			StoreMapFragment store = (StoreMapFragment) fragment;
			store.map = googleMap;
			googleMap.setOnCameraMoveStartedListener(reason -> store.selectedIndex = reason);
			googleMap.setOnCameraIdleListener(new ActionRouter(store, 0)::onCameraIdle);
			googleMap.setOnInfoWindowClickListener(new TaggedHandler(store, 0));
		}
	}
}
