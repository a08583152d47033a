package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.lottery.LotteryWonFragment;
import app.lottery.TicketTypeFragment;

/**
 * The lottery jobs: the winning list and won lotteries, award details, vouchers and prize claims,
 * reached from the e-service home as a member would, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest extends EServiceTestBase {

    /** Saves an invoice by hand for the signed-in member, as the add-invoice screen does. */
    static void saveInvoice(Activity activity, String invoiceNo) throws Exception {
        JSONObject params = new JSONObject().put("invoiceNo", invoiceNo).put("invoiceDate", "2026-12-01")
                .put("sellerBan", "24681357").put("InvoiceAmt", "500");
        AtomicReference<ApiResponse2> answer = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(activity, "INVOICE/addTraditionInvByHand", params, false), answer::set);
        assertTrue(answer.get().errorMessage, answer.get().isSuccess());
    }

    /** The home with the member's invoices saved, then the drawer's "winning list" entry. */
    static TicketTypeFragment openWinningList(EServiceActivity home, String... invoiceNos) throws Exception {
        for (String no : invoiceNos) {
            saveInvoice(home, no);
        }
        // The drawer entry LOTTERY_WON (actionCmd 1, TicketTypeFragment): resolveNavigation pushes it by name.
        home.pushFragmentByName(TicketTypeFragment.class.getName());
        runUntil(() -> home.navigator.top() instanceof TicketTypeFragment);
        return (TicketTypeFragment) home.navigator.top();
    }

    /** The won-lottery page of the tab shown, once its rows are in. */
    static LotteryWonFragment wonPage(TicketTypeFragment list, String type) throws Exception {
        AtomicReference<LotteryWonFragment> page = new AtomicReference<>();
        runUntil(() -> {
            for (Fragment f : list.getChildFragmentManager().getFragments()) {
                if (f instanceof LotteryWonFragment && type.equals(((LotteryWonFragment) f).type)
                        && ((LotteryWonFragment) f).wonList != null && f.isResumed()) {
                    page.set((LotteryWonFragment) f);
                }
            }
            return page.get() != null;
        });
        return page.get();
    }

    /** The row of the list whose lottery number starts with the award id. */
    static View row(LotteryWonFragment page, String awardId) {
        RecyclerView rv = page.recyclerView;
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (((TextView) v.findViewById(R.id.won_lottery_no)).getText().toString().startsWith(awardId)) {
                return v;
            }
        }
        throw new AssertionError("no row for " + awardId);
    }

    @Test
    public void winningListShowsTheWonLotteriesInTwoTabs() throws Exception {
        EServiceActivity home = openHome();
        TicketTypeFragment list = openWinningList(home, "AB11110001", "AB11110006", "AB99990000");
        assertEquals(2, list.tabLayout.getTabCount());
        LotteryWonFragment notYet = wonPage(list, "0");
        assertEquals(1, notYet.wonList.size());
        row(notYet, "W-CASH");
        list.tabLayout.getTabAt(1).select();
        LotteryWonFragment awarded = wonPage(list, "1");
        assertEquals(1, awarded.wonList.size());
        row(awarded, "W-PAID");
    }
}
