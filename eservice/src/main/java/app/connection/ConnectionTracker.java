/*
 * Tracks service bindings through one shared instance. bindInternal calls Context.bindService and
 * records each connection in a concurrent map, and unbind looks the connection up there, unbinds
 * it and drops the entry. Connections that are J_2 instances bypass the map on both paths. unbind
 * also accepts connections it never recorded: it calls unbindService directly and ignores the
 * usual not-bound exceptions.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.common.internal.J_2;

import app.wrapper.ContextWrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {

    /**
     * volatile lets the double-checked getInstance publish a tracker whose map is already set.
     */
    public static volatile ConnectionTracker instance = null;
    public static final Object lock = new Object();
    /**
     * Each tracked connection maps to itself. An entry is removed again when its bind fails or
     * when unbind runs.
     */
    public ConcurrentHashMap connections;

    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    ConnectionTracker tracker = new ConnectionTracker();
                    tracker.connections = new ConcurrentHashMap();
                    instance = tracker;
                }
            }
        }
        ConnectionTracker result = instance;
        C_2.h(result);
        return result;
    }

    /**
     * Labels the binding with the context's class name and passes no executor, so the executor
     * overload is never used from here.
     */
    public final boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        return bindInternal(context, context.getClass().getName(), intent, serviceConnection, i, null);
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        if (serviceConnection instanceof J_2 || !connections.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
                return;
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                return;
            }
        }
        try {
            try {
                ServiceConnection serviceConnection2 = (ServiceConnection) connections.get(serviceConnection);
                context.unbindService(serviceConnection2);
            } finally {
                connections.remove(serviceConnection);
            }
        } catch (RuntimeException e) {
            // Only the three not-bound exception types are swallowed; any other runtime failure
            // propagates.
            if (!(e instanceof IllegalArgumentException ? true : e instanceof IllegalStateException ? true : e instanceof NoSuchElementException)) {
                throw e;
            }
        }
    }

    public final boolean bindInternal(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        int i2;
        boolean bindService;
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                i2 = (ContextWrappers.forContext(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0 ? 2 : 1;
            } catch (PackageManager.NameNotFoundException unused) {
                i2 = 0;
            }
            if (i2 == 2) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (serviceConnection instanceof J_2) {
            // The executor overload exists from API 29, so older releases or a null executor use
            // the classic call.
            bindService = (Build.VERSION.SDK_INT < 29 || executor == null) ? context.bindService(intent, serviceConnection, i) : context.bindService(intent, i, executor, serviceConnection);
        } else {
            ServiceConnection serviceConnection2 = (ServiceConnection) connections.putIfAbsent(serviceConnection, serviceConnection);
            // Key and value are the same object, so the warning fires only when an equal but
            // different connection is already stored.
            if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            try {
                bindService = (Build.VERSION.SDK_INT < 29 || executor == null) ? context.bindService(intent, serviceConnection, i) : context.bindService(intent, i, executor, serviceConnection);
                // A refused or throwing bind removes the entry again, but only if it still maps to
                // this connection.
                if (!bindService) {
                    connections.remove(serviceConnection, serviceConnection);
                }
            } catch (Throwable th) {
                connections.remove(serviceConnection, serviceConnection);
                throw th;
            }
        }
        return bindService;
    }
}
