/*
 * Walks the lottery flow of one signed-in member and event. The invoice-records tab leads to the
 * lottery screen, whose second category tab lists early-bird numbers. The single won entry there
 * is opened, and its prize is claimed at the desk: first with a refused password, then with an
 * accepted one. The helper openEarlyBirdWin must run first, because it sets the fields that the
 * test later uses to reopen the same entry. The reopened entry's detail should show the claimed
 * state.
 */
package tw.com.renvotor.funtaichung.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.EventsTestSupport;
import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.invoice.ReceiptLotteryActivity;
import tw.com.renvotor.funtaichung.activity.invoice.ReceiptLotteryDetailActivity;
import tw.com.renvotor.funtaichung.fragment.other.ReceiptLotteryListFragment;

/**
 * Job: lottery numbers by category (from the invoice-records tab), a won entry's detail and the
 * prize claimed at the desk with its redemption password; a wrong password is refused; the claimed
 * prize's detail offers no claim again.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    /** The lottery screen and its early-bird list, as openEarlyBirdWin left them. */
    private ReceiptLotteryActivity lottery;
    private RecyclerView earlyBirds;

    /** Opens the won early-bird entry from the lottery screen's early-bird tab. */
    private ReceiptLotteryDetailActivity openEarlyBirdWin() throws Exception {
        MainActivity2 main = InvoiceTestSupport.signedIn("A2024");
        Fragment records = InvoiceTestSupport.openTab(main, R.drawable.ic_list_center);
        EventsTestSupport.click(records.getView(), R.id.clRaffleTicket);
        InvoiceTestSupport.idle();
        lottery = EventsTestSupport.follow(main, ReceiptLotteryActivity.class);
        TabLayout tabs = lottery.findViewById(R.id.tlCategory);
        // The category tabs come in after the screen opens, so the test waits for exactly two.
        // Index 1 is taken as the early-bird tab only after its label is checked.
        EventsTestSupport.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("早鳥", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        EventsTestSupport.settle();

        // A one-element array lets the waiting lambda hand the found list out, since the lambda
        // can only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        EventsTestSupport.waitUntil(() -> {
            for (Fragment f : lottery.getSupportFragmentManager().getFragments()) {
                // Only the list fragment whose CategoryID argument is EarlyBird and whose view
                // exists is used; if several match, the last one found wins.
                if (f instanceof ReceiptLotteryListFragment && "EarlyBird".equals(f.getArguments().getString("CategoryID"))
                        && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            // An item count of exactly 1 means the early-bird entries have loaded, and the check
            // also rules out extra rows.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1;
        });
        // Layout is needed so row 0 has a view holder; without it findViewHolderForAdapterPosition
        // can return null.
        InvoiceTestSupport.layOut(list[0]);
        View row = list[0].findViewHolderForAdapterPosition(0).itemView;
        assertEquals(lottery.getString(R.string.string_invoice_receipt_lottery_status_hit), InvoiceTestSupport.text(row, R.id.tvStatus));
        // Kept so the same row can be tapped again after the detail screen is finished.
        earlyBirds = list[0];
        InvoiceTestSupport.tapRow(list[0], 0);
        ReceiptLotteryDetailActivity detail = EventsTestSupport.follow(lottery, ReceiptLotteryDetailActivity.class);
        // The claim button showing means the detail has loaded the prize as not yet claimed.
        EventsTestSupport.waitUntil(() -> detail.findViewById(R.id.btnReceiveAward).isShown());
        assertEquals("早鳥保溫杯", InvoiceTestSupport.text(detail.getWindow().getDecorView(), R.id.awardText));
        return detail;
    }

    /**
     * Taps the claim button, types the password into the AwardExchange dialog and confirms; the
     * caller reads the outcome through EventsTestSupport.dialogMessage.
     */
    private static void claim(ReceiptLotteryDetailActivity detail, String password) {
        EventsTestSupport.click(detail, R.id.btnReceiveAward);
        InvoiceTestSupport.idle();
        DialogFragment exchange = InvoiceTestSupport.dialog(detail, "AwardExchange");
        EventsTestSupport.settle();
        EventsTestSupport.type(exchange.getDialog().getWindow().getDecorView(), R.id.etExchangePassword, password);
        EventsTestSupport.click(exchange.getDialog().getWindow().getDecorView(), R.id.btnConfirm);
        InvoiceTestSupport.idle();
    }

    @Test
    public void wonPrizeIsClaimed() throws Exception {
        ReceiptLotteryDetailActivity detail = openEarlyBirdWin();
        // A wrong redemption password is refused and the prize stays to be claimed.
        claim(detail, "1234");
        assertEquals("兌獎密碼錯誤", EventsTestSupport.dialogMessage());
        // The refusal dialog is closed before the next claim, and the still-shown claim button
        // proves the failed attempt changed nothing.
        EventsTestSupport.closeDialog();
        assertTrue(detail.findViewById(R.id.btnReceiveAward).isShown());

        claim(detail, "8888");
        assertEquals("領獎成功", EventsTestSupport.dialogMessage());
        EventsTestSupport.waitUntil(() -> detail.findViewById(R.id.rlReceived).isShown());
        assertTrue(!detail.findViewById(R.id.btnReceiveAward).isShown());

        // Opened again, the claimed prize shows its award and stamp, with no claim button.
        detail.finish();
        InvoiceTestSupport.tapRow(earlyBirds, 0);
        // The detail is followed from the lottery screen because the tapped list lives there, so
        // this is a new detail instance that loads the prize again.
        ReceiptLotteryDetailActivity claimed = EventsTestSupport.follow(lottery, ReceiptLotteryDetailActivity.class);
        EventsTestSupport.waitUntil(() -> claimed.findViewById(R.id.rlReceived).isShown());
        assertTrue(claimed.findViewById(R.id.awardText).isShown());
        assertEquals("早鳥保溫杯", InvoiceTestSupport.text(claimed.getWindow().getDecorView(), R.id.awardText));
        assertTrue(!claimed.findViewById(R.id.btnReceiveAward).isShown());
    }
}
