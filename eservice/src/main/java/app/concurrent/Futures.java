/*
 * Static helpers around FutureResult: attaching callbacks that run when a future finishes, reading
 * a finished future's value without being stopped by interrupts, and building immediate,
 * non-cancellable or chained futures. Callbacks are delivered through kind-0 DispatchRunnable
 * objects, which call getDone and route either the value or the unwrapped failure.
 */
package app.concurrent;

import app.adapter.AddressEncoder;
import app.callback.CallbackCompleter;
import app.callback.CompletionSignal;
import app.collect.MapUtils;
import app.executor.TaskExecutor;
import app.futures.FutureResult;
import app.invoice.lottery.ActionCallback;

import androidx.viewpager2.widget.j_2;

import com.google.android.gms.common.api.internal.B_2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {

    public static void addCallback(FutureResult future, 
    										ChainCallback callback, 
    															Executor executor) {
        callback.getClass();
        // Kind 0 reads the finished value with getDone and calls onSuccess or onFailure with it.
        DispatchRunnable callbackListener = new DispatchRunnable(0, future, callback);
        future.addListener(callbackListener, executor);
    }

    public static Object getDone(FutureResult future) throws ExecutionException {
        boolean isDone = future.isDone();
        // Only meant for futures that have finished; the state check names the future in its
        // message.
        app.common.util.AppHelpers.checkState("Future was expected to be done, " + future, isDone);
        return getUninterruptibly(future);
    }

    // Keeps waiting through interrupts and restores the interrupt flag afterwards.
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        Object obj;
        boolean interrupted = false;
        while (true) {
            try {
                obj = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return obj;
            } catch (InterruptedException e) {
                // Interrupts are remembered and the wait is retried, so a thread interrupted twice
                // still returns the value, and the flag is set again once before returning or
                // throwing.
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
        }
    }

    public static ImmediateFuture immediateFuture(Object obj) {
        if (obj == null) {
            // Every null request shares the one NULL_FUTURE instance.
            return ImmediateFuture.NULL_FUTURE;
        }
        return new ImmediateFuture(obj, 0);
    }

    public static FutureResult nonCancellable(FutureResult future) {
        future.getClass();
        if (future.isDone()) {
            // A future that is already done is returned as is, since cancelling it would have no
            // effect.
            return future;
        }
        ActionCallback resolver = new ActionCallback(future, 19);
        return AddressEncoder.getFuture(resolver);
    }

    public static void addCallbackWithCancel(boolean propagateCancel, 
    												FutureResult future, 
    												CallbackCompleter completer,
    																TaskExecutor executor) {
        future.getClass();
        executor.getClass();
        addCallback(future, new j_2(completer, 23), executor);
        // Cancellation reaches the input only when propagateCancel is set and the completer has a
        // cancellation signal; otherwise only the result is forwarded.
        if (propagateCancel) {
            B_2 cancelTask = new B_2(future, 20);
            TaskExecutor cancellationExecutor = MapUtils.getInstance();
            CompletionSignal signal = completer.cancellationSignal;
            if (signal != null) {
                signal.addListener(cancelTask, cancellationExecutor);
            }
        }
    }

    public static ChainingFuture transform(FutureResult future, 
    										AsyncFunction function,
     															Executor executor) {
        ChainingFuture chainingFuture = new ChainingFuture(function, future);
        // The chaining future is itself the listener, so it runs on executor once the input
        // finishes.
        future.addListener(chainingFuture, executor);
        return chainingFuture;
    }
}
