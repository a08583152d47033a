/*
 * Binder proxy on the zza base class that adds no calls of its own.
 */
package app.collect;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public final class MapRemoteProxy extends zza {
    public MapRemoteProxy(final IBinder binder, final String s) {
        super(binder, s);
    }
}
