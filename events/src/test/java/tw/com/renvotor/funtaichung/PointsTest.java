/*
 * Drives the points screens under Robolectric against an EventsServer whose service reports each
 * member's balance and recorded exchanges, so the tests check the server's numbers as well as what
 * the screens show. Each test starts from the login that ServiceScreens.storeLogin stores, and the
 * @After hook lets requests still in flight finish before the next test starts. Exchange dialogs
 * are reached through openExchange, which taps the award's button and reads the dialog back from
 * the fragment manager by its tag. openAward starts an award screen directly from an award ID,
 * after missions were claimed through the service rather than the mission screen. The last test
 * steps the main looper by hand so the board can be closed between two server answers.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.activity.member.PointExchangeActivity;
import tw.com.renvotor.funtaichung.activity.member.PointExchangeDetailActivity2;
import tw.com.renvotor.funtaichung.activity.member.PointRecordActivity2;
import tw.com.renvotor.funtaichung.activity.member.PointTaskActivity;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.dialog_fragment.main.PersonalTaskDialogFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Job: points — missions give points, which are spent on an award with the exchange code, and the
 * history lists both. (The member tab lists no row for these screens, so the mission screen is
 * started directly with a stored login.) The mission board dialog, closed while its list reloads
 * after points were taken, lets the late list go.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    /**
     * Runs after every test, so a request one test left open is finished before the next test
     * begins.
     */
    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void earnSpendAndReadHistory() throws Exception {
        EventsServer server = ServiceScreens.storeLogin();
        PointTaskActivity tasks = Robolectric.buildActivity(PointTaskActivity.class).setup().get();
        RecyclerView rv = tasks.findViewById(R.id.rv);
        // The list holds three missions; the loop below takes only the two named ones.
        EventsTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        String receive = tasks.getString(R.string.receive);
        // The balance is read from the server before any claim, so the sum checked below stays
        // right when a mission was already taken.
        int before = server.service.balance(ServiceScreens.EVENT, ServiceScreens.USER);
        int gained = 0;
        for (String mission : new String[]{"首次進入活動", "會員資料完整填寫乙次"}) {
            int row = ServiceScreens.rowWithText(rv, mission);
            // A row can be taken only while it shows the receive label; a row without it is
            // skipped and adds nothing to gained.
            if (ServiceScreens.hasText(rv.findViewHolderForAdapterPosition(row).itemView, receive)) {
                ServiceScreens.clickRow(rv, row);
                // The label leaving the row marks that the server has answered and the row was
                // bound again.
                EventsTestSupport.waitUntil(() -> !ServiceScreens.hasText(rv.findViewHolderForAdapterPosition(row).itemView, receive));
                // The first mission gives 20 points and the other 50; taking both adds 70, taking
                // only the second adds 50.
                gained += mission.startsWith("首次") ? 20 : 50;
            }
        }
        int balance = server.service.balance(ServiceScreens.EVENT, ServiceScreens.USER);
        assertEquals(before + gained, balance);
        // The award bought below costs 20, as the wait at the end expects balance minus 20, so at
        // least that much must be on hand.
        assertTrue(balance >= 20);
        TextView point = tasks.findViewById(R.id.tvPoint);
        // The screen's point label must catch up with the server's number; contains allows other
        // text around it.
        EventsTestSupport.waitUntil(() -> point.getText().toString().contains(String.valueOf(balance)));

        EventsTestSupport.click(tasks, R.id.tvMenu);
        PointExchangeActivity awards = EventsTestSupport.follow(tasks, PointExchangeActivity.class);
        RecyclerView grid = awards.findViewById(R.id.rv);
        EventsTestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        ServiceScreens.clickRow(grid, ServiceScreens.rowWithText(grid, "環保購物袋"));
        PointExchangeDetailActivity2 detail = EventsTestSupport.follow(awards, PointExchangeDetailActivity2.class);
        // Waiting for the button to enable keeps openExchange from tapping it before the award
        // screen is ready.
        EventsTestSupport.waitUntil(() -> detail.findViewById(R.id.btnExchange).isEnabled());

        Dialog dialog = openExchange(detail);
        // The first confirm moves the dialog on to the step that asks for the exchange code;
        // settle lets that change run before typing.
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.btnConfirm);
        EventsTestSupport.settle();
        EventsTestSupport.type(dialog.getWindow().getDecorView(), R.id.etExchangePassword, "7788");
        EventsTestSupport.settle();
        // The second confirm sends the exchange with the typed code.
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.btnConfirm);
        EventsTestSupport.settle();
        // Passes only once the server has taken exactly 20 points from the balance read before the
        // exchange.
        EventsTestSupport.waitUntil(() -> server.service.balance(ServiceScreens.EVENT, ServiceScreens.USER) == balance - 20);

        EventsTestSupport.click(awards, R.id.clPoint);
        PointRecordActivity2 history = EventsTestSupport.follow(awards, PointRecordActivity2.class);
        RecyclerView records = history.findViewById(R.id.rv);
        // The history may hold more than the rows made here, so only a lower bound is awaited.
        EventsTestSupport.waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 3);
        // The exchange just made must be row 0, so the newest record is listed first.
        assertEquals(0, ServiceScreens.rowWithText(records, "環保購物袋"));
        // Looks up the claimed mission's row as well; the returned position is not checked.
        ServiceScreens.rowWithText(records, "首次進入活動");
    }

    @Test
    public void deliveredAwardAsksWhereToSendIt() throws Exception {
        EventsServer server = ServiceScreens.storeLogin();
        // Claiming two missions through the service gives the balance for award W03 without going
        // through the mission screen.
        ServiceScreens.claimMission("M0001");
        ServiceScreens.claimMission("M0009");
        int balance = server.service.balance(ServiceScreens.EVENT, ServiceScreens.USER);
        // The count before lets the wait below tell a new exchange from earlier ones.
        int exchanged = server.service.exchanges().size();
        PointExchangeDetailActivity2 detail = openAward("W03");
        Dialog dialog = openExchange(detail);
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.btnConfirm);
        // For this award the first confirm opens the address fields.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layAddress).getVisibility());
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.tvCity);
        EventsTestSupport.pick(detail, "臺中市");
        // The town list is opened only after a city was picked, since towns are picked within the
        // city.
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.tvTown);
        EventsTestSupport.pick(detail, "西區");
        EventsTestSupport.type(dialog.getWindow().getDecorView(), R.id.edtAddress, "民生路1號");
        // Confirming the address moves on to the exchange code step.
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.btnConfirm);
        EventsTestSupport.type(dialog.getWindow().getDecorView(), R.id.etExchangePassword, "7788");
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.btnConfirm);
        // the stand-in takes the points before it records the exchange
        EventsTestSupport.waitUntil(() -> server.service.balance(ServiceScreens.EVENT, ServiceScreens.USER) == balance - 20
                && server.service.exchanges().size() > exchanged);
        List<JsonObject> sent = server.service.exchanges();
        JsonObject last = sent.get(sent.size() - 1);
        // The newest exchange must carry the picked town as its ID and the typed street, so the
        // dialog sent what was picked.
        assertEquals("Town001", last.get("TownID").getAsString());
        assertEquals("民生路1號", last.get("Address").getAsString());
    }

    @Test
    public void missionBoardClosedWhileItReloads() throws Exception {
        EventsServer server = ServiceScreens.storeLogin();
        // a member whose first mission is still to take
        String member = "U0002";
        // Reads this member's profile from the server's UserInfo endpoint, unwraps its Datas
        // object and stores it as the logged-in user, replacing the login stored above.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "/AppApi/UserInfo?UserID=" + member).openStream(), StandardCharsets.UTF_8)) {
            SharedPreferencesUtils.getInstance().saveUserInfoData(new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().get("Datas"), UserInfo.class));
        }
        PointTaskActivity host = Robolectric.buildActivity(PointTaskActivity.class).setup().get();
        PersonalTaskDialogFragment board = new PersonalTaskDialogFragment();
        board.show(host.getSupportFragmentManager(), "personalTask");
        // The dialog and its list come asynchronously, so both the dialog and the full three-row
        // list are waited for.
        EventsTestSupport.waitUntil(() -> board.getDialog() != null && ((RecyclerView) board.getDialog().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        RecyclerView rv = board.getDialog().findViewById(R.id.recyclerView);
        int before = server.service.balance(ServiceScreens.EVENT, member);
        // Lays out the list so the row's view holder and its button exist to be found.
        ServiceScreens.layout(rv);
        View take = rv.findViewHolderForAdapterPosition(ServiceScreens.rowWithText(rv, "首次進入活動")).itemView.findViewById(R.id.btnPersonalTask);
        EventsTestSupport.reach(take);
        take.performClick();
        // the taken points' answer starts the list's reload and closes the load dialog; the member
        // closes the board before the reloaded list comes
        Dialog loading = ShadowDialog.getLatestDialog();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time, sleeping a millisecond when idle so background
        // answers can post, and stops as soon as the load dialog hides; the ten-second limit keeps
        // a dialog that never hides from hanging the test.
        long end = System.currentTimeMillis() + 10_000;
        while (loading.isShowing() && System.currentTimeMillis() < end) {
            if (main.isIdle()) {
                Thread.sleep(1);
            } else {
                main.runOneTask();
            }
        }
        // The take reached the server: this member's balance rose by the mission's 20 points.
        assertEquals(before + 20, server.service.balance(ServiceScreens.EVENT, member));
        // Closes through the board's own click handler, as a tap on the close icon would.
        board.onClick(board.getDialog().findViewById(R.id.ivPersonalTaskClose));
        // Runs the dismissal now, so the board is gone before the reloaded list arrives.
        host.getSupportFragmentManager().executePendingTransactions();
        // Only now lets the reload's answer arrive, onto a board that was already closed; an
        // exception thrown here fails the test.
        ServiceScreens.finishRequests();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("personalTask"));
    }

    /** Taps the award's exchange button and returns the exchange dialog. */
    static Dialog openExchange(PointExchangeDetailActivity2 detail) {
        EventsTestSupport.click(detail, R.id.btnExchange);
        DialogFragment exchange = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("pointExchange");
        // The dialog is created after the fragment is added, so its showing is waited for.
        EventsTestSupport.waitUntil(() -> exchange.getDialog() != null && exchange.getDialog().isShowing());
        // Lets layout and pending posts inside the dialog run before the caller clicks into it.
        EventsTestSupport.settle();
        return exchange.getDialog();
    }

    /** The award screen for awardID, as the awards grid opens it. */
    static PointExchangeDetailActivity2 openAward(String awardID) {
        // The award ID travels as the "id" extra; setClassName gives the intent an explicit
        // component, like one that opens this screen from the grid.
        Intent intent = new Intent().putExtra("id", awardID);
        intent.setClassName("tw.com.renvotor.funtaichung", PointExchangeDetailActivity2.class.getName());
        PointExchangeDetailActivity2 detail = Robolectric.buildActivity(PointExchangeDetailActivity2.class, intent).setup().get();
        // A filled award name marks that the award's data has loaded.
        EventsTestSupport.waitUntil(() -> ((TextView) detail.findViewById(R.id.tvAwardName)).getText().length() > 0);
        return detail;
    }
}
