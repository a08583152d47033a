/*
 * Runs one startup step only while the owner ItemAction is still in the expected StartupStage. On
 * a mismatch it logs the step name and the current, expected and target stages, then returns an
 * already aborted PendingTask instead of running the step. Otherwise it calls the wrapped
 * Callable, which must return a Task, and chains a continuation that receives this object onto the
 * runtime's executor.
 */
package startup;

import app.executor.TaskExecutor;
import app.pendingtask.PendingTask;
import app.runtime.RuntimeHolder;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

/**
 * Task that runs a step between startup stages.
 *
 * Verifies the current state matches the expected state before
 * executing the step.
 */
public final class StateTransitionTask implements Callable<Object> {
    public final ItemAction owner;
    public final StartupStage expectedState;
    public final String name;
    public final StartupStage targetState;
    public final Callable task;
    public final boolean sendUpdate;

    public StateTransitionTask(ItemAction owner,
                       StartupStage expectedState,
                       String name,
                       StartupStage targetState,
                       Callable task,
                       boolean sendUpdate) {
        this.owner = owner;
        this.expectedState = expectedState;
        this.name = name;
        this.targetState = targetState;
        this.task = task;
        this.sendUpdate = sendUpdate;
    }

    @Override
    public final Object call() throws Exception {
        // Check if state matches expectation
        if (owner.currentState != expectedState) {
            ItemAction.logger.log(new Object[]{
                    name.toUpperCase(),
                    "- State mismatch, aborting. current:",
                    owner.currentState,
                    "from:",
                    expectedState,
                    "to:",
                    targetState
            }, 2);
            PendingTask aborted = new PendingTask();
            aborted.abort();
            return aborted;
        }

        // Execute task
        TaskExecutor executor = ((RuntimeHolder) owner.callback.holder).runtime.executor;
        // The wrapped callable must return a Task, or the cast throws ClassCastException. Any
        // exception it raises propagates to the caller.
        return ((Task) task.call()).e(executor, new androidx.viewpager2.widget.j_2(this, 5));
    }
}
