package tw.com.renvotor.funtaichung.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tw.com.renvotor.funtaichung.EventsTestSupport;
import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.contactus.ContactUsActivity;
import tw.com.renvotor.funtaichung.activity.invoice.BindCloudInvoiceActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvalidInvoiceActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvoiceRecordDetailActivity;

/**
 * Job: the invoice-records tab: the recommend-binding notice leads to binding a phone-barcode
 * carrier (checked by the e-invoice platform), the carrier's invoices are brought in from the
 * platform, an invoice is opened (its contact link leads to the contact form) and voided with a
 * reason, and shows among the voided invoices with its detail; the refresh confirms.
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

        // Open one and void it.
        InvoiceTestSupport.tapRow(list, indexOf(list, "CD87654321"));
        InvoiceRecordDetailActivity detail = EventsTestSupport.follow(main, InvoiceRecordDetailActivity.class);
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

        // Refreshing the verification and cloud data says so.
        EventsTestSupport.click(records.getView(), R.id.tvMenu);
        InvoiceTestSupport.dialog(main, "UpdateVerifyandCloudDialogFragment");
    }
}
