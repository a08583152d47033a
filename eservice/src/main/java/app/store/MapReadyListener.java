package app.store;

import app.nav.BaseFragment;

/**
 * Holds the fragment and index queued for the map; NearStoreMapFragment passes index 0.
 */
public final class MapReadyListener{

	public final int index;
	public final BaseFragment fragment;

	public MapReadyListener(BaseFragment fragment, int index){
		this.index = index;
		this.fragment = fragment;
	}
}
