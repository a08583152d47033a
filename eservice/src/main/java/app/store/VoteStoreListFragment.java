/*
 * Shows a paged list of stores for one voting activity that can be filtered by town, store type,
 * subtype, a search keyword and a checkbox. markActive sets a new adapter and, when the AppConfig
 * feature is enabled, copies the activity id, page key and header colour from AppConfig. It then
 * resets paging and requests the first store page, the type list and the town list. loadStores
 * lets only one store-list request run at a time and tags it QUERY or SCROLL. handleApiResult uses
 * the response source to fill the picker lists, each led by an "all" placeholder, or to replace or
 * append stores and move offset forward by the shared PageSize.
 */
package app.store;

import com.dorbeza.tcpassapp.tw.R;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bank.MultiTypeAdapter;
import app.bank.SearchDialog;
import app.checkin.ScrollWatcher;
import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.AppHomeConfig;
import app.data.ApiResponse2;
import app.data.SelectableOption;
import app.dispatch.SwitchingCallback;
import app.handler.TaggedHandler;
import app.locale.AppLanguage;
import app.nav.DrawerBaseActivity;
import app.nav.ThemedToolbarFragment;
import app.params.LanguageUtil;
import app.util2.DialogUtil;
import app.widget.ItemSelectListener;
import app.widget.PickerDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import app.util.FileTypes;

public class VoteStoreListFragment extends ThemedToolbarFragment {
    /**
     * Cast to ItemSelectListener and handed to all three picker dialogs, each of which gets its
     * own last argument: 1 for town, 2 for type, 3 for subtype.
     */
    public final TaggedHandler clickListener = new TaggedHandler(this, 6);
    public RecyclerView storeList;
    public SearchDialog searchDialog = null;
    public TextView townLabel, typeLabel, subtypeLabel;
    public CheckBox filterCheckBox;
    public PickerDialog typeDialog, townDialog, subtypeDialog;
    /**
     * Index 0 points at each list's placeholder entry, and loadStores sends an empty id for it.
     */
    public int townIndex = 0, typeIndex = 0, subtypeIndex = 0;
    /**
     * Not final: handleApiResult replaces it with a new list when offset is 1.
     */
    public ArrayList stores = new ArrayList();
    /**
     * These lists are cleared and refilled in place, never reassigned, so a picker dialog built
     * from one keeps the same object.
     */
    public final ArrayList towns = new ArrayList();
    public final ArrayList types = new ArrayList();
    public final ArrayList subtypes = new ArrayList();
    public MultiTypeAdapter adapter;
    /**
     * The 1-based start position of the next page; markActive sets it to 1, and each loaded page
     * adds PageSize to it.
     */
    public int offset = 1;
    public LinearLayout headLayout;
    /**
     * Set by loadStores and cleared only by a VOTE/getActivVoteStoreList response; while it is
     * set, further loadStores calls are dropped, not queued.
     */
    public boolean isOnLoading = false;
    public boolean isFirstLoad = true;
    /**
     * Set to true when a scroll page comes back empty or a list request fails; markActive sets it
     * back to false.
     */
    public boolean scrollDown = false;
    /**
     * Cleared, along with the search box text, whenever a store-list request fails.
     */
    public String keyword = "";
    public String stype = "N";
    /**
     * Static, so all instances share it. It is replaced by the item count of the first non-empty
     * page this fragment receives.
     */
    public static int PageSize = 10;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.store_list_layout, container, false);
        headLayout = (LinearLayout) view.findViewById(R.id.header);
        ((RelativeLayout) view.findViewById(R.id.town_layout)).setOnClickListener(this);
        townLabel = (TextView) view.findViewById(R.id.town_lbl);
        ((RelativeLayout) view.findViewById(R.id.store_type_layout)).setOnClickListener(this);
        typeLabel = (TextView) view.findViewById(R.id.store_type_lbl);
        ((RelativeLayout) view.findViewById(R.id.subtype_layout)).setOnClickListener(this);
        subtypeLabel = (TextView) view.findViewById(R.id.subtype_lbl);
        filterCheckBox = (CheckBox) view.findViewById(R.id.store_filter);
        filterCheckBox.setButtonTintList(ColorStateList.valueOf(Color.WHITE));
        filterCheckBox.setOnCheckedChangeListener(new CheckedChangeHandler(1, this));
        ((ImageView) view.findViewById(R.id.search_btn)).setOnClickListener(this);
        storeList = (RecyclerView) view.findViewById(R.id.store_list);
        storeList.addOnScrollListener(new ScrollWatcher(this, 2));
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            DrawerBaseActivity hostActivity = (DrawerBaseActivity) getActivity();
            hostActivity.selectBottomItem(R.id.vote_store_list);
            this.setToolbarLeftButton(-1, "");
            this.setToolbarLogoVisible(false);
        }
    }

    @Override
    public final void onClick(View widget) {
        switch (widget.getId()) {
            case R.id.town_layout:
                if (townDialog == null) {
                    townDialog = new PickerDialog(this.requireContext(),
                            this.requireContext().getString(R.string.town_title),
                            towns,
                            townIndex,
                            (ItemSelectListener) this.clickListener,
                            1
                    );
                } else {
                    townDialog.selectedIndex = townIndex;
                }
                DialogUtil.showAndTrack(townDialog);
                break;
            case R.id.search_btn:
                if (searchDialog == null) {
                    // The search dialog is created once, with a SwitchingCallback, and reused on
                    // later taps.
                    searchDialog = new SearchDialog(this.requireContext(), new SwitchingCallback(this, 19));
                }
                DialogUtil.styleDialog(searchDialog, 2131165426);
                break;
            case R.id.store_type_layout:
                if (typeDialog == null) {
                    typeDialog = new PickerDialog(this.requireContext(),
                            this.requireContext().getString(R.string.store_type_title),
                            types,
                            typeIndex,
                            (ItemSelectListener) this.clickListener,
                            2
                    );
                } else {
                    typeDialog.selectedIndex = typeIndex;
                }
                DialogUtil.showAndTrack(typeDialog);
                break;
            case R.id.subtype_layout:
                if (subtypeDialog == null) {
                    subtypeDialog = new PickerDialog(this.requireContext(),
                            this.requireContext().getString(R.string.store_subtype_title),
                            subtypes,
                            subtypeIndex,
                            (ItemSelectListener) this.clickListener,
                            3
                    );
                } else {
                    subtypeDialog.selectedIndex = subtypeIndex;
                }
                DialogUtil.showAndTrack(subtypeDialog);
        }
    }

    /**
     * Builds the store-list request from the selected filters, the paging state, keyword and
     * stype; Query is passed as the request extra, and handleApiResult later compares that extra
     * with "SCROLL" and "QUERY".
     */
    public final void loadStores(String Query) {
        if (!this.isOnLoading) {
            this.isOnLoading = true;
            FragmentActivity context = this.getActivity();
            String townId = "";
            // Skipping index 0 means the placeholder sends an empty id; for example, townIndex 2
            // sends the id of the second real town.
            if (this.towns != null && this.townIndex > 0) {
                townId = ((SelectableOption) this.towns.get(this.townIndex)).getId();
            }

            String selectTypeId = "";
            if (this.types != null && this.typeIndex > 0) {
                selectTypeId = ((SelectableOption) this.types.get(this.typeIndex)).getId();
            }

            String subtypeId = "";
            if (this.subtypes != null && this.subtypeIndex > 0) {
                subtypeId = ((SelectableOption) this.subtypes.get(this.subtypeIndex)).getId();
            }

            String activId = super.activId;
            int pageStart = this.offset;
            // Reads the static PageSize, which the first non-empty page of any instance may
            // already have changed.
            int pageSize = PageSize;
            String language = AppLanguage.savedLanguage().code;
            this.runNetworkTask(AppUtils.createRequestWithExtra(
                    context,
                    "VOTE/getActivVoteStoreList",
                    FileTypes.buildVoteStoreListJson(
                            "storepage",
                            activId,
                            pageStart,
                            pageSize,
                            townId,
                            selectTypeId,
                            subtypeId,
                            language,
                            this.keyword,
                            this.stype
                    ),
                    !Query.equals("SCROLL"),
                    Query
            ));
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Orientation 1 is vertical, and the layout is not reversed.
        this.storeList.setLayoutManager(new LinearLayoutManager(null, 1, false));
        this.adapter = new MultiTypeAdapter(this, this.requireContext());
        this.storeList.setAdapter(this.adapter);
        if (AppConfig.getInstance().isFeatureEnabled()) {
            super.activId = (String) AppConfig.getInstance().target;
            // screenTitles is used as a map from fragment class name to page key, so a missing
            // entry leaves pageKey null.
            super.pageKey = (String) ((HashMap) AppConfig.getInstance().screenTitles).get(this.getClass().getName());
            // secondaryColor must be a colour string that Color.parseColor accepts, or this line
            // throws IllegalArgumentException.
            this.headLayout.setBackgroundColor(Color.parseColor((String) AppConfig.getInstance().secondaryColor));
            // Paging is reset before the first query, so that page starts at position 1 and
            // handleApiResult starts a new list.
            this.offset = 1;
            this.scrollDown = false;
            this.loadStores("QUERY");
            FragmentActivity context = this.getActivity();
            // Reads the activity id that was just copied from AppConfig into the superclass field.
            String target = this.activId;
            String language = AppLanguage.savedLanguage().code;
            JSONObject requestBody = new JSONObject();
            try {
                requestBody.put("target", target);
                requestBody.put("langCode", language);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.runNetworkTask(AppUtils.createRequest(context, "VOTE/getActivVoteStoreTypeList", requestBody, true));
            context = this.getActivity();
            this.runNetworkTask(AppUtils.createRequest(context, "STORE/getStoreTownList",
                    LanguageUtil.buildLangParams(AppLanguage.savedLanguage().code), true));
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 inputResponse) {
        super.handleApiResult(inputResponse);

        try {
            JSONArray typeList;
            String label;
            if (inputResponse.source.compareToIgnoreCase("VOTE/getActivVoteStoreTypeList") == 0) {
                if (!inputResponse.isSuccess()) {
                    if (inputResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!inputResponse.isForbidden()) {
                        if (TextUtils.isEmpty(inputResponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, this.getActivity(), inputResponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), inputResponse.errorTitle, inputResponse.errorMessage, 2131820548);
                        }
                    }

                    return true;
                }

                SelectableOption allOption = new SelectableOption("", this.getString(R.string.store_type_title));
                // Resetting both indexes to 0 means later loadStores calls send no type or subtype
                // filter until the user picks again; the first store page may already have been
                // sent with the old values.
                this.typeIndex = 0;
                this.types.clear();
                this.types.add(allOption);
                allOption = new SelectableOption("", this.getString(R.string.store_subtype_title));
                this.subtypeIndex = 0;
                this.subtypes.clear();
                this.subtypes.add(allOption);
                // Only types are filled from the response, and subtypes keep just their
                // placeholder entry.
                typeList = inputResponse.body.getJSONArray("list");

                for (int i = 0; i < typeList.length(); ++i) {
                    JSONObject typeData = typeList.getJSONObject(i);
                    String id = typeData.getString("typeId");
                    label = typeData.getString("typeName");
                    // optString gives an empty string when subtype is absent, while getString
                    // throws for the required typeId and typeName.
                    String subtypeId = typeData.optString("subtype");
                    allOption = new SelectableOption(id, label);
                    allOption.putField(subtypeId, "parameter");
                    this.types.add(allOption);
                }
            } else if (inputResponse.source.compareToIgnoreCase("STORE/getStoreTownList") == 0) {
                if (!inputResponse.isSuccess()) {
                    if (inputResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!inputResponse.isForbidden()) {
                        if (TextUtils.isEmpty(inputResponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, this.getActivity(), inputResponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), inputResponse.errorTitle, inputResponse.errorMessage, 2131820548);
                        }
                    }

                    return true;
                }

                typeList = inputResponse.body.getJSONArray("list");
                this.towns.clear();
                // The placeholder with an empty id goes in first, so townIndex 0 always means all
                // towns.
                this.towns.add(new SelectableOption("", this.getString(R.string.town_title)));

                for (int i = 0; i < typeList.length(); ++i) {
                    String townId = typeList.getJSONObject(i).getString("townId");
                    label = typeList.getJSONObject(i).getString("townName");
                    this.towns.add(new SelectableOption(townId, label));
                }
            } else if (inputResponse.source.compareToIgnoreCase("VOTE/getActivVoteStoreList") == 0) {
                // Cleared before any other check, so a success or a failure alike lets the next
                // loadStores call through.
                this.isOnLoading = false;
                if (!inputResponse.isSuccess()) {
                    // A failed scroll page is ignored quietly, and the rows already shown stay as
                    // they are.
                    if (inputResponse.extra.equals("SCROLL")) {
                        return true;
                    }

                    if (inputResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!inputResponse.isForbidden()) {
                        if (TextUtils.isEmpty(inputResponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, this.getActivity(), inputResponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), inputResponse.errorTitle, inputResponse.errorMessage, 2131820548);
                        }
                    }

                    // Any other failure empties the list and drops the keyword and the search box
                    // text, so the next request has no text filter.
                    this.scrollDown = true;
                    this.stores.clear();
                    this.adapter.notifyDataSetChanged();
                    this.keyword = "";
                    if (this.searchDialog != null) {
                        EditText keywordInput = (EditText) this.searchDialog.searchInput;
                        keywordInput.setText("");
                    }
                    return true;
                }

                AppHomeConfig result = new AppHomeConfig(inputResponse.body, 23);
                // For example, a first page of 8 items while PageSize is 10 sets PageSize to 8 for
                // every instance, and later pages ask for 8 items.
                if (this.isFirstLoad && result.getListSize() > 0) {
                    PageSize = result.getListSize();
                    this.isFirstLoad = false;
                }

                // An empty scroll page marks the end of the list and leaves offset unchanged.
                if (result.getListSize() == 0 && "SCROLL".equals(inputResponse.extra)) {
                    this.scrollDown = true;
                    return true;
                }

                // Offset 1 means the first page, so a new list replaces the old one; a QUERY
                // response also clears the list, which covers a query that arrives while offset is
                // past 1.
                if (this.stores == null || this.offset == 1) {
                    this.stores = new ArrayList();
                }

                if ("QUERY".equals(inputResponse.extra)) {
                    this.stores.clear();
                }

                for (int i = 0; i < result.getListSize(); ++i) {
                    Object tab = result.getTabAt(i);
                    this.stores.add(tab);
                }

                // Offset grows by PageSize, not by the number of items received: offset 1 and a
                // first page of 8 items give offset 9, and a later page of 3 items still adds 8.
                this.offset += PageSize;
                this.adapter.notifyDataSetChanged();

            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
