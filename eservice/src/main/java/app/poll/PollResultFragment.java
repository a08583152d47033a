/*
 * Shows the results of active polls as a list of questions, each with its own nested option list.
 * View creation sets up a QuestionAdapter that reads this fragment's results list directly. When
 * the app config enables the feature, each activation sends POLL/getActivPollResult with the
 * configured target and saved language code. handleApiResult then rebuilds results from the body's
 * "summary" array and redraws. A failed reply triggers a host update, is ignored, or is shown in a
 * dialog.
 */
package app.poll;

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
import app.data.GiroRecord;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.common.util.AppUtils;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;

public class PollResultFragment extends ThemedToolbarFragment {

    /**
     * Shared with QuestionAdapter, which indexes it by position; holds GiroRecord entries or null
     * for summary items that are not JSON objects.
     */
    public final ArrayList results = new ArrayList();
    public RecyclerView recyclerView;
    public QuestionAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_poll_result, container, false);

        this.recyclerView = v.findViewById(R.id.questionsList);
        // The adapter is built together with the view; handleApiResult relies on it to redraw
        // after a reply.
        this.adapter = new QuestionAdapter(this, requireContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return v;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the page becomes visible, syncing the bottom bar selection and clearing
        // the toolbar's left button and logo.
        if (!hidden) {
            ((DrawerBaseActivity) this.getActivity()).selectBottomItem(R.id.page_poll);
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
            JSONObject requestBody = new JSONObject();
            // A failed put is only logged, so the request is still sent with whichever fields were
            // added.
            try {
                requestBody.put("target", target);
                requestBody.put("langCode", langCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.runNetworkTask(AppUtils.createRequest(this.getActivity(),
                    "POLL/getActivPollResult", requestBody, true));
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);

        try {
            // Matches the request path case-insensitively; replies to other requests skip this
            // block and still return true.
            if (response.source.compareToIgnoreCase("POLL/getActivPollResult") == 0) {
                // On failure the current results are left unchanged.
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (response.isForbidden()) {
                        // Do nothing
                    } else if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.string.text_failed, this.getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, R.string.text_failed);
                    }
                } else {
                    final JSONObject body = response.body;
                    final JSONArray pollList;
                    int count = 0;

                    if (body==null || body.isNull("summary")){
                        pollList = null;
                    }else{
                        pollList = body.optJSONArray("summary");
                    }
                    if (pollList!=null){
                        count = pollList.length();
                    }

                    // Cleared only on success, after the count is known, so a missing or JSON-null
                    // "summary" leaves an empty list.
                    results.clear();
                    for (int i=0; i<count; i++){
                        // The array is looked up again for each item but resolves to the same
                        // "summary" array, so every index is in range; non-object items become
                        // null.
                        final JSONArray pollArray = body==null || body.isNull("summary") ? null : body.optJSONArray("summary");
                        JSONObject pollJson;
                        final GiroRecord poll;
                        if (i >= 0 && pollArray != null && i < pollArray.length()
                                && (pollJson = pollArray.optJSONObject(i)) != null) {
                            poll = new GiroRecord(pollJson, 0);
                        } else {
                            poll = null;
                        }

                        results.add(poll);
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
