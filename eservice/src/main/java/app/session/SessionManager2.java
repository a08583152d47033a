package app.session;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import org.json.JSONObject;

import app.data.JsonWrapper;
import app.menu.PreferenceStore;

/**
 * Login state: the signed-in member's information (sub, name, level, type, token, ...) as the
 * server returned it, kept in memory and in the SharedPreferences file named after this class,
 * so the next start restores it (IndexedRunnable kind 1).
 */
public final class SessionManager2 {
    public static SessionManager2 instance;
    public Application application;
    public GoogleSignInClient signInClient;
    /** Set by the background restore. */
    public boolean initialized;
    public boolean loaded;
    /** Read by the launch gate: the stored login has been restored. */
    public boolean ready;
    /** The member information; null when nobody is logged in. */
    public JsonWrapper userInfo;

    public static synchronized SessionManager2 getInstance() {
        if (instance == null) {
            instance = new SessionManager2();
        }
        return instance;
    }

    /** Logged in means member information with a token is held. */
    public static boolean isLoggedIn() {
        JsonWrapper info = getInstance().userInfo;
        return info != null && !TextUtils.isEmpty(info.getString("token"));
    }

    public final SharedPreferences storage() {
        return application.getSharedPreferences(SessionManager2.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /** Reads the member information stored by the last login. */
    public final void restore() {
        String stored = application != null ? storage().getString("userInfo", null) : null;
        if (stored != null) {
            try {
                userInfo = new JsonWrapper(new JSONObject(stored));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loaded = true;
        ready = true;
        initialized = true;
    }

    /**
     * Keeps the member information (with its token) and stores it; the token also goes to the
     * PreferenceStore, where the request headers read it.
     */
    public final void saveUserInfo(JSONObject info) {
        userInfo = new JsonWrapper(info);
        if (application != null) {
            storage().edit().putString("userInfo", info.toString()).apply();
        }
        PreferenceStore.getInstance().putString("token", info.optString("token", ""));
    }

    /**
     * Forgets the member information and token; with signOut the Google account is signed out
     * as well.
     */
    public final void logout(Context context, boolean signOut) {
        userInfo = null;
        if (application != null) {
            storage().edit().remove("userInfo").apply();
        }
        PreferenceStore.getInstance().remove("token");
        if (signOut && signInClient != null) {
            signInClient.signOut();
        }
    }
}
