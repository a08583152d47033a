/*
 * Opens a page by HTTP POST in a WebView. The target and body come from one of two modes chosen by
 * the static usePostData flag: when set, the body is built from the static postBaseUrl and
 * postParameters and sent to the web URL from the arguments; otherwise the URL is built from two
 * string resources and the body carries a fixed source value, the session token, the device type
 * and the pay item from the arguments.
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

import app.data.JsonWrapper;
import app.intent.IntentUtils2;
import app.session.SessionManager2;
import app.webbridge.ContextBridge;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import app.common.util.AppHelpers;

public class PostWebFragment extends ToolbarFragment {
    public String postType;
    /**
     * Static, so the title is shared by all instances and overwritten by each onCreateView that
     * has arguments.
     */
    public static String pageTitle;

    /**
     * Static, so the mode and its parameters persist across instances until changed.
     */
    public static boolean usePostData = false;
    public static String postBaseUrl = "";
    public static ArrayList postParameters = null;
    public String postData;
    public DefaultWebViewClient webViewClient;
    public WebView webView;
    public WebSettings webSettings;
    public String token;

    public String webUrl;

    public PostWebFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View vRootView = inflater.inflate(R.layout.basewebview, container, false);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            postType = bundle.getString("BUNDLE_KEY_POST_TYPE");
            pageTitle = bundle.getString("BUNDLE_KEY_TITLE");
            webUrl = bundle.getString("BUNDLE_KEY_WEB_URL");
        }
        SessionManager2 assist = SessionManager2.getInstance();
        JsonWrapper sessionOrNull = (JsonWrapper) assist.userInfo;
        if (sessionOrNull != null) {
            // With no user info the token stays null, and the default body then holds the text
            // ATOKEN=null.
            token = sessionOrNull.getString("token");
        }

        setToolbarLeftButton(1, "");
        setScreenTitle(pageTitle);
        setLoadingVisible(true);

        webView = vRootView.findViewById(R.id.webView);
        ContextBridge bridge = new ContextBridge(requireContext());
        webView.addJavascriptInterface(bridge, "Android");


        // In the default mode the web URL from the arguments is replaced.
        if (!usePostData) {
            webUrl = IntentUtils2.concat(requireContext().getString(R.string.finalQueryUri), getString(R.string.IDS_MEMBER_11));
        }

        if (usePostData)
            postData = AppHelpers.buildUserInfoParams(postBaseUrl, postParameters);
        else {
            postData = "ATOKEN=" + token + "&";
            String payItem = "PAY_ITEM=" + postType;
            // Example: token abc and pay item X give
            // S_ADR=TSFAPP&ATOKEN=abc&DeviceType=app&PAY_ITEM=X.
            postData = "S_ADR=TSFAPP&" + postData + "DeviceType=app&" + payItem;
        }

        webViewClient = new DefaultWebViewClient();
        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // Replaces the whole user-agent string rather than appending to it.
        webSettings.setUserAgentString("Android webview");
        webView.setWebViewClient(webViewClient);


        webView.postUrl(webUrl, postData.getBytes(StandardCharsets.UTF_8));

        return vRootView;
    }


    @Override
    public final void onSelected(int id) {
        // History first, then the host's handler once the WebView cannot go back.
        if (webView.canGoBack()) webView.goBack();
        else handleActionCode(id);
    }

}
