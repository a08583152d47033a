/*
 * Acts as a factory that hands back a fresh ModelPreloader and as a failure listener for model
 * preloading. The factory returns its new instance only when the set it fetches from the container
 * is empty; any element ends in a ClassCastException. The failure callback writes the exception to
 * the Android error log under the MobileVisionBase tag.
 */
package app.vision2;

import W3.s_2;

import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ModelPreloader implements p3.e_2, W3.e_2 {

    public static final ModelPreloader INSTANCE = new ModelPreloader();
    public static final ModelPreloader FALLBACK_INSTANCE = new ModelPreloader();

    @Override
    public final Object f(s_2 componentContainer) {
        Set components = componentContainer.b(ParamBuilder.class);
        ModelPreloader preloader = new ModelPreloader();
        new HashMap<>();
        new HashMap<>();
        Iterator iterator = components.iterator();
        // Any registered entry cannot be used here and fails the cast.
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        return preloader;
    }

    @Override
    public final void onFailure(Exception exc) {
        GmsLogger logger = MobileVisionBase.e;
        // Level 6 is Log.ERROR, so nothing is written unless the logger's tag allows that level.
        if (Log.isLoggable(logger.a, 6)) {
            String prefix = logger.b;
            Log.e("MobileVisionBase",
                    prefix != null ? prefix.concat("Error preloading model resource") : "Error preloading model resource", exc);
        }
    }
}
