/*
 * Lists the stores for one vote type and subtype in a two-column grid, paging through
 * VOTE/getActivVoteStoreList, and lets the member filter by town or search name, pick stores and
 * submit them with VOTE/addActivVote. markActive reads the theme and activity id from AppConfig,
 * then requests the vote info, the town list and the first page. Every response comes back through
 * handleApiResult, which branches on res.source. The vote info answer sets voteLimitCnt and calls
 * restoreVoteState, which restores or resets the selection saved in PreferenceStore per subtype
 * and per day. saveSelection writes that selection back, and the submit bar appears only once at
 * least VOTE_BASE_CNT stores are selected.
 */
package app.dorlevel;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.SearchDialog;

import app.session.SessionManager2;

import app.nav.ThemedToolbarFragment;


import app.widget.PickerDialog;


import app.lottery.MultiTypeAdapter;

import app.checkin.ScrollWatcher;

import app.config.AppConfig;

import app.menu.PreferenceStore;

import app.api.ApiClient;

import app.locale.AppLanguage;

import app.common.util.AppUtils;

import app.util2.DialogUtil;

import app.util2.InputTextUtils;

import app.data.AppHomeConfig;

import app.data.ApiResponse2;

import app.data.SelectableOption;

import app.data.JsonWrapper;

import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.FileTypes;

public class StoreVoteFragment extends ThemedToolbarFragment {
	public String typeId, subTypeId;
	public RecyclerView storeList;
	public MultiTypeAdapter storeAdapter;
	public RelativeLayout submitBar;
	/**
	 * Starts at 1 and is reset to 1 for each fresh query; handleApiResult advances it after every
	 * page it appends.
	 */
	public int pageIndex = 1;
	/**
	 * Static, so it is shared by all instances; the first non-empty page replaces the default 10
	 * with that page's item count.
	 */
	public static int pageSize = 10;
	/**
	 * isLoading blocks overlapping list requests until a list result arrives. bNoMore records that
	 * paging reached its end or that a query failed. bIsFirstRound lets only the first non-empty
	 * page reset pageSize.
	 */
	public boolean isLoading = false, bNoMore = false, bIsFirstRound = true;
	public int screenWidth = 0;
	public PickerDialog townPicker;
	/**
	 * Index into allTowns; 0 is the placeholder entry with an empty id, which means no town
	 * filter.
	 */
	public int townSelectedIndex = 0;
	public TextView voteCountLabel, cityNameLabel;
	
	public final ArrayList allTowns = new ArrayList();
	public String searchName = "";
	public SearchDialog searchDialog = null;
	
	public ArrayList colStore = new ArrayList();
	/**
	 * Selected store ids as strings, in the order they are joined into the saved comma list and
	 * into the submitted vote list.
	 */
	public final ArrayList selectedItems = new ArrayList();
	public int themeBg = 0, themeFg = 0;
	/**
	 * The minimum number of selected stores before the submit bar shows and before a submit is
	 * sent.
	 */
	public final int VOTE_BASE_CNT = 3;
	/**
	 * Shown as the second number in the count label; replaced by the vote info's voteLimit, or by
	 * 0 when that value is missing or not a number.
	 */
	public int voteLimitCnt = 1;
	public RelativeLayout headBar;

	
	public final StoreVoteListener actMiscHandler = new StoreVoteListener(this, 28);
	
	
	@Override //Fragment
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Without arguments, typeId and subTypeId stay null, and the saved selection key then ends
		// in "null".
		BaseBundle bundle = this.getArguments();
		if (bundle != null) {
			typeId = bundle.getString("typeId", "");
			subTypeId = bundle.getString("subTypeId", "");
			setScreenTitle(pageKey = bundle.getString("BUNDLE_KEY_TITLE", ""));
		}
		setToolbarMenuVisible(false);
		setToolbarLeftBackIcon(Color.parseColor((String) AppConfig.getInstance().primaryFontColor));
		setToolbarLeftButton(1, "");
		View scrLay = inflater.inflate(R.layout.store_list_vote, container, false);
		screenWidth = requireContext().getResources().getDisplayMetrics().widthPixels;
		voteCountLabel = (TextView)scrLay.findViewById(R.id.store_list_vote_selectcnt);
		
		RelativeLayout cityTownBtn = (RelativeLayout)scrLay.findViewById(R.id.store_list_vote_cityisland);
		cityTownBtn.setOnClickListener(this);
		cityNameLabel = (TextView)scrLay.findViewById(R.id.store_list_vote_location);
		
		TextView searchBtn = (TextView)scrLay.findViewById(R.id.store_list_vote_search);
		searchBtn.setOnClickListener(this);
		
		ImageView keyBtn = (ImageView)scrLay.findViewById(R.id.store_list_vote_quicksearch_btn);
		keyBtn.setOnClickListener(this);
		
		storeAdapter = new MultiTypeAdapter(this, this.requireContext());
		storeList = (RecyclerView)scrLay.findViewById(R.id.store_list);
		storeList.setAdapter(storeAdapter);
		GridLayoutManager _gridLayout = new GridLayoutManager(requireContext(), 2);
		storeList.setLayoutManager(_gridLayout);
		storeList.addOnScrollListener(new ScrollWatcher(this, 6));
		
		
		headBar = (RelativeLayout)scrLay.findViewById(R.id.store_list_vote_head);
		submitBar = (RelativeLayout)scrLay.findViewById(R.id.store_list_vote_submit_bar);
		// Hidden until a restored or saved selection reaches VOTE_BASE_CNT.
		submitBar.setVisibility(View.GONE);
		submitBar.setOnClickListener(this);
		
		return scrLay;
	}
	
	
	@Override
	public final void onHiddenChanged(boolean bHidden) {
		super.onHiddenChanged(bHidden);
		if (!bHidden) {
			setToolbarMenuVisible(false);
			setScreenTitle(getString(R.string.store_type_btn_vote));
			setToolbarLeftButton(1, "");
		}
	}
	
	
	public final void restoreVoteState() {
		//on a new day, store today's date
		final SimpleDateFormat dfmt = new SimpleDateFormat("yyyyMMdd");
		final String todayStr = dfmt.format(new Date());
		final String voteDate = PreferenceStore.getInstance().getString("ACTIV_VOTE_DATE");
		if (!todayStr.equals(voteDate)) {
			PreferenceStore.getInstance().putString("ACTIV_VOTE_DATE", todayStr);
			// Every subtype's saved selection belongs to the earlier day, not only this one's.
			final ArrayList<String> keys;
			// The key set is copied while holding the map's lock, so the loop below writes through
			// a snapshot rather than iterating the live set.
			synchronized (PreferenceStore.getInstance().values) {
				keys = new ArrayList<>(PreferenceStore.getInstance().values.keySet());
			}
			for (String key : keys) {
				if (key.startsWith("VOTE_SUBTYPE_")) PreferenceStore.getInstance().putString(key, "");
			}
			// Writes this subtype's key as empty even if it was not yet present in the map.
			PreferenceStore.getInstance().putString("VOTE_SUBTYPE_" + subTypeId, "");
			PreferenceStore.getInstance().commit();
			voteCountLabel.setText(String.format(getString(R.string.store_list_vote_str1), selectedItems.size(), this.voteLimitCnt));
			if (selectedItems.size() >= VOTE_BASE_CNT) this.submitBar.setVisibility(View.VISIBLE);
			else this.submitBar.setVisibility(View.GONE);
		}
		else {
			//restore previous selection
			final String pkey = "VOTE_SUBTYPE_" + subTypeId;
			final String selStr = PreferenceStore.getInstance().getString(pkey);
			// Rebuilds the list from the comma-joined string that saveSelection writes; a blank
			// value leaves the list empty. Example: "a,b,c" gives three ids, which is enough to
			// show the submit bar.
			selectedItems.clear();
			if (InputTextUtils.isNotBlank(selStr)) {
				String[] strAry = selStr.split(",");
				for (String s : strAry) {
					selectedItems.add(s);
				}
			}
			voteCountLabel.setText(String.format(getString(R.string.store_list_vote_str1), selectedItems.size(), this.voteLimitCnt));
			if (selectedItems.size() >= VOTE_BASE_CNT) this.submitBar.setVisibility(View.VISIBLE);
			else this.submitBar.setVisibility(View.GONE);
		}
	}
	
	
	public final void loadStores(final String src) {
		// Only one page request is pending at a time. src is passed as the request's extra, and
		// handleApiResult compares res.extra with "SCROLL" and "QUERY" to decide how the page is
		// merged. The boolean flag is false only for SCROLL.
		if (this.isLoading) return;
		this.isLoading = true;
		String _townId = "";
		// Town index 0 sends an empty town id, so no town filter is applied.
		if (allTowns != null && townSelectedIndex > 0) 
			_townId = ((SelectableOption)allTowns.get(townSelectedIndex)).getId();
		runNetworkTask(AppUtils.createRequestWithExtra(
				getActivity(),
				"VOTE/getActivVoteStoreList",
				FileTypes.buildVoteStoreListJson("storepage", activId, pageIndex, pageSize, _townId, typeId, subTypeId, AppLanguage.savedLanguage().code, searchName, "N"),
				src.equals("SCROLL") ? false : true,
				src));
	}
	
	
	@Override
	public final void onClick(View ui) {
		StoreVoteListener evt = null;
		switch(ui.getId()) {
			case R.id.store_list_vote_search: //reset filters and reload
				// Resets the town to the placeholder, paging to the first page and the search
				// text, then reloads as QUERY so the old list is replaced rather than extended.
				townSelectedIndex = 0;
				pageIndex = 1;
				cityNameLabel.setText(getString(R.string.store_list_keyword_hint));
				this.searchName = "";
				if (searchDialog != null) ((EditText) searchDialog.searchInput).setText("");
				bNoMore = false;
				storeList.scrollToPosition(0);
				loadStores("QUERY");
				break;
			case R.id.store_list_vote_cityisland:
				// The picker is built once from allTowns; later taps only move its selection to
				// the current index.
				if (this.townPicker == null) {
					String title = requireContext().getString(R.string.area_name_str1);
					townPicker = new PickerDialog(this.requireContext(), title, this.allTowns, this.townSelectedIndex, this.actMiscHandler, 1);
				}
				else {
					townPicker.selectedIndex = this.townSelectedIndex;
				}
				DialogUtil.showAndTrack(townPicker);
				break;
			case R.id.store_list_vote_quicksearch_btn:
				// The search dialog is created once and styled again on every tap.
				if (this.searchDialog == null) {
					evt = new StoreVoteListener(this, 13);
					this.searchDialog = new SearchDialog(this.requireContext(), evt);
				}
				DialogUtil.styleDialog(this.searchDialog, 2131165426);
				break;
			case R.id.store_list_vote_submit_bar:
				// With fewer than VOTE_BASE_CNT selections, nothing is sent.
				if (selectedItems == null || selectedItems.size() < VOTE_BASE_CNT) break;
				final String resId = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
				final JSONArray ary = new JSONArray();
				// Each selected id becomes one entry carrying the same typeId and subtypeId.
				// Example: three ids give a list of three objects that differ only in storeId.
				for (int i = 0; i < selectedItems.size(); i++) {
					final JSONObject obj = new JSONObject();
					final String e1 = (String)selectedItems.get(i);
					try { obj.put("storeId", e1); } catch (JSONException e) { e.printStackTrace(); }
					final String target = this.typeId;
					try { obj.put("typeId", target); } catch (JSONException e) { e.printStackTrace(); }
					final String et = subTypeId;
					try { obj.put("subtypeId", et); } catch (JSONException e) { e.printStackTrace(); }
					ary.put(obj);
				}
				final JSONObject req = new JSONObject();
				// If filling the request throws, only the trace is printed and the request is
				// still sent.
				try {
					req.put("target", activId);
					req.put("memberUuid", resId);
					req.put("langCode", AppLanguage.savedLanguage().code);
					req.put("list", ary);
				} catch (Exception e) {
					e.printStackTrace();
				}
				runNetworkTask(AppUtils.createRequest(
						getActivity(),
						"VOTE/addActivVote",
						req,
						true));
				break;
			default:
				break;
		}
	}
	
	
	@Override
	public final void markActive() {
		super.markActive();
		// With the feature off, no theme is applied and no request is sent, so the list stays
		// empty.
		if (!AppConfig.getInstance().isFeatureEnabled()) {
			return;
		}
		themeBg = Color.parseColor((String) AppConfig.getInstance().primaryColor);
		themeFg = Color.parseColor((String) AppConfig.getInstance().secondaryColor);
		// activId must be set before getVoteInfo and loadStores build their requests, because both
		// include it.
		activId = (String) AppConfig.getInstance().target;
		headBar.setBackgroundColor(themeBg);
		submitBar.setBackgroundColor(themeBg);
		
		final JSONObject req = new JSONObject();
		try {
			req.put("target", activId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		runNetworkTask(AppUtils.createRequest(
				getActivity(),
				"VOTE/getVoteInfo",
				req,
				true));
		runNetworkTask(AppUtils.createRequest(
				getActivity(),
				"STORE/getStoreTownList",
				ApiClient.languageParams(AppLanguage.savedLanguage().code),
				true));
		// Paging restarts at 1; loadStores still does nothing if an earlier list request is
		// pending.
		pageIndex = 1;
		loadStores("QUERY");
	}
	
	
	@Override
	public final boolean handleApiResult(ApiResponse2 res) {
		super.handleApiResult(res);
		try {
			if (res.source.compareToIgnoreCase("STORE/getStoreTownList") == 0) {
				if (!res.isSuccess()) {
					if (res.isSpecialStatus()) {
						notifyHostUpdate();
					}
					else if (!res.isForbidden()) {
						if (TextUtils.isEmpty(res.errorTitle)) DialogUtil.showOkDialog(2131820548, this.getActivity(), res.errorMessage);
						else DialogUtil.showMessageDialog(this.getActivity(), res.errorTitle, res.errorMessage, 2131820548);
					}	
					return true;
				}
				// A missing list throws and is caught by the outer handler, which returns false.
				final JSONArray list = res.body.getJSONArray("list");
				try {
					// The town list is rebuilt from scratch with the placeholder first, so index 0
					// always means no town filter. A malformed entry stops the loop and returns
					// false, keeping the towns read so far.
					this.allTowns.clear();
					this.allTowns.add(new SelectableOption("", getString(R.string.store_list_keyword_hint)));
					for (int i = 0; i < list.length(); i++) {
						final String townId = list.getJSONObject(i).getString("townId");
						final String townName = list.getJSONObject(i).getString("townName");
						this.allTowns.add(new SelectableOption(townId, townName));
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			else if (res.source.compareToIgnoreCase("VOTE/getActivVoteStoreList") == 0) {
				// Cleared before any other check, so even a failed or empty result lets the next
				// load through.
				isLoading = false;
				
				if (!res.isSuccess()) {
					// Scroll failures are silent. A failed query or first load shows the error,
					// empties the list, marks that there are no more pages and clears the search
					// text.
					if (!res.extra.equals("SCROLL")) {
						if (res.isSpecialStatus()) {
							notifyHostUpdate();
						}
						else if (!res.isForbidden()) {
							if (TextUtils.isEmpty(res.errorTitle)) DialogUtil.showOkDialog(2131820548, this.getActivity(), res.errorMessage);
							else DialogUtil.showMessageDialog(this.getActivity(), res.errorTitle, res.errorMessage, 2131820548);
						}
						this.bNoMore = true;
						this.colStore.clear();
						storeAdapter.notifyDataSetChanged();
						this.searchName = "";
						if (this.searchDialog != null) ((EditText) this.searchDialog.searchInput).setText("");
					}
					return true;
				}
				
				final AppHomeConfig storeCfg = new AppHomeConfig(res.body, 23);
				// Example: if the first non-empty page holds 8 stores, pageSize becomes 8 for all
				// later requests.
				if (bIsFirstRound && storeCfg.getListSize() > 0) {
					pageSize = storeCfg.getListSize(); //update check boundary
					bIsFirstRound = false;
				}
				// An empty page from scrolling ends paging without touching the list.
				if (storeCfg.getListSize() == 0 && "SCROLL".equals(res.extra)) {
					this.bNoMore = true;
					return true;
				}
				// A first-page or QUERY result replaces the list; other results append to it.
				if (this.colStore == null || pageIndex == 1) this.colStore = new ArrayList();
				if ("QUERY".equals(res.extra)) {
					this.colStore.clear();
				}
				for (int i = 0; i < storeCfg.getListSize(); i++) {
					this.colStore.add(storeCfg.getTabAt(i));
				}
				// With pageSize 10, pageIndex goes from 1 to 11 after the first page.
				pageIndex += pageSize;
				storeAdapter.notifyDataSetChanged();
			}
			else if (res.source.compareToIgnoreCase("VOTE/addActivVote") == 0) {
				if (!res.isSuccess()) {
					if (res.isSpecialStatus()) {
						notifyHostUpdate();
					}
					else if (!res.isForbidden()) {
						if (TextUtils.isEmpty(res.errorTitle)) DialogUtil.showOkDialog(2131820548, this.getActivity(), res.errorMessage);
						else DialogUtil.showMessageDialog(this.getActivity(), res.errorTitle, res.errorMessage, 2131820548);
					}	
					return true;
				}
				// On success, the response's errorMessage text is what the OK dialog shows.
				DialogUtil.showOkDialog(2131820551, this.getActivity(), res.errorMessage);
				
				hideHostLoading();
			}
			else if (res.source.compareToIgnoreCase("VOTE/getVoteInfo") == 0) {
				if (!res.isSuccess()) {
					if (res.isSpecialStatus()) {
						notifyHostUpdate();
					}
					else if (!res.isForbidden()) {
						if (TextUtils.isEmpty(res.errorTitle)) DialogUtil.showOkDialog(2131820548, this.getActivity(), res.errorMessage);
						else DialogUtil.showMessageDialog(this.getActivity(), res.errorTitle, res.errorMessage, 2131820548);
					}	
					return true;
				}
				
				final JSONObject resObj = res.body;
				// Example: a voteLimit of "5" gives 5; a missing, null, empty or non-numeric value
				// gives 0.
				final String cnt = (resObj == null || resObj.isNull("voteLimit")) ? null : resObj.optString("voteLimit", "");
				int limit = 0;
				if (!TextUtils.isEmpty(cnt)) {
					try { limit = Integer.parseInt(cnt); }
					catch (Exception e) { e.printStackTrace(); }
				}
				this.voteLimitCnt = limit;
				final String s = (resObj == null || resObj.isNull("voteStart")) ? null : resObj.optString("voteStart", "");
				final String strE = (resObj == null || resObj.isNull("voteEnd")) ? null : resObj.optString("voteEnd", "");
				
				// Runs after voteLimitCnt is set, so the restored count label shows the new limit.
				restoreVoteState();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	/**
	 * Stores the selection comma-joined under the subtype's key, so [a, b] becomes "a,b". It then
	 * updates the count label and shows the submit bar at VOTE_BASE_CNT or more selections, the
	 * same rule restoreVoteState applies.
	 */
	public static void saveSelection(StoreVoteFragment sv) {
		if (sv.selectedItems != null) {
			String pkey = "VOTE_SUBTYPE_" + sv.subTypeId;
			String jstr = String.join(",", sv.selectedItems);
			PreferenceStore.getInstance().putString(pkey, jstr);
			sv.voteCountLabel.setText(String.format(sv.getString(R.string.store_list_vote_str1), sv.selectedItems.size(), sv.voteLimitCnt));
			
			if (sv.selectedItems.size() >= sv.VOTE_BASE_CNT) sv.submitBar.setVisibility(View.VISIBLE);
			else sv.submitBar.setVisibility(View.GONE);
		}
	}
}
