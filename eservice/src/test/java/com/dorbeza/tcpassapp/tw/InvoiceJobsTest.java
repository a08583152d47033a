package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;
import com.renritor.decoder.funtaichung.FunDecode;
import com.renritor.decoder.funtaichung.FunDecodeSurfaceView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.RawJsonRecord;
import app.invoice.InvoiceConfirmDialog;
import app.invoice.InvoiceInputFragment;
import app.invoice.InvoiceManualFragment2;
import app.invoice.ScanInvoiceFragment;
import app.invoice2.CancelInvoiceDialog;
import app.invoice2.CancelInvoiceFragment;
import app.invoice2.CloudBindFragment;
import app.invoice2.InvoiceDetailFragment;
import app.invoice2.InvoiceListFragment;
import app.invoice2.InvoiceFragment;
import app.invoice2.NoticeDialog;
import app.invoice2.UnbindPopupDialog;
import app.menu.PreferenceStore;
import app.nav.BaseFragment;
import app.nav.NetworkFragment;
import app.util.TimeUtil;
import app.widget.PickerDialog;

/** The FunTC invoice jobs: add by hand (the scan stops at the decoder's licence), my invoices, cancel, cloud carrier. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobsTest extends EServiceTestBase {

    /** The member's FunTC screens, as the drawer opens them for a gold member. */
    private FunTCActivity openFunTc() throws Exception {
        LoadActivity launcher = start().get();
        storeSession(launcher, "0912345678", "Secret123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        installPlayServices();
        // Left by an earlier test of this JVM: the badge count and the newest scanner.
        BaseFragment.invoiceCount = "0";
        FunDecode.current = null;
        FunTCActivity act = Robolectric.buildActivity(FunTCActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FunTCActivity.class)).setup().get();
        runUntil(() -> act.navigator.top() != null && BaseFragment.appConfig != null);
        return act;
    }

    /**
     * The device's Google Play services and Play Store, signed with a key the library accepts, as
     * a phone has them (the scan screens start their scanner only when the services are there).
     */
    static void installPlayServices() throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = Integer.MAX_VALUE / 2;
            info.signatures = new Signature[]{google};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** An e-invoice QR text: number, ROC date, random code, amounts in hex, buyer and seller tax ids. */
    static String qr(String no, LocalDate date, String random, int amount, String seller) {
        String hex = String.format("%08X", amount);
        return no + String.format("%03d%02d%02d", date.getYear() - 1911, date.getMonthValue(), date.getDayOfMonth())
                + random + hex + hex + "00000000" + seller + "R3Vlc3NlZEVuY3J5cHRlZA==:**********:1:1:1:";
    }

    private InvoiceInputFragment openAddInvoice(FunTCActivity act) throws InterruptedException {
        act.bottomNav.setSelectedItemId(2131231467);
        runUntil(() -> act.navigator.top() instanceof InvoiceInputFragment
                && ((InvoiceInputFragment) act.navigator.top()).scanFragment != null);
        assertTrue("the hub shows its scan tab", act.navigator.top() instanceof InvoiceInputFragment);
        InvoiceInputFragment hub = (InvoiceInputFragment) act.navigator.top();
        runUntil(() -> hub.scanFragment.decoder != null);
        assertNotNull("the scanner is set up: " + ShadowDialog.getLatestDialog(), hub.scanFragment.decoder);
        return hub;
    }

    private static Dialog latestDialog(Class<?> type) throws InterruptedException {
        runUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        assertTrue("shows " + type.getSimpleName() + ", not " + ShadowDialog.getLatestDialog(),
                type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The vendor decoder's licence check refuses this program's package: the screen shows its
     * refusal, the preview surface comes up as on a phone and the scan it starts is refused
     * (ErrorOccured(0, 1), which the screen ignores), so no code is handed on.
     */
    @Test
    public void invoiceScanStopsAtTheDecoderLicence() throws Exception {
        FunTCActivity act = openFunTc();
        ScanInvoiceFragment scan = openAddInvoice(act).scanFragment;
        assertEquals("The license check of barcode library failed.", ShadowToast.getTextOfLatestToast());
        FunDecodeSurfaceView view = scan.decodeView;
        // the torch, the hint and the scanner lie on screen under the ad pager once it shows
        runUntil(() -> scan.adPager.getVisibility() == View.VISIBLE);
        reach(scan.getView().findViewById(R.id.iv_flash));
        reach(scan.hintText);
        reach(view);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
        assertTrue("the screen started the scan", scan.rangeReady);
        assertTrue("no decoding runs", view.mHandler == null && !view.isPreview);
        ShadowDialog.reset();
        assertTrue("no code is handed on", !FunDecode.deliver(qr("AB11112222", LocalDate.now(), "1234", 250, "24681357")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!scan.scanHandled && ShadowDialog.getLatestDialog() == null);
        assertEquals("0", BaseFragment.invoiceCount);
    }

    /** The newest alert shows one of the texts (the server answers in the app's language); its button is pressed. */
    private static void assertAlert(String... texts) throws InterruptedException {
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("an alert is shown", alert);
        String message = String.valueOf(shadowOf(alert).getMessage());
        assertTrue(message, java.util.Arrays.stream(texts).anyMatch(message::contains));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a day in the date button's picker, as the user does. */
    private static void pickDate(CustomSelDateBtn button, LocalDate day) throws InterruptedException {
        tap(button.dateLayout);
        DatePickerDialog picker = (DatePickerDialog) latestDialog(DatePickerDialog.class);
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typePaperInvoice() throws Exception {
        FunTCActivity act = openFunTc();
        InvoiceInputFragment hub = openAddInvoice(act);
        assertTrue("the seller blacklist is loaded", hub.blackList.contains("12345678"));
        tap(hub.manualTabButton);
        runUntil(() -> hub.manualFragment != null && hub.manualFragment.isVisible());
        InvoiceManualFragment2 form = hub.manualFragment;

        // A number of the wrong length is refused on the phone.
        pickDate(form.dateButton, LocalDate.now());
        type(form.prefixField, "CD");
        type(form.numberField, "1234");
        type(form.sellerBanFieldB, "13572468");
        type(form.amountField, "480");
        ShadowAlertDialog.reset();
        tap(form.getView().findViewById(R.id.btn_submit));
        assertAlert(form.getString(R.string.input_msg_invoice_bill_num));

        type(form.numberField, "12345678");
        tap(form.getView().findViewById(R.id.btn_submit));
        scanConfirmShown();
        runUntil(() -> "1".equals(BaseFragment.invoiceCount));
        assertEquals("1", BaseFragment.invoiceCount);
        assertEquals("the form is cleared", "", form.numberField.getText().toString());

        // The same invoice again is refused as already saved.
        pickDate(form.dateButton, LocalDate.now());
        type(form.prefixField, "CD");
        type(form.numberField, "12345678");
        type(form.sellerBanFieldB, "13572468");
        type(form.amountField, "480");
        tap(form.getView().findViewById(R.id.btn_submit));
        scanConfirmShown();
        assertAlert("已登錄", "already");
        assertEquals("1", BaseFragment.invoiceCount);
    }

    @Test
    public void typedInvoiceOutsidePeriod() throws Exception {
        FunTCActivity act = openFunTc();
        InvoiceInputFragment hub = openAddInvoice(act);
        tap(hub.manualTabButton);
        runUntil(() -> hub.manualFragment != null && hub.manualFragment.isVisible());
        InvoiceManualFragment2 form = hub.manualFragment;
        tap(form.getView().findViewById(R.id.button_electronic));
        pickDate(form.dateButton, LocalDate.now().minusMonths(8));
        type(form.prefixField, "EF");
        type(form.numberField, "87654321");
        type(form.sellerBanFieldA, "24681357");
        type(form.amountField, "99");
        tap(form.getView().findViewById(R.id.btn_submit));
        scanConfirmShown();
        assertAlert("期間", "period");
        assertEquals("0", BaseFragment.invoiceCount);
    }

    /** Confirms the invoice confirm dialog now shown. */
    private static void scanConfirmShown() throws InterruptedException {
        tap(latestDialog(InvoiceConfirmDialog.class).findViewById(R.id.btn_ok_confirm));
    }

    /** Saves a paper invoice for the signed-in member as the manual form sends it. */
    private static void saveInvoice(FunTCActivity act, String no, LocalDate day, int amount) throws Exception {
        JSONObject body = new JSONObject().put("memberUuid", "m-0001").put("invoiceDate", day.toString())
                .put("invoiceNo", no).put("sellerBan", "13572468").put("InvoiceAmt", String.valueOf(amount))
                .put("plateform", "APP");
        AtomicReference<ApiResponse2> answer = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(act, "INVOICE/addTraditionInvByHand", body, false), answer::set);
        assertTrue(answer.get().isSuccess());
    }

    /** Waits until every request the screen sent has been answered. */
    private static void settle(NetworkFragment screen) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        runUntil(() -> screen.dialogTasks == 0 && screen.backgroundTasks == 0);
    }

    /** Opens "my invoices" from its bottom tab and waits for the saved list. */
    private static InvoiceFragment openMyInvoices(FunTCActivity act) throws InterruptedException {
        act.bottomNav.setSelectedItemId(2131231470);
        runUntil(() -> act.navigator.top() instanceof InvoiceFragment && ((InvoiceFragment) act.navigator.top()).invoiceList != null);
        assertTrue(act.navigator.top() instanceof InvoiceFragment);
        return (InvoiceFragment) act.navigator.top();
    }

    @Test
    public void myInvoicesAndCloudBinding() throws Exception {
        FunTCActivity act = openFunTc();
        saveInvoice(act, "GH11223344", LocalDate.now(), 640);
        InvoiceFragment mine = openMyInvoices(act);
        runUntil(() -> "1".equals(mine.tvTotalAmount.getText().toString()));
        assertEquals("1", mine.tvTotalAmount.getText().toString());
        assertEquals("0", mine.tvTotalPrice.getText().toString());
        assertEquals("GH11223344", ((RawJsonRecord) mine.invoiceList.get(0)).getString("invoiceNo"));
        // The saved invoice is a row of the list, which shows in the container the list's answer shows.
        runUntil(() -> mine.rv_tx.findViewHolderForAdapterPosition(0) != null);
        assertTrue(mine.rv_tx.getParent() == mine.rlInvoices && mine.rv_tx.isShown());
        // The prize-money return runs: its button takes the binding button's place.
        runUntil(() -> mine.btnReturnGift.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.btnGoBinding.getVisibility());

        // No carrier yet: returning the prize money leads to the binding page.
        Dialog before = ShadowDialog.getLatestDialog();
        mine.btnReturnGift.performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof NoticeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        runUntil(() -> act.navigator.top() instanceof CloudBindFragment);
        CloudBindFragment bind = (CloudBindFragment) act.navigator.top();
        assertEquals("0912345678", bind.inputField.getText().toString());
        bind.credentialView.setText("wrong");
        bind.getView().findViewById(R.id.btnSubmit).performClick();
        assertAlert("驗證碼", "verify code");
        bind.credentialView.setText("Cloud123");
        bind.getView().findViewById(R.id.btnSubmit).performClick();
        runUntil(() -> act.navigator.top() instanceof InvoiceFragment
                && ((InvoiceFragment) act.navigator.top()).etCardNo.getText().toString().contains("/AB12C3D"));
        InvoiceFragment bound = (InvoiceFragment) act.navigator.top();
        assertTrue(bound.etCardNo.getText().toString().contains("/AB12C3D"));

        // With the carrier the prize money is returned; closing the notice hides the button and
        // leaves the two tabs as they were.
        runUntil(() -> bound.btnReturnGift.getVisibility() == View.VISIBLE);
        Dialog binding = ShadowDialog.getLatestDialog();
        bound.btnReturnGift.performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != binding && ShadowDialog.getLatestDialog() instanceof NoticeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog returned = ShadowDialog.getLatestDialog();
        assertEquals(act.getString(R.string.return_success_msg),
                ((TextView) returned.findViewById(R.id.info_message)).getText().toString());
        returned.findViewById(R.id.btn_cancel).performClick();
        settle(bound);
        assertEquals(View.GONE, bound.btnReturnGift.getVisibility());
        assertEquals(2, bound.tabLayout.getTabCount());
    }

    @Test
    public void refreshWithinLimit() throws Exception {
        FunTCActivity act = openFunTc();
        JSONObject body = new JSONObject().put("type", "0").put("memberUuid", "m-0001")
                .put("mobile", "0912345678").put("cloudVerifyCode", "Cloud123");
        ApiClient.send(AppUtils.createRequest(act, "INVOICE/bindCloudAct", body, false), r -> assertTrue(r.isSuccess()));
        InvoiceFragment mine = openMyInvoices(act);

        // Refreshed a minute ago: the tap is ignored and no carrier invoice arrives.
        PreferenceStore.getInstance().putString("INVOICE_REFRESH_LIMIT_TIME",
                TimeUtil.dateFormat.format(new Date(System.currentTimeMillis() - 60_000)));
        mine.ibRefresh.performClick();
        settle(mine);
        mine.tabLayout.getTabAt(1).select();
        settle(mine);
        assertEquals(1, mine.tabIndex);
        assertEquals(0, mine.invoiceList.size());
        // The carrier tab hides the saved tab's totals; no rows yet, so no list either.
        assertTrue(!mine.tvTotalAmount.isShown() && !mine.rv_tx.isShown());

        // Six minutes later the refresh fetches the carrier's invoices into the cloud-temp tab.
        PreferenceStore.getInstance().putString("INVOICE_REFRESH_LIMIT_TIME",
                TimeUtil.dateFormat.format(new Date(System.currentTimeMillis() - 360_000)));
        mine.tabLayout.getTabAt(0).select();
        settle(mine);
        mine.ibRefresh.performClick();
        settle(mine);
        mine.tabLayout.getTabAt(1).select();
        settle(mine);
        assertEquals(2, mine.invoiceList.size());
    }

    @Test
    public void cancelAnInvoice() throws Exception {
        FunTCActivity act = openFunTc();
        saveInvoice(act, "JK55667788", LocalDate.now(), 320);
        InvoiceFragment mine = openMyInvoices(act);
        runUntil(() -> mine.rv_tx.findViewHolderForAdapterPosition(0) != null);
        mine.rv_tx.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invoice_row).performClick();
        runUntil(() -> act.navigator.top() instanceof InvoiceDetailFragment);
        InvoiceDetailFragment detail = (InvoiceDetailFragment) act.navigator.top();
        assertEquals("JK55667788", ((TextView) detail.getView().findViewById(R.id.txtInvoiceNo)).getText().toString());

        // The cancel form: its reasons come from the server; one is picked and confirmed.
        tap(detail.getView().findViewById(R.id.imgPreview));
        runUntil(() -> act.navigator.top() instanceof CancelInvoiceFragment && ((CancelInvoiceFragment) act.navigator.top()).reasons != null);
        CancelInvoiceFragment cancel = (CancelInvoiceFragment) act.navigator.top();
        cancel.getView().findViewById(R.id.btnSubmit).performClick();
        assertAlert(cancel.getString(R.string.popup_demand));
        cancel.submitButton.performClick();
        latestDialog(PickerDialog.class).findViewById(R.id.btnConfirm).performClick();
        assertEquals(0, cancel.selectedIndex);
        cancel.getView().findViewById(R.id.btnSubmit).performClick();
        latestDialog(CancelInvoiceDialog.class).findViewById(R.id.txt_confirm).performClick();
        assertAlert(cancel.getString(R.string.msg_delete_invoice_success));
        runUntil(() -> act.navigator.top() instanceof InvoiceFragment);

        // The cancelled list holds it, with its reason.
        InvoiceFragment back = (InvoiceFragment) act.navigator.top();
        settle(back);
        assertEquals("0", back.tvTotalAmount.getText().toString());
        back.getView().findViewById(R.id.gp_invoice).performClick();
        runUntil(() -> act.navigator.top() instanceof InvoiceListFragment && ((InvoiceListFragment) act.navigator.top()).invoices != null);
        RawJsonRecord row = (RawJsonRecord) ((InvoiceListFragment) act.navigator.top()).invoices.get(0);
        assertEquals("JK55667788", row.getString("invoiceNo"));
        assertEquals("發票資料錯誤", row.getString("cancelReasonName"));
    }

    @Test
    public void rejectedInvoiceIsEnteredAgainByHand() throws Exception {
        FunTCActivity act = openFunTc();
        // Typed with an amount other than the issued invoice's: saved, and rejected by the check.
        saveInvoice(act, "AP13572468", LocalDate.now(), 250);
        InvoiceFragment mine = openMyInvoices(act);
        runUntil(() -> mine.rv_tx.findViewHolderForAdapterPosition(0) != null);
        mine.rv_tx.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.invoice_row).performClick();
        InvoiceDetailFragment detail = HomesJobsTest.waitTop(act, InvoiceDetailFragment.class);
        View request = detail.requireView().findViewById(R.id.btnAction);
        assertEquals(View.VISIBLE, request.getVisibility());
        // "Request cancel": the add-invoice hub's manual tab, filled from the invoice.
        request.performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        InvoiceInputFragment hub = HomesJobsTest.waitTop(act, InvoiceInputFragment.class);
        runUntil(() -> hub.manualFragment != null && hub.manualFragment.isVisible()
                && "250".equals(hub.manualFragment.amountField.getText().toString()));
        InvoiceManualFragment2 form = hub.manualFragment;
        assertEquals("13572468", form.numberField.getText().toString());
        type(form.sellerBanFieldB, "24681357");
        type(form.amountField, "300");
        tap(form.getView().findViewById(R.id.btn_submit));
        scanConfirmShown();
        // The server cancelled the rejected one and saved the corrected one.
        runUntil(() -> "".equals(form.numberField.getText().toString()));
        AtomicReference<ApiResponse2> cancelled = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(act, "INVOICE/getCancelInvoiceList", new JSONObject().put("memberUuid", "m-0001")
                .put("startRowNo", "1").put("returnRow", "30"), false), cancelled::set);
        assertEquals("AP13572468", cancelled.get().body.getJSONArray("invoiceList").getJSONObject(0).getString("invoiceNo"));
        assertEquals("1", BaseFragment.invoiceCount);
        // Entered again with the issued amount, it passes the check.
        AtomicReference<ApiResponse2> saved = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(act, "INVOICE/getInvoiceList", new JSONObject().put("memberUuid", "m-0001")
                .put("startRowNo", "1").put("returnRow", "30"), false), saved::set);
        assertEquals("W", saved.get().body.getJSONArray("invoiceList").getJSONObject(0).getString("verifyStatus"));
    }

    /** Binds the seed member's cloud carrier on the server, before the member signs in. */
    static void bindCarrierBeforeSignIn() throws Exception {
        JSONObject body = new JSONObject().put("type", "0").put("memberUuid", "m-0001")
                .put("mobile", "0912345678").put("cloudVerifyCode", "Cloud123");
        ApiClient.send(AppUtils.createRequest(RuntimeEnvironment.getApplication(), "INVOICE/bindCloudAct", body, false),
                r -> assertTrue(r.isSuccess()));
    }

    /**
     * Answers the home's unbind popup for the carrier: yes, then unbind in the confirmation, then
     * the server's answer; returns that answer's text.
     */
    static String unbindThroughPopup(String carrier) throws Exception {
        runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof UnbindPopupDialog && d.isShowing()));
        UnbindPopupDialog popup = (UnbindPopupDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof UnbindPopupDialog && d.isShowing()).findFirst().orElse(null);
        assertNotNull("the home asks about the bound carrier", popup);
        assertEquals(carrier, popup.cardNo);
        ShadowAlertDialog.reset();
        popup.findViewById(R.id.button_yes).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(done).getMessage());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /** Whether the server holds a cloud carrier for the member. */
    static String bindStatus(android.app.Activity act) throws Exception {
        AtomicReference<ApiResponse2> state = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(act, "INVOICE/chkCloudBind", new JSONObject().put("type", "0"), false), state::set);
        return state.get().body.getString("bindStatus");
    }

    @Test
    public void unbindCarrierFromTheHomePopup() throws Exception {
        bindCarrierBeforeSignIn();
        // Signed in with a bound carrier: the FunTC home asks once whether to unbind it.
        FunTCActivity act = (FunTCActivity) HomesJobsTest.openFunTc().requireActivity();
        String message = unbindThroughPopup("/AB12C3D");
        assertTrue(message, message.contains("解除綁定") || message.contains("unbound"));
        assertEquals("unbind", bindStatus(act));
        // The answer leads to the binding page, to bind another carrier.
        runUntil(() -> act.navigator.top() instanceof CloudBindFragment);
        assertTrue(act.navigator.top() instanceof CloudBindFragment);
    }

    @Test
    public void manualTabOpensWithoutAnElectronicLimit() throws Exception {
        FunTCActivity act = openFunTc();
        InvoiceInputFragment hub = openAddInvoice(act);
        BaseFragment.appConfig.json.remove("eInvoiceUpperLimitAmt");
        tap(hub.manualTabButton);
        runUntil(() -> hub.manualFragment != null && hub.manualFragment.isVisible());
        assertTrue(hub.manualFragment.isVisible());
    }
}
