/*
 * Combines a list of input futures into one future whose value is a list with one slot per input,
 * in input order. The combined result lives in a delegate future that answers addListener, isDone,
 * isCancelled and the timed get. cancel also cancels every input, and the untimed get waits on the
 * inputs first. An empty input list completes at once; otherwise each input gets a listener
 * carrying its index.
 */
package app.concurrent;

import app.adapter.AddressEncoder;
import app.callback.CallbackCompleter;
import app.callback.SafeFuture;
import app.collect.MapUtils;
import app.executor.TaskExecutor;
import app.futures.FutureResult;

import androidx.viewpager2.widget.k_2;

import com.google.android.gms.common.api.internal.B_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public final class CombinedFuture implements FutureResult {

    /**
     * When true, the untimed get stops waiting on the remaining inputs at the first input whose
     * get throws.
     */
    public final boolean allMustSucceed;
    public ArrayList values;
    public ArrayList futures;
    public final AtomicInteger remaining;
    public CallbackCompleter completer;
    public final SafeFuture delegate;

    public CombinedFuture(ArrayList futures, boolean allMustSucceed, TaskExecutor executor) {
        this.futures = futures;
        // Values and counter are sized from the same list, so for three inputs values ends with
        // three null slots and remaining starts at 3.
        this.values = new ArrayList(futures.size());
        this.allMustSucceed = allMustSucceed;
        this.remaining = new AtomicInteger(futures.size());
        this.delegate = AddressEncoder.getFuture(new k_2(this, 19));
        B_2 cancellation = new B_2(this, 21);
        TaskExecutor cancellationExecutor = MapUtils.getInstance();
        addListener(cancellation, cancellationExecutor);
        if (this.futures.isEmpty()) {
            // With no inputs there is nothing to wait for, so the result is completed right away
            // with an empty list copy and no slots or listeners are set up.
            this.completer.set(new ArrayList(this.values));
            return;
        }
        // one slot per input, filled in by index as each input completes
        for (int i2 = 0; i2 < this.futures.size(); i2++) {
            this.values.add(null);
        }
        for (int i3 = 0; i3 < this.futures.size(); i3++) {
            FutureResult future = (FutureResult) this.futures.get(i3);
            // Each listener is given its input's index and runs on the executor passed in.
            future.addListener(new androidx.activity.b_2(this, i3, future, 5), executor);
        }
    }

	@Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.inner.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean interruptable) {
        // Inputs are cancelled before the delegate, and the returned flag comes from the delegate
        // alone.
        ArrayList arrayList = this.futures;
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((FutureResult) it.next()).cancel(interruptable);
            }
        }
        return this.delegate.cancel(interruptable);
    }

    @Override
    public final Object get(long j2, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        // Unlike get(), this does not walk the inputs and waits only on the delegate for the given
        // time.
        return (List) this.delegate.inner.get(j2, timeUnit);
    }

    // Waits on each input first; when all must succeed, the first failure stops the waiting.
	@Override
    public final Object get() throws InterruptedException, ExecutionException {
        try {
            ArrayList arrayList = this.futures;
            if (arrayList != null && !isDone()) {
                Iterator it = arrayList.iterator();
                outer:
                while (it.hasNext()) {
                    Future future = (Future) it.next();
                    // Error and InterruptedException propagate; any other throwable from an input
                    // is ignored unless allMustSucceed is set, which ends all waiting.
                    while (!future.isDone()) {
                        try {
                            future.get();
                        } catch (Error e) {
                            throw e;
                        } catch (InterruptedException e2) {
                            throw e2;
                        } catch (Throwable th) {
                            if (allMustSucceed) {
                                break outer;
                            }
                        }
                    }
                }
            }
            return (List) this.delegate.inner.get();
        } catch (Throwable th2) {
            throw th2;
        }
    }

	@Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

	@Override
    public final boolean isDone() {
        return this.delegate.inner.isDone();
    }
}
