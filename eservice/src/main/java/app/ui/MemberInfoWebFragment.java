/*
 * Shows member information in a WebView and refreshes the stored session from the server.
 * onCreateView fills language and token placeholders in a formatted resource URL and loads it;
 * loadMemberInfo sends a MEMBER/getMemberInfoMerge request and handleApiResult processes the
 * reply. On success the reply's userInfo, with the access token and a type of "0" added, replaces
 * the saved user info, the drawer menu is rebuilt and the home page is shown; on failure it asks
 * the host to update or shows an error dialog.
 */
package app.ui;

import app.nav.DrawerBaseActivity;
import app.nav.ToolbarFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorbeza.tcpassapp.tw.R;

import app.action.ModeWebViewClient;
import app.banner.HomeFragment2;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.dispatch.TaskRunner;
import app.locale.AppLanguage;
import app.menu.MenuManager;
import app.session.SessionManager2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfoWebFragment extends ToolbarFragment {

    public String url;
    public WebSettings webSettings;
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setScreenTitle(getString(R.string.IDS_MEMBER_10));
        View vRootView = inflater.inflate(R.layout.memberinfo, container, false);
        setToolbarMenuVisible(false);
        String languageCode = AppLanguage.savedLanguage().code;
        // The token comes from the saved user info, which handleApiResult replaces after a
        // successful refresh.
        String accessToken = SessionManager2.getInstance().userInfo.getString("token");

        url = InputTextUtils.formatContextMessage(requireContext(), getString(R.string.arg1InfoUri));
        url = url.replace("#langCode", languageCode);
        url = url.replace("#accessToken", accessToken);
        webView = vRootView.findViewById(R.id.webView);
        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        ModeWebViewClient webViewClient = new ModeWebViewClient(MemberInfoWebFragment.this, 8);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        return vRootView;
    }

    @Override
    public final void loadMemberInfo() {
        runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/getMemberInfoMerge", new JSONObject(), false));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        // The base class sees every response first; the rest reacts only to the member-info
        // source, compared ignoring case.
        super.handleApiResult(response);
        try {
            if (response.source.compareToIgnoreCase("MEMBER/getMemberInfoMerge") == 0) {
                if (!response.isSuccess()) {
                    // A special status asks the host to update; forbidden responses get no dialog
                    // here, and others show the title and message, or the message alone when the
                    // title is empty.
                    if (response.isSpecialStatus())
                        notifyHostUpdate();
                    else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                    }
                } else {
                    // A successful reply without a body changes nothing but still returns true.
                    if (response.body != null) {
                        JSONObject userInfoNode = response.body.getJSONObject("userInfo");
                        // The token and a type of "0" are written into userInfo so the saved
                        // session carries them together.
                        userInfoNode.put("token", response.body.getString("accessToken"));
                        userInfoNode.put("type", "0");
                        SessionManager2.getInstance().saveUserInfo(userInfoNode);
                        try {
                            MenuManager.getInstance().buildItemTable();
                            MenuManager.getInstance().refreshMenuList();
                            // Assumes the host is a DrawerBaseActivity; the menu list is redrawn
                            // by a posted task only once its adapter exists.
                            DrawerBaseActivity drawerBaseActivity = (DrawerBaseActivity)getActivity();
                            if (drawerBaseActivity.menuAdapter != null) {
                                drawerBaseActivity.menuAdapter.groups = MenuManager.getInstance().menuItems;
                                drawerBaseActivity.menuList.post(new TaskRunner(drawerBaseActivity, 3));
                            }
                            showPage(HomeFragment2.class.getName());
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
            // True for any response handled without an exception, including ones from other
            // sources; an exception is printed and gives false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
