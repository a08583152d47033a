package tw.com.renvotor.funtaichung.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.com.renvotor.funtaichung.EventsTestSupport;
import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.InvoiceManager;

/**
 * Job: manual entry of an e-invoice (checked against the e-invoice platform) and of a paper
 * invoice (seller location check, then written), each confirmed in the invoice-detail dialog;
 * the random-code help; then the refusals: a wrong random code (the platform knows no such
 * invoice), a paper invoice whose seller is outside the city (the location check), a paper
 * invoice number with an extra digit (the form itself).
 */
@RunWith(RobolectricTestRunner.class)
public class ManualInvoiceTest {

    private MainActivity2 main;
    private Fragment tab;
    private View form;

    /** Signs in, opens the registration tab and switches it to manual entry. */
    private void openManualEntry() throws Exception {
        main = InvoiceTestSupport.signedIn("A2024");
        tab = InvoiceTestSupport.openTab(main, R.drawable.ic_register_receipt);
        EventsTestSupport.click(tab.getView(), R.id.tvMenu);
        InvoiceTestSupport.idle();
        form = InvoiceTestSupport.<Fragment>child(tab, "manual").getView();
    }

    private void enterEInvoice(String head, String body, String random, String total, int day) {
        EventsTestSupport.type(form, R.id.edtENumHead, head);
        EventsTestSupport.type(form, R.id.edtENumBody, body);
        EventsTestSupport.type(form, R.id.edtERandomNum, random);
        EventsTestSupport.type(form, R.id.edtETotal, total);
        InvoiceTestSupport.pickDate(form.findViewById(R.id.edtEDate), 2024, 8, day);
        EventsTestSupport.click(form, R.id.btnSubmit);
        InvoiceTestSupport.confirmInvoice(main);
    }

    private void enterPaperInvoice(String head, String body, String sellerBan, String total) {
        EventsTestSupport.click(form, R.id.tvTabH);
        InvoiceTestSupport.idle();
        EventsTestSupport.type(form, R.id.edtHNumHead, head);
        EventsTestSupport.type(form, R.id.edtHNumBody, body);
        EventsTestSupport.type(form, R.id.edtHSellerBan, sellerBan);
        EventsTestSupport.type(form, R.id.edtHTotal, total);
        InvoiceTestSupport.pickDate(form.findViewById(R.id.edtHDate), 2024, 9, 3);
        EventsTestSupport.click(form, R.id.btnSubmit);
        InvoiceTestSupport.confirmInvoice(main);
    }

    @Test
    public void typedInvoicesAreRegistered() throws Exception {
        openManualEntry();
        enterEInvoice("LM", "77778888", "2468", "150", 20);
        InvoiceTestSupport.waitForToast(InvoiceManager.Result.OK.getMessage());
        // The form is emptied after a write.
        assertEquals("", InvoiceTestSupport.text(form, R.id.edtENumBody));

        enterPaperInvoice("QR", "20240903", "13572468", "320");
        InvoiceTestSupport.waitForToast(main.getString(R.string.message_cloud_login_success));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void randomCodeHelpShowsWhereTheCodeIs() throws Exception {
        openManualEntry();
        EventsTestSupport.click(form, R.id.tvRandomNumHelp);
        // Shown by the entry form in the tab's own fragment manager.
        DialogFragment help = InvoiceTestSupport.child(tab, "InvoiceRandomNumHelpDialogFragment");
        ViewPager pages = help.getDialog().findViewById(R.id.vp);
        TabLayout dots = help.getDialog().findViewById(R.id.tl);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(3, dots.getTabCount());
        // Page 1's sentence is not shown on page 0.
        assertEquals(View.GONE, help.getDialog().findViewById(R.id.tvText).getVisibility());

        // The chosen dot shows on the ground drawn under it, apart from the others.
        View window = help.getDialog().getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(drawn));
        View chosen = dots.getTabAt(dots.getSelectedTabPosition()).getCustomView();
        View other = dots.getTabAt((dots.getSelectedTabPosition() + 1) % 3).getCustomView();
        int[] at = new int[2];
        chosen.getLocationInWindow(at);
        int dot = drawn.getPixel(at[0] + chosen.getWidth() / 2, at[1] + chosen.getHeight() / 2);
        assertNotEquals(drawn.getPixel(at[0] - 2, at[1] + chosen.getHeight() / 2), dot);
        other.getLocationInWindow(at);
        assertNotEquals(drawn.getPixel(at[0] + other.getWidth() / 2, at[1] + other.getHeight() / 2), dot);

        // Each page's picture fills its page.
        View picture = pages.getChildAt(0).findViewById(R.id.iv);
        assertTrue(picture.getWidth() * 10 >= pages.getWidth() * 8 && picture.getHeight() * 10 >= pages.getHeight() * 8);
    }

    @Test
    public void wrongRandomCodeIsRefused() throws Exception {
        openManualEntry();
        enterEInvoice("LM", "77778888", "1111", "150", 20);
        InvoiceTestSupport.waitForToast(InvoiceManager.Result.E7.getMessage());
    }

    @Test
    public void sellerOutsideTheCityIsRefused() throws Exception {
        openManualEntry();
        enterPaperInvoice("ST", "11223344", "11223344", "200");
        InvoiceTestSupport.waitForToast(main.getString(R.string.message_address_not_taichung));
    }

    @Test
    public void paperInvoiceNumberWithAnExtraDigitIsRefused() throws Exception {
        openManualEntry();
        EventsTestSupport.click(form, R.id.tvTabH);
        InvoiceTestSupport.idle();
        EventsTestSupport.type(form, R.id.edtHNumHead, "UV");
        EventsTestSupport.type(form, R.id.edtHNumBody, "123456789");
        EventsTestSupport.type(form, R.id.edtHSellerBan, "13572468");
        EventsTestSupport.type(form, R.id.edtHTotal, "120");
        InvoiceTestSupport.pickDate(form.findViewById(R.id.edtHDate), 2024, 9, 3);
        EventsTestSupport.click(form, R.id.btnSubmit);
        InvoiceTestSupport.idle();
        // Refused on the form: nothing to confirm, nothing sent.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("InvoiceDetailDialogFragment"));
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(refusal.isShowing());
        assertEquals(main.getString(R.string.message_invoice_wrong), String.valueOf(shadowOf(refusal).getMessage()));
    }
}
