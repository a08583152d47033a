package tw.com.renvotor.funtaichung.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tw.com.renvotor.funtaichung.EventsTestSupport;
import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.contactus.ContactUsActivity;
import tw.com.renvotor.funtaichung.activity.invoice.BindCloudInvoiceActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvalidInvoiceActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvoiceRecordActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvoiceRecordDetailActivity;

/**
 * Job: the invoice-records tab: the recommend-binding notice leads to binding a phone-barcode
 * carrier (checked by the e-invoice platform), the carrier's invoices are brought in from the
 * platform, an invoice is opened (its contact link leads to the contact form) and voided with a
 * reason, and shows among the voided invoices with its detail; the refresh confirms. The records
 * come ten to a page: the paging bar shows only when there is more than one.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceRecordsTest {

    /** The row showing this invoice number, or -1. */
    private static int indexOf(RecyclerView list, String number) {
        InvoiceTestSupport.layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && number.equals(InvoiceTestSupport.text(row.itemView, R.id.tvInvNum))) {
                return i;
            }
        }
        return -1;
    }

    /** Sends a JSON body to the stand-in server, as the app's bean requests do, and returns Datas. */
    private static com.google.gson.JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(EventsTestSupport.server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            com.google.gson.JsonElement datas = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("Datas");
            return datas.isJsonObject() ? datas.getAsJsonObject() : null;
        }
    }

    @Test
    public void carrierInvoicesAreBroughtInAndOneIsVoided() throws Exception {
        MainActivity2 main = InvoiceTestSupport.signedIn("A2024");
        Fragment records = InvoiceTestSupport.openTab(main, R.drawable.ic_list_center);

        // Not bound yet: the notice recommends binding; the member goes on to bind.
        DialogFragment notice = InvoiceTestSupport.dialog(main, "RecommendCloudDialogFragment");
        EventsTestSupport.click(notice.getDialog().getWindow().getDecorView(), R.id.btnOk);
        InvoiceTestSupport.idle();
        BindCloudInvoiceActivity bind = EventsTestSupport.follow(main, BindCloudInvoiceActivity.class);
        EventsTestSupport.type(bind.getWindow().getDecorView(), R.id.edtPhone, "0912000111");
        EventsTestSupport.type(bind.getWindow().getDecorView(), R.id.edtPassword, "pass1234");
        EventsTestSupport.click(bind, R.id.btnBind);
        EventsTestSupport.waitUntil(bind::isFinishing);
        EventsTestSupport.waitUntil(() -> InvoiceTestSupport.text(records.getView(), R.id.tvCloudAccount).endsWith(":/ABC1234"));

        // The carrier's invoices of the event period come in from the platform.
        EventsTestSupport.click(records.getView(), R.id.btnBind2);
        DialogFragment done = InvoiceTestSupport.dialog(main, "MessageDialogFragment");
        EventsTestSupport.settle();
        assertTrue(InvoiceTestSupport.text(done.getDialog().getWindow().getDecorView(), R.id.tvContent).contains("已歸戶2張"));
        done.dismiss();
        RecyclerView list = records.getView().findViewById(R.id.rvInvRecord);
        EventsTestSupport.waitUntil(() -> indexOf(list, "CD87654321") >= 0 && indexOf(list, "EF11112222") >= 0);
        // One page: no paging bar.
        assertFalse(records.getView().findViewById(R.id.pageNumText).isShown());
        assertFalse(records.getView().findViewById(R.id.pageDown).isShown());

        // Open one and void it.
        InvoiceTestSupport.tapRow(list, indexOf(list, "CD87654321"));
        InvoiceRecordDetailActivity detail = EventsTestSupport.follow(main, InvoiceRecordDetailActivity.class);
        // Its seller is no event store: no store row.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tvPlace).getVisibility());
        // A question about it goes to the contact form.
        EventsTestSupport.click(detail, R.id.tvContact);
        assertEquals(ContactUsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        EventsTestSupport.click(detail, R.id.ivInvoiceDelete);
        InvoiceTestSupport.idle();
        DialogFragment delete = InvoiceTestSupport.dialog(detail, "invoiceDeleteDialogFragment");
        EventsTestSupport.click(delete.getDialog().getWindow().getDecorView(), R.id.tvInvoiceSelect);
        EventsTestSupport.pick(detail, "發票已退貨");
        EventsTestSupport.settle();
        assertEquals("發票已退貨", InvoiceTestSupport.text(delete.getDialog().getWindow().getDecorView(), R.id.tvInvoiceSelect));
        EventsTestSupport.click(delete.getDialog().getWindow().getDecorView(), R.id.btnSubmit);
        InvoiceTestSupport.idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) warning).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        InvoiceTestSupport.waitForToast("發票作廢成功");
        assertTrue(detail.isFinishing());
        EventsTestSupport.waitUntil(() -> indexOf(list, "CD87654321") < 0);

        // The voided block counts it.
        View voidedBlock = records.getView().findViewById(R.id.clCancelInvoice);
        EventsTestSupport.waitUntil(() -> "1".equals(InvoiceTestSupport.text(voidedBlock, R.id.tvCancelInvoiceCount)));

        // It is among the voided invoices, with its reason.
        EventsTestSupport.click(records.getView(), R.id.clCancelInvoice);
        InvoiceTestSupport.idle();
        InvalidInvoiceActivity voided = EventsTestSupport.follow(main, InvalidInvoiceActivity.class);
        RecyclerView voidedList = voided.findViewById(R.id.rvInvoice);
        EventsTestSupport.waitUntil(() -> indexOf(voidedList, "CD87654321") >= 0);
        InvoiceTestSupport.tapRow(voidedList, indexOf(voidedList, "CD87654321"));
        DialogFragment voidedDetail = InvoiceTestSupport.dialog(voided, "invalidInvoiceDetailDialogFragment");
        EventsTestSupport.settle();
        assertEquals("發票已退貨", InvoiceTestSupport.text(voidedDetail.getDialog().getWindow().getDecorView(), R.id.tvInvoiceReason));
        EventsTestSupport.click(voidedDetail.getDialog().getWindow().getDecorView(), R.id.btnCancel);
        EventsTestSupport.waitUntil(() -> voided.getSupportFragmentManager().findFragmentByTag("invalidInvoiceDetailDialogFragment") == null);

        // Refreshing the verification and cloud data says so.
        EventsTestSupport.click(records.getView(), R.id.tvMenu);
        InvoiceTestSupport.dialog(main, "UpdateVerifyandCloudDialogFragment");
    }

    @Test
    public void twelveInvoicesComeOnTwoPages() throws Exception {
        // A new member (first sign-in with a third-party account) with twelve paper invoices.
        String userID = post("/AppApi/ThirdLogin", "{\"LoginType\":\"google\",\"AccessToken\":\"g-pages-" + System.nanoTime()
                + "\",\"Email\":\"pages@example.com\",\"UserName\":\"頁次\"}").get("UserID").getAsString();
        for (int i = 0; i < 12; i++) {
            post("/AppApi/ACTReceiptHWrite", "{\"ActivityID\":\"A2024\",\"UserID\":\"" + userID + "\",\"ReceiptNumber\":\"PG"
                    + (10000000 + i) + "\",\"ReceiptDate\":\"2024/09/01\",\"Total\":\"10\"}");
        }
        MainActivity2 main = InvoiceTestSupport.signedIn("A2024", userID);
        Fragment records = InvoiceTestSupport.openTab(main, R.drawable.ic_list_center);
        RecyclerView list = records.getView().findViewById(R.id.rvInvRecord);
        EventsTestSupport.waitUntil(() -> records.getView().findViewById(R.id.LLpage).isShown());
        assertEquals("第1頁，共2頁", InvoiceTestSupport.text(records.getView(), R.id.pageNumText));
        assertTrue(records.getView().findViewById(R.id.pageDown).isShown());
        assertEquals(10, list.getAdapter().getItemCount());

        EventsTestSupport.click(records.getView(), R.id.pageDown);
        EventsTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("第2頁，共2頁", InvoiceTestSupport.text(records.getView(), R.id.pageNumText));
        assertTrue(indexOf(list, "PG10000000") >= 0);

        // the scan page's records screen asks for the list without a page, and lists all twelve
        InvoiceTestSupport.backCamera();
        Fragment tab = InvoiceTestSupport.openTab(main, R.drawable.ic_register_receipt);
        EventsTestSupport.click(InvoiceTestSupport.<Fragment>child(tab, "scan").getView(), R.id.ivInvRecord);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InvoiceRecordActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<InvoiceRecordActivity> mine = Robolectric.buildActivity(InvoiceRecordActivity.class, opened).setup();
        RecyclerView all = mine.get().findViewById(R.id.rvInvRecord);
        try {
            EventsTestSupport.waitUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() > 0);
            assertEquals(12, all.getAdapter().getItemCount());
            // this screen never binds the cloud invoices button: it is not shown
            assertFalse(mine.get().findViewById(R.id.btnBind2).isShown());
        } finally {
            // closed, so it leaves the event bus before the next test binds a carrier
            mine.pause().stop().destroy();
        }
    }
}
