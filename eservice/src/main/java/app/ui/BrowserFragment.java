package app.ui;

import android.app.DownloadManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorbeza.tcpassapp.tw.R;

import app.action.ActionListener;
import app.action.ModeWebViewClient;
import app.intent.IntentUtils2;
import app.invoice.lottery.ActionCallback;
import app.nav.ToolbarFragment;
import app.webbridge.MemberBridge;

/**
 * In-app browser for the e-service web pages (discount page, upgrade page, drawer web entries,
 * news links): loads BUNDLE_KEY_URL (plus BUNDLE_KEY_EXTRA) under the title BUNDLE_KEY_TITLE.
 */
public class BrowserFragment extends ToolbarFragment {
    /** Title of the page last opened, so a tab can tell whether it is already showing. */
    public static String currentTitle = "";
    /** Links starting with this open in another app. */
    public static String externalPrefix = "intent:";
    /** When true the toolbar keeps its buttons whatever the page history. */
    public static boolean skipNavigationCheck = false;
    /** A page whose address contains this ends a member-data change: member info is reloaded. */
    public String successUrl = "/success";
    public WebView webView;
    public DownloadManager.Request downloadRequest;
    public DownloadManager downloadManager;
    public Long downloadId;

    public static BrowserFragment newInstance(String url, String title) {
        return newInstance(url, title, "", false);
    }

    public static BrowserFragment newInstance(String url, String title, boolean showBack) {
        return newInstance(url, title, "", showBack);
    }

    public static BrowserFragment newInstance(String url, String title, String extra, boolean showBack) {
        Bundle bundle = IntentUtils2.bundleOf("BUNDLE_KEY_URL", url, "BUNDLE_KEY_TITLE", title);
        bundle.putString("BUNDLE_KEY_EXTRA", extra);
        bundle.putBoolean("BUNDLE_KEY_IS_NEED_BACK", showBack);
        BrowserFragment fragment = new BrowserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        Bundle args = getArguments();
        String url = args != null ? args.getString("BUNDLE_KEY_URL", "") : "";
        String title = args != null ? args.getString("BUNDLE_KEY_TITLE", "") : "";
        String extra = args != null ? args.getString("BUNDLE_KEY_EXTRA", "") : "";
        boolean showBack = args != null && args.getBoolean("BUNDLE_KEY_IS_NEED_BACK", false);
        currentTitle = title;
        setScreenTitle(title);
        if (showBack) {
            setToolbarLeftButton(1, "");
        }
        webView = (WebView) view.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // pages tell the app's browser apart by the user agent's " webview" ending
        new UserAgentCallback(this).onReceiveValue(settings.getUserAgentString());
        // a page that changed the member's data asks the app to reload it (doUpdateMemberInfo)
        MemberBridge bridge = new MemberBridge();
        bridge.host = new ActionCallback(this, 5);
        webView.addJavascriptInterface(bridge, "Android");
        webView.setWebViewClient(new ModeWebViewClient(this, 9));
        webView.setDownloadListener(new WebDownloadListener(this, 2));
        webView.loadUrl(url + (extra != null ? extra : ""));
        return view;
    }

    @Override
    public final void markActive() {
        super.markActive();
        // a page's download ends the progress it showed
        registerDownloadReceiver(new ActionListener(this, 5));
    }

    @Override
    public final void onSelected(int actionCode) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            handleActionCode(actionCode);
        }
    }
}
