/*
 * Callback contract with separate paths for a successful result and a failure.
 */
package app.concurrent;

public interface ChainCallback {
	void onSuccess(final Object result);

	void onFailure(final Throwable t);
}
