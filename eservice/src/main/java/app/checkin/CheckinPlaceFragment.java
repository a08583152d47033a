/*
 * Shows a paged list of check-in places for one activity, filtered by a town picker and a search
 * keyword. markActive sets up the RecyclerView and adapter. When the config feature is on, it also
 * sends the first QUERY place request and the town-list request, and handleApiResult routes both
 * replies by source name. Paging state (nextOffset, loading, endReached, pageSize) is shared with
 * ScrollWatcher kind 0, which calls loadPlaces("SCROLL") near the list's end. The tag QUERY or
 * SCROLL goes out as the request's extra and comes back in result.extra, where it decides how a
 * reply is merged or reported.
 */
package app.checkin;

import app.bank.MultiTypeAdapter;
import app.bank.SearchDialog;

import app.nav.DrawerBaseActivity;
import app.nav.ThemedToolbarFragment;

import app.widget.ItemSelectListener;
import app.widget.PickerDialog;

import app.data.AppHomeConfig;
import app.data.ApiResponse2;
import app.data.DepositRecord;
import app.data.SelectableOption;

import app.handler2.DelegatingHandler;
import app.dispatch.SwitchingCallback;
import app.util2.DialogUtil;
import app.common.util.AppUtils;
import app.locale.AppLanguage;

import app.config.AppConfig;
import app.api.ApiClient;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckinPlaceFragment extends ThemedToolbarFragment {
    /**
     * Index into townList of the chosen town; 0 is the placeholder entry, for which loadPlaces
     * sends an empty town id.
     */
    public int townIndex = 0;
    /**
     * Rebuilt on each successful town reply: a placeholder with empty id at index 0, then one
     * option per returned town in reply order.
     */
    public final ArrayList<SelectableOption> townList = new ArrayList<>();
    /**
     * Can hold null entries, one for each reply item that is not a JSON object.
     */
    public ArrayList<DepositRecord> placeList = new ArrayList<>();
    /**
     * Starting offset sent with the next place request; it begins at 1 and grows by pageSize after
     * each successful page, so with pageSize 10 it goes 1, 11, 21.
     */
    public int nextOffset = 1;
    /**
     * Set true by loadPlaces and back to false on any place-list reply, success or failure, so
     * this fragment keeps at most one place request outstanding.
     */
    public boolean loading = false;
    public boolean firstLoad = true;
    /**
     * Read by ScrollWatcher to stop scroll paging; set true by a failed non-scroll reply or by an
     * empty SCROLL page.
     */
    public boolean endReached = false;
    public TextView headerText;
    /**
     * Static, so every instance shares it, and ScrollWatcher kind 0 reads it. The first successful
     * response's list size replaces it once, only when it is not below the size requested.
     */
    public static int pageSize = 10;
    public RecyclerView recyclerView;
    public MultiTypeAdapter placeAdapter;
    public PickerDialog townDialog;
    public LinearLayout containerLayout;
    /**
     * Search text sent with every place request; reset to empty when a non-scroll request fails.
     */
    public String keyword = "";
    public SearchDialog searchDialog = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only finds views and attaches listeners; the layout manager and adapter are set later in
        // markActive, so the list stays empty until then.
        View rootView = inflater.inflate(2131427472, container, false);
        containerLayout = (LinearLayout) rootView.findViewById(2131231372);
        RelativeLayout town_layout = (RelativeLayout) rootView.findViewById(2131231559);
        // The town row and the search button both send clicks to this fragment's onClick, which
        // tells them apart by view id.
        town_layout.setOnClickListener(this);
        headerText = (TextView) rootView.findViewById(2131231826);

        // 搜尋按鈕
        ImageView search_btn = (ImageView) rootView.findViewById(2131231237);
        search_btn.setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(2131231652);

        // 滾動式換頁監聽
        recyclerView.addOnScrollListener(new ScrollWatcher(this, 0));
        return rootView;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again; the host must be a
        // DrawerBaseActivity, and the toolbar loses its left button and logo.
        if (!hidden) {
            ((DrawerBaseActivity)getActivity()).selectBottomItem(2131231457);
            setToolbarLeftButton(-1, "");
            setToolbarLogoVisible(false);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case 2131231237:
            // The dialog is built once and then reused, so its callback and typed text survive
            // between openings; only the styling call runs on every click.
            if (searchDialog == null) {
                SwitchingCallback callback = new SwitchingCallback(this, 17);
                String title = getString(2131755490);
                String warning = getString(2131755489);
                SearchDialog dialog = new SearchDialog(requireContext(), 1);
                dialog.callback = callback;
                dialog.title = title;
                dialog.warning = warning;
                searchDialog = dialog;
            }
            DialogUtil.styleDialog(searchDialog, 2131165426);
            break;

        case 2131231559:
            // The picker is built on the first tap with the current townList; later taps reuse it
            // and copy townIndex into it, so the highlighted entry matches the current choice.
            if (townDialog == null) {
                townDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(2131756392), this.townList, this.townIndex, (ItemSelectListener)this.pickListener, 1);
            }
            else {
                townDialog.selectedIndex = this.townIndex;
            }
            DialogUtil.showAndTrack(this.townDialog);
            break;
        }
    }

    public final DelegatingHandler pickListener = new DelegatingHandler(this, 5);

    @Override
    public final void markActive() {
        super.markActive();
        // Orientation 1 with reverseLayout false gives a top-to-bottom list; ScrollWatcher casts
        // this manager to LinearLayoutManager, so it must stay one.
        recyclerView.setLayoutManager(new LinearLayoutManager(null, 1, false));
        placeAdapter = new MultiTypeAdapter(this, requireContext());
        recyclerView.setAdapter(this.placeAdapter);
        // With the feature off, no request is made and the list stays empty; Color.parseColor
        // throws IllegalArgumentException if primaryColor cannot be parsed.
        if (AppConfig.getInstance().isFeatureEnabled()) {
            this.activId = (String)AppConfig.getInstance().target;
            containerLayout.setBackgroundColor(Color.parseColor((String)AppConfig.getInstance().primaryColor));
            this.loadPlaces("QUERY");
            runNetworkTask(AppUtils.createRequest(getActivity(), "STORE/getStoreTownList", ApiClient.languageParams(AppLanguage.savedLanguage().code), true));
        }
    }

    /**
     * While a request is outstanding, a second call returns at once and is dropped, not queued.
     */
    public final void loadPlaces(final String update) {
        if (loading) {
            return;
        }
        loading = true;
        String town = "";
        // Index 0 is the placeholder, so no town filter is sent; for townIndex 2 the id of
        // townList's third entry is sent.
        if (townList != null && townIndex > 0) {
            town = townList.get(townIndex).getId();
        }
        JSONObject body = PlaceListParams.build(this.activId, "storepage", this.nextOffset, pageSize, town, AppLanguage.savedLanguage().code, keyword);
        // The boolean argument is true for every tag except SCROLL.
        this.runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "CHECKIN/getActivPlaceList", body, !update.equals("SCROLL"), update));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result) {
        // After super, routing is on result.source compared case-insensitively; replies from other
        // sources fall through and return true.
        super.handleApiResult(result);
        try {
            if (result.source.compareToIgnoreCase("STORE/getStoreTownList") == 0) {
                // A special status hands off to notifyHostUpdate, a forbidden status shows
                // nothing, and any other error shows a dialog, with a title only if one was given.
                if (!result.isSuccess()) {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    }
                    else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, getActivity(), result.errorMessage);
                        }
                        else {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, 2131820548);
                        }
                    }
                }
                else {
                    JSONArray jcontactArray = result.body.getJSONArray("list");
                    // The list is replaced, not appended to; a missing townId or townName throws
                    // JSONException, which leaves the list partly filled and returns false.
                    this.townList.clear();
                    this.townList.add(new SelectableOption("", getString(2131756392)));
                    for (int cti = 0; cti < jcontactArray.length(); ++cti) {
                        String id = jcontactArray.getJSONObject(cti).getString("townId");
                        String value = jcontactArray.getJSONObject(cti).getString("townName");
                        SelectableOption opt = new SelectableOption(id, value);
                        this.townList.add(opt);
                    }
                }
            }
            else if (result.source.compareToIgnoreCase("CHECKIN/getActivPlaceList") == 0) {
                // Cleared before the success check, so a failed request does not block later
                // loadPlaces calls.
                this.loading = false;
                if (!result.isSuccess()) {
                    // A failed SCROLL page is silent and leaves the list as it is; any other
                    // failure also empties the list, stops scroll paging and clears the keyword
                    // and search box.
                    if (!result.extra.equals("SCROLL")) {
                        if (result.isSpecialStatus()) {
                            notifyHostUpdate();
                        }
                        else if (!result.isForbidden()) {
                            if (TextUtils.isEmpty(result.errorTitle)) {
                                DialogUtil.showOkDialog(2131820548, getActivity(), result.errorMessage);
                            }
                            else {
                                DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, 2131820548);
                            }
                        }
                        endReached = true;
                        placeList.clear();
                        placeAdapter.notifyDataSetChanged();
                        keyword = "";
                        if (searchDialog != null) {
                            ((EditText)searchDialog.searchInput).setText("");
                        }
                    }
                }
                else {
                    AppHomeConfig appHomeConfig = new AppHomeConfig(result.body, 24);
                    if (firstLoad) {
                        // Only the first reply can change pageSize, and only upward: with pageSize
                        // 10, a first page of 20 items sets it to 20, while 6 items leave it at
                        // 10.
                        if (appHomeConfig.getListSize() >= CheckinPlaceFragment.pageSize) {
                            CheckinPlaceFragment.pageSize = appHomeConfig.getListSize();
                        }
                        firstLoad = false;
                    }
                    // An empty SCROLL page returns before nextOffset moves; an empty QUERY page
                    // still runs on and clears the list.
                    if (appHomeConfig.getListSize() == 0 && "SCROLL".equals(result.extra)) {
                        endReached = true;
                        return true;
                    }
                    // Offset 1 marks a first page and starts a new list; a QUERY reply also clears
                    // whatever list is there, while SCROLL replies append.
                    if (placeList == null || nextOffset == 1) {
                        placeList = new ArrayList<>();
                    }
                    if ("QUERY".equals(result.extra)) {
                        placeList.clear();
                    }
                    for (int j = 0; j < appHomeConfig.getListSize(); ++j) {
                        JSONArray array = appHomeConfig.getList();
                        DepositRecord record = null;
                        // An out-of-range index or a non-object item gives a null record, which is
                        // still added, so placeList grows by exactly getListSize.
                        if (j >= 0 && array != null && j < array.length()) {
                            JSONObject object = array.optJSONObject(j);
                            if (object != null) {
                                record = new DepositRecord(object, 0);
                            }
                        }
                        placeList.add(record);
                    }
                    // Grows by pageSize, not by the items received: from 11 with pageSize 10 it
                    // goes to 21 even if the page held 4 items.
                    nextOffset += CheckinPlaceFragment.pageSize;
                    placeAdapter.notifyDataSetChanged();
                }
            }
        }
        catch (Exception ex) {
            // Any exception, JSON errors included, is logged and returns false; every other path,
            // including the early empty-SCROLL return, returns true.
            ex.printStackTrace();
            return false;
        }
        return true;
    }


}
