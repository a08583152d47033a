/*
 * Home screen that lists activity blocks in a RecyclerView and runs a personal-info check before
 * an activity opens. markActive requests HOMEPAGE/getActivBlock for the saved language.
 * handleApiResult turns the reply's list into entries of blocks and refreshes the adapter. A block
 * click stores its parameters in pendingParams and requests COMMON/checkPersInfo. That reply
 * either opens a MessageDialog with the member data or calls checkActivity directly. Failed
 * replies take one shared path: a special status calls notifyHostUpdate, a forbidden one shows
 * nothing, and any other shows an error dialog.
 */
package app.banner;

import app.request.ActivParamsBuilder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.bank.MultiTypeAdapter;
import app.data.AppHomeConfig;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.PostParameterResponse;
import app.nav.DrawerBaseActivity;
import app.nav.MessageDialog;
import app.nav.ToolbarFragment;
import app.common.util.AppUtils;
import app.dispatch.SwitchingCallback;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.vision2.ParamBuilder;
import app.agreement.AgreementCallback;
import app.api.ApiClient;
import app.session.SessionManager2;

public class HomeFragment extends ToolbarFragment {
    /**
     * Created in onCreateView. handleApiResult calls notifyDataSetChanged on it, so a block reply
     * needs the view to exist first.
     */
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Filled by handleApiResult with PostParameterResponse objects, or with null for list items
     * that are not JSON objects.
     */
    public final ArrayList blocks = new ArrayList();
    /**
     * Read by checkActivity. While this is false, the activity is not opened and an OK dialog is
     * shown instead.
     */
    public boolean isAgreed = false;
    /**
     * When not blank, checkActivity passes this text to openActivWithMember. When blank, it uses
     * plain openActiv.
     */
    public String extraText = "";
    /**
     * Set by BlockClickListener before COMMON/checkPersInfo is sent. Cleared only after a
     * successful reply that has a body.
     */
    public PostParameterResponse pendingParams;

    /**
     * Sends COMMON/chkActivStatus for the activity id and saved language, with
     * SwitchingCallback(this, 20) as its callback. It does not wait for that reply: it then opens
     * the activity or shows a dialog according to isAgreed. A null params throws at getString.
     */
    public final void checkActivity(PostParameterResponse params) {
        String id = params.getString("activId");
        ApiClient.send(AppUtils.createRequest(this.getActivity(), "COMMON/chkActivStatus", ActivParamsBuilder.build(AppLanguage.savedLanguage().code, id), true), new SwitchingCallback(this, 20));

        if (this.isAgreed) {
            PostParameterResponse activityParams = params;
            String extra = this.extraText;
            // A non-blank extraText selects openActivWithMember, which also receives that text.
            if (!InputTextUtils.isBlank(extra)) {
                ParamBuilder.openActivWithMember((DrawerBaseActivity) this.getActivity(), activityParams, extra);
            } else {
                ParamBuilder.openActiv((DrawerBaseActivity) this.getActivity(), activityParams);
            }
        } else {
            DialogUtil.showOkDialog(2131820549, this.getActivity(), this.getActivity().getString(2131755449));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View view = layoutInflater.inflate(2131427434, viewGroup, false);
        this.setScreenTitle(this.getString(2131755635));
        this.setToolbarLeftButton(1, "");
        this.setToolbarMenuVisible(false);
        this.recyclerView = view.findViewById(2131231626);
        this.adapter = new MultiTypeAdapter(this, this.requireContext());
        // Orientation 1 is LinearLayoutManager.VERTICAL, and items are not laid out in reverse.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(null, 1, false));
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the same toolbar title and buttons as onCreateView each time the fragment
        // becomes visible again.
        if (!hidden) {
            this.setScreenTitle(this.getString(2131755635));
            this.setToolbarLeftButton(1, "");
            this.setToolbarMenuVisible(false);
        }
    }

    @Override
    public final void onSelected(int position) {
        // Inside an EServiceActivity, the matching bottom item is selected. Elsewhere,
        // handlePushIntent is called with null.
        if (this.getActivity() instanceof EServiceActivity) {
            ((DrawerBaseActivity) this.getActivity()).selectBottomItem(2131231465);
        } else {
            this.handlePushIntent(null);
        }
    }

    @Override
    public final void markActive() {
        // Every activation fetches the blocks again, so the list follows the current saved
        // language.
        super.markActive();

        FragmentActivity activity = this.getActivity();
        String langCode = AppLanguage.savedLanguage().code;
        JSONObject obj = new JSONObject();
        try {
            obj.put("langCode", langCode);
        } catch (Exception e) {
            // A failure here is only printed, and the request is sent anyway.
            e.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(activity, "HOMEPAGE/getActivBlock", obj, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);

        try {
            // The source is matched without regard to case. A reply from any other endpoint passes
            // both branches untouched and still returns true.
            if (response.source.compareToIgnoreCase("HOMEPAGE/getActivBlock") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                        }
                    }
                } else {
                    AppHomeConfig config = new AppHomeConfig(response.body, 3);
                    // Cleared on every successful reply, so a reply with an empty list empties the
                    // screen.
                    blocks.clear();
                    if (config.getListSize() > 0) {
                        // New blocks replace any already in the list. adapter.c() runs
                        // once after the loop, even when nothing was added.
                        for (int index = 0; index < config.getListSize(); index++) {
                            ArrayList list = blocks;
                            JSONArray array = config.getList();
                            JSONObject json;
                            PostParameterResponse block;
                            // entries that are missing or not objects are kept as null
                            if (index >= 0 && array != null && index < array.length()
                                    && (json = array.optJSONObject(index)) != null) {
                                block = new PostParameterResponse(json, 0);
                            } else {
                                block = null;
                            }
                            list.add(block);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (response.source.compareToIgnoreCase("COMMON/checkPersInfo") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                        }
                    }
                } else {
                    JSONObject body = response.body;
                    if (body != null) {
                        // True only when checkFlag is exactly "N". A missing, JSON-null or other
                        // value goes straight to checkActivity.
                        boolean isTrue = "N".equals(body.isNull("checkFlag") ? null : body.optString("checkFlag", ""));
                        if (isTrue) {
                            PostParameterResponse params = pendingParams;
                            // isNull is true for both a missing key and JSON null, so either case
                            // gives a Java null here, never the text "null".
                            String memberId = body.isNull("memberId") ? null : body.optString("memberId", "");
                            String memberAddress = body.isNull("memberAddress") ? null : body.optString("memberAddress", "");
                            // The callback keeps its own reference to the block parameters, so
                            // clearing pendingParams below does not affect it.
                            MessageDialog dialog = new MessageDialog(requireContext(), memberId, memberAddress, new AgreementCallback(this,
                                    params
                                    , 14, false));
                            DialogUtil.trackDialogSized(dialog);
                        } else {
                            // Runs before pendingParams is cleared. If pendingParams is null,
                            // checkActivity throws, the catch returns false, and the clearing line
                            // is skipped.
                            checkActivity(pendingParams);
                        }
                        // On an error reply, a missing body or an exception, the old value stays
                        // in place.
                        this.pendingParams = null;
                    }
                }
            }
            // Handled and unrelated sources alike return true; only an exception returns false.
            return true;
        } catch (Exception exc) {
            exc.printStackTrace();
            return false;
        }
    }

    /**
     * Static helper that sends the session's sub claim and the given value to
     * COMMON/updateCheckPersInfo, with false as the last createRequest argument. The reply source
     * matches neither branch of handleApiResult, so the reply only passes through.
     */
    public static void updateCheckPersInfo(HomeFragment fragment, String value) {
        String sub = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject param = ActivParamsBuilder.persInfoParams(sub, value);
        fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "COMMON/updateCheckPersInfo", param, false));
    }

}
