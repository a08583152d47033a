package app.banner;

import app.request.ActivParamsBuilder;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import java.util.ArrayList;

import org.json.JSONObject;

import app.common.util.AppUtils;
import app.data.JsonWrapper;
import app.data.PostParameterResponse;
import app.locale.ActivMenuHelper;
import app.nav.DrawerBaseActivity;
import app.session.SessionManager2;
import app.ui.MemberInfoWebFragment;
import app.ui.WebViewFragment;
import app.util2.InputTextUtils;
import app.common.util.AppHelpers;

/**
 * Click handler for one service entry on HomeFragment2, built with the entry's type, local flag,
 * action, URL, post parameters, extra parameter and title. If ActivMenuHelper.isGoldLevel rejects
 * the type, a confirm dialog is shown instead. Otherwise a local entry switches to the member info
 * page, and any other entry is routed by action. "url" opens a browser with user-info parameters
 * appended, "activ" posts "COMMON/checkPersInfo", and "webView" attaches an in-app
 * WebViewFragment.
 */
public final class ServiceClickListener implements View.OnClickListener {

    public final HomeFragment2 owner;

    public final int type;
    /**
     * When true, the click only switches to the member info tab; action and URL are ignored.
     */
    public final boolean local;
    public final String action;
    public final String url;
    public final PostParameterResponse params;
    public final String param;
    public final String title;

    public ServiceClickListener(final HomeFragment2 owner, final int valueType, final boolean n, final String action, final String destinationUrl, final PostParameterResponse postParameterResponse, final String constfunction, final String str) {
        this.owner = owner;
        this.type = valueType;
        this.local = n;
        this.action = action;
        this.url = destinationUrl;
        this.params = postParameterResponse;
        this.param = constfunction;
        this.title = str;
    }

    @Override
    public final void onClick(final View view) {
        final HomeFragment2 owner = this.owner;
        if (ActivMenuHelper.isGoldLevel(this.type)) {
            // Switch to member info tab, directly
            if (this.local) {
                owner.showPageByTag(MemberInfoWebFragment.class.getName());
            } else {
                // Only a URL that URLUtil accepts is opened. Other actions, and an invalid URL,
                // fall through and nothing happens.
                if ("url".equals(action) && URLUtil.isValidUrl(url)) {
                    final String destinationUrl = url;
                    final String otherParameter = params.getString("otherParameter");
                    final ArrayList userInfoParams = params.getPostParameters();
                    // The query text is built from otherParameter together with the post parameter
                    // list.
                    final String fullUrlParam = AppHelpers.buildUserInfoParams(otherParameter, userInfoParams);
                    // A blank result opens the URL unchanged; otherwise appendQueryString builds
                    // the final address.
                    if (InputTextUtils.isBlank(fullUrlParam)) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(destinationUrl));
                        view.getContext().startActivity(intent);
                    } else {
                        final String finalUrl = AppHelpers.appendQueryString(destinationUrl, fullUrlParam);
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                        view.getContext().startActivity(intent);
                    }
                } else if ("activ".equals(action)) {
                    // The parameters are kept on the owner before the checkPersInfo request is
                    // sent; this class does not handle that request's result.
                    owner.pendingActiv = this.params;
                    final String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
                    // The request carries the member uuid from the session and this entry's param
                    // string.
                    final JSONObject param = ActivParamsBuilder.persInfoParams(memberUuid, this.param);
                    owner.runNetworkTask(AppUtils.createRequest(owner.getActivity(), "COMMON/checkPersInfo", param, true));
                } else if ("webView".equals(action)) {
                    final ArrayList cardParams = params.getPostParameters();
                    final String otherParameters = params.getString("otherParameter");
                    final String transferType = params.getString("transferType");
                    // The web view receives the URL and title plus the post parameters,
                    // otherParameter and transferType.
                    owner.attachFragment(WebViewFragment.newInstance(url, title, cardParams, otherParameters, transferType));
                }
            }
        } else {
            // The cast requires the host activity to be a DrawerBaseActivity.
            ActivMenuHelper.showConfirmDialog(this.type, (DrawerBaseActivity) owner.getActivity());
        }
    }
}
