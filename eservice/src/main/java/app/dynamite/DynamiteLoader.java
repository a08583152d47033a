/*
 * Gathers unrelated static helpers: JSON payload builders, parcel unmarshalling, bounds guards,
 * byte comparison, an uninterruptible future wait and verbose logging. The class-loader path runs
 * getClassLoader, then loadClassLoader, then createLoaderThread. It finds or starts a
 * "GmsDynamite" thread in a "dynamiteLoader" group under the main thread's group, then reads that
 * thread's context class loader. Two volatile fields, classLoader and loaderThread, hold the
 * results between calls. A null result is not cached, so a later call searches again.
 */
package app.dynamite;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import app.common.util.AppHelpers;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Mixes small helpers and ClassLoader resolution.
 */
public abstract class DynamiteLoader {

    // -------------------------------------------------------------------------
    //  Section A  –  JSON construction helpers
    // -------------------------------------------------------------------------

    public static JSONObject createActJson(String identifyId, String actId) {
        // Any failing put is printed and the partly filled object is still returned. With
        // org.json, a null identifyId or actId leaves that key out.
        JSONObject json = new JSONObject();
        try {
            json.put("flag",       "register");
            json.put("type",       "act");
            json.put("identifyId", identifyId);
            json.put("actId",      actId);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return json;
    }

    public static JSONObject createLangJson(String langCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("langCode", langCode);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return json;
    }

    // -------------------------------------------------------------------------
    //  Section C  –  Parcelable helpers
    // -------------------------------------------------------------------------

    public static SafeParcelable unmarshallParcelable(byte[] bytes, Parcelable.Creator creator) {
        // Rejects a null creator before a parcel is taken from the pool.
        Preconditions.checkNotNull(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the copied bytes. Without this rewind,
        // createFromParcel would read past the data.
        parcel.setDataPosition(0);
        SafeParcelable result = (SafeParcelable) creator.createFromParcel(parcel);
        // Returns the parcel to Parcel's pool once the object is built.
        parcel.recycle();
        return result;
    }

    // -------------------------------------------------------------------------
    //  Section D  –  Range / bounds guard helpers
    // -------------------------------------------------------------------------

    public static void checkRangeBounds(int fromIndex, int toIndex, int size) {
        // Accepts the half-open range [fromIndex, toIndex) inside size, and an empty range where
        // fromIndex equals toIndex. Example with size 5: (2,5) passes, (0,6) throws
        // IndexOutOfBoundsException and (3,2) throws IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(
                "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    public static final void checkOffsetBounds(long total, long start, long extent) {
        // The OR of two longs is negative when either is, so one test rejects both negatives. The
        // check uses total - start < extent rather than start + extent > total, which avoids
        // overflow. Example: total 10, start 4 leaves 6, so extent 7 throws and extent 6 passes.
        if ((start | extent) < 0 || start > total || total - start < extent) {
            throw new ArrayIndexOutOfBoundsException(
                "size=" + total + " offset=" + start + " byteCount=" + extent);
        }
    }

    // -------------------------------------------------------------------------
    //  Section E  –  Byte region comparison
    // -------------------------------------------------------------------------

    public static final boolean regionMatches(byte[] aBytes, int aStart, byte[] bBytes, int bStart, int length) {
        Objects.requireNonNull(aBytes, "a");
        Objects.requireNonNull(bBytes, "b");
        // A length of zero or less returns true without reading either array. An index past either
        // array's end throws ArrayIndexOutOfBoundsException from the element access.
        for (int i = 0; i < length; i++) {
            if (aBytes[aStart + i] != bBytes[bStart + i]) {
                return false;
            }
        }
        return true;
    }

    // -------------------------------------------------------------------------
    //  Section F  –  Small utility methods
    // -------------------------------------------------------------------------

    /**
     * Maps 0..13 to 1..14; any other value to 0.
     */
    public static int incrementOrZero(int value) {
        switch (value) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            case 4: return 5;
            case 5: return 6;
            case 6: return 7;
            case 7: return 8;
            case 8: return 9;
            case 9: return 10;
            case 10: return 11;
            case 11: return 12;
            case 12: return 13;
            case 13: return 14;
            default: return 0;
        }
    }

    public static boolean isAllZero(long[] values) {
        // Only entries 0 to 8 are checked, so entries past index 8 are ignored. An array shorter
        // than nine throws ArrayIndexOutOfBoundsException unless a nonzero entry is found first.
        for (int i = 0; i < 9; i++) {
            if (values[i] != 0L) return false;
        }
        return true;
    }

    // -------------------------------------------------------------------------
    //  Section G  –  Future getUninterruptibly
    // -------------------------------------------------------------------------

    public static Object getUninterruptibly(java.util.concurrent.Future future) {
        boolean interrupted = false;
        while (true) {
            try {
                Object value = future.get();
                // Restores the interrupt status swallowed by earlier retries before returning, so
                // the caller still sees it.
                if (interrupted) Thread.currentThread().interrupt();
                return value;
            } catch (InterruptedException ignored) {
                // The wait is retried instead of aborted, and the interruption is remembered so it
                // can be restored later.
                interrupted = true;
            } catch (Throwable th) {
                if (interrupted) Thread.currentThread().interrupt();
                // ExecutionException, CancellationException and any other throwable are rethrown
                // unchanged rather than wrapped.
                throw sneakyThrow(th);
            }
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so a checked throwable passes without a throws clause.
        // The RuntimeException return type lets callers write "throw sneakyThrow(th)", though the
        // method never returns.
        throw (T) thrown;
    }

    // -------------------------------------------------------------------------
    //  Section H  –  Loader diagnostics
    // -------------------------------------------------------------------------

    /** Logs a verbose message when logging is enabled. */
    public static void logVerbose(String msg) {
        if (AppHelpers.loggingEnabled) {
            Log.v(AppHelpers.logTag, msg);
        }
    }

    // -------------------------------------------------------------------------
    //  Section I  –  ClassLoader resolution
    // -------------------------------------------------------------------------

    public static volatile ClassLoader classLoader = null;
    /**
     * Set by loadClassLoader to the found or started thread. It is also the monitor held while its
     * context loader is read.
     */
    public static volatile Thread loaderThread = null;

    /** Returns the cached ClassLoader, loading it on first call. */
    public static ClassLoader getClassLoader() {
        // Uses the same monitor as the synchronized static methods, so the check and the load
        // happen once at a time. A null load result leaves classLoader null, and the next call
        // retries.
        synchronized (DynamiteLoader.class) {
            if (classLoader == null) {
                classLoader = loadClassLoader();
            }
            return classLoader;
        }
    }

    public static synchronized ClassLoader loadClassLoader() {
        // If no thread can be found or made, null is returned and nothing is cached.
        if (loaderThread == null) {
            loaderThread = createLoaderThread();
            if (loaderThread == null) return null;
        }
        synchronized (loaderThread) {
            try {
                // getContextClassLoader may throw SecurityException. That case is logged and
                // yields null.
                return loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                String msg = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL", msg.length() != 0
                    ? "Failed to get thread context classloader ".concat(msg)
                    : new String("Failed to get thread context classloader "));
                return null;
            }
        }
    }

    public static synchronized Thread createLoaderThread() {
        ThreadGroup mainGroup =
            Looper.getMainLooper().getThread().getThreadGroup();
        if (mainGroup == null) return null;

        Thread result = null;
        // Serialises this find-or-create with any other code that locks Void.class.
        synchronized (Void.class) {
            try {
                // Enumerate thread groups to find the existing "dynamiteLoader" group
                int count = mainGroup.activeGroupCount();
                ThreadGroup[] subGroups = new ThreadGroup[count];
                mainGroup.enumerate(subGroups);
                ThreadGroup loaderGroup = null;
                for (ThreadGroup tg : subGroups) {
                    if ("dynamiteLoader".equals(tg.getName())) {
                        loaderGroup = tg;
                        break;
                    }
                }
                // The group is created only when none with that name exists, so later searches
                // find and reuse it.
                if (loaderGroup == null) {
                    loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                }

                // Find existing thread by name
                int tc = loaderGroup.activeCount();
                Thread[] threads = new Thread[tc];
                loaderGroup.enumerate(threads);
                for (Thread t : threads) {
                    if ("GmsDynamite".equals(t.getName())) {
                        result = t;
                        break;
                    }
                }
                if (result == null) {
                    // The new thread has no task, so it ends soon after start. Its Thread object
                    // is what gets kept and asked for a context loader.
                    result = new Thread(loaderGroup, "GmsDynamite");
                    // A new thread's context loader starts as null. A found existing thread keeps
                    // whatever loader it already has.
                    result.setContextClassLoader(null);
                    result.start();
                }
            } catch (SecurityException e) {
                // Enumeration failures are logged. The result is whatever was assigned before the
                // throw, which may be null.
                String msg = String.valueOf(e.getMessage());
                Log.w("DynamiteLoaderV2CL", msg.length() != 0
                    ? "Failed to enumerate thread/threadgroup ".concat(msg)
                    : new String("Failed to enumerate thread/threadgroup "));
            }
        }
        return result;
    }
}
