/*
 * Chains two asynchronous stages: run() waits for the input future, passes its value to the
 * AsyncFunction, records the returned future in nextFuture and attaches a listener to it, while
 * the outcome is held by the inherited delegate future. Failures of the input or of the function
 * go to the inherited listener, and a cancelled input cancels this future. cancel() and run() hand
 * the interrupt flag over through the one-slot cancelQueue, and get() blocks on completionLatch so
 * it reads nextFuture only after run() has set or dropped it.
 */
package app.concurrent;

import futures.FutureResult;

import app.collect.MapUtils;

import tasks.IndexedRunnable;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future that applies an {@link AsyncFunction} to the result of an input future and
 * follows the future returned by the function.
 */
public final class ChainingFuture extends ForwardingFuture implements Runnable {

	/** Cleared once run() has finished. */
	public AsyncFunction function;
	/** Cleared once run() has finished. */
	public FutureResult inputFuture;
	/**
	 * Volatile because run() sets it on one thread while cancel() and get() read it on others;
	 * null until the function has returned, and again after a cancelled chain drops it.
	 */
	public volatile FutureResult nextFuture;

	/* Counted down once run() has finished. */
	public final CountDownLatch completionLatch = new CountDownLatch(1);

	/*
	 * Holds the mayInterruptIfRunning flag of a successful cancel() for run().
	 */
	public final LinkedBlockingQueue<Boolean> cancelQueue =
			new LinkedBlockingQueue<>(1);

	public ChainingFuture(AsyncFunction function, FutureResult inputFuture) {
		this.function = function;
		// Only the input future is required to be non-null here.
		this.inputFuture = Objects.requireNonNull(inputFuture);
	}

	/**
	 * Takes the next element, retrying on interruption and restoring the interrupt flag afterwards.
	 */
	public static Object takeUninterruptibly(LinkedBlockingQueue<?> queue) {
		boolean interrupted = false;
		try {
			while (true) {
				try {
					return queue.take();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/*
	 * Cancels the delegate, hands the flag to run() and forwards the cancellation to the
	 * input and next futures.
	 */
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		FutureResult inputFuture, nextFuture;
		// The delegate decides first; once it reports cancelled, run() may be blocked waiting for
		// the flag queued below.
		if (!super.cancel(mayInterruptIfRunning)) {
			//already done or cancelled
			return false;
		}
		boolean interrupted = false;
		try {
			while (true) {
				try {
					// put waits only while the single slot is full; an interrupt during that wait
					// is remembered and re-asserted in finally rather than abandoning the
					// hand-off, since run() may block in take() until the flag arrives.
					cancelQueue.put(/*canceled = */mayInterruptIfRunning);
					break;
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
		} finally {
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
		// Each field is read once into a local because run() may change it concurrently:
		// inputFuture becomes null after run() ends, and nextFuture is null until the function has
		// returned.
		if ((inputFuture = this.inputFuture) != null) {
			inputFuture.cancel(mayInterruptIfRunning);
		}
		if ((nextFuture = this.nextFuture) != null) {
			nextFuture.cancel(mayInterruptIfRunning);
		}
		return true;
	}

	@Override
	public Object get(long time, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		if (super.isDone()) {
			return super.get(time, unit);
		}

		// Works in nanoseconds so the budget can be reduced by measured elapsed time; 2 SECONDS
		// becomes 2,000,000,000 ns, and if the input takes 0.5 s, 1,500,000,000 ns remain for the
		// latch and the next future.
		if (unit != TimeUnit.NANOSECONDS) {
			time = TimeUnit.NANOSECONDS.convert(time, unit);
			unit = TimeUnit.NANOSECONDS;
		}

		FutureResult delegate = this.inputFuture;
		FutureResult candidateNextFuture;
		if (null != delegate) {
			long start = System.nanoTime();
			delegate.get(time, unit);
			// Math.max stops the budget from growing if the measured difference comes out
			// negative.
			time -= Math.max(0, System.nanoTime() - start);
		}
		long completionStart = System.nanoTime();
		// Waiting on the latch ensures run() has either published nextFuture or given up before it
		// is read.
		if (completionLatch.await(time, unit)) {
			time -= Math.max(0, System.nanoTime() - completionStart);
			if ((candidateNextFuture = this.nextFuture) != null) {
				candidateNextFuture.get(time, unit);
			}
		} else {
			throw new TimeoutException();
		}

		return super.get(time, unit);
	}

	@Override
	public Object get() throws InterruptedException, ExecutionException {
		if (super.isDone()) {
			return super.get();
		}
		FutureResult delegate = this.inputFuture;
		FutureResult candidateNextFuture;
		if (null != delegate) {
			delegate.get();
		}
		completionLatch.await();
		if ((candidateNextFuture = this.nextFuture) != null) {
			candidateNextFuture.get();
		}
		return super.get();
	}

	@Override
	public void run() {
		try {
			Object primaryInput;
			try {
				// Blocks until the input completes, ignoring interrupts; a failed input fails this
				// future with the unwrapped cause, and a cancelled input cancels this future
				// without interruption.
				primaryInput = FutureUtils.getUninterruptibly(inputFuture);
			} catch (ExecutionException e) {
				Throwable cause = e.getCause();
				if (null != this.listener) {
					this.listener.setException(cause);
				}
				return;
			} catch (CancellationException e) {
				cancel(/*mayInterruptIfRunning = */false);
				return;
			}
			FutureResult candidateNextFuture = function.apply(primaryInput);
			// Published before the cancellation check, so a cancel() racing with this line either
			// sees nextFuture and cancels it, or is seen here through isCancelled().
			nextFuture = candidateNextFuture;
			if (!super.isCancelled()) {
				Runnable finalizer = new IndexedRunnable(5, this, candidateNextFuture);
				candidateNextFuture.addListener(finalizer, MapUtils.getInstance());
			} else {
				/*
				 * if cancelled in the meantime
				 */
				boolean mayInterrupt = (Boolean) takeUninterruptibly(cancelQueue);
				candidateNextFuture.cancel(/*mayInterruptIfRunning = */mayInterrupt);
				nextFuture = null;
			}
		} catch (UndeclaredThrowableException e) {
			Throwable cause = e.getCause();
			if (null != this.listener) {
				this.listener.setException(cause);
			}
		} catch (Exception e) {
			if (null != this.listener) {
				this.listener.setException(e);
			}
		} catch (Error e) {
			if (null != this.listener) {
				this.listener.setException(e);
			}
		} finally {
			// Runs on every path, including the early returns, so blocked get() callers are
			// released and the function and input are no longer referenced.
			function = null;
			inputFuture = null;
			completionLatch.countDown();
		}
	}
}
