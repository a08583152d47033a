/*
 * Lets the signed-in user link or unlink LINE, Google and Facebook accounts. markActive fetches
 * the current bindings into memberInfo, and bindSocialRow paints each row as bound or unbound.
 * Tapping a bound row sends an unbind request. Tapping an unbound row starts that provider's
 * sign-in through SocialLoginHelper, which has this fragment as its callback. onSuccess then sends
 * a bind request. Every successful bind or unbind fetches the bindings again, so the rows are
 * redrawn from the server's state.
 */
package app.support;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.R;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.data.JsonWrapper;
import app.locale.ActivMenuHelper;
import app.nav.NetworkFragment;
import app.nav.ToolbarFragment;
import app.session.SessionManager2;
import app.util2.DialogUtil;
import app.util2.LoginCallback;
import app.util2.SocialLoginHelper;

import org.json.JSONObject;

public class SocialBindFragment extends ToolbarFragment implements LoginCallback{
    public ImageView lineIcon, googleIcon, facebookIcon;
    public RelativeLayout lineLayout, googleLayout, facebookLayout;
    public TextView lineStatusText, googleStatusText, facebookStatusText;
    public TextView lineIdText, googleIdText, facebookIdText;
    public TextView lineActionText, googleActionText, facebookActionText;
    /**
     * Null until the first bindings reply arrives, and onClick ignores taps until then. It is
     * replaced on every successful fetch.
     */
    public BranchBankRecord memberInfo;

    public SocialLoginHelper socialLoginHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        socialLoginHelper = new SocialLoginHelper(this);
        // Makes this fragment the callback object the helper holds.
        socialLoginHelper.callbackManager = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.social_bind, container, false);
        setScreenTitle(this.getString(R.string.menu_merge));

        lineStatusText = root.findViewById(R.id.lineStatusText);
        lineIdText = root.findViewById(R.id.lineIdText);
        lineActionText = root.findViewById(R.id.lineActionText);
        lineIcon = root.findViewById(R.id.lineIcon);
        lineLayout = root.findViewById(R.id.lineLayout);
        lineLayout.setOnClickListener(this);

        googleStatusText = root.findViewById(R.id.googleStatusText);
        googleIdText = root.findViewById(R.id.googleIdText);
        googleActionText = root.findViewById(R.id.googleActionText);
        googleIcon = root.findViewById(R.id.googleIcon);
        googleLayout = root.findViewById(R.id.googleLayout);
        googleLayout.setOnClickListener(this);

        facebookStatusText = root.findViewById(R.id.facebookStatusText);
        facebookIdText = root.findViewById(R.id.facebookIdText);
        facebookActionText = root.findViewById(R.id.facebookActionText);
        facebookIcon = root.findViewById(R.id.facebookIcon);
        facebookLayout = root.findViewById(R.id.facebookLayout);
        facebookLayout.setOnClickListener(this);

        setToolbarTheme(2);

        return root;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the toolbar theme and title each time the fragment is shown again.
        if (!hidden) {
            setToolbarTheme(2);
            setScreenTitle(getString(R.string.menu_merge));
        }
    }

    /**
     * isBound chooses every visible part of a row. A bound row gets the merged status, a white
     * tint, the cancel icon and the unbind text. An unbound row gets the not-merged status, a
     * yellow tint, the bind icon and the merge-now text. idText shows idValue in both cases.
     */
    public final void bindSocialRow(boolean isBound, TextView statusText, TextView idText, String idValue, RelativeLayout layout, ImageView icon, TextView actionText) {
        statusText.setText(getString(isBound ? R.string.status_merged : R.string.status_not_merged));
        idText.setText(idValue);
        layout.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(isBound ? R.color.bind_white_color : R.color.bind_yellow_color)));
        icon.setImageDrawable(requireContext().getDrawable(isBound ? R.drawable.cancel_bind_icon : R.drawable.social_bind_icon));
        actionText.setText(getString(isBound ? R.string.btn_unbind : R.string.merge_now));
    }

    /**
     * category is a number that ActivMenuHelper.getMenuName turns into a name. onClick passes 4
     * for LINE, 2 for Google and 3 for Facebook. flag is "bind" or "unbind", and the reply is
     * handled under MEMBER/communityBindMerge.
     */
    public final void requestBind(int category, String flag, String communityId, String displayName) {
        FragmentActivity dimmer = this.getActivity();
        // The member is identified by the sub field of the session's user info.
        String citizenUUID = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject json = new JSONObject();
        try {
            json.put("citizenUUID", citizenUUID);
            json.put("category", ActivMenuHelper.getMenuName(category));
            json.put("flag", flag);
            json.put("communityId", communityId);
            json.put("displayName", displayName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(dimmer, "MEMBER/communityBindMerge", json, true));
    }

    public final void fetchBindings() {
        FragmentActivity dimmer = this.getActivity();
        String citizenUUID = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject json = new JSONObject();
        try {
            json.put("citizenUUID", citizenUUID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(dimmer, "MEMBER/getCommunityListMerge", json, true));
    }

    @Override
    public final void onFailure(String errorMessage) {
        NetworkFragment.dismissProgress();
        // An empty message closes the progress dialog without showing anything else.
        if (!errorMessage.isEmpty()) {
            DialogUtil.showOkDialog(R.string.error_generic_2, this.getActivity(), errorMessage);
        }
    }

    @Override
    public final void onSuccess(String facebookId, int category, String facebookName) {
        NetworkFragment.dismissProgress();
        // The id, category and name from the sign-in result go straight into a bind request.
        requestBind(category, "bind", facebookId, facebookName);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Taps that come before the bindings have loaded do nothing.
        if (memberInfo == null) return;
        if (id == R.id.lineLayout) {
            if (memberInfo.getBoolean("lineStatus")) {
                // An unbind request sends the stored id with an empty display name. Google and
                // Facebook rows below do the same with their own ids.
                requestBind(4, "unbind", memberInfo.getString("lineID"), "");
            } else {
                // LINE sign-in starts without the progress dialog that the Google and Facebook
                // rows show.
                socialLoginHelper.loginWithLine(this);
            }
        } else if (id == R.id.googleLayout) {
            if (memberInfo.getBoolean("googleStatus")) {
                requestBind(2, "unbind", memberInfo.getString("googleID"), "");
            } else {
                // This progress dialog is dismissed in onSuccess or onFailure.
                showProgress(requireContext().getString(R.string.loading_progress));
                socialLoginHelper.startGoogleSignIn();
            }
        } else if (id == R.id.facebookLayout) {
            if (memberInfo.getBoolean("facebookStatus")) {
                requestBind(3, "unbind", memberInfo.getString("facebookID"), "");
            } else {
                showProgress(requireContext().getString(R.string.loading_progress));
                socialLoginHelper.loginWithFacebook(this);
            }
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Bindings are fetched again on each activation.
        fetchBindings();
    }

    /**
     * Returns true for handled replies, shown errors and sources it does not know. Returns false
     * only when a step throws.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse) {
        super.handleApiResult(apiResponse);
        try {
            if(apiResponse.source.compareToIgnoreCase("MEMBER/getCommunityListMerge") == 0){
                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus())
                        notifyHostUpdate();
                    else if (!apiResponse.isForbidden())
                        if(TextUtils.isEmpty(apiResponse.errorTitle))
                            DialogUtil.showOkDialog(R.string.error_generic_2, this.getActivity(), apiResponse.errorMessage);
                        else
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.string.error_generic_2);
                } else {
                    // Replaces memberInfo, then paints the rows in this order: LINE, Facebook,
                    // Google.
                    memberInfo = new BranchBankRecord(apiResponse.body, 0);
                    bindSocialRow(memberInfo.getBoolean("lineStatus"), lineStatusText, lineIdText, memberInfo.getString("lineID"), lineLayout, lineIcon, lineActionText);
                    bindSocialRow(memberInfo.getBoolean("facebookStatus"), facebookStatusText, facebookIdText, memberInfo.getString("facebookID"), facebookLayout, facebookIcon, facebookActionText);
                    bindSocialRow(memberInfo.getBoolean("googleStatus"), googleStatusText, googleIdText, memberInfo.getString("googleID"), googleLayout, googleIcon, googleActionText);
                }
            } else if (apiResponse.source.compareToIgnoreCase("MEMBER/communityBindMerge") == 0){
                if (!apiResponse.isSuccess()){
                    if (apiResponse.isSpecialStatus())
                        notifyHostUpdate();
                    else if (!apiResponse.isForbidden())
                        if(TextUtils.isEmpty(apiResponse.errorTitle))
                            DialogUtil.showOkDialog(R.string.error_generic_2, this.getActivity(), apiResponse.errorMessage);
                        else
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.string.error_generic_2);
                } else {
                    // After a bind or unbind succeeds, the list is fetched again, so memberInfo
                    // and the rows match the server.
                    fetchBindings();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
