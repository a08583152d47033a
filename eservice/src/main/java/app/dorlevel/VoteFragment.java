/*
 * Shows an activity's vote types and which of their subtypes the member has already voted on, and
 * opens a store vote screen when an open subtype is picked. markActive builds the list and adapter
 * and, when the feature is enabled, reads the target, title and colour from AppConfig before
 * calling loadVoteStatus; onHiddenChanged calls it again whenever the page is shown. The status
 * response fills selectedSubtypes and then requests the store list, whose response fills typeList;
 * VoteTypeAdapter reads both lists from this fragment. markActive must run after onCreateView,
 * which sets recyclerView, and before any response arrives, since the handlers use adapter.
 */
package app.dorlevel;

import app.session.SessionManager2;

import app.nav.ThemedToolbarFragment;

import app.nav.DrawerBaseActivity;

import app.common.util.AppUtils;

import app.util2.DialogUtil;

import app.util2.InputTextUtils;

import app.locale.AppLanguage;

import app.config.AppConfig;

import app.data.ApiResponse2;
import app.data.ExchangeRecord;
import app.data.ItemListRecord;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.data.BranchBankRecord;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteFragment extends ThemedToolbarFragment {
    /**
     * Created in markActive; the response handlers set its enabled flag and refresh it.
     */
    public VoteTypeAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * One record per vote type, each with its subtypes in items; rebuilt from the
     * getActivVoteStore response and cleared when that request fails.
     */
    public final ArrayList<ItemListRecord> typeList = new ArrayList<>();
    /**
     * subtypeId values already voted on, rebuilt on each successful chkActivVote response; the
     * adapter disables the buttons whose id is listed here.
     */
    public final ArrayList<String> selectedSubtypes = new ArrayList<>();
    /**
     * errorMessage of the last successful status check, shown as a dialog once every subtype turns
     * out voted; a failed check leaves it unchanged.
     */
    public String resultMessage = "";
    /**
     * Parsed from AppConfig's primaryColor in markActive and used to colour subtypes that can
     * still be voted on; 0 until then.
     */
    public int activeColor = 0;

    /**
     * Sends the activity id, the saved language code and the member's sub claim to
     * VOTE/chkActivVote; the answer arrives in handleApiResult, which then chains the store
     * request.
     */
    public final void loadVoteStatus() {
        FragmentActivity activity = getActivity();
        String target = activId;
        String code = AppLanguage.savedLanguage().code;
        String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("target", target);
            jSONObject.put("langCode", code);
            jSONObject.put("memberUuid", memberUuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(activity, "VOTE/chkActivVote", jSONObject, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 message) {
        super.handleApiResult(message);
        try {
            if (message.source.compareToIgnoreCase("VOTE/chkActivVote") == 0) {
                if (message.isSuccess()) {
                    // Cleared before parsing so ids from an earlier check do not linger; entries
                    // without a non-blank subtypeId are skipped.
                    this.selectedSubtypes.clear();
                    JSONObject body = message.body;
                    int length;
                    // A missing or null list counts as zero entries, which leaves selectedSubtypes
                    // empty.
                    if (body != null && !body.isNull("list")) {
                        JSONArray list = body.optJSONArray("list");
                        length = list != null ? list.length() : 0;
                    } else {
                        length = 0;
                    }
                    for (int i = 0; i < length; i++) {
                        JSONArray list = (body != null && !body.isNull("list")) ? body.optJSONArray("list") : null;
                        JSONObject object;
                        JsonModelBase record;
                        if (i >= 0 && list != null && i < list.length() && (object = list.optJSONObject(i)) != null) {
                            record = new BranchBankRecord(object, 0);
                        } else {
                            record = null;
                        }
                        String subtypeId = record.getString("subtypeId");
                        if (InputTextUtils.isNotBlank(subtypeId)) {
                            this.selectedSubtypes.add(subtypeId);
                        }
                    }
                    this.resultMessage = message.errorMessage;
                    // Only the flag is set here; the rows are redrawn when the store response
                    // calls notifyDataSetChanged.
                    this.adapter.enabled = true;
                } else {
                    // A special status hands off to the host through notifyHostUpdate, a forbidden
                    // one shows no dialog, and otherwise the error is shown, using the titled
                    // dialog when errorTitle is set.
                    if (message.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!message.isForbidden()) {
                        if (TextUtils.isEmpty(message.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, getActivity(), message.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), message.errorTitle, message.errorMessage, 2131820548);
                        }
                    }
                    // On failure every subtype button is drawn disabled, and the store list is
                    // still requested below.
                    VoteTypeAdapter voteTypeAdapter = this.adapter;
                    voteTypeAdapter.enabled = false;
                    voteTypeAdapter.notifyDataSetChanged();
                }
                // Reached after both outcomes, so the type list is reloaded after each status
                // check; this request carries no memberUuid.
                FragmentActivity activity = getActivity();
                String target = activId;
                String code = AppLanguage.savedLanguage().code;
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("target", target);
                    jSONObject.put("langCode", code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runNetworkTask(AppUtils.createRequest(activity, "VOTE/getActivVoteStore", jSONObject, true));
                return true;
            }
            // Responses from other sources are not handled here but still report true.
            if (message.source.compareToIgnoreCase("VOTE/getActivVoteStore") != 0) {
                return true;
            }
            if (message.isSuccess()) {
                JSONObject body = message.body;
                this.typeList.clear();
                // Counts subtypes across all types, e.g. types with 2 and 3 subtypes give 5, to
                // compare with the number of voted ids.
                int subtypeCount = 0;
                int length;
                if (body != null && !body.isNull("list")) {
                    JSONArray list = body.optJSONArray("list");
                    length = list != null ? list.length() : 0;
                } else {
                    length = 0;
                }
                for (int i = 0; i < length; i++) {
                    JSONArray list = (body != null && !body.isNull("list")) ? body.optJSONArray("list") : null;
                    JSONObject object;
                    ItemListRecord itemListRecord;
                    if (i >= 0 && list != null && i < list.length() && (object = list.optJSONObject(i)) != null) {
                        itemListRecord = new ItemListRecord(object, 0);
                        itemListRecord.items = new ArrayList<>();
                    } else {
                        itemListRecord = null;
                    }
                    // Each entry of the type's subtype array becomes an ExchangeRecord, and these
                    // replace the empty items list set above.
                    ArrayList arrayList = new ArrayList();
                    JSONArray jSONArray = itemListRecord.getJsonArray("subtype");
                    for (int j = 0; j < jSONArray.length(); j++) {
                        arrayList.add(new ExchangeRecord(jSONArray.getJSONObject(j), 0));
                        subtypeCount++;
                    }
                    itemListRecord.items = arrayList;
                    this.typeList.add(itemListRecord);
                }
                // Redraws with the new types and with the enabled flag set by the status handler.
                this.adapter.notifyDataSetChanged();
                // Every subtype has already been voted on.
                if (subtypeCount == this.selectedSubtypes.size() && InputTextUtils.isNotBlank(this.resultMessage)) {
                    // E.g. with 5 subtypes and 5 voted ids the stored status message is shown;
                    // with 4 voted ids it is not.
                    DialogUtil.showOkDialog(2131820548, getActivity(), this.resultMessage);
                }
            } else {
                if (message.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!message.isForbidden()) {
                    if (TextUtils.isEmpty(message.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), message.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), message.errorTitle, message.errorMessage, 2131820548);
                    }
                }
                // A failed store request empties the list so no stale types stay on screen.
                this.typeList.clear();
                this.adapter.notifyDataSetChanged();
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ((DrawerBaseActivity) getActivity()).selectBottomItem(2131231458);
            setToolbarLeftButton(-1, "");
            setToolbarLogoVisible(false);
            loadVoteStatus();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View viewInflate = inflater.inflate(2131427500, container, false);
        RecyclerView recyclerView = (RecyclerView) viewInflate.findViewById(2131231658);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new VoteScrollListener());
        return viewInflate;
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(null, 1, false));
        VoteTypeAdapter voteTypeAdapter = this.adapter = new VoteTypeAdapter(this, requireContext());
        this.recyclerView.setAdapter(voteTypeAdapter);
        // When the feature is off, no request is made and the list stays empty.
        if (AppConfig.getInstance().isFeatureEnabled()) {
            activId = (String) AppConfig.getInstance().target;
            // The page title is looked up in the screenTitles map by this class's full name and is
            // later passed to StoreVoteFragment as its title.
            pageKey = (String) ((HashMap) AppConfig.getInstance().screenTitles).get(getClass().getName());
            // Color.parseColor throws on a colour string it cannot parse, so primaryColor must be
            // valid for loadVoteStatus to be reached.
            this.activeColor = Color.parseColor((String) AppConfig.getInstance().primaryColor);
            loadVoteStatus();
        }
    }
}
