package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * What the store, news, push, contact-us, Q&amp;A, points and referral tests share: a stored login
 * of the seed member in the seed event (as the sign-in and event choice leave it), the tab host
 * MainActivity2 brought up with it, and taps on list rows.
 */
final class ServiceScreens {

    static final String USER = "U0001";
    static final String EVENT = "A2024";

    private ServiceScreens() {
    }

    /** The stored login and chosen event, read from the stand-in server as the app reads them. */
    static EventsServer storeLogin() throws Exception {
        EventsServer server = EventsTestSupport.server();
        Gson gson = new Gson();
        JsonObject user = fetch(server, "/AppApi/UserInfo?UserID=" + USER).getAsJsonObject().get("Datas").getAsJsonObject();
        SharedPreferencesUtils.getInstance().saveUserInfoData(gson.fromJson(user, UserInfo.class));
        for (JsonElement event : fetch(server, "/AppApi/AllActivityList").getAsJsonObject().getAsJsonArray("Datas")) {
            if (EVENT.equals(event.getAsJsonObject().get("ActivityID").getAsString())) {
                SharedPreferencesUtils.getInstance().saveActivityData(gson.fromJson(event, AllActivityListBean.class));
            }
        }
        // the first-launch scan guide was seen already
        SharedPreferencesUtils.getInstance().setBoolean("first_open_app", true);
        return server;
    }

    /** The tab host after a stored login, home tab shown and loaded. */
    static MainActivity2 openMain() throws Exception {
        storeLogin();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        EventsTestSupport.settle();
        return main;
    }

    /** Taps the home drawer's menu entry of the given title. */
    static void clickMenu(MainActivity2 main, String title) {
        RecyclerView rv = main.findViewById(R.id.rv);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        clickRow(rv, rowWithText(rv, title));
    }

    /** Index of the first row showing text. */
    static int rowWithText(RecyclerView rv, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), text)) {
                return rv.getChildAdapterPosition(rv.getChildAt(i));
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits for a message box (not a progress box) showing message, and closes it. */
    static void waitForMessage(String message) {
        AlertDialog[] found = new AlertDialog[1];
        EventsTestSupport.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                        && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                    found[0] = (AlertDialog) d;
                    return true;
                }
            }
            return false;
        });
        found[0].dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row position of a list. */
    static void clickRow(RecyclerView rv, int position) {
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out at a phone's size, so its rows exist. */
    static void layout(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, Math.max(rv.getMeasuredHeight(), 1920));
    }

    /**
     * Lets the requests still running finish and their answers run, so none reaches the next
     * test (whose stored login may differ); for a test's @After.
     */
    static void finishRequests() {
        okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        EventsTestSupport.waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        EventsTestSupport.settle();
    }

    /** Takes a mission's points for the stored member, as the mission screen does (once only). */
    static void claimMission(String missionID) throws Exception {
        post("/AppApi/PointMissionReceive", "{\"ActivityID\":\"" + EVENT + "\",\"UserID\":\"" + USER
                + "\",\"MissionID\":\"" + missionID + "\"}");
    }

    /** Sends a JSON body to the stand-in server, as the app's bean requests do. */
    static void post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(EventsTestSupport.server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
    }

    private static JsonElement fetch(EventsServer server, String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + path).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }
}
