/*
 * Packs many small deferred actions into one Runnable: kind picks a branch of run(), and first and
 * second hold the objects that branch casts and works on. Callers must therefore pair each kind
 * with arguments of the types its branch expects. Branches deliver finished futures and tasks to
 * callbacks, drain a worker's task queue, update camera, image and text-field state, and send
 * calls to measurement services. Several branches route throwables to SafeExecution or a logger
 * instead of letting them escape. first is the only mutable field, which lets the queue-draining
 * branch move to each next task and re-dispatch this same object.
 */
package app.concurrent;

import app.auth.TokenRefresher;
import app.bridge.InterceptorBridge;
import dispatch.EventDispatcher;
import app.camera.settings.WhiteBalance;
import app.logging.Logger2;
import app.logging.LoggingException;
import app.cameraengine.CameraEngine;
import app.cameraengine.CameraStateRelay;
import app.cameraengine.LegacyEngine;
import app.runtime.TaskCallable;
import app.camerainterop.AvailabilityRelay;
import app.cleanup.TrackedReference;
import app.context.EmptyContext;
import app.coroutines.CoroutineExceptions;
import app.dispatch.LimitedWorker;
import app.engine.CallbackEntry;
import app.engine.CallbackException;
import app.engine.LoadJob;
import app.firebase.AppIdProvider;
import app.fonts.ResultCallback;
import app.futures.FutureResult;
import app.hub.EventHub;
import app.hubevent.HubEvent;
import app.hubstate.HubState;
import app.images.ImageLoadTask;
import app.images.ImageLoader;
import app.images.RequestSpec;
import app.indexing.IndexingTask;
import app.indexing.ViewIndexer;
import app.ipc.ConnectionTask;
import app.ipc.MessengerConnection;
import app.lifecycle.ActivityCallbacks;
import app.listeners.EventListener;
import app.matching.TextFieldObserver;
import app.measurement.DataProcessor;
import app.measurement.EventInterceptor;
import app.measurement.EventRecorder;
import app.measurement.MeasurementCore;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementUtils;
import app.measurement.RemoteMeasurementService;
import app.measurement.ScreenInfo;
import app.measurement.ServiceBinder;
import app.measurement.ServiceClient;
import app.measurement.ServiceConnectionHandler;
import app.measurement.WorkerScheduler;
import app.messaging.AgreementCallback;
import app.models.SharedModel;
import app.provider.CameraProvider;
import app.referrer.ReferrerConnection;
import app.request.ImageRequest;
import app.safety.SafeExecution;
import app.camera.ui.CameraFragment;
import app.scheduler.TaskDispatcher;
import app.tasks.ContinuationRunner;
import app.tasks.TaskExecutionException;
import app.tasks.TaskImpl;
import app.tasks.TaskSource;
import app.tasks.TaskThreads;
import app.util.ExecutorHolder;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.T;
import androidx.recyclerview.widget.F_2;

import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.internal.measurement.zzbr;
import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.internal.mlkit_common.zzkv;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;

// Runnable whose work is chosen by kind; first and second are the operands of that work.
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch of run(); values 0 to 28 have their own cases and any other value takes
     * the default continuation branch.
     */
    public final int kind;
    public final Object second;
    /**
     * Not final because the queue-draining branch replaces it with each next task it takes.
     */
    public Object first;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // The last argument is not used.
    public DispatchRunnable(ReferrerConnection connection, zzbr referrerService, ReferrerConnection unused) {
        // Kind 21 reads the connection from second and the referrer service from first.
        this.kind = 21;
        this.second = connection;
        this.first = referrerService;
    }

    /**
     * Takes second before first, the reverse of the three-argument constructor, and never reads
     * flag.
     */
    public DispatchRunnable(Object second, Object first, int kind, boolean flag) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public DispatchRunnable(TokenRefresher refresher, String appName) {
        // Kind 10 looks up the FirebaseAuth instance for the app named by appName when it runs.
        this.kind = 10;
        this.second = refresher;
        C_2.e(appName);
        this.first = appName;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChainCallback chainCallback = (ChainCallback) second;
                Object value;
                try {
                    // getDone requires a finished future, so this branch is only meant to run from
                    // a listener fired on completion.
                    value = Futures.getDone((FutureResult) first);
                } catch (Error | RuntimeException e) {
                    chainCallback.onFailure(e);
                    return;
                } catch (ExecutionException e2) {
                    // The ExecutionException wrapper is dropped so the callback sees the input's
                    // own failure.
                    chainCallback.onFailure(e2.getCause());
                    return;
                }
                // Outside the try, so an exception thrown by onSuccess is not reported back
                // through onFailure.
                chainCallback.onSuccess(value);
                return;
            case 1:
                // If the provider cannot be obtained, the failure is logged and use cases are not
                // bound.
                try {
                    ((CameraFragment) second).cameraProvider = (CameraProvider) ((ChainingFuture) first).get();
                    CameraFragment.bindCameraUseCases((CameraFragment) second);
                    return;
                } catch (ExecutionException | InterruptedException e3) {
                    Log.e(CameraFragment.class.getSimpleName(), "Failed to obtain camera provider", e3);
                    if (e3 instanceof InterruptedException) {
                        // Catching the InterruptedException cleared the flag, so it is set again
                        // for code later on this thread.
                        Thread.currentThread().interrupt();
                    }
                    return;
                }
            case 2:
                // Runs up to 16 queued tasks before handing the worker back to the dispatcher.
                int i2 = 0;
                LimitedWorker worker = (LimitedWorker) second;
                do {
                    try {
                        ((Runnable) first).run();
                    } catch (Throwable th) {
                        // A failing task is passed to the coroutine exception handler and the loop
                        // carries on with the next task.
                        CoroutineExceptions.handle(EmptyContext.INSTANCE, th);
                    }
                    Runnable runnable = worker.nextTask();
                    if (runnable == null) {
                        // An empty queue ends the loop without re-dispatching this object.
                        return;
                    }
                    Runnable runnable2 = runnable;
                    i2++;
                    first = runnable2;
                } while (i2 < 16);
                // Reached after sixteen tasks have run and a seventeenth was already taken into
                // first; dispatching this same object again lets that task run on a later turn
                // instead of keeping the thread.
                TaskDispatcher dispatcher = worker.dispatcher;
                dispatcher.getClass();
                dispatcher.dispatch(worker, this);
                return;
            case 3:
                ((Application) first).unregisterActivityLifecycleCallbacks((ActivityCallbacks) second);
                return;
            case 4:
                MessengerConnection connection = (MessengerConnection) first;
                IBinder iBinder = (IBinder) second;
                // The null check, the field updates and the follow-up task submission all happen
                // under the connection's lock.
                synchronized (connection) {
                    if (iBinder == null) {
                        // A null binder fails the connection with code 0 and the message given
                        // here.
                        connection.fail(0, "Null service connection");
                        return;
                    }
                    try {
                        connection.messenger = new AgreementCallback(iBinder);
                        // State is set to 2 only after the messenger is built, so a
                        // RemoteException from the constructor leaves the state unchanged and
                        // fails the connection instead.
                        connection.state = 2;
                        ((ScheduledExecutorService) connection.client.executor).execute(new ConnectionTask(connection, 1));
                        return;
                    } catch (RemoteException e4) {
                        connection.fail(0, e4.getMessage());
                        return;
                    }
                }
            case 5:
                // Each guarded step checks SafeExecution.isCrashing first and sends any throwable
                // to SafeExecution.handle, keyed by this runnable or by the class whose member it
                // touched, so a throw never escapes run.
                if (SafeExecution.isCrashing(this)) {
                    return;
                }
                try {
                    View view = (View) second;
                    // Only EditText views are processed; any other view ends the branch without
                    // action.
                    if (view instanceof EditText) {
                        TextFieldObserver observer = (TextFieldObserver) first;
                        if (SafeExecution.isCrashing(TextFieldObserver.class)) {
                            return;
                        }
                        try {
                            observer.processEditText(view);
                            return;
                        } catch (Throwable th2) {
                            SafeExecution.handle(th2, TextFieldObserver.class);
                            return;
                        }
                    }
                    return;
                } catch (Throwable th3) {
                    SafeExecution.handle(th3, this);
                    return;
                }
            case 6:
                if (SafeExecution.isCrashing(this)) {
                    return;
                }
                try {
                    try {
                        // Replaces any running timer with one that runs the indexing task every second.
                        boolean indexerCrashing = SafeExecution.isCrashing(ViewIndexer.class);
                        ViewIndexer indexer = (ViewIndexer) first;
                        Timer timer = null;
                        if (!indexerCrashing) {
                            try {
                                // The old timer is read only while ViewIndexer is not flagged; if
                                // the read fails or is skipped, timer stays null and no cancel
                                // happens.
                                timer = indexer.indexingTimer;
                            } catch (Throwable th4) {
                                SafeExecution.handle(th4, ViewIndexer.class);
                            }
                        }
                        if (timer != null) {
                            timer.cancel();
                        }
                        if (!SafeExecution.isCrashing(ViewIndexer.class)) {
                            try {
                                // lastSnapshot is cleared before the new timer starts, so the
                                // first tick after rescheduling starts without a previous
                                // snapshot.
                                indexer.lastSnapshot = null;
                            } catch (Throwable th5) {
                                SafeExecution.handle(th5, ViewIndexer.class);
                            }
                        }
                        Timer timer2 = new Timer();
                        // Delay 0 and period 1000 ms, so the first run happens at once and then
                        // every second at a fixed rate.
                        timer2.scheduleAtFixedRate((IndexingTask) second, 0L, 1000);
                        if (SafeExecution.isCrashing(ViewIndexer.class)) {
                            return;
                        }
                        try {
                            indexer.indexingTimer = timer2;
                            return;
                        } catch (Throwable th6) {
                            SafeExecution.handle(th6, ViewIndexer.class);
                            return;
                        }
                    } catch (Exception e5) {
                        // Exceptions from scheduling are logged under the indexer's tag; other
                        // throwables reach the outer handler.
                        Log.e(ViewIndexer.getTag(), "Error scheduling indexing job", e5);
                        return;
                    }
                } catch (Throwable th7) {
                    SafeExecution.handle(th7, this);
                    return;
                }
            case 7:
                ReferenceQueue referenceQueue = (ReferenceQueue) first;
                // Loops until the set in second is empty; remove() blocks until the garbage
                // collector enqueues a reference.
                while (!((Set) second).isEmpty()) {
                    try {
                        TrackedReference reference = (TrackedReference) referenceQueue.remove();
                        // registry.remove returns true only for a reference still registered, so a
                        // reference already dropped from its registry is not cleared again.
                        if (reference.registry.remove(reference)) {
                            reference.clear();
                            reference.owner.getClass();
                        }
                    } catch (InterruptedException e6) {
                        // keep draining until every reference is released
                    }
                }
                return;
            case 8:
                SharedModel sharedModel = (SharedModel) first;
                TaskSource taskSource = (TaskSource) second;
                // Each run drops one reference: with refCount 2 the count goes to 1 and only the
                // task is completed, while going from 1 to 0 also releases the model.
                int decrementAndGet = sharedModel.refCount.decrementAndGet();
                C_2.k(decrementAndGet >= 0);
                if (decrementAndGet == 0) {
                    synchronized (sharedModel) {
                        // Release and the static released flag are set under the model's lock, and
                        // inUse is cleared only after that lock is left.
                        sharedModel.model.zzb();
                        SharedModel.released = true;
                    }
                    sharedModel.inUse.set(false);
                }
                zzkv.zza();
                // The task is completed with null whether or not the model was released.
                taskSource.setResult(null);
                return;
            case 9:
                ResultCallback resultCallback = (ResultCallback) ((EventDispatcher) first).target;
                // A cleared target means nothing is delivered.
                if (resultCallback != null) {
                    resultCallback.onResult((Typeface) second);
                    return;
                }
                return;
            case 10:
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(AppIdProvider.getInstance((String) first));
                FirebaseUser firebaseUser = firebaseAuth.f;
                // With no signed-in user nothing happens; otherwise the refresh task gets a
                // success listener run on the main-thread executor.
                if (firebaseUser != null) {
                    Task refreshTask = firebaseAuth.f(firebaseUser, true);
                    TokenRefresher.LOGGER.e("Token refreshing started");
                    EventDispatcher onRefreshed = new EventDispatcher(this, 19);
                    TaskImpl refreshTaskImpl = (TaskImpl) refreshTask;
                    refreshTaskImpl.addOnSuccessListener(TaskThreads.MAIN, onRefreshed);
                    return;
                }
                return;
            case 11:
                LegacyEngine legacyEngine = (LegacyEngine) second;
                Camera.Parameters parameters = legacyEngine.camera.getParameters();
                // Parameters are written back to the camera only when applyWhiteBalance returns
                // true.
                if (legacyEngine.applyWhiteBalance(parameters, (WhiteBalance) first)) {
                    legacyEngine.camera.setParameters(parameters);
                    return;
                }
                return;
            case 12:
                Throwable th8 = (Throwable) first;
                if (th8 instanceof LoggingException) {
                    int i3 = ((LoggingException) th8).code;
                    // Codes 1, 2 and 3 are treated as unrecoverable, and the engine is destroyed
                    // with false for them.
                    if (i3 == 1 || i3 == 2 || i3 == 3) {
                        CameraEngine.LOG.log(new Object[]{"EXCEPTION:", "Got CameraException. Since it is unrecoverable, executing destroy(false)."}, 3);
                        ((CameraEngine) second).destroy(0, false);
                    }
                    CameraEngine.LOG.log(new Object[]{"EXCEPTION:", "Got CameraException. Dispatching to callback."}, 3);
                    ((CameraEngine) second).getClass();
                    throw null;
                }
                Logger2 logger2 = CameraEngine.LOG;
                logger2.log(new Object[]{"EXCEPTION:", "Unexpected error! Executing destroy(true)."}, 3);
                CameraEngine cameraEngine = (CameraEngine) second;
                // Any other throwable destroys the engine with true and is then rethrown,
                // RuntimeExceptions as they are and anything else wrapped in a new
                // RuntimeException.
                cameraEngine.destroy(0, true);
                logger2.log(new Object[]{"EXCEPTION:", "Unexpected error! Throwing."}, 3);
                if (th8 instanceof RuntimeException) {
                    throw (RuntimeException) th8;
                }
                throw new RuntimeException(th8);
            case 13:
                T t = (T) first;
                androidx.fragment.app.i_2 container = (androidx.fragment.app.i_2) second;
                container.b.remove(t);
                container.c.remove(t);
                return;
            case 14:
                try {
                    // The callable runs on whatever thread runs this runnable; only the completion
                    // listener on the task it returns is sent to the main-thread executor.
                    Task task = (Task) ((TaskCallable) first).call();
                    androidx.viewpager2.widget.j_2 completeListener = new androidx.viewpager2.widget.j_2(this, 1);
                    TaskImpl taskImpl = (TaskImpl) task;
                    taskImpl.addOnCompleteListener(TaskThreads.MAIN, completeListener);
                    return;
                } catch (Exception e7) {
                    ((TaskSource) second).setException(e7);
                    return;
                }
            case 15:
                if (SafeExecution.isCrashing(this)) {
                    return;
                }
                try {
                    com.facebook.login.q_2 loginLogger = (com.facebook.login.q_2) second;
                    boolean loggerCrashing = SafeExecution.isCrashing(com.facebook.login.q_2.class);
                    EventDispatcher eventDispatcher = null;
                    if (!loggerCrashing) {
                        try {
                            // The dispatcher is read only while the login logger class is not
                            // flagged.
                            eventDispatcher = loginLogger.a;
                        } catch (Throwable th9) {
                            SafeExecution.handle(th9, com.facebook.login.q_2.class);
                        }
                    }
                    // Sends the bundle in first as a login heartbeat event.
                    eventDispatcher.dispatch((Bundle) first, "fb_mobile_login_heartbeat");
                    return;
                } catch (Throwable th10) {
                    SafeExecution.handle(th10, this);
                    return;
                }
            case 16:
                boolean isPopupShowing = ((AutoCompleteTextView) first).isPopupShowing();
                com.google.android.material.textfield.h_2 textFieldHelper = (com.google.android.material.textfield.h_2) second;
                ((com.google.android.material.textfield.l_2) textFieldHelper.b).g(isPopupShowing);
                ((com.google.android.material.textfield.l_2) textFieldHelper.b).i = isPopupShowing;
                return;
            case 17:
                ((EditText) first).removeTextChangedListener(((com.google.android.material.textfield.q_2) ((com.google.android.material.textfield.b_2) second).b).d);
                return;
            case 18:
                ImageView imageView = (ImageView) first;
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                Uri uri = (Uri) second;
                // A view with a positive width and height, such as 300 by 200, gets resize(300,
                // 200) together with onlyScaleDown and scaleInside.
                if (width > 0 && height > 0) {
                    ImageLoader loader = ImageLoader.get();
                    loader.getClass();
                    ImageLoadTask imageLoadTask = new ImageLoadTask(loader, uri);
                    RequestSpec spec = imageLoadTask.spec;
                    spec.resize(width, height);
                    // The targets are checked after resize, and the exception is thrown only if
                    // both are still zero.
                    if (spec.targetHeight != 0 || spec.targetWidth != 0) {
                        spec.onlyScaleDown = true;
                        spec.scaleInside = true;
                        imageLoadTask.into(imageView);
                        return;
                    }
                    throw new IllegalStateException("onlyScaleDown can not be applied without resize");
                }
                ImageLoader fallbackLoader = ImageLoader.get();
                fallbackLoader.getClass();
                ImageLoadTask imageLoadTask2 = new ImageLoadTask(fallbackLoader, uri);
                // A view with zero width or height, for example before layout, is loaded with
                // fitToView instead of fixed dimensions.
                imageLoadTask2.fitToView = true;
                imageLoadTask2.spec.scaleInside = true;
                imageLoadTask2.into(imageView);
                return;
            case 19:
                ImageRequest request = (ImageRequest) first;
                request.stateVerifier.check();
                // Locks are taken in the order request lock, then load job, and the state verifier
                // is checked before either.
                synchronized (request.lock) {
                    synchronized (((LoadJob) second)) {
                        // The resource is delivered only if this request is still registered with
                        // the direct executor; a request removed in the meantime is skipped.
                        if (((LoadJob) second).callbacks.entries.contains(new CallbackEntry((ImageRequest) first, ExecutorHolder.DIRECT))) {
                            ((LoadJob) second).resource.acquire();
                            LoadJob loadJob = (LoadJob) second;
                            ImageRequest readyRequest = (ImageRequest) first;
                            loadJob.getClass();
                            try {
                                readyRequest.onResourceReady(loadJob.resource, loadJob.dataSource);
                            } catch (Throwable th11) {
                                throw new CallbackException(th11);
                            }
                            ((LoadJob) second).removeCallback((ImageRequest) first);
                        }
                        ((LoadJob) second).decrementPending();
                    }
                }
                return;
            case 20:
                EventHub eventHub = (EventHub) second;
                HubState hubState = eventHub.state;
                HubEvent hubEvent = (HubEvent) first;
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during delivery do not disturb this pass.
                Iterator it = ((CopyOnWriteArraySet) eventHub.listeners).iterator();
                while (it.hasNext()) {
                    ((EventListener) it.next()).onEvent(hubEvent);
                }
                return;
            case 21:
                Object obj = second;
                F_2 ownerRef = (F_2) ((ReferrerConnection) obj).owner;
                zzbr referrerService = (zzbr) first;
                MeasurementCore core = (MeasurementCore) ownerRef.b;
                WorkerScheduler scheduler = core.scheduler;
                MeasurementCore.checkInitialized(scheduler);
                // The install referrer request must run on the measurement worker thread, which is
                // checked before the call.
                scheduler.checkOnWorkerThread();
                Bundle bundle = new Bundle();
                // The request bundle carries only the package name of the connection.
                bundle.putString("package_name", (String) ((ReferrerConnection) obj).packageName);
                try {
                    // A null response and any exception are both logged as errors rather than
                    // rethrown.
                    if (referrerService.zzd(bundle) == null) {
                        MeasurementLogger logger = core.logger;
                        MeasurementCore.checkInitialized(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e8) {
                    MeasurementLogger errorLogger = core.logger;
                    MeasurementCore.checkInitialized(errorLogger);
                    errorLogger.error.logWithValue(e8.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                WorkerScheduler scheduler2 = core.scheduler;
                MeasurementCore.checkInitialized(scheduler2);
                scheduler2.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            case 22:
                ServiceBinder serviceBinder = (ServiceBinder) second;
                serviceBinder.processor.checkReady();
                zzab conditionalProperty = (zzab) first;
                Object propertyValue = conditionalProperty.c.z();
                DataProcessor processor = serviceBinder.processor;
                // A null value from the property clears it and a non-null one sets it, in either
                // case only when metadata is found for the app the property names.
                if (propertyValue == null) {
                    String str = conditionalProperty.a;
                    C_2.h(str);
                    zzp appInfo = processor.findAppMetadata(str);
                    if (appInfo != null) {
                        processor.clearProperty(conditionalProperty, appInfo);
                    }
                } else {
                    String str2 = conditionalProperty.a;
                    C_2.h(str2);
                    zzp appInfo2 = processor.findAppMetadata(str2);
                    if (appInfo2 != null) {
                        processor.setProperty(conditionalProperty, appInfo2);
                    }
                }
                return;
            case 23:
                ServiceClient serviceClient = (ServiceClient) second;
                RemoteMeasurementService remoteService = serviceClient.remoteService;
                MeasurementCore clientCore = (MeasurementCore) serviceClient.core;
                // Without a bound remote service the screen is not sent and only an error is
                // logged.
                if (remoteService == null) {
                    MeasurementLogger screenLogger = clientCore.logger;
                    MeasurementCore.checkInitialized(screenLogger);
                    screenLogger.error.log("Failed to send current screen to service");
                    return;
                }
                ScreenInfo screenInfo = (ScreenInfo) first;
                try {
                    if (screenInfo == null) {
                        // A null ScreenInfo is sent as null name and class with id 0.
                        remoteService.setCurrentScreen(null, null, clientCore.context.getPackageName(), 0L);
                    } else {
                        long screenId = screenInfo.screenId;
                        remoteService.setCurrentScreen(screenInfo.screenName, screenInfo.screenClass, clientCore.context.getPackageName(), screenId);
                    }
                    // The idle timer is reset only after a send that did not throw.
                    serviceClient.resetIdleTimer();
                    return;
                } catch (RemoteException e9) {
                    MeasurementLogger failureLogger = clientCore.logger;
                    MeasurementCore.checkInitialized(failureLogger);
                    failureLogger.error.logWithValue(e9, "Failed to send current screen to the service");
                    return;
                }
            case 24:
                ServiceClient.handleDisconnected(((ServiceConnectionHandler) second).client, (ComponentName) first);
                return;
            case 25:
                EventRecorder eventRecorder = ((AppMeasurementDynamiteService) second).b.eventRecorder;
                MeasurementCore.checkActive(eventRecorder);
                InterceptorBridge interceptorBridge = (InterceptorBridge) first;
                eventRecorder.checkOnWorkerThread();
                eventRecorder.checkInitialized();
                EventInterceptor currentInterceptor = eventRecorder.interceptor;
                // Setting the same interceptor again skips the check; a different one is checked
                // against the current interceptor being null, under the message "EventInterceptor
                // already set."
                if (interceptorBridge != currentInterceptor) {
                    C_2.j("EventInterceptor already set.", currentInterceptor == null);
                }
                eventRecorder.interceptor = interceptorBridge;
                return;
            case 26:
                MeasurementUtils measurementUtils = ((AppMeasurementDynamiteService) second).b.utils;
                MeasurementCore.checkNotNull(measurementUtils);
                MeasurementCore serviceCore = ((AppMeasurementDynamiteService) second).b;
                // measurementEnabled is a Boolean; null counts as false.
                measurementUtils.returnBooleanResult((zzcf) first, serviceCore.measurementEnabled != null && serviceCore.measurementEnabled.booleanValue());
                return;
            case 27:
                ((CameraDevice.StateCallback) ((CameraStateRelay) second).callback).onDisconnected((CameraDevice) first);
                return;
            case 28:
                ((AvailabilityRelay) second).callback.onCameraAvailable((String) first);
                return;
            default:
                // A canceled source task cancels the result task, and the continuation is not
                // called.
                if (((TaskImpl) ((Task) first)).canceled) {
                    ((ContinuationRunner) second).resultTask.setCanceled();
                    return;
                }
                Object result;
                try {
                    result = ((ContinuationRunner) second).continuation.then((Task) first);
                } catch (TaskExecutionException e10) {
                    // A TaskExecutionException is unwrapped when its cause is an Exception;
                    // otherwise, such as for an Error or null cause, the wrapper itself is set.
                    if (e10.getCause() instanceof Exception) {
                        ((ContinuationRunner) second).resultTask.setException((Exception) e10.getCause());
                        return;
                    } else {
                        ((ContinuationRunner) second).resultTask.setException(e10);
                        return;
                    }
                } catch (Exception e11) {
                    ((ContinuationRunner) second).resultTask.setException(e11);
                    return;
                }
                ((ContinuationRunner) second).resultTask.setResult(result);
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Kind 0 names the callback it will call; other kinds use the default Object text.
                return DispatchRunnable.class.getSimpleName() + "," + ((ChainCallback) this.second);
            default:
                return super.toString();
        }
    }
}
