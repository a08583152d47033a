package app.collect;

import app.text.StringUtils;

import app.permissions.PermissionUtils2;

import app.dynamite.DynamiteLoader;

import app.locale.AppLanguage;

import app.builders.CollectionBuilder;
import app.checks.ArgChecks;
import app.compat.PermissionRequests;
import app.executors.HandlerExecutor;
import app.executors.MainThread;
import app.executors.SharedExecutor;
import app.executors.SharedScheduler;
import app.io.BufferedDataSink;
import app.io.BufferedDataSource;
import app.io.DataSink;
import app.io.DataSource;
import app.io.ImagePicker;
import app.io.IoStreams;
import app.io.TimedSink;
import app.io.TimedSource;
import app.net.SocketWatchdog;
import app.scheduling.QueuedTask;
import app.scheduling.TaskScheduler;
import app.scheduling.WorkQueue;

import android.app.ActivityManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.p_2;
import androidx.fragment.app.v_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.C_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONObject;

import app.results.CodeDisplayFragment;

public abstract class MapUtils {
    public static boolean debugEnabled = false;

    public static final void logTask(final QueuedTask task, final WorkQueue direction, final String title) {
        TaskScheduler.companion.getClass();
        // The title is left-aligned and padded to 22 characters so the task names line up in the
        // log.
        TaskScheduler.logger.fine(direction.name + " " + String.format("%-22s", Arrays.copyOf(new Object[]{title}, 1)) + ": " + task.name);
    }

    public static final BufferedDataSink toBufferedSink(final DataSink sink) {
        ArgChecks.checkNotNullParameter(sink, "$this$buffer");
        return new BufferedDataSink(sink);
    }

    public static final BufferedDataSource toBufferedSource(final DataSource source) {
        ArgChecks.checkNotNullParameter(source, "$this$buffer");
        return new BufferedDataSource(source);
    }

    /**
     * Seals a top-level builder so it can no longer be changed. A builder with a parent is
     * rejected. An empty one is replaced by the shared EMPTY instance.
     */
    public static CollectionBuilder finishBuffer(final CollectionBuilder buffer) {
        if (buffer.parent != null) {
            throw new IllegalStateException();
        }
        buffer.checkMutable();
        buffer.readOnly = true;
        return buffer.size <= 0 ? CollectionBuilder.EMPTY : buffer;
    }

    public static void requestNotificationPermission(final p_2 registry, final Context context) {
        // A non-zero result means the permission is not granted.
        if (PermissionUtils2.checkPermission(context, "android.permission.ACCESS_NOTIFICATION_POLICY") != 0) {
            DynamiteLoader.logVerbose(context.getString(2131755562));
            registry.a("android.permission.POST_NOTIFICATIONS");
        }
    }

    public static SharedExecutor getInstance() {
        if (SharedExecutor.instance != null) return SharedExecutor.instance;

        // The null check is repeated under the lock because another thread may have set the
        // instance between the first check and taking the lock.
        synchronized (SharedExecutor.class) {
            if (SharedExecutor.instance == null) SharedExecutor.instance = new SharedExecutor(0);
        }
        return SharedExecutor.instance;
    }

    /** Formats a nanosecond duration as rounded s, ms or µs, right-aligned to six characters. */
    public static final String formatDuration(long ns) {
        String s;
        long millis;
        // Negative values subtract half a unit because Java division truncates toward zero, so
        // rounding goes away from zero: -1_500 ns gives (-1_500 - 500) / 1_000 = -2 µs.
        if (ns <= -999_500_000) {
            millis = (ns - 500_000_000) / 1_000_000_000;
            s = " s ";
        } else if (ns <= -999_500) {
            millis = (ns - 500_000) / 1_000_000;
            s = " ms";
        } else if (ns <= 0) {
            millis = (ns - 500) / 1_000;
            s = " µs";
        } else if (ns < 999_500) {
            millis = (ns + 500) / 1_000;
            s = " µs";
        } else if (ns < 999_500_000) {
            millis = (ns + 500_000) / 1_000_000;
            s = " ms";
        } else {
            millis = (ns + 500_000_000) / 1_000_000_000;
            s = " s ";
        }
        final Object[] objArr = {millis + s};
        // The result is right-aligned to six characters, so 1_234_567 ns becomes "  1 ms".
        return String.format("%6s", Arrays.copyOf(objArr, 1));
    }

    public static JSONObject buildCountyJson(final String countyId) {
        final JSONObject countyJson = new JSONObject();
        try {
            countyJson.put("countyId", countyId);
            countyJson.put("langCode", AppLanguage.savedLanguage().code);
            return countyJson;
        } catch (final Exception ex) {
            ex.printStackTrace();
            // If a put fails, the object is returned with only the fields added before the
            // failure.
            return countyJson;
        }
    }

    public static boolean isLocationAvailable(final Fragment fragment) {
        final LocationManager locationManager = (LocationManager) fragment.getActivity().getSystemService("location");
        // True only when GPS or network location is enabled and both fine and coarse location are
        // granted.
        return (locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network")) && PermissionUtils2.checkPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 && PermissionUtils2.checkPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    public static SharedScheduler getInstance2() {
        if (SharedScheduler.instance != null) return SharedScheduler.instance;

        synchronized (SharedScheduler.class) {
            if (SharedScheduler.instance == null) SharedScheduler.instance = new SharedScheduler();
        }
        return SharedScheduler.instance;
    }

    public static final boolean isGetsocknameFailure(final AssertionError e) {
        Logger logger = IoStreams.logger;
        final Throwable cause = e.getCause();
        boolean b2 = false;
        if (cause != null) {
            final String message = e.getMessage();
            if (message != null ? StringUtils.contains(message, "getsockname failed") : false) {
                b2 = true;
            }
        }
        return b2;
    }

    public static boolean isAppInForeground() {
        final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        final int importance = runningAppProcessInfo.importance;
        // These are the platform importance levels for foreground (100), foreground service (125)
        // and visible (200). Any other level counts as not in the foreground.
        return importance == 100 || importance == 125 || importance == 200;
    }

    public static List singletonListOf(final Object o) {
        final List<Object> singletonList = Collections.singletonList(o);
        ArgChecks.checkNotNullValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    public static HandlerExecutor getInstance3() {
        if (MainThread.executor != null) return MainThread.executor;

        synchronized (MainThread.class) {
            if (MainThread.executor == null) MainThread.executor = new HandlerExecutor(new Handler(Looper.getMainLooper()));
        }
        return MainThread.executor;
    }

    public static Date readDate(final Parcel parcel) {
        final long long1 = parcel.readLong();
        // -1 is the marker for a null date, so a real date at -1 ms cannot be read back.
        if (long1 != -1L) {
            return new Date(long1);
        }
        return null;
    }

    public static boolean ensureStoragePermission(final v_2 activity) {
        // From API 33 on, this always returns true without checking. Below that, it returns false
        // while the request with code 8080 is pending.
        if (Build.VERSION.SDK_INT < 33) {
            if (PermissionUtils2.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                PermissionRequests.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 8080);
                return false;
            }
        }
        return true;
    }

    public static void resolveResult(final Status status, final Object o, final CodeDisplayFragment codeDisplayFragment) {
        if (status.z()) {
            codeDisplayFragment.setResult(o);
        } else {
            codeDisplayFragment.setException(new com.google.android.gms.common.api.i_2(status));
        }
    }

    public static final TimedSink openSocketSink(final Socket socket) throws IOException {
        Logger logger = IoStreams.logger;
        final SocketWatchdog watchdog = new SocketWatchdog(socket, 2);
        final OutputStream outputStream = socket.getOutputStream();
        ArgChecks.checkNotNullValue(outputStream, "getOutputStream()");
        return new TimedSink(0, watchdog, new TimedSink(1, outputStream, watchdog));
    }

    public static final TimedSource streamSource(final InputStream inputStream) {
        Logger logger = IoStreams.logger;
        ArgChecks.checkNotNullParameter(inputStream, "$this$source");
        return new TimedSource(inputStream, new ImagePicker());
    }

    public static final TimedSource openSocketSource(final Socket socket) throws IOException {
        Logger logger = IoStreams.logger;
        final SocketWatchdog watchdog = new SocketWatchdog(socket, 2);
        final InputStream inputStream = socket.getInputStream();
        ArgChecks.checkNotNullValue(inputStream, "getInputStream()");
        return new TimedSource(watchdog, new TimedSource(inputStream, watchdog));
    }

    public static Parcelable getMapStateParcelable(final Bundle bundle, final String s) {
        final ClassLoader classLoader = MapUtils.class.getClassLoader();
        C_2.h(classLoader);
        // The class loader is set on both bundles before reading, so the parcelable is rebuilt
        // with this app's classes.
        bundle.setClassLoader(classLoader);
        final Bundle bundle2 = bundle.getBundle("map_state");
        if (bundle2 == null) {
            // Null when there is no nested "map_state" bundle or the key is absent.
            return null;
        }
        bundle2.setClassLoader(classLoader);
        return bundle2.getParcelable(s);
    }

    public static void copyMapOptions(final Bundle bundle, final Bundle bundle2) {
        // When either bundle is null, nothing is copied.
        if (bundle == null || bundle2 == null) {
            return;
        }
        final Parcelable mapStateParcelable = getMapStateParcelable(bundle, "MapOptions");
        if (mapStateParcelable != null) {
            putMapStateParcelable(bundle2, "MapOptions", mapStateParcelable);
        }
        final Parcelable mapStateParcelable2 = getMapStateParcelable(bundle, "StreetViewPanoramaOptions");
        if (mapStateParcelable2 != null) {
            putMapStateParcelable(bundle2, "StreetViewPanoramaOptions", mapStateParcelable2);
        }
        final Parcelable mapStateParcelable3 = getMapStateParcelable(bundle, "camera");
        if (mapStateParcelable3 != null) {
            putMapStateParcelable(bundle2, "camera", mapStateParcelable3);
        }
        // Only these listed keys are copied. Any other entries in the source bundle are not
        // copied.
        if (bundle.containsKey("position")) {
            bundle2.putString("position", bundle.getString("position"));
        }
        if (bundle.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
            bundle2.putBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", bundle.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false));
        }
    }

    public static void putMapStateParcelable(final Bundle bundle, final String s, final Parcelable parcelable) {
        final ClassLoader classLoader = MapUtils.class.getClassLoader();
        C_2.h(classLoader);
        bundle.setClassLoader(classLoader);
        Bundle bundle2;
        // An existing nested bundle is reused so that values already stored under other keys are
        // kept.
        if ((bundle2 = bundle.getBundle("map_state")) == null) {
            bundle2 = new Bundle();
        }
        bundle2.setClassLoader(classLoader);
        bundle2.putParcelable(s, parcelable);
        // Written back every time, so a newly created nested bundle becomes part of the outer
        // bundle.
        bundle.putBundle("map_state", bundle2);
    }
}
