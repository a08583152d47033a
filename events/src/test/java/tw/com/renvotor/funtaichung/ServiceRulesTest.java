/*
 * Checks store search, store detail and point exchange rules in Robolectric over the seed member's
 * stored login from ServiceScreens. Store tests open MainActivity2 and switch to the stores tab.
 * They wait for its two shop tabs and let pending requests finish so the search sheet has its
 * towns. Then they open the sheet from its nested dialog fragment and submit. Point tests read the
 * member's balance from the server before the attempt and require it unchanged afterwards.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.activity.member.PointExchangeDetailActivity2;
import tw.com.renvotor.funtaichung.activity.store.StoreDetailsActivity;
import tw.com.renvotor.funtaichung.activity.store.StoreSearchResultActivity;

/**
 * Rules the store and point jobs rest on: a search that finds nothing says so, an award costing
 * more than the balance is refused, and a wrong exchange code spends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest {

    @After
    public void finishRequests() {
        // Waits until OkGo has no running or queued calls and their answers have run. Without
        // this, a late answer could act on the next test's stored login.
        ServiceScreens.finishRequests();
    }

    @Test
    public void searchWithoutMatchSaysNoData() throws Exception {
        MainActivity2 main = ServiceScreens.openMain();
        ((TabLayout) main.findViewById(R.id.tl)).getTabAt(1).select();
        // The shop tab layout may not exist yet right after selecting tab 1, so the wait checks
        // both that it is present and that it has two tabs.
        EventsTestSupport.waitUntil(() -> main.findViewById(R.id.tlShop) != null
                && ((TabLayout) main.findViewById(R.id.tlShop)).getTabCount() == 2);
        // the search sheet takes the towns the stores tab has asked for
        ServiceScreens.finishRequests();
        EventsTestSupport.click(main, R.id.ivSerach);
        // The sheet is a DialogFragment nested inside one of the activity's fragments, so it is
        // found through shownDialog, not the activity's views.
        Dialog sheet = shownDialog(main);
        ((EditText) sheet.findViewById(R.id.edtSearch)).setText("不存在的店");
        // The sheet's buttons live in the dialog's own window, so they are clicked through its
        // decor view.
        EventsTestSupport.click(sheet.getWindow().getDecorView(), R.id.btnSearch);
        EventsTestSupport.settle();
        EventsTestSupport.follow(main, StoreSearchResultActivity.class);
        // The whole message must match; waitForMessage also dismisses the box once found.
        ServiceScreens.waitForMessage("沒有資料");
    }

    @Test
    public void searchResultsComeAPageAtATime() throws Exception {
        MainActivity2 main = ServiceScreens.openMain();
        ((TabLayout) main.findViewById(R.id.tl)).getTabAt(1).select();
        EventsTestSupport.waitUntil(() -> main.findViewById(R.id.tlShop) != null
                && ((TabLayout) main.findViewById(R.id.tlShop)).getTabCount() == 2);
        // the search sheet takes the towns the stores tab has asked for
        ServiceScreens.finishRequests();
        EventsTestSupport.click(main, R.id.ivSerach);
        Dialog sheet = shownDialog(main);
        // Submitted with no keyword; the result list is then expected to show 10 rows, one page.
        EventsTestSupport.click(sheet.getWindow().getDecorView(), R.id.btnSearch);
        EventsTestSupport.settle();
        StoreSearchResultActivity results = EventsTestSupport.follow(main, StoreSearchResultActivity.class);
        RecyclerView rv = results.findViewById(R.id.rvList);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);

        // the member scrolls to the end of the first page (12 stores, 10 a page)
        rv.smoothScrollToPosition(9);
        // Two seconds of main-looper time let the smooth scroll reach row 9, and the wait then
        // expects the second page's 2 stores to be added: 10 + 2 = 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        EventsTestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void favouritesTagListsOnlyCollectedStores() throws Exception {
        MainActivity2 main = ServiceScreens.openMain();
        // Store T003 is collected for the member before the stores tab loads, so the favourites
        // tag should find exactly that one store.
        ServiceScreens.post("/AppApi/StoreCollect", "{\"UserID\":\"" + ServiceScreens.USER
                + "\",\"StoreID\":\"T003\",\"ActivityID\":\"" + ServiceScreens.EVENT + "\",\"CollectAction\":true}");
        ((TabLayout) main.findViewById(R.id.tl)).getTabAt(1).select();
        EventsTestSupport.waitUntil(() -> main.findViewById(R.id.tlShop) != null
                && ((TabLayout) main.findViewById(R.id.tlShop)).getTabCount() == 2);
        // the search sheet takes the towns the stores tab has asked for
        ServiceScreens.finishRequests();
        EventsTestSupport.click(main, R.id.ivSerach);
        Dialog sheet = shownDialog(main);
        RecyclerView tags = sheet.findViewById(R.id.rvStorList);
        ServiceScreens.clickRow(tags, ServiceScreens.rowWithText(tags, main.getString(R.string.string_store_favorite2)));
        EventsTestSupport.click(sheet.getWindow().getDecorView(), R.id.btnSearch);
        EventsTestSupport.settle();
        StoreSearchResultActivity results = EventsTestSupport.follow(main, StoreSearchResultActivity.class);
        RecyclerView rv = results.findViewById(R.id.rvList);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // Waiting for any row and then requiring exactly one means unfiltered results or an extra
        // favourite both fail.
        assertEquals(1, rv.getAdapter().getItemCount());
        // rowWithText throws when no laid-out row shows the name, which makes this line the check.
        ServiceScreens.rowWithText(rv, "站前百貨");
    }

    @Test
    public void storeWithoutPhoneOffersNoCall() throws Exception {
        ServiceScreens.storeLogin();
        // The detail screen is opened directly with the event, store T003 and an id of 0.
        // setClassName points the intent at the app's own component.
        Intent intent = new Intent().putExtra("activityId", ServiceScreens.EVENT).putExtra("markerId", "T003").putExtra("id", 0);
        intent.setClassName("tw.com.renvotor.funtaichung", StoreDetailsActivity.class.getName());
        StoreDetailsActivity detail = Robolectric.buildActivity(StoreDetailsActivity.class, intent).setup().get();
        TextView phone = detail.findViewById(R.id.tvPhoneNo);
        // The phone line shows the not-supplied text once the store's data has been applied, so
        // the tap is made only after that.
        EventsTestSupport.waitUntil(() -> detail.getString(R.string.string_store_not_supply).equals(phone.getText().toString()));
        // The call permission is granted so that the absence of a call cannot come from a failed
        // permission check.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The dialog count is taken just before the tap. An unchanged count and no started
        // activity afterwards mean that neither a call offer nor a dial happened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        EventsTestSupport.click(detail, R.id.tvPhoneNo);
        EventsTestSupport.settle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void awardAboveTheBalanceIsRefused() throws Exception {
        EventsServer server = ServiceScreens.storeLogin();
        // The balance is read from the server's own records, not from the app, so it reflects what
        // was really spent.
        int balance = server.service.balance(ServiceScreens.EVENT, ServiceScreens.USER);
        PointExchangeDetailActivity2 detail = PointsTest.openAward("W02");
        Dialog dialog = PointsTest.openExchange(detail);
        // Confirming before any code is entered already brings the insufficient-points toast for
        // W02.
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.btnConfirm);
        EventsTestSupport.settle();
        assertEquals(detail.getString(R.string.insufficient_points), ShadowToast.getTextOfLatestToast());
        assertBalance(server, balance);
    }

    @Test
    public void wrongExchangeCodeSpendsNothing() throws Exception {
        EventsServer server = ServiceScreens.storeLogin();
        // 20 + 50 points (taken once only); the other tests spend at most 40 of them, the award costs 20
        ServiceScreens.claimMission("M0001");
        ServiceScreens.claimMission("M0009");
        int balance = server.service.balance(ServiceScreens.EVENT, ServiceScreens.USER);
        PointExchangeDetailActivity2 detail = PointsTest.openAward("W01");
        Dialog dialog = PointsTest.openExchange(detail);
        // The first confirm leads to the code step; the code is typed and the second confirm
        // submits it.
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.btnConfirm);
        EventsTestSupport.type(dialog.getWindow().getDecorView(), R.id.etExchangePassword, "0000");
        EventsTestSupport.settle();
        EventsTestSupport.click(dialog.getWindow().getDecorView(), R.id.btnConfirm);
        EventsTestSupport.settle();
        String wrong = detail.getString(R.string.wrong_password);
        // The toast appears only after the server's answer, so it is polled for rather than read
        // once.
        EventsTestSupport.waitUntil(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertBalance(server, balance);
    }

    private static void assertBalance(EventsServer server, int balance) {
        assertEquals(balance, server.service.balance(ServiceScreens.EVENT, ServiceScreens.USER));
    }

    /**
     * Looks one level down, among the child fragments of each activity fragment, and returns the
     * first DialogFragment that has a dialog; a dialog attached directly to the activity would not
     * be found.
     */
    private static Dialog shownDialog(MainActivity2 main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null) {
                    return ((DialogFragment) child).getDialog();
                }
            }
        }
        throw new AssertionError("no dialog shown");
    }
}
