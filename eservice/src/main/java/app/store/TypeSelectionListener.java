/*
 * Receives picker choices and map events for one NearStoreMapFragment and turns them into state
 * changes and store requests. A type choice rebuilds the subtype list from that type's stored
 * subtype text. A subtype choice, or a camera stop after a gesture, reloads the stores for the
 * current type and subtype. An info-window tap opens a StoreActionDialog for the marker's store.
 * It relies on markersByStore being filled by handleApiResult and on mapController being set
 * before camera events arrive.
 */
package app.store;

import com.dorbeza.tcpassapp.tw.R;
import app.data.AccountRecord;
import app.data.JsonModelBase;
import app.data.SelectableOption;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.ItemSelectListener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TypeSelectionListener implements ItemSelectListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener{

	public final NearStoreMapFragment fragment;

	public TypeSelectionListener(NearStoreMapFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(int type, int which, SelectableOption selectedOption){

		NearStoreMapFragment fragment = this.fragment;
		ArrayList typeItems = fragment.typeItems;
		ArrayList subtypeItems = fragment.subtypeItems;

		// Code 2 comes from the type picker and 3 from the subtype picker, as set in
		// NearStoreMapFragment.onClick.
		if(type == 2){
			fragment.typeIndex = which;
			fragment.typeText.setText(selectedOption.getName());

			// A new type drops the previous subtype choice and starts the subtype list again with
			// the empty-id placeholder.
			SelectableOption allSubtype = new SelectableOption("", fragment.getString(R.string.address_nullvalue));
			fragment.subtypeIndex = 0;
			subtypeItems.clear();
			subtypeItems.add(allSubtype);
			fragment.subtypeText.setText(fragment.requireContext().getString(R.string.address_nullvalue));

			// Holds the raw subtype array string that handleApiResult attached to each type. When
			// it is blank, only the "all" entry stays.
			String parameter = selectedOption.json.optString("parameter", "");
			if(InputTextUtils.isNotBlank(parameter)){
				try{
					// For example, text holding two objects with subtypeId and subtypeName gives a
					// list of three: the placeholder, then the two subtypes in order. A parse
					// error is printed and leaves the placeholder plus any entries added before
					// the error.
					JSONArray list = new JSONArray(parameter);
					if(list.length() > 0){
						for(int i = 0; i < list.length(); i++){
							JSONObject job = list.getJSONObject(i);
							String subtypeId = job.getString("subtypeId");
							String subtypeName = job.getString("subtypeName");
							SelectableOption so = new SelectableOption(subtypeId, subtypeName);
							subtypeItems.add(so);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// which is a position in typeItems, the list the type dialog was built on, so this
			// reads the chosen type's id. The subtype is sent empty.
			String typeId = ((SelectableOption)typeItems.get(fragment.typeIndex)).getId();
			String subtypeId = "";
			fragment.loadStores(typeId, subtypeId);
		}else if(type == 3){
			fragment.subtypeIndex = which;
			fragment.subtypeText.setText(selectedOption.getName());

			String typeId = ((SelectableOption)typeItems.get(fragment.typeIndex)).getId();
			// Both indexes point into the fragment's lists, so a subtype choice keeps the current
			// type.
			String subtypeId = ((SelectableOption)subtypeItems.get(fragment.subtypeIndex)).getId();
			fragment.loadStores(typeId, subtypeId);
		}
	}

	// Keeps the state reported by the map; i() only reloads when it is 1.
	@Override
	public void onCameraMoveStarted(int mode){
		fragment.pickerState = mode;
	}

	// Shows the store that belongs to the given marker.
	@Override
	public void onInfoWindowClick(Marker marker){
		NearStoreMapFragment fragment = this.fragment;
		// The store is found by the marker id recorded when the marker was drawn.
		JsonModelBase store = (AccountRecord)fragment.markersByStore.get(marker.getId());
		String name = store.getString("storeName");
		store.getString("introduce");
		String tel = store.getString("phone");
		String address = store.getString("address");
		String website = store.getString("webSite");
		DialogUtil.trackDialogSized(new StoreActionDialog(fragment.requireContext(), name, tel, address, website, 0));
	}

	// Saves the camera target and reloads the stores for the current selection.
	@Override
	public void onCameraIdle(){
		NearStoreMapFragment fragment = this.fragment;
		ArrayList typeItems = fragment.typeItems;

		// Longitude goes to X and latitude to Y on every stop, whatever caused the move, so the
		// next request uses the visible center.
		fragment.mapCenterX = fragment.mapController.getCameraPosition().target.longitude;
		fragment.mapCenterY = fragment.mapController.getCameraPosition().target.latitude;

		// Empty typeItems means the type list has not loaded yet, so no request is sent.
		if(! typeItems.isEmpty() && fragment.pickerState == 1){
			ArrayList subtypeItems = fragment.subtypeItems;
			if(! subtypeItems.isEmpty()){
				String typeId = ((SelectableOption)typeItems.get(fragment.typeIndex)).getId();
				String subtypeId = ((SelectableOption)subtypeItems.get(fragment.subtypeIndex)).getId();
				fragment.loadStores(typeId, subtypeId);
			}else{
				// With an empty subtype list, an empty subtype id is sent.
				String typeId = ((SelectableOption)typeItems.get(fragment.typeIndex)).getId();
				fragment.loadStores(typeId, "");
			}
		}
	}
}
