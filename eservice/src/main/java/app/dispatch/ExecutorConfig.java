/*
 * Holds an Executor, a StoreState, a TaskScheduler and a CriticalSectionGuard together; the
 * constructor stores each argument in a public final field as given, without checks, so a null
 * argument stays null.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import app.events.StoreState;
import app.sync.CriticalSectionGuard;

public final class ExecutorConfig{
    public final Executor executor;
    public final StoreState controller;
    public final TaskScheduler callback;
    public final CriticalSectionGuard scheduler;
    public ExecutorConfig(Executor executor, StoreState controller, TaskScheduler callback, CriticalSectionGuard scheduler){
        this.executor = executor;
        this.controller = controller;
        this.callback = callback;
        this.scheduler = scheduler;
    }
}
