package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dorbeza.tcpassapp.tw.ui.base.TCPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.PreferenceStore;
import app.session.SessionManager2;

/**
 * The application start (TCPassApplication.onCreate → initServices): the preference store and
 * the stored login are loaded on background threads, which the launch gate waits for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartServicesTest {

    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @Test
    public void startLoadsPreferencesAndRestoresTheStoredLogin() throws Exception {
        TCPassApplication app = (TCPassApplication) RuntimeEnvironment.getApplication();
        // onCreate of the manifest's application has run: both stores come ready
        waitUntil(() -> PreferenceStore.getInstance().commonReady && SessionManager2.getInstance().ready);
        assertTrue(PreferenceStore.getInstance().loaded);
        assertTrue(SessionManager2.getInstance().ready);
        assertNotNull(SessionManager2.getInstance().signInClient);
        assertFalse("nobody has logged in yet", SessionManager2.isLoggedIn());
        // the optional-update prompt is on until the user declines it
        assertEquals("Y", PreferenceStore.getInstance().getString("SHOW_UPDATE"));

        // a login saved in an earlier run is restored by the next start
        SessionManager2.getInstance().saveUserInfo(new org.json.JSONObject()
                .put("sub", "m-1").put("name", "Test Member").put("token", "tok-1").put("type", "0"));
        PreferenceStore.getInstance().commit();
        app.getSharedPreferences(SessionManager2.class.getSimpleName(), Context.MODE_PRIVATE).edit().commit();
        SessionManager2.instance = null;
        PreferenceStore.instance = null;
        app.initServices();
        waitUntil(() -> PreferenceStore.getInstance().commonReady && SessionManager2.getInstance().ready);
        assertTrue(SessionManager2.isLoggedIn());
        assertEquals("Test Member", SessionManager2.getInstance().userInfo.getString("name"));
        // the request headers read the member token from the preference store
        assertEquals("tok-1", PreferenceStore.getInstance().getString("token"));
    }
}
