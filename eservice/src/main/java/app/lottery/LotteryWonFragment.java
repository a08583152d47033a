/*
 * Shows the user's lottery wins, filtered by the type argument: "0" keeps entries whose
 * lotteryStatus is not "awarded" and "1" keeps those that are. Each markActive requests
 * COMMON/getActivLotteryWonList when a session user exists. handleApiResult rebuilds wonList from
 * the reply's list, switches between the empty and content layouts, and refreshes the adapter. A
 * successful LOTTERYINFO/checkAwardNo reply shows a dialog when linkType is "urlLink", then
 * reloads the list.
 */
package app.lottery;

import com.dorbeza.tcpassapp.tw.R;

import app.session.SessionManager2;

import app.nav.ToolbarFragment;

import app.bank.DialogActionListener;

import app.common.util.AppUtils;

import app.data.ApiResponse2;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.data.RowJsonModel;

import app.locale.AppLanguage;

import app.util2.DialogUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.ActivParamsBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryWonFragment extends ToolbarFragment {

    /**
     * Filter value from the arguments, "0" when the key is missing; it stays null when the
     * fragment has no arguments at all.
     */
    public String type;
    public RelativeLayout emptyView, contentView;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Replaced by a new list on each successful load with a body; null until the first one.
     */
    public ArrayList wonList;
    /**
     * Only linkType is read here, and only its "urlLink" value changes behaviour.
     */
    public String linkUrl, linkType;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_winning_list, parent, false);
        if (this.getArguments() != null) {
            this.type = this.getArguments().getString("JO_KEY_TYPE", "0");
        }

        this.setToolbarLeftButton(-1, "");
        this.setScreenTitle(this.getString(R.string.label_winning));

        this.contentView = view.findViewById(R.id.layoutContent);
        this.emptyView = view.findViewById(R.id.layoutEmpty);
        this.recyclerView = view.findViewById(R.id.lotteryWonList);
        // Orientation 1 is LinearLayoutManager.VERTICAL and the list is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(null, 1, false));
        this.adapter = new MultiTypeAdapter(this, this.requireContext());
        this.recyclerView.setAdapter(this.adapter);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar is set again only when the fragment becomes visible; hiding leaves it
        // untouched.
        if (!hidden) {
            this.setToolbarLeftButton(-1, "");
            this.setScreenTitle(this.getString(R.string.label_winning));
        }
    }

    public final void loadWonList() {
        JsonWrapper user = (JsonWrapper) SessionManager2.getInstance().userInfo;
        // Without a session user no request is made, and the current list stays on screen.
        if (user != null) {
            JSONObject url = ActivParamsBuilder.wonListParams(AppLanguage.savedLanguage().code, user.getString("sub"));
            this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "COMMON/getActivLotteryWonList", url, true));
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        this.loadWonList();
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);

        try {
            // Matched case-insensitively against the request path; replies for other paths fall
            // through and return true.
            if (response.source.compareToIgnoreCase("COMMON/getActivLotteryWonList") == 0) {
                if (response.isSuccess()) {
                    JSONObject bean = response.body;
                    // A null body shows the empty layout but leaves contentView visibility and
                    // wonList unchanged.
                    if (bean == null) {
                        this.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        // A missing, null or non-array "list" gives null, so data stays empty and
                        // the empty layout is shown.
                        JSONArray list = !bean.isNull("list") ? bean.optJSONArray("list") : null;
                        ArrayList<JsonModelBase> data = new ArrayList<>();
                        if (list != null) {
                            for (int i = 0; i < list.length(); ++i) {
                                // The array is fetched again on each pass and the index is
                                // bounds-checked; result stays null when the element is not a JSON
                                // object.
                                JSONArray list_refetch = !bean.isNull("list") ? bean.optJSONArray("list") : null;
                                JsonModelBase result = null;
                                if (i >= 0 && list_refetch != null && i < list_refetch.length()) {
                                    JSONObject json = list_refetch.optJSONObject(i);
                                    if (json != null) {
                                        result = new RowJsonModel(json, 0);
                                    }
                                }

                                // "0" keeps entries not yet awarded, "1" keeps awarded ones
                                switch (type) {
                                    case "0":
                                        // The comparison is exact and case-sensitive, so a missing
                                        // or differently cased status counts as not awarded:
                                        // statuses ["awarded", "pending", none] give two entries
                                        // for "0" and one for "1".
                                        boolean isNo_0 = !"awarded".equals(result.getString("lotteryStatus"));
                                        if (isNo_0)
                                            data.add(result);

                                        break;
                                    case "1":
                                        boolean isYes_1 = "awarded".equals(result.getString("lotteryStatus"));
                                        if (isYes_1)
                                            data.add(result);

                                        // A type other than "0" or "1" matches no case, so nothing
                                        // is kept and the empty layout appears.
                                        break;
                                }
                            }
                        }
                        this.wonList = data;
                        // Both layouts are set every time, so exactly one of them is visible after
                        // a load.
                        if (wonList.size() > 0) {
                            this.emptyView.setVisibility(View.GONE);
                            this.contentView.setVisibility(View.VISIBLE);
                        } else {
                            this.contentView.setVisibility(View.GONE);
                            this.emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs even for a null body, redrawing whatever the adapter currently holds.
                    this.adapter.notifyDataSetChanged();
                } else if (response.isSpecialStatus()) {
                    // A special status defers to the host, and a forbidden reply shows no dialog.
                    this.notifyHostUpdate();
                } else if (!response.isForbidden()) {
                    // Without an error title a plain OK dialog shows the message; with one, a
                    // titled dialog is used.
                    if (TextUtils.isEmpty(response.errorTitle))
                        DialogUtil.showOkDialog(2131820549, this.getActivity(), response.errorMessage);
                    else
                        DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                }
            } else if (response.source.compareToIgnoreCase("LOTTERYINFO/checkAwardNo") == 0) {

                if (response.isSuccess()) {
                    // The dialog shows the reply's message text, and DialogActionListener kind 11
                    // receives its action.
                    if ("urlLink".equals(this.linkType))
                        DialogUtil.showActivityDialog(this.getActivity(), response.errorMessage,
                                new DialogActionListener(this, 11), 2131820549);

                    // The list is reloaded after every successful check, whether or not a dialog
                    // was shown.
                    this.loadWonList();
                } else if (response.isSpecialStatus()) {
                    this.notifyHostUpdate();
                } else if (!response.isForbidden()) {
                    if (TextUtils.isEmpty(response.errorTitle))
                        DialogUtil.showOkDialog(2131820549, this.getActivity(), response.errorMessage);
                    else
                        DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                }
            }

        } catch (Exception e) {
            // Any exception during handling is logged and reported as false; every other path
            // returns true.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
