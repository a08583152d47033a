/*
 * Bundles several callbacks for a WebViewFragment into one class, with kind choosing the
 * behaviour. As a ValueListener it returns home by handing a null intent to handlePushIntent. As
 * an ActivityResultCallback, kind 1 answers the page's pending camera PermissionRequest, and kind
 * 2 answers the pending geolocation callback. Kind 3 follows a permission result by trying to open
 * the file chooser, and any other kind delivers the picked file URIs. All these states live on the
 * owner fragment, and the file paths clear filePathCallback once they have answered it.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.nav.DismissListener;
import app.util2.DialogUtil;
import app.webbridge.ValueListener;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;
import java.util.Map;

public final class WebChromeCallbacks implements ValueListener, ActivityResultCallback {
    public final WebViewFragment owner;
    public final int kind;

    public WebChromeCallbacks(WebViewFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onRedirectToHome() {
        WebViewFragment webViewFragment = this.owner;
        webViewFragment.handlePushIntent(null);
    }

    @Override
    public void onActivityResult(Object result) {
        switch (this.kind) {
            case 1:
                // The result is cast to Boolean, so this kind must be registered with a contract
                // that yields a Boolean.
                Boolean cameraGranted = (Boolean) result;
                WebViewFragment webCameraFragment = this.owner;
                if (cameraGranted.booleanValue()) {
                    PermissionRequest request = webCameraFragment.pendingPermissionRequest;
                    if (request != null) {
                        // Granting exactly the resources the page requested keeps the grant no
                        // wider than the request.
                        request.grant(request.getResources());
                    }
                    return;
                } else {
                    PermissionRequest request = webCameraFragment.pendingPermissionRequest;
                    if (request != null) {
                        request.deny();
                    }
                    // The request is denied first so the page is not left waiting. The dialog then
                    // offers a route to settings through listener kind 0.
                    DialogUtil.showTitledDialog(webCameraFragment.getContext(), webCameraFragment.getString(R.string.alert_reject_camera_android_6), "", new AppSettingsClickListener(webCameraFragment, 0), webCameraFragment.getString(R.string.setting), new DismissListener(10), webCameraFragment.getString(R.string.cancel), 2131820549);
                    return;
                }
            case 2:
                Boolean locationGranted = (Boolean) result;
                WebViewFragment webLocationFragment = this.owner;
                if (webLocationFragment.geolocationCallback != null) {
                    // retain is false, so the answer is not remembered for the origin. The
                    // callback is answered for both outcomes.
                    webLocationFragment.geolocationCallback.invoke(webLocationFragment.geolocationOrigin, locationGranted.booleanValue(), false);
                }
                if (!locationGranted.booleanValue()) {
                    // The settings dialog appears only on refusal, here using listener kind 1.
                    DialogUtil.showTitledDialog(webLocationFragment.getContext(), "", webLocationFragment.getString(R.string.alert_reject_camera_android_6), new AppSettingsClickListener(webLocationFragment, 1), webLocationFragment.getString(R.string.setting), new DismissListener(11), webLocationFragment.getString(R.string.cancel), 2131820549);
                    return;
                } else {
                    return;
                }
            case 3:
                Map map = (Map) result;
                WebViewFragment webFileFragment = this.owner;
                // If the chooser cannot be launched, the WebView callback still gets an answer of
                // null. It is then cleared so a later file request can be made. This assumes
                // filePathCallback is set.
                if (!webFileFragment.launchFileChooser()) {
                    webFileFragment.filePathCallback.onReceiveValue(null);
                    webFileFragment.filePathCallback = null;
                    return;
                }
                return;
            default:
                ActivityResult activityResult = (ActivityResult) result;
                WebViewFragment webFileFragment2 = this.owner;
                Uri[] uriArr = null;
                // A cancelled or failed pick leaves uriArr null, which tells the page that nothing
                // was chosen.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    // A single data URI is used in preference to clip data. A multi-select of
                    // three files arrives as clip data with three items and becomes an array of
                    // three URIs.
                    if (intent.getData() != null) {
                        uriArr = new Uri[]{intent.getData()};
                    } else if (intent.getClipData() != null) {
                        ArrayList arrayList = new ArrayList();
                        for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                            arrayList.add(intent.getClipData().getItemAt(i).getUri());
                        }
                        uriArr = (Uri[]) arrayList.toArray(new Uri[0]);
                    }
                }
                webFileFragment2.filePathCallback.onReceiveValue(uriArr);
                // The callback is cleared after its single answer so that the next chooser request
                // starts fresh.
                webFileFragment2.filePathCallback = null;
                return;
        }
    }
}
