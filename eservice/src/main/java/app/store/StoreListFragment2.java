/*
 * Lists stores page by page in a random order that the server supplies, with town, type and
 * subtype pickers, a take-part checkbox and a name search as filters. markActive creates the list
 * and adapter and sends three requests: the random page order for the current filters, the type
 * list and the town list. When the random order arrives, handleApiResult stores it and calls
 * loadStoreList("QUERY") for the first page. Later loads tagged "SCROLL" take the next page number
 * from that order and append to the list. Filter changes such as the checkbox restart the sequence
 * through loadRandomStores. Entry 0 of each picker list is an "all" option that sends an empty id.
 */
package app.store;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.ActionRouter;
import app.bank.MultiTypeAdapter;
import app.bank.OrientedLayoutManager;
import app.camera.ui.PromptDialog;
import app.checkin.ScrollWatcher;
import app.common.util.AppUtils;
import app.data.AccountRecord;
import app.data.AppHomeConfig;
import app.data.ApiResponse2;
import app.data.SelectableOption;
import app.dispatch.SwitchingCallback;
import app.locale.AppLanguage;
import app.nav.DetailFragment;
import app.util2.DialogUtil;
import app.widget.PickerDialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreListFragment2 extends DetailFragment {

    //Store List
    public static int pageSize = 10;
    /**
     * 0 selects the "all" entry, and then no town id is sent.
     */
    public int townIndex = 0;
    public TextView townLabel, typeLabel, subtypeLabel;
    public final ArrayList townItems = new ArrayList();
    public PickerDialog townPicker;
    public int typeIndex = 0;
    public final ArrayList typeItems = new ArrayList();
    public PickerDialog typePicker;
    public int subtypeIndex = 0;
    public final ArrayList subtypeItems = new ArrayList();
    public PickerDialog subtypePicker;
    public CheckBox takePartCheck;

    public RecyclerView storeList;
    public final ArrayList storeItems = new ArrayList();
    public MultiTypeAdapter storeAdapter;
    public PromptDialog searchDialog;
    /**
     * loading holds back scroll loads while a list request is in flight. endReached is set when a
     * scroll page comes back empty or a non-scroll load fails.
     */
    public boolean loading = false, firstLoad = true, endReached = false;
    /**
     * takePart holds "Y" or "N" and is set by the checkbox handler. storeNameFilter is cleared by
     * that handler and when a non-scroll list load fails.
     */
    public String storeNameFilter = "", takePart = "N";
    /**
     * Position of the next page to take from randomOrder. It is -1 when the server sent no order,
     * which makes loadStoreList do nothing.
     */
    public int randomIndex = 0;
    /**
     * Page numbers as strings, in the order the server returned them.
     */
    public final ArrayList randomOrder = new ArrayList();
    /**
     * Shared by all three pickers, each created with its own number (1, 2, 3) in onClick.
     */
    public final ActionRouter selectionListener = new ActionRouter(this, 5);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setScreenTitle(getString(R.string.bbq_store_list_title));
        setToolbarLeftButton(-1,"");
        setToolbarLogoVisible(false);
        setLoadingVisible(true);
        setToolbarExtraVisible(true);
        setToolbarNotifyButton();
        View rootView = inflater.inflate(R.layout.fragment_store_list, container, false);
        //Tool Bar
        RelativeLayout townLayout = rootView.findViewById(R.id.zbl_town_layout);
        townLayout.setOnClickListener(this);
        townLabel = rootView.findViewById(R.id.zbl_town_label);
        RelativeLayout typeLayout = rootView.findViewById(R.id.zbl_type_layout);
        typeLayout.setOnClickListener(this);
        typeLabel = rootView.findViewById(R.id.zbl_type_label);
        RelativeLayout subtypeLayout = rootView.findViewById(R.id.zbl_subtype_layout);
        subtypeLayout.setOnClickListener(this);
        subtypeLabel = rootView.findViewById(R.id.zbl_subtype_label);
        takePartCheck = rootView.findViewById(R.id.zbl_take_part_checkbox);
        takePartCheck.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        // Kind 0 of CheckedChangeHandler writes takePart on this fragment and calls
        // loadRandomStores.
        takePartCheck.setOnCheckedChangeListener(new CheckedChangeHandler(0, this));

        ImageView search = rootView.findViewById(R.id.zbl_search_button);
        search.setOnClickListener(this);

        //StoreList
        storeList = rootView.findViewById(R.id.zbl_list);
        storeList.addOnScrollListener(new ScrollWatcher(this, 1));

        return rootView;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // When shown again, this applies the same toolbar setup that onCreateView did.
        if (!hidden) {
            setScreenTitle(getString(R.string.bbq_store_list_title));
            setToolbarLeftButton(-1,"");
            setToolbarLogoVisible(false);
            setLoadingVisible(true);
            setToolbarExtraVisible(true);
            setToolbarNotifyButton();
        }
    }

    /**
     * Asks for the next page in the random order and uses up one entry per request. For example,
     * with order ["3","1","2"] and randomIndex 0 it sends page "3" and moves to 1; after three
     * calls randomIndex equals the size and further calls send nothing. While a load is in flight
     * only a "QUERY" goes through, so scroll loads cannot overlap but a new query can.
     */
    public final void loadStoreList(String loadingCode) {
        if (randomIndex > -1 && randomIndex < randomOrder.size()) {
            if (!loading || "QUERY".equals(loadingCode)) {
                String pageNumber = (String) randomOrder.get(randomIndex);
                randomIndex++;
                // Set before sending, and cleared first thing in the getBBQStoreList branch of
                // handleApiResult, whether the reply succeeded or failed.
                loading = true;
                String townId = "";
                // Index 0 is the "all" placeholder, so only a later entry supplies a real id.
                if (townItems != null && townIndex > 0) {
                    townId = ((SelectableOption) townItems.get(townIndex)).getId();
                }
                String bbqTypeId = "";
                if (typeItems != null && typeIndex > 0) {
                    bbqTypeId = ((SelectableOption) typeItems.get(typeIndex)).getId();
                }
                String subtypeId = "";
                if (subtypeItems != null && subtypeIndex > 0) {
                    subtypeId = ((SelectableOption) subtypeItems.get(subtypeIndex)).getId();
                }
                String langCode = AppLanguage.savedLanguage().code;
                String storeName = storeNameFilter;
                String takePart = this.takePart;
                JSONObject params = new JSONObject();
                try {
                    params.put("type", "storepage");
                    params.put("townId", townId);
                    params.put("typeId", bbqTypeId);
                    params.put("subtypeId", subtypeId);
                    params.put("langCode", langCode);
                    params.put("storeName", storeName);
                    params.put("takePart", takePart);
                    params.put("randomOrderPageNumber", pageNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The load code is passed as the request's extra. handleApiResult branches on
                // response.extra for "QUERY" and "SCROLL", and this boolean is false only for
                // scroll loads.
                runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "BBQSTORE/getBBQStoreList", params, !loadingCode.equals("SCROLL"), loadingCode));
            }
        }
    }


    /**
     * Sends the current filters, without type or langCode, to get a new random page order. The
     * reply resets randomOrder and randomIndex and then loads the first page with "QUERY", so
     * every filter change starts the list over.
     */
    public final void loadRandomStores() {
        String townId = "";
        if (townItems != null && townIndex > 0) {
            townId = ((SelectableOption) townItems.get(townIndex)).getId();
        }
        String bbqTypeId = "";
        if (typeItems != null && typeIndex > 0) {
            bbqTypeId = ((SelectableOption) typeItems.get(typeIndex)).getId();
        }
        String subtypeId = "";
        if (subtypeItems != null && subtypeIndex > 0) {
            subtypeId = ((SelectableOption) subtypeItems.get(subtypeIndex)).getId();
        }
        String storeName = storeNameFilter;
        String takePart = this.takePart;
        JSONObject params = new JSONObject();
        try {
            params.put("townId", townId);
            params.put("typeId", bbqTypeId);
            params.put("subtypeId", subtypeId);
            params.put("storeName", storeName);
            params.put("takePart", takePart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(), "BBQSTORE/getBBQStoreListRandomArray", params, true));
    }

    @Override
    public final void onClick(View view) {
        ActionRouter handler = selectionListener;
        switch (view.getId()) {
            case R.id.zbl_town_layout:
                // Each picker is built once with the current list and index. Later taps reuse it
                // and only sync selectedIndex, because the index can change meanwhile, for example
                // when the type list reloads.
                if (townPicker == null) {
                    townPicker = new PickerDialog(requireContext(), requireContext().getString(R.string.bbq_box_town), townItems, townIndex, handler, 1);
                } else {
                    townPicker.selectedIndex = townIndex;
                }
                DialogUtil.showAndTrack(townPicker);
                break;
            case R.id.zbl_type_layout:
                if (typePicker == null) {
                    typePicker = new PickerDialog(requireContext(), requireContext().getString(R.string.bbq_box_type), typeItems, typeIndex, handler, 2);
                } else {
                    typePicker.selectedIndex = typeIndex;
                }
                DialogUtil.showAndTrack(typePicker);
                break;
            case R.id.zbl_subtype_layout:
                if (subtypePicker == null) {
                    subtypePicker = new PickerDialog(requireContext(), requireContext().getString(R.string.bbq_box_subtype), subtypeItems, subtypeIndex, handler, 3);
                } else {
                    subtypePicker.selectedIndex = subtypeIndex;
                }
                DialogUtil.showAndTrack(subtypePicker);
                break;
            case R.id.zbl_search_button:
                if (searchDialog == null) {
                    // The search dialog is created once and kept, so its text stays between
                    // openings; other code clears its primaryContent when the filter is reset.
                    SwitchingCallback dialogHandler = new SwitchingCallback(this, 18);
                    searchDialog = new PromptDialog(requireContext(), dialogHandler);
                }
                DialogUtil.styleDialog(searchDialog, R.drawable.bg_dialog_grey);
                break;
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Each call creates a new adapter, then sends the three requests. handleApiResult handles
        // each reply separately by source, and the store list itself is only requested once the
        // random order comes back.
        storeList.setLayoutManager(new OrientedLayoutManager(1, 3));
        storeAdapter = new MultiTypeAdapter(this, requireContext());
        storeList.setAdapter(storeAdapter);
        loadRandomStores();

        JSONObject params = new JSONObject();
        try {
            params.put("type", "0");
            params.put("langCode", AppLanguage.savedLanguage().code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(), "BBQSTORE/getBBQStoreTypeList", params, true));//取得類型(大類)
        params = new JSONObject();
        try {
            params.put("langCode", AppLanguage.savedLanguage().code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(), "BBQSTORE/getBBQStoreTownList", params, true));//取得鄉鎮
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            if (response.source.compareToIgnoreCase("BBQSTORE/getBBQStoreTypeList") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.AlertDialogStyle);
                        }
                    }
                } else {
                    // A reloaded type list puts both type and subtype back to their "all" entries,
                    // so any chosen type and subtype are lost.
                    SelectableOption all = new SelectableOption("", getString(R.string.bbq_box_type));
                    typeIndex = 0;
                    typeItems.clear();
                    typeItems.add(all);
                    all = new SelectableOption("", getString(R.string.bbq_box_subtype));
                    subtypeIndex = 0;
                    subtypeItems.clear();
                    subtypeItems.add(all);
                    JSONArray listArray = response.body.getJSONArray("list");
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject body = listArray.getJSONObject(i);
                        String bbqTypeId = body.getString("typeId");
                        String typeName = body.getString("typeName");
                        // optString gives an empty string when the key is absent, where getString
                        // would throw and drop the whole list.
                        String subtype = body.optString("subtype");//有可能沒有值,得防NULL
                        all = new SelectableOption(bbqTypeId, typeName);
                        // The raw subtype text is kept on the type option through putField.
                        all.putField(subtype, "parameter");
                        typeItems.add(all);
                    }
                }
            } else if (response.source.compareToIgnoreCase("BBQSTORE/getBBQStoreTownList") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.AlertDialogStyle);
                        }
                    }
                } else {
                    JSONArray listArray = response.body.getJSONArray("list");
                    townItems.clear();
                    SelectableOption all = new SelectableOption("", getString(R.string.bbq_box_town));
                    townItems.add(all);
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject body = listArray.getJSONObject(i);
                        String townId = body.getString("townId");
                        String townName = body.getString("townName");
                        all = new SelectableOption(townId, townName);
                        townItems.add(all);
                    }
                }
            } else if (response.source.compareToIgnoreCase("BBQSTORE/getBBQStoreList") == 0) {
                // Cleared before anything else so the next scroll load is not blocked, whatever
                // this reply holds.
                loading = false;
                boolean appended = response.isSuccess();
                if (!appended) {
                    // A failed scroll page is ignored silently. A failed query shows the error,
                    // marks the end, empties the list and clears the name filter and search box.
                    if (!response.extra.equals("SCROLL")) {
                        if (response.isSpecialStatus()) {
                            notifyHostUpdate();
                        } else if (!response.isForbidden()) {
                            if (TextUtils.isEmpty(response.errorTitle)) {
                                DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), response.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.AlertDialogStyle);
                            }
                        }
                        endReached = true;
                        storeItems.clear();
                        storeAdapter.notifyDataSetChanged();
                        storeNameFilter = "";
                        if (searchDialog != null) {
                            ((EditText) searchDialog.primaryContent).setText("");
                        }
                    }
                } else {
                    AppHomeConfig config = new AppHomeConfig(response.body, 23);
                    if (firstLoad) {
                        pageSize = config.getListSize();
                        firstLoad = false;
                    }
                    // An empty scroll page marks the end and returns without touching the list. An
                    // empty query page still goes on to clear the list below.
                    if (config.getListSize() == 0 && "SCROLL".equals(response.extra)) {
                        endReached = true;
                        return true;
                    }
                    // A query replaces the items, while a scroll page is appended after them.
                    if ("QUERY".equals(response.extra)) {
                        storeItems.clear();
                    }
                    for (int i = 0; i < config.getListSize(); i++) {
                        AccountRecord item = new AccountRecord(config.getList().getJSONObject(i), 0);
                        storeItems.add(item);
                    }
                    storeAdapter.notifyDataSetChanged();
                }
            } else if (response.source.compareToIgnoreCase("BBQSTORE/getBBQStoreListRandomArray") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.AlertDialogStyle);
                        }
                    }
                } else {
                    // Resetting to -1 before parsing means a missing, null or empty "array" leaves
                    // randomIndex at -1. The loadStoreList call below then sends nothing and the
                    // current list stays as it was. Only a non-empty array sets it back to 0.
                    randomIndex = -1;
                    randomOrder.clear();
                    if (response.body != null) {
                        JSONArray array = null;
                        if (!response.body.isNull("array")) {
                            array = response.body.optJSONArray("array");
                        }
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                String row = array.getString(i);
                                randomOrder.add(row);
                            }
                            randomIndex = 0;
                        }
                    }
                    // Uses "QUERY" so a scroll load still in flight cannot block the first page of
                    // the new order.
                    loadStoreList("QUERY");
                }
            }
            // Returns true for replies from any source, unknown ones included, and false after
            // logging any exception, such as a reply with no "list" array.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
