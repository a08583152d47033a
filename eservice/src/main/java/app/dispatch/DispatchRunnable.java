package app.dispatch;

import session.ResultTask;
import app.session.SessionManager2;

import futures.FutureResult;
import futures.ResultCallback;

import app.bank.ActionRouter;
import app.collect.MapUtils;
import app.common.util.AppUtils;
import app.concurrent.CombinedFuture;
import app.concurrent.FutureChain;
import app.concurrent.ImmediateFuture;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.invoice.ScanInvoiceFragment;
import app.invoice.ReceiptAddFragment;
import app.invoice.ReceiptFormFragment;
import app.invoice.ReceiptListFragment;
import app.nav.BaseFragment;
import app.ui.HealthWebFragment;
import app.util2.CameraRegistry;

import androidx.camera.core.L_2;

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

import cameraimpl.CameraCallbackHolder;
import cameraimpl.CameraCharacteristicsHolder;
import cameraimpl.CameraDeviceState;
import cameraimpl.CameraFutureResolver;
import cameraimpl.CameraStateMachine;
import cameraimpl.CaptureCallbackEntry;
import cameraimpl.CaptureRequestState;
import cameraimpl.CaptureSession;

import org.json.JSONObject;

import cameracore.CameraOutputRequest;
import cameracore.CameraSurfaceRequest;
import cameracore.DeferrableSurfaceHolder;
import cameracore.ExecutorTask;
import cameracore.SurfaceRequestCallback;

import adapters.AddressEncoder;
import barcode.BarcodeMetadataKey;
import barcode.BarcodeResult;
import callback.CallbackCompleter;
import compat.PermissionUtils2;
import config.ConfigHolder;
import fonts.TypefaceCallback;
import health.HealthDataSdkService;
import health.HealthPermissionCallback;
import heartbeat.HeartBeatProvider;
import image.YuvPlaneData;
import inject.LazyValueSet;
import inject.OptionalProvider;
import dispatch.EventDispatcher;
import preview.PreviewTransform;
import previewimpl.PreviewImplementation;
import providers.ProviderCompleter;
import providers.ValueProvider;
import requests.ParcelReader;
import scanner.ScanResultHolder;
import scanner.ScannerState;
import scanner.SourceFrame;
import store.EventCallback;
import tasks.TaskCompleter;
import app.intent.IntentUtils2;
import work.WorkRunnable;

/**
 * Runs one of several small tasks; kind selects which one, target and payload are its inputs.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * kind selects the branch in run(). Values 0 to 24 each have their own case, and any other
     * value falls through to the push-token registration branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * target and payload are cast according to kind, so a mismatched pair only fails, with
     * ClassCastException, when run() executes.
     */
    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Offers one capture result (payload) to every registered entry. Type 0 entries wait on a
     * CaptureSession's flash state, and every other type goes to the observer branch.
     */
    private void applyCaptureResults() {
        CaptureRequestState state = (CaptureRequestState) target;
        // Removals are collected here and applied after the loop, because removing from the set
        // while iterating it throws ConcurrentModificationException.
        Set<CaptureCallbackEntry> toRemove = new HashSet<>();
        HashSet<CaptureCallbackEntry> callbacks = (HashSet<CaptureCallbackEntry>) state.callbacks;
        for (CaptureCallbackEntry entry : callbacks) {
            CaptureResult result = (TotalCaptureResult) payload;
            boolean done = false;
            switch (entry.type) {
                default: {
                    // Only takes the observer's lock; nothing is applied here.
                    synchronized (((androidx.camera.view.c_2) entry.owner).e) {
                    }
                    break;
                }
                case 0: {
                    // The completer is taken and cleared under the session lock but completed
                    // outside it, so listeners on that future never run while the lock is held.
                    CallbackCompleter torchOffFuture = null;
                    synchronized (((CaptureSession) entry.owner).lock) {
                        CaptureSession cap = (CaptureSession) entry.owner;
                        if (cap.flashCompleter != null) {
                            Integer afState = result.getRequest().get(CaptureRequest.FLASH_MODE);
                            // FLASH_MODE 2 is the Camera2 torch mode. A request without the key
                            // counts as flash off.
                            boolean flashOn = afState != null && afState == 2;
                            cap = (CaptureSession) entry.owner;
                            // The completer is only released when a result's flash state matches
                            // the requested one. Otherwise it stays set and the next result is
                            // checked.
                            if (flashOn == cap.flashEnabled) {
                                torchOffFuture = cap.flashCompleter;
                                // It is cleared in the same locked block, so a second matching
                                // result cannot complete it again.
                                cap.flashCompleter = null;
                            }
                        }
                    }
                    if (torchOffFuture != null) {
                        torchOffFuture.set(null);
                    }
                } break;
            }
            if (done) {
                toRemove.add(entry);
            }
        }
        if (!toRemove.isEmpty()) {
            callbacks.removeAll(toRemove);
        }
    }

    /**
     * Drops one surface request from the pending set. Once the set is empty, it completes the
     * release completer and clears both it and releaseFuture, so the next release starts fresh.
     */
    private void releaseCallbackState() {
        ConfigHolder holder = (ConfigHolder) target;
        CameraSurfaceRequest request = (CameraSurfaceRequest) payload;
        synchronized (holder.lock) {
            ((HashSet<?>) holder.pendingRequests).remove(request);
            if (((HashSet<?>) holder.pendingRequests).isEmpty()) {
                ((CallbackCompleter) holder.completer).set(null);
                holder.completer = null;
                holder.releaseFuture = null;
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                return;
            }
            case 1: {
                TaskCompleter callback = (TaskCompleter) payload;
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                try {
                    // Any exception from the call is delivered to the completer instead of
                    // escaping to the executing thread.
                    callback.setResult(messaging.a());
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            }
            case 2: {
                TaskCompleter callback = (TaskCompleter) payload;
                ResultTask task = (ResultTask) target;
                try {
                    callback.setResult(task.getResult());
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            }
            case 3: {
                ApiResponse2 response = (ApiResponse2) payload;
                BaseFragment fragment = (BaseFragment) target;
                try {
                    // Exceptions from the fragment are only printed, so a failing handler never
                    // propagates to the caller of run().
                    fragment.handleResponse(response);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4: {
                EventDispatcher dispatcher = (EventDispatcher) target;
                ResultCallback callback = (ResultCallback) payload;
                // This locks the listener set itself, so every other access to listeners must
                // synchronize on the same object.
                synchronized ((HashSet<?>) dispatcher.listeners) {
                    ((HashSet<?>) dispatcher.listeners).remove(callback);
                }
                return;
            }
            case 5: {
                ScannerState state = (ScannerState) ((ActionRouter) target).target;
                boolean saveImage = state.saveBarcodeImage;
                ScanResultHolder result = (ScanResultHolder) payload;
                CaptureActivity activity = state.activity;
                String filename = null;
                // When enabled, the frame is saved as a JPEG in the cache directory and its path
                // is returned under SCAN_RESULT_IMAGE_PATH.
                if (saveImage) {
                    SourceFrame source = result.source;
                    YuvPlaneData data = source.data;
                    Rect rectangle = new Rect(0, 0, data.width, data.height);
                    YuvImage img = new YuvImage(data.bytes, source.imageFormat, data.width, data.height, null);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Raw YUV is first compressed to a full-frame JPEG at quality 90, because
                    // BitmapFactory only decodes encoded images.
                    img.compressToJpeg(rectangle, 90, baos);
                    byte[] bytes = baos.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves each side. For example, a 1920x1080 frame decodes to
                    // 960x540, a quarter of the pixels.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                    int rotationDegrees = source.rotation;
                    // At rotation 0 the decoded bitmap is kept as is. Otherwise a rotated copy is
                    // made, and at 90 or 270 degrees width and height swap.
                    if (rotationDegrees != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotationDegrees);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        File file = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream outputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.close();
                        filename = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("i", "Unable to create temporary file and store bitmap! " + e);
                    }
                }
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", result.result.text);
                BarcodeResult zResult = result.result;
                intent.putExtra("SCAN_RESULT_FORMAT", zResult.format.toString());
                byte[] rawBytes = zResult.rawBytes;
                // Null or empty raw bytes are left out rather than sent as an empty extra.
                if (rawBytes != null && rawBytes.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map<BarcodeMetadataKey, Object> metadata = zResult.metadata;
                if (metadata != null) {
                    if (metadata.containsKey(BarcodeMetadataKey.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata.get(BarcodeMetadataKey.UPC_EAN_EXTENSION).toString());
                    }
                    Number orientation = (Number) metadata.get(BarcodeMetadataKey.ORIENTATION);
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.intValue());
                    }
                    String ecLevel = (String) metadata.get(BarcodeMetadataKey.ERROR_CORRECTION_LEVEL);
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel);
                    }
                    Iterable<byte[]> byteSegments = (Iterable<byte[]>) metadata.get(BarcodeMetadataKey.BYTE_SEGMENTS);
                    if (byteSegments != null) {
                        // Segments are numbered from 0 in iteration order:
                        // SCAN_RESULT_BYTE_SEGMENTS_0, SCAN_RESULT_BYTE_SEGMENTS_1, and so on.
                        int i = 0;
                        for (byte[] segment : byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, segment);
                            i++;
                        }
                    }
                }
                if (filename != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", filename);
                }
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, intent);
                state.finish();
                return;
            }
            case 6: {
                HealthPermissionCallback callback = (HealthPermissionCallback) payload;
                HealthDataSdkService service = (HealthDataSdkService) target;
                try {
                    SharedPreferences prefs = service.context.getSharedPreferences("PermissionTokenManager.healthdata", 0);
                    String token = prefs.getString("token", null);
                    // A missing token is sent as an empty string, never as null.
                    if (token == null) {
                        token = "";
                    }
                    // The parcel is recycled in finally, so it is returned even when transact
                    // throws.
                    Parcel parcel = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken("androidx.health.platform.client.impl.sdkservice.IGetPermissionTokenCallback");
                        parcel.writeString(token);
                        // Flag 1 is IBinder.FLAG_ONEWAY. The call does not wait for a reply, which
                        // is why the reply parcel is null.
                        callback.remote.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    Log.e("b", "HealthDataSdkService#getPermissionToken failed: " + e.getMessage());
                }
                return;
            }
            case 7: {
                ((TypefaceCallback) target).onTypefaceReady((Typeface) payload);
                return;
            }
            case 8: {
                BaseFragment fragment = (ReceiptListFragment) target;
                String[] data = (String[]) payload;
                // payload must hold at least two strings: the id at index 0 and the name at index
                // 1.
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
            case 10: {
                OptionalProvider provider = (OptionalProvider) target;
                ValueProvider update = (ValueProvider) payload;
                // A provider can be fulfilled once. A second call throws before any field changes.
                if (provider.delegate != OptionalProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderCompleter completer;
                synchronized (provider) {
                    // The handler is read and cleared under the lock, then notified outside it.
                    completer = provider.handler;
                    provider.handler = null;
                    provider.delegate = update;
                }
                completer.onProvided(update);
                return;
            }
            case 11: {
                LazyValueSet queue = (LazyValueSet) target;
                ValueProvider update = (ValueProvider) payload;
                synchronized (queue) {
                    // A null values set means the values are not collected yet, so the provider is
                    // queued. Otherwise it is resolved right away, with get() running while the
                    // queue's lock is held.
                    if (queue.values == null) {
                        queue.providers.add(update);
                    } else {
                        queue.values.add(update.get());
                    }
                }
                return;
            }
            case 12: {
                L_2 useCase = (L_2) target;
                ((CameraOutputRequest) payload).onUseCaseChanged(useCase);
                return;
            }
            case 13: {
                androidx.camera.view.d implementation = (androidx.camera.view.d) target;
                SurfaceRequestInfo result = (SurfaceRequestInfo) payload;
                PreviewView previewView = implementation.a;
                CameraSurfaceRequest callback = (CameraSurfaceRequest) result.camera;
                CameraDeviceState camera2CameraImpl = (CameraDeviceState) callback;
                androidx.camera.view.e_2 impl = previewView.a;
                // Hardware level 2 selects the legacy name, and that name always forces
                // TEXTURE_VIEW.
                String implName = camera2CameraImpl.cameraInfo.getHardwareLevel() == 2 ? "androidx.camera.camera2.legacy" : "androidx.camera.camera2";
                if (implName.equals("androidx.camera.camera2.legacy") || previewView.a()) {
                    impl = androidx.camera.view.e_2.TEXTURE_VIEW;
                }
                int rotation = camera2CameraImpl.cameraInfo.getSensorRotationDegrees(0);
                // Only 90 and 270 count as rotated: 270 % 180 == 90, while 180 % 180 == 0.
                previewView.c.sensorRotated = rotation % 180 == 90;
                // Ordinal 0 builds k_2, ordinal 1 builds l_2 with h false and an empty j, and any
                // other mode throws.
                int ordinal = impl.ordinal();
                PreviewImplementation previewImpl;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new IllegalStateException("Unsupported implementation mode " + impl);
                    }
                    androidx.camera.view.l_2 textureImplementation = new androidx.camera.view.l_2();
                    previewImpl = textureImplementation;
                    textureImplementation.h = false;
                    textureImplementation.j = new AtomicReference<>();
                } else {
                    previewImpl = new androidx.camera.view.k_2();
                }
                previewView.b = previewImpl;
                PreviewTransform previewTransform = previewView.c;
                previewImpl.parent = previewView;
                previewImpl.transform = previewTransform;
                CameraCharacteristicsHolder characteristicsCompat = camera2CameraImpl.cameraInfo;
                androidx.lifecycle.z_2 previewStreamState = previewView.d_2;
                androidx.camera.view.c_2 streamStateObserver = new androidx.camera.view.c_2(characteristicsCompat, previewStreamState, previewImpl);
                previewView.e.set(streamStateObserver);
                CameraRegistry cameraCoordinator = camera2CameraImpl.stateRegistry;
                Executor executor = PermissionUtils2.getMainExecutor(previewView.getContext());
                // Registering the same observer again deactivates its previous task before the new
                // task is stored, so only the latest task stays active.
                synchronized ((HashMap) cameraCoordinator.observers) {
                    ExecutorTask previousTask = (ExecutorTask) ((HashMap) cameraCoordinator.observers).get(streamStateObserver);
                    if (previousTask != null) {
                        previousTask.active.set(false);
                    }
                    ExecutorTask newTask = new ExecutorTask(executor, streamStateObserver);
                    ((HashMap) cameraCoordinator.observers).put(streamStateObserver, newTask);
                    MapUtils.getInstance3().execute(new WorkRunnable(cameraCoordinator, previousTask, newTask, 19));
                }
                // The surface request is handed to the implementation only after the observer is
                // registered.
                previewView.b.onSurfaceRequested(result, new EventCallback(previewView, streamStateObserver, callback, 5));
                return;
            }
            case 14: {
                androidx.camera.view.j_2 implementation = ((androidx.camera.view.k_2) target).e;
                implementation.a();
                SurfaceRequestInfo result = (SurfaceRequestInfo) payload;
                implementation.b = result;
                Size resolution = (Size) result.resolution;
                implementation.a = resolution;
                // When b() is false, resizing the holder makes the pending request wait for a
                // surface of the new size.
                if (!implementation.b()) {
                    Log.d("SurfaceViewImpl", "Wait for new Surface creation.");
                    implementation.e.d.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
                }
                return;
            }
            case 15: {
                androidx.camera.view.l_2 implementation = (androidx.camera.view.l_2) target;
                SurfaceRequestInfo result = (SurfaceRequestInfo) payload;
                SurfaceRequestInfo prevSurfaceResult = implementation.g;
                // The stored request is cleared only if it is the same instance, so a newer
                // request is left untouched.
                if (prevSurfaceResult != null && prevSurfaceResult == result) {
                    implementation.g = null;
                    implementation.f = null;
                }
                EventCallback surfaceRequestedCallback = implementation.k;
                // The callback runs at most once and is then cleared.
                if (surfaceRequestedCallback != null) {
                    surfaceRequestedCallback.invoke();
                    implementation.k = null;
                }
                return;
            }
            case 16: {
                HealthWebFragment fragment = (HealthWebFragment) target;
                String data = (String) payload;
                WebView m_wvWeb = fragment.webView;
                // data is placed into the script unquoted, so it must already be a valid
                // JavaScript expression, such as JSON.
                m_wvWeb.evaluateJavascript("javascript:onWeeklyStepsReady(" + data + ')', null);
                return;
            }
            case 17: {
                CameraCallbackHolder holder = (CameraCallbackHolder) target;
                SurfaceRequestCallback callback = (SurfaceRequestCallback) payload;
                androidx.camera.view.b_2 coordinator = holder.callbackRegistry;
                ((HashSet) coordinator.b).remove(callback);
                ((ArrayMap) coordinator.c).remove(callback);
                return;
            }
            case 18: {
                ((SurfaceRequestCallback) target).handleRegistry((CameraRegistry) payload);
                return;
            }
            case 19: {
                ((SurfaceRequestCallback) target).handleProvider((HeartBeatProvider) payload);
                return;
            }
            case 20: {
                applyCaptureResults();
                return;
            }
            case 21: {
                CameraDeviceState cameraImpl = (CameraDeviceState) target;
                CallbackCompleter completer = (CallbackCompleter) payload;
                // releaseFuture is created only once, and later release calls share it. State 8
                // gets an already-completed future.
                if (cameraImpl.releaseFuture == null) {
                    if (cameraImpl.state != 8) {
                        cameraImpl.releaseFuture = AddressEncoder.toFuture(new CameraFutureResolver(cameraImpl, 0));
                    } else {
                        cameraImpl.releaseFuture = ImmediateFuture.NULL_FUTURE;
                    }
                }
                FutureResult localReleaseFuture = cameraImpl.releaseFuture;
                switch (CameraStateMachine.ordinalOf(cameraImpl.state)) {
                    case 0:
                    case 1:
                        androidx.camera.core.c_2.checkState(null, cameraImpl.cameraDevice == null);
                        cameraImpl.setState(7);
                        androidx.camera.core.c_2.checkState(null, cameraImpl.canFinishClose());
                        cameraImpl.finishClose();
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                        // A pending reopen is cancelled, and the close finishes immediately only
                        // if that cancel succeeded.
                        boolean cancelled = cameraImpl.reopenScheduler.cancel();
                        cameraImpl.setState(7);
                        if (cancelled) {
                            androidx.camera.core.c_2.checkState(null, cameraImpl.canFinishClose());
                            cameraImpl.finishClose();
                        }
                        break;
                    case 3:
                        cameraImpl.setState(7);
                        // Here the state changes first and closing is left to closeInternal(true)
                        // instead of finishing directly.
                        cameraImpl.closeInternal(true);
                        break;
                    default:
                        cameraImpl.log("release() ignored due to being in state: ".concat(CameraStateMachine.nameOf(cameraImpl.state)), null);
                        break;
                }
                // The completer follows the future captured before the switch, not whatever the
                // field holds afterwards.
                FutureChain.propagate(true, localReleaseFuture, completer, MapUtils.directExecutor());
                return;
            }
            case 22: {
                releaseCallbackState();
                return;
            }
            case 23: {
                DeferrableSurfaceHolder holder = (DeferrableSurfaceHolder) target;
                try {
                    // get() blocks until termination. Any failure is logged with the creation
                    // stack trace carried in payload and then rethrown.
                    holder.terminationFuture.get();
                    // activeCount is decremented only when termination is normal.
                    holder.logCounts(DeferrableSurfaceHolder.activeCount.decrementAndGet(), DeferrableSurfaceHolder.totalCount.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    Log.e("DeferrableSurface", "Unexpected surface termination for " + holder + "\nStack Trace:\n" + (String) payload);
                    throw new IllegalArgumentException("DeferrableSurface terminated with unexpected exception.", e);
                }
            }
            case 24: {
                CombinedFuture combinedFuture = (CombinedFuture) target;
                // If the combined future finished first, this is a no-op. Otherwise the completer
                // fails with a timeout before the future is cancelled.
                if (!combinedFuture.isDone()) {
                    TimeoutException exception = new TimeoutException("Cannot complete surfaceList within 5000");
                    ((CallbackCompleter) payload).setException(exception);
                    combinedFuture.cancel(true);
                }
                return;
            }
            default: {
                String token = (String) payload;
                SessionManager2 sessionManager = (SessionManager2) target;
                JsonWrapper jsonObject = (JsonWrapper) sessionManager.idToken;
                // Registration is skipped when no ID token is held.
                if (jsonObject != null) {
                    String sub = jsonObject.getString("sub");
                    TCPassApplication application = (TCPassApplication) sessionManager.application;
                    JSONObject params = new JSONObject();
                    try {
                        params.put("push_token", token);
                        params.put("os_type", "android");
                        params.put("os_version", Build.VERSION.RELEASE);
                        // The manufacturer is prefixed only if the model does not already start
                        // with it. For example, maker "Maker" with model "M1" gives "MAKER M1",
                        // and model "Maker M1" also gives "MAKER M1".
                        boolean startsWithManufacturer = Build.MODEL.startsWith(Build.MANUFACTURER);
                        String model = Build.MODEL;
                        if (startsWithManufacturer) {
                            params.put("model", model.toUpperCase(Locale.getDefault()));
                        } else {
                            params.put("model", (Build.MANUFACTURER + " " + model).toUpperCase(Locale.getDefault()));
                        }
                        params.put("device_uuid", "android_id");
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
