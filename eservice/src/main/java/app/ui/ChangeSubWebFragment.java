/*
 * Shows a subscription-change page in a WebView inside the toolbar screen. newInstance stores the
 * title and subscription value in static fields, and onCreateView later reads them to set the
 * screen title and to fill placeholders in a URL built from two string resources, together with
 * the session token and the saved language code. The back action steps back through the WebView's
 * history before falling back to the host's action handling.
 */
package app.ui;

import app.nav.ToolbarFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.Toolbar;

import app.action.ModeWebViewClient;
import app.data.JsonWrapper;
import app.locale.AppLanguage;
import app.session.SessionManager2;
import app.util2.InputTextUtils;

public class ChangeSubWebFragment extends ToolbarFragment {
    /**
     * Static, so every instance shares these; the latest newInstance call decides the title and
     * subscription that any later onCreateView uses.
     */
    public static String title = "";
    public static String subscription = "";

    public ModeWebViewClient webViewClient;
    public WebView webView;
    public WebSettings webSettings;

    public String url;
    public final String changeUserInfoPath = "home/change-userinfo/succeed";
    public final String revokePath = "home/revoke/succeed";

    public static ChangeSubWebFragment newInstance(String titleIn, String subscriptionDay) {
        // The arguments go into the static fields rather than into the Bundle, so the Bundle set
        // below stays empty.
        title = titleIn;
        subscription = subscriptionDay;
        Bundle args = new Bundle();
        ChangeSubWebFragment fragment = new ChangeSubWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View vCurrentView = inflater.inflate(R.layout.basewebview, container, false);
        // A blank title, such as the empty default, falls back to a fixed string resource.
        if (InputTextUtils.isBlank(title)) {
            setScreenTitle(getString(R.string.IDS_TERMS_1));
        } else {
            setScreenTitle(title);
        }
        setToolbarMenuVisible(true);
        Toolbar toolbar2 = toolbar;
        if (toolbar2 != null) {
            toolbar2.setVisibleLeftMenuFunc(false);
        }
        setToolbarBackVisible(false);
        setLoadingVisible(true);
        SessionManager2 assist = SessionManager2.getInstance();
        // The token is read from the stored user info and replaces the #access_token placeholder
        // below.
        String token = ((JsonWrapper) assist.userInfo).getString("token");
        url = getString(R.string.arg1WebHost) +
                getString(R.string.arg1ChangeSubUri);
        // Each replace swaps every occurrence of its placeholder; a placeholder the resource text
        // lacks leaves the URL unchanged.
        url = url.replace("#access_token", token);
        url = url.replace("#langCode", AppLanguage.savedLanguage().code);
        url = url.replace("#editSub", subscription);
        webViewClient = new ModeWebViewClient(this, 6);
        webView = vCurrentView.findViewById(R.id.webView);
        webSettings = webView.getSettings();
        // Caching is off, so each load fetches the page again; JavaScript and DOM storage are on
        // for the page's scripts.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(url);
        return vCurrentView;
    }

    @Override
    public final void onSelected(int id) {
        // Back first walks through pages visited in the WebView; only when no history remains does
        // the id go to handleActionCode.
        if (webView.canGoBack()) webView.goBack();
        else handleActionCode(id);
    }
}
