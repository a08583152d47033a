package app.concurrent;

import futures.FutureResult;

import adapters.AddressEncoder;

import androidx.recyclerview.widget.F_2;

import completion.CallbackCompleter;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@link FutureResult} which forwards all its method calls to another future.
 */
public class ForwardingFuture implements FutureResult {
	/**
	 * May stay null. ChainingFuture checks it before reporting an exception.
	 */
	public CallbackCompleter listener;
	public final FutureResult delegate;

	/**
	 * Creates the delegate future from a resolver bound to this instance.
	 */
	public ForwardingFuture() {
	   this.delegate = AddressEncoder.createFuture(new F_2(this, 23));
	}

	public ForwardingFuture(FutureResult delegate) {
		this.delegate = Objects.requireNonNull(delegate);
	}

	/**
	 * Returns {@code future} itself if it already is a ForwardingFuture, otherwise wraps it.
	 */
	public static ForwardingFuture wrap(FutureResult future) {
		return ((future instanceof ForwardingFuture)) ? ((ForwardingFuture) future)
				: new ForwardingFuture(future);
	}

	@Override
	public Object get() throws InterruptedException, ExecutionException {
		return delegate.get();
	}

	@Override
	public Object get(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return delegate.get(timeout, unit);
	}

	/**
	 * isDone, isCancelled and addListener are final, so these always reflect the delegate. Only
	 * get and cancel may be overridden.
	 */
	@Override
	public final boolean isDone() {
		return delegate.isDone();
	}

	@Override
	public final boolean isCancelled() {
		return delegate.isCancelled();
	}

	@Override
	public final void addListener(Runnable listener, Executor exec) {
		delegate.addListener(listener, exec);
	}

	/**
	 * Subclasses rely on false meaning the delegate was already done or cancelled.
	 */
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return delegate.cancel(mayInterruptIfRunning);
	}
}
