/*
 * Exposes one shared instance of this stateless support.Callback implementation.
 */
package app.executor;

/**
 * Shared stateless instance.
 */
public final class DirectExecutorHolder implements support.Callback {

    public static final DirectExecutorHolder INSTANCE = new DirectExecutorHolder();

}
