package app.webbridge;

import coroutinecontext.ExecutionContext;

import coroutines.CoroutineLauncher;
import coroutines.DispatcherRegistry;
import coroutines.ScopeJob;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.Q_2;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.l_2;
import androidx.lifecycle.s_2;

import intrinsics.ArgChecks;

import java.util.concurrent.atomic.AtomicReference;

import mainhandler.MainHandlerDispatcher;
import mainloader.MainDispatcherHolder;
import scheduling.WorkerDispatcher;

import app.ui.HealthWebFragment;
import app.ui.PermissionResultCallback;
import ui.StepsUpdateBlock;

public final class WeeklyStepsBridge {
    public PermissionResultCallback host;

    @JavascriptInterface
    public void updateWeeklySteps() {
        HealthWebFragment fragment = this.host.fragment;
        ArgChecks.checkNotNull(fragment, "this$0");
        // A null owner means the fragment view does not exist, so the call fails instead of
        // queueing work.
        Q_2 owner = fragment.r0;
        if (owner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        owner.c();
        s_2 lifecycle = owner.b;
        ArgChecks.checkNotNullValue(lifecycle, "lifecycle");
        // Reuse the lifecycle's coroutine scope, or create and register it once
        LifecycleCoroutineScopeImpl scope;
        outer:
        while (true) {
            // Only a compareAndSet winner stores its scope. A caller that loses the race goes back
            // around the outer loop and uses the stored scope.
            AtomicReference scopeRef = lifecycle.a;
            scope = (LifecycleCoroutineScopeImpl) scopeRef.get();
            if (scope != null) {
                break;
            }
            ScopeJob job = new ScopeJob(null);
            WorkerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            ExecutionContext context = android.support.v4.media.session.a_2.t(job, ((MainHandlerDispatcher) MainDispatcherHolder.dispatcher).immediate);
            scope = new LifecycleCoroutineScopeImpl(lifecycle, context);
            do {
                if (scopeRef.compareAndSet(null, scope)) {
                    WorkerDispatcher registerDispatcher = DispatcherRegistry.defaultDispatcher;
                    // Only the thread whose scope was stored launches this, so it runs once per
                    // lifecycle.
                    CoroutineLauncher.launch(scope, ((MainHandlerDispatcher) MainDispatcherHolder.dispatcher).immediate, new l_2(scope, null), 2);
                    break outer;
                }
            } while (scopeRef.get() == null);
        }
        // Work runs in the view lifecycle's scope, which is built on the main dispatcher, so it
        // stops when that scope is cancelled.
        CoroutineLauncher.launch(scope, null, new StepsUpdateBlock(fragment, null), 3);
    }
}
