/*
 * Client-side binder proxy whose two methods send identical argument layouts: callback, npString,
 * surfaceType, then codecSurface. They differ only in transaction code, 2 or 3. Each reads one
 * strong binder from the returned parcel and converts it with RemoteObjectWrapper.asInterface.
 * Calling the wrong method silently sends the request under the other code.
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
 * Binder proxy with two remote calls, each returning a {@link RemoteObject}
 * read from the reply parcel.
 */
public final class SecondaryRemoteProxy extends zza {

    // =========================================================================
    //  Constructor
    // =========================================================================

    /**
     * @param impl                The remote {@code IBinder}.
     * @param interfaceDescriptor The interface descriptor string for this binder.
     */
    public SecondaryRemoteProxy(IBinder impl, String interfaceDescriptor) {
        super(impl, interfaceDescriptor);
    }

    /**
     * Binder transact code 2.
     */
    public RemoteObject getSurfaceForOutput(
            RemoteObjectWrapper  callback,
            String               npString,
            int                  surfaceType,
            RemoteObjectWrapper  codecSurface) throws RemoteException {

        Parcel p = zza();
        zzc.zze (p, callback);
        p.writeString(npString);
        p.writeInt(surfaceType);
        zzc.zze (p, codecSurface);
        // The parcel returned for code 2 is read as the reply.
        Parcel reply = zzB(2, p);
        // The binder is read before the reply is recycled, since a recycled parcel can no longer
        // be read.
        RemoteObject result = RemoteObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Binder transact code 3.
     */
    public RemoteObject getSurfaceForInput(
            RemoteObjectWrapper  callback,
            String               npString,
            int                  surfaceType,
            RemoteObjectWrapper  codecSurface) throws RemoteException {

        Parcel p = zza();
        zzc.zze (p, callback);
        p.writeString(npString);
        p.writeInt(surfaceType);
        zzc.zze (p, codecSurface);
        Parcel reply = zzB(3, p);
        RemoteObject result = RemoteObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
