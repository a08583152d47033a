/*
 * Receives Activity Result API results and one bridge callback for a HealthWebFragment, and feeds
 * them back into the WebView's pending requests. The kind fixed at construction decides how
 * onActivityResult casts its untyped value: Boolean for one permission, Map for several
 * permissions, ActivityResult for a started activity, and Set for a permission set. The pending
 * state lives on the fragment (permissionRequest, geolocationCallback with its origin, and
 * fileChooserCallback). The handlers read that state, and the file-chooser paths clear the
 * callback after answering it.
 */
package app.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResult;

import app.nav.BaseFragment;

import app.webbridge.ValueListener;

import kotlin.jvm.internal.Intrinsics;

import app.health.HealthConnectRecords;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements androidx.activity.result.ActivityResultCallback, ValueListener {
    public final HealthWebFragment fragment;
    public final int kind;

    /* kind 0：處理 WebView 權限請求的授權結果。
     * kind 1：處理位置權限結果，拒絕時顯示提示訊息。
     * kind 2：處理媒體讀取權限結果，無法開啟檔案選擇時顯示提示訊息。
     * kind 3：將檔案選擇結果回傳給 WebView。
     * 其他值：依權限集合是否完整授權執行對應處理。
     */
    public PermissionResultCallback(HealthWebFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onRedirectToHome() {
        BaseFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.handlePushIntent(null);
    }

    @Override
    public void onActivityResult(Object value) {
        // Each cast must match the contract this callback was registered with. A kind paired with
        // the wrong contract fails with ClassCastException when the result arrives.
        switch (kind) {
            case 0 -> this.handleFilePermissionResult(((Boolean) value).booleanValue());
            case 1 -> this.handleLocationPermissionResult(((Boolean) value).booleanValue());
            case 2 -> this.handleStoragePermissionResult((Map) value);
            case 3 -> this.handleFilePickerResult((ActivityResult) value);
            default -> this.handlePermissionSetResult((Set) value);
        }
    }

    private void handleFilePermissionResult(boolean granted) {
        HealthWebFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNull(granted);
        // Grants every resource the page asked for. With no pending request, nothing is granted.
        if (granted) {
            PermissionRequest request = fragment.permissionRequest;
            if (request != null) {
                request.grant(request.getResources());
            }
        } else {
            // The pending request, if any, is denied before the message dialog is shown, so the
            // page gets an answer either way.
            PermissionRequest request = fragment.permissionRequest;
            if (request != null) {
                request.deny();
            }

            String message = fragment.getString(2131755305);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            fragment.showMessageDialog(message);
        }
    }

    private void handleLocationPermissionResult(boolean granted) {
        HealthWebFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Answers the page's geolocation prompt for the stored origin. The final false asks
        // WebView not to retain the decision.
        if (fragment.geolocationCallback != null) {
            fragment.geolocationCallback.invoke(fragment.geolocationOrigin, granted, false);
        }
        if (!granted) {
            String message = fragment.getString(2131755513);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            fragment.showMessageDialog(message);
        }
    }

    private void handleStoragePermissionResult(Map permissions) {
        HealthWebFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The permission map is ignored because openFilePicker checks the permissions itself. If
        // it still cannot open a picker, the WebView gets null so the page's file input is
        // released.
        if (!fragment.openFilePicker()) {
            ValueCallback callback = fragment.fileChooserCallback;
            if (callback != null) {
                callback.onReceiveValue(null);
            }

            fragment.fileChooserCallback = null;
            String message = fragment.getString(2131755305);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            fragment.showMessageDialog(message);
        }
    }

    private void handleFilePickerResult(ActivityResult result) {
        HealthWebFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Stays empty on cancel, or when the result carries neither a single URI nor clip data.
        Uri[] uris = new Uri[0];
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // A single pick arrives as data.getData() and takes precedence over clip data.
            if ((data == null ? null : data.getData()) != null) {
                Uri[] single = new Uri[1];
                Uri uri = data.getData();
                Intrinsics.checkNotNull(uri);
                single[0] = uri;
                uris = single;
            } else if ((data == null ? null : data.getClipData()) != null) {
                // Multiple picks arrive as ClipData; for example, three items give a three-element
                // array in clip order.
                ArrayList list = new ArrayList();
                ClipData clipData = data.getClipData();
                Intrinsics.checkNotNull(clipData);
                int itemCount = clipData.getItemCount();

                for (int i = 0; i < itemCount; ++i) {
                    ClipData currentClipData = data.getClipData();
                    ClipData.Item item = currentClipData == null ? null : currentClipData.getItemAt(i);
                    Intrinsics.checkNotNull(item);
                    Uri uri = item.getUri();
                    Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
                    list.add(uri);
                }

                uris = (Uri[]) list.toArray(new Uri[0]);
            }
        }

        ValueCallback callback = fragment.fileChooserCallback;
        if (callback != null) {
            callback.onReceiveValue(uris);
        }

        // Cleared after delivery, so no later result reuses this chooser callback.
        fragment.fileChooserCallback = null;
    }

    private void handlePermissionSetResult(Set granted) {
        HealthWebFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only a set that covers every HealthConnectRecords permission counts as granted. A
        // partial grant, such as two of three, goes to onPermissionsDenied.
        if (granted.containsAll(HealthConnectRecords.INSTANCE.getPermissions())) {
            fragment.onPermissionsGranted();
        } else {
            fragment.onPermissionsDenied();
        }
    }
}
