/*
 * Hosts a web page that reads Health Connect step data through JavaScript bridges. onCreateView
 * reads the URL, title, extra parameters and request method from the arguments, configures the
 * WebView, registers four bridge objects and loads the page either by GET with a query string or
 * by POST with a form body. The activity-result launchers created in the constructor report to
 * PermissionResultCallback objects tagged 0 to 4, and the bridges get callbacks tagged 5 and 6.
 * onPermissionGranted launches the Health Connect permission request, onPermissionsGranted starts
 * a StepsUpdateBlock and onPermissionsDenied shows the settings dialog; dispatchJsonToUi
 * serializes the daily records and hands the JSON to a DispatchRunnable on the UI thread.
 */
package app.ui;

import android.content.pm.PackageManager;
import app.dialog.MediaPermissionDialog;
import app.nav.DismissListener;
import app.nav.ToolbarFragment;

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
import androidx.core.content.ContextCompat;
import androidx.health.connect.client.HealthConnectClient;
import androidx.health.connect.client.PermissionController;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import app.action.ImagePicker;
import app.action.ModeWebViewClient;
import app.data.UpdateList;
import app.dispatch.DispatchRunnable;
import app.health.HealthConnectRecords;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.webbridge.ContextBridge;
import app.webbridge.HomeBridge;
import app.webbridge.StepsBridge;
import app.webbridge.WeeklyStepsBridge;

import ui.StepsUpdateBlock;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import app.common.util.AppHelpers;

public final class HealthWebFragment extends ToolbarFragment {
    public ModeWebViewClient webViewClient = null;
    public WebViewChromeClient webChromeClient = null;
    public WebView webView = null;
    public WebSettings webSettings = null;

    public String url = "";
    public String title = "";
    public String otherParameter = "";
    /**
     * Comma-split pieces of the post-parameter argument; with otherParameter it goes to
     * AppHelpers.buildUserInfoParams for both GET and POST loads.
     */
    public ArrayList postParameters = null;
    /**
     * Stays ERROR unless the arguments say get or post; the load switch in onCreateView treats
     * ERROR like GET.
     */
    public RequestMethod transferType = RequestMethod.ERROR;
    public PermissionRequest permissionRequest;
    public android.webkit.GeolocationPermissions.Callback geolocationCallback;
    public String geolocationOrigin;
    public ValueCallback fileChooserCallback;

    public final androidx.activity.result.ActivityResultLauncher imageLauncher;
    public final androidx.activity.result.ActivityResultLauncher videoLauncher;
    public final androidx.activity.result.ActivityResultLauncher documentLauncher;
    public final androidx.activity.result.ActivityResultLauncher albumLauncher;
    public final androidx.activity.result.ActivityResultLauncher healthPermissionLauncher;
    public final kotlin.Lazy lazyDelegate;

    @Override
    public final void onSelected(int id) {
        if (webView.canGoBack()) webView.goBack();
        else handleActionCode(id);
    }

    public HealthWebFragment() {
        // Launchers have to be registered before the fragment is created, hence in the
        // constructor; each has its own PermissionResultCallback, told apart by its tag number.
        imageLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, 0));
        videoLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionResultCallback(this, 1));
        documentLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this, 2));
        albumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultCallback(this, 3));
        healthPermissionLauncher = registerForActivityResult(PermissionController.createRequestPermissionResultContract("com.google.android.apps.healthdata"), new PermissionResultCallback(this, 4));
        // Lazy, so the client is created on first use only; requireContext would throw here in the
        // constructor, before the fragment is attached.
        lazyDelegate = kotlin.LazyKt.lazy(() -> HealthConnectClient.getOrCreate(requireContext()));
    }

    /**
     * Takes the first route the granted permissions allow and returns true, or returns false with
     * nothing launched when none applies. Example: on API 33 with only READ_MEDIA_IMAGES granted,
     * the first branch opens the system content picker through albumLauncher.
     */
    public final boolean openFilePicker() {
        boolean isGrantImgPermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED;
        boolean isGrantVideoPermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VIDEO") == PackageManager.PERMISSION_GRANTED;
        boolean isGrantVisualUserSelectedPermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == PackageManager.PERMISSION_GRANTED;

        // Full image or video access on API 33 or later opens the system picker for any MIME type.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (isGrantImgPermission || isGrantVideoPermission)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            albumLauncher.launch(intent);
        }
        // Partial media access only: let the user pick through the album dialog
        else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && isGrantVisualUserSelectedPermission) {
            MediaPermissionDialog.newInstance(new ImagePicker(this)).show(getParentFragmentManager(), "AccessAlbum");
        }
        else if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            albumLauncher.launch(intent);
        }
        else return false;
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View vRootView = inflater.inflate(2131427574, container, false);
        BaseBundle bundle = getArguments();
        RequestMethod requestMethod;
        // Without arguments the fields keep their defaults: empty strings, null postParameters and
        // ERROR.
        if (bundle != null) {
            // String.valueOf turns a missing key into the text "null" rather than null, so these
            // fields are never null after this block.
            url = String.valueOf(bundle.getString("BUNDLE_KEY_URL"));
            title = String.valueOf(bundle.getString("BUNDLE_KEY_TITLE"));
            otherParameter = String.valueOf(bundle.getString("BUNDLE_KEY_OTHER_PARAMETER"));
            // Example: "a,b" gives a list of "a" and "b"; a missing key gives a single element
            // "null".
            postParameters = new ArrayList((Collection) Arrays.asList(String.valueOf(bundle.getString("BUNDLE_KEY_POST_PARAMETER")).split(",")));
            String transferTypeText = String.valueOf(bundle.getString("BUNDLE_KEY_TRANSFER_TYPE"));
            if (InputTextUtils.isBlank(transferTypeText))
                requestMethod = RequestMethod.ERROR;
            else {
                // Matching ignores case: "GET", "Get" and "get" all give GET, and any other text
                // gives ERROR.
                transferTypeText = transferTypeText.toLowerCase(Locale.ROOT);
                if (transferTypeText.equals("get"))
                    requestMethod = RequestMethod.GET;
                else if (transferTypeText.equals("post"))
                    requestMethod = RequestMethod.POST;
                else
                    requestMethod = RequestMethod.ERROR;
            }
            transferType = requestMethod;
        }
        setToolbarMenuVisible(false);
        setToolbarLogoVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(title);

        webViewClient = new ModeWebViewClient(this, 5);
        webChromeClient = new WebViewChromeClient(this, 1);
        View foundView = vRootView.findViewById(2131232151);
        webView = (WebView) foundView;
        webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setGeolocationEnabled(true);

        getContext();
        HomeBridge bridge = new HomeBridge(new PermissionResultCallback(this, 5));
        // Pages reach these objects as window.Android, window.HealthUpdate and window.HealthRead;
        // the last two share callback tag 6.
        webView.addJavascriptInterface(bridge, "Android");

        getContext();
        WeeklyStepsBridge weeklyBridge = new WeeklyStepsBridge();
        weeklyBridge.host = new PermissionResultCallback(this, 6);
        webView.addJavascriptInterface(weeklyBridge, "HealthUpdate");

        getContext();
        StepsBridge stepsBridge = new StepsBridge();
        stepsBridge.host = new PermissionResultCallback(this, 6);
        webView.addJavascriptInterface(stepsBridge, "HealthRead");

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        // Registered under a name of its own, so the earlier "Android" bridge stays reachable
        ContextBridge bridge_2 = new ContextBridge(requireContext());
        webView.addJavascriptInterface(bridge_2, "AndroidContext");

        // GET and ERROR both load the URL with the parameters appended as a query string; POST
        // sends the same parameter string as a UTF-8 body to the bare URL.
        switch (transferType) {
            case GET:
            default:
                loadPageUrl();
                break;
            case POST:
                String postBody = AppHelpers.buildUserInfoParams(otherParameter, postParameters);
                webView.postUrl(url, postBody.getBytes(StandardCharsets.UTF_8));
        }
        return vRootView;
    }

    public final void loadPageUrl() {
        // The same parameter string as the POST body, here appended to url as a query string.
        String pageUrl = AppHelpers.buildUserInfoParams(otherParameter, postParameters);
        pageUrl = AppHelpers.appendQueryString(url, pageUrl);
        webView.loadUrl(pageUrl);
    }

    public final void dispatchJsonToUi() {
        // The list pairs the current time in epoch seconds with a copy of the daily records held
        // by HealthConnectRecords.
        UpdateList list = new UpdateList(Instant.now().getEpochSecond(), new ArrayList(HealthConnectRecords.INSTANCE.getDailyRecords()));
        Gson mapper = new Gson();
        StringWriter writer = new StringWriter();
        try {
            // keeps the IOException handler reachable for the compiler
            if (false) {
                throw (IOException) null;
            }
            JsonWriter jsonWriter = new JsonWriter(writer);
            // HTML escaping is off, so characters such as < and = appear unescaped in the JSON;
            // null fields are left out.
            jsonWriter.setHtmlSafe(false);
            jsonWriter.setLenient(false);
            jsonWriter.setSerializeNulls(false);
            mapper.toJson(list, UpdateList.class, jsonWriter);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }

        String json = writer.toString();
        // Serialization runs on the calling thread and only the hand-over runs on the UI thread;
        // requireActivity throws if the fragment is detached.
        requireActivity().runOnUiThread(new app.dispatch.DispatchRunnable(16, this, json));
    }

    public final void showErrorDialog() {
        // Both dialogs share the button texts and style resource; they differ in their message and
        // in the tags given to their listeners.
        DialogUtil.showTitledDialog(getContext(), getString(2131755344), "", new SettingsClickListener(this, 0), getString(2131755327), new app.nav.DismissListener(13), getString(2131755306), 2131820549);
    }

    public final void showMessageDialog(String message) {
        DialogUtil.showTitledDialog(getContext(), message, "", new SettingsClickListener(this, 1), getString(2131755327), new app.nav.DismissListener(12), getString(2131755306), 2131820549);
    }

    /** The page asked for the week's steps: read them when Health Connect access is granted, else ask for it. */
    public final void onPermissionGranted() {
        // The launch is posted to the UI thread, so this can be called from any thread; the result
        // goes to the callback tagged 4.
        requireActivity().runOnUiThread(() -> healthPermissionLauncher.launch(HealthConnectRecords.INSTANCE.getPermissions()));
    }

    /** Health Connect access granted: read the steps and send them to the page. */
    public final void onPermissionsGranted() {
        new StepsUpdateBlock(this).launch();
    }

    /** Health Connect access refused: offer its settings. */
    public final void onPermissionsDenied() {
        showErrorDialog();
    }
}
