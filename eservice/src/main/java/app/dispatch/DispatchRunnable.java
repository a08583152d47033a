/*
 * Holds one deferred action as a kind code plus an untyped target and payload, and performs the
 * matching branch when run. Kind 3 hands an API response to a fragment's result handler. Kinds 8
 * and 9 open a receipt add screen or a receipt form screen, built from an id and a name. Kind 16
 * calls a script function in a web fragment's WebView. Every other kind registers a push token for
 * the signed-in user. Callers must pair each kind with a target and payload of the types its
 * branch casts to, or run throws ClassCastException.
 */
package app.dispatch;
import app.collect.MapUtils;

import app.session.SessionManager2;


import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.invoice.ScanInvoiceFragment;
import app.invoice.ReceiptAddFragment;
import app.invoice.ReceiptFormFragment;
import app.invoice.InvoiceScanFragment;
import app.nav.BaseFragment;
import app.ui.HealthWebFragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.journeyapps.barcodescanner.CaptureActivity;


import com.dorbeza.tcpassapp.tw.ui.base.TCPassApplication;
import android.app.job.JobParameters;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;
import android.webkit.WebView;
import androidx.camera.view.PreviewView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;


import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;


import org.json.JSONObject;


import app.parcel.ParcelReader;
import app.intent.IntentUtils2;

/**
 * Runs one of several small tasks; kind selects which one, target and payload are its inputs.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Any value other than 3, 8, 9 or 16 reaches the default branch, which treats payload as a
     * push token and target as a SessionManager2.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                ApiResponse2 response = (ApiResponse2) payload;
                BaseFragment fragment = (BaseFragment) target;
                // Exceptions from the handler are printed and swallowed, so a failing handler does
                // not propagate out of run on whichever thread executes this task.
                try {
                    fragment.handleApiResult(response);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 8: {
                // The cast limits this kind to an InvoiceScanFragment target, although only
                // BaseFragment methods are called on it.
                BaseFragment fragment = (InvoiceScanFragment) target;
                // The payload needs at least two entries, with the receipt id at index 0 and its
                // name at index 1; a shorter array throws ArrayIndexOutOfBoundsException.
                String[] data = (String[]) payload;
                Bundle bundle = IntentUtils2.bundleOf("BUNDLE_KEY_RECEIPT_ID", data[0], "BUNDLE_KEY_RECEIPT_NAME", data[1]);
                ReceiptAddFragment newFragment = new ReceiptAddFragment();
                newFragment.setArguments(bundle);
                fragment.attachFragment(newFragment);
                return;
            }
            case 9: {
                BaseFragment fragment = (ScanInvoiceFragment) target;
                String[] data = (String[]) payload;
                Bundle bundle = IntentUtils2.bundleOf("BUNDLE_KEY_RECEIPT_ID", data[0], "BUNDLE_KEY_RECEIPT_NAME", data[1]);
                ReceiptFormFragment newFragment = new ReceiptFormFragment();
                newFragment.setArguments(bundle);
                fragment.attachFragment(newFragment);
                return;
            }
            case 16: {
                HealthWebFragment fragment = (HealthWebFragment) target;
                String data = (String) payload;
                WebView m_wvWeb = fragment.webView;
                // The data is spliced into the script unquoted, so it must already be a valid
                // JavaScript expression; for example "[1,2]" runs onWeeklyStepsReady([1,2]). The
                // null callback discards the script's return value.
                m_wvWeb.evaluateJavascript("javascript:onWeeklyStepsReady(" + data + ')', null);
                return;
            }
            default: {
                String token = (String) payload;
                SessionManager2 sessionManager = (SessionManager2) target;
                JsonWrapper jsonObject = (JsonWrapper) sessionManager.userInfo;
                // With no stored user info, nothing is sent and the token is dropped.
                if (jsonObject != null) {
                    String sub = jsonObject.getString("sub");
                    TCPassApplication application = (TCPassApplication) sessionManager.application;
                    JSONObject params = new JSONObject();
                    try {
                        params.put("push_token", token);
                        params.put("os_type", "android");
                        params.put("os_version", Build.VERSION.RELEASE);
                        // The check is case-sensitive. With MANUFACTURER "Google" and MODEL "Pixel
                        // 7", the model becomes "GOOGLE PIXEL 7". A MODEL of "samsung SM-G991B"
                        // with MANUFACTURER "samsung" stays unprefixed as "SAMSUNG SM-G991B".
                        boolean startsWithManufacturer = Build.MODEL.startsWith(Build.MANUFACTURER);
                        String model = Build.MODEL;
                        if (startsWithManufacturer) {
                            params.put("model", model.toUpperCase(Locale.getDefault()));
                        } else {
                            params.put("model", (Build.MANUFACTURER + " " + model).toUpperCase(Locale.getDefault()));
                        }
                        // ANDROID_ID from Settings.Secure serves as the device identifier sent
                        // with the token.
                        params.put("device_uuid", Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID));
                        params.put("app_version", "2.77");
                        params.put("sub", sub);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ParcelReader.submit(AppUtils.createRequest(application, "MEMBER/bindPushClient", params, false));
                }
                return;
            }
        }
    }
}
