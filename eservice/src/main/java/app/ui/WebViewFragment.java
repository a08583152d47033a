/*
 * Hosts a full-screen WebView page whose URL, title, extra parameter and HTTP method come from
 * fragment arguments built by newInstance. onCreateView configures the WebView, exposes a
 * JavaScript bridge under the name Android, and loads the page either with the parameters as a
 * query string or as a UTF-8 POST body. WebViewChromeClient hands page permission and file
 * requests to the four launchers registered in the constructor, and their WebChromeCallbacks
 * results complete the pending request fields. Several values are kept in static fields and are
 * therefore shared by every instance.
 */
package app.ui;

import androidx.core.content.ContextCompat;
import app.nav.ToolbarFragment;

import app.action.ModeWebViewClient;
import app.webbridge.HomeBridge;

import app.dialog.MediaPermissionDialog;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import app.intent.IntentUtils2;


import app.state.CameraStateMachine;

import app.util2.InputTextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import app.common.util.AppHelpers;

public class WebViewFragment extends ToolbarFragment {
    /**
     * Static, and written by both newInstance and onCreateView, so the last fragment to do either
     * sets it for all instances.
     */
    public static int httpMethod;
    public static ArrayList postParameters;
    public static String pageTitle;
    public ModeWebViewClient pageClient;
    public WebViewChromeClient chromeClient;
    public ValueCallback filePathCallback;
    public String otherParameter = "";
    public PermissionRequest pendingPermissionRequest;
    public android.webkit.GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;
    public WebSettings webSettings;
    public WebView webView;
    public String url;
    /**
     * Instance copy of the parameter list, used in onCreateView to restore the static list if
     * another instance has overwritten it.
     */
    private ArrayList pageParameters;
    public final androidx.activity.result.ActivityResultLauncher cameraPermissionLauncher;
    public final androidx.activity.result.ActivityResultLauncher fileChooserLauncher;
    public final androidx.activity.result.ActivityResultLauncher locationPermissionLauncher;
    public final androidx.activity.result.ActivityResultLauncher mediaPermissionLauncher;

    public WebViewFragment() {
        // Launchers must be registered before the fragment is created, which is why this happens
        // in the constructor rather than in onCreateView.
        ActivityResultContract cameraContract = new ActivityResultContracts.RequestPermission();
        this.cameraPermissionLauncher = this.registerForActivityResult(cameraContract, new WebChromeCallbacks(this, 1));
        ActivityResultContract locationContract = new ActivityResultContracts.RequestPermission();
        this.locationPermissionLauncher = this.registerForActivityResult(locationContract, new WebChromeCallbacks(this, 2));
        ActivityResultContract mediaContract = new ActivityResultContracts.RequestMultiplePermissions();
        this.mediaPermissionLauncher = this.registerForActivityResult(mediaContract, new WebChromeCallbacks(this, 3));
        ActivityResultContract fileChooserContract = new ActivityResultContracts.StartActivityForResult();
        this.fileChooserLauncher = this.registerForActivityResult(fileChooserContract, new WebChromeCallbacks(this, 4));
    }

    public static WebViewFragment newInstance(String url, String pageTitle, ArrayList postParameters, String otherParameter, String httpMethod) {
        Bundle bundle = IntentUtils2.bundleOf("BUNDLE_KEY_URL", url, "BUNDLE_KEY_TITLE", pageTitle);
        bundle.putString("BUNDLE_KEY_OTHER_PARAMETER", otherParameter);
        WebViewFragment.postParameters = postParameters;
        // 1：GET，2：POST，3：其他
        int method;
        // For example, "get" gives 1 and "post" gives 2. Null, blank or any other text, including
        // "GET", gives 3, because equals is case-sensitive.
        if (httpMethod == null || InputTextUtils.isBlank(httpMethod)) {
            method = 3;
        } else if (httpMethod.equals("get")) {
            method = 1;
        } else {
            method = 3;
            if (httpMethod.equals("post")) {
                method = 2;
            }
        }
        WebViewFragment.httpMethod = method;
        bundle.putInt("BUNDLE_KEY_HTTP_METHOD", method);
        WebViewFragment fragment = new WebViewFragment();
        // The list is not put into the bundle. On recreation, onCreateView falls back to whatever
        // the static field still holds.
        fragment.pageParameters = postParameters;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427574, container, false);
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            this.url = arguments.getString("BUNDLE_KEY_URL");
            WebViewFragment.pageTitle = arguments.getString("BUNDLE_KEY_TITLE");
            this.otherParameter = arguments.getString("BUNDLE_KEY_OTHER_PARAMETER");
            // The stored method wins, and the static value is only the fallback when the key is
            // absent.
            WebViewFragment.httpMethod = arguments.getInt("BUNDLE_KEY_HTTP_METHOD", WebViewFragment.httpMethod);
        }
        if (this.pageParameters != null) {
            WebViewFragment.postParameters = this.pageParameters;
        }
        this.setToolbarMenuVisible(false);
        this.setToolbarLogoVisible(false);
        this.setToolbarLeftButton(1, "");
        this.setScreenTitle(WebViewFragment.pageTitle);
        this.pageClient = new ModeWebViewClient(this, 4);
        this.chromeClient = new WebViewChromeClient(this, 0);
        WebView webView = view.findViewById(2131232151);
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        this.webSettings = settings;
        // With no cache, each load fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setDomStorageEnabled(true);
        // Multiple-window support routes new-window link targets to onCreateWindow, where the
        // chrome client opens them externally.
        this.webSettings.setSupportMultipleWindows(true);
        this.webSettings.setMediaPlaybackRequiresUserGesture(false);
        this.webSettings.setGeolocationEnabled(true);
        this.webSettings.setAllowContentAccess(true);
        this.webSettings.setAllowFileAccess(true);
        // Exposes the kind 0 callback on this fragment to page JavaScript as window.Android.
        HomeBridge bridge = new HomeBridge(new WebChromeCallbacks(this, 0));
        this.webView.addJavascriptInterface(bridge, "Android");
        this.webView.setWebViewClient(this.pageClient);
        this.webView.setWebChromeClient(this.chromeClient);
        // Index 1 posts the parameters as the body, indices 0 and 2 append them as a query string,
        // and any other index loads nothing.
        int methodIndex = CameraStateMachine.stateIndex(WebViewFragment.httpMethod);
        if (methodIndex != 0) {
            if (methodIndex != 1) {
                if (methodIndex == 2) {
                    String query = AppHelpers.buildUserInfoParams(this.otherParameter, WebViewFragment.postParameters);
                    this.webView.loadUrl(AppHelpers.appendQueryString(this.url, query));
                }
            } else {
                String body = AppHelpers.buildUserInfoParams(this.otherParameter, WebViewFragment.postParameters);
                this.webView.postUrl(this.url, body.getBytes(StandardCharsets.UTF_8));
            }
        } else {
            String query = AppHelpers.buildUserInfoParams(this.otherParameter, WebViewFragment.postParameters);
            this.webView.loadUrl(AppHelpers.appendQueryString(this.url, query));
        }

        return view;
    }

    public final boolean launchFileChooser() {
        // 有讀取權限時開啟檔案選擇並回傳 true，否則回傳 false。
        boolean hasImages;
        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.READ_MEDIA_IMAGES") == 0) {
            hasImages = true;
        } else {
            hasImages = false;
        }

        boolean hasVideo;
        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.READ_MEDIA_VIDEO") == 0) {
            hasVideo = true;
        } else {
            hasVideo = false;
        }

        boolean hasUserSelected;
        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
            hasUserSelected = true;
        } else {
            hasUserSelected = false;
        }

        // On API 33 and up, full image or video access opens the system picker first. Only without
        // it does user-selected access on API 34 and up show the in-app dialog, and
        // READ_EXTERNAL_STORAGE is the last fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (hasImages || hasVideo)) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            this.fileChooserLauncher.launch(intent);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && hasUserSelected) {
            // The partial-access dialog returns its picks through onImagesPicked instead of
            // fileChooserLauncher.
            MediaPermissionDialog dialog = MediaPermissionDialog.newInstance(this::onImagesPicked);
            dialog.show(this.getParentFragmentManager(), MediaPermissionDialog.class.getName());
            return true;
        } else if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("*/*");
            this.fileChooserLauncher.launch(intent);
            return true;
        } else {
            // False makes the caller request permissions, and filePathCallback stays set in the
            // meantime.
            return false;
        }
    }

    /** Hands the photos picked in the partial-access dialog to the page's pending file chooser. */
    public final void onImagesPicked(java.util.ArrayList items) {
        // Each item is cast to MediaItem; an empty list gives an empty array.
        android.net.Uri[] uris = new android.net.Uri[items.size()];
        for (int i = 0; i < uris.length; i++) {
            uris[i] = ((app.media.MediaItem) items.get(i)).uri;
        }
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(uris);
        }
        // Cleared after delivery, so the same chooser is not answered twice.
        this.filePathCallback = null;
    }

    @Override
    public final void onSelected(int actionCode) {
        // 可返回上一頁時先在 WebView 內返回。
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.handleActionCode(actionCode);
        }

    }
}
