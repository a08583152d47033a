/*
 * Binder client proxy built on the Maps zza base class. Each call takes a request parcel from
 * zza(), sends it with a transaction code through zzH, and reads a strong binder from the reply.
 * That binder is wrapped in a typed delegate, and the reply parcel is recycled.
 */
package app.collect;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.dynamic.WrappedObject;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;

public final class MapFactoryProxy extends zza {
    public MapFactoryProxy(final IBinder binder, final String s) {
        super(binder, s);
    }

    public final CameraUpdateFactoryProxy getCameraUpdateFactory() {
        final Parcel reply = zzH(4, zza());
        final IBinder strongBinder = reply.readStrongBinder();
        CameraUpdateFactoryProxy factory;
        // A null binder in the reply makes the method return null rather than a proxy.
        if (strongBinder == null) {
            factory = null;
        } else {
            // queryLocalInterface returns the object itself when the binder lives in this process,
            // so no second proxy is created for it.
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            if (queryLocalInterface instanceof CameraUpdateFactoryProxy) {
                factory = (CameraUpdateFactoryProxy) queryLocalInterface;
            } else {
                factory = new CameraUpdateFactoryProxy(strongBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
            }
        }
        // The reply is recycled only after the binder has been read from it, so reading must stay
        // above this call.
        reply.recycle();
        return factory;
    }

    public final PickerListener getMapFragment(final WrappedObject wrappedObject) {
        Parcel parcel = zza();
        // The wrapped object is written into the request before the transaction, and the reply
        // then replaces the request in the same variable.
        zzc.zzf(parcel, wrappedObject);
        parcel = zzH(2, parcel);
        final IBinder strongBinder = parcel.readStrongBinder();
        PickerListener pickerListener;
        if (strongBinder == null) {
            pickerListener = null;
        } else {
            final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
            if (queryLocalInterface instanceof PickerListener) {
                pickerListener = (PickerListener) queryLocalInterface;
            } else {
                pickerListener = new PickerListener(strongBinder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
            }
        }
        parcel.recycle();
        return pickerListener;
    }
}
