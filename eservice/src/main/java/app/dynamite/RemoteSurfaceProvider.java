/*
 * Client-side binder proxy. Each method takes a data parcel from the base class and writes its
 * arguments in a fixed order. It sends the parcel with a fixed transaction code through zzB, then
 * reads one strong binder from the returned parcel. RemoteObjectWrapper.asInterface turns that
 * binder into a RemoteObject. The methods share only the binder and descriptor given to the
 * constructor.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

import remoteobject.RemoteObject;
import remoteobject.RemoteObjectWrapper;

/**
 * Binder proxy with four remote calls, each returning a {@link RemoteObject}
 * read from the reply parcel.
 */
public final class RemoteSurfaceProvider extends zza {

    // =========================================================================
    //  Constructor
    // =========================================================================

    public RemoteSurfaceProvider(IBinder impl, String descriptor) {
        super(impl, descriptor);
    }

    /**
     * Binder transact code 8.
     */
    public RemoteObject getCameraSurfaceForTarget(RemoteObjectWrapper callback,
                                                  String npString,
                                                  int index,
                                                  RemoteObjectWrapper codecSurface) throws RemoteException {
        // The write order (callback, npString, index, codecSurface) is the layout for code 8. The
        // remote side reads in the same order, so reordering or skipping a write shifts every
        // later field.
        Parcel p = zza();
        zzc.zze(p, callback);
        p.writeString(npString);
        p.writeInt(index);
        zzc.zze(p, codecSurface);
        // Sends the request with code 8 and receives the reply parcel read below.
        Parcel p2 = zzB(8, p);
        // The reply holds one binder, read before the reply is recycled.
        RemoteObject result = RemoteObjectWrapper.asInterface(p2.readStrongBinder());
        p2.recycle();
        return result;
    }

    /**
     * Binder transact code 2.
     */
    public RemoteObject getCameraSurface(RemoteObjectWrapper callback,
                                         String npString,
                                         int index) throws RemoteException {
        Parcel p = zza();
        zzc.zze(p, callback);
        p.writeString(npString);
        p.writeInt(index);
        // Code 2 has the same first three fields as code 8, but without codecSurface.
        Parcel p2 = zzB(2, p);
        RemoteObject result = RemoteObjectWrapper.asInterface(p2.readStrongBinder());
        p2.recycle();
        return result;
    }

    /**
     * Binder transact code 4.
     */
    public RemoteObject getDisplaySurface(RemoteObjectWrapper callback,
                                          String npString,
                                          int index) throws RemoteException {
        Parcel p = zza();
        zzc.zze(p, callback);
        p.writeString(npString);
        p.writeInt(index);
        // Code 4 sends the same layout as code 2 and differs only in the transaction code.
        Parcel p2 = zzB(4, p);
        RemoteObject result = RemoteObjectWrapper.asInterface(p2.readStrongBinder());
        p2.recycle();
        return result;
    }

    /**
     * Binder transact code 7.
     */
    public RemoteObject getSurfaceWithTimeout(RemoteObjectWrapper callback,
                                              String npString,
                                              boolean enabled,
                                              long timeoutMs) throws RemoteException {
        Parcel p = zza();
        zzc.zze(p, callback);
        p.writeString(npString);
        // The boolean is written through zzc.zzb before the long timeout. The reading side must
        // expect exactly this order.
        zzc.zzb(p, enabled);
        p.writeLong(timeoutMs);
        Parcel p2 = zzB(7, p);
        RemoteObject result = RemoteObjectWrapper.asInterface(p2.readStrongBinder());
        p2.recycle();
        return result;
    }
}
