package startup;

import app.eventbus.EventBus;

import java.util.concurrent.Callable;

/**
 * Wraps a Runnable as a Callable for task execution.
 */
public final class RunnableCallable implements Callable<Object> {
    public final int mode; // 0 = returns EventBus.resultOf(null), otherwise null
    public final Runnable runnable;

    /**
     * Creates a new wrapper for the given Runnable.
     * @param runnable the Runnable to wrap
     * @param mode the return mode (0 = EventBus.resultOf(null), otherwise null)
     */
    public RunnableCallable(Runnable runnable, int mode) {
        this.mode = mode;
        this.runnable = runnable;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                runnable.run();
                return EventBus.resultOf(null);
            default:
                runnable.run();
                return null;
        }
    }
}
