/*
 * Shows the signed-in member's currently active polls on a bottom-navigation page. When the app
 * config enables the feature, each activation sends a POLL/getActivPoll request with the
 * configured target, the saved language code and the member's "sub" id. Each activation also
 * attaches a fresh MultiTypeAdapter to the vertical list. The reply reaches handleApiResult, which
 * rebuilds activePolls from the body's "list" array and tells the adapter to redraw. A failed
 * reply triggers a host update, is ignored, or is shown in a dialog.
 */
package app.poll;

import app.bank.MultiTypeAdapter;

import app.session.SessionManager2;

import app.nav.ThemedToolbarFragment;
import app.nav.DrawerBaseActivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.NoticeJsonModel;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.common.util.AppUtils;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;

public class ActivePollFragment extends ThemedToolbarFragment {

    /**
     * Parsed polls in server order, holding NoticeJsonModel entries or null where a list item is
     * not a JSON object, so positions match the server list.
     */
    public final ArrayList activePolls = new ArrayList();
    public RecyclerView recyclerView = null;
    public MultiTypeAdapter adapter = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);

        View result = inflater.inflate(R.layout.fragment_active_poll, container, false);

        // Only the view is looked up here; its layout manager and adapter are set in markActive.
        recyclerView = (RecyclerView) result.findViewById(R.id.recyclerView);

        return result;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the page becomes visible, syncing the bottom bar selection and clearing
        // the toolbar's left button and logo.
        if (!hidden) {
            ((DrawerBaseActivity) this.getActivity()).selectBottomItem(R.id.page_poll_active);
            this.setToolbarLeftButton(-1, "");
            this.setToolbarLogoVisible(false);
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        if (AppConfig.getInstance().isFeatureEnabled()){
            String target = (String) AppConfig.getInstance().target;
            String langCode = AppLanguage.savedLanguage().code;
            String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
            JSONObject requestBody = new JSONObject();
            // A failed put is only logged, so the request is still sent with whichever fields were
            // added.
            try {
                requestBody.put("target", target);
                requestBody.put("langCode", langCode);
                requestBody.put("memberUuid", memberUuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.runNetworkTask(AppUtils.createRequest(this.getActivity(),
                    "POLL/getActivPoll", requestBody, true));
        }
        // Layout manager and adapter are rebuilt on every activation, which drops earlier adapter
        // state; handleApiResult needs this adapter to exist when the reply is handled.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeAdapter(this, requireContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);

        try {
            // Matches the request path case-insensitively; replies to other requests skip this
            // block and still return true.
            if (response.source.compareToIgnoreCase("POLL/getActivPoll") == 0) {
                // On failure the current list is left as it was.
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (response.isForbidden()) {
                        // Do nothing
                    } else if (TextUtils.isEmpty(response.errorTitle)) {
                        // Without an error title, only the message is shown under the generic
                        // failure string.
                        DialogUtil.showOkDialog(R.string.text_failed, this.getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, R.string.text_failed);
                    }
                } else {
                    // Cleared before parsing, so a missing or JSON-null "list" leaves an empty
                    // list when the adapter redraws.
                    activePolls.clear();

                    final JSONObject body = response.body;
                    final JSONArray activePollList;
                    int count = 0;

                    if (body==null || body.isNull("list")){
                        activePollList = null;
                    }else{
                        activePollList = body.optJSONArray("list");
                    }
                    if (activePollList!=null){
                        count = activePollList.length();
                    }

                    // Each index gets exactly one entry; for example, a list of [object, "x",
                    // object] yields three entries, with the middle one null.
                    for (int i=0; i<count; i++){
                        final JSONArray pollArray = body==null || body.isNull("list") ? null : body.optJSONArray("list");
                        JSONObject pollJson;
                        final NoticeJsonModel poll;
                        if (i >= 0 && pollArray != null && i < pollArray.length()
                                && (pollJson = pollArray.optJSONObject(i)) != null) {
                            poll = new NoticeJsonModel(pollJson, 0);
                        } else {
                            poll = null;
                        }

                        activePolls.add(poll);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while handling, such as a null source, is logged and the result is
            // reported as not handled.
            return false;
        }

    }

}
