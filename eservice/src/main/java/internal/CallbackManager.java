/*
 * Holds a callback map shared by all instances, a per-instance callback map, and a companion
 * object.
 */
package internal;

import java.util.HashMap;

public final class CallbackManager {
    public static final CallbackManagerCompanion companion = new CallbackManagerCompanion();
    public static final HashMap staticCallbacks = new HashMap();
    public final HashMap callbacks = new HashMap();
}
