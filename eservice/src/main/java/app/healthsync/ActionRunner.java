package app.healthsync;

import app.events.CursorFunction;

import app.callbacks.CallbackCompleter;
import app.callbacks.ActionSource;

import app.session.SessionManager2;
import app.session.SessionLauncher;
import app.session.SessionListener;
import app.session.SessionConnection;
import app.session.EventWrapperBuilder;

import app.observer.ObserverCallback;

import app.ui.faq.ConfigRequest;

import app.result2.ResultCallback2;

import app.result.ResultCallback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.Image;
import android.net.Uri;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.Surface;

import androidx.camera.core.P_2;
import androidx.camera.core.Q_2;
import androidx.camera.view.l_2;
import androidx.health.platform.client.permission.Permission;
import androidx.health.platform.client.proto.z0;
import androidx.health.platform.client.request.ReadDataRangeRequest;
import androidx.health.platform.client.request.RequestContext;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.linecorp.linesdk.LineApiError;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import app.list.CollectionHelper;
import app.list.ListHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.TaskHandler;

import app.camera.request.CameraOutputRequest;
import app.camera.request.RegisterCallback;

import app.data.ApiResponse2;
import app.data.TokenClaims;

import app.events.factory.EventBuilderFactory;
import app.events.factory.EventWrapper;

import app.invoice.lottery.LotteryInvoiceFragment;
import app.invoice2.ValueCallback2;

import app.checkin.CheckInPlaceFragment;

import app.supply.ResultSupplier;

import app.callback.ApiListener;
import app.callback.RequestListener;
import app.callback.ResultListener;

import app.component.ComponentRegistrar;
import app.component.ComponentContainer;

import app.provider.ProviderCompleter;
import app.provider.ProviderValue;

import app.system.SystemInfo;

import app.task.result.TaskResult;

import app.events.EventStore;
import app.events.EventCallback;
import app.events.EventRecord;
import app.events.EventMetadata;

import app.drop.DropReason;

import app.dispatch.DispatchTarget;

import app.common.util.AppUtils;

import app.collect.MapUtils;

import app.util2.DialogUtil;

import app.api.ApiResult;
import app.api.ResultCode;

import app.line.http.ContentType;
import app.line.http.HttpClientConfig;

import app.model.Category;

import auth.model.AccessToken2;

import stream.parser.StreamParser;

import line.auth.NetworkInterceptor;
import line.auth.AccessTokenGate;

import app.activ.ActivParamsBuilder;

import app.params.ParamsFactory;

import app.cache.ConfigFileLoader;

import app.health.HealthServiceProxy;
import app.health.HealthServiceStub;

/**
 * receiver and argument are typed per method by casts. An instance must be built with the objects
 * that its kind and its method expect, or a ClassCastException follows.
 */
public final class ActionRunner implements ObserverCallback, ResultSupplier, CursorFunction, RequestListener, ApiListener, ResultCallback, ComponentRegistrar, NetworkInterceptor, ValueCallback2, ProviderCompleter, CameraOutputRequest, ActionSource, TaskHandler {
    // Selects which of the callbacks this instance performs.
    public final int kind;

    public final Object receiver;
    public final Object argument;

    public ActionRunner(int kind, Object obj, Object obj2) {
        this.kind = kind;
        receiver = obj;
        argument = obj2;
    }

    @Override
    public void onResult(String awardNo) {
        ApiResponse2 response = (ApiResponse2) this.argument;
        LotteryInvoiceFragment fragment = (LotteryInvoiceFragment) this.receiver;
        fragment.getClass();
        try {
            String awardType = fragment.acceptAwardType;
            String awardId = response.body.getString("awardId");
            String invoiceNo = fragment.invoiceId;
            // The subject claim of the current session identifies the user. If the response has no
            // awardId, the JSONException is only printed and no request is sent.
            fragment.sendRequest(AppUtils.createRequest(fragment.getActivity(), "LOTTERYINFO/checkAwardNo",
                    ParamsFactory.buildCheckAwardNo(((TokenClaims) SessionManager2.getInstance().userInfo).getClaim("sub"),
                            awardType, awardNo, awardId, invoiceNo),
                    true));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventStore store = (EventStore) this.receiver;
        ArrayList list = new ArrayList<>();
        EventBuilderFactory transportContext = (EventBuilderFactory) this.argument;
        // An unknown transport context leaves the list empty. Otherwise at most loadBatchSize
        // events are read into it.
        Long contextId = EventStore.getTransportContextId(database, transportContext);
        if (contextId != null) {
            EventStore.tryWithCursor(database.query("events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                    "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null,
                    String.valueOf(store.config.loadBatchSize)), new EventCallback(store, list, transportContext, 1));
        }
        // Load metadata of all loaded events, keyed by event id.
        HashMap map = new HashMap<>();
        // Builds a filter over the loaded ids. For example, ids 4 and 7 give "event_id IN (4,7)".
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            selection.append(((EventRecord) list.get(i)).id);
            if (i < list.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(),
                null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Keys are boxed from long, and record.id is also boxed to Long in containsKey.
                // Both must stay long or the lookups stop matching.
                Set set = (Set) map.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    map.put(eventId, set);
                }
                set.add(new EventMetadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            cursor.close();
        }
        // Replace events that have metadata with copies carrying that metadata.
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            EventRecord record = (EventRecord) iterator.next();
            if (!map.containsKey(record.id)) {
                continue;
            }
            EventWrapperBuilder builder = record.event.toBuilder();
            long id = record.id;
            for (EventMetadata metadata : (Set<EventMetadata>) map.get(id)) {
                builder.addMetadata(metadata.name, metadata.value);
            }
            EventWrapper event = builder.build();
            // set() swaps the record in place, so list order and the ids of events without
            // metadata are unchanged.
            iterator.set(new EventRecord(id, record.transportContext, event));
        }
        return list;
    }

    @Override
    public void release(Task task) {
        // Kind 5 launches the intent. Every other kind closes both held objects, the receiver
        // first.
        switch (kind) {
            case 5:
                SessionLauncher launcher = (SessionLauncher) this.receiver;
                Intent intent = (Intent) this.argument;
                launcher.launch(intent);
                return;
            default:
                ((Image) this.receiver).close();
                ((Q_2) this.argument).close();
                return;
        }
    }

    @Override
    public void dispatchRequest(IInterface component, ResultCallback2 target) throws RemoteException {
        HealthServiceProxy service = (HealthServiceProxy) component;
        switch (kind) {
            case 0:
                {
                    BaseFragment fragment = (BaseFragment) this.receiver;
                    Iterable perms = (Set) this.argument;
                    String packageName = fragment.callingPackageName;
                    // The token is null if none has been stored under "token".
                    String token = fragment.context.getSharedPreferences(
                                    "PermissionTokenManager.healthdata", Context.MODE_PRIVATE)
                            .getString("token", null);
                    boolean inForeground = false;
                    if (MapUtils.isAppInForeground()) {
                        inForeground = true;
                    }

                    RequestContext requestContext =
                            new RequestContext(
                                    112,
                                    packageName,
                                    token,
                                    inForeground);
                    // Sized from the incoming collection, because there is exactly one Permission
                    // per item.
                    ArrayList permissions = new ArrayList<>(CollectionHelper.sizeOf(perms));
                    for (z0 item : (Iterable<z0>) perms) {
                        permissions.add(new Permission(item));
                    }
                    List permissionList = ListHelper.toList(permissions);
                    // Mode 0 ties the reply to the permission request. The read-range request
                    // below uses 1.
                    ResultStub callback = new ResultStub(target, 0);
                    HealthServiceStub stub = (HealthServiceStub) service;
                    stub.getClass();
                    Parcel parcel = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    // Transaction 23: request context followed by the permission list.
                    try {
                        parcel.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                        // The write order is request context, count, each permission, then
                        // callback. The service reads the fields in this fixed order, so none may
                        // be reordered or skipped.
                        ActivParamsBuilder.writeParcelable(parcel, requestContext);
                        int size = permissionList.size();
                        parcel.writeInt(size);
                        for (int i = 0; i < size; i++) {
                            ActivParamsBuilder.writeParcelable(parcel, (Parcelable) permissionList.get(i));
                        }
                        // The callback is sent as a binder so the service can report the result
                        // asynchronously.
                        parcel.writeStrongInterface(callback);
                        stub.remote.transact(23, parcel, reply, 0);
                        // Surfaces a remote failure as an exception here. The result itself
                        // arrives through the callback.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        parcel.recycle();
                    }
                    return;
                }
            default:
                {
                    BaseFragment dispatcher2 = (BaseFragment) this.receiver;
                    ReadDataRangeRequest range = (ReadDataRangeRequest) this.argument;
                    String packageName = dispatcher2.callingPackageName;
                    String token = dispatcher2.context.getSharedPreferences(
                                    "PermissionTokenManager.healthdata", Context.MODE_PRIVATE)
                            .getString("token", null);
                    // Same context fields as the permission request, with the foreground state
                    // taken directly.
                    boolean inForeground = MapUtils.isAppInForeground();
                    RequestContext requestParams = new RequestContext(112, packageName, token, inForeground);

                    ResultStub cb2 = new ResultStub(target, 1);
                    HealthServiceStub stub2 = (HealthServiceStub) service;
                    stub2.getClass();
                    Parcel parcel2 = Parcel.obtain();
                    Parcel reply2 = Parcel.obtain();

                    // Transaction 16: request context followed by the data range request.
                    try {
                        parcel2.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
                        ActivParamsBuilder.writeParcelable(parcel2, requestParams);
                        // Order must stay context, range, callback to match transaction 16.
                        ActivParamsBuilder.writeParcelable(parcel2, range);
                        parcel2.writeStrongInterface(cb2);
                        stub2.remote.transact(16, parcel2, reply2, 0);
                        reply2.readException();
                    } finally {
                        reply2.recycle();
                        parcel2.recycle();
                    }
                    return;
                }
        }
    }

    @Override
    public void onComplete(Exception e) {
        ResultListener listener = (ResultListener) this.receiver;
        // A non-null exception wins. The argument is delivered as the result only when there is
        // none.
        if (e != null) {
            listener.setException(e);
        } else {
            listener.setResult((TaskResult) this.argument);
        }
    }

    @Override
    public String provideSurface(CallbackCompleter t) {
        l_2 provider = (l_2) this.receiver;
        provider.g.provideSurface((Surface) this.argument, MapUtils.getInstance(), new androidx.camera.view.i_2(t, 1));
        // The returned text only describes the call. The surface is handed over by the line above.
        return "provideSurface[request=" + provider.g + " surface=" + ((Surface) this.argument) + "]";
    }

    @Override
    public Object onTaskResult(Task task) {
        switch (kind) {
            case 6:
                {
                    Task t = task;
                    // Unboxing throws if the task result is null. Any value other than 402 returns
                    // the original task unchanged.
                    if (((Integer) task.g()).intValue() == 402) {
                        Context context = (Context) this.receiver;
                        Intent intent = (Intent) this.argument;
                        return SessionConnection.start(context, intent).l(new SessionListener(), new Dispatcher(3));
                    } else {
                        return t;
                    }
                }
            default:
                {
                    SessionConnection connection = (SessionConnection) this.receiver;
                    String token = (String) this.argument;
                    // Locking the connection keeps removal from its cache exclusive with other
                    // code that holds the same lock.
                    synchronized (connection) {
                        ((ConfigFileLoader) connection.cache).remove(token);
                    }
                    return task;
                }
        }
    }

    @Override
    public Object createSystemInfo(ComponentContainer container) {
        Context context = (Context) container.get(Context.class);
        String pkgName = (String) this.receiver;
        ApplicationInfo appInfo;
        // The variant comes from the kind of the Dispatcher in argument, not from this instance's
        // kind.
        switch (((Dispatcher) this.argument).kind) {
            case 12:
                appInfo = context.getApplicationInfo();
                // An empty string stands in when application info is unavailable.
                String targetSdk = appInfo != null ? String.valueOf(appInfo.targetSdkVersion) : "";
                return new SystemInfo(pkgName, targetSdk);
            case 13:
                appInfo = context.getApplicationInfo();
                String minSdk = appInfo != null ? String.valueOf(appInfo.minSdkVersion) : "";
                return new SystemInfo(pkgName, minSdk);
            case 14:
                // The first matching feature wins, so a device reporting both television and watch
                // gives "tv". No match gives "".
                String deviceType =
                        (context.getPackageManager().hasSystemFeature("android.hardware.type.television"))
                                ? "tv"
                                : ((context.getPackageManager().hasSystemFeature("android.hardware.type.watch")))
                                ? "watch"
                                : ((context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")))
                                ? "auto"
                                : ((context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")))
                                ? "embedded"
                                : "";

                return new SystemInfo(pkgName, deviceType);
            default:
                // Installer package name
                String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // A null installer, when none is recorded, gives an empty string.
                String enc = installer != null ? FirebaseCommonRegistrar.a(installer) : "";
                return new SystemInfo(pkgName, enc);
        }
    }

    @Override
    public Object runDatabaseTask() {
        switch (kind) {
            case 2:
                {
                    EventStore store = (EventStore) ((DispatchTarget) this.receiver).eventStore;
                    store.getClass();
                    Iterable ids = (Iterable) this.argument;
                    // No statement is run for an empty id collection.
                    if (ids.iterator().hasNext()) {
                        String sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids);
                        store.getDb().compileStatement(sql).execute();
                    }
                    return null;
                }
            default:
                {
                    DispatchTarget self = (DispatchTarget) this.receiver;
                    self.getClass();
                    HashMap ignore = (HashMap) this.argument;
                    Iterator<Map.Entry> iter = ignore.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry toIgnore = iter.next();
                        // Each entry records its count as dropped under INVALID_PAYLOD, keyed by
                        // the map key.
                        long amount = ((Integer) toIgnore.getValue()).intValue();
                        ((EventStore) self.metricsStore).recordDropped(
                                amount,
                                DropReason.INVALID_PAYLOD,
                                (String) toIgnore.getKey());
                    }
                    return null;
                }
        }
    }

    @Override
    public ApiResult executeRequest(AccessToken2 token) {
        String[] paths = {"openchat/v1", "openchats"};
        HttpClientConfig client = ((AccessTokenGate) this.receiver).client;
        // Appends both segments to the base URI, giving base/openchat/v1/openchats.
        Uri uri = AppUtils.appendPaths(client.baseUri, paths);
        LinkedHashMap headers = HttpClientConfig.buildHeaders(token);
        ConfigRequest req = (ConfigRequest) this.argument;
        req.getClass();
        String body;

        try {
            JSONObject data = new JSONObject();
            data.put("name", (String) req.name);
            data.put("description", (String) req.description);
            data.put("creatorDisplayName", (String) req.creatorDisplayName);
            data.put("category", ((Category) req.category).code);
            data.put("allowSearch", req.allowSearch);
            body = data.toString();
        } catch (JSONException exception) {
            // If building the JSON fails, an empty object is sent instead of aborting.
            body = "{}";
        }

        ContentType ctype = HttpClientConfig.JSON_TYPE;
        StreamParser sp = client.httpClient;
        sp.getClass();
        byte[] bytes = body.getBytes();
        HttpURLConnection conn = null;

        try {
            // The length given here must equal the number of bytes written below.
            conn = sp.openConnection(uri, bytes.length);
            // Headers have to be set before connect() opens the connection.
            StreamParser.setHeaders(conn, headers);
            conn.connect();
            OutputStream connStream = conn.getOutputStream();
            connStream.write(bytes);
            connStream.flush();
            ApiResult res = StreamParser.readResponse(conn, ctype, sp.options);
            return res;

        } catch (IOException ie) {
            // Any I/O failure becomes a NETWORK_ERROR result instead of an exception.
            return ApiResult.error(ResultCode.NETWORK_ERROR, new LineApiError(ie));
        }
        finally {
            if (conn != null) {
                // The connection is released on success and on failure alike.
                conn.disconnect();
            }
        }
    }

    @Override
    public void onError() {
        CheckInPlaceFragment checkInPlaceFragment = (CheckInPlaceFragment) this.receiver;
        // Place info is requested again before the error dialog is shown.
        checkInPlaceFragment.requestPlaceInfo();
        DialogUtil.showOkDialog(2131820548, checkInPlaceFragment.getActivity(), ((ApiResponse2) this.argument).errorMessage);
    }

    @Override
    public void dispatchUpdate(ProviderValue value) {
        ((ProviderCompleter) this.receiver).dispatchUpdate(value);
        ((ProviderCompleter) this.argument).dispatchUpdate(value);
    }

    @Override
    public void acquireImage(RegisterCallback register) {
        P_2 producer = (P_2) this.receiver;
        // Throws if the receiver is null. The producer itself is then passed on as the register
        // callback.
        producer.getClass();
        ((CameraOutputRequest) this.argument).acquireImage(producer);
    }
}
