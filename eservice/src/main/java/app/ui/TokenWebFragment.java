/*
 * Shows a web page whose URL and title come from the arguments set by newInstance or
 * newInstanceWithBack, and passes the session token to that page. onCreateView reads the
 * arguments, sets up the toolbar, and configures a non-caching, zoomable, JavaScript-enabled
 * WebView. It then picks one of three loading paths by URL prefix and placeholders: a POST with an
 * encoded token, a GET with token and target filled in, or a plain GET. Downloads go through
 * WebDownloadListener kind 1, which stores its request, manager and id on this fragment.
 * markActive registers a download receiver.
 */
package app.ui;

import android.app.DownloadManager;
import android.graphics.Color;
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
import app.nav.ThemedToolbarFragment;
import app.session.SessionManager2;

import com.dorbeza.tcpassapp.tw.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class TokenWebFragment extends ThemedToolbarFragment {
    /**
     * These fields are static, so every instance shares them, and the most recently created view
     * overwrites them for all instances.
     */
    public static String pageTitle;
    public static String extraParams;
    public static String staticTitle = "";
    public static boolean needBack;

    public WebView webView;
    public ModeWebViewClient webClient;
    public WebSettings webSettings;
    public String url;
    public DownloadManager.Request downloadRequest;
    public DownloadManager downloadManager;
    public Long downloadId;
    public String loadingText = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_webview_layout, container, false);

        // Without arguments, url stays null and the startsWith check below throws
        // NullPointerException, so instances must come from the factory methods.
        Bundle args = getArguments();
        if(args != null){
            TokenWebFragment.this.url = args.getString("BUNDLE_KEY_URL");
            TokenWebFragment.this.pageTitle = args.getString("BUNDLE_KEY_TITLE");
            // Neither factory puts BUNDLE_KEY_EXTRA, so this is "" unless the caller adds it to
            // the arguments.
            TokenWebFragment.this.extraParams = args.getString("BUNDLE_KEY_EXTRA", "");
            TokenWebFragment.this.needBack = args.getBoolean("BUNDLE_KEY_IS_NEED_BACK", false);
            boolean needChangeColor = args.getBoolean("BUNDLE_KEY_IS_NEED_CHANGE_COLOR", false);
        }

        // The back-style toolbar applies only with the flag. Its icon is tinted with the
        // configured primary font colour, and menu and logo are hidden.
        if(TokenWebFragment.this.needBack) {

            setToolbarLeftBackIcon(Color.parseColor((String) AppConfig.getInstance().primaryFontColor));
            setToolbarLeftButton(1, "");
            setToolbarMenuVisible(false);
            setToolbarLogoVisible(false);
        }
        setScreenTitle(pageTitle);
        loadingText = getString(R.string.waiting);

        //update webview
        webClient = new ModeWebViewClient(this, 2);
        webView = (WebView) view.findViewById(R.id.webview);
        webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes every load fetch from the network, so the page is always built for
        // the current token.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Kind 1 selects the branch of the listener that casts its owner to TokenWebFragment.
        webView.setDownloadListener(new WebDownloadListener(this, 1));

        // Three paths follow. A URL starting with the cache_cs string gets a POST carrying the
        // token. A URL holding "#aid", with the feature enabled, gets a GET with token and target
        // filled in. Any other URL gets a GET, with the token filled in only when logged in.
        if(TokenWebFragment.this.url.startsWith(getString(R.string.cache_cs))) {
            webSettings.setUserAgentString("Android webview");
            try {
                // This path has no login check, so it relies on userInfo being non-null.
                String token = SessionManager2.getInstance().userInfo.getString("token");
                // Encoding keeps characters such as "+" or "/" from breaking the query or the
                // body. For example, "a+b/c" becomes "a%2Bb%2Fc", and that same string fills the
                // placeholder and forms the "access_token=" body.
                String encodedToken = URLEncoder.encode(token, StandardCharsets.UTF_8.toString());
                String postData = "access_token=" + encodedToken;
                TokenWebFragment.this.url = TokenWebFragment.this.url.replace("#access_token", encodedToken);
                webView.postUrl(TokenWebFragment.this.url, postData.getBytes(StandardCharsets.UTF_8));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else if(TokenWebFragment.this.url.contains("#aid") && AppConfig.getInstance().isFeatureEnabled()){
            // On this path the token is put into the URL as it is, without URL encoding.
            TokenWebFragment.this.url = TokenWebFragment.this.url.replace("#access_token", SessionManager2.getInstance().userInfo.getString("token"));
            TokenWebFragment.this.url = TokenWebFragment.this.url.replace("#aid", (String) AppConfig.getInstance().target);
            // extraParams is appended verbatim, so it must carry its own separator, such as a
            // leading "&".
            if(!TokenWebFragment.this.extraParams.isEmpty()) {
                TokenWebFragment.this.url = TokenWebFragment.this.url + TokenWebFragment.this.extraParams;
            }
            webView.loadUrl(TokenWebFragment.this.url);
        }else {
            // When logged out, "#access_token" stays in the URL as literal text and extraParams is
            // not appended.
            if(SessionManager2.getInstance().isLoggedIn()) {
                TokenWebFragment.this.url = TokenWebFragment.this.url.replace("#access_token", SessionManager2.getInstance().userInfo.getString("token"));
                if (!TokenWebFragment.this.extraParams.isEmpty()) {
                    TokenWebFragment.this.url = TokenWebFragment.this.url + TokenWebFragment.this.extraParams;
                }
            }
            webView.loadUrl(TokenWebFragment.this.url);
        }

        // the query carries the access token, so only the part before it is logged
        int queryStart = TokenWebFragment.this.url.indexOf('?');
        DynamiteLoader.logVerbose("WebViewUrl: " + (queryStart >= 0 ? TokenWebFragment.this.url.substring(0, queryStart) : TokenWebFragment.this.url));
        webView.setWebViewClient(webClient);

        return view;
    }

    /**
     * Without the back flag, needBack reads false from the arguments, which also clears the shared
     * static flag for later instances.
     */
    public static TokenWebFragment newInstance(String url, String pageTitle) {

        Bundle b=IntentUtils2.bundleOf("BUNDLE_KEY_URL", url, "BUNDLE_KEY_TITLE", pageTitle);
        TokenWebFragment fragment=new TokenWebFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public static TokenWebFragment newInstanceWithBack(String url, String pageTitle) {
        Bundle b= IntentUtils2.bundleOf("BUNDLE_KEY_URL", url, "BUNDLE_KEY_TITLE", pageTitle);
        b.putBoolean("BUNDLE_KEY_IS_NEED_BACK", true);
        TokenWebFragment fragment=new TokenWebFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final void markActive() {
        super.markActive();

        // The shared title is reset each time this fragment becomes active. Kind 7 selects this
        // fragment's behaviour in ActionListener.
        TokenWebFragment.staticTitle = getString(R.string.home_nav_more);
        registerDownloadReceiver(new ActionListener(this, 7));
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar back button is visible exactly while this fragment is shown.
        if(hidden) {
            setToolbarBackVisible(false);
        } else {
            setToolbarBackVisible(true);
        }
    }

    @Override
    public final void onSelected(int actionCode) {

        // Back navigation stays inside the page until its history is empty, and only then does the
        // action code reach the toolbar handler.
        if(webView.canGoBack()) {
            webView.goBack();
        } else {
            handleActionCode(actionCode);
        }
    }
}
