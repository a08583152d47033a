package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.dorbeza.tcpassapp.tw.ui.base.TCPassApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.login.LoginFragment;
import app.menu.PreferenceStore;
import app.nav.BaseFragment;
import app.nav.LaunchFragment;
import app.session.SessionManager2;
import stub.eservice.EServiceServer;

/**
 * The start of the e-service program: the launcher LoadActivity under the manifest's
 * application, its first screen (LaunchFragment, drawn to a PNG), and the launch gate that runs
 * once the notification-permission answer comes: a new user gets the login screen, a stored
 * session goes on to the e-service home activity. The server is the stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    private EServiceServer server;

    @Before
    public void startServer() throws Exception {
        server = EServiceServer.start(0);
        ApiClient.baseUrl = server.baseUrl();
        // App classes keep their statics between Robolectric tests: stores left by an earlier
        // test belong to an earlier application, so they are set up again as onCreate does.
        TCPassApplication app = (TCPassApplication) RuntimeEnvironment.getApplication();
        if (SessionManager2.getInstance().application != app) {
            SessionManager2.instance = null;
            PreferenceStore.instance = null;
            app.initServices();
        }
        BaseFragment.appConfig = null;
    }

    @After
    public void stopServer() {
        server.stop();
        SessionManager2.instance = null;
        PreferenceStore.instance = null;
    }

    /** Runs the main looper (and real time, for the background loaders) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    private static ActivityController<LoadActivity> start() throws InterruptedException {
        ActivityController<LoadActivity> controller = Robolectric.buildActivity(LoadActivity.class).setup();
        runUntil(() -> PreferenceStore.getInstance().commonReady && SessionManager2.getInstance().ready);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Answers LaunchFragment's notification-permission request, which opens the launch gate. */
    private static void answerPermission(LoadActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the launch screen asks for the notification permission", request);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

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
        LoadActivity activity = start().get();
        answerPermission(activity);
        runUntil(() -> activity.navigator.top() instanceof LoginFragment);
        assertTrue(activity.navigator.top() instanceof LoginFragment);
        // the gate fetched the shop settings from the server on its way
        assertNotNull(BaseFragment.appConfig);
    }

    @Test
    public void storedSessionOpensTheEServiceHome() throws Exception {
        ActivityController<LoadActivity> controller = start();
        LoadActivity activity = controller.get();
        // a member logged in earlier: the login answer of the server is stored as the session
        JSONObject params = new JSONObject().put("category", "userdefine").put("username", "0912345678")
                .put("credential", "Secret123").put("communityId", "").put("displayName", "").put("code", "886")
                .put("langCode", "tw");
        AtomicReference<ApiResponse2> answer = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(activity, "LOGIN/loginMerge", params, false), answer::set);
        assertTrue(answer.get().isSuccess());
        JSONObject userInfo = answer.get().body.getJSONObject("userInfo");
        userInfo.put("token", answer.get().body.getString("accessToken")).put("type", "0");
        SessionManager2.getInstance().saveUserInfo(userInfo);

        answerPermission(activity);
        java.util.List<String> started = new java.util.ArrayList<>();
        runUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(next.getComponent() == null ? String.valueOf(next.getAction()) : next.getComponent().getClassName());
            }
            return started.contains(EServiceActivity.class.getName());
        });
        assertTrue("the gate opens the e-service home: " + started, started.contains(EServiceActivity.class.getName()));
        assertTrue(SessionManager2.isLoggedIn());
    }
}
