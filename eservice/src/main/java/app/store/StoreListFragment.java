/*
 * Shows a paged store list filtered by town, store type and store name. markActive installs the
 * layout manager and adapter and, like onHiddenChanged when the screen reappears, requests the
 * first page plus the type and town lookup lists. handleApiResult routes each response by its
 * endpoint: the type list refills types, the town list rebuilds towns and drops the town picker,
 * and each store-list page replaces or extends stores before the adapter is notified. loadStores
 * and the page handler share startRow, pageSize, loading and endReached, and each page request
 * carries a QUERY or SCROLL flag that comes back as response.extra.
 */
package app.store;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bank.MultiTypeAdapter;
import app.bank.OrientedLayoutManager;
import app.checkin.ScrollWatcher;
import app.camera.ui.PromptDialog;
import app.data.AccountRecord;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.SelectableOption;
import dispatch.EventDispatcher;
import app.handler2.DelegatingHandler;
import app.locale.AppLanguage;
import app.common.util.AppUtils;
import app.nav.NavigationFragment;
import app.nav.NetworkFragment;
import app.params.LanguageUtil;
import app.util2.DialogUtil;
import app.widget.ItemChoiceListener;
import app.widget.PickerDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen showing a paged list of stores.
 * Allows filtering by city (town) and store type, plus a store-name filter.
 */
public class StoreListFragment extends NavigationFragment {
    // -- state --
    public int townIndex = -1;
    /**
     * Index 0 of both types and towns is an all placeholder, so loadStores filters only for
     * indexes above 0; townIndex starts at -1, which the picker code clamps to 0.
     */
    public int typeIndex = 0;
    // -- views --
    public TextView townLabel;
    public TextView typeLabel;
    // -- lists --
    public ArrayList towns;
    /**
     * Final and refilled in place by each type-list response, with the all-types placeholder
     * first.
     */
    public final ArrayList types = new ArrayList();
    /**
     * Null until the first successful page; replaced with a new list whenever a page arrives while
     * startRow is 1.
     */
    public ArrayList stores = null;
    public MultiTypeAdapter storeAdapter;
    public RecyclerView storeList;
    // -- pagination --
    public int startRow = 1;
    /**
     * This is static, so every instance shares it. It starts at 10, and each instance replaces it
     * with the size of its own first non-empty page.
     */
    public static int pageSize = 10;
    /**
     * Blocks overlapping store-list requests; set by loadStores and cleared only when a
     * getStoreList response reaches handleApiResult, whether it succeeded or not.
     */
    public boolean loading = false;
    /**
     * Only the first non-empty page may overwrite pageSize; nothing in this class sets this back
     * to true.
     */
    public boolean firstPage = true;
    /**
     * Set after an empty SCROLL page or a failed non-SCROLL load; cleared when the screen is shown
     * again.
     */
    public boolean endReached = false;
    // -- filters --
    public String storeName = "";
    // -- dialogs --
    public PromptDialog filterDialog = null;
    /**
     * Both pickers are built on first click and reused; townPicker is dropped whenever a new town
     * list arrives.
     */
    public PickerDialog townPicker;
    public PickerDialog typePicker;
    // -- selection listener for the town and type pickers --
    public final DelegatingHandler clickListener = new DelegatingHandler(this, 7);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is discarded; this fragment's own layout is inflated and returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.store_list, container, false);

        setScreenTitle(getString(R.string.store_store_list_text));

        // type filter button
        RelativeLayout typeBtn = root.findViewById(R.id.typeButton);
        this.typeLabel = root.findViewById(R.id.typeLabel);
        // The fragment handles clicks for all three buttons itself; onClick tells them apart by
        // view id.
        typeBtn.setOnClickListener(this);

        // town filter button
        RelativeLayout townBtn = root.findViewById(R.id.townButton);
        this.townLabel = root.findViewById(R.id.townLabel);
        townBtn.setOnClickListener(this);

        // search button - opens the store-name filter dialog
        ImageView searchBtn = root.findViewById(R.id.searchButton);
        searchBtn.setOnClickListener(this);

        // scroll listener for loading further pages
        this.storeList = root.findViewById(R.id.storeList);
        // storeList is assigned here, so markActive, which sets its layout manager and adapter,
        // must run after this method.
        this.storeList.addOnScrollListener(new ScrollWatcher(this, 3));

        setToolbarLogoVisible(false);
        return root;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Coming back into view restarts paging: with startRow at 1 the next page replaces the
        // list instead of appending. If a store request is still running, loadStores returns at
        // its loading guard, so only the reset takes effect.
        if (!hidden) {
            setToolbarMenuVisible(true);
            setScreenTitle(getString(R.string.store_store_list_text));
            setToolbarBackVisible(false);

            startRow = 1;
            endReached = false;
            loadStores("QUERY");

            // request the store type list
            androidx.fragment.app.FragmentActivity ctx = getActivity();
            String langCode = AppLanguage.savedLanguage().code;
            JSONObject reqObj = new JSONObject();
            // A failed put is only printed; the request is still sent with whatever fields were
            // added.
            try {
                reqObj.put("type", "0");
                reqObj.put("langCode", langCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runNetworkTask(AppUtils.createRequest(ctx, "STORE/getStoreTypeList", reqObj, true));

            // request the town list
            runNetworkTask(AppUtils.createRequest(
                    getActivity(), "STORE/getStoreTownList", LanguageUtil.buildLangParams(AppLanguage.savedLanguage().code), true));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Dismisses any progress indicator still shown when the fragment resumes.
        dismissProgress();
    }

    /**
     * Builds one getStoreList request from the current page position and filters. updateFlag must
     * not be null, since it is compared with equals, and it comes back as response.extra to tell a
     * fresh query from a scroll load.
     */
    public final void loadStores(String updateFlag) {
        if (loading) return;
        loading = true;

        androidx.fragment.app.FragmentActivity ctx = this.getActivity();

        Integer page = this.startRow;
        Integer limit = StoreListFragment.pageSize;

        // resolve selected town by current index, empty for "all"
        String townId = "";
        // towns is null until the town list arrives, and index 0 is the all-towns placeholder, so
        // either case sends an empty townId. Example: townIndex 3 sends the id of the third real
        // town.
        if (towns != null && townIndex > 0) {
            townId = ((SelectableOption) towns.get(townIndex)).getId();
        }

        // resolve selected type by current index, empty for "all"
        String typeId = "";
        // Same rule for types: typeIndex 0 sends an empty typeId.
        if (types != null && typeIndex > 0) {
            typeId = ((SelectableOption) types.get(typeIndex)).getId();
        }

        String langCode = AppLanguage.savedLanguage().code;
        String nameFilter = storeName;

        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("type", "storepage");
            // startRowNo is 1-based; with pageSize 10 the third page sends 21.
            reqObj.put("startRowNo", page);
            reqObj.put("returnRow", limit);
            reqObj.put("townId", townId);
            reqObj.put("typeId", typeId);
            reqObj.put("langCode", langCode);
            reqObj.put("storeName", nameFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // the flag is passed back with the response; scroll loads run without the blocking indicator
        runNetworkTask(AppUtils.createRequestWithExtra(
                ctx, "STORE/getStoreList", reqObj, !updateFlag.equals("SCROLL"), updateFlag));
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.searchButton) {
            // The name filter dialog is built once and kept for later clicks.
            if (filterDialog == null) {
                filterDialog = new PromptDialog(this.requireContext(), new EventDispatcher(this, 6));
            }
            DialogUtil.styleDialog(filterDialog, 2131165426);
        } else if (view.getId() == R.id.typeButton) {
            int idx = typeIndex;
            // Negative indexes are clamped to the placeholder at position 0.
            if (idx < 0) idx = 0;
            // reuse the existing picker dialog
            if (typePicker == null) {
                Context ctx = this.requireContext();
                String title = this.requireContext().getString(R.string.store_select_store_type);
                ItemChoiceListener handler = (ItemChoiceListener) clickListener;
                typePicker = new PickerDialog(ctx, title, types, idx, handler, 2);
            } else {
                // A reused picker only gets its selection moved to the current index.
                typePicker.selectedIndex = idx;
            }

            DialogUtil.showAndTrack(typePicker);
        } else if (view.getId() == R.id.townButton) {
            int idx = townIndex;
            // townIndex starts at -1, so the first opening selects the all-towns placeholder.
            if (idx < 0) idx = 0;
            // reuse the existing picker dialog
            if (townPicker == null) {
                Context ctx = this.requireContext();
                String title = this.requireContext().getString(R.string.store_select_city_town);
                ItemChoiceListener handler = (ItemChoiceListener) clickListener;
                // towns is passed as it is, null if the town list has not arrived yet.
                townPicker = new PickerDialog(ctx, title, towns, idx, handler, 1);
            } else {
                townPicker.selectedIndex = idx;
            }

            DialogUtil.showAndTrack(townPicker);
        }
    }

    @Override
    public final void markActive() {
        super.markActive();

        // setup layout
        storeList.setLayoutManager(new OrientedLayoutManager(1, 8));
        this.storeAdapter = new MultiTypeAdapter(this, this.requireContext());
        storeList.setAdapter(storeAdapter);

        // load initial data
        loadStores("QUERY");

        // request the store type list
        androidx.fragment.app.FragmentActivity ctx = getActivity();
        String langCode = AppLanguage.savedLanguage().code;
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("type", "0");
            reqObj.put("langCode", langCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(ctx, "STORE/getStoreTypeList", reqObj, true));

        // request the town list
        runNetworkTask(AppUtils.createRequest(
                getActivity(), "STORE/getStoreTownList", LanguageUtil.buildLangParams(AppLanguage.savedLanguage().code), true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        // Each handled or unmatched response returns true; any exception, such as a missing JSON
        // key, is printed and returns false.
        super.handleApiResult(response);
        Throwable t;

        // Handles the store type, town and paged store list responses.

        try {
            // Responses are matched to their request by endpoint name, ignoring case.
            if (response.source.compareToIgnoreCase("STORE/getStoreTypeList") == 0) {
                if (response.isSuccess()) {
                    SelectableOption allOpt = new SelectableOption("", getString(R.string.store_select_store_type));
                    // typeIndex is left unchanged, so after a refresh it may point at a different
                    // type or past the end of the list.
                    types.clear();
                    types.add(allOpt);

                    // subtype lists are built but not kept
                    ArrayList subList = new ArrayList();
                    SelectableOption allSub = new SelectableOption("", getString(R.string.store_all_subtypes));
                    subList.add(allSub);

                    // A missing list or subtype array throws, leaving types with the placeholder
                    // and whatever types were added before the failure.
                    JSONArray typeArray = response.body.getJSONArray("list");

                    for (int i = 0; i < typeArray.length(); i++) {
                        JSONObject item = typeArray.getJSONObject(i);
                        String code = item.getString("typeId");
                        String name = item.getString("typeName");
                        SelectableOption opt = new SelectableOption(code, name);
                        types.add(opt);

                        ArrayList subs = new ArrayList();
                        subs.add(allSub);

                        // parse nested subtypes
                        JSONArray subArray = item.getJSONArray("subtype");

                        for (int j = 0; j < subArray.length(); j++) {
                            String scode = subArray.getJSONObject(j).getString("subtypeId");
                            String sname = subArray.getJSONObject(j).getString("subtypeName");
                            SelectableOption sopt = new SelectableOption(scode, sname);
                            subs.add(sopt);
                        }
                    }

                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!response.isForbidden()) {
                    // show error dialog for non-forbidden failures
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        // Reached only for failures that are neither special nor forbidden; an
                        // empty title falls back to a message-only dialog.
                        DialogUtil.showOkDialog(2131820551, this.getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                    }
                }

            } else if (response.source.compareToIgnoreCase("STORE/getStoreTownList") == 0) {
                if (response.isSuccess()) {
                    JSONArray townArray = response.body.getJSONArray("list");
                    // towns is replaced by a new list, not cleared in place, and townIndex is kept
                    // as it was.
                    towns = new ArrayList();
                    // the picker is rebuilt on next open so it shows the new list
                    townPicker = null;
                    // first entry stands for all towns
                    SelectableOption allOpt = new SelectableOption("", getString(R.string.store_select_city_town));
                    towns.add(allOpt);
                    for (int i = 0; i < townArray.length(); i++) {
                        String id = townArray.getJSONObject(i).getString("townId");
                        String name = townArray.getJSONObject(i).getString("townName");
                        SelectableOption opt = new SelectableOption(id, name);
                        towns.add(opt);
                    }
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!response.isForbidden()) {
                    // show error dialog for non-forbidden failures
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820551, this.getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                    }
                }

            } else if (response.source.compareToIgnoreCase("STORE/getStoreList") == 0) {
                // Cleared before the result is checked, so a failed page does not block the next
                // request.
                loading = false;

                if (response.isSuccess()) {
                    AppHomeConfig store = new AppHomeConfig(response.body, 23);

                    // Example: if the first non-empty page holds 8 rows, pageSize becomes 8 for
                    // every instance and the next startRowNo is 9.
                    if (firstPage && store.getListSize() > 0) {
                        StoreListFragment.pageSize = store.getListSize();
                        firstPage = false;
                    }

                    // An empty SCROLL page stops paging and keeps the list. An empty QUERY page
                    // continues below, so with startRow at 1 stores becomes empty, startRow still
                    // advances and the adapter is notified.
                    if (store.getListSize() == 0 && response.extra.equals("SCROLL")) {
                        endReached = true;
                        return true;
                    }

                    // startRow 1 marks a fresh query, so the list is replaced; otherwise the page
                    // is appended.
                    if (stores == null || startRow == 1) {
                        stores = new ArrayList();
                    }

                    for (int i = 0; i < store.getListSize(); i++) {
                        AccountRecord tab = store.getTabAt(i);
                        stores.add(tab);
                    }

                    // Advances by pageSize, not by rows received: with pageSize 10, a 4-row page
                    // still moves startRow from 11 to 21.
                    startRow = startRow + StoreListFragment.pageSize;
                    storeAdapter.notifyDataSetChanged();

                } else if (!response.extra.equals("SCROLL")) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        // show error dialog for non-forbidden failures on initial load
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                        }
                    }

                    endReached = true;
                    // clear list and notify adapter
                    stores = new ArrayList();
                    storeAdapter.notifyDataSetChanged();
                }
            }

            return true;
        } catch (Exception ex) {
            t = ex;
        }

        t.printStackTrace();
        return false;
    }


}
