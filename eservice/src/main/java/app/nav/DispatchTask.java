package app.nav;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.camera.core.J_2;
import androidx.camera.core.Q_2;
import androidx.recyclerview.widget.F_2;

import app.camera.OperationClosedException;
import app.concurrent.CallbackCompleter;
import app.executor.MainThreadExecutor;
import app.healthsync.ActionRunner;
import app.healthsync.Dispatcher;
import app.lottery.AwardDetailFragment;
import app.mlkit.barcode.BarcodeUtils;
import app.mlkit.barcode.ScannerRegistry;
import app.mlkit.barcode.ScannerTask;
import app.mlkit.context.VisionContext;
import app.mlkit.error.DetectorException;
import app.mlkit.options.ScannerOptions;
import app.pushmessage.MessageListFragment;
import app.runtime.TaskCallable;
import app.scanner.BarcodeAnalyzer;
import app.tasks.PendingTask;
import app.tasks.TaskThreads;
import app.tasks.factory.TaskFactory;
import app.transport.TransportEvent;
import app.transport.TransportTarget;
import app.transport.api.ScheduleCallback;
import app.transport.backend.EventBackend;
import app.transport.cct.CctBackend;
import app.transport.scheduling.EventScheduler;
import app.transport.store.EventCallback;
import app.transport.store.EventStore;
import app.transport.sync.SyncGuard;
import app.ui.BrowserFragment;
import app.vision.InputFrame;

import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.internal.mlkit_vision_barcode.zzki;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkx;
import com.google.android.gms.internal.mlkit_vision_barcode.zzkz;
import com.google.android.gms.internal.mlkit_vision_barcode.zznm;
import com.google.android.gms.internal.mlkit_vision_barcode.zznp;
import com.google.android.gms.internal.mlkit_vision_barcode.zznx;
import com.google.android.gms.internal.mlkit_vision_common.zzkc;
import com.google.android.gms.internal.mlkit_vision_common.zzke;
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable with four untyped slots whose meaning depends on type. Each branch casts the slots to
 * the types it expects, so a mismatched pairing fails with ClassCastException when run.
 */
public final class DispatchTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object data;
    public final Object extra;
    public final Object extra2;

    public DispatchTask(Object target, Object data, Object extra, Object extra2, int type) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        // Type 0 opens a screen, 1 analyzes a camera frame, and any other value schedules a
        // transport event.
        switch (this.type) {
            case 0:
                openScreen((EServiceActivity) target, (String) data, (String) extra, extra2);
                return;
            case 1:
                analyzeFrame((androidx.camera.core.x) target, (J_2) data,
                        (androidx.camera.core.s_2) extra, (CallbackCompleter) extra2);
                return;
            default:
                logEventInternal((EventScheduler) target, (TransportTarget) data,
                        (ScheduleCallback) extra, (TransportEvent) extra2);
                return;
        }
    }

    /**
     * Failures are not thrown to the caller. They are logged and passed to the callback, and an
     * unregistered backend name gives IllegalArgumentException.
     */
    private static void logEventInternal(EventScheduler scheduler, TransportTarget transportTarget,
            ScheduleCallback callback, TransportEvent event) {
        Logger logger = EventScheduler.LOGGER;
        try {
            EventBackend backend = scheduler.backendRegistry.get(transportTarget.backendName);
            if (backend == null) {
                String string = "Transport backend '" + transportTarget.backendName + "' is not registered";
                logger.warning(string);
                callback.onSchedule(new IllegalArgumentException(string));
            } else {
                // The cast accepts only CctBackend. Any other registered backend type throws
                // ClassCastException here, which the catch reports to the callback.
                TransportEvent decorated = ((CctBackend) backend).decorate(event);
                SyncGuard guard = scheduler.guard;
                // The store receives the decorated event, not the one passed in.
                EventCallback eventCallback = new EventCallback(scheduler, transportTarget, decorated);
                ((EventStore) guard).runCriticalSection(eventCallback);
                // Success is reported only after the critical section returns without throwing.
                callback.onSchedule(null);
            }
        } catch (Exception ex) {
            logger.warning("Error scheduling event " + ex.getMessage());
            callback.onSchedule(ex);
        }
    }

    /**
     * s selects the kind of screen and s2 carries its payload. Unknown kinds fall through to a
     * browser screen built from both strings.
     */
    private static void openScreen(EServiceActivity eServiceActivity, String s, String s2, Object extras) {
        if ("Fragment".equals(s)) {
            eServiceActivity.pushFragmentByName(s2);
        } else if ("InstanceFragment".equals(s)) {
            // Only this fragment class is handled. Any other name under "InstanceFragment" does
            // nothing.
            if (AwardDetailFragment.class.getName().equals(s2)) {
                // extras must be a Bundle here. Missing keys become empty strings.
                BaseBundle bundle = (Bundle) extras;
                eServiceActivity.pushFragment(AwardDetailFragment.newInstance(12,
                        bundle.getString("JO_KEY_LOTTERY_DATE", ""), bundle.getString("JO_KEY_LOTTERY_NO", ""),
                        bundle.getString("JO_KEY_TARGET", ""), bundle.getString("JO_KEY_ACTION", "")));
            }
        } else if ("BUNDLE_KEY_PUSH_MSG".equals(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s2);
                // optString turns absent fields into empty strings, so partial messages still open
                // the list.
                eServiceActivity.pushFragment(MessageListFragment.newInstance(jsonObject.optString("message_id"),
                        jsonObject.optString("source"), jsonObject.optString("content"),
                        jsonObject.optString("type"), jsonObject.optString("activId")));
            } catch (JSONException ex) {
                ex.printStackTrace();
                // Malformed JSON changes the bottom navigation selection instead of opening the
                // message.
                eServiceActivity.bottomNav.setSelectedItemId(2131231465);
            }
        } else {
            eServiceActivity.pushFragment(BrowserFragment.newInstance(s, s2));
        }
    }

    /**
     * The completer is finished once the scan is submitted, or when there is no image. Scan
     * results arrive later through the task listeners.
     */
    private static void analyzeFrame(androidx.camera.core.x analysis, J_2 proxy,
            androidx.camera.core.s_2 analyzerHolder, CallbackCompleter completer) {
        // Once closed, the frame is rejected without being read.
        if (analysis.e.get()) {
            completer.setException(new OperationClosedException("Closed before analysis"));
            return;
        }
        Object tag = proxy.c().b();
        long timestamp = proxy.c().c();
        int rotation = analysis.b;
        androidx.camera.core.d imageInfo = new androidx.camera.core.d(tag, timestamp, rotation);
        Q_2 frameProxy = new Q_2(proxy, imageInfo);
        BarcodeAnalyzer analyzer = analyzerHolder.a;
        Image image = frameProxy.m();
        // A null image skips analysis, but the completer is still set below.
        if (image != null) {
            int rotationDegrees = frameProxy.c.a();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            boolean validRotation;
            // True only for the four right angles.
            if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180) {
                validRotation = rotationDegrees == 270;
            } else {
                validRotation = true;
            }
            C_2.a("Invalid rotation. Only 0, 90, 180, 270 are supported currently.", validRotation);
            // 256 = JPEG, 35 = YUV_420_888
            C_2.a("Only JPEG and YUV_420_888 are supported now",
                    image.getFormat() == 256 || image.getFormat() == 35);
            Image.Plane[] planes = image.getPlanes();
            int limit;
            InputFrame inputFrame;
            if (image.getFormat() == 256) {
                // For JPEG, the logged byte count is the compressed buffer size.
                limit = image.getPlanes()[0].getBuffer().limit();
                C_2.a("Only JPEG is supported now", image.getFormat() == 256);
                Image.Plane[] jpegPlanes = image.getPlanes();
                if (jpegPlanes == null || jpegPlanes.length != 1) {
                    throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                }
                ByteBuffer buffer = jpegPlanes[0].getBuffer();
                ((Buffer) buffer).rewind();
                int remaining = buffer.remaining();
                byte[] bytes = new byte[remaining];
                buffer.get(bytes);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Bitmap rotated;
                // Rotation 0 still copies into a new bitmap. Other angles rotate pixels with
                // filtering, and 90 or 270 swap width and height.
                if (rotationDegrees == 0) {
                    rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                } else {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotationDegrees);
                    rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                }
                inputFrame = new InputFrame(rotated);
            } else {
                // YUV frames keep their pixels unrotated. The rotation travels as metadata in the
                // InputFrame.
                for (Image.Plane plane : planes) {
                    if (plane.getBuffer() != null) {
                        ((Buffer) plane.getBuffer()).rewind();
                    }
                }
                int width = image.getWidth();
                int height = image.getHeight();
                inputFrame = new InputFrame(image, width, height, rotationDegrees);
                // The size is estimated from the first plane, times 3/2. For example, a limit of
                // 307200 gives 460800.
                limit = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
            }
            int format = image.getFormat();
            int imageHeight = image.getHeight();
            int imageWidth = image.getWidth();
            zzke.zza(zzkc.zzb("vision-common"), format, 5, elapsedRealtime, imageHeight, imageWidth, limit,
                    rotationDegrees);
            ScannerRegistry registry = (ScannerRegistry) VisionContext.getInstance().get(ScannerRegistry.class);
            ScannerOptions options = BarcodeScannerImpl.f;
            ScannerTask scannerTask = (ScannerTask) registry.taskCache.get(options);
            Executor executor = (Executor) registry.executorSelector.executorProvider.get();
            // The library name logged depends on the thick-client check.
            zznm zze = zznx.zzb(true != BarcodeUtils.isThickClient() ? "play-services-mlkit-barcode-scanning"
                    : "barcode-scanning");
            BarcodeScannerImpl scanner = new BarcodeScannerImpl(scannerTask, executor);
            zzkx zzkx = new zzkx();
            zzkx.zzi(BarcodeUtils.toLoggingOptions(options));
            zzkz zzj = zzkx.zzj();
            zzkl zzkl = new zzkl();
            zzkl.zze(BarcodeUtils.isThickClient() ? zzki.TYPE_THICK : zzki.TYPE_THIN);
            zzkl.zzg(zzj);
            zze.zze(zznp.zze(zzkl, 1), zzkk.ON_DEVICE_BARCODE_CREATE);
            PendingTask task;
            // Holding the scanner lock makes the closed check and the submission one step.
            synchronized (scanner) {
                if (scanner.a.get()) {
                    task = TaskFactory.forException(new DetectorException("This detector is already closed!", 14));
                } else if (inputFrame.width >= 32 && inputFrame.height >= 32) {
                    task = scanner.b.a(scanner.d_2, new TaskCallable(scanner, inputFrame), (F_2) scanner.c.b);
                } else {
                    task = TaskFactory.forException(
                            new DetectorException("InputImage width and height should be at least 32!", 3));
                }
            }
            androidx.camera.core.s_2 successListener = new androidx.camera.core.s_2(analyzer);
            MainThreadExecutor mainThread = TaskThreads.mainExecutor;
            // Success and failure listeners run on the main thread.
            task.addOnSuccessListener(mainThread, successListener);
            task.addOnFailureListener(mainThread, new Dispatcher(26));
            // The completion listener takes no executor and receives the image and frame proxy, so
            // it runs whether the scan succeeds or fails.
            task.addOnCompleteListener(new ActionRunner(18, image, frameProxy));
        }
        completer.set(null);
    }
}
