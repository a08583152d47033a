/*
 * Loads a registration page in a WebView inside the toolbar screen. The URL joins two string
 * resources and substitutes the saved language code, and the title comes from the arguments when
 * present. A ModeWebViewClient and a RegisterChromeClient are attached, and the back action walks
 * the WebView history before the host handles it.
 */
package app.ui;

import app.nav.ToolbarFragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorbeza.tcpassapp.tw.R;

import app.action.ModeWebViewClient;
import app.locale.AppLanguage;

public class RegisterWebFragment extends ToolbarFragment {
    public ModeWebViewClient webViewClient;
    public RegisterChromeClient webChromeClient;
    public WebView webView;
    public WebSettings webSettings;

    public String url;
    public final String successPath = "register/succeedv2";
    public final String failurePath = "register/failure";

    public RegisterWebFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View vRootView = inflater.inflate(R.layout.basewebview, container, false);
        BaseBundle bundle = getArguments();
        // Without arguments no title is set here.
        if (bundle != null) {
            setScreenTitle(bundle.getString("BUNDLE_KEY_TITLE"));
        }

        setLoadingVisible(false);
        setToolbarMenuVisible(false);
        url = getString(R.string.arg1WebHost) + getString(R.string.arg1RegisterUri);
        // Only the #langCode placeholder is filled; other text in the resources stays as written.
        url = url.replace("#langCode", AppLanguage.savedLanguage().code);
        webViewClient = new ModeWebViewClient(this, 7);
        webChromeClient = new RegisterChromeClient();
        webView = vRootView.findViewById(R.id.webView);
        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Multiple windows are enabled, so a page's request for a new window reaches the
        // RegisterChromeClient instead of loading in place.
        webSettings.setSupportMultipleWindows(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
        return vRootView;
    }


    @Override
    public final void onSelected(int id) {
        if (webView.canGoBack()) webView.goBack();
        else handleActionCode(id);
    }
}
