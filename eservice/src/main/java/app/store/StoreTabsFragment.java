/*
 * Hosts the store list and the near-store map as two tabs sharing one container, and switches
 * between them with hide and show in a child fragment transaction. Each child is created on first
 * use and found again by its tag, so it keeps its state while hidden. The static nearModePending
 * flag carries a choice of the map tab into the next onResume, which otherwise opens the list tab.
 */
package app.store;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import com.dorbeza.tcpassapp.tw.R;
import app.config.AppConfig;
import app.nav.DrawerBaseActivity;
import app.nav.ThemedToolbarFragment;
import app.ui.EshopFragment;

public class StoreTabsFragment extends ThemedToolbarFragment{
	
	/**
	 * Static, so it outlives this instance. It is set when the map tab is pressed and cleared when
	 * onResume uses it or when the list tab is pressed.
	 */
	public static boolean nearModePending;
	public Button listTabButton;
	public Button nearTabButton;
	public EshopFragment listFragment = null;
	public NearStoreMapFragment nearFragment = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootView = inflater.inflate(R.layout.activity_store_tabs, container, false);
		
		listTabButton = (Button)rootView.findViewById(R.id.list_btn);
		listTabButton.setOnClickListener(this);
		nearTabButton = (Button)rootView.findViewById(R.id.near_btn);
		nearTabButton.setOnClickListener(this);
		
		setToolbarExtraVisible(false);
		return rootView;
	}

	@Override
	public final void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);

		if(!hidden){
			((DrawerBaseActivity)getActivity()).selectBottomItem(R.id.bottombar_item_store);
			
			setToolbarMenuVisible(true);
			setToolbarBackVisible(false);
		}
	}

	@Override
	public final void onResume(){
		super.onResume();
		int tabIndex;
		// After the map tab was chosen, the next resume reopens it once and clears the flag, so
		// later resumes fall back to the list.
		if(nearModePending){
			tabIndex = 1;
			nearModePending = false;
		}else{
			tabIndex = 0;
		}
		showTab(tabIndex);
	}

	public final void updateTabColors(Button selected, Button unselected){
		selected.setTextColor(Color.parseColor((String)AppConfig.getInstance().primaryFontColor));
		selected.setBackgroundColor(Color.parseColor((String)AppConfig.getInstance().primaryColor));
		
		unselected.setTextColor(Color.parseColor((String)AppConfig.getInstance().primaryColor));
		unselected.setBackgroundColor(requireContext().getColor(R.color.new_white));
	}

	public final void showTab(int tabIndex){
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		// Recolors the tab buttons once the transaction is committed.
		ft.runOnCommit(() -> {
			switch(tabIndex){
				case 0:
				updateTabColors(listTabButton, nearTabButton);
				break;

				case 1:
				updateTabColors(nearTabButton, listTabButton);
				break;
			}
		});
		
		// Both children are hidden first; only the one picked below is then shown or added.
		if(listFragment != null){
			ft.hide(listFragment);
		}
		
		if(nearFragment != null){
			ft.hide(nearFragment);
		}
		
		switch(tabIndex){
			case 0:
			try{
				// Looking up by tag, rather than relying only on the field, finds a child that the
				// manager kept after this view was recreated.
				EshopFragment fragment = (EshopFragment)fm.findFragmentByTag("showList");
				listFragment = fragment;
				if(fragment == null){
					listFragment = new EshopFragment();
					ft.add(R.id.frame_container, listFragment, "showList");
				}else{
					ft.show(fragment);//顯示fragment
				}
				break;
			}catch(Exception e){
				break;
			}
			
			case 1:
			try{
				NearStoreMapFragment fragment = (NearStoreMapFragment)fm.findFragmentByTag("showNear");
				nearFragment = fragment;
				if(fragment == null){
					// The progress dialog is closed by NearStoreMapFragment.onResume.
					showProgress(getString(R.string.waiting_str));
					// The title is looked up by this class's name in screenTitles and handed to
					// the map fragment as BUNDLE_KEY_TITLE.
					String title = (String)((HashMap)AppConfig.getInstance().screenTitles).get(this.getClass().getName());
					Bundle args = new Bundle();
					args.putString("BUNDLE_KEY_TITLE", title);
					fragment = new NearStoreMapFragment();
					fragment.setArguments(args);
					nearFragment = fragment;
					ft.add(R.id.frame_container, fragment, "showNear");//添加
				}else{
					ft.show(fragment);//顯示fragment
				}
				break;
			}catch(Exception e){
				break;
			}
		}
		
		// The commit runs even when a lookup threw, so the hides still apply.
		ft.commit();
	}

	@Override
	public final void onClick(View v){
		switch(v.getId()){
			case R.id.list_btn:
			showTab(0);
			nearModePending = false;
			break;
			case R.id.near_btn:
			nearModePending = true;
			showTab(1);
			break;
		}
	}
	
}
