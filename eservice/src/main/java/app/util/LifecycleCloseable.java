package app.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.Closeable;

/**
 * LifecycleCloseable 是一个同时继承了 Closeable 和 LifecycleObserver 的接口。
 * 它的主要功能是：
 *   - 结合传统资源关闭 (Closeable)
 *   - 与 Android 的生命周期绑定 (LifecycleObserver)，在生命周期 ON_DESTROY 时自动调用 close() 方法。
 */
public interface LifecycleCloseable extends Closeable, LifecycleObserver {
    /**
     * 当生命周期进入 Lifecycle.Event.ON_DESTROY 阶段时， close() 方法将自动被调用。
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
