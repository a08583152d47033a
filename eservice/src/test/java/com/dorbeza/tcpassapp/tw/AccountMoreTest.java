/*
 * Drives account screens end to end under Robolectric against the test server reached through
 * AccountDesk. It covers merging a new contact into the member from the profile page, the checks
 * on the contact-merge and forgotten-password forms, the member data reloaded after the privacy
 * prompt, and registration then sign-in with the activity type switched to 2. Each test opens an
 * activity with the EServiceTestBase helpers and steps through the navigator's top fragment with
 * the local top, type and click helpers. It polls with runUntil for the answers and reads the
 * server's stored member records through AccountDesk. After each test, settle drains the looper
 * and closes leftover dialogs.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.banner.MemberInfoFragment;
import app.banner.MemberRegisterFragment;
import app.banner.RegisterEntryFragment;
import app.widget.PickerDialog;
import app.banner.SecondaryActionFragment;
import app.camera.ui.PromptDialog;
import app.data.JsonWrapper;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import app.home.HomeFragment2;
import app.login.LoginFragment;
import app.nav.BaseFragment;
import app.session.SessionManager2;
import app.ui.forgetpassword.ForgetPasswordFragment;
import stub.eservice.AccountDesk;
import app.common.util.AppHelpers;

/**
 * More account jobs from the program's start: merging a contact into the account from the
 * profile page, the forgotten-password form's checks, and the member data refreshed after the
 * member agrees to the privacy terms. The server is the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMoreTest extends EServiceTestBase {

    /**
     * Lets the last loopback answers of a test land while its server and session still exist, and
     * closes the home's chained pop-ups (each one closed opens the next) while the session is there.
     */
    @After
    public void settle() throws Exception {
        // Ten rounds of a 100 ms sleep give roughly one second for late background answers. Each
        // round closes what is still showing, then idles the main looper so queued callbacks,
        // including the next pop-up, run before the following round looks again.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            // getShownDialogs lists every dialog shown during the test, so the isShowing check
            // skips the ones already closed.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    d.dismiss();
                }
            }
            // Idling runs the callbacks posted by the dismissals, which is what brings up the next
            // chained pop-up for the following round.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /**
     * Polls until the top fragment has the wanted type and its view has been created, so callers
     * can use requireView on the result at once. The assertion repeats the check so a timeout
     * fails with the actual top fragment in its message.
     */
    private static <T extends BaseFragment> T top(app.nav.DrawerBaseActivity act, Class<T> type) throws Exception {
        runUntil(() -> type.isInstance(act.navigator.top()) && act.navigator.top().getView() != null);
        assertTrue("expected " + type.getSimpleName() + " but was " + act.navigator.top(), type.isInstance(act.navigator.top()));
        return type.cast(act.navigator.top());
    }

    /**
     * The cast throws if the id names a view that is not an EditText, and requireView throws if
     * the fragment has no view yet.
     */
    private static void type(BaseFragment screen, int id, String text) {
        type((EditText) screen.requireView().findViewById(id), text);
    }

    private static void click(BaseFragment screen, int id) {
        tap(screen.requireView().findViewById(id));
    }

    /**
     * Gives an empty string instead of null when no alert has been shown, so polling lambdas can
     * call contains on it directly. An earlier alert stays the latest until another replaces it.
     */
    private static String lastAlert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * openHome gives a signed-in home whose member holds both the mail account shown on the merge
     * page and the mobile account checked at the end.
     */
    @Test
    public void memberMergesAMailContactIntoTheAccountWithACode() throws Exception {
        EServiceActivity home = openHome();
        // the drawer header opens the member page; its second button merges a contact
        home.replaceFragmentByName(MemberInfoFragment.class.getName());
        MemberInfoFragment profile = top(home, MemberInfoFragment.class);
        // Waits for the profile's asynchronous member load before leaving the page, so the merge
        // page opened next can show the current account.
        runUntil(() -> profile.memberInfo != null);
        click(profile, R.id.navButton2);
        SecondaryActionFragment page = top(home, SecondaryActionFragment.class);
        assertEquals("amy@example.com", page.usernameInput.getText().toString());
        // the page tells a mail from a mobile number by the text typed
        type(page, R.id.contact_input, "amy.work@example.com");
        click(page, R.id.send_code_button);
        // verifyId is set once the send-code answer arrives; from then on the contact field stays
        // locked while the code countdown runs.
        runUntil(() -> !page.verifyId.isEmpty());
        assertTrue(!page.contactInput.isEnabled());
        // lastCode reads the code the server issued for this contact, so the real code is typed
        // without any mailbox.
        type(page, R.id.verify_code_input, AccountDesk.of(server).lastCode("amy.work@example.com"));
        click(page, R.id.forget_query_button);
        // Polls the server record and the result dialog together, so neither is read before it
        // exists.
        runUntil(() -> AccountDesk.of(server).member("amy.work@example.com") != null
                && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.contact_added_text) != null);
        assertTrue(SecondaryActionFragment.mergePending);
        // The new mail now finds the same member id the old mail had, and the old mail finds no
        // member: the contact replaced the old one on the same member.
        assertEquals("m-0001", AccountDesk.of(server).member("amy.work@example.com").getAsJsonObject("userInfo").get("sub").getAsString());
        assertEquals(null, AccountDesk.of(server).member("amy@example.com"));
        // the mobile account stays
        assertEquals("m-0001", AccountDesk.of(server).member("0912345678").getAsJsonObject("userInfo").get("sub").getAsString());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.contact_merged),
                ((TextView) done.findViewById(R.id.contact_added_text)).getText().toString());
    }

    @Test
    public void contactMergeFormNamesMissingFieldsRefusesAWrongCodeAndFreesTheContactWhenTheCodeExpires() throws Exception {
        EServiceActivity home = openHome();
        home.replaceFragmentByName(MemberInfoFragment.class.getName());
        MemberInfoFragment profile = top(home, MemberInfoFragment.class);
        runUntil(() -> profile.memberInfo != null);
        click(profile, R.id.navButton2);
        SecondaryActionFragment page = top(home, SecondaryActionFragment.class);
        // no code and a mobile number that is not ten digits long
        type(page, R.id.contact_input, "09661");
        click(page, R.id.forget_query_button);
        // Read straight after the click with no wait, because the missing-field check answers
        // locally without a server round trip.
        String missing = lastAlert();
        // A single alert names every failing field, so both the empty code and the too-short
        // number appear in it.
        assertTrue(missing, missing.contains(home.getString(R.string.verify_code_label)));
        assertTrue(missing, missing.contains(home.getString(R.string.contact_name)));
        // a code other than the one sent: the server refuses, the account keeps its number
        type(page, R.id.contact_input, "0966000444");
        click(page, R.id.send_code_button);
        runUntil(() -> !page.verifyId.isEmpty());
        String code = AccountDesk.of(server).lastCode("0966000444");
        // Types a code that is sure to differ from the issued one: 000000, or 000001 when 000000
        // happens to be the issued code.
        type(page, R.id.verify_code_input, code.equals("000000") ? "000001" : "000000");
        click(page, R.id.forget_query_button);
        // The poll is followed by the same check as an assertion so a failure reports the alert
        // text.
        runUntil(() -> lastAlert().contains("驗證碼錯誤"));
        assertTrue(lastAlert(), lastAlert().contains("驗證碼錯誤"));
        // No member is found under the new number, so the refused code left the account as it was.
        assertEquals(null, AccountDesk.of(server).member("0966000444"));
        // once the countdown runs out the contact can be changed again
        assertTrue(!page.contactInput.isEnabled());
        // Advances the main looper's clock by totalSecond plus one second, so the countdown's last
        // tick has run and re-enabled both fields.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(page.sendCodeButton.totalSecond + 1));
        assertTrue(page.contactInput.isEnabled());
        assertTrue(page.codeInput.isEnabled());
    }

    @Test
    public void forgottenPasswordFormRefusesEmptyMalformedAndUnknownAccounts() throws Exception {
        // answerPermission answers the launcher's permission request so it can go on to the login
        // screen.
        LoadActivity activity = start().get();
        answerPermission(activity);
        runUntil(() -> activity.navigator.top() instanceof LoginFragment);
        click(activity.navigator.top(), R.id.secondaryButton);
        ForgetPasswordFragment forget = top(activity, ForgetPasswordFragment.class);
        // With the field empty the alert is the enter-account message. A malformed string then
        // gets fmt_not_valid filled with the account label, built here from the same resources.
        click(forget, R.id.forget_query_button);
        assertEquals(activity.getString(R.string.forget_enter_account), lastAlert());
        type(forget, R.id.forget_account_input, "amy-at-example");
        click(forget, R.id.forget_query_button);
        assertEquals(String.format(activity.getString(R.string.fmt_not_valid), activity.getString(R.string.forget_label_account)), lastAlert());
        // a well-formed account no member holds: the server says so and the form stays
        type(forget, R.id.forget_account_input, "0900000999");
        click(forget, R.id.forget_query_button);
        runUntil(() -> lastAlert().contains("查無此會員資料"));
        assertTrue(lastAlert(), lastAlert().contains("查無此會員資料"));
        // The refused account leaves the form on top instead of moving on.
        assertTrue(activity.navigator.top() instanceof ForgetPasswordFragment);
    }

    @Test
    public void agreeingToThePrivacyTermsRefreshesTheMemberData() throws Exception {
        // storeSession saves a signed-in session for the seed member before FunTCActivity is
        // built, so the activity starts as that member.
        LoadActivity launcher = start().get();
        // seed member 0987654321 has not agreed to the privacy terms yet
        storeSession(launcher, "0987654321", "Pass4567");
        // The flag starts as the string 0; the end of the test expects it to become 1 both in the
        // session and on the server.
        assertEquals("0", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("isAgreePrivacy"));
        FunTCActivity act = Robolectric.buildActivity(FunTCActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FunTCActivity.class)).setup().get();
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found dialog back out.
        PromptDialog[] prompt = new PromptDialog[1];
        runUntil(() -> {
            // Other home pop-ups can be shown at the same time, so only a showing PromptDialog is
            // kept, and the last such one found wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof PromptDialog && d.isShowing()) {
                    prompt[0] = (PromptDialog) d;
                }
            }
            return prompt[0] != null;
        });
        assertTrue(act.navigator.top() instanceof HomeFragment2);
        // the words "privacy page" open the privacy page for the signed-in member
        TextView text = prompt[0].findViewById(R.id.ll);
        android.text.Spanned words = (android.text.Spanned) text.getText();
        // Takes the first WebLinkSpan in the prompt text; the next line ties it to the exact words
        // it covers.
        app.widget.WebLinkSpan link = words.getSpans(0, words.length(), app.widget.WebLinkSpan.class)[0];
        assertEquals("privacy page", words.subSequence(words.getSpanStart(link), words.getSpanEnd(link)).toString());
        // The result of this first call is dropped; the count of one below comes from the call
        // made after the click.
        startedIntents(act);
        link.onClick(text);
        java.util.List<Intent> started = startedIntents(act);
        assertEquals(1, started.size());
        Intent page = started.get(0);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String url = page.getDataString();
        // The url must start with web_base_url plus reauth_page and a query, and end with the
        // session token as access_token.
        assertTrue(url, url.startsWith(act.getString(R.string.web_base_url) + act.getString(R.string.reauth_page) + "?"));
        assertTrue(url, url.endsWith("&access_token=" + ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("token")));
        tap(prompt[0].findViewById(R.id.dismiss_btn));
        // the server records the agreement; the home reloads the member data into the session
        runUntil(() -> "1".equals(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("isAgreePrivacy")));
        assertEquals("1", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("isAgreePrivacy"));
        // The server's stored record holds 1 as well, so the agreement was written on the server
        // and not only in the session.
        assertEquals("1", AccountDesk.of(server).member("0987654321").getAsJsonObject("userInfo").get("isAgreePrivacy").getAsString());
    }

    /** Picks the entry at index in the picker dialog the last click opened. */
    private static void pick(int index) throws Exception {
        // Polls because the picker may not be on screen yet when the click returns.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof PickerDialog);
        PickerDialog dialog = (PickerDialog) ShadowDialog.getLatestDialog();
        // Sets the index field directly instead of scrolling the picker; the confirm button then
        // takes the entry at that index.
        dialog.selectedIndex = index;
        tap(dialog.findViewById(R.id.btnConfirm));
    }

    /**
     * The build's activity_type setting is FUNTC; a HOTPOT build (activity type 2) sends the
     * login screen's register link to the member form with an ID number. Run as such a build.
     */
    @Test
    public void hotpotBuildRegistersAMemberWithTheIdNumberThenSignsIn() throws Exception {
        LoadActivity activity = start().get();
        // activityType is a static field shared by every test in the process, so its value is
        // saved here and put back in finally even when an assertion fails.
        int activityType = AppHelpers.activityType;
        AppHelpers.activityType = 2;
        try {
            answerPermission(activity);
            runUntil(() -> activity.navigator.top() instanceof LoginFragment);
            // With type 2 the login screen's terms button shows the member_register text, which
            // confirms the switch took effect.
            assertEquals(activity.getString(R.string.member_register),
                    ((LoginFragment) activity.navigator.top()).termsButton.getText().toString());
            click(activity.navigator.top(), R.id.termsButton);
            MemberRegisterFragment form = top(activity, MemberRegisterFragment.class);
            // Both lists are loaded before the job and county pickers are opened below.
            runUntil(() -> form.jobList != null && form.countyList != null);
            type(form, R.id.accountInput, "0955000333");
            click(form, R.id.verifyButton);
            runUntil(() -> !form.verifyId.isEmpty());
            type(form, R.id.verifyCodeInput, AccountDesk.of(server).lastCode("0955000333"));
            type(form.nameInput, "Eli Tsai");
            type(form.subNameInput, "A123456789");
            AccountJobsTest.pickDate(form.birthdayButton, 1992, 1, 2);
            type(form.passwordInput.inputField, "Eli20240");
            type(form.confirmPasswordInput.inputField, "Eli20240");
            type(form.mobileInput, "0955000333");
            click(form, R.id.jobButton);
            // Job entry 1 and county entry 0 are picked; the city stored for index 0 is asserted
            // after registering.
            pick(1);
            click(form, R.id.countyButton);
            pick(0);
            tap(form.agreeCheckBox);
            click(form, R.id.registerButton);
            // The server record is read only once the entry page is on top, that is, after
            // registration has succeeded.
            RegisterEntryFragment entry = top(activity, RegisterEntryFragment.class);
            com.google.gson.JsonObject info = AccountDesk.of(server).member("0955000333").getAsJsonObject("userInfo");
            assertEquals("Eli Tsai", info.get("name").getAsString());
            assertEquals("TXG", info.get("city").getAsString());
            // the entry page leads to the login page, where the new account signs in
            click(entry, R.id.loginActionButton);
            LoginFragment login = top(activity, LoginFragment.class);
            type(login, R.id.phoneInput, "0955000333");
            type(login.passwordInput.inputField, "Eli20240");
            click(login, R.id.submitButton);
            // After sign-in, the session's sub must equal the sub the server gave the new member.
            runUntil(() -> SessionManager2.isLoggedIn());
            assertEquals(info.get("sub").getAsString(), ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
        } finally {
            AppHelpers.activityType = activityType;
        }
    }
}
