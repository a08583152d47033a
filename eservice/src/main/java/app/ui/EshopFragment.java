/*
 * Shows the page named by the eshop_url string in a toolbar-themed fragment. onCreateView sets up
 * the toolbar, reads the configured target and the session token, and builds a query suffix
 * holding door, language code and access token. It then puts the target into the URL template in
 * place of "#activ_uuid", appends the suffix, and loads the result in a JavaScript-enabled WebView
 * driven by a mode-3 ModeWebViewClient. onSelected walks back through page history before passing
 * the action on, and onHiddenChanged restores the toolbar when the fragment is shown again.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.action.ModeWebViewClient;
import app.config.AppConfig;
import app.data.JsonWrapper;
import app.locale.AppLanguage;
import app.nav.ThemedToolbarFragment;
import app.session.SessionManager2;
import app.util2.InputTextUtils;

import com.dorbeza.tcpassapp.tw.R;

public class EshopFragment extends ThemedToolbarFragment {
    public WebView webView;
    public ModeWebViewClient webClient;
    public String url;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_webview_layout, container, false);
        // Setup Toolbar
        int color = Color.parseColor((String) AppConfig.getInstance().primaryFontColor);
        setToolbarLeftBackIcon(color);
        setToolbarLogoVisible(false);
        setScreenTitle(getString(R.string.menu_shop));

        // activId is inherited, and the cast means a config target that is not a String throws
        // ClassCastException.
        activId = (String) AppConfig.getInstance().target;
        String loadUrl = "";
        // The builder starts empty, so the suffix itself opens with "?". The eshop_url template
        // must therefore hold no query of its own.
        StringBuilder tokenUrl = new StringBuilder(loadUrl);
        tokenUrl.append("?door=eshop");
        JsonWrapper store = SessionManager2.getInstance().userInfo;
        // Without user info the token is empty. For example, lang "en" and token "abc" give
        // "?door=eshop&langCode=en&access_token=abc", while no user gives "...&access_token=" with
        // nothing after it.
        String token = store != null ? store.getString("token") : "";
        String lang = AppLanguage.savedLanguage().code;
        tokenUrl.append("&langCode=" + lang);
        //accessToken
        tokenUrl.append("&access_token=") .append(token);

        url = InputTextUtils.formatContextMessage(getContext(), getString(R.string.eshop_url));
        url = url.replace("#activ_uuid",activId);
        url = url + tokenUrl.toString();

        //webView
        webClient = new ModeWebViewClient(this, 3);
        webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webClient);
        webView.loadUrl(url);

        return view;
    }

    @Override
    public final void onSelected(int actionCode) {
        // Back presses move through the page's own history first, and reach the toolbar action
        // only when there is no earlier page.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            handleActionCode(actionCode);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Only becoming visible matters, because another screen may have changed the shared
        // toolbar while this one was hidden.
        if(!hidden) {
            setToolbarLogoVisible(false);
            setScreenTitle(getString(R.string.menu_shop));
        }
    }
}
