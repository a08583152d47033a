package tw.com.renvotor.funtaichung.invoice;

import static org.junit.Assert.assertEquals;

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
import tw.com.renvotor.funtaichung.activity.invoice.InvoiceRecordActivity;
import tw.com.renvotor.funtaichung.activity.invoice.ReceiptLotteryListActivity2;

/**
 * Job: "my invoices" from the scan screen: binding a phone-barcode carrier there fetches the
 * carrier's invoices of the event period from the e-invoice platform and registers them (a
 * seller outside the city is left out); the lottery numbers they earn are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInvoicesTest {

    private static List<String> shown(RecyclerView list, int textId) {
        InvoiceTestSupport.layOut(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                out.add(InvoiceTestSupport.text(row.itemView, textId));
            }
        }
        return out;
    }

    @Test
    public void boundCarrierInvoicesAreFetchedAndRegistered() throws Exception {
        InvoiceTestSupport.backCamera();
        MainActivity2 main = InvoiceTestSupport.signedIn("A2024", "U0002");
        Fragment tab = InvoiceTestSupport.openTab(main, R.drawable.ic_register_receipt);
        EventsTestSupport.click(InvoiceTestSupport.<Fragment>child(tab, "scan").getView(), R.id.ivInvRecord);
        InvoiceRecordActivity mine = EventsTestSupport.follow(main, InvoiceRecordActivity.class);
        RecyclerView list = mine.findViewById(R.id.rvInvRecord);

        EventsTestSupport.click(mine, R.id.btnBind);
        BindCloudInvoiceActivity bind = EventsTestSupport.follow(mine, BindCloudInvoiceActivity.class);
        EventsTestSupport.type(bind, R.id.edtPhone, "0933000222");
        EventsTestSupport.type(bind, R.id.edtPassword, "pass5678");
        EventsTestSupport.click(bind, R.id.btnBind);
        EventsTestSupport.waitUntil(bind::isFinishing);

        EventsTestSupport.waitUntil(() -> shown(list, R.id.tvInvNum).size() == 2);
        assertEquals(List.of("TU34343434", "RS12121212"), shown(list, R.id.tvInvNum));
        assertEquals("1260", InvoiceTestSupport.text(mine.getWindow().getDecorView(), R.id.tvTotal));
        assertEquals("2", InvoiceTestSupport.text(mine.getWindow().getDecorView(), R.id.tvTicketCount));

        EventsTestSupport.click(mine, R.id.clRaffleTicket);
        ReceiptLotteryListActivity2 numbers = EventsTestSupport.follow(mine, ReceiptLotteryListActivity2.class);
        RecyclerView numberList = numbers.findViewById(R.id.recyclerView);
        EventsTestSupport.waitUntil(() -> numberList.getAdapter() != null && numberList.getAdapter().getItemCount() == 2);
    }
}
