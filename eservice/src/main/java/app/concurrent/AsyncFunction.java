package app.concurrent;

import futures.FutureResult;

/**
 * A function that returns its result as a future.
 */
public interface AsyncFunction {
	/**
	 * ChainingFuture follows the returned future and cancels it if the chain was cancelled
	 * meanwhile.
	 */
	FutureResult apply(Object asyncObjectParam);
}
