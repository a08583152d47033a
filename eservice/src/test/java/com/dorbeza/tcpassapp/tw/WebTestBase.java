package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import org.junit.Before;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.data.JsonWrapper;
import app.session.SessionManager2;
import app.util2.DialogUtil;

/** Steps of the web page tests: the member's home with its permission prompt answered, answers to later prompts, the stand-in's pages. */
public abstract class WebTestBase extends EServiceTestBase {

    /** Dialogs an earlier test left in the app's list belong to activities that are gone. */
    @Before
    public void forgetOldDialogs() {
        DialogUtil.openDialogs.clear();
    }

    /** The signed-in member's home, with the permissions the home asks for at its start refused. */
    protected static EServiceActivity openHomeAnswered() throws Exception {
        EServiceActivity home = openHome();
        if (shadowOf(home).getLastRequestedPermission() != null) {
            answerPermissions(home, false);
        }
        return home;
    }

    /**
     * Answers the permission request the activity has open, as the system's permission screen
     * does: all asked permissions granted or all refused. Returns the permissions asked.
     */
    protected static String[] answerPermissions(Activity activity, boolean granted) {
        Intent request = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            request = "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction()) ? next.intent : request;
        }
        assertNotNull("a permission request is open", request);
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names;
    }

    protected static String token() {
        return member("token");
    }

    protected static String member(String key) {
        return ((JsonWrapper) SessionManager2.getInstance().userInfo).getString(key);
    }

    /** The page the stand-in server gives for the app's address (the setting's port is this test's server), by GET or with a form. */
    protected String page(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace("127.0.0.1:18080", "127.0.0.1:" + server.port())).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
