/*
 * Shows a web page inside a popup-style fragment, with URL and title taken from the arguments
 * built by newInstance. onCreateView sets the toolbar to the configured navbar image if one
 * exists, or to the page title otherwise. It configures a WebView with zoom and multiple-window
 * support and puts the session token in place of "#access_token". It then appends the language
 * code and the token as query parameters before loading. onHiddenChanged repeats the toolbar setup
 * and selects a bottom navigation item when the fragment is shown, and onSelected goes back in
 * page history before handling the action. Downloads go through WebDownloadListener kind 0.
 */
package app.ui;

import android.app.DownloadManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.action.ActionListener;
import app.action.ModeWebViewClient;
import app.config.AppConfig;
import app.dynamite.DynamiteLoader;
import app.intent.IntentUtils2;
import app.locale.AppLanguage;
import app.nav.ActivPopupFragment;
import app.nav.DrawerBaseActivity;
import app.session.SessionManager2;
import app.util2.InputTextUtils;

import com.dorbeza.tcpassapp.tw.R;

//Web View Fragment
public class WebPageFragment extends ActivPopupFragment {
    /**
     * Static, so all instances share these values, and each new view overwrites them.
     */
    public static String pageTitle;
    public static String extraParams;
    public String url;

    public WebView webView;
    public ModeWebViewClient webClient;
    public WebSettings webSettings;
    public DownloadManager.Request downloadRequest;
    public DownloadManager downloadManager;
    public Long downloadId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_webview_layout, container, false);

        Bundle args = getArguments();
        // Without arguments, url stays null and the later replace call throws
        // NullPointerException.
        if(args != null){
            WebPageFragment.this.url = args.getString("BUNDLE_KEY_URL");
            WebPageFragment.this.pageTitle = args.getString("BUNDLE_KEY_TITLE");
            WebPageFragment.this.extraParams = args.getString("BUNDLE_KEY_EXTRA", "");
        }

        // A non-blank navbar image path replaces the text title with the image. It also turns on
        // the loading indicator, hides the float button and shows the logo.
        if(InputTextUtils.isNotBlank((String) AppConfig.getInstance().navbarImagePath)) {
            String imageUrl = (String) AppConfig.getInstance().navbarImagePath;
            if(this.toolbar != null){
                this.toolbar.setToolbarTitleImage(imageUrl);
            }
            setScreenTitle("");
            setLoadingVisible(true);
            hideFloatButton();
            setToolbarLogoVisible(true);
        }else{
            setScreenTitle(pageTitle);
            setToolbarLogoVisible(false);
        }

        //update webview
        webClient = new ModeWebViewClient(this, 1);
        webView = (WebView) view.findViewById(R.id.webview);
        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // With multiple windows enabled, the WebView hands pages that open new windows to its
        // WebChromeClient's onCreateWindow instead of loading them in place.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webView.setDownloadListener(new WebDownloadListener(this, 0));

        // When logged out, the placeholder stays as literal text and extraParams is not appended.
        if(SessionManager2.getInstance().isLoggedIn()) {
            WebPageFragment.this.url = WebPageFragment.this.url.replace("#access_token", SessionManager2.getInstance().userInfo.getString("token"));
            if (!WebPageFragment.this.extraParams.isEmpty()) {
                WebPageFragment.this.url = WebPageFragment.this.url + WebPageFragment.this.extraParams;
            }
        }

        String loadUrl = "";
        // When logged in, the token is also added as a parameter of its own, not URL-encoded.
        String tokenParam = SessionManager2.getInstance().isLoggedIn() ? "&access_token=" + SessionManager2.getInstance().userInfo.getString("token") : "";
        if(WebPageFragment.this.url.contains("?")) {
            String lang = AppLanguage.savedLanguage().code;
            loadUrl =  WebPageFragment.this.url + "&langCode=" + lang + tokenParam;
        } else {
            String lang = AppLanguage.savedLanguage().code;
            loadUrl = WebPageFragment.this.url + "?langCode=" + lang + tokenParam;
        }
        webView.loadUrl(loadUrl);
        // the query carries the access token, so only the part before it is logged
        int queryStart = loadUrl.indexOf('?');
        DynamiteLoader.logVerbose("WebViewUrl: " + (queryStart >= 0 ? loadUrl.substring(0, queryStart) : loadUrl));
        webView.setWebViewClient(webClient);

        return view;
    }

    public static WebPageFragment newInstance(String url, String pageTitle) {
        Bundle b= IntentUtils2.bundleOf("BUNDLE_KEY_URL", url, "BUNDLE_KEY_TITLE", pageTitle);
        WebPageFragment fragment=new WebPageFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            setToolbarBackVisible(false);
        } else {
            ((DrawerBaseActivity) getActivity()).selectBottomItem(R.id.ll_im);
            if(InputTextUtils.isNotBlank((String) AppConfig.getInstance().navbarImagePath)) {
                String imageUrl = (String) AppConfig.getInstance().navbarImagePath;
                if(this.toolbar != null){
                    this.toolbar.setToolbarTitleImage(imageUrl);
                }
                setScreenTitle("");
                setLoadingVisible(true);
                hideFloatButton();
                setToolbarLogoVisible(true);
            }else{
                // The arguments are preferred here because the static pageTitle may have been
                // overwritten by another instance.
                setScreenTitle(getArguments() != null ? getArguments().getString("BUNDLE_KEY_TITLE") : pageTitle);
                setToolbarLogoVisible(false);
            }
            setToolbarBackVisible(true);
        }
    }

    @Override
    public final void onSelected(int actionCode) {
        // Back presses move through the page's history first, and fall through to the toolbar
        // action only when there is no earlier page.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            handleActionCode(actionCode);
        }
    }

    @Override
    public final void markActive() {
        super.markActive();

        // Kind 6 selects this fragment's behaviour in ActionListener, and registration happens
        // each time the fragment becomes active.
        registerDownloadReceiver(new ActionListener(this, 6));
    }
}
