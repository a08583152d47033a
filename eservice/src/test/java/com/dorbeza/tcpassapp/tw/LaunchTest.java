package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.dorbeza.tcpassapp.tw.ui.base.TCPassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.login.LoginFragment;
import app.menu.PreferenceStore;
import app.nav.BaseFragment;
import app.nav.LaunchFragment;
import app.session.SessionManager2;

/**
 * The start of the e-service program: the launcher LoadActivity under the manifest's
 * application, its first screen (LaunchFragment, drawn to a PNG), and the launch gate that runs
 * once the notification-permission answer comes: a new user gets the login screen, a stored
 * session goes on to the e-service home activity, a refused one back to the login screen, and a
 * newer published version asks for the update. The server is the stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends EServiceTestBase {

    @Test
    public void startShowsTheLaunchScreen() throws Exception {
        LoadActivity activity = start().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof TCPassApplication);
        assertTrue(SessionManager2.getInstance().application == RuntimeEnvironment.getApplication());
        assertTrue(PreferenceStore.getInstance().loaded);
        assertTrue(PreferenceStore.getInstance().initialized);
        assertNotNull(SessionManager2.getInstance().signInClient);
        assertTrue(activity.navigator.top() instanceof LaunchFragment);

        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/eservice-start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        assertTrue(png.length() > 0);
    }

    @Test
    public void newUserGetsTheLoginScreen() throws Exception {
        openLogin(start().get());
        // the gate fetched the shop settings from the server on its way
        assertNotNull(BaseFragment.appConfig);
    }

    @Test
    public void storedSessionOpensTheEServiceHome() throws Exception {
        LoadActivity activity = start().get();
        // a member logged in earlier: the login answer of the server is stored as the session
        storeSession(activity, "0912345678", "Secret123");
        answerPermission(activity);
        assertNotNull("the gate opens the e-service home", awaitStarted(activity, EServiceActivity.class));
        assertTrue(SessionManager2.isLoggedIn());
    }

    /** A stored session the server no longer holds: censorToken is refused (HTTP 403). */
    @Test
    public void refusedSessionSignsOutToTheLoginScreen() throws Exception {
        LoadActivity activity = start().get();
        storeSession(activity, "0912345678", "Secret123");
        server.expireSessions();
        answerPermission(activity);
        AlertDialog dialog = awaitDialog();
        assertNotNull("the gate tells the session has expired", dialog);
        assertEquals(activity.getString(R.string.session_expired), shadowOf(dialog).getMessage().toString());
        assertFalse(SessionManager2.isLoggedIn());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> activity.navigator.top() instanceof LoginFragment);
        assertTrue(activity.navigator.top() instanceof LoginFragment);
        assertTrue(startedIntents(activity).isEmpty());
    }

    /** The server publishes a version newer than the installed 2.77: the update must be taken. */
    @Test
    public void newerAppVersionAsksForTheUpdate() throws Exception {
        server.publishAppVersion("2.80");
        LoadActivity activity = start().get();
        storeSession(activity, "0912345678", "Secret123");
        answerPermission(activity);
        AlertDialog dialog = awaitDialog();
        assertNotNull("the gate asks for the update", dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("2.80"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = startedIntents(activity).stream()
                .filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().orElse(null);
        assertNotNull("the update link opens", store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://127.0.0.1/app.apk", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
