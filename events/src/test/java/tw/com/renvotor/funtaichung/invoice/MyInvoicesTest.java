/*
 * One test follows a member from the signed-in main screen through the scan tab's record button
 * into the invoice record screen, then opens the bind, lottery-number, donated-list and
 * donated-detail screens from there and checks each. Two helpers read what is on screen: shown
 * returns one text per laid-out row of a RecyclerView, and says searches a view tree for visible
 * text. Results arrive some time after the clicks that ask for them, so the test polls with
 * waitUntil or settle before it asserts. Each screen is reached with follow on the screen that
 * started it, so the order of the steps matters.
 */
package tw.com.renvotor.funtaichung.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.EventsTestSupport;
import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.invoice.BindCloudInvoiceActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvoiceDonateDetailActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvoiceDonateListActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvoiceRecordActivity;
import tw.com.renvotor.funtaichung.activity.invoice.ReceiptLotteryListActivity2;

/**
 * Job: "my invoices" from the scan screen: a member with no invoices sees 0 registered and 0
 * numbers; binding a phone-barcode carrier there fetches the carrier's invoices of the event
 * period from the e-invoice platform and registers them (a seller outside the city is left out),
 * and the binding's invitation goes with its button; the lottery numbers they earn are listed, and
 * the donated block lists the carrier's invoice that was donated, with its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInvoicesTest {

    /**
     * Returns the text of the textId view in each row, in adapter order; a position with no bound
     * view holder is skipped, so the result can be shorter than the item count.
     */
    private static List<String> shown(RecyclerView list, int textId) {
        // findViewHolderForAdapterPosition finds only rows that have been laid out, so the list is
        // laid out before reading it.
        InvoiceTestSupport.layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A null holder means the row is not bound, for example because it lies outside the
            // visible area; the row is left out instead of failing.
            if (row != null) {
                out.add(InvoiceTestSupport.text(row.itemView, textId));
            }
        }
        return out;
    }

    /** Whether a shown view under root says text. */
    private static boolean says(View root, String text) {
        // isShown requires the view and all its ancestors to be visible and attached, so hidden
        // text never matches; contains makes this a substring match.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        // Depth-first over the children, stopping at the first match; a view that is neither a
        // TextView nor a ViewGroup, or an empty group, gives false.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (says(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void boundCarrierInvoicesAreFetchedAndRegistered() throws Exception {
        InvoiceTestSupport.backCamera();
        MainActivity2 main = InvoiceTestSupport.signedIn("A2024", "U0002");
        Fragment tab = InvoiceTestSupport.openTab(main, R.drawable.ic_register_receipt);
        // The record button sits on the scan child fragment's view, not on the tab's own view.
        EventsTestSupport.click(InvoiceTestSupport.<Fragment>child(tab, "scan").getView(), R.id.ivInvRecord);
        InvoiceRecordActivity mine = EventsTestSupport.follow(main, InvoiceRecordActivity.class);
        RecyclerView list = mine.findViewById(R.id.rvInvRecord);
        // Lets the record screen's first load run, so the counters read next are the values it
        // leaves.
        EventsTestSupport.settle();
        assertEquals("0", InvoiceTestSupport.text(mine.getWindow().getDecorView(), R.id.tvTotal));
        assertEquals("0", InvoiceTestSupport.text(mine.getWindow().getDecorView(), R.id.tvTicketCount));

        EventsTestSupport.click(mine, R.id.btnBind);
        BindCloudInvoiceActivity bind = EventsTestSupport.follow(mine, BindCloudInvoiceActivity.class);
        EventsTestSupport.type(bind, R.id.edtPhone, "0933000222");
        EventsTestSupport.type(bind, R.id.edtPassword, "pass5678");
        EventsTestSupport.click(bind, R.id.btnBind);
        // The bind screen closes itself after binding, so its finishing marks the end of the bind
        // step.
        EventsTestSupport.waitUntil(bind::isFinishing);

        // The same list object from the record screen is polled, so the invoices must appear there
        // after binding without reopening the screen.
        EventsTestSupport.waitUntil(() -> shown(list, R.id.tvInvNum).size() == 3);
        assertEquals(List.of("XY24242424", "TU34343434", "RS12121212"), shown(list, R.id.tvInvNum));
        assertEquals("1560", InvoiceTestSupport.text(mine.getWindow().getDecorView(), R.id.tvTotal));
        assertEquals("3", InvoiceTestSupport.text(mine.getWindow().getDecorView(), R.id.tvTicketCount));
        // Bound: the invitation to bind is gone with its button.
        assertFalse(says(mine.getWindow().getDecorView(), "Link your phone barcode"));

        EventsTestSupport.click(mine, R.id.clRaffleTicket);
        ReceiptLotteryListActivity2 numbers = EventsTestSupport.follow(mine, ReceiptLotteryListActivity2.class);
        RecyclerView numberList = numbers.findViewById(R.id.recyclerView);
        // The adapter may still be null before the numbers load, so it is checked before its
        // count.
        EventsTestSupport.waitUntil(() -> numberList.getAdapter() != null && numberList.getAdapter().getItemCount() == 3);

        // The carrier's donated invoice, with the unit's love code.
        EventsTestSupport.click(mine, R.id.clDonateInvoice);
        InvoiceDonateListActivity donatedList = EventsTestSupport.follow(mine, InvoiceDonateListActivity.class);
        RecyclerView donated = donatedList.findViewById(R.id.rvContactRecord);
        EventsTestSupport.waitUntil(() -> shown(donated, R.id.tvInvNum).size() == 1);
        assertEquals("XY24242424", shown(donated, R.id.tvInvNum).get(0));
        // The list row and the detail screen label the same code differently, so each is checked
        // in its own format.
        assertEquals("Donation code: 8585", shown(donated, R.id.tvCloud).get(0));
        InvoiceTestSupport.tapRow(donated, 0);
        InvoiceDonateDetailActivity detail = EventsTestSupport.follow(donatedList, InvoiceDonateDetailActivity.class);
        assertEquals("捐贈單位:8585", InvoiceTestSupport.text(detail.getWindow().getDecorView(), R.id.tvDonate));
        // The label comes from the string resource, so this check follows that resource's text.
        assertEquals(detail.getString(R.string.string_invoice_e_number) + ": XY24242424", InvoiceTestSupport.text(detail.getWindow().getDecorView(), R.id.tvInvoiceNo));
    }
}
