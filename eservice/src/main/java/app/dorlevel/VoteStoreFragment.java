/*
 * Shows a two-column grid of stores for one vote type and subtype, lets the user filter it by town
 * and store name, and submits the stores picked for voting. Each time the fragment becomes active,
 * markActive restores the day's saved picks, requests the town list and asks for a shuffled list
 * of page ids. The reply to that request resets the page ids and calls loadStoreList("QUERY"), and
 * each later loadStoreList call uses the next id. Every server reply comes back through
 * handleApiResult, which picks a branch by request source and fills townList, storeItems and
 * randomPageIds for the click handlers and loaders. The picks live in selectedStoreIds and are
 * kept per subtype as a comma-joined string, written by saveVoteSelection and read back by
 * markActive.
 */
package app.dorlevel;

import com.dorbeza.tcpassapp.tw.R;

import app.session.SessionManager2;

import app.nav.DetailFragment;

import app.bank.SearchDialog;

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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.intent.IntentUtils2;

import app.checkin.ScrollWatcher;

import app.camera.ui.PromptDialog;

import app.widget.PickerDialog;

import app.lottery.MultiTypeAdapter;

import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import app.common.util.AppUtils;

import app.data.AppHomeConfig;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.SelectableOption;

import app.locale.AppLanguage;

import app.menu.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteStoreFragment extends DetailFragment {

    /**
     * Static, so every instance shares it. It is 10 until the first successful store page, and
     * then it is set to that page's size while isFirstLoad is still true.
     */
    public static int pageSize = 10;

    public String typeId;
    public String subTypeId;

    public MultiTypeAdapter storeAdapter;
    public RecyclerView storeList;
    public RelativeLayout selectedBar;
    /**
     * Guards against overlapping scroll requests; a QUERY is sent regardless. It is set when a page
     * is sent and cleared on any response to it.
     */
    public boolean isLoading = false;
    public boolean isFirstLoad = true;
    /**
     * Set when a SCROLL page comes back empty or a non-SCROLL store request fails. Only the reset
     * button clears it.
     */
    public boolean isEndReached = false;
    public static VoteStoreFragment newInstance(String typeId, String subTypeId) {
        // onCreateView reads these keys back, and a missing key becomes an empty string.
        Bundle args = IntentUtils2.bundleOf("typeId", typeId, "subTypeId", subTypeId);
        VoteStoreFragment fragment = new VoteStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Given to the town picker when onClick first creates it, so picks made in that dialog report
     * back to this fragment.
     */
    public final VoteStoreListener pickerListener =
            new VoteStoreListener(this, 2);

    public int screenWidth = 0;
    /**
     * Index into townList. Index 0 is the placeholder entry the town-list handler adds first, and
     * it means no town filter, so requests send an empty townId.
     */
    public int selectedTownIndex = 0;
    public final ArrayList townList = new ArrayList();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        BaseBundle b = this.getArguments();
        if (b != null) {
            // The "" defaults mean a missing argument gives an empty string rather than null,
            // which the subTypeId switches and equals calls depend on.
            typeId = b.getString("typeId","");
            subTypeId = b.getString("subTypeId","");
        }

        setToolbarMenuVisible(false);
        setScreenTitle(getString(R.string.text_customer_service_vote));
        setToolbarLeftButton(1, "");

        View view = inflater.inflate(R.layout.fragment_vote_store, container, false);

        screenWidth = requireContext().getResources().getDisplayMetrics().widthPixels;

        countLabel = (TextView)view.findViewById(R.id.label_count);
        // Shows the size of selectedStoreIds at creation time. markActive and saveVoteSelection
        // refresh the label later.
        countLabel.setText(String.format(getString(R.string.lang_store_cnt),selectedStoreIds.size()));

        RelativeLayout buttonTown = (RelativeLayout)view.findViewById(R.id.bt_town);
        buttonTown.setOnClickListener(this);

        townLabel = (TextView)view.findViewById(R.id.label_town);

        TextView buttonReset = (TextView)view.findViewById(R.id.bt_reset);
        buttonReset.setOnClickListener(this);

        ImageView buttonSearch = (ImageView)view.findViewById(R.id.bt_search);
        buttonSearch.setOnClickListener(this);

        this.storeAdapter = new MultiTypeAdapter(this,this.requireContext());

        this.storeList = (RecyclerView)view.findViewById(R.id.store_list);
        this.storeList.setAdapter(this.storeAdapter);

        // Two columns, whatever the variable name says.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(requireContext(), 2);
        this.storeList.setLayoutManager(linearLayoutManager);

        this.storeList.addOnScrollListener(
                new ScrollWatcher(this,7)
        );

        this.selectedBar = (RelativeLayout)view.findViewById(R.id.bottombar_1);
        // Stays hidden until the selection is non-empty. markActive and saveVoteSelection toggle
        // it.
        this.selectedBar.setVisibility(View.GONE);
        this.selectedBar.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden){

        super.onHiddenChanged(hidden);

        // Each time the fragment becomes visible again, the same toolbar setup as in onCreateView
        // is applied.
        if(!hidden) {

            //標題文字
            setToolbarMenuVisible(false);
            setScreenTitle(getString(R.string.text_customer_service_vote));
            setToolbarLeftButton(1, "");

        }
    }

    /**
     * First step of every fresh listing. It requests the shuffled page-id list under the current
     * town, type, subtype and name filters, and the reply handler stores the ids and then calls
     * loadStoreList("QUERY"). If a JSON put fails, the error is only logged and the request still
     * goes out.
     */
    public final void loadRandomStores() {

        FragmentActivity activity = this.getActivity();

        String townId = "";
        if(this.townList != null) {
            // Example: selectedTownIndex 2 takes the id of the second town from the server list,
            // because index 0 is the placeholder. Index 0 leaves townId as "".
            if(this.selectedTownIndex > 0)
                townId = ((SelectableOption)this.townList.get(this.selectedTownIndex)).getId();
        }

        String queryTypeId = typeId;
        String querySubTypeId = subTypeId;
        String queryStoreName = this.storeNameQuery;
        JSONObject body = new JSONObject();
        try {
            body.put("townId", townId);
            body.put("typeId", queryTypeId);
            body.put("subtypeId", querySubTypeId);
            body.put("storeName", queryStoreName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.runNetworkTask(AppUtils.createRequest( activity,"DORLEVEL/getDorleVelStoreListRandomArray",  body ,true));
    }

    /**
     * Store entries gathered from every page received. A successful QUERY reply empties it first,
     * and a failed non-SCROLL reply empties it outright.
     */
    public final ArrayList storeItems = new ArrayList();
    /**
     * Ids of the stores picked for voting, held as strings. They are restored from and saved to
     * PreferenceStore under a key chosen by subTypeId.
     */
    public final ArrayList selectedStoreIds = new ArrayList();

    /**
     * -1 when no id list is loaded. It counts from 0 up to randomPageIds.size() as ids are used,
     * and reaching size means no pages are left.
     */
    public int randomPageIndex = 0;

    public final ArrayList randomPageIds = new ArrayList();

    /**
     * type travels with the request as its extra. handleApiResult uses it to decide whether to
     * clear or append, and whether to show errors. Example: ids ["3","1","2"] with index 0 make
     * the QUERY send page "3" (index 1), then two more calls send "1" and "2" (index 3). After
     * that every call sends nothing.
     */
    public final void loadStoreList(String type) {

        // Sends nothing when the id list was empty (index -1) or every id has been used.
        if(this.randomPageIndex > -1 && this.randomPageIndex < this.randomPageIds.size()) {

            // Read before the loading check. If the request is then skipped, the index does not
            // move, so the next call tries the same id again.
            String pageRandomStr = (String)this.randomPageIds.get(this.randomPageIndex);

            // Each call that sends a request claims the next id in randomPageIds. Once the index
            // reaches the end, further calls do nothing.
            if(!this.isLoading || "QUERY".equals(type)) {
                this.randomPageIndex++;
                this.isLoading = true;
                FragmentActivity activity = this.getActivity();

                String queryTypeId = typeId;
                String querySubTypeId = subTypeId;

                String townId = "";
                if(this.townList != null) {
                    if(this.selectedTownIndex > 0)
                        townId = ((SelectableOption)this.townList.get(this.selectedTownIndex)).getId();
                }

                String queryStoreName = this.storeNameQuery;

                String pageNumberStr = pageRandomStr;
                // The language code is sent so the store list comes back in the saved app
                // language.
                String strLang = AppLanguage.savedLanguage().code;

                JSONObject body = new JSONObject();
                try {
                    body.put("storeName", queryStoreName);
                    body.put("typeId", queryTypeId);
                    body.put("subtypeId", querySubTypeId);
                    body.put("townId", townId);
                    body.put("langCode", strLang);
                    body.put("randomOrderPageNumber", pageNumberStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The last argument comes back as result.extra. The fourth argument is false only
                // for SCROLL requests.
                this.runNetworkTask(AppUtils.createRequestWithExtra(activity,"DORLEVEL/getDorleVelStoreList",  body ,!type.equals("SCROLL") ,type));
            }
        }



    }

    public TextView countLabel;
    public TextView townLabel;
    public PickerDialog storePicker;

    /**
     * Name filter sent with both list requests. Reset clears it, and so does a failed non-SCROLL
     * store request.
     */
    public String storeNameQuery="";

    public SearchDialog searchDialog = null;

    @Override
        public final void onClick(View view) {

            switch (view.getId()) {

                case R.id.bt_town -> {
                    // The picker is built once and reused. On later taps only its selected index
                    // is set back to the current town.
                    if(this.storePicker == null) {
                        storePicker = new PickerDialog(this.requireContext(), this.requireContext().getString(R.string.text_town_picker_title), this.townList, selectedTownIndex, pickerListener, 1);
                    } else {
                        storePicker.selectedIndex = selectedTownIndex;
                    }
                    DialogUtil.showAndTrack(storePicker);
                }
                case R.id.bt_reset -> {

                    // The filters are cleared before loadRandomStores because it reads them when
                    // building the request. Its reply then triggers a QUERY that replaces
                    // storeItems.
                    selectedTownIndex = 0;
                    townLabel.setText(getString(R.string.text_town_picker_title));


                    storeNameQuery="";
                    if(searchDialog!=null)
                        ((EditText)searchDialog.searchInput).setText("");


                    isEndReached = false;

                    storeList.scrollToPosition(0);
                    loadRandomStores();

                }
                case R.id.bt_search -> {

                // The search dialog is created on the first tap only. Later taps restyle and show
                // the same instance.
                if(this.searchDialog == null) {
                        searchDialog = new SearchDialog(this.requireContext(), new VoteStoreListener(this,14));
                }
                DialogUtil.styleDialog(searchDialog, R.drawable.button_dialog_2);

                }
            case R.id.bottombar_1-> {
                    // Nothing is sent when no store is picked. The bar is also hidden in that
                    // case.
                    if(selectedStoreIds != null) {
                        if (selectedStoreIds.size() > 0) {


                            // The member id comes from the "sub" entry of the session's user info.
                            JsonWrapper shareClaims = (JsonWrapper) SessionManager2.getInstance().userInfo;
                            String memberUuid = shareClaims.getString("sub");
                            String queryTypeId = subTypeId;

                            // The vote type number comes from subTypeId. Example: "0092" gives 1
                            // and "0087" gives 4, and any other subtype leaves 0.
                            int type = 0;
                            if (queryTypeId.equals("0086")) {
                                type = 3;
                            } else if (queryTypeId.equals("0087")) {
                                type = 4;
                            } else if (queryTypeId.equals("0092")) {
                                type = 1;
                            } else if (queryTypeId.equals("0093")) {
                                type = 2;
                            }

                            FragmentActivity activity = getActivity();
                            final int typeFinal = type;
                            // The selected ids go into a String array so JSONArray can wrap them
                            // as the storeIdList array.
                            final String[] storeIdListVote = (String[]) selectedStoreIds.toArray(new String[0]);
                            JSONObject body = new JSONObject();

                            try {
                                JSONArray storeIdArray = new JSONArray(storeIdListVote);
                                body.put("memberUuid", memberUuid);
                                body.put("type", typeFinal);
                                body.put("plateform", "APP");
                                body.put("storeIdList", storeIdArray);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            this.runNetworkTask(AppUtils.createRequest(activity, "DORLEVEL/addDorleVel", body, true));

                        }
                    }

            }
                default -> {
                }
            }
    }

    /**
     * Saves the current picks and refreshes the count label and bar. Each key written here is the
     * one markActive reads for the same subtype. Example: ids "12" and "7" under subtype 0087 are
     * stored as "12,7" in VOTE_BBQ_ALLEY.
     */
    public static void saveVoteSelection(VoteStoreFragment voteStoreFragment) {

        if(voteStoreFragment.selectedStoreIds!=null) {

            String vote = String.join(",", voteStoreFragment.selectedStoreIds);

            // For subtypes outside the four listed, nothing is stored, but the label and bar below
            // are still refreshed.
            switch (voteStoreFragment.subTypeId) {
                case "0086" -> PreferenceStore.getInstance().putString("VOTE_BBQ_SIGN", vote);
                case "0087" -> PreferenceStore.getInstance().putString("VOTE_BBQ_ALLEY", vote);
                case "0092" -> PreferenceStore.getInstance().putString("VOTE_POT_SIGN", vote);
                case "0093" -> PreferenceStore.getInstance().putString("VOTE_POT_ALLEY", vote);
                default -> {
                }
            }

            voteStoreFragment.countLabel.setText(String.format(voteStoreFragment.getString(R.string.lang_store_cnt), voteStoreFragment.selectedStoreIds.size()));

            if (voteStoreFragment.selectedStoreIds.size() > 0)
                voteStoreFragment.selectedBar.setVisibility(View.VISIBLE);
            else
                voteStoreFragment.selectedBar.setVisibility(View.GONE);
        }

    }

    @Override
    public final void markActive(){
        super.markActive();

        // votes are kept per day; a new day clears the saved selections
        String dateStr = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // The stored date is compared with today's date, formatted as yyyyMMdd in the device's
        // default time zone.
        if(!dateStr.equals(PreferenceStore.getInstance().getString("VOTE_DATE"))){
            PreferenceStore.getInstance().putString("VOTE_DATE",dateStr);
            // On a new day only the stored strings are reset. selectedStoreIds, the count label
            // and the bar are refreshed only in the else branch.
            PreferenceStore.getInstance().putString("VOTE_POT_SIGN","");
            PreferenceStore.getInstance().putString("VOTE_POT_ALLEY","");
            PreferenceStore.getInstance().putString("VOTE_BBQ_SIGN","");
            PreferenceStore.getInstance().putString("VOTE_BBQ_ALLEY","");

        }else {
            String voteStr = "";
            switch (subTypeId) {
                case "0086" -> voteStr = PreferenceStore.getInstance().getString("VOTE_BBQ_SIGN");
                case "0087" -> voteStr = PreferenceStore.getInstance().getString("VOTE_BBQ_ALLEY");
                case "0092" -> voteStr = PreferenceStore.getInstance().getString("VOTE_POT_SIGN");
                case "0093" -> voteStr = PreferenceStore.getInstance().getString("VOTE_POT_ALLEY");
                default -> {
                }
            }


            // A blank saved string adds nothing; otherwise the saved ids replace
            // selectedStoreIds.
            if (InputTextUtils.isNotBlank(voteStr)) {
                selectedStoreIds.clear();
                // Example: "12,7" splits into the two ids "12" and "7". Pieces are added exactly
                // as split, with no trimming.
                String[] vote = voteStr.split(",");
                for (String s : vote) {
                    selectedStoreIds.add(s);
                }
            }
            countLabel.setText(String.format(getString(R.string.lang_store_cnt), selectedStoreIds.size()));
            if (selectedStoreIds.size() > 0) {
                selectedBar.setVisibility(View.VISIBLE);
            } else {
                selectedBar.setVisibility(View.GONE);
            }
        }

            //get town list

            FragmentActivity activity = this.getActivity();

            String strLang = AppLanguage.savedLanguage().code;

            JSONObject body =new JSONObject();
            try {
                body.put("langCode", strLang);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The town list comes back through handleApiResult, which replaces townList.
            this.runNetworkTask(AppUtils.createRequest( activity,"BBQSTORE/getBBQStoreTownList",  body ,true));


        // Sent right after the town request. The two replies are handled on their own, and the
        // random-page request uses whatever town index is current now.
        loadRandomStores();
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result) {
        // Picks a branch by result.source, compared without regard to case. Returns true once
        // handled and false if anything inside threw. Example: a reply without a "list" array
        // makes getJSONArray throw JSONException, so the method returns false.
        super.handleApiResult(result);

        try {

            if(result.source.compareToIgnoreCase("BBQSTORE/getBBQStoreTownList") == 0) {
                if (result.isSuccess()) {

                    JSONObject body = result.body;
                    JSONArray list = body.getJSONArray("list");

                    // The list is rebuilt from scratch each time. The placeholder is put first so
                    // that selectedTownIndex 0 means "no town".
                    this.townList.clear();
                    this.townList.add(new SelectableOption("",getString(R.string.text_town_picker_title)));

                    for(int i=0;i<list.length();i++){
                        String townId = list.getJSONObject(i).getString("townId");
                        String townName = list.getJSONObject(i).getString("townName");
                        this.townList.add(new SelectableOption(townId, townName));
                    }

                } else {
                    // Failure handling shared by every branch. A special status is passed to the
                    // host. Otherwise, unless the reply is forbidden, a dialog shows the message,
                    // with a title only when errorTitle is non-empty.
                    if(result.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if(!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), result.errorTitle, result.errorMessage, 2131820551);
                        }
                    }
                }
            } else if(result.source.compareToIgnoreCase("DORLEVEL/getDorleVelStoreList") == 0) {

                // Cleared before the success check, so a failed page does not block later
                // requests.
                this.isLoading = false;

                if (result.isSuccess()) {
                    // 23 is passed to AppHomeConfig unchanged. The payload's list supplies the
                    // entries appended below.
                    AppHomeConfig storeListPayload = new AppHomeConfig(result.body, 23);
                    if(isFirstLoad){
                        pageSize = storeListPayload.getListSize();
                        isFirstLoad=false;
                    }

                    // An empty SCROLL page marks the end and leaves the list as it is. An empty
                    // QUERY page still takes the else branch and clears the list.
                    if(storeListPayload.getListSize() ==0 && result.extra.equals("SCROLL")) {
                        isEndReached = true;

                    } else {
                        if("QUERY".equals(result.extra)) {
                            this.storeItems.clear();
                        }

                        for (int i = 0; i < storeListPayload.getListSize(); ++i) {
                            this.storeItems.add(storeListPayload.getTabAt(i));
                        }

                        this.storeAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Failed SCROLL pages are ignored with no message. Any other failure also
                    // clears the list and the name filter.
                    if(!result.extra.equals("SCROLL")) {
                        if(result.isSpecialStatus()) {
                            this.notifyHostUpdate();
                        } else if(!result.isForbidden()) {
                            if (TextUtils.isEmpty(result.errorTitle)) {
                                DialogUtil.showOkDialog(2131820551, this.getActivity(), result.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(this.getActivity(), result.errorTitle, result.errorMessage, 2131820551);
                            }
                        }
                        isEndReached = true;

                        this.storeItems.clear();
                        this.storeAdapter.notifyDataSetChanged();
                        storeNameQuery="";

                        if(searchDialog!=null)
                            ((EditText)searchDialog.searchInput).setText("");
                    }
                }

            } else if(result.source.compareToIgnoreCase("DORLEVEL/addDorleVel") == 0) {

                if(result.isSuccess()) {
                    // On success the dialog shows the server's errorMessage field as its text.
                    DialogUtil.showOkDialog(2131820551, this.getActivity(), result.errorMessage);
                    hideHostLoading();
                } else {
                    if(result.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if(!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), result.errorTitle, result.errorMessage, 2131820551);
                        }
                    }
                }
            } else if(result.source.compareToIgnoreCase("DORLEVEL/getDorleVelStoreListRandomArray") == 0) {

                if(result.isSuccess()) {

                    // Reset before parsing so that a missing or empty id array leaves the index at
                    // -1. loadStoreList then sends nothing.
                    this.randomPageIndex = -1;
                    this.randomPageIds.clear();
                    JSONObject body = result.body;
                    if(body != null) {

                        JSONArray pageIndexes = null;

                        // isNull is true for a missing key as well as a JSON null, so both leave
                        // pageIndexes null.
                        if(!body.isNull("randomOrderPageList")) {
                            pageIndexes = body.optJSONArray("randomOrderPageList");
                        }

                        if (pageIndexes != null && pageIndexes.length()>0) {
                            for (int i = 0; i < pageIndexes.length(); ++i) {
                                String index = pageIndexes.getString(i);
                                this.randomPageIds.add(index);
                            }
                            this.randomPageIndex = 0;
                        }
                    }

                    // QUERY skips the isLoading guard, so a new listing's first page is requested
                    // even while another page request is still waiting.
                    loadStoreList("QUERY");

                } else {
                    if (result.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), result.errorTitle, result.errorMessage, 2131820551);
                        }
                    }
                }


            }

            return true;
        } catch(Exception e) {
            e.printStackTrace();

            return false;
        }
    }

}
