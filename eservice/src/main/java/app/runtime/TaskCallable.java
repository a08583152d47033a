/*
 * Holds one deferred job as a Callable: kind picks the branch, and the two untyped fields are cast
 * to whatever that branch needs when call() runs. The branches cover sizing a preview surface,
 * sending or deleting cached crash reports, delegating to crash and report workers, running
 * barcode detection inside a trace, reading the analytics database, and returning an app instance
 * id when consent allows it. Nothing is computed at construction, so all casts and side effects
 * happen only when call() is invoked.
 */
package app.runtime;

import analytics.AnalyticsDatabase;
import analytics.AnalyticsService;
import analytics.AnalyticsWorker;
import analytics.ConsentSettings;
import analytics.ConsentType;
import app.vision.InputFrame;
import crash.CrashController;
import crash.ReportWorker;
import events.EventBus;
import maps.GoogleMapWrapper;
import settings.CrashSettings;
import storage.ConfigHolder;
import storage.ReportStore;
import tasks.PendingResult;
import tasks.ResultSource;

import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.internal.mlkit_vision_common.zzji;
import com.google.android.gms.measurement.internal.zzp;
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class TaskCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskCallable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The scanner is stored in second and the frame in first, the reverse of the argument order;
     * case 4 reads them that way.
     */
    public TaskCallable(BarcodeScannerImpl scanner, InputFrame input) {
        this.kind = 4;
        this.second = scanner;
        this.first = input;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                ((SurfaceHolder) this.second).setFixedSize(((CodeDisplayFragment) this.first).frameSize.width, ((CodeDisplayFragment) this.first).frameSize.height);
                return null;
            case 1:
                Object obj;
                if (((Boolean) this.second).booleanValue()) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    // On the send path, the collection gate's ResultSource is settled first. The
                    // send step is then chained on the pending result held in the wrapper's second
                    // field and runs on the controller's worker executor.
                    if (((Boolean) this.second).booleanValue()) {
                        ((ResultSource) ((CrashController) ((GoogleMapWrapper) this.first).first).collectionGate.f).setResult(null);
                        ExecutorService executor = (ExecutorService) ((CrashController) ((GoogleMapWrapper) this.first).first).workers.executor;
                        return ((PendingResult) ((GoogleMapWrapper) this.first).second).thenOnSuccess(executor, new GoogleMapWrapper(this, executor, 16, false));
                    }
                    throw new IllegalStateException("An invalid data collection token was used.");
                }
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                }
                // On the delete path, report files matching the controller's filter are removed
                // first, then every file listed in the three report directories of the persistence
                // config.
                for (File report : (List<File>) ConfigHolder.listOf(((File) ((CrashController) ((GoogleMapWrapper) this.first).first).files.directory).listFiles(CrashController.reportFileFilter))) {
                    report.delete();
                }
                ConfigHolder holder = ((ReportStore) ((CrashController) ((GoogleMapWrapper) this.first).first).reportPersistence.store).config;
                ReportStore.deleteAll(ConfigHolder.listOf(((File) holder.primaryDir).listFiles()));
                ReportStore.deleteAll(ConfigHolder.listOf(((File) holder.secondaryDir).listFiles()));
                ReportStore.deleteAll(ConfigHolder.listOf(((File) holder.tertiaryDir).listFiles()));
                ((CrashController) ((GoogleMapWrapper) this.first).first).reportsHandled.setResult(null);
                PendingResult done = EventBus.completed(null);
                return done;
            case 2:
                CrashController.process((CrashController) this.first, (String) this.second);
                return null;
            case 3:
                return ReportWorker.run((ReportWorker) this.first, (CrashSettings) this.second);
            case 4:
                {
                    MobileVisionBase scanner = (BarcodeScannerImpl) this.second;
                    zzji trace = zzji.zze("detectorTaskWithResource#run");
                    // The trace opened here is closed on both paths: in the catch for a failing
                    // detector, and after the call when detection returns normally.
                    trace.zzb();
                    List results;
                    try {
                        results = scanner.b.b((InputFrame) this.first);
                    } catch (Throwable th) {
                        // close the trace without hiding the original failure
                        try {
                            // If closing also fails, that error is dropped so the detector's own
                            // exception is the one rethrown.
                            trace.close();
                        } catch (Throwable ignored) {
                        }
                        throw th;
                    }
                    trace.close();
                    return results;
                }
            case 5:
                ((AnalyticsWorker) this.first).service.prepare();
                AnalyticsDatabase database = ((AnalyticsWorker) this.first).service.database;
                AnalyticsService.checkReady(database);
                return database.lookup((String) this.second);
            default:
                String appId = ((zzp) this.second).a;
                C_2.h(appId);
                ConsentSettings consent = ((AnalyticsService) this.first).consentFor(appId);
                ConsentType type = ConsentType.ANALYTICS_STORAGE;
                // Both checks must grant ANALYTICS_STORAGE: the consent stored for this app id and
                // the consent parsed from the field v. If either one denies it, a warning is
                // logged and null is returned instead of an instance id.
                if (consent.isGranted(type) && ConsentSettings.parse(((zzp) this.second).v).isGranted(type)) {
                    obj = ((AnalyticsService) this.first).appStateFor((zzp) this.second).appInstanceId();
                } else {
                    ((AnalyticsService) this.first).logger().warn.log("Analytics storage consent denied. Returning null app instance id");
                    obj = null;
                }
                return obj;
        }
    }
}
