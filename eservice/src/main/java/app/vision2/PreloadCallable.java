/*
 * Offers one shared Callable whose call only touches the MobileVisionBase logger and returns null,
 * so running it yields no result value.
 */
package app.vision2;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

public final class PreloadCallable implements Callable {
    public static final PreloadCallable INSTANCE = new PreloadCallable();

    @Override
    public final Object call() {
        // Reading the shared logger makes sure MobileVisionBase is initialised.
        GmsLogger logger = MobileVisionBase.e;
        return null;
    }
}
