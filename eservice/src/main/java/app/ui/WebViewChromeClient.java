/*
 * Chrome client shared by two hosts: kind 0 casts host to WebViewFragment, and any other kind
 * casts it to HealthWebFragment, with each callback branching on that. Requests to open a new
 * window are redirected to an external VIEW intent for the tapped link. Geolocation, camera and
 * file-chooser requests are answered at once when the runtime permission is held. Otherwise the
 * WebView's callback or request is parked in the host's fields and a permission launcher is
 * started, and that launcher's result handler later completes the request. The host must have
 * registered those launchers before these callbacks fire.
 */
package app.ui;

import androidx.core.content.ContextCompat;
import app.nav.ToolbarFragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.util2.InputTextUtils;

public final class WebViewChromeClient extends WebChromeClient {
    public final ToolbarFragment host;
    public final int kind;

    /* kind 0：宿主為 WebViewFragment。
     * 其他值：宿主為 HealthWebFragment。
     */
    public WebViewChromeClient(ToolbarFragment host, int kind) {
        super();
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // 新視窗改以外部 App 開啟點擊的連結。
        switch (kind) {
            case 0 -> {
                // For an anchor hit, getExtra holds the link URL; a null extra skips the launch.
                String extra = view.getHitTestResult().getExtra();
                if (extra != null) {
                    try {
                        // A missing handler app is swallowed, so a link with an unsupported scheme
                        // simply does nothing.
                        view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(extra)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                // Returning false tells WebView that no window was created, so resultMsg is never
                // sent and the current page stays loaded.
                return false;
            }
            default -> {
                // This branch also tolerates a null view or context and skips blank extras such as
                // whitespace-only strings. Every path here returns false.
                WebView.HitTestResult hitTestResult = view == null ? null : view.getHitTestResult();
                String extra = hitTestResult == null ? null : hitTestResult.getExtra();
                boolean result;
                if (InputTextUtils.isNotBlank(extra)) {
                    if (view != null) {
                        Context context = view.getContext();
                        if (context != null) {
                            try {
                                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(extra)));
                            } catch (ActivityNotFoundException ignored) {
                            }
                        }
                    }
                    result = false;
                } else {
                    result = false;
                }
                return result;
            }
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        switch (kind) {
            case 0 -> {
                WebViewFragment fragment = (WebViewFragment) this.host;
                // A check result of 0 is PERMISSION_GRANTED; the origin is then allowed without
                // retaining the decision.
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    callback.invoke(origin, true, false);
                } else {
                    // Origin and callback are stored before the launch, so the location result
                    // handler can answer this exact prompt.
                    fragment.geolocationCallback = callback;
                    fragment.geolocationOrigin = origin;
                    fragment.locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                }
            }
            default -> {
                HealthWebFragment handler = (HealthWebFragment) this.host;
                // requireActivity throws if the fragment is detached. A null callback simply
                // receives nothing.
                if (ContextCompat.checkSelfPermission(handler.requireActivity(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    if (callback != null) {
                        callback.invoke(origin, true, false);
                    }
                } else {
                    handler.geolocationCallback = callback;
                    handler.geolocationOrigin = origin;
                    // For the health host, the location permission request goes through the
                    // launcher held in videoLauncher.
                    handler.videoLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                }
            }
        }
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        switch (kind) {
            case 0 -> {
                WebViewFragment fragment = (WebViewFragment) this.host;
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.CAMERA") != 0) {
                    // The request is kept on the host until the camera permission result grants or
                    // denies it.
                    fragment.pendingPermissionRequest = request;
                    fragment.cameraPermissionLauncher.launch("android.permission.CAMERA");
                } else {
                    request.grant(request.getResources());
                }
            }
            default -> {
                HealthWebFragment handler = (HealthWebFragment) this.host;
                if (ContextCompat.checkSelfPermission(handler.requireActivity(), "android.permission.CAMERA") != 0) {
                    handler.permissionRequest = request;
                    handler.imageLauncher.launch("android.permission.CAMERA");
                } else if (request != null) {
                    request.grant(request.getResources());
                }
            }
        }
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback callback, FileChooserParams params) {
        // 已有權限時直接開啟檔案選擇，否則依 SDK 版本請求對應的讀取權限。
        switch (kind) {
            case 0 -> {
                WebViewFragment fragment = (WebViewFragment) this.host;
                // Stored first because both the picker result and the permission path read the
                // callback back from the host.
                fragment.filePathCallback = callback;
                if (!fragment.launchFileChooser()) {
                    // API 34 and up asks for full and user-selected image access, API 33 for
                    // READ_MEDIA_IMAGES alone, and older releases for READ_EXTERNAL_STORAGE.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        fragment.mediaPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        fragment.mediaPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        fragment.mediaPermissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                // True tells WebView that the callback is owned here and will be invoked later,
                // even while the permission is still pending.
                return true;
            }
            default -> {
                HealthWebFragment handler = (HealthWebFragment) this.host;
                handler.fileChooserCallback = callback;
                if (!handler.openFilePicker()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        handler.documentLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
                        handler.documentLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        handler.documentLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                return true;
            }
        }
    }
}
