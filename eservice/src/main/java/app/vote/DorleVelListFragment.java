/*
 * Fetches the signed-in member's roast votes and shows them in a RecyclerView. onCreateView must
 * run first, because it finds the recyclerView. markActive then gives that view a vertical layout
 * manager and a fresh adapter, and posts the request with the member's "sub" id. The reply comes
 * back through handleApiResult, which drops replies to other requests and turns a failure into a
 * host update or a dialog. On success it rebuilds bbqVotes from the reply's "list" and refreshes
 * the adapter.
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
import app.data.ConfigJsonModel;
import app.data.JsonWrapper;
import app.util2.DialogUtil;
import app.common.util.AppUtils;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The member's roast (pot/BBQ) votes, from "DORLEVEL/getDorleVelList": one row per vote with its
 * date; a row opens VoteDetailFragment with that vote as JSON text.
 */
public class DorleVelListFragment extends ThemedToolbarFragment {

    /** Rows of the list, one ConfigJsonModel per entry of the reply's "list". */
    public final ArrayList bbqVotes = new ArrayList();
    public RecyclerView recyclerView = null;
    public MultiTypeAdapter adapter = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View result = inflater.inflate(R.layout.fragment_vote_list, container, false);
        recyclerView = (RecyclerView) result.findViewById(R.id.recyclerView);
        return result;
    }

    @Override
    public final void markActive() {
        super.markActive();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // A new adapter is made on every activation, and a fresh request is sent each time, so
        // returning to this screen reloads the list.
        adapter = new MultiTypeAdapter(this, requireContext());
        recyclerView.setAdapter(adapter);
        JSONObject requestBody = new JSONObject();
        try {
            // If the session value is missing or the cast fails, the error is only logged, and the
            // request still goes out, without memberUuid.
            requestBody.put("memberUuid", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "DORLEVEL/getDorleVelList", requestBody, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        // The match ignores case. Replies to other requests are left as they are, and the method
        // still returns true.
        if (response.source.compareToIgnoreCase("DORLEVEL/getDorleVelList") != 0) {
            return true;
        }
        if (!response.isSuccess()) {
            if (response.isSpecialStatus()) {
                this.notifyHostUpdate();
            } else if (TextUtils.isEmpty(response.errorTitle)) {
                DialogUtil.showOkDialog(R.string.text_failed, this.getActivity(), response.errorMessage);
            } else {
                DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, R.string.text_failed);
            }
            return true;
        }
        bbqVotes.clear();
        // With no body or no "list" array, the rows stay empty after the clear. A non-object entry
        // becomes a null row, so [{..}, 5] gives two rows, the second one null.
        JSONArray list = response.body == null ? null : response.body.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            bbqVotes.add(item == null ? null : new ConfigJsonModel(item, 0));
        }
        adapter.notifyDataSetChanged();
        return true;
    }
}
