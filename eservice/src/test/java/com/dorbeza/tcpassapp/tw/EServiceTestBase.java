package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.dorbeza.tcpassapp.tw.ui.base.TCPassApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import app.banner.HomeFragment2;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.menu.MenuManager;
import app.menu.PreferenceStore;
import app.login.LoginFragment;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.session.SessionManager2;
import app.store.StoreToggleFragment;
import stub.eservice.EServiceServer;

/**
 * Shared steps of the e-service tests: the stand-in server on 127.0.0.1 with the app's base URL
 * pointed at it, the program's start through LoadActivity, and a signed-in member's home.
 */
public abstract class EServiceTestBase {

    protected EServiceServer server;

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
        // the shared flags of the activities start as in a new process
        DrawerBaseActivity.currentFragment = null;
        DrawerBaseActivity.launchPending = true;
        DrawerBaseActivity.skipNextTabSelection = false;
        LoginFragment.loggedIn = false;
        MenuManager.instance = null;
        BaseFragment.pendingRefresh = false;
        StoreToggleFragment.pendingNear = false;
    }

    @After
    public void stopServer() throws InterruptedException {
        // Answers still on their way and dialogs still open belong to this test: they land and
        // close while its session is there, not in the next test (a dialog of a chain, or one an
        // answer opens, shows up only after the looper ran, so this goes on until none is left).
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.nanoTime() + Duration.ofSeconds(5).toNanos();
        boolean busy;
        do {
            busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    busy = true;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (busy && System.nanoTime() < end);
        server.stop();
        SessionManager2.instance = null;
        PreferenceStore.instance = null;
    }

    /** Runs the main looper (and real time, for the background loaders) until the condition holds. */
    protected static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    /** Starts the launcher and waits for its stores to load. */
    protected static ActivityController<LoadActivity> start() throws InterruptedException {
        ActivityController<LoadActivity> controller = Robolectric.buildActivity(LoadActivity.class).setup();
        runUntil(() -> PreferenceStore.getInstance().commonReady && SessionManager2.getInstance().ready);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Answers LaunchFragment's notification-permission request, which opens the launch gate. */
    protected static void answerPermission(LoadActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the launch screen asks for the notification permission", request);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    /** Signs the member in with account and password and stores the session as the login screen does. */
    protected static void storeSession(LoadActivity activity, String account, String password) throws Exception {
        JSONObject params = new JSONObject().put("category", "userdefine").put("username", account)
                .put("credential", password).put("communityId", "").put("displayName", "").put("code", "886")
                .put("langCode", "tw");
        AtomicReference<ApiResponse2> answer = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(activity, "LOGIN/loginMerge", params, false), answer::set);
        assertTrue(answer.get().isSuccess());
        JSONObject userInfo = answer.get().body.getJSONObject("userInfo");
        userInfo.put("token", answer.get().body.getString("accessToken")).put("type", "0");
        SessionManager2.getInstance().saveUserInfo(userInfo);
    }

    /** The start of a new user, up to the login screen the launch gate shows. */
    protected static LoginFragment openLogin(LoadActivity launcher) throws InterruptedException {
        answerPermission(launcher);
        runUntil(() -> launcher.navigator.top() instanceof LoginFragment);
        assertTrue("the gate shows the login screen", launcher.navigator.top() instanceof LoginFragment);
        return (LoginFragment) launcher.navigator.top();
    }

    /** Waits for the activity to start the given activity class and hands back that intent (or null). */
    protected static Intent awaitStarted(android.app.Activity activity, Class<?> cls) throws InterruptedException {
        AtomicReference<Intent> opened = new AtomicReference<>();
        runUntil(() -> {
            Intent next;
            while (opened.get() == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                    opened.set(next);
                }
            }
            return opened.get() != null;
        });
        return opened.get();
    }

    /** The message dialog showing now (not the progress dialog), once one shows (or null). */
    protected static AlertDialog awaitDialog() throws InterruptedException {
        AtomicReference<AlertDialog> shown = new AtomicReference<>();
        runUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                    shown.set((AlertDialog) d);
                }
            }
            return shown.get() != null;
        });
        return shown.get();
    }

    /** The activities started so far (and not yet taken), leaving out the permission requests. */
    protected static List<Intent> startedIntents(android.app.Activity activity) {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                started.add(next);
            }
        }
        return started;
    }


    /** Taps a view as a finger does: only one that is shown, has a size and lies inside its window. */
    protected static void tap(View view) {
        reach(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field as a user does: only one that is shown, has a size and lies inside its window. */
    protected static void type(TextView field, String text) {
        reach(field);
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the view into sight as a user would (its scrolling parents bring it in) and checks
     * that a finger can reach it: shown, laid out with a size, and at least half of it inside the
     * window (not cut off by its parents or the screen's edge).
     */
    protected static void reach(View view) {
        assertNotNull("the view is there", view);
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.toString();
        assertTrue(name + " is shown", view.isShown());
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect seen = new Rect();
        assertTrue(name + " lies inside the window", view.getGlobalVisibleRect(seen)
                && seen.width() * 2 >= view.getWidth() && seen.height() * 2 >= view.getHeight());
    }

    /**
     * The program's start for a member with a stored session (seed member 0912345678), up to the
     * e-service home activity that the launch gate opens, with its home tab loaded.
     */
    protected static EServiceActivity openHome() throws Exception {
        LoadActivity launcher = start().get();
        storeSession(launcher, "0912345678", "Secret123");
        answerPermission(launcher);
        Intent opened = awaitStarted(launcher, EServiceActivity.class);
        assertNotNull("the gate opens the e-service home", opened);
        // the side menu the gate asked for is built before the home's drawer shows it
        runUntil(() -> BaseFragment.pendingRefresh);
        EServiceActivity home = Robolectric.buildActivity(EServiceActivity.class, opened).setup().get();
        runUntil(() -> home.navigator.top() instanceof HomeFragment2
                && ((HomeFragment2) home.navigator.top()).functionList.size() == 9
                && ((HomeFragment2) home.navigator.top()).temperatureText.length() > 0);
        assertTrue("the home tab is loaded", home.navigator.top() instanceof HomeFragment2
                && ((HomeFragment2) home.navigator.top()).functionList.size() == 9);
        return home;
    }
}
