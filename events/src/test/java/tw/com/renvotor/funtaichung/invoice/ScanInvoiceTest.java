/*
 * Tests drive the invoice-registration tab's scanner by feeding it code strings through
 * InvoiceTestSupport.show. Every test starts with openScanner, which signs in, opens the tab,
 * starts the camera preview by hand and keeps the main screen in a field. Each outcome is then
 * read from what the app leaves behind: a toast, the next started activity, the shop screen that
 * opens, or the latest dialog. storeCode builds the "PR_" form of a store code, and shownText with
 * collect gathers all of a dialog's texts. The shop-screen tests go on to pick a date, type a
 * total, press OK and confirm.
 */
package tw.com.renvotor.funtaichung.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import tw.com.renvotor.funtaichung.EventsTestSupport;
import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.invoice.ShopInvoiceActivity;
import tw.com.renvotor.funtaichung.api.InvoiceManager;

/**
 * Job: the invoice-registration tab scans QR codes: the camera's frames go through the barcode
 * detector and the trackers; an e-invoice code goes through InvoiceManager's write pipeline
 * (e-invoice platform, seller location check, write), a store's "PR_" code opens the store's
 * paper-invoice registration. Then the refusals: an invoice dated outside the event, codes that
 * are neither.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanInvoiceTest {

    /** QR of the e-invoice AB12345678 (2024/08/15, random code 1234, total 620) of seller 24681357. */
    static final String QR_AB = "AB12345678" + "1130815" + "1234" + "00000244" + "0000026C" + "00000000" + "24681357"
            + "QUJDREVGR0hJSktMTU5PUFFS==" + ":**********:1:1:1:Bento:4:155";
    /** QR of JK55556666, dated 2023/12/01, before the event. */
    static final String QR_JK = "JK55556666" + "1121201" + "7890" + "0000011D" + "0000012C" + "00000000" + "24681357"
            + "QUJDREVGR0hJSktMTU5PUFFS==" + ":**********:1:1:1:Bento:2:150";

    /**
     * Set by openScanner, so a test must call it before using this field.
     */
    private MainActivity2 main;

    /** Signs in, opens the registration tab and lets its camera preview start. */
    private Fragment openScanner() throws Exception {
        InvoiceTestSupport.backCamera();
        main = InvoiceTestSupport.signedIn("A2024");
        Fragment tab = InvoiceTestSupport.openTab(main, R.drawable.ic_register_receipt);
        Fragment scan = InvoiceTestSupport.child(tab, "scan");
        // The preview SurfaceView is the first child of the cameraPreView container.
        SurfaceView surface = (SurfaceView) ((ViewGroup) main.findViewById(R.id.cameraPreView)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
        // The surface under the test runner is never created by itself, so each registered
        // callback is told surfaceCreated by hand; without this, no camera is opened and the next
        // assert fails.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertNotNull(InvoiceTestSupport.openedCamera(scan));
        return scan;
    }

    private static String storeCode(String fields) {
        // The fields are encoded as UTF-8 so the shop's Chinese name survives; NO_WRAP keeps the
        // Base64 text free of line breaks, so the code is one unbroken string.
        return "PR_" + Base64.encodeToString(fields.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void scannedInvoiceIsRegistered() throws Exception {
        Fragment scan = openScanner();
        InvoiceTestSupport.show(scan, QR_AB);
        // Waits for the toast carrying the OK result's message from InvoiceManager.
        InvoiceTestSupport.waitForToast(InvoiceManager.Result.OK.getMessage());
        // A special store shows its name and its message.
        assertEquals("中區好食堂", InvoiceTestSupport.text(scan.getView(), R.id.tvSlogan));
        assertTrue(InvoiceTestSupport.text(scan.getView(), R.id.tvHint).contains("感謝"));
        // the gift boxes, which nothing fills, are not shown
        for (int box : new int[]{R.id.ivGiftBox01, R.id.ivGiftBox02, R.id.ivGiftBox03, R.id.ivGiftBox04, R.id.ivGiftBox05}) {
            // isShown is false when the box or any ancestor is hidden.
            assertFalse(scan.getView().findViewById(box).isShown());
        }
    }

    @Test
    public void storeCodeOpensItsPaperInvoiceRegistration() throws Exception {
        Fragment scan = openScanner();
        // The third pipe-separated field is the one the shop screen shows as its name.
        InvoiceTestSupport.show(scan, storeCode("A2024|T001|第一家麵店"));
        ShopInvoiceActivity shop = EventsTestSupport.follow(main, ShopInvoiceActivity.class);
        assertEquals("第一家麵店", InvoiceTestSupport.text(shop.getWindow().getDecorView(), R.id.tvShopName));

        InvoiceTestSupport.pickDate(shop.findViewById(R.id.tvDate), 2024, 9, 10);
        EventsTestSupport.type(shop.getWindow().getDecorView(), R.id.edtTotal, "800");
        EventsTestSupport.click(shop, R.id.btnOk);
        InvoiceTestSupport.confirmInvoice(shop);
        InvoiceTestSupport.waitForToast(shop.getString(R.string.message_cloud_login_success));
        assertTrue(shop.isFinishing());
    }

    @Test
    public void storeReceiptConfirmAfterTurningThePhoneDoesNotCrash() throws Exception {
        Fragment scan = openScanner();
        InvoiceTestSupport.show(scan, storeCode("A2024|T001|第一家麵店"));
        Intent[] opened = new Intent[1];
        // The started intent is captured instead of following the screen, so the test can build
        // that screen with its own controller, which recreate needs; the one-element array lets
        // the lambda hand the intent out.
        EventsTestSupport.waitUntil(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null);
        // setup takes the screen through create, start and resume before it is used.
        ActivityController<ShopInvoiceActivity> shop = Robolectric.buildActivity(ShopInvoiceActivity.class, opened[0]).setup();
        InvoiceTestSupport.pickDate(shop.get().findViewById(R.id.tvDate), 2024, 9, 10);
        EventsTestSupport.type(shop.get().getWindow().getDecorView(), R.id.edtTotal, "800");
        EventsTestSupport.click(shop.get(), R.id.btnOk);
        // the phone is turned while the confirm dialog is up: the screen and the dialog are rebuilt
        shop.recreate();
        InvoiceTestSupport.confirmInvoice(shop.get());
        // After confirming on the rebuilt screen, the detail dialog fragment must be gone and the
        // screen still open.
        assertNull(shop.get().getSupportFragmentManager().findFragmentByTag("InvoiceDetailDialogFragment"));
        assertFalse(shop.get().isFinishing());
    }

    @Test
    public void storeCodeNotInBase64LeavesTheScannerWorking() throws Exception {
        Fragment scan = openScanner();
        // a store code that carries its fields as plain text is ignored
        InvoiceTestSupport.show(scan, "PR_A2024|T001|第一家麵店");
        EventsTestSupport.settle();
        // getNextStartedActivity removes what it returns; null means the plain-text code started
        // nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // and the next code is still read
        InvoiceTestSupport.show(scan, storeCode("A2024|T001|第一家麵店"));
        ShopInvoiceActivity shop = EventsTestSupport.follow(main, ShopInvoiceActivity.class);
        assertEquals("第一家麵店", InvoiceTestSupport.text(shop.getWindow().getDecorView(), R.id.tvShopName));
    }

    @Test
    public void storeReceiptOutsideTheEventIsRefused() throws Exception {
        Fragment scan = openScanner();
        InvoiceTestSupport.show(scan, storeCode("A2024|T001|第一家麵店"));
        ShopInvoiceActivity shop = EventsTestSupport.follow(main, ShopInvoiceActivity.class);
        // Same flow as the accepted case, but with a date that the test expects to be refused.
        InvoiceTestSupport.pickDate(shop.findViewById(R.id.tvDate), 2023, 12, 24);
        EventsTestSupport.type(shop.getWindow().getDecorView(), R.id.edtTotal, "800");
        EventsTestSupport.click(shop, R.id.btnOk);
        InvoiceTestSupport.confirmInvoice(shop);
        // until the answer lands, the newest dialog may be the scanner's Play services notice
        EventsTestSupport.waitUntil(() -> "不在活動期間內發票".equals(EventsTestSupport.dialogMessage()));
    }

    @Test
    public void invoiceOutsideTheEventIsRefused() throws Exception {
        Fragment scan = openScanner();
        InvoiceTestSupport.show(scan, QR_JK);
        // The conditions run in order, so getWindow is reached only for a showing dialog;
        // requiring the invoice number makes sure this is the refusal for this code, not an
        // earlier dialog.
        EventsTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && InvoiceTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class) != null
                && String.valueOf(shownText(ShadowDialog.getLatestDialog())).contains("JK55556666"));
        assertTrue(shownText(ShadowDialog.getLatestDialog()).contains("日期未符合購物節活動期間"));
    }

    /**
     * Joins every TextView's text in the dialog's decor view, one per line, visible or not.
     */
    private static String shownText(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect((ViewGroup) dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    /**
     * Depth-first: a TextView's text is appended, a ViewGroup is searched, and any other view is
     * skipped.
     */
    private static void collect(ViewGroup group, StringBuilder all) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                all.append(((TextView) group.getChildAt(i)).getText()).append('\n');
            } else if (group.getChildAt(i) instanceof ViewGroup) {
                collect((ViewGroup) group.getChildAt(i), all);
            }
        }
    }

    @Test
    public void codesThatAreNeitherAreIgnored() throws Exception {
        Fragment scan = openScanner();
        // A store code with only two fields, and a web link, are each neither an invoice nor a
        // full store code.
        InvoiceTestSupport.show(scan, storeCode("A2024|T001"));
        InvoiceTestSupport.show(scan, "https://example.org/not-an-invoice");
        EventsTestSupport.settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // No toast and no started activity mean both codes were dropped without any message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
