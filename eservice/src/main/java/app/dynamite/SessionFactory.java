/*
 * Creates a CounterState from a context, payload and VersionSource callback.
 */
package app.dynamite;

import android.content.Context;

public interface SessionFactory {
    CounterState createSession(Context context, String payload, VersionSource callback);
}
