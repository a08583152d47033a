/*
 * Handles a tap on one block shown by MultiTypeAdapter, whose data field holds the HomeFragment.
 * When ActivMenuHelper.isGoldLevel accepts actionType, the function code or link type picks one
 * action: open FunTC, open an external URL with optional user-info query, start a personal-info
 * check, or push a WebViewFragment. When the level is not accepted, only a confirmation dialog for
 * that level is shown.
 */
package app.banner;

import app.request.ActivParamsBuilder;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import app.common.util.AppHelpers;

import java.util.ArrayList;

import app.bank.MultiTypeAdapter;
import app.data.JsonWrapper;
import app.data.PostParameterResponse;
import app.locale.ActivMenuHelper;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.ui.WebViewFragment;
import app.util2.InputTextUtils;
import app.common.util.AppUtils;
import app.session.SessionManager2;

public final class BlockClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final int actionType;
    public final String functionCode;
    public final String linkType;
    public final String linkUrl;
    public final PostParameterResponse params;
    public final String title;

    public BlockClickListener(MultiTypeAdapter adapter, int actionType, String functionCode, String linkType, String linkUrl, PostParameterResponse params, String title) {
        this.adapter = adapter;
        this.actionType = actionType;
        this.functionCode = functionCode;
        this.linkType = linkType;
        this.linkUrl = linkUrl;
        this.params = params;
        this.title = title;
    }

    @Override
    public final void onClick(View view) {
        MultiTypeAdapter adapter = this.adapter;
        adapter.getClass();
        boolean goldLevel = ActivMenuHelper.isGoldLevel(this.actionType);
        // The cast runs on every click, before the level check, so adapter.data must be a
        // HomeFragment whatever the level is.
        HomeFragment data = (HomeFragment) adapter.data;
        if (goldLevel) {
            // FunTC takes precedence over linkType. With the literal first, a null functionCode
            // simply does not match.
            if ("FunTC".equals(this.functionCode)) {
                data.getClass();
                // lastScreenName is static, so this clears it for every BaseFragment before FunTC
                // opens.
                BaseFragment.lastScreenName = null;
                ((DrawerBaseActivity) data.getActivity()).openFunTC(null);
                return;
            }
            // Only a syntactically valid URL is opened. An invalid one with type "url" matches
            // none of the later branches and the click does nothing.
            if ("url".equals(this.linkType) && URLUtil.isValidUrl(this.linkUrl)) {
                PostParameterResponse linkParams = this.params;
                String otherParams = linkParams.getString("otherParameter");
                ArrayList postParameters = linkParams.getPostParameters();
                // otherParameter and the post parameters are combined into one encoded string.
                // When the result is blank, the link is opened unchanged.
                String encoded = AppHelpers.buildUserInfoParams(otherParams, postParameters);
                if (InputTextUtils.isBlank(encoded)) {
                    view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.linkUrl)));
                    return;
                }
                // Otherwise AppHelpers.appendQueryString adds the encoded string to the link
                // before it goes to the system VIEW intent.
                view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppHelpers.appendQueryString(this.linkUrl, encoded))));
                return;
            }
            if ("activ".equals(this.linkType)) {
                // Stored so that the COMMON/checkPersInfo branch of HomeFragment.handleApiResult
                // can continue with this block's parameters when the reply arrives.
                data.pendingParams = this.params;
                String activityId = this.params.getString("activId");
                String sub = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
                // The request carries the session's sub claim and the block's activId.
                data.runNetworkTask(AppUtils.createRequest(data.getActivity(), "COMMON/checkPersInfo", ActivParamsBuilder.persInfoParams(sub, activityId), true));
                return;
            }
            if ("webView".equals(this.linkType)) {
                String url = this.linkUrl;
                String title = this.title;
                ArrayList postParameters = this.params.getPostParameters();
                String otherParams2 = this.params.getString("otherParameter");
                String transferType = this.params.getString("transferType");
                // The page opens inside the app as a fragment, whereas the "url" type goes out
                // through a VIEW intent.
                data.registerFragment(WebViewFragment.newInstance(url, title, postParameters, otherParams2, transferType));
                return;
            }
            // Any other link type does nothing.
            return;
        }
        int level = this.actionType;
        // Blocks whose level is not accepted follow no link.
        ActivMenuHelper.showConfirmDialog(level, (DrawerBaseActivity) data.getActivity());
    }
}
