package app.menu;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's key/value settings (language, update prompt, last-shown dates, ...), kept in the
 * SharedPreferences file named after this class. The application assigns preferences and a
 * background thread loads every entry into memory; the flags tell when that has happened.
 */
public final class PreferenceStore {
    public static PreferenceStore instance;
    public SharedPreferences preferences;
    /** Set once the stored entries are in memory. */
    public volatile boolean initialized;
    public volatile boolean loaded;
    /** Read by the launch gate: the common settings can be used. */
    public volatile boolean commonReady;
    public final Map<String, String> values = new HashMap<>();

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * Copies every stored string into memory, puts the defaults of missing keys, then marks
     * the store ready.
     */
    public final void load() {
        Map<String, ?> all = preferences.getAll();
        synchronized (values) {
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                if (entry.getValue() instanceof String) {
                    values.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        // The optional-update prompt is on until the user chooses "later" (DismissListener).
        if (getString("SHOW_UPDATE") == null) {
            putString("SHOW_UPDATE", "Y");
        }
        loaded = true;
        commonReady = true;
        initialized = true;
    }

    /** Returns null when the key was never stored. */
    public final String getString(String key) {
        synchronized (values) {
            if (values.containsKey(key)) {
                return values.get(key);
            }
        }
        return preferences != null ? preferences.getString(key, null) : null;
    }

    /** Stores the value in memory and writes it to the file in the background. */
    public final void putString(String key, String value) {
        synchronized (values) {
            values.put(key, value);
        }
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public final void remove(String key) {
        synchronized (values) {
            values.remove(key);
        }
        if (preferences != null) {
            preferences.edit().remove(key).apply();
        }
    }

    /** Waits until every earlier write has reached the file. */
    public final void commit() {
        if (preferences != null) {
            preferences.edit().commit();
        }
    }

    /** Queues a write of the file without waiting. */
    public final void apply() {
        if (preferences != null) {
            preferences.edit().apply();
        }
    }
}
