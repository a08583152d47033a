package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.ProgressDialog;

import com.dorbeza.tcpassapp.tw.ui.base.CustomActivActivity;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiClient;
import app.common.util.AppUtils;
import app.data.ApiResponse2;

import app.invoice.InvoiceBlackListFragment;
import app.invoice.InvoiceConfirmDialog;
import app.invoice.InvoiceManualFragment;
import app.invoice.InvoiceScanFragment;
import app.data.RawJsonRecord;
import app.invoice2.BindCloudFragment;
import app.invoice2.CancelInvoiceDialog;
import app.invoice2.CancelledInvoiceListFragment;
import app.invoice2.InvoiceDetailFragment2;
import app.invoice2.InvoiceDetailFragment3;
import app.invoice2.InvoiceLotteryFragment;
import app.widget.PickerDialog;
import android.widget.TextView;
import app.ui.WebDialog;

/** The campaign's invoice jobs: its invoice hub, the scan tab's privacy consent, invoices typed, listed, cancelled. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceCampaignTest extends EServiceTestBase {

    /** The campaign's invoice hub, as its menu item (code RECEIPTSCAN) opens it. */
    private static InvoiceBlackListFragment openHub(CustomActivActivity act) throws Exception {
        HomesJobsTest.waitTop(act, app.home.HomeFragment.class);
        act.replaceFragmentByName(InvoiceBlackListFragment.class.getName());
        InvoiceBlackListFragment hub = HomesJobsTest.waitTop(act, InvoiceBlackListFragment.class);
        runUntil(() -> hub.scanFragment != null);
        return hub;
    }

    private static Dialog latestDialog(Class<?> type) throws InterruptedException {
        runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        assertTrue("shows " + type.getSimpleName() + ", not " + ShadowDialog.getLatestDialog(),
                type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /** Picks today in the date button's picker. */
    private static void pickToday(CustomSelDateBtn button) throws InterruptedException {
        tap(button.dateLayout);
        DatePickerDialog picker = (DatePickerDialog) latestDialog(DatePickerDialog.class);
        LocalDate day = LocalDate.now();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The campaign's invoices of the member, as its list pages them. */
    static JSONObject campaignList(android.app.Activity act, String path) throws Exception {
        AtomicReference<ApiResponse2> list = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(act, path, new JSONObject().put("target", "A2026WINTER")
                .put("memberUuid", "m-0001").put("startRowNo", "1").put("returnRow", "30").put("type", "0"), false), list::set);
        return list.get().body;
    }

    /** Saves a paper invoice to the campaign as its manual tab sends it. */
    static void saveToCampaign(android.app.Activity act, String no, int amount) throws Exception {
        JSONObject body = new JSONObject().put("target", "A2026WINTER").put("memberUuid", "m-0001")
                .put("invoiceDate", LocalDate.now().toString()).put("invoiceNo", no).put("sellerBan", "13572468")
                .put("InvoiceAmt", String.valueOf(amount)).put("plateform", "APP");
        AtomicReference<ApiResponse2> answer = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(act, "RECEIPT/addActivTraditionInvByHand", body, false), answer::set);
        assertTrue(answer.get().isSuccess());
    }

    /** The campaign's invoice-lottery page, as its menu item (code 5) opens it, with its list loaded. */
    private static InvoiceLotteryFragment openLotteryPage(CustomActivActivity act) throws Exception {
        HomesJobsTest.waitTop(act, app.home.HomeFragment.class);
        act.replaceFragmentByName(InvoiceLotteryFragment.class.getName());
        InvoiceLotteryFragment page = HomesJobsTest.waitTop(act, InvoiceLotteryFragment.class);
        runUntil(() -> page.invoiceList != null && page.dialogTasks == 0 && page.backgroundTasks == 0);
        return page;
    }

    @Test
    public void campaignInvoicesDetailAndCancel() throws Exception {
        CustomActivActivity act = HomesCampaignTest.openCampaign("A2026WINTER");
        saveToCampaign(act, "CL10203040", 520);
        InvoiceLotteryFragment page = openLotteryPage(act);
        assertEquals("1", page.countText.getText().toString());
        assertEquals("1000", page.totalAmountText.getText().toString());
        assertEquals("CL10203040", ((RawJsonRecord) page.invoiceList.get(0)).getString("invoiceNo"));

        // A row opens the invoice's detail; its info icon, the cancel form.
        runUntil(() -> page.invoiceRecycler.findViewHolderForAdapterPosition(0) != null);
        page.invoiceRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(2131231564).performClick();
        InvoiceDetailFragment3 detail = HomesJobsTest.waitTop(act, InvoiceDetailFragment3.class);
        assertEquals("CL10203040", ((TextView) detail.requireView().findViewById(R.id.invoice_no_view)).getText().toString());
        detail.infoIcon.performClick();
        InvoiceDetailFragment2 cancel = HomesJobsTest.waitTop(act, InvoiceDetailFragment2.class);
        runUntil(() -> cancel.reasons != null);
        cancel.reasonButton.performClick();
        latestDialog(PickerDialog.class).findViewById(R.id.btnConfirm).performClick();
        assertEquals(0, cancel.reasonIndex);
        cancel.requireView().findViewById(R.id.btn_confirm).performClick();
        latestDialog(CancelInvoiceDialog.class).findViewById(R.id.txt_confirm).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Back on the lottery page: nothing saved is left, and the cancelled list holds it with its reason.
        InvoiceLotteryFragment back = HomesJobsTest.waitTop(act, InvoiceLotteryFragment.class);
        runUntil(() -> "0".equals(back.countText.getText().toString()));
        assertEquals("1", back.cancelledCountText.getText().toString());
        back.requireView().findViewById(2131231563).performClick();
        CancelledInvoiceListFragment cancelled = HomesJobsTest.waitTop(act, CancelledInvoiceListFragment.class);
        runUntil(() -> cancelled.invoices != null);
        RawJsonRecord row = (RawJsonRecord) cancelled.invoices.get(0);
        assertEquals("CL10203040", row.getString("invoiceNo"));
        assertEquals("發票資料錯誤", row.getString("cancelReasonName"));
    }

    @Test
    public void rejectedInvoiceIsEnteredAgainByHand() throws Exception {
        CustomActivActivity act = HomesCampaignTest.openCampaign("A2026WINTER");
        // Scanned with an amount other than the issued invoice's: saved, and rejected by the check.
        JSONObject scanned = new JSONObject().put("target", "A2026WINTER").put("memberUuid", "m-0001").put("plateform", "APP")
                .put("QRCode1", InvoiceJobsTest.qr("AP13572468", LocalDate.now(), "1234", 250, "24681357")).put("QRCode2", "**");
        saveToCampaign(act, "CL20000001", 100);
        saveToCampaign(act, "CL20000002", 200);
        ApiClient.send(AppUtils.createRequest(act, "RECEIPT/addActivElecInvoiceByScan", scanned, false), r -> assertTrue(r.isSuccess()));
        InvoiceLotteryFragment page = openLotteryPage(act);
        // The rejected invoice is the third row: the page scrolls down to it, and to the pager below the list.
        assertEquals("AP13572468", ((RawJsonRecord) page.invoiceList.get(2)).getString("invoiceNo"));
        runUntil(() -> page.invoiceRecycler.findViewHolderForAdapterPosition(2) != null);
        reach(page.pageInfoText);
        tap(page.invoiceRecycler.findViewHolderForAdapterPosition(2).itemView.findViewById(2131231564));
        InvoiceDetailFragment3 detail = HomesJobsTest.waitTop(act, InvoiceDetailFragment3.class);
        assertEquals(View.VISIBLE, detail.cancelButton.getVisibility());
        // "Cancel and enter again": the campaign's manual tab, filled from the invoice.
        detail.cancelButton.performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        InvoiceBlackListFragment hub = HomesJobsTest.waitTop(act, InvoiceBlackListFragment.class);
        runUntil(() -> hub.manualFragment != null && hub.manualFragment.isVisible()
                && "250".equals(hub.manualFragment.amountField.getText().toString()));
        InvoiceManualFragment form = hub.manualFragment;
        assertEquals("13572468", form.invoiceNumberField.getText().toString());
        type(form.manualNoField, "24681357");
        type(form.amountField, "300");
        tap(form.submitButton);
        tap(latestDialog(InvoiceConfirmDialog.class).findViewById(R.id.btn_ok_confirm));
        // The server cancelled the rejected one and saved the corrected one.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvoiceConfirmDialog
                && ((InvoiceConfirmDialog) ShadowDialog.getLatestDialog()).requestCode == 101);
        JSONObject saved = campaignList(act, "RECEIPT/getActivInvoiceList").getJSONArray("invoiceList").getJSONObject(2);
        assertEquals("13572468", saved.getString("invoiceNo").substring(2));
        assertEquals("300", saved.getString("InvoiceAmt"));
        assertEquals(1, campaignList(act, "RECEIPT/getActivCancelInvoiceList").getInt("invoiceTotalCount"));
    }

    @Test
    public void bindCloudCarrierInTheCampaign() throws Exception {
        CustomActivActivity act = HomesCampaignTest.openCampaign("A2026WINTER");
        InvoiceLotteryFragment page = openLotteryPage(act);
        // No carrier yet: the page (of a campaign with carrier invoices) offers the binding in a notice, and
        // shows "Return the prize money" below the list.
        assertEquals(page.getString(R.string.activ_inv_unbound), page.cardNoText.getText().toString());
        reach(page.redeemButton);
        tap(latestDialog(app.invoice2.NoticeDialog.class).findViewById(R.id.btn_confirm));
        BindCloudFragment bind = HomesJobsTest.waitTop(act, BindCloudFragment.class);
        assertEquals("0912345678", bind.usernameEdit.getText().toString());
        bind.passwordView.setText("wrong");
        bind.requireView().findViewById(R.id.btn_confirm).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        String message = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(message, message.contains("驗證碼") || message.contains("verify code"));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        bind.passwordView.setText("Cloud123");
        bind.requireView().findViewById(R.id.btn_confirm).performClick();
        // Bound: the page comes back with the carrier's number.
        runUntil(() -> act.navigator.top() instanceof InvoiceLotteryFragment && act.navigator.top() != page
                && ((InvoiceLotteryFragment) act.navigator.top()).cardNoText.getText().toString().contains("/AB12C3D"));
        InvoiceLotteryFragment bound = (InvoiceLotteryFragment) act.navigator.top();
        assertEquals(bound.getString(R.string.activ_inv_card_label) + "/AB12C3D", bound.cardNoText.getText().toString());
    }

    @Test
    public void carrierInvoicesAreFetchedThenKeptOrRemoved() throws Exception {
        InvoiceJobsTest.bindCarrierBeforeSignIn();
        CustomActivActivity act = HomesCampaignTest.openCampaign("A2026WINTER");
        InvoiceLotteryFragment page = openLotteryPage(act);
        // Never refreshed: the refresh fetches the carrier's invoices, and then waits five minutes.
        assertTrue(page.refreshButton.isEnabled());
        page.refreshButton.performClick();
        assertTrue(!page.refreshButton.isEnabled() && page.refreshHintText.getVisibility() == View.VISIBLE);
        runUntil(() -> page.dialogTasks == 0 && page.backgroundTasks == 0);
        page.tabLayout.getTabAt(1).select();
        runUntil(() -> page.dialogTasks == 0 && page.backgroundTasks == 0 && page.invoiceList.size() == 2);
        assertEquals(2, page.invoiceList.size());
        assertEquals("CL10000001", ((RawJsonRecord) page.invoiceList.get(0)).getString("invoiceNo"));
        // The first is kept (its seller's amount is checked first): it joins the saved invoices.
        carrierRowAction(page).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runUntil(() -> page.invoiceList.size() == 1 && page.dialogTasks == 0 && page.backgroundTasks == 0);
        JSONObject saved = campaignList(act, "RECEIPT/getActivInvoiceList");
        assertEquals("CL10000001", saved.getJSONArray("invoiceList").getJSONObject(0).getString("invoiceNo"));
        // The other is removed, after a second question.
        android.app.AlertDialog remove = carrierRowAction(page);
        remove.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != remove && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> page.invoiceList.isEmpty() && page.dialogTasks == 0 && page.backgroundTasks == 0);
        assertTrue(page.invoiceList.isEmpty());
        assertEquals(1, campaignList(act, "RECEIPT/getActivInvoiceList").getInt("invoiceTotalCount"));
    }

    /** Taps the first carrier row's keep-or-remove action and returns the dialog it opens. */
    private static android.app.AlertDialog carrierRowAction(InvoiceLotteryFragment page) throws InterruptedException {
        runUntil(() -> page.invoiceRecycler.findViewHolderForAdapterPosition(0) != null);
        ShadowAlertDialog.reset();
        page.invoiceRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(2131231864).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void unbindCarrierFromTheCampaignHome() throws Exception {
        InvoiceJobsTest.bindCarrierBeforeSignIn();
        // The unbind popup was last shown yesterday: the campaign's home asks again today.
        app.menu.PreferenceStore.getInstance().putString("UNBIND_POPUP_DATE", LocalDate.now().minusDays(1).toString());
        CustomActivActivity act = HomesCampaignTest.openCampaign("A2026WINTER");
        String message = InvoiceJobsTest.unbindThroughPopup("/AB12C3D");
        assertTrue(message, message.contains("解除綁定") || message.contains("unbound"));
        assertEquals("unbind", InvoiceJobsTest.bindStatus(act));
        // The answer leads to the campaign's binding page.
        HomesJobsTest.waitTop(act, BindCloudFragment.class);
    }

    @Test
    public void scanTabAsksForThePrivacyConsent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InvoiceJobsTest.installPlayServices();
        CustomActivActivity act = HomesCampaignTest.openCampaign("A2026WINTER");
        InvoiceScanFragment scan = openHub(act).scanFragment;
        // The first scan asks for the consent to the invoice-code privacy terms ("agree" is the
        // dialog's second button); then the scanner is set up (its decoder's licence check refuses
        // this program, so no code is scanned).
        latestDialog(WebDialog.class).findViewById(R.id.tv_negative).performClick();
        runUntil(() -> scan.decoder != null);
        assertTrue("the scanner is set up", scan.decoder != null);
        // The consent reached the server: it asks no more.
        AtomicReference<ApiResponse2> asked = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(act, "COMMON/checkAgreeVrfCodePrivacy",
                new JSONObject().put("langCode", "tw"), false), asked::set);
        runUntil(() -> asked.get() != null);
        assertEquals("", asked.get().body.optString("vtfCodePrivacDescURL"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedInvoiceIsSavedFromTheShownFields() throws Exception {
        CustomActivActivity act = HomesCampaignTest.openCampaign("A2026WINTER");
        InvoiceBlackListFragment hub = openHub(act);
        tap(hub.manualButton);
        runUntil(() -> hub.manualFragment != null && hub.manualFragment.isVisible());
        InvoiceManualFragment form = hub.manualFragment;
        // The paper invoice tab comes first, then the e-invoice tab: each sends the seller typed
        // into the field it shows, and the saved dialog says so.
        typeAndConfirm(form, "CP12345678", "13572468");
        assertSaved(act, form, "CP12345678", "13572468");
        tap(form.tabPaper);
        typeAndConfirm(form, "CE87654321", "24681357");
        assertSaved(act, form, "CE87654321", "24681357");
        // The campaign holds it: the same invoice again is refused as already saved.
        typeAndConfirm(form, "CP12345678", "24681357");
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        String message = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(message, message.contains("已登錄") || message.contains("already"));
        // its OK (AlertDialogTheme2) reads on what is drawn under it
        CampaignVoteTest.assertReads(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Fills the typed invoice form as a user sees it (the seller in the one shown seller field), and confirms it. */
    private static void typeAndConfirm(InvoiceManualFragment form, String no, String seller) throws InterruptedException {
        pickToday(form.dateButton);
        type(form.invoicePrefixField, no.substring(0, 2));
        type(form.invoiceNumberField, no.substring(2));
        List<EditText> shown = new ArrayList<>();
        shownFields(form.requireView(), shown);
        shown.removeAll(Arrays.asList(form.invoicePrefixField, form.invoiceNumberField, form.amountField));
        assertEquals("one seller field shows", 1, shown.size());
        type(shown.get(0), seller);
        type(form.amountField, "480");
        tap(form.submitButton);
        tap(latestDialog(InvoiceConfirmDialog.class).findViewById(R.id.btn_ok_confirm));
    }

    /** Adds the fields under view that show, skipping what a hidden container holds. */
    private static void shownFields(View view, List<EditText> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownFields(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The saved dialog shows its message, and the campaign's list holds the invoice with the seller typed. */
    private static void assertSaved(CustomActivActivity act, InvoiceManualFragment form, String no, String seller) throws Exception {
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof InvoiceConfirmDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((InvoiceConfirmDialog) ShadowDialog.getLatestDialog()).requestCode == 101);
        Dialog saved = ShadowDialog.getLatestDialog();
        ViewGroup frame = saved.findViewById(R.id.activateCodeFrame);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("Saved.", ((TextView) frame.getChildAt(0)).getText().toString());
        // the words the campaign's colours draw read on the dialog as drawn (those shown)
        for (int id : new int[] {R.id.tv_dialog_title, R.id.tv_dialog_title_left, R.id.tv_dialog_title_right, R.id.tv_info,
                R.id.tv_receipt_scan_info, R.id.btn_cancel_confirm, R.id.btn_ok_confirm}) {
            TextView word = saved.findViewById(id);
            if (word.isShown() && word.length() > 0) {
                CampaignVoteTest.assertReads(word);
            }
        }
        tap(saved.findViewById(R.id.btn_ok_confirm));
        runUntil(() -> "".equals(form.invoiceNumberField.getText().toString()));
        JSONArray list = campaignList(act, "RECEIPT/getActivInvoiceList").getJSONArray("invoiceList");
        String sent = null;
        for (int i = 0; i < list.length(); i++) {
            if (no.equals(list.getJSONObject(i).getString("invoiceNo"))) {
                sent = list.getJSONObject(i).getString("sellerBan");
            }
        }
        assertEquals(list.toString(), seller, sent);
    }

    @Test
    public void refreshWaitsOutTheRestOfFiveMinutes() throws Exception {
        // Refreshed ten seconds ago: a minute later the refresh is still locked.
        app.menu.PreferenceStore.getInstance().putString("INVOICE_REFRESH_LIMIT_TIME",
                app.util.TimeUtil.dateFormat.format(new java.util.Date(System.currentTimeMillis() - 10_000)));
        InvoiceLotteryFragment page = openLotteryPage(HomesCampaignTest.openCampaign("A2026WINTER"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        assertTrue(!page.refreshButton.isEnabled());
    }
}
