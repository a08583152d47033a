package app.healthsync;

import app.events.CursorFunction;

import app.session.EncoderHolder;

import app.camera.ui.CameraFragment;
import app.camera.ui.ConfirmListener;

import app.widget.DateSelectListener;
import app.widget.ClickListener;

import app.component.ComponentRegistrar;
import app.component.ComponentContainer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import app.proto.io.SourceMessage;

import app.priority.PriorityMapper;
import app.proto.ProtoMessage;
import app.events.builder.EventBuilder;
import app.events.factory.EventBuilderFactory;
import app.encode.EncoderRegistry;
import app.health.HealthServiceStub;
import app.health.HealthServiceProxy;

import app.system.SystemInfo;
import app.system.SystemInfoComponent;
import app.system.SystemInfoSingleton;
import app.params.AppIdProvider;
import app.heartbeat.HeartBeatController;
import app.heartbeat.HeartBeatProvider;

import app.callback.ApiListener;
import app.callback.ComponentFactory;
import app.async.AsyncCallback;
import app.tasks.TaskListener;
import app.tasks.TaskHandler;
import app.result.ResultCallback;
import app.lifecycle.LifecycleCallback;
import app.provider.ProviderCompleter;
import app.provider.ProviderValue;
import app.camera.request.CameraOutputRequest;
import app.camera.request.RegisterCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Set;

/**
 * Each instance handles only the callback chosen by kind. Methods that switch on kind fall back to
 * their default branch for any kind they do not list.
 */
public final class Dispatcher implements CursorFunction, DateSelectListener, ApiListener, AsyncCallback, ComponentRegistrar, TaskListener, ResultCallback, ConfirmListener, ClickListener, LifecycleCallback, ProviderCompleter, CameraOutputRequest, ComponentFactory, TaskHandler {
    // Selects which of the callbacks this instance performs.
    public final int kind;

    public Dispatcher(int kind) {
        this.kind = kind;
    }

    // Transaction 1 of IHealthDataService returns the service version.
    public static Integer queryVersion(IInterface iInterface) throws RemoteException {
        HealthServiceStub proxy = (HealthServiceStub) (HealthServiceProxy) iInterface;
        // Throws NullPointerException here if iInterface is null, before any parcel is obtained.
        proxy.getClass();
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
            proxy.remote.transact(1, parcel, reply, 0);
            // Rethrows any exception the service reported, so readInt only runs after a successful
            // call.
            reply.readException();
            return reply.readInt();
        } finally {
            // Both parcels are recycled on every path, including when transact or readException
            // throws.
            reply.recycle();
            parcel.recycle();
        }
    }

    private final void ignoreResult(RegisterCallback result) {
    }

    @Override
    public void resetFlag() {
        CameraFragment.cameraStarted = false;
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 1:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                ArrayList arrayList = new ArrayList();
                // DISTINCT is needed because the join gives one row per event. Only contexts that
                // have at least one event come back. Column 0 is selected but not read.
                Cursor c = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    while (c.moveToNext()) {
                        EventBuilder builder = EventBuilderFactory.builder();
                        builder.setBackendName(c.getString(1));
                        builder.priority = PriorityMapper.fromValue(c.getInt(2));
                        String extras = c.getString(3);
                        // Extras are stored as Base64 text and decoded with flag 0. A NULL column
                        // stays null.
                        builder.extras = extras == null ? null : Base64.decode(extras, 0);
                        arrayList.add(builder.build());
                    }
                    return arrayList;
                } finally {
                    c.close();
                }
            case 7:
                ProtoMessage msg = (ProtoMessage) obj;
                EventBuilder encoder = EncoderHolder.encoder;
                // Fails with NullPointerException if no encoder has been set.
                encoder.getClass();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                try {
                    // On IOException the bytes written before the failure are still returned.
                    encoder.encode(msg, baos);
                }
                catch (IOException ignore) {
                }
                return baos.toByteArray();
            case 16:
                // Kinds 16 and 17 both return whether the string is non-empty. A null string
                // throws.
                return ((String) obj).length() > 0;
            case 17:
                return ((String) obj).length() > 0;
            default:
                SourceMessage sm = (SourceMessage) obj;
                Charset charset = StandardCharsets.UTF_8;
                // UTF-8 is fixed, so the bytes do not depend on the platform default charset.
                return EncoderRegistry.instance.encode(sm).getBytes(charset);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void acquireImage(RegisterCallback register) {
        try {
            switch (kind) {
                case 19:
                    // Closing the image straight away discards it. A checked exception from close
                    // reaches the outer catch and is rethrown unchanged.
                    try (AutoCloseable image = register.acquireLatestImage()) {
                        Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
                    } catch (IllegalStateException e) {
                        // A failure to acquire is only logged, so the callback still returns
                        // normally.
                        Log.e("ImageCapture", "Failed to acquire latest image.", e);
                    }
                    return;
                default:
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object createSystemInfo(ComponentContainer container) {
        switch (kind) {
            case 6:
                return FirebaseMessagingRegistrar.a(container);
            case 9:
                {
                    // Every registered SystemInfo is collected and paired with one shared
                    // SystemInfoSingleton.
                    Set set = container.setOf(SystemInfo.class);
                    SystemInfoSingleton instance = SystemInfoSingleton.instance;
                    // Lazily created shared instance (double-checked locking).
                    if (instance == null) {
                        synchronized (SystemInfoSingleton.class) {
                            instance = SystemInfoSingleton.instance;
                            if (instance == null) {
                                instance = new SystemInfoSingleton();
                                SystemInfoSingleton.instance = instance;
                            }
                        }
                    }
                    return new SystemInfoComponent(set, instance);
                }
            case 27:
                return TransportRegistrar.a(container);
            default:
                {
                    // The provider is passed on without being resolved here, so
                    // SystemInfoComponent is not built at this point.
                    Context context = (Context) container.get(Context.class);
                    String key = ((AppIdProvider) container.get(AppIdProvider.class)).getId();
                    Set set = container.setOf(HeartBeatProvider.class);
                    ProviderValue provider = container.getProvider(SystemInfoComponent.class);
                    return new HeartBeatController(context, key, set, provider);
                }
        }
    }

    @Override
    public void onComplete(Exception e) {
    }

    @Override
    public void dispatchUpdate(ProviderValue value) {
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }

    @Override
    public Object onTaskResult(Task task) {
        switch (kind) {
            case 3:
                // Kind 3 maps every task to 403 whatever its outcome. All other kinds give -1.
                return 403;
            default:
                return -1;
        }
    }

    // Rethrows a checked exception (from AutoCloseable.close) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates as it is. Callers write "throw
        // sneakyThrow(...)" so the compiler sees the branch end.
        throw (T) thrown;
    }
}
