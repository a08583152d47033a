package stub.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzf;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's map engine, which the maps library loads from Google Play services
 * (none exists under Robolectric). It shadows the library's engine loader (maps.internal.zzca)
 * and hands out its own engine: map fragments whose view holds, as the engine's does, a
 * RelativeLayout of controls with ids 1 and 2 (2 the my-location button, shown while the map's
 * my-location layer is on), and maps that keep the markers (their tags and icons), camera position
 * and listeners the code gives them; a map reports itself loaded at once, having nothing to load,
 * and a camera move reports move-started, then idle, on the main looper, as the engine does. Its
 * camera update factory makes the camera updates of CameraUpdateFactory.newLatLng and
 * newLatLngBounds (to the bounds' centre), its icon factory wraps the bitmaps of
 * BitmapDescriptorFactory.fromBitmap and the resource ids of fromResource. Nothing is drawn and no
 * other call is answered. It is compiled with the app modules' tests; the e-service module's
 * robolectric.properties registers it (an events test names it in its Config).
 */
@Implements(className = "com.google.android.gms.maps.internal.zzca", isInAndroidSdk = false)
public final class MapEngine {

    /** The engine the library asks for its maps, camera updates and icons. */
    private static final zzf ENGINE = delegate(zzf.class, (name, args) -> {
        switch (name) {
            case "zze": // the camera update factory: an update is the target it moves to
                return delegate(ICameraUpdateFactoryDelegate.class, (n, a) -> n.equals("newLatLng") ? ObjectWrapper.wrap(a[0])
                        : n.equals("newLatLngBounds") ? ObjectWrapper.wrap(((LatLngBounds) a[0]).getCenter()) : unsupported(n));
            case "zzj": // the icon factory: an icon is its bitmap (zzg) or its resource id (zzj)
                return delegate(zzi.class, (n, a) -> n.equals("zzg") || n.equals("zzj") ? ObjectWrapper.wrap(a[0]) : unsupported(n));
            case "zzf": // a map fragment
                return fragment();
            case "zzd": // the renderer: the legacy one
                return 1;
            case "zzl": // the library's start, with the app context
                return null;
            default:
                return unsupported(name);
        }
    });

    /** The library's loader of the engine answers with this engine. */
    @Implementation
    protected static zzf zza(Context context, MapsInitializer.Renderer renderer) {
        return ENGINE;
    }

    /** The stand-in map behind a map the code was handed. */
    public static StandInMap of(GoogleMap map) throws ReflectiveOperationException {
        for (Field field : GoogleMap.class.getDeclaredFields()) {
            if (field.getType() == IGoogleMapDelegate.class) {
                field.setAccessible(true);
                return (StandInMap) ((Delegate) Proxy.getInvocationHandler(field.get(map))).calls;
            }
        }
        throw new IllegalStateException("no map delegate in " + map);
    }

    /**
     * A map fragment: a view holding the controls, and its map handed to each getMapAsync
     * callback.
     */
    private static IMapFragmentDelegate fragment() {
        StandInMap map = new StandInMap();
        return delegate(IMapFragmentDelegate.class, (name, args) -> {
            if (name.equals("onCreateView")) {
                LayoutInflater inflater = (LayoutInflater) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                View view = view(inflater.getContext());
                map.myLocation = view.findViewById(2);
                return ObjectWrapper.wrap(view);
            } else if (name.equals("getMapAsync")) {
                post(() -> ((zzar) args[0]).zzb(map.delegate));
                return null;
            }
            // the fragment's other lifecycle calls change nothing here
            return name.startsWith("on") ? null : unsupported(name);
        });
    }

    /**
     * The map's view: its controls, a RelativeLayout holding the control with id 1 and the
     * my-location button (id 2) at the top right, hidden until the my-location layer is on.
     */
    private static View view(Context context) {
        FrameLayout view = new FrameLayout(context);
        RelativeLayout controls = new RelativeLayout(context);
        View first = new View(context);
        first.setId(1);
        controls.addView(first, new RelativeLayout.LayoutParams(0, 0));
        ImageView myLocation = new ImageView(context);
        myLocation.setId(2);
        myLocation.setVisibility(View.GONE);
        RelativeLayout.LayoutParams place = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        place.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        place.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(myLocation, place);
        view.addView(controls, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * A map: the markers added since the last clear(), the camera position, the camera
     * move-started, camera idle, marker-click and info-window-click listeners, and the my-location
     * button of its view.
     */
    public static final class StandInMap implements Calls {
        final IGoogleMapDelegate delegate = delegate(IGoogleMapDelegate.class, this);
        private final List<MarkerOptions> markers = new ArrayList<>();
        private final List<zzx> markerDelegates = new ArrayList<>();
        private int nextId;
        private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        private zzv moveStarted;
        private zzp idle;
        private zzad infoWindowClick;
        private zzat markerClick;
        private View myLocation;

        @Override
        public Object answer(String name, Object[] args) {
            switch (name) {
                case "addMarker": {
                    String id = "m" + nextId++;
                    MarkerOptions options = (MarkerOptions) args[0];
                    Object[] tag = {ObjectWrapper.wrap(null)};
                    zzx marker = delegate(zzx.class, (n, a) -> {
                        switch (n) {
                            case "zzj": // its id
                                return id;
                            case "zzx": // setTag
                                tag[0] = a[0];
                                return null;
                            case "zzh": // getTag
                                return tag[0];
                            case "zzs": // setIcon
                                options.icon(a[0] == null ? null : new BitmapDescriptor((IObjectWrapper) a[0]));
                                return null;
                            default:
                                return unsupported(n);
                        }
                    });
                    markers.add(options);
                    markerDelegates.add(marker);
                    return marker;
                }
                case "clear":
                    markers.clear();
                    markerDelegates.clear();
                    return null;
                case "moveCamera":
                    move((LatLng) ObjectWrapper.unwrap((IObjectWrapper) args[0]),
                            GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
                    return null;
                case "getCameraPosition":
                    return camera;
                case "setOnCameraMoveStartedListener":
                    moveStarted = (zzv) args[0];
                    return null;
                case "setOnCameraIdleListener":
                    idle = (zzp) args[0];
                    return null;
                case "setOnInfoWindowClickListener":
                    infoWindowClick = (zzad) args[0];
                    return null;
                case "setMyLocationEnabled":
                    myLocation.setVisibility((Boolean) args[0] ? View.VISIBLE : View.GONE);
                    return null;
                case "setOnMarkerClickListener":
                    markerClick = (zzat) args[0];
                    return null;
                case "setOnMapLoadedCallback": // nothing to load: loaded at once
                    post(() -> {
                        if (args[0] != null) {
                            ((zzan) args[0]).zzb();
                        }
                    });
                    return null;
                default:
                    return unsupported(name);
            }
        }

        /** The options of the markers on the map, in the order they were added. */
        public List<MarkerOptions> markers() {
            return new ArrayList<>(markers);
        }

        /** What the icon of the marker at index was made from: its bitmap or its resource id. */
        public Object icon(int index) {
            return ObjectWrapper.unwrap(markers.get(index).getIcon().zza());
        }

        /** The user taps the marker at index. */
        public void tapMarker(int index) throws RemoteException {
            if (markerClick != null) {
                markerClick.zzb(markerDelegates.get(index));
            }
        }

        /** The user taps the info window of the marker at index. */
        public void tapInfoWindow(int index) throws RemoteException {
            if (infoWindowClick != null) {
                infoWindowClick.zzb(markerDelegates.get(index));
            }
        }

        /** The user drags the map until its centre is at target. */
        public void drag(LatLng target) {
            move(target, GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE);
        }

        private void move(LatLng target, int reason) {
            camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
            post(() -> {
                if (moveStarted != null) {
                    moveStarted.zzb(reason);
                }
                if (idle != null) {
                    idle.zzb();
                }
            });
        }
    }

    /** What a delegate answers to the calls of its interface, by method name. */
    interface Calls {
        Object answer(String name, Object[] args) throws Exception;
    }

    /** A call of the library's listeners and callbacks. */
    private interface Remote {
        void run() throws RemoteException;
    }

    private static final class Delegate implements InvocationHandler {
        final Calls calls;

        Delegate(Calls calls) {
            this.calls = calls;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return calls.toString();
                case "asBinder":
                    return null;
                default:
                    return calls.answer(method.getName(), args);
            }
        }
    }

    private static <T> T delegate(Class<T> type, Calls calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new Delegate(calls)));
    }

    private static Object unsupported(String name) {
        throw new UnsupportedOperationException("the map engine stand-in does not answer " + name);
    }

    /** Runs the call on the main looper, where the engine reports to the app. */
    private static void post(Remote call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                call.run();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
