/*
 * Checks how the health web page gets the member's weekly steps from Health Connect, and two of
 * its other bridges. Each test seeds step records into the HealthStepsService installed before it,
 * opens the home and taps the health card, then calls a bridge method the page's script would
 * call. The helpers answer the READ_STEPS permission request, drain the main looper, and read back
 * the JSON the app evaluated into the page. The week arrives newest first, as seven entries keyed
 * by local-midnight epoch seconds.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import app.banner.HomeFragment2;
import app.data.PostParameterModel;
import app.home.cards.CardViewHolder;
import app.ui.HealthWebFragment;
import app.webbridge.HomeBridge;
import app.webbridge.StepsBridge;
import app.webbridge.WeeklyStepsBridge;

import stub.healthconnect.HealthStepsService;

/**
 * The health page of the home's function grid: its page asks for the week's steps through the
 * "HealthRead" / "HealthUpdate" bridges, the app asks for the Health Connect steps permission and
 * reads seven days of steps from Health Connect (a stand-in service holding the test's records),
 * and hands them to the page's onWeeklyStepsReady.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthPageTest extends WebTestBase {
    /**
     * The permission the app requests for steps, which answerStepsPermission compares against and
     * the third test grants ahead of time.
     */
    private static final String READ_STEPS = "android.permission.health.READ_STEPS";
    private static final ZoneId TAIPEI = ZoneId.of("Asia/Taipei");

    private HealthStepsService health;
    private ZonedDateTime today;

    @Before
    public void startHealthConnect() {
        health = HealthStepsService.install();
        // Midnight in the Taipei zone, so every record below is placed relative to that day's
        // start and compared with the "date" values as epoch seconds.
        today = LocalDate.now(TAIPEI).atStartOfDay(TAIPEI);
    }

    @Test
    public void pageGetsTheWeeksStepsOnceAccessIsGranted() throws Exception {
        // Two records yesterday add up to 2000 at index 1, the one two days back gives 4321 at
        // index 2, and the one nine days back lies outside the seven days from index 0 (today) to
        // index 6 (six days back).
        health.putSteps(today.minusDays(1).plusHours(8).toInstant(), today.minusDays(1).plusHours(9).toInstant(), 1200);
        health.putSteps(today.minusDays(1).plusHours(18).toInstant(), today.minusDays(1).plusHours(19).toInstant(), 800);
        health.putSteps(today.minusDays(2).plusHours(7).toInstant(), today.minusDays(2).plusHours(8).toInstant(), 4321);
        health.putSteps(today.minusDays(9).plusHours(7).toInstant(), today.minusDays(9).plusHours(8).toInstant(), 9999);
        EServiceActivity home = openHomeAnswered();
        HealthWebFragment page = openHealthCard(home);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/web/health/steps?uuid=m-0001&access_token="));

        ((StepsBridge) shadowOf(page.webView).getJavascriptInterface("HealthRead")).readWeeklySteps();
        // The request is answered only after the bridge call, because the read waits on the
        // permission result.
        answerStepsPermission(home, PackageManager.PERMISSION_GRANTED);
        JSONArray week = weekSentToPage(page);
        assertEquals(7, week.length());
        assertEquals(today.toEpochSecond(), week.getJSONObject(0).getLong("date"));
        // Nothing is recorded for today, yet the day is still sent with zero counts.
        assertEquals(0, week.getJSONObject(0).getInt("counts"));
        assertEquals(2000, week.getJSONObject(1).getInt("counts"));
        assertEquals(4321, week.getJSONObject(2).getInt("counts"));
        assertEquals(today.minusDays(6).toEpochSecond(), week.getJSONObject(6).getLong("date"));
    }

    @Test
    public void refusedAccessOffersTheSettingsAndSendsNothing() throws Exception {
        health.putSteps(today.minusDays(1).plusHours(8).toInstant(), today.minusDays(1).plusHours(9).toInstant(), 1200);
        EServiceActivity home = openHomeAnswered();
        HealthWebFragment page = openHealthCard(home);
        ((StepsBridge) shadowOf(page.webView).getJavascriptInterface("HealthRead")).readWeeklySteps();
        answerStepsPermission(home, PackageManager.PERMISSION_DENIED);
        // The string resource the test expects the settings dialog to show.
        String offer = home.getString(2131755344);
        runUntil(() -> offer.equals(message(ShadowDialog.getLatestDialog())));
        assertEquals(offer, message(ShadowDialog.getLatestDialog()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With access refused, no script may reach the page, so the last evaluated JavaScript
        // stays null.
        assertNull(shadowOf(page.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void weekWithoutRecordsSendsSevenEmptyDays() throws Exception {
        // Seven days back is one day past index 6, so this record must not count and every day
        // reads zero.
        health.putSteps(today.minusDays(7).plusHours(7).toInstant(), today.minusDays(7).plusHours(8).toInstant(), 500);
        // With the permission granted in advance no request is started, so this test calls no
        // answer helper.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_STEPS);
        EServiceActivity home = openHomeAnswered();
        HealthWebFragment page = openHealthCard(home);
        ((WeeklyStepsBridge) shadowOf(page.webView).getJavascriptInterface("HealthUpdate")).updateWeeklySteps();
        JSONArray week = weekSentToPage(page);
        assertEquals(7, week.length());
        for (int i = 0; i < 7; i++) {
            assertEquals(today.minusDays(i).toEpochSecond(), week.getJSONObject(i).getLong("date"));
            assertEquals(0, week.getJSONObject(i).getInt("counts"));
        }
    }

    /** The page's home button (its "Android" bridge) takes the member back to the e-service home. */
    @Test
    public void pageHomeButtonReturnsToTheHome() throws Exception {
        EServiceActivity home = openHomeAnswered();
        HealthWebFragment page = openHealthCard(home);
        Object bridge = shadowOf(page.webView).getJavascriptInterface("Android");
        assertTrue("Android bridge is " + bridge, bridge instanceof HomeBridge);
        // Empties the queue of activities the home started before the page, so the next one read
        // is the one the bridge starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // activities the home started before the page
        }
        ((HomeBridge) bridge).doRedirectToHome();
        assertEquals(EServiceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page asks for the member's location: once the member allows it, the page gets its answer. */
    @Test
    public void pageLocationRequestIsAnsweredOnceAllowed() throws Exception {
        EServiceActivity home = openHomeAnswered();
        HealthWebFragment page = openHealthCard(home);
        String origin = "http://127.0.0.1:18080/";
        // An array so the callback lambda can write the answer; it stays null until the callback
        // runs.
        Boolean[] allowed = new Boolean[1];
        shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin,
                (o, allow, retain) -> allowed[0] = origin.equals(o) && allow);
        assertEquals("android.permission.ACCESS_FINE_LOCATION", answerPermissions(home, true)[0]);
        runUntil(() -> allowed[0] != null);
        assertEquals(Boolean.TRUE, allowed[0]);
    }

    /** The texts the dialog shows (title and message), joined by new lines. */
    private static String message(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        // An absent or hidden dialog gives an empty string, so a runUntil that compares texts
        // keeps waiting until the dialog shows.
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts.toString().trim();
    }

    private static void collect(android.view.View view, StringBuilder texts) {
        // Buttons are skipped so their labels don't join the message, and empty views add nothing;
        // other text views are collected in depth-first order.
        if (view instanceof TextView && !(view instanceof android.widget.Button) && ((TextView) view).length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the health card of the home's function grid. */
    private static HealthWebFragment openHealthCard(EServiceActivity home) throws InterruptedException {
        HomeFragment2 homeTab = (HomeFragment2) home.navigator.top();
        int position = -1;
        // Keeps the index of the last item whose uuid is "f06"; when none matches, position stays
        // -1.
        for (int i = 0; i < homeTab.adapter.items.size(); i++) {
            PostParameterModel item = homeTab.adapter.items.get(i);
            position = item != null && "f06".equals(item.getString("uuid")) ? i : position;
        }
        tap(((CardViewHolder) HomesJobsTest.shownRow(homeTab.recyclerView, position)).container);
        // Waits until the health page is on top and its view exists, because the test then reads
        // its web view.
        runUntil(() -> home.navigator.top() instanceof HealthWebFragment && home.navigator.top().getView() != null);
        return (HealthWebFragment) home.navigator.top();
    }

    /** Answers the Health Connect permission request the page's call made. */
    private static void answerStepsPermission(EServiceActivity home, int result) throws InterruptedException {
        // The permission request shows up as an activity started for a result, so the answer waits
        // until one is pending.
        runUntil(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        assertEquals(READ_STEPS, answerPermissions(home, result == PackageManager.PERMISSION_GRANTED)[0]);
        // Idling the main looper runs the permission result's callbacks before the caller checks
        // what the page received.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The days the app handed to the page's onWeeklyStepsReady, newest first. */
    private static JSONArray weekSentToPage(HealthWebFragment page) throws Exception {
        // The read finishes asynchronously, so this waits until some script has been evaluated.
        runUntil(() -> shadowOf(page.webView).getLastEvaluatedJavascript() != null);
        String script = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("javascript:onWeeklyStepsReady(") && script.endsWith(")"));
        // Removing the prefix and the closing parenthesis leaves the JSON object the app passed;
        // its "list" holds the days.
        JSONObject update = new JSONObject(script.substring("javascript:onWeeklyStepsReady(".length(), script.length() - 1));
        return update.getJSONArray("list");
    }
}
