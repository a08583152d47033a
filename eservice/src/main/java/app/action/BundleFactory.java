package app.action;

import android.os.Bundle;

/**
 * Builds the argument bundles handed to screens.
 */
public final class BundleFactory {

    /** A bundle holding one string extra. */
    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
