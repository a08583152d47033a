/*
 * Adapts Camera2 capture-session state callbacks to one of three receivers, chosen by the
 * constructor used and recorded in kind. Kind 0 reports to a CodeDisplayFragment: a configured
 * session is stored on the fragment and its ResultSource is settled, while a failed one sets an
 * error on it. Kind 1 drives a SessionController under its lock. It settles the controller's open
 * completer, moves its integer state field, wraps the session with the scheduler Handler, and
 * issues repeating and pending captures. Kind 2 relays each event to an Executor as a task built
 * from this callback, the session and an integer code. In onActive, onCaptureQueueEmpty, onClosed
 * and onSurfacePrepared, kinds without a case fall through to the base StateCallback behaviour.
 */
package app.runtime;

import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.camera.core.c_2;
import androidx.recyclerview.widget.F_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import app.logging.LoggingException;
import camera.CameraConfig;
import camera.DeferrableSurfaceHolder;
import dispatch.SessionLifecycleTask;
import dispatch.SessionStatusTask;
import options.SessionOptions;
import options.SurfaceSet;
import relay.SessionRelayTask;
import session.CameraStateMachine;
import session.SessionController;
import tasks.ResultSource;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    /**
     * Selects the branch in every callback: 0 for the fragment receiver, 1 for the session
     * controller, 2 for the executor relay. It is set only by the constructors, so it never
     * changes for an instance.
     */
    public final int kind;
    /**
     * Holds the receiver matching kind, and each branch casts it accordingly: an Executor for 2, a
     * CodeDisplayFragment for 0, a SessionController for 1.
     */
    public final Object owner;
    /**
     * Its type also depends on kind: the StateCallback for 2, the ResultSource settled in
     * onConfigured or onConfigureFailed for 0, and the Handler that onConfigured pairs with each
     * new session wrapper for 1.
     */
    public final Object extra;

    /**
     * Executor relay. This is the only kind that forwards onActive, onCaptureQueueEmpty and
     * onSurfacePrepared instead of using the base behaviour.
     */
    public CaptureSessionCallback(Executor executor, CameraCaptureSession.StateCallback callback) {
        this.kind = 2;
        this.owner = executor;
        this.extra = callback;
    }

    public CaptureSessionCallback(CodeDisplayFragment fragment, ResultSource completion) {
        this.kind = 0;
        this.owner = fragment;
        this.extra = completion;
    }

    public CaptureSessionCallback(SessionController controller, Handler schedulerHandler) {
        this.kind = 1;
        this.owner = controller;
        this.extra = schedulerHandler;
    }

    @Override
    public void onActive(CameraCaptureSession session) {
        switch (this.kind) {
            case 2:
                ((Executor) this.owner).execute(new SessionLifecycleTask(this, session, 1));
                return;
            default:
                super.onActive(session);
                return;
        }
    }

    @Override
    public void onCaptureQueueEmpty(CameraCaptureSession session) {
        switch (this.kind) {
            case 2:
                ((Executor) this.owner).execute(new SessionStatusTask(this, session, 2));
                return;
            default:
                super.onCaptureQueueEmpty(session);
                return;
        }
    }

    @Override
    public void onClosed(CameraCaptureSession session) {
        switch (this.kind) {
            case 1:
                // The state check and every update below happen under the controller's lock, so
                // they act as one step against other code synchronized on the same object.
                synchronized (((SessionController) this.owner).lock) {
                    int state = ((SessionController) this.owner).state;
                    // State 1 is rejected outright. State 8 is the value this branch itself sets,
                    // so a second onClosed after the first leaves everything untouched.
                    if (state == 1) {
                        throw new IllegalStateException("onClosed() should not be possible in state: ".concat(CameraStateMachine.stateName(((SessionController) this.owner).state)));
                    } else if (state != 8) {
                        Log.d("CaptureSession", "CameraCaptureSession.onClosed()");
                        // When notifyOnClose is set, each surface holder is released first and is
                        // then marked closed in the loop below.
                        if (((SessionController) this.owner).notifyOnClose) {
                            for (DeferrableSurfaceHolder holder : (List<DeferrableSurfaceHolder>) ((SessionController) this.owner).surfaces) {
                                holder.release();
                            }
                        }
                        ((SessionController) this.owner).state = 8;
                        ((SessionController) this.owner).sessionWrapper = null;
                        // This runs after state becomes 8 and the wrapper is dropped, so the
                        // controller already reads as closed while its surfaces are marked.
                        for (DeferrableSurfaceHolder holder : (List<DeferrableSurfaceHolder>) ((SessionController) this.owner).surfaces) {
                            holder.markClosed();
                        }
                        ((SessionController) this.owner).surfaces.clear();
                        // The release completer is settled at most once; nulling it after
                        // completion keeps a repeated close from completing it twice.
                        if (((SessionController) this.owner).releaseCompleter != null) {
                            ((SessionController) this.owner).releaseCompleter.complete((Object) null);
                            ((SessionController) this.owner).releaseCompleter = null;
                        }
                    }
                }
                return;
            case 2:
                ((Executor) this.owner).execute(new SessionLifecycleTask(this, session, 2));
                return;
            default:
                super.onClosed(session);
                return;
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        ResultSource resultSource;
        switch (this.kind) {
            case 0:
                // The logger returns the formatted message, which becomes the text of the failure
                // handed to the ResultSource.
                String message = LotteryListFragment.logger.log(new Object[]{"onConfigureFailed! Session", session}, 3);
                RuntimeException failure = new RuntimeException(message);
                resultSource = (ResultSource) this.extra;
                // The error is set only while the result is still pending. If it was already
                // settled, for example by an earlier onConfigured, a LoggingException is thrown
                // instead.
                if (!resultSource.pending.isComplete()) {
                    resultSource.setError(new LoggingException(failure, 2));
                    return;
                }
                throw new LoggingException(3);
            case 1:
                synchronized (((SessionController) this.owner).lock) {
                    c_2.d(((SessionController) this.owner).openCompleter, "OpenCaptureSession completer should not null");
                    ((SessionController) this.owner).openCompleter.fail(new CancellationException("onConfigureFailed"));
                    ((SessionController) this.owner).openCompleter = null;
                    // The switch works on the ordinal from CameraStateMachine.ordinalOf, not on
                    // the raw state. Ordinals 0, 1, 2, 4 and 7 throw. Ordinals 3 and 5 end as
                    // state 8 with no wrapper. Ordinal 6 moves to state 7 and closes the session.
                    // Any other ordinal changes nothing.
                    switch (CameraStateMachine.ordinalOf(((SessionController) this.owner).state)) {
                        case 0:
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                            throw new IllegalStateException("onConfiguredFailed() should not be possible in state: ".concat(CameraStateMachine.stateName(((SessionController) this.owner).state)));
                        case 3:
                        case 5:
                            ((SessionController) this.owner).state = 8;
                            ((SessionController) this.owner).sessionWrapper = null;
                            break;
                        case 6:
                            ((SessionController) this.owner).state = 7;
                            // Closing the session makes Camera2 deliver onClosed, where the kind 1
                            // branch finishes the teardown from state 7.
                            session.close();
                            break;
                    }
                    // The message names the state after the switch, so for ordinals 3 and 5 it
                    // shows state 8.
                    Log.e("CaptureSession", "CameraCaptureSession.onConfiguredFailed() ".concat(CameraStateMachine.stateName(((SessionController) this.owner).state)));
                }
                return;
            default:
                ((Executor) this.owner).execute(new SessionLifecycleTask(this, session, 0));
                return;
        }
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        switch (this.kind) {
            case 0:
                Object[] parts = new Object[2];
                ((CodeDisplayFragment) this.owner).captureSession = session;
                parts[0] = "onStartBind:";
                parts[1] = "Completed";
                LotteryListFragment.logger.log(parts, 1);
                ((ResultSource) this.extra).setResult(null);
                return;
            case 1:
                synchronized (((SessionController) this.owner).lock) {
                    c_2.d(((SessionController) this.owner).openCompleter, "OpenCaptureSession completer should not null");
                    ((SessionController) this.owner).openCompleter.complete(null);
                    ((SessionController) this.owner).openCompleter = null;
                    switch (CameraStateMachine.ordinalOf(((SessionController) this.owner).state)) {
                        case 0:
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                            throw new IllegalStateException("onConfigured() should not be possible in state: ".concat(CameraStateMachine.stateName(((SessionController) this.owner).state)));
                        // First successful configuration: state becomes 5 and the session is
                        // wrapped together with the Handler held in extra.
                        case 3:
                            ((SessionController) this.owner).state = 5;
                            ((SessionController) this.owner).sessionWrapper = new F_2(session, (Handler) this.extra);
                            if (((SessionController) this.owner).sessionConfig != null) {
                                CameraConfig options = ((SessionController) this.owner).sessionConfig.captureConfig.options;
                                Object callbackOption = SessionOptions.callbackOption;
                                SurfaceSet fallback = SurfaceSet.empty();
                                // When the option is absent, the empty SurfaceSet fallback is
                                // used, so the copied list and the loop below have nothing to
                                // process.
                                SurfaceSet surfaceSet = (SurfaceSet) options.getOrDefault(SessionOptions.surfaceSetOption, fallback);
                                HashSet items = surfaceSet.items;
                                List list = Collections.unmodifiableList(new ArrayList<>(items));
                                // only null entries are accepted; anything else fails the cast
                                ArrayList entries = new ArrayList<>();
                                for (Object entry : list) {
                                    if (entry != null) {
                                        throw new ClassCastException();
                                    }
                                    entries.add(null);
                                }
                                ArrayList requests = new ArrayList<>();
                                Iterator iterator = entries.iterator();
                                if (iterator.hasNext()) {
                                    if (iterator.next() == null) {
                                        throw null;
                                    }
                                    throw new ClassCastException();
                                }
                                if (!requests.isEmpty()) {
                                    ((SessionController) this.owner).issueCaptures(((SessionController) this.owner).buildRequests(requests));
                                }
                            }
                            Log.d("CaptureSession", "Attempting to send capture request onConfigured");
                            ((SessionController) this.owner).issueRepeating();
                            ArrayList pending = ((SessionController) this.owner).pendingCaptures;
                            if (pending.isEmpty()) {
                                break;
                            }
                            // The finally block empties the pending list even when issueCaptures
                            // throws, so the same captures are not resent by a later
                            // configuration.
                            try {
                                ((SessionController) this.owner).issueCaptures(pending);
                            } finally {
                                pending.clear();
                            }
                            break;
                        // The session was already configured, so only the wrapper is replaced and
                        // the state is left as it is.
                        case 5:
                            ((SessionController) this.owner).sessionWrapper = new F_2(session, (Handler) this.extra);
                            break;
                        case 6:
                            // A session configured after a close was requested is closed
                            // immediately; the state stays as it is until onClosed handles it.
                            session.close();
                            break;
                    }
                    Log.d("CaptureSession", "CameraCaptureSession.onConfigured() mState=".concat(CameraStateMachine.stateName(((SessionController) this.owner).state)));
                }
                return;
            default:
                ((Executor) this.owner).execute(new SessionStatusTask(this, session, 0));
                return;
        }
    }

    @Override
    public final void onReady(CameraCaptureSession session) {
        switch (this.kind) {
            case 0:
                // The base behaviour runs first; this kind only adds a log line.
                super.onReady(session);
                LotteryListFragment.logger.log(new Object[]{"CameraCaptureSession.StateCallback reported onReady."}, 1);
                return;
            case 1:
                synchronized (((SessionController) this.owner).lock) {
                    // Only ordinal 0 is rejected. In every other state the callback is just logged
                    // and nothing is changed.
                    if (CameraStateMachine.ordinalOf(((SessionController) this.owner).state) == 0) {
                        throw new IllegalStateException("onReady() should not be possible in state: ".concat(CameraStateMachine.stateName(((SessionController) this.owner).state)));
                    }
                    Log.d("CaptureSession", "CameraCaptureSession.onReady() ".concat(CameraStateMachine.stateName(((SessionController) this.owner).state)));
                }
                return;
            default:
                ((Executor) this.owner).execute(new SessionStatusTask(this, session, 1));
                return;
        }
    }

    @Override
    public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        switch (this.kind) {
            case 2:
                ((Executor) this.owner).execute(new SessionRelayTask((Object) this, (Object) session, (Object) surface, 18));
                return;
            default:
                super.onSurfacePrepared(session, surface);
                return;
        }
    }
}
