package app.executor;

import java.util.concurrent.Executor;

/**
 * Executor that runs runnable on the calling thread.
 */
public final class DirectExecutor implements Executor {

    public static final DirectExecutor INSTANCE = new DirectExecutor();

    /**
     * Runs the command synchronously before returning; any exception it throws reaches the caller
     * of execute.
     */
    @Override
    public final void execute(Runnable command) {
        command.run();
    }

}
