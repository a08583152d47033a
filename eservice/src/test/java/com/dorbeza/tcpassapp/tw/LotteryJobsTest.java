/*
 * Tests the lottery features a member reaches from the e-service home, the FunTC home and a
 * campaign. They cover the winning list and its tabs, award pages, goods and voucher redemption,
 * the first claim steps, ticket lists and prize totals. Each test seeds the server, through
 * saveInvoice or a direct request, then opens a screen by pushing or attaching its fragment. It
 * polls with runUntil until that fragment is on top and its data has arrived. Rows are found by
 * laying RecyclerViews out at a fixed size and matching their text. saveInvoice, openWinningList,
 * openRow, openTicket, step and confirm serve LotteryClaimsTest too.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.base.CustomActivActivity;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.invoice2.TextInputDialog;
import app.lottery.AwardDetailFragment;
import app.bank.BingoDialogFragment;
import app.home.HomeFragment2;
import app.invoice.lottery.LotteryDetailFragment;
import app.invoice.lottery.LotteryListFragment;
import app.invoice.lottery.LotteryTypeTabsFragment;
import app.invoice.lottery.TicketListFragment;
import app.invoice2.InvoiceLotteryFragment;
import app.invoice.lottery.LotteryTypeListFragment;
import app.action.BundleFactory;
import app.lottery.CashAwardFragment;
import app.nav.DrawerBaseActivity;
import app.lottery.invoice.LotteryDescFragment;
import app.session.TokenFetcher;
import app.state.EventBuilder;
import app.lottery.LotteryVoucherFragment;
import app.lottery.LotteryWonFragment;
import app.data.JsonModelBase;
import app.lottery.TicketTypeFragment;

/**
 * The lottery jobs: the winning list and won lotteries, award details, vouchers and prize claims,
 * reached from the e-service home as a member would, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest extends EServiceTestBase {

    /** Saves an invoice by hand for the signed-in member, as the add-invoice screen does. */
    static void saveInvoice(Activity activity, String invoiceNo) throws Exception {
        // Date, seller number and amount are fixed; only the invoice number differs between calls,
        // so it is what sets each saved invoice apart.
        JSONObject params = new JSONObject().put("invoiceNo", invoiceNo).put("invoiceDate", "2026-12-01")
                .put("sellerBan", "24681357").put("InvoiceAmt", "500");
        AtomicReference<ApiResponse2> answer = new AtomicReference<>();
        // The check on the next line relies on send calling back before it returns; otherwise
        // answer.get() is null.
        ApiClient.send(AppUtils.createRequest(activity, "INVOICE/addTraditionInvByHand", params, false), answer::set);
        assertTrue(answer.get().errorMessage, answer.get().isSuccess());
    }

    /** The home with the member's invoices saved, then the drawer's "winning list" entry. */
    static TicketTypeFragment openWinningList(EServiceActivity home, String... invoiceNos) throws Exception {
        // With no numbers given, the list shows only the lotteries the member already has on the
        // server.
        for (String no : invoiceNos) {
            saveInvoice(home, no);
        }
        // The drawer entry LOTTERY_WON (actionCmd 1, TicketTypeFragment): resolveNavigation pushes it by name.
        home.pushFragmentByName(TicketTypeFragment.class.getName());
        runUntil(() -> home.navigator.top() instanceof TicketTypeFragment);
        return (TicketTypeFragment) home.navigator.top();
    }

    /** The won-lottery page of the tab shown, once its rows are in. */
    static LotteryWonFragment wonPage(TicketTypeFragment list, String type) throws Exception {
        // The lambda can't assign a local variable, so the found page is passed out through this
        // reference.
        AtomicReference<LotteryWonFragment> page = new AtomicReference<>();
        runUntil(() -> {
            for (Fragment f : list.getChildFragmentManager().getFragments()) {
                // A page counts only once it is of the wanted type ("0" or "1"), its wonList has
                // arrived and it is resumed. If several match, the last one in the fragment list
                // is kept.
                if (f instanceof LotteryWonFragment && type.equals(((LotteryWonFragment) f).type)
                        && ((LotteryWonFragment) f).wonList != null && f.isResumed()) {
                    page.set((LotteryWonFragment) f);
                }
            }
            return page.get() != null;
        });
        return page.get();
    }

    /** The row of the list whose lottery number starts with the award id. */
    static View row(LotteryWonFragment page, String awardId) {
        RecyclerView rv = page.recyclerView;
        // Measuring with 0 (UNSPECIFIED) and laying out 20000 px tall makes the RecyclerView bind
        // rows as children. Rows lying below that height are not found.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            // startsWith, because a row's lottery number is the award id followed by the invoice
            // number, as in W-CASH-AB11110001.
            if (((TextView) v.findViewById(R.id.won_lottery_no)).getText().toString().startsWith(awardId)) {
                return v;
            }
        }
        throw new AssertionError("no row for " + awardId);
    }

    @Test
    public void winningListShowsTheWonLotteriesInTwoTabs() throws Exception {
        EServiceActivity home = openHome();
        TicketTypeFragment list = openWinningList(home, "AB11110001", "AB99990000");
        // Tab 0 holds the lotteries not yet awarded and tab 1 the awarded ones, as wonPage's type
        // argument shows.
        assertEquals(2, list.tabLayout.getTabCount());
        LotteryWonFragment notYet = wonPage(list, "0");
        // The cash award, and the member's earlier lotteries: the pending bicycle and the stamp-card line.
        assertEquals(3, notYet.wonList.size());
        row(notYet, "W-CASH");
        list.tabLayout.getTabAt(1).select();
        LotteryWonFragment awarded = wonPage(list, "1");
        assertEquals(1, awarded.wonList.size());
        row(awarded, "W-PAID");
    }

    @Test
    public void awardedCashRowOpensTheCashAwardWithItsAccount() throws Exception {
        EServiceActivity home = openHome();
        // The member's seeded cash award, paid to the account the member gave.
        TicketTypeFragment list = openWinningList(home);
        list.tabLayout.getTabAt(1).select();
        row(wonPage(list, "1"), "W-PAID").performClick();
        // The account is filled by a later request, so the wait covers both the page change and
        // the text.
        runUntil(() -> home.navigator.top() instanceof CashAwardFragment
                && ((CashAwardFragment) home.navigator.top()).accountNumberView.length() > 0);
        CashAwardFragment award = (CashAwardFragment) home.navigator.top();
        assertEquals("00123456789012", award.accountNumberView.getText().toString());
        assertEquals("Harbor Bank", award.bankNameView.getText().toString());
    }

    /** Opens the not-yet-awarded row of the award and waits for the screen it leads to. */
    static <T extends Fragment> T openRow(EServiceActivity home, TicketTypeFragment list, String awardId, Class<T> screen)
            throws Exception {
        // Always searches tab "0", so only not-yet-awarded rows can be opened this way.
        row(wonPage(list, "0"), awardId).performClick();
        // Also waits for the screen to be resumed, so its views exist when the caller reads them.
        runUntil(() -> screen.isInstance(home.navigator.top()) && home.navigator.top().isResumed());
        return screen.cast(home.navigator.top());
    }

    /** Types the number into the number-entry dialog and confirms it. */
    static void enterNumber(TextInputDialog dialog, String number) throws Exception {
        // The dialog may be shown by a queued step, so the helper waits until it shows before
        // typing.
        runUntil(dialog::isShowing);
        dialog.inputField.setText(number);
        dialog.findViewById(R.id.confirmButton).performClick();
    }

    @Test
    public void goodsAwardIsHandedOverWithTheAwardCode() throws Exception {
        EServiceActivity home = openHome();
        TicketTypeFragment list = openWinningList(home, "AB11110003");
        AwardDetailFragment award = openRow(home, list, "W-MUG", AwardDetailFragment.class);
        // The title gets its click listener only once the award has loaded.
        runUntil(() -> award.titleView.hasOnClickListeners());
        award.titleView.performClick();
        enterNumber(award.requester, "MUG-77");
        // With the right code the award is marked checked and its title loses the listener.
        runUntil(() -> award.awardChecked && !award.titleView.hasOnClickListeners());
        assertTrue(award.awardChecked);
        assertFalse(award.titleView.hasOnClickListeners());
    }

    @Test
    public void aWrongAwardCodeIsRefused() throws Exception {
        EServiceActivity home = openHome();
        TicketTypeFragment list = openWinningList(home, "AB11110003");
        AwardDetailFragment award = openRow(home, list, "W-MUG", AwardDetailFragment.class);
        runUntil(() -> award.titleView.hasOnClickListeners());
        award.titleView.performClick();
        enterNumber(award.requester, "MUG-00");
        // A showing dialog other than the entry dialog is the refusal; afterwards the award is
        // still unchecked and the title still clickable.
        runUntil(() -> ShadowDialog.getLatestDialog() != award.requester && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(award.awardChecked);
        assertTrue(award.titleView.hasOnClickListeners());
    }

    /** Presses the positive button of the message dialog showing (not the progress dialog). */
    static void confirm() throws Exception {
        // awaitDialog is expected to return the message dialog, so its positive button is the
        // confirmation.
        awaitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void chosenVouchersAreRedeemedWithTheAwardCode() throws Exception {
        EServiceActivity home = openHome();
        TicketTypeFragment list = openWinningList(home, "AB11110004");
        LotteryVoucherFragment vouchers = openRow(home, list, "W-BBQ", LotteryVoucherFragment.class);
        runUntil(() -> vouchers.voucherItems.size() == 2);
        // Layout makes the rows children, so child 0 has a checkbox to tick.
        vouchers.voucherList.measure(0, 0);
        vouchers.voucherList.layout(0, 0, 1080, 4000);
        ((CheckBox) vouchers.voucherList.getChildAt(0).findViewById(R.id.voucher_check)).setChecked(true);
        // Ticking the box records that voucher's id in selectedIds.
        assertEquals(1, vouchers.selectedIds.size());
        vouchers.submitButton.performClick();
        confirm();
        // The number dialog exists only after the confirmation's answer, so it is waited for.
        runUntil(() -> vouchers.voucherInfo != null);
        enterNumber(vouchers.voucherInfo, "BBQ-55");
        // The list is reloaded after redeeming; the first voucher is used and the other is not.
        runUntil(() -> vouchers.voucherItems.size() == 2
                && "1".equals(((JsonModelBase) vouchers.voucherItems.get(0)).getString("isUsed")));
        assertEquals("1", ((JsonModelBase) vouchers.voucherItems.get(0)).getString("isUsed"));
        assertEquals("0", ((JsonModelBase) vouchers.voucherItems.get(1)).getString("isUsed"));
    }

    @Test
    public void pointVouchersAskForTheNumberAndAreRedeemed() throws Exception {
        EServiceActivity home = openHome();
        saveInvoice(home, "AB11110004");
        // A "split goods" push message (PushActivFragment, source importSplitGoods) opens the
        // point vouchers of its lottery.
        app.login.LotteryVoucherFragment vouchers = new app.login.LotteryVoucherFragment();
        // The fragment is given its lottery number, award id plus invoice number, as its only
        // argument.
        vouchers.setArguments(BundleFactory.create("BUNDLE_KEY_LOTTERY_NO", "W-BBQ-AB11110004"));
        ((app.nav.BaseFragment) home.navigator.top()).registerFragment(vouchers);
        runUntil(() -> vouchers.awardList.size() == 2 && vouchers.isResumed());
        vouchers.voucherRecyclerView.measure(0, 0);
        vouchers.voucherRecyclerView.layout(0, 0, 1080, 4000);
        ((CheckBox) vouchers.voucherRecyclerView.getChildAt(1).findViewById(R.id.voucher_check)).setChecked(true);
        vouchers.requireView().findViewById(R.id.btn_confirm).performClick();
        confirm();
        runUntil(() -> vouchers.voucherPresenter != null && vouchers.voucherPresenter.isShowing());
        // The number-entry dialog asks again for an empty number.
        vouchers.voucherPresenter.findViewById(R.id.confirmButton).performClick();
        AlertDialog asked = awaitDialog();
        // An empty number is refused with the txt_please_enter_winning_number message.
        assertEquals(home.getString(R.string.txt_please_enter_winning_number), org.robolectric.Shadows.shadowOf(asked).getMessage().toString());
        asked.dismiss();
        enterNumber(vouchers.voucherPresenter, "BBQ-55");
        runUntil(() -> vouchers.awardList.size() == 2
                && "1".equals(((JsonModelBase) vouchers.awardList.get(1)).getString("isUsed")));
        assertEquals("0", ((JsonModelBase) vouchers.awardList.get(0)).getString("isUsed"));
        assertEquals("1", ((JsonModelBase) vouchers.awardList.get(1)).getString("isUsed"));
    }

    /** Taps the step button with this text in the claim page's button row. */
    static void step(View buttonRow, String text) {
        // Claim buttons are found by their text, because the shown rows carry no ids for them.
        tap(LotteryClaimsTest.stepButton(buttonRow, text));
    }

    @Test
    public void firstCampaignClaimStartsWithTheNoticeAndChecksTheIdFormat() throws Exception {
        EServiceActivity home = openHome();
        TicketTypeFragment list = openWinningList(home, "AB11110001");
        LotteryDescFragment notice = openRow(home, list, "W-CASH", LotteryDescFragment.class);
        // The claim's page list has six entries once the notice is open.
        assertEquals(6, EventBuilder.getInstance().pages.size());
        step(notice.requireView().findViewById(R.id.buttonLayout), "Next");
        runUntil(() -> home.navigator.top() instanceof app.lottery.invoice.MemberInfoFragment);
        app.lottery.invoice.MemberInfoFragment winner = (app.lottery.invoice.MemberInfoFragment) home.navigator.top();
        assertTrue(winner.lotteryNoText.getText().toString().endsWith("W-CASH-AB11110001"));
        tap(winner.yesRadio);
        // Differs from the accepted A123456789 only in its last digit, so validate returns false
        // and shows a dialog.
        type(winner.memberIdInput, "A123456788");
        assertFalse(winner.validate());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pendingClaimReopensOnlyThePendingItems() throws Exception {
        EServiceActivity home = openHome();
        TicketTypeFragment list = openWinningList(home);
        app.lottery.ui.MemberInfoFragment winner = openRow(home, list, "W-BIKE", app.lottery.ui.MemberInfoFragment.class);
        // TokenFetcher, a singleton, holds the pending state loaded when the row opened: the
        // refresh flag, the pending item keys and the pending invoice numbers.
        assertEquals("N", TokenFetcher.getInstance().pendingRefreshFlag);
        assertTrue(TokenFetcher.getInstance().pendingItems.contains("certifiedFileFrontPath"));
        assertTrue(TokenFetcher.getInstance().pendingInvoices.contains("BK00000005"));
        // Fields not pending come back locked, as the disabled name field shows.
        assertFalse(winner.isPendingItem("name"));
        assertFalse(winner.nameEdit.isEnabled());
    }

    @Test
    public void funTcTicketsAreTheSavedInvoicesDrawnAgainstTheWinningNumbers() throws Exception {
        HomeFragment2 funTc = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) funTc.requireActivity();
        saveInvoice(act, "CD00000678");
        saveInvoice(act, "CD00000001");
        // The invoice tab's lottery button (InvoiceFragment, gp_lottery) opens the ticket types
        // with the tab's invoice type.
        LotteryTypeListFragment opened = new LotteryTypeListFragment();
        opened.setArguments(BundleFactory.create("JO_KEY_TYPE", "0"));
        funTc.attachFragment(opened);
        LotteryTypeListFragment types = HomesJobsTest.waitTop(act, LotteryTypeListFragment.class);
        runUntil(() -> types.tabLayout.getTabCount() == 2);
        RecyclerView rows = ticketRows(types);
        // One ticket row for each saved invoice.
        assertEquals(2, rows.getChildCount());
        // Collects "number=status;" pairs, so a failed assert shows every row.
        String winning = "";
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView no = rows.getChildAt(i).findViewById(R.id.home_card_title);
            TextView status = rows.getChildAt(i).findViewById(R.id.txt_lottery_status);
            winning += no.getText() + "=" + status.getText() + ";";
        }
        // The winning-numbers draw puts CD00000678 among the winners and CD00000001 among the
        // non-winners, each with its own status text.
        assertTrue(winning, winning.contains("TK-CD00000678=中獎;"));
        assertTrue(winning, winning.contains("TK-CD00000001=未中獎;"));
    }

    /** The rows of the ticket page the ticket types show, once its tickets are in. */
    static RecyclerView ticketRows(LotteryTypeListFragment types) throws Exception {
        AtomicReference<LotteryListFragment> page = new AtomicReference<>();
        runUntil(() -> {
            for (Fragment f : types.getChildFragmentManager().getFragments()) {
                // The first tab's page, once its lotteries have arrived and it is resumed.
                if (f instanceof LotteryListFragment && ((LotteryListFragment) f).lotteries != null && f.isResumed()) {
                    page.set((LotteryListFragment) f);
                }
            }
            return page.get() != null;
        });
        RecyclerView rows = page.get().recyclerView;
        rows.measure(0, 0);
        // A 4000 px tall layout binds the rows as children for the caller to read.
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    /** The FunTC ticket types (the invoice tab's lottery button), then the detail of one ticket. */
    static app.invoice.lottery.LotteryInvoiceFragment openTicket(HomeFragment2 funTc, String lotteryNo) throws Exception {
        DrawerBaseActivity act = (DrawerBaseActivity) funTc.requireActivity();
        LotteryTypeListFragment opened = new LotteryTypeListFragment();
        opened.setArguments(BundleFactory.create("JO_KEY_TYPE", "0"));
        funTc.attachFragment(opened);
        RecyclerView rows = ticketRows(HomesJobsTest.waitTop(act, LotteryTypeListFragment.class));
        // Every row whose title matches is clicked. If none matches, the waitTop below waits in
        // vain.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (lotteryNo.contentEquals(((TextView) row.findViewById(R.id.home_card_title)).getText())) {
                row.findViewById(R.id.invoice_row).performClick();
            }
        }
        app.invoice.lottery.LotteryInvoiceFragment detail = HomesJobsTest.waitTop(act, app.invoice.lottery.LotteryInvoiceFragment.class);
        // Returns only after the detail's invoice list has arrived and is non-empty.
        runUntil(() -> detail.invoices != null && !detail.invoices.isEmpty());
        return detail;
    }

    @Test
    public void myInvoicesTotalThePrizeMoneyWon() throws Exception {
        HomeFragment2 funTc = HomesJobsTest.openFunTc();
        com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity act = (com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity) funTc.requireActivity();
        // A drawn invoice that won nothing: no prize money.
        saveInvoice(act, "CD00000001");
        // The bottom navigation item is chosen by its numeric resource id.
        act.bottomNav.setSelectedItemId(2131231470);
        // tvTotalAmount counts the invoices, so "1" means the first saved invoice has been taken
        // into the totals.
        runUntil(() -> act.navigator.top() instanceof app.invoice2.InvoiceFragment
                && "1".equals(((app.invoice2.InvoiceFragment) act.navigator.top()).tvTotalAmount.getText().toString()));
        app.invoice2.InvoiceFragment mine = (app.invoice2.InvoiceFragment) act.navigator.top();
        assertEquals("0", mine.tvTotalPrice.getText().toString());
        // One that won the sixth prize: its 200 is the prize money, none of it paid out yet.
        saveInvoice(act, "CD00000678");
        // Switching tabs away and back makes the page load again and take in the second invoice.
        mine.tabLayout.getTabAt(1).select();
        mine.tabLayout.getTabAt(0).select();
        runUntil(() -> "2".equals(mine.tvTotalAmount.getText().toString()));
        assertEquals("200", mine.tvTotalPrice.getText().toString());
        // 200 won, 0 paid out.
        assertEquals("0", mine.tvFinalPrice.getText().toString());
    }

    @Test
    public void winningTicketDetailShowsThePrizeAndLeadsToTheNotice() throws Exception {
        HomeFragment2 funTc = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) funTc.requireActivity();
        saveInvoice(act, "CD00000678");
        app.invoice.lottery.LotteryInvoiceFragment detail = openTicket(funTc, "TK-CD00000678");
        // The prize name and the first invoice come from the detail's request.
        assertEquals("Sixth prize", detail.awardNameText.getText().toString());
        assertEquals("CD00000678", detail.invoices.get(0).getString("invoiceNo"));
        detail.statusText.performClick();
        BingoDialogFragment notice = HomesJobsTest.waitTop(act, BingoDialogFragment.class);
        assertEquals("TK-CD00000678", notice.requireArguments().getString("JO_KEY_BINGO_NUMBER"));
    }

    /** The campaign's invoice-lottery page, its lottery group, then the detail of the ticket. */
    static LotteryDetailFragment openCampaignTicket(CustomActivActivity act, String lotteryNo) throws Exception {
        // Replaces the current screen with the campaign's invoice-lottery page.
        act.replaceFragmentByName(InvoiceLotteryFragment.class.getName());
        HomesJobsTest.waitTop(act, InvoiceLotteryFragment.class).requireView().findViewById(R.id.activ_inv_lottery_group).performClick();
        LotteryTypeTabsFragment tabs = HomesJobsTest.waitTop(act, LotteryTypeTabsFragment.class);
        // Waits until the first tab exists and its tickets are in.
        runUntil(() -> !tabs.fragments.isEmpty() && tabs.fragments.get(0).tickets != null);
        TicketListFragment all = tabs.fragments.get(0);
        // Tickets are matched by their data, then clicked through the row at the same position.
        for (int i = 0; i < all.tickets.size(); i++) {
            if (lotteryNo.equals(((JsonModelBase) all.tickets.get(i)).getString("lotteryNo"))) {
                HomesJobsTest.row(all.recyclerView, i).itemView.findViewById(R.id.invoice_row).performClick();
            }
        }
        LotteryDetailFragment detail = HomesJobsTest.waitTop(act, LotteryDetailFragment.class);
        // The detail is ready once it shows the asked ticket and its status is clickable.
        runUntil(() -> lotteryNo.equals(detail.lotteryId) && detail.statusText.hasOnClickListeners());
        return detail;
    }

    @Test
    public void campaignTicketsHandOverTheLinkAwardAndTheCashAmount() throws Exception {
        CustomActivActivity act = HomesCampaignTest.openCampaign("A2026WINTER");
        HomesJobsTest.waitTop(act, app.home.HomeFragment.class);
        // Saved campaign invoices that win the link award and the cash award.
        for (String no : new String[]{"CA11110007", "CA11110001"}) {
            // Dated today by the device clock; the other fields are fixed.
            JSONObject invoice = new JSONObject().put("target", "A2026WINTER").put("memberUuid", "m-0001")
                    .put("invoiceDate", java.time.LocalDate.now().toString()).put("invoiceNo", no)
                    .put("sellerBan", "13572468").put("InvoiceAmt", "600");
            // The success check runs inside the callback.
            ApiClient.send(AppUtils.createRequest(act, "RECEIPT/addActivTraditionInvByHand", invoice, false), r -> assertTrue(r.isSuccess()));
        }
        // The link award: its status hands it over, and OK opens the award's page.
        openCampaignTicket(act, "W-LINK-CA11110007").statusText.performClick();
        AlertDialog handedOver = awaitDialog();
        startedIntents(act);
        handedOver.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AtomicReference<String> page = new AtomicReference<>();
        runUntil(() -> {
            // The data string of the last intent started wins; the wait ends once there is one.
            startedIntents(act).forEach(i -> page.set(i.getDataString()));
            return page.get() != null;
        });
        // OK on the link award opens the server's coupon-redeem page.
        assertEquals(server.baseUrl() + "web/coupon/redeem", page.get());
        // The cash award: its status opens the prize notice with the award's amount.
        openCampaignTicket(act, "W-CASH-CA11110001").statusText.performClick();
        BingoDialogFragment notice = HomesJobsTest.waitTop(act, BingoDialogFragment.class);
        // The notice carries the cash award's amount, 5000, and the lottery number.
        assertEquals(5000, notice.money);
        assertEquals("W-CASH-CA11110001", notice.number);
    }

    @Test
    public void invoicePrizeNoticeLeadsToTheWinnerDataWhichChecksTheId() throws Exception {
        HomeFragment2 funTc = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) funTc.requireActivity();
        // The winning invoice's "claim" (AwardClickListener) opens the prize notice.
        funTc.attachFragment(BingoDialogFragment.newInstance("2027/01/25", "TK-CD00000678", "$200"));
        BingoDialogFragment notice = HomesJobsTest.waitTop(act, BingoDialogFragment.class);
        notice.requireView().findViewById(R.id.bingo_cancel).performClick();
        app.bank.MemberInfoFragment winner = HomesJobsTest.waitTop(act, app.bank.MemberInfoFragment.class);
        // Nine characters, one short of A123456789. The page stays on top and shows a refusal.
        winner.memberIdField.setText("A12345678");
        winner.requireView().findViewById(R.id.bingo_cancel).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(act.navigator.top() instanceof app.bank.MemberInfoFragment);
    }

    @Test
    public void chosenVoucherStaysChosenWhenTheRowsAreBoundAgain() throws Exception {
        EServiceActivity home = openHome();
        LotteryVoucherFragment vouchers = openRow(home, openWinningList(home, "AB11110004"), "W-BBQ", LotteryVoucherFragment.class);
        runUntil(() -> vouchers.voucherItems.size() == 2);
        vouchers.voucherList.measure(0, 0);
        vouchers.voucherList.layout(0, 0, 1080, 4000);
        ((CheckBox) vouchers.voucherList.getChildAt(0).findViewById(R.id.voucher_check)).setChecked(true);
        // notifyDataSetChanged rebinds every row, and the layout below makes the rebinding happen.
        vouchers.voucherList.getAdapter().notifyDataSetChanged();
        vouchers.voucherList.measure(0, 0);
        vouchers.voucherList.layout(0, 0, 1080, 4000);
        assertEquals(1, vouchers.selectedIds.size());
        // The rebound row shows its box ticked again, and the choice stays recorded in
        // selectedIds.
        assertTrue(((CheckBox) vouchers.voucherList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.voucher_check)).isChecked());
    }
}
