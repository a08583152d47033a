package androidx.camera.core;

import java.util.concurrent.Executor;

import adapter.AddressEncoder;
import callback.CallbackCompleter;
import camera2.CameraStateMachine;
import app.collect.MapUtils;
import app.concurrent.Futures;
import app.concurrent.ImmediateFuture;
import future.FutureResult;

// Runs one of two CameraX shutdown steps, picked by mode:
// 0.) mark CameraX as shut down (state 4) and complete the completer
//     once the shutdown future is done.
// any other mode.) shut down the CameraX executor, quit the handler
//     thread and complete the completer.
public final class ShutdownTask implements Runnable {

    // The task type and the following fields are passed in depending
    // on the task type.
    public final int mode;
    public final CallbackCompleter completer;
    public final ActionCallback cameraX;

    public ShutdownTask(ActionCallback cameraX, CallbackCompleter completer, int mode) {
        this.mode = mode;
        this.cameraX = cameraX;
        this.completer = completer;
    }

    @Override
    public final void run() {
        int i = mode;
        if(i == 0) {
            ActionCallback camera = cameraX;
            CallbackCompleter shutdownCompleter = completer;
            Object lock = camera.lock;
            FutureResult shutdownFuture;
            // State is read and written under camera.lock so that a concurrent initialization or a
            // second shutdown sees state 4 and reuses camera.future instead of submitting another
            // shutdown.
            synchronized (lock) {
                int state = CameraStateMachine.getState(camera.state);
                // State 0 has nothing to tear down, so it completes with an already-done null
                // future. State 2 submits the shutdown exactly once. Any other state returns the
                // stored future.
                if (state != 0) {
                    if (state == 1) {
                        throw new IllegalStateException("CameraX could not be shutdown when it is initializing.");
                    } else if (state == 2) {
                        camera.state = 4;
                        camera.future = AddressEncoder.submit(new CodeDisplayFragment(camera, 2));
                    }
                    shutdownFuture = camera.future;

                } else {
                    camera.state = 4;
                    shutdownFuture = ImmediateFuture.nullFuture;
                }
            }
            // This runs after the lock is released, so attaching the completer never happens while
            // camera.lock is held.
            Futures.addCallbackWithCancel(true, shutdownFuture, shutdownCompleter, MapUtils.getInstance());
        } else {
            ActionCallback camera = cameraX;
            CallbackCompleter shutdownCompleter = completer;
            // With no handler thread, nothing is shut down, but the completer is still completed.
            if (camera.handlerThread != null) {
                Executor executor = camera.executor;
                if (executor instanceof PickerListener) {
                    PickerListener pickerListener = (PickerListener) executor;
                    Object executorLock = pickerListener.lock;
                    // The isShutdown check under the executor's lock makes a repeated run skip a
                    // second shutdown call.
                    synchronized (executorLock) {
                        if (!pickerListener.executorService.isShutdown()) {
                            pickerListener.executorService.shutdown();
                        }
                    }
                }
                camera.handlerThread.quit();
            }
            shutdownCompleter.complete(null);
        }
    }
}
