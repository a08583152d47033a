/*
 * Drives the prize-claim flows end to end under Robolectric and checks what reaches the server.
 * Each test opens a home screen and walks a winner through the claim pages in order: winner data,
 * ID-card images, bank account, passbook, other files and the invoice list. It then submits and
 * reads the stored claim back through claimSent. The static helpers do the mechanics each page
 * needs: pressing buttons in the newest dialog, confirming pickers, waiting on a fragment's task
 * counters, registering PNG bytes under a content URI, and answering the app's ACTION_PICK with
 * that URI while the activity is paused and resumed. Calls must follow page order, because each
 * waitTop waits for the next page to be on top of the navigator. LotteryJobsTest shares helpers
 * with this class in both directions.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import app.api.ApiClient;
import app.common.util.AppUtils;
import app.data.ApiResponse2;


import app.bank.BingoDialogFragment;
import app.home.HomeFragment2;
import app.nav.DrawerBaseActivity;

/**
 * The prize claims: the invoice-lottery claim (app.bank) from the prize notice through winner
 * data (pickers, date picker), ID-card and passbook images from the gallery and the bank account
 * to the claim's invoice page and its submit, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryClaimsTest extends EServiceTestBase {

    /** Presses the button with this id in the dialog shown last. */
    static void pressInLatestDialog(int id) throws Exception {
        // Waits first because the click that opens the dialog may still be queued on the main
        // looper. findViewById returns null if the id is not in that dialog, and performClick
        // would then throw NullPointerException.
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Opens the picker behind the button and confirms its first row. */
    static void pickFirst(View button) throws Exception {
        // Remembers the dialog showing before the click, so the wait below can tell the picker's
        // new dialog from an older one that is still the latest; without it the confirm could go
        // to the previous picker.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        // Confirms without moving the picker, so whichever row it opened on is the one chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    }

    /** Lets the screen's requests on their way land, and those their answers send. */
    static void settle(app.nav.NetworkFragment screen) throws Exception {
        // a dialog button's click arrives through the main looper
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The wait ends only when both task counters of the screen read zero at the same check.
        runUntil(() -> screen.dialogTasks == 0 && screen.backgroundTasks == 0);
    }

    /** Puts a small image in the gallery (the content resolver) and returns its address. */
    static Uri galleryImage(String name) {
        // A 4x4 ARGB_8888 bitmap filled with one opaque colour is enough for the screens to decode
        // a real image. For PNG the quality argument of 100 is ignored, since PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The name only makes each URI distinct, so the front, back and passbook images each get
        // their own registered stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        // The shadow content resolver returns these PNG bytes when the app opens an input stream
        // on this URI.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    /** Answers the gallery pick the program started last with the image, as the gallery would. */
    static void answerPick(Activity act, Uri image) throws Exception {
        ShadowActivity shadow = shadowOf(act);
        // Peeks without taking the intent off the queue, so the wait consumes nothing. If the next
        // queued for-result intent is not ACTION_PICK, the condition stays false.
        runUntil(() -> {
            ShadowActivity.IntentForResult next = shadow.peekNextStartedActivityForResult();
            return next != null && Intent.ACTION_PICK.equals(next.intent.getAction());
        });
        // Now takes the pick off the queue, so a later answerPick finds the next pick and not this
        // one again.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // The gallery covers the program: it pauses, gets the result, and resumes.
        android.app.Instrumentation life = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Android delivers onActivityResult between onPause and onResume when the activity that
        // covered it finishes; this order is reproduced here.
        life.callActivityOnPause(act);
        // receiveResult matches pick.intent to the request code the app used, so the result
        // reaches the code that started the pick, with the image URI as its data.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        life.callActivityOnResume(act);
        // Instrumentation.callActivityOnResume calls only onResume, so the protected onPostResume
        // step of a real resume is invoked by reflection.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(act, "onPostResume");
    }

    /** The prize notice of the winning ticket, then its winner data page. */
    static app.bank.MemberInfoFragment openWinnerData(HomeFragment2 funTc) throws Exception {
        DrawerBaseActivity act = (DrawerBaseActivity) funTc.requireActivity();
        // The ticket must exist on the server, so its invoice is saved first. The notice is given
        // the matching ticket number, which is TK- plus the invoice number.
        LotteryJobsTest.saveInvoice(act, "CD00000678");
        funTc.attachFragment(BingoDialogFragment.newInstance("2027/01/25", "TK-CD00000678", "$200"));
        BingoDialogFragment notice = HomesJobsTest.waitTop(act, BingoDialogFragment.class);
        // On these pages the button with id bingo_cancel is the one that leads on; waitTop then
        // waits for the winner page to be on top.
        tap(notice.requireView().findViewById(R.id.bingo_cancel));
        app.bank.MemberInfoFragment winner = HomesJobsTest.waitTop(act, app.bank.MemberInfoFragment.class);
        // countyList comes from the page's own request, and the county picker can't be used until
        // it is there.
        runUntil(() -> winner.countyList != null);
        return winner;
    }

    /** Fills the winner data: birth date by the date picker, ID, both addresses by the pickers, phone. */
    static void fillWinnerData(app.bank.MemberInfoFragment winner) throws Exception {
        // The cast just after the click relies on the date field showing its DatePickerDialog at
        // once, without a looper pass.
        winner.birthdateBtn.dateLayout.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (1990, 4, 17) is 17 May 1990.
        date.updateDate(1990, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        winner.memberIdField.setText("A123456789");
        // Each settle lets the requests started so far end before the next picker opens. District
        // and village are picked only after the choice above them has been answered.
        settle(winner);
        pickFirst(winner.householdCountyBtn);
        settle(winner);
        pickFirst(winner.householdDistrictBtn);
        settle(winner);
        pickFirst(winner.householdVillageBtn);
        winner.addressField.setText("No. 1, Harbor Road");
        // The phone is never typed here, so the assert checks that the page had already filled it
        // in.
        winner.sameAddressCheck.performClick();
        assertEquals("0912345678", winner.cellPhoneField.getText().toString());
    }

    /**
     * Full invoice-lottery claim: both ID images, a valid account and the passbook picture. The
     * test then checks the page's collected data and the claim stored on the server.
     */
    @Test
    public void invoicePrizeClaimIsSentWithItsImagesAndAccount() throws Exception {
        HomeFragment2 funTc = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) funTc.requireActivity();
        app.bank.MemberInfoFragment winner = openWinnerData(funTc);
        fillWinnerData(winner);
        tap(winner.requireView().findViewById(R.id.bingo_cancel));
        app.bank.CertifiedFileFragment idCard = HomesJobsTest.waitTop(act, app.bank.CertifiedFileFragment.class);
        tap(idCard.frontContainer);
        // Each image slot first shows a choice dialog; the button pressed in it starts the gallery
        // pick that answerPick answers.
        pressInLatestDialog(2131231822);
        answerPick(act, galleryImage("front"));
        tap(idCard.backContainer);
        pressInLatestDialog(2131231822);
        answerPick(act, galleryImage("back"));
        // The bitmaps appear only after the page has read the picked images, so both are waited
        // for before leaving the page.
        runUntil(() -> idCard.frontBitmap != null && idCard.backBitmap != null);
        tap(idCard.requireView().findViewById(R.id.bingo_cancel));
        app.bank.BankAccountFragment bank = HomesJobsTest.waitTop(act, app.bank.BankAccountFragment.class);
        // Fourteen digits starting with 00, the form the next test shows being accepted by the
        // first bank branch.
        fillBankAccount(bank, "00123456789012");
        tap(bank.requireView().findViewById(R.id.btnNext));
        // After Next the page shows a confirmation. Its first button, found by a depth-first walk
        // of the decor view, is pressed.
        firstButton(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performClick();
        app.bank.PassbookFragment passbook = HomesJobsTest.waitTop(act, app.bank.PassbookFragment.class);
        // The passbook slot opens its choice dialog, and here the gallery is started by the
        // btnTwNext2 button.
        tap(passbook.requireView().findViewById(2131231582));
        pressInLatestDialog(R.id.btnTwNext2);
        answerPick(act, galleryImage("passbook"));
        runUntil(() -> passbook.bitmap != null);
        tap(passbook.requireView().findViewById(R.id.bingo_cancel));
        app.bank.OtherFileFragment other = HomesJobsTest.waitTop(act, app.bank.OtherFileFragment.class);
        tap(other.requireView().findViewById(R.id.bingo_cancel));
        app.bank.LotteryInvoiceFragment invoices = HomesJobsTest.waitTop(act, app.bank.LotteryInvoiceFragment.class);
        // Only one invoice was saved, so the list is complete at one row.
        runUntil(() -> invoices.invoices != null && invoices.invoices.size() == 1);
        // the checked invoice shows the checked mark
        android.graphics.drawable.Drawable mark = ((app.bank.InvoiceStatusHolder) HomesJobsTest.row(invoices.recyclerView, 0)).iconView.getDrawable();
        // Drawables have no value equality, so the fill colour of the row's mark is compared with
        // that of ic_invoice_checked. Both casts require that drawable to be a GradientDrawable.
        assertEquals(((android.graphics.drawable.GradientDrawable) act.getDrawable(R.drawable.ic_invoice_checked)).getColor().getDefaultColor(),
                ((android.graphics.drawable.GradientDrawable) mark).getColor().getDefaultColor());
        // lotteryData holds what the earlier pages entered. TXG-01-01 is the village reached by
        // confirming the first row of the county, district and village pickers.
        assertEquals("TK-CD00000678", invoices.lotteryData.getString("lotteryNo"));
        assertEquals("00123456789012", invoices.lotteryData.getString("accountNumber"));
        assertEquals("TXG-01-01", invoices.lotteryData.getString("perVillages"));
        tap(invoices.requireView().findViewById(R.id.btn_next));
        LotteryJobsTest.confirm();
        // Reads back what the submit stored on the server, not the page's own copy.
        JSONObject sent = claimSent(act, "TK-CD00000678");
        assertEquals("00123456789012", sent.getString("accountNumber"));
        // Only non-empty image fields are checked; their content is not compared.
        assertTrue(sent.getString("certifiedFileFrontPath").length() > 0);
        assertTrue(sent.getString("passbookFilePath").length() > 0);
    }

    /** The claim data the server holds for the lottery (LOTTERYINFO/getPendingCol). */
    static JSONObject claimSent(Activity act, String lotteryNo) throws Exception {
        // The answer is read right after send, so this relies on send calling the callback before
        // it returns. Otherwise answer.get() is null and the next line throws.
        AtomicReference<ApiResponse2> answer = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(act, "LOTTERYINFO/getPendingCol",
                new JSONObject().put("lotteryNo", lotteryNo), false), answer::set);
        // The server's error message becomes the assert message, so a failed lookup shows its
        // reason.
        assertTrue(answer.get().errorMessage, answer.get().isSuccess());
        return answer.get().body.getJSONObject("lotteryData");
    }

    /**
     * Negative path: leaving the ID page without images and entering a wrongly prefixed account
     * must both leave the current page on top.
     */
    @Test
    public void claimPagesRefuseMissingIdImagesAndAWrongAccount() throws Exception {
        HomeFragment2 funTc = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) funTc.requireActivity();
        app.bank.MemberInfoFragment winner = openWinnerData(funTc);
        fillWinnerData(winner);
        winner.requireView().findViewById(R.id.bingo_cancel).performClick();
        app.bank.CertifiedFileFragment idCard = HomesJobsTest.waitTop(act, app.bank.CertifiedFileFragment.class);
        // Pressing on with no ID images shows a refusal dialog. Once it is dismissed, the ID page
        // must still be the same instance on top.
        idCard.requireView().findViewById(R.id.bingo_cancel).performClick();
        awaitDialog().dismiss();
        assertTrue(act.navigator.top() == idCard);
        idCard.frontContainer.performClick();
        pressInLatestDialog(2131231822);
        answerPick(act, galleryImage("front"));
        idCard.backContainer.performClick();
        pressInLatestDialog(2131231822);
        answerPick(act, galleryImage("back"));
        runUntil(() -> idCard.frontBitmap != null && idCard.backBitmap != null);
        idCard.requireView().findViewById(R.id.bingo_cancel).performClick();
        app.bank.BankAccountFragment bank = HomesJobsTest.waitTop(act, app.bank.BankAccountFragment.class);
        // The first branch takes 14-digit accounts that start with 00.
        fillBankAccount(bank, "10123456789012");
        bank.requireView().findViewById(R.id.btnNext).performClick();
        // contains rather than equals, since the refusal message may hold more than the
        // digit_not_correct text.
        String refused = shadowOf(awaitDialog()).getMessage().toString();
        assertTrue(refused, refused.contains(act.getString(R.string.digit_not_correct)));
        assertTrue(act.navigator.top() == bank);
    }

    /**
     * A seeded ticket sent before and left pending is opened from its status; only the pending ID
     * front is replaced.
     */
    @Test
    public void pendingTicketIsSupplementedWithANewIdImage() throws Exception {
        HomeFragment2 funTc = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) funTc.requireActivity();
        LotteryJobsTest.saveInvoice(act, "CD00000321");
        app.invoice.lottery.LotteryInvoiceFragment detail = LotteryJobsTest.openTicket(funTc, "TK-CD00000321");
        detail.statusText.performClick();
        // Supplement mode: the data sent before comes back locked, only the pending item opens.
        app.bingo.MemberInfoFragment winner = HomesJobsTest.waitTop(act, app.bingo.MemberInfoFragment.class);
        // The page has placed the saved villages once both indexes have left -1.
        runUntil(() -> winner.perVillageIndex != -1 && winner.currVillageIndex != -1);
        assertEquals("Amy Chen", winner.nameInput.getText().toString());
        assertFalse(winner.nameInput.isEnabled());
        winner.requireView().findViewById(R.id.btnNext).performClick();
        app.bank.CertifiedFileFragment idCard = HomesJobsTest.waitTop(act, app.bank.CertifiedFileFragment.class);
        // Only the back side comes back, because the front is the pending item.
        assertTrue(idCard.frontBitmap == null && idCard.backBitmap != null);
        idCard.frontContainer.performClick();
        pressInLatestDialog(2131231822);
        answerPick(act, galleryImage("front-again"));
        // pendingSlot drops to -1 once the pending slot has its new image, so the wait covers both
        // the decode and that bookkeeping.
        runUntil(() -> idCard.frontBitmap != null && idCard.pendingSlot == -1);
        idCard.requireView().findViewById(R.id.bingo_cancel).performClick();
        // The remaining pages are passed unchanged, so what was sent before is sent again.
        HomesJobsTest.waitTop(act, app.bank.BankAccountFragment.class).requireView().findViewById(R.id.btnNext).performClick();
        HomesJobsTest.waitTop(act, app.bank.PassbookFragment.class).requireView().findViewById(R.id.bingo_cancel).performClick();
        HomesJobsTest.waitTop(act, app.bank.OtherFileFragment.class).requireView().findViewById(R.id.bingo_cancel).performClick();
        app.bank.LotteryInvoiceFragment invoices = HomesJobsTest.waitTop(act, app.bank.LotteryInvoiceFragment.class);
        invoices.requireView().findViewById(R.id.btn_next).performClick();
        LotteryJobsTest.confirm();
        JSONObject sent = claimSent(act, "TK-CD00000321");
        // the new front image is the picked one (JPEG), the rest is what was sent before
        assertTrue(sent.getString("certifiedFileFrontPath").startsWith("/9j/"));
        assertEquals("00123456789012", sent.getString("accountNumber"));
    }

    @Test
    public void pendingInvoiceRowIsGivenItsNewPhoto() throws Exception {
        HomeFragment2 funTc = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) funTc.requireActivity();
        // The image permission is granted up front, so the app finds it already held when the pick
        // starts.
        shadowOf(act.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        LotteryJobsTest.saveInvoice(act, "EF00000321");
        LotteryJobsTest.openTicket(funTc, "TK-EF00000321").statusText.performClick();
        app.bingo.MemberInfoFragment winner = HomesJobsTest.waitTop(act, app.bingo.MemberInfoFragment.class);
        runUntil(() -> winner.perVillageIndex != -1 && winner.currVillageIndex != -1);
        winner.requireView().findViewById(R.id.btnNext).performClick();
        // Every page up to the invoice list is passed unchanged.
        HomesJobsTest.waitTop(act, app.bank.CertifiedFileFragment.class).requireView().findViewById(R.id.bingo_cancel).performClick();
        HomesJobsTest.waitTop(act, app.bank.BankAccountFragment.class).requireView().findViewById(R.id.btnNext).performClick();
        HomesJobsTest.waitTop(act, app.bank.PassbookFragment.class).requireView().findViewById(R.id.bingo_cancel).performClick();
        HomesJobsTest.waitTop(act, app.bank.OtherFileFragment.class).requireView().findViewById(R.id.bingo_cancel).performClick();
        app.bank.LotteryInvoiceFragment invoices = HomesJobsTest.waitTop(act, app.bank.LotteryInvoiceFragment.class);
        // the invoice asked for again is the second row; it was sent before, so a confirmation comes first
        ((app.bank.InvoiceStatusHolder) HomesJobsTest.row(invoices.recyclerView, 1)).iconView.performClick();
        LotteryJobsTest.confirm();
        // The confirmation's answer starts work on the page; settle waits for it to end before the
        // choice dialog is used.
        settle(invoices);
        pressInLatestDialog(2131231822);
        answerPick(act, galleryImage("invoice-again"));
        // The list of pending invoice ids empties once the re-photographed invoice is no longer
        // pending.
        runUntil(() -> invoices.pendingLotteryUids.isEmpty());
        invoices.requireView().findViewById(R.id.btn_next).performClick();
        LotteryJobsTest.confirm();
        JSONObject sent = claimSent(act, "TK-EF00000321");
        // Only row 1, the invoice asked for again, carries a new path. Row 0 has no invoicePath
        // key at all.
        assertTrue(sent.getJSONArray("invoiceList").getJSONObject(1).optString("invoicePath").length() > 0);
        assertFalse(sent.getJSONArray("invoiceList").getJSONObject(0).has("invoicePath"));
    }

    /**
     * Campaign claim through the e-service pages in app.lottery.invoice. Each page is left by the
     * button labelled claim_next, found by its text.
     */
    @Test
    public void firstCampaignClaimGoesThroughEveryPageAndIsSent() throws Exception {
        com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity home = openHome();
        shadowOf(home.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        app.lottery.TicketTypeFragment list = LotteryJobsTest.openWinningList(home, "AB11110001");
        app.lottery.invoice.LotteryDescFragment notice = LotteryJobsTest.openRow(home, list, "W-CASH",
                app.lottery.invoice.LotteryDescFragment.class);
        String next = home.getString(R.string.claim_next);
        LotteryJobsTest.step(notice.requireView().findViewById(R.id.buttonLayout), next);
        app.lottery.invoice.MemberInfoFragment winner = HomesJobsTest.waitTop(home, app.lottery.invoice.MemberInfoFragment.class);
        // The county options arrive by request; settle then waits for whatever their arrival
        // started.
        runUntil(() -> winner.countyOptions != null && !winner.countyOptions.isEmpty());
        settle(winner);
        tap(winner.yesRadio);
        type(winner.memberIdInput, "A123456789");
        pickFirst(winner.perCountyBtn);
        settle(winner);
        pickFirst(winner.perDistrictBtn);
        settle(winner);
        pickFirst(winner.perVillageBtn);
        type(winner.perAddressInput, "No. 1, Harbor Road");
        tap(winner.sameAddressCheck);
        assertEquals("0912345678", winner.cellPhoneInput.getText().toString());
        // On this page the button row is the addressLayout view.
        LotteryJobsTest.step(winner.addressLayout, next);
        // ID card: a wrong front picture is taken off with its Remove button and picked again.
        app.lottery.invoice.CertifiedFileFragment idCard = HomesJobsTest.waitTop(home, app.lottery.invoice.CertifiedFileFragment.class);
        tap(idCard.frontPickArea);
        pressInLatestDialog(2131231822);
        answerPick(home, galleryImage("cash-wrong"));
        runUntil(() -> idCard.frontBitmap != null);
        tap(idCard.frontRemoveButton);
        // Removing clears the bitmap and shows the placeholder again, so the slot can be picked
        // anew.
        assertTrue(idCard.frontBitmap == null && idCard.frontPlaceholder.isShown());
        tap(idCard.frontPickArea);
        pressInLatestDialog(2131231822);
        answerPick(home, galleryImage("cash-front"));
        tap(idCard.backPickArea);
        pressInLatestDialog(2131231822);
        answerPick(home, galleryImage("cash-back"));
        runUntil(() -> idCard.frontBitmap != null && idCard.backBitmap != null);
        LotteryJobsTest.step(idCard.requireView().findViewById(R.id.buttonLayout), next);
        app.lottery.invoice.BankAccountFragment bank = HomesJobsTest.waitTop(home, app.lottery.invoice.BankAccountFragment.class);
        // Bank items come from a request; the bank picker is useless before they are in.
        runUntil(() -> !bank.bankItems.isEmpty());
        pickFirst(bank.bankButton);
        pickFirst(bank.branchButton);
        type(bank.accountNumberEditText, "00123456789012");
        type(bank.confirmAccountEditText, "00123456789012");
        LotteryJobsTest.step(bank.requireView().findViewById(R.id.claim_button_layout), next);
        app.lottery.invoice.PassbookFragment passbook = HomesJobsTest.waitTop(home, app.lottery.invoice.PassbookFragment.class);
        tap(passbook.requireView().findViewById(R.id.passbookPickArea));
        pressInLatestDialog(2131231822);
        answerPick(home, galleryImage("cash-passbook"));
        runUntil(() -> passbook.passbookBitmap != null);
        LotteryJobsTest.step(passbook.requireView().findViewById(R.id.buttonLayout), next);
        app.lottery.invoice.OtherFileFragment other = HomesJobsTest.waitTop(home, app.lottery.invoice.OtherFileFragment.class);
        reach(other.requireView().findViewById(R.id.otherPickArea));
        LotteryJobsTest.step(other.requireView().findViewById(R.id.buttonLayout), next);
        app.lottery.invoice.LotteryInvoiceFragment invoices = HomesJobsTest.waitTop(home, app.lottery.invoice.LotteryInvoiceFragment.class);
        runUntil(() -> !invoices.invoices.isEmpty());
        // The invoice list's send button is matched by a string resource given by its numeric id.
        LotteryJobsTest.step(invoices.requireView().findViewById(R.id.claim_button_layout), home.getString(2131755374));
        LotteryJobsTest.confirm();
        // After the final confirm, the winning list is back on top.
        runUntil(() -> home.navigator.top() instanceof app.lottery.TicketTypeFragment);
        // The claim's lottery number is the award id, a dash and the invoice number.
        JSONObject sent = claimSent(home, "W-CASH-AB11110001");
        assertEquals("A123456789", sent.getString("memberId"));
        assertEquals("00123456789012", sent.getString("accountNumber"));
        assertTrue(sent.getString("certifiedFileBackPath").length() > 0);
        assertTrue(sent.getString("passbookFilePath").length() > 0);
    }

    /**
     * Native graphics give decoded bitmaps their real pixel sizes, which the size check on the
     * back image relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pendingClaimIsSentAgainWithTheNewIdCardImage() throws Exception {
        com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity home = openHome();
        shadowOf(home.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        // The member's seeded bicycle lottery, pending since its ID card image cannot be read.
        app.lottery.TicketTypeFragment list = LotteryJobsTest.openWinningList(home);
        app.lottery.ui.MemberInfoFragment winner = LotteryJobsTest.openRow(home, list, "W-BIKE",
                app.lottery.ui.MemberInfoFragment.class);
        // All three permanent-address indexes must be placed before the page's data is complete.
        runUntil(() -> winner.perCountyIndex != -1 && winner.perDistrictIndex != -1 && winner.perVillageIndex != -1);
        assertEquals("Amy Chen", winner.nameEdit.getText().toString());
        // On these pages the button that leads on is labelled btn_close, and it is found by that
        // text.
        LotteryJobsTest.step(winner.containerLayout, home.getString(R.string.btn_close));
        app.lottery.ui.CertifiedFileFragment idCard = HomesJobsTest.waitTop(home, app.lottery.ui.CertifiedFileFragment.class);
        assertTrue(idCard.frontBitmap == null && idCard.backBitmap != null);
        // the accepted back side shows the picture sent before
        assertTrue(idCard.backBitmap.getWidth() > 50 && idCard.backBitmap.getHeight() > 30);
        reach(idCard.backImage);
        tap(idCard.frontContainer);
        pressInLatestDialog(2131231822);
        answerPick(home, galleryImage("bike-wrong"));
        runUntil(() -> idCard.frontBitmap != null);
        // a wrong picture is taken off with its Remove button
        tap(idCard.frontRemoveButton);
        assertTrue(idCard.frontBitmap == null && idCard.frontAddIcon.isShown());
        tap(idCard.frontContainer);
        pressInLatestDialog(2131231822);
        answerPick(home, galleryImage("bike-front"));
        runUntil(() -> idCard.frontBitmap != null);
        LotteryJobsTest.step(idCard.requireView().findViewById(R.id.actionPanel), home.getString(R.string.btn_close));
        app.lottery.ui.InvoiceListFragment invoices = HomesJobsTest.waitTop(home, app.lottery.ui.InvoiceListFragment.class);
        runUntil(() -> !invoices.invoices.isEmpty());
        // The lottery's receipt is listed with its seller and date and the stand-in's picture of it.
        app.lottery.ui.ReceiptViewHolder receipt = (app.lottery.ui.ReceiptViewHolder) shownRow(invoices.receiptList, 0);
        assertEquals("Corner Grocery (2026/12/06)", receipt.titleText.getText().toString());
        // The preview drawable is set later than the row's text, so it is waited for.
        runUntil(() -> receipt.previewIcon.getDrawable() != null);
        assertTrue(receipt.previewIcon.getDrawable() != null);
        reach(receipt.previewIcon);
        // The invoice's row keeps its number and amount apart, and tells its seller.
        app.lottery.ui.InvoiceViewHolder invoice = (app.lottery.ui.InvoiceViewHolder) shownRow(invoices.invoiceList, 0);
        assertEquals("BK00000005", invoice.numberText.getText().toString());
        // The amount's left edge lies past the number's right edge, so the two texts sit apart and
        // don't overlap.
        assertTrue(invoice.amountText.getLeft() > invoice.numberText.getRight());
        tap(invoice.itemLayout);
        AlertDialog invoiceInfo = awaitDialog();
        assertTrue(shadowOf(invoiceInfo).getMessage().toString().contains("Seller: Harbor Mart"));
        // its words read on the dialog's ground (the window's, round22), and its button's on the button's fill
        CampaignVoteTest.assertReads((TextView) invoiceInfo.findViewById(android.R.id.message));
        CampaignVoteTest.assertReads(invoiceInfo.getButton(DialogInterface.BUTTON_POSITIVE));
        invoiceInfo.dismiss();
        // The pending invoice is given its photo again.
        tap(((app.lottery.ui.InvoiceViewHolder) shownRow(invoices.invoiceList, 0)).statusIcon);
        pressInLatestDialog(2131231822);
        answerPick(home, galleryImage("bike-invoice"));
        // The first invoice's checkStatus turns to W once its new photo has been taken in.
        runUntil(() -> "W".equals(((app.data.RawJsonRecord) invoices.invoices.get(0)).getString("checkStatus")));
        // The Send button's word is large enough to read.
        Button send = stepButton(invoices.requireView().findViewById(R.id.actionLayout), home.getString(R.string.btn_previous));
        // 14 sp converted to pixels with scaledDensity; for example 14 x 2.0 gives 28 px.
        assertTrue(send.getTextSize() >= 14 * home.getResources().getDisplayMetrics().scaledDensity);
        // Here the send button is labelled btn_previous.
        LotteryJobsTest.step(invoices.requireView().findViewById(R.id.actionLayout), home.getString(R.string.btn_previous));
        LotteryJobsTest.confirm();
        runUntil(() -> home.navigator.top() instanceof app.lottery.TicketTypeFragment);
        JSONObject sent = claimSent(home, "W-BIKE-BK00000005");
        assertEquals("Amy Chen", sent.getString("name"));
        // Over 200 characters shows that real image data was sent, not a short path.
        assertTrue(sent.getString("certifiedFileFrontPath").length() > 200);
        JSONObject invoiceSent = sent.getJSONArray("invoiceList").getJSONObject(0);
        assertEquals("BK00000005", invoiceSent.getString("invoiceNo"));
        assertTrue(invoiceSent.getString("invoicePath").length() > 0);
    }

    /** The row of the list as the page lays it out on the screen. */
    static androidx.recyclerview.widget.RecyclerView.ViewHolder shownRow(androidx.recyclerview.widget.RecyclerView list, int position)
            throws Exception {
        // Idling inside the loop runs the layout passes posted on the main looper before each
        // check. findViewHolderForAdapterPosition stays null until the row is laid out.
        runUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The button with this word in the page's button row. */
    static Button stepButton(View buttonRow, String text) {
        android.view.ViewGroup row = (android.view.ViewGroup) buttonRow;
        // Only direct children are searched, so a button nested deeper in the row is not found.
        for (int i = 0; i < row.getChildCount(); i++) {
            // contentEquals compares against getText as a CharSequence, which may be styled rather
            // than a String.
            if (row.getChildAt(i) instanceof Button && text.contentEquals(((Button) row.getChildAt(i)).getText())) {
                return (Button) row.getChildAt(i);
            }
        }
        // A missing button fails the test with its text in the message.
        throw new AssertionError("no step button " + text);
    }

    /** Picks the first bank and branch and types the account twice. */
    static void fillBankAccount(app.bank.BankAccountFragment bank, String account) throws Exception {
        // The pickers need the bank list, which arrives by request, so it is waited for first.
        runUntil(() -> bank.bankList != null && !bank.bankList.isEmpty());
        pickFirst(bank.bankButton);
        pickFirst(bank.branchButton);
        // Both fields get the same number, so any refusal comes from the number's form and not
        // from a mismatch.
        bank.accountInput.setText(account);
        bank.accountConfirmInput.setText(account);
    }

    /** The first button under the view (the confirm dialog's OK). */
    static Button firstButton(View root) {
        // Pre-order depth-first walk: a view that is itself a Button, including any subclass, wins
        // before its children.
        if (root instanceof Button) {
            return (Button) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button b = firstButton(group.getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        // Null when no Button lies under the root; the caller at the account step would then throw
        // on performClick.
        return null;
    }
}
