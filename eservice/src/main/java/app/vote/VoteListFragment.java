/*
 * Lists the member's votes for the configured target. onCreateView finds the RecyclerView and sets
 * pageTitle from the arguments or a string resource. markActive needs that view: it gives the list
 * a layout manager and a new adapter, then posts the request with target, language code and the
 * member's "sub" id. handleApiResult keeps only replies to that request. On failure it gives a
 * host update, nothing for a forbidden reply, or a dialog; on success it rebuilds memberVotes from
 * "list" and refreshes the adapter.
 */
package app.vote;

import app.bank.MultiTypeAdapter;

import app.session.SessionManager2;

import app.nav.ThemedToolbarFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ApiResponse2;
import app.data.CellJsonModel;
import app.data.JsonWrapper;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.common.util.AppUtils;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;

/**
 * The member's own votes of the current campaign, one CellJsonModel per entry of the "list" array
 * of "VOTE/getMemberVoteList"; a row opens MemberVoteFragment with the stores of that vote.
 */
public class VoteListFragment extends ThemedToolbarFragment {

    /** Rows of the list; an entry that is not a JSON object is kept as null. */
    public final ArrayList memberVotes = new ArrayList();
    /** Title handed on to the vote page (BUNDLE_KEY_TITLE of the arguments, else the screen name). */
    public String pageTitle = "";
    public RecyclerView recyclerView = null;
    public MultiTypeAdapter adapter = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View result = inflater.inflate(R.layout.fragment_vote_list, container, false);
        recyclerView = (RecyclerView) result.findViewById(R.id.recyclerView);
        Bundle args = getArguments();
        // A missing or null title falls back to the vote_list_title resource.
        if (args != null && args.getString("BUNDLE_KEY_TITLE") != null) {
            pageTitle = args.getString("BUNDLE_KEY_TITLE");
        } else {
            pageTitle = getString(R.string.vote_list_title);
        }
        return result;
    }

    @Override
    public final void markActive() {
        super.markActive();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MultiTypeAdapter(this, requireContext());
        recyclerView.setAdapter(adapter);
        JSONObject requestBody = new JSONObject();
        // The three keys are put in order. If reading the session's "sub" throws, target and
        // langCode are still sent without memberUuid, and the error is only logged.
        try {
            requestBody.put("target", AppConfig.getInstance().target);
            requestBody.put("langCode", AppLanguage.savedLanguage().code);
            requestBody.put("memberUuid", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "VOTE/getMemberVoteList", requestBody, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        // Case is ignored in the match. Replies to other requests return true and change nothing.
        if (response.source.compareToIgnoreCase("VOTE/getMemberVoteList") != 0) {
            return true;
        }
        if (!response.isSuccess()) {
            // A special status goes to the host, and a forbidden reply shows no dialog and keeps
            // the old rows. Any other failure shows a dialog, titled only when errorTitle is
            // non-empty.
            if (response.isSpecialStatus()) {
                this.notifyHostUpdate();
            } else if (response.isForbidden()) {
                // nothing to show
            } else if (TextUtils.isEmpty(response.errorTitle)) {
                DialogUtil.showOkDialog(R.string.text_failed, this.getActivity(), response.errorMessage);
            } else {
                DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, R.string.text_failed);
            }
            return true;
        }
        memberVotes.clear();
        // With no body or no "list", the rows end up empty. Each non-object entry stays as a null
        // row, so [{..}, "x", {..}] gives three rows with the middle one null.
        JSONArray list = response.body == null ? null : response.body.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            memberVotes.add(item == null ? null : new CellJsonModel(item, 0));
        }
        // This runs only after the whole list is rebuilt, so the RecyclerView rebinds every row at
        // once.
        adapter.notifyDataSetChanged();
        return true;
    }
}
