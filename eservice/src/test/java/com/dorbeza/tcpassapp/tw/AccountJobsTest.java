/*
 * Drives the account screens of the program end to end under Robolectric and checks the results on
 * the server's member records. Each test starts either at the login screen, via loginScreen, or at
 * the signed-in home, via the inherited openHome. It then acts as a user would: typing into
 * fields, clicking views, picking from dialogs and answering the intents the screens start. Codes
 * and member data are read and seeded through AccountDesk.of(server), which shares state with the
 * screens under test. The small static helpers wait for a screen to reach the navigator's top, or
 * for a dialog to appear, before touching it, because every server answer lands asynchronously on
 * the main looper.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import app.home.RegisterFragment;
import app.support.SocialBindFragment;
import app.banner.MemberInfoFragment;
import app.banner.PrimaryActionFragment;
import app.home.SilverUpgradeFragment;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import app.widget.PickerDialog;
import com.dorbeza.tcpassapp.tw.ui.common.CustomCredentialTextView;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import app.account.merge.MergeResultFragment;
import app.login.FidoLoginFragment;
import app.login.LoginFragment;
import app.data.JsonWrapper;
import app.session.SessionManager2;
import app.nav.BaseFragment;
import app.ui.forgetpassword.AccountSelectFragment;
import app.ui.forgetpassword.ForgetPasswordFragment;
import app.ui.forgetpassword.ResetPasswordFragment;
import app.ui.forgetpassword.VerifyCodeFragment;
import stub.eservice.AccountDesk;

/**
 * The account jobs of the e-service program from its start: a new user on the login screen
 * resets a forgotten password, registers, signs in with a social account or the mobile ID; a
 * signed-in member edits the profile and the linked accounts. The server is the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends EServiceTestBase {

    /** Lets the last loopback answers of a test land while its server and session still exist. */
    @After
    public void settle() throws Exception {
        // Five rounds of a 100 ms wall-clock sleep followed by a main-looper drain. Answers that
        // background threads post late still reach a looper that is being drained before the test
        // tears down.
        for (int i = 0; i < 5; i++) {
            // A real sleep, not looper time, because the answers come from other threads that only
            // run while this thread waits.
            Thread.sleep(100);
            // Runs everything those threads posted during the sleep. Without it, their callbacks
            // would stay queued and run after teardown, or never run at all.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The program's start for a new user, up to the login screen. */
    private LoadActivity loginScreen() throws Exception {
        // start() builds and runs the LoadActivity. The permission prompt has to be answered
        // before the program moves on toward the login screen.
        LoadActivity activity = start().get();
        answerPermission(activity);
        // The assertTrue below repeats this condition, so a screen that never appears fails the
        // test here rather than later with a cast error.
        runUntil(() -> activity.navigator.top() instanceof LoginFragment);
        assertTrue(activity.navigator.top() instanceof LoginFragment);
        return activity;
    }

    /**
     * Generic over the fragment type, so callers get the typed screen back without a cast. It
     * fails with the expected class name and the actual top screen when the wait ends without a
     * match.
     */
    private static <T extends BaseFragment> T waitFor(LoadActivity activity, Class<T> type) throws Exception {
        runUntil(() -> type.isInstance(activity.navigator.top()));
        assertTrue("expected " + type.getSimpleName() + " but was " + activity.navigator.top(),
                type.isInstance(activity.navigator.top()));
        // The cast cannot fail here, because the assertion just above has checked isInstance on
        // the same top fragment.
        return type.cast(activity.navigator.top());
    }

    /**
     * Same wait as waitFor, but on the signed-in EServiceActivity's navigator. It returns
     * BaseFragment, so callers cast to the class they asked for.
     */
    private static BaseFragment waitForTop(EServiceActivity home, Class<?> type) throws Exception {
        runUntil(() -> type.isInstance(home.navigator.top()));
        assertTrue("expected " + type.getSimpleName() + " but was " + home.navigator.top(), type.isInstance(home.navigator.top()));
        return home.navigator.top();
    }

    /** The next ACTION_VIEW intent the activity starts (a browser page). */
    private static Intent startedView(LoadActivity activity) throws Exception {
        // A one-slot array, because the lambda passed to runUntil cannot assign a local variable
        // but can write into an array element.
        Intent[] found = new Intent[1];
        runUntil(() -> {
            Intent next;
            // Each pass consumes started intents until it finds a VIEW one. Any other intent is
            // dropped from the queue and stays dropped on later passes. For example, with a queue
            // of an intent with no action followed by a VIEW intent, the first sets the slot to
            // null and the second fills it, which ends the loop.
            while (found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null) {
                found[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            }
            return found[0] != null;
        });
        assertNotNull("a browser page opens", found[0]);
        return found[0];
    }

    /** Picks the entry at index in the picker dialog the last click opened. */
    private static void pick(int index) throws Exception {
        // The dialog is looked up again after the wait, because runUntil only reports that the
        // condition held.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof PickerDialog);
        PickerDialog dialog = (PickerDialog) ShadowDialog.getLatestDialog();
        // The selection is set on the dialog's field directly rather than by scrolling a wheel.
        // The confirm tap then reports that index as if the user had scrolled to it.
        dialog.selectedIndex = index;
        tap(dialog.findViewById(R.id.btnConfirm));
    }

    /** The message of the alert dialog shown last. */
    private static String lastAlert() {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty string when no alert has been shown yet, so callers can run contains() and
        // equals() without a null check. String.valueOf turns a null message into the text "null".
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Answers the LINE login the screen started, as the LINE app does for this user id. */
    private static void answerLine(android.app.Activity activity, String userId, String name) {
        // Consumes the next start-for-result intent. A second call therefore sees only a login
        // started after this one.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Checks the screen really started a LINE login before answering it. Answering some other
        // request would give a misleading failure further on.
        assertEquals(LineLoginApi.ACTION_LOGIN, asked.intent.getAction());
        // The result goes back under the key "authentication_result", paired with the intent that
        // was asked for, as a successful login carrying a profile with the given user id and name.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("authentication_result",
                LineLoginResult.success(new LineProfile(userId, name))));
    }

    private static void type(BaseFragment screen, int id, String text) {
        // The cast assumes the id names an EditText. Any other view type throws ClassCastException
        // here.
        type((EditText) screen.requireView().findViewById(id), text);
    }

    /** Picks a day in the date button's calendar, as a user does. */
    static void pickDate(CustomSelDateBtn button, int year, int month, int day) {
        // Tapping the date layout opens the calendar, which then becomes the latest dialog that
        // the next line reads.
        tap(button.dateLayout);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month follows DatePickerDialog's zero-based count, so a 3 passed here is the fourth
        // month of the year.
        date.updateDate(year, month, day);
        // Pressing the positive button is what delivers the date to the button's listener. Calling
        // updateDate alone changes only the dialog.
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the chosen date reaches the button before the next step reads
        // or submits the form.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(BaseFragment screen, int id) {
        View v = screen.requireView().findViewById(id);
        // Gives a plain assertion failure for a missing view instead of a NullPointerException
        // inside tap.
        assertNotNull(v);
        tap(v);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        LoadActivity activity = loginScreen();
        LoginFragment login = (LoginFragment) activity.navigator.top();
        // On the login screen the secondary button leads to password recovery by e-mail or mobile
        // number.
        click(login, R.id.secondaryButton);
        ForgetPasswordFragment forget = waitFor(activity, ForgetPasswordFragment.class);
        type(forget, R.id.forget_account_input, "0912345678");
        // its "Next" reads as drawn on the theme's button fill
        CampaignVoteTest.assertReads(forget.requireView().findViewById(R.id.forget_query_button));
        click(forget, R.id.forget_query_button);
        VerifyCodeFragment verify = waitFor(activity, VerifyCodeFragment.class);
        // The code is taken from the server's record of what it sent to this account, as a user
        // would read it from the phone.
        String code = AccountDesk.of(server).lastCode("0912345678");
        assertNotNull(code);
        type(verify, R.id.verify_code_input, code);
        click(verify, R.id.forget_query_button);
        ResetPasswordFragment reset = waitFor(activity, ResetPasswordFragment.class);
        type(reset, R.id.passwordInput, "NewSecret9");
        type(reset, R.id.confirmPasswordInput, "NewSecret9");
        click(reset, R.id.resetPasswordButton);
        // The reset is asynchronous, so the test waits until the stored password on the server
        // changes before asserting it.
        runUntil(() -> "NewSecret9".equals(AccountDesk.of(server).member("0912345678").get("password").getAsString()));
        assertEquals("NewSecret9", AccountDesk.of(server).member("0912345678").get("password").getAsString());
    }

    @Test
    public void mobileIdSignInReturnsThroughTheDeepLink() throws Exception {
        ActivityController<LoadActivity> controller = start();
        LoadActivity activity = controller.get();
        answerPermission(activity);
        LoginFragment login = waitFor(activity, LoginFragment.class);
        click(login, R.id.fidoLoginLayout);
        FidoLoginFragment fido = waitFor(activity, FidoLoginFragment.class);
        type(fido, R.id.login_email, "A223456789");
        click(fido, R.id.button_submit);
        // The LoadActivity, not the fido screen, starts the browser. startedView skips any other
        // intents started before the VIEW one.
        Intent browser = startedView(activity);
        String ticket = browser.getData().getQueryParameter("sp_ticket");
        // The ticket sent to the browser must match the one the login screen kept. The return
        // through the deep link is matched to the login by this ticket.
        assertEquals(ticket, login.spTicket);
        // the member approves in the mobile-ID app; the web page sends the browser back to the program
        AccountDesk.of(server).confirmMobileId(ticket);
        // Pausing and stopping first mirrors the program going to the background while the browser
        // is in front. The new intent then arrives at a stopped activity, as in real use.
        controller.pause().stop();
        // The deep link that the web page sends the browser back to.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("eservice://fido/login")));
        // Brings the activity back to the foreground after the deep link has been delivered.
        controller.restart().start().resume();
        runUntil(() -> SessionManager2.isLoggedIn());
        assertTrue(SessionManager2.isLoggedIn());
        // The member behind the mobile ID is read from the session's user info by its "sub" value.
        assertEquals("m-0001", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
    }

    @Test
    public void lineSignInOpensTheLinkedMember() throws Exception {
        LoadActivity activity = loginScreen();
        LoginFragment login = (LoginFragment) activity.navigator.top();
        // the server's LINE flag shows the row; a tap on its LINE word signs in through the row
        assertEquals(View.VISIBLE, login.socialLoginLayout.getVisibility());
        android.widget.LinearLayout row = login.socialLoginLayout;
        // Measuring with AT_MOST 1080 by 400, then laying out, gives the row's children real
        // positions. Without this every child would sit at 0,0 with zero size, and the touch would
        // hit nothing.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        // The last child of the row is expected to be the LINE label. The assertion below fails if
        // the layout order changes.
        android.widget.TextView word = (android.widget.TextView) row.getChildAt(row.getChildCount() - 1);
        assertEquals("LINE", word.getText().toString());
        // The touch goes to the centre of the label. For example, a label at left 600 with width
        // 100 gives an x of 650.
        float x = word.getLeft() + word.getWidth() / 2f;
        float y = word.getTop() + word.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // The events go to the row, not to the label, so the row's own touch handling decides what
        // a tap on the label does. The up event comes 50 ms after the down at the same point.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The click handling is posted, so the looper is drained before looking for the LINE login
        // request.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LineLoginApi.ACTION_LOGIN, asked.intent.getAction());
        // the LINE app answers with the profile of the person who signed in there
        Intent answer = new Intent().putExtra("authentication_result",
                LineLoginResult.success(new LineProfile("U4a1f0c2e9b7d", "Amy")));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        runUntil(() -> SessionManager2.isLoggedIn());
        assertEquals("m-0001", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
    }

    @Test
    public void googleSignInOpensTheLinkedMember() throws Exception {
        LoadActivity activity = loginScreen();
        LoginFragment login = (LoginFragment) activity.navigator.top();
        click(login, R.id.googleLoginLayout);
        // Returns null if no start-for-result happened, which the assertion below reports as the
        // chooser not opening.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the Google account chooser opens", asked);
        // the chooser answers with the account picked (seed member m-0002 linked Google id g-555)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-555", null, "ben@example.com", "Ben Lin",
                "Ben", "Lin", null, Long.MAX_VALUE / 1000, "g-555", new java.util.HashSet<>());
        // The two extras, keyed "googleSignInAccount" and "googleSignInStatus", carry the picked
        // account and a success status back as the chooser's result.
        Intent answer = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        runUntil(() -> SessionManager2.isLoggedIn());
        // The Google id on the account leads the server to member m-0002, which the session must
        // now hold.
        assertEquals("m-0002", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
    }

    @Test
    public void newMemberRegistersWithThePhoneCodeAndSignsIn() throws Exception {
        LoadActivity activity = loginScreen();
        click(activity.navigator.top(), R.id.registerButton);
        RegisterFragment form = waitFor(activity, RegisterFragment.class);
        // Waits for both lists to load, so that the job and region pickers below have entries to
        // choose from.
        runUntil(() -> form.careerList != null && form.countyList != null);
        type(form, R.id.et_register_account, "0955000111");
        click(form, R.id.btn_register_sendcode);
        // verifyId becomes non-empty once the server has answered the send-code request. Typing
        // the code before that would race the answer.
        runUntil(() -> !form.verifyId.isEmpty());
        type(form, R.id.et_register_verifycode, AccountDesk.of(server).lastCode("0955000111"));
        type(form, R.id.et_register_display_name, "Carol Wu");
        // The credential fields are compound views, so typing goes into their inner inputField
        // EditText.
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.et_register_credential)).inputField, "Carol2024");
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.et_register_credential_confirm)).inputField, "Carol2024");
        pickDate(form.birthDateBtn, 1995, 3, 2);
        click(form, R.id.rb_register_female);
        click(form, R.id.cntbtn_edit_job);
        // Index 1 of the job picker is saved as career "02" in the assertion below. Index 0 of the
        // region picker is saved as the city value asserted beside it.
        pick(1);
        click(form, R.id.cntbtn_register_region_picker);
        pick(0);
        tap(form.requireView().findViewById(R.id.cb_register_agree));
        click(form, R.id.btn_register_submit);
        // The server record for the new account appears only after the registration request
        // completes.
        runUntil(() -> AccountDesk.of(server).member("0955000111") != null);
        com.google.gson.JsonObject info = AccountDesk.of(server).member("0955000111").getAsJsonObject("userInfo");
        assertEquals("Carol Wu", info.get("name").getAsString());
        assertEquals("TXG", info.get("city").getAsString());
        assertEquals("02", info.get("career").getAsString());
        assertEquals("female", info.get("gender").getAsString());
        // the login page follows; the new member signs in with the new account
        LoginFragment login = waitFor(activity, LoginFragment.class);
        type(login, R.id.phoneInput, "0955000111");
        type(login.passwordInput.inputField, "Carol2024");
        click(login, R.id.submitButton);
        runUntil(() -> SessionManager2.isLoggedIn());
        // Compares against the server's own "sub" for the new member, so the check does not depend
        // on how the server numbers members.
        assertEquals(info.get("sub").getAsString(), ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
    }

    @Test
    public void codeFromBeforeAResendIsRefused() throws Exception {
        LoadActivity activity = loginScreen();
        click(activity.navigator.top(), R.id.secondaryButton);
        ForgetPasswordFragment forget = waitFor(activity, ForgetPasswordFragment.class);
        type(forget, R.id.forget_account_input, "amy@example.com");
        click(forget, R.id.forget_query_button);
        VerifyCodeFragment verify = waitFor(activity, VerifyCodeFragment.class);
        // The code of the first send, kept so it can be typed after it has been replaced.
        String first = AccountDesk.of(server).lastCode("amy@example.com");
        // the resend button comes back when the countdown runs out
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(verify.sendCodeButton.totalSecond + 1));
        assertTrue(verify.sendCodeButton.isEnabled());
        click(verify, R.id.send_code_button);
        // A different last code on the server shows that the resend reached it.
        runUntil(() -> !first.equals(AccountDesk.of(server).lastCode("amy@example.com")));
        String second = AccountDesk.of(server).lastCode("amy@example.com");
        // Waits until the screen holds the new code. Only then is typing the old code a real check
        // that an earlier code is refused.
        runUntil(() -> second.equals(verify.verifyCode));
        type(verify, R.id.verify_code_input, first);
        click(verify, R.id.forget_query_button);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A refused code shows the mismatch alert, and the screen stays on verification, as the
        // next assertion checks.
        assertEquals(activity.getString(R.string.verify_code_mismatch), lastAlert());
        assertTrue(activity.navigator.top() instanceof VerifyCodeFragment);
        type(verify, R.id.verify_code_input, second);
        click(verify, R.id.forget_query_button);
        waitFor(activity, ResetPasswordFragment.class);
    }

    /** Recovering by ID number (the login's other account view leads to the nationality screen), the resend button sends a new code. */
    @Test
    public void idNumberRecoveryResendsTheCode() throws Exception {
        LoadActivity activity = loginScreen();
        LoginFragment login = (LoginFragment) activity.navigator.top();
        // Switches the login to its other account view. The recovery button then leads to the
        // nationality screen instead of the e-mail or mobile recovery.
        login.setAccountTypeView(false);
        click(login, R.id.secondaryButton);
        app.ui.forgetpassword.NationalityFragment nationality = waitFor(activity, app.ui.forgetpassword.NationalityFragment.class);
        // The native option must be chosen before an ID number is typed into the account field.
        click(nationality, R.id.radio_native);
        type(nationality, R.id.forget_account_input, "A223456789");
        click(nationality, R.id.forget_query_button);
        VerifyCodeFragment verify = waitFor(activity, VerifyCodeFragment.class);
        String first = AccountDesk.of(server).lastCode("A223456789");
        // The screen keeps the code that the server sent for this ID number.
        assertEquals(first, verify.verifyCode);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(verify.sendCodeButton.totalSecond + 1));
        assertTrue(verify.sendCodeButton.isEnabled());
        click(verify, R.id.send_code_button);
        runUntil(() -> !first.equals(AccountDesk.of(server).lastCode("A223456789")));
        String second = AccountDesk.of(server).lastCode("A223456789");
        // The message names the expectation. It fails if the resend produced the same code.
        assertNotEquals("a new code was sent", first, second);
        runUntil(() -> second.equals(verify.verifyCode));
        assertEquals(second, verify.verifyCode);
    }

    @Test
    public void registrationNamesTheMissingFieldsAndTheServerRefusesAWrongCode() throws Exception {
        LoadActivity activity = loginScreen();
        click(activity.navigator.top(), R.id.registerButton);
        RegisterFragment form = waitFor(activity, RegisterFragment.class);
        // the required gender choice is labelled right above it
        View gender = form.requireView().findViewById(R.id.rdgrp_member_gender);
        android.view.ViewGroup rows = (android.view.ViewGroup) gender.getParent();
        // The label is taken as the sibling just before the gender group in its parent. The check
        // relies on that order in the layout.
        android.widget.TextView genderLabel = (android.widget.TextView) rows.getChildAt(rows.indexOfChild(gender) - 1);
        assertTrue(genderLabel.getText().toString(), genderLabel.getText().toString().endsWith("Gender"));
        // Only the agreement is checked before submitting. The alert should then name each
        // required field that is still empty.
        tap(form.requireView().findViewById(R.id.cb_register_agree));
        click(form, R.id.btn_register_submit);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String missing = lastAlert();
        assertTrue(missing, missing.contains(activity.getString(R.string.register_display_name_name)));
        assertTrue(missing, missing.contains(activity.getString(R.string.register_birth_name)));
        assertTrue(missing, missing.contains(activity.getString(R.string.register_job_name)));
        // a complete form with a wrong code: the server refuses, no member is made
        runUntil(() -> form.careerList != null && form.countyList != null);
        type(form, R.id.et_register_account, "0955000222");
        click(form, R.id.btn_register_sendcode);
        runUntil(() -> !form.verifyId.isEmpty());
        String code = AccountDesk.of(server).lastCode("0955000222");
        // Chooses a code that always differs from the one sent. If the real code is "000000" it
        // types "000001", and for any other code it types "000000".
        type(form, R.id.et_register_verifycode, code.equals("000000") ? "000001" : "000000");
        type(form, R.id.et_register_display_name, "Dan Ho");
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.et_register_credential)).inputField, "Dan12345");
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.et_register_credential_confirm)).inputField, "Dan12345");
        pickDate(form.birthDateBtn, 1990, 0, 1);
        click(form, R.id.rb_register_male);
        click(form, R.id.cntbtn_edit_job);
        pick(0);
        click(form, R.id.cntbtn_register_region_picker);
        pick(2);
        click(form, R.id.btn_register_submit);
        // Waits for the refusal alert by a fragment of its text rather than by a resource, and the
        // assertion repeats the same check.
        runUntil(() -> lastAlert().contains("驗證碼"));
        assertTrue(lastAlert(), lastAlert().contains("驗證碼"));
        // No record exists under the account when the server refuses the code.
        assertEquals(null, AccountDesk.of(server).member("0955000222"));
    }

    @Test
    public void memberUnbindsLineAndBindsGoogle() throws Exception {
        EServiceActivity home = openHome();
        // the drawer's personal-settings item opens the page by class name
        home.pushFragmentByName(SocialBindFragment.class.getName());
        // Waits for both the page and its loaded member info, because the assertions read
        // memberInfo.
        runUntil(() -> home.navigator.top() instanceof SocialBindFragment
                && ((SocialBindFragment) home.navigator.top()).memberInfo != null);
        SocialBindFragment page = (SocialBindFragment) home.navigator.top();
        assertTrue(page.memberInfo.getBoolean("lineStatus"));
        // Tapping the LINE row while it is linked unbinds it. The page's memberInfo and the server
        // record both change.
        tap(page.requireView().findViewById(R.id.lineLayout));
        runUntil(() -> !page.memberInfo.getBoolean("lineStatus"));
        // Unbinding removes the "line" entry from the member's communities on the server.
        assertTrue(AccountDesk.of(server).member("0912345678").getAsJsonObject("communities").get("line") == null);

        // With Google not yet linked, tapping its row starts the account chooser on the home
        // activity, which this test then answers.
        tap(page.requireView().findViewById(R.id.googleLayout));
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("the Google account chooser opens", asked);
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-777", null, "amy@example.com", "Amy Chen",
                "Amy", "Chen", null, Long.MAX_VALUE / 1000, "g-777", new java.util.HashSet<>());
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // googleStatus turns true only after the bind request completes. The page and the server
        // then show the same Google id.
        runUntil(() -> page.memberInfo.getBoolean("googleStatus"));
        assertEquals("g-777", page.memberInfo.getString("googleID"));
        assertEquals("g-777", AccountDesk.of(server).member("0912345678").getAsJsonObject("communities").get("google").getAsString());
    }

    /** The member page of the home, opened from the drawer header, with its data and lists loaded. */
    private static MemberInfoFragment profilePage(EServiceActivity home) throws Exception {
        // Replaces the current screen rather than pushing, as the drawer header does.
        home.replaceFragmentByName(MemberInfoFragment.class.getName());
        // The page is ready only once both the member data and a non-empty jobs list have loaded.
        // Earlier, the form could still be filled in or overwritten.
        runUntil(() -> home.navigator.top() instanceof MemberInfoFragment
                && ((MemberInfoFragment) home.navigator.top()).memberInfo != null
                && !((MemberInfoFragment) home.navigator.top()).jobs.isEmpty());
        return (MemberInfoFragment) home.navigator.top();
    }

    @Test
    public void memberEditsTheProfile() throws Exception {
        EServiceActivity home = openHome();
        MemberInfoFragment page = profilePage(home);
        // Both district indices become non-negative once the addresses have been matched to the
        // district lists. Saving earlier could send unresolved addresses.
        runUntil(() -> page.mailingDistrictIndex >= 0 && page.householdDistrictIndex >= 0);
        assertEquals("Amy", page.nicknameInput.getText().toString());
        // the member's gender is checked (children: male, female, prefer not to say)
        assertTrue(((android.widget.RadioButton) page.genderGroup.getChildAt(1)).isChecked());
        // Tapping the top layout turns the page into edit mode.
        click(page, R.id.topLayout);
        // both the e-mail and the mobile number are linked: no account to add is offered
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.verifiedHint).getVisibility());
        // With both an e-mail and a mobile number linked, the block for adding an account is
        // hidden.
        assertEquals(View.GONE, page.taiwanLayout.getVisibility());
        type(page, R.id.nicknameInput, "Amy C.");
        type(page, R.id.communicationAddressInput, "No. 5, Wenxin Rd.");
        // A country is picked only when none is set and the button is shown. Otherwise the save
        // could stop on a missing country.
        if (page.countryIndex < 0 && page.countryBtn.getVisibility() == View.VISIBLE) {
            click(page, R.id.countryBtn);
            pick(1);
        }
        click(page, R.id.applyBtn);
        // Waits on the record found by the e-mail account, then reads it by the mobile number.
        // Both accounts reach the same member, and the gender set earlier must survive the save.
        runUntil(() -> "Amy C.".equals(AccountDesk.of(server).member("amy@example.com").getAsJsonObject("userInfo").get("nickname").getAsString()));
        com.google.gson.JsonObject member = AccountDesk.of(server).member("0912345678");
        assertEquals("Amy C.", member.getAsJsonObject("userInfo").get("nickname").getAsString());
        assertEquals("female", member.getAsJsonObject("userInfo").get("gender").getAsString());
        assertEquals("No. 5, Wenxin Rd.", member.getAsJsonObject("userInfo").getAsJsonObject("mailing_address").get("street_address").getAsString());
    }

    @Test
    public void memberWithOnlyAMobileNumberAddsAnEmailWithACode() throws Exception {
        // the seed member 0912345678 has not linked an e-mail yet
        AccountDesk.of(server).member("0912345678").getAsJsonObject("userInfo").addProperty("preferred_username", "");
        EServiceActivity home = openHome();
        MemberInfoFragment page = profilePage(home);
        runUntil(() -> page.mailingDistrictIndex >= 0 && page.householdDistrictIndex >= 0);
        click(page, R.id.topLayout);
        assertEquals(View.GONE, page.requireView().findViewById(R.id.verifiedHint).getVisibility());
        // With the e-mail missing, the hint is hidden and the block for adding an account is
        // shown.
        assertEquals(View.VISIBLE, page.taiwanLayout.getVisibility());
        // edit mode opens the account field to typing with the others
        assertTrue("the account field takes typing", page.verifyAccountInput.isEnabled());
        type(page, R.id.verifyAccountInput, "amy.home@example.com");
        click(page, R.id.verifyCodeBtn);
        // The page's verifyId is set once the server has answered the send-code request for the
        // new e-mail.
        runUntil(() -> !page.verifyId.isEmpty());
        type(page, R.id.verifyCodeInput, AccountDesk.of(server).lastCode("amy.home@example.com"));
        if (page.countryIndex < 0 && page.countryBtn.getVisibility() == View.VISIBLE) {
            click(page, R.id.countryBtn);
            pick(1);
        }
        click(page, R.id.applyBtn);
        // The new e-mail becomes an account on the server only after the save and the code check
        // succeed.
        runUntil(() -> AccountDesk.of(server).member("amy.home@example.com") != null);
        assertEquals("m-0001", AccountDesk.of(server).member("amy.home@example.com").getAsJsonObject("userInfo").get("sub").getAsString());
        assertEquals("m-0001", AccountDesk.of(server).member("0912345678").getAsJsonObject("userInfo").get("sub").getAsString());
        // the page reloads the member data into the session
        runUntil(() -> "amy.home@example.com".equals(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username")));
        assertEquals("amy.home@example.com", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username"));
    }

    @Test
    public void memberUpgradesToSilverWithCitizenData() throws Exception {
        EServiceActivity home = openHome();
        // the upgrade dialog's first button opens the form by class name
        home.replaceFragmentByName(SilverUpgradeFragment.class.getName());
        SilverUpgradeFragment form = (SilverUpgradeFragment) waitForTop(home, SilverUpgradeFragment.class);
        // the page hides the bottom bar: the floating button stays at the bottom end, off the toolbar's Menu
        View menu = home.findViewById(R.id.leftMenuLayout);
        View fab = home.findViewById(R.id.fltCustomiseHelp);
        int[] m = new int[2];
        int[] f = new int[2];
        menu.getLocationOnScreen(m);
        fab.getLocationOnScreen(f);
        // Both rectangles are built in screen coordinates from getLocationOnScreen plus each
        // view's size, so they are comparable across different parents.
        android.graphics.Rect menuAt = new android.graphics.Rect(m[0], m[1], m[0] + menu.getWidth(), m[1] + menu.getHeight());
        android.graphics.Rect fabAt = new android.graphics.Rect(f[0], f[1], f[0] + fab.getWidth(), f[1] + fab.getHeight());
        // Both views must be shown. Two hidden views would not intersect either and would pass for
        // the wrong reason.
        assertTrue("Menu " + menuAt + " clear of the floating button " + fabAt,
                menu.isShown() && fab.isShown() && !android.graphics.Rect.intersects(menuAt, fabAt));
        android.view.ViewGroup.MarginLayoutParams at = (android.view.ViewGroup.MarginLayoutParams) fab.getLayoutParams();
        View parent = (View) fab.getParent();
        // The button's right and bottom must equal the parent's size minus the margins. For
        // example, a 1080 by 1920 parent with margins of 48 and 64 gives "1032,1856".
        assertEquals("button's bottom end", (parent.getWidth() - at.rightMargin) + "," + (parent.getHeight() - at.bottomMargin),
                fab.getRight() + "," + fab.getBottom());
        type(form, R.id.insured_id, "A223456789");
        pickDate(form.birthdayButton, 1990, 4, 1);
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.credential)).inputField, "Secret123");
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.credential_confirm)).inputField, "Secret123");
        type(form, R.id.mobile_phone, "0912345678");
        tap(form.requireView().findViewById(R.id.agree_cb));
        click(form, R.id.register_button);
        // Waits for the member's "level" on the server to change to the value this upgrade stores.
        runUntil(() -> "sliver".equals(AccountDesk.of(server).member("0912345678").getAsJsonObject("userInfo").get("level").getAsString()));
        assertEquals("sliver", AccountDesk.of(server).member("0912345678").getAsJsonObject("userInfo").get("level").getAsString());
        // The done alert comes after the server answers, so the test waits for it instead of
        // checking at once.
        runUntil(() -> home.getString(R.string.silver_done_message).equals(lastAlert()));
        assertEquals(home.getString(R.string.silver_done_message), lastAlert());
    }

    @Test
    public void sharedEmailAsksWhichMemberGetsTheNewPassword() throws Exception {
        LoadActivity activity = loginScreen();
        click(activity.navigator.top(), R.id.secondaryButton);
        ForgetPasswordFragment forget = waitFor(activity, ForgetPasswordFragment.class);
        type(forget, R.id.forget_account_input, "eva@example.com");
        click(forget, R.id.forget_query_button);
        // An e-mail shared by two members leads to a screen that asks which member the new
        // password is for.
        AccountSelectFragment choose = waitFor(activity, AccountSelectFragment.class);
        click(choose, R.id.radio_copper_account);
        click(choose, R.id.forget_query_button);
        VerifyCodeFragment verify = waitFor(activity, VerifyCodeFragment.class);
        // Choosing the copper option makes m-0102 the member the code and reset are for.
        assertEquals("m-0102", verify.memberUuid);
        type(verify, R.id.verify_code_input, AccountDesk.of(server).lastCode("eva@example.com"));
        click(verify, R.id.forget_query_button);
        ResetPasswordFragment reset = waitFor(activity, ResetPasswordFragment.class);
        type(reset, R.id.passwordInput, "Copper3344");
        type(reset, R.id.confirmPasswordInput, "Copper3344");
        click(reset, R.id.resetPasswordButton);
        runUntil(() -> "Copper3344".equals(AccountDesk.of(server).memberById("m-0102").get("password").getAsString()));
        assertEquals("Copper3344", AccountDesk.of(server).memberById("m-0102").get("password").getAsString());
        // The other member sharing the e-mail keeps its original password, so only the chosen
        // member was reset.
        assertEquals("Gold7788", AccountDesk.of(server).memberById("m-0101").get("password").getAsString());
    }

    @Test
    public void lineIdOfTwoMembersIsMergedWithACode() throws Exception {
        LoadActivity activity = loginScreen();
        // Here the row is clicked as a whole, without the touch dispatch used in the LINE sign-in
        // test.
        click(activity.navigator.top(), R.id.socialLoginLayout);
        answerLine(activity, "U7e2b5c0d1a93", "Eva");
        // This AccountSelectFragment is the merge screen's, named in full because the imported
        // class of the same name belongs to password recovery.
        app.account.merge.AccountSelectFragment choose = waitFor(activity, app.account.merge.AccountSelectFragment.class);
        click(choose, R.id.btnNext);
        app.account.merge.VerifyCodeFragment verify = waitFor(activity, app.account.merge.VerifyCodeFragment.class);
        // a resent code goes to the member kept, like the first one
        String first = AccountDesk.of(server).lastCode("0933111222");
        // Advances past the countdown so the resend button is enabled before it is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(verify.sendCodeButton.totalSecond + 1));
        click(verify, R.id.sendCodeButton);
        runUntil(() -> !first.equals(AccountDesk.of(server).lastCode("0933111222")));
        assertNotEquals(first, AccountDesk.of(server).lastCode("0933111222"));
        type(verify, R.id.verifyCodeInput, AccountDesk.of(server).lastCode("0933111222"));
        click(verify, R.id.btnNext);
        MergeResultFragment done = waitFor(activity, MergeResultFragment.class);
        // After the merge, the second member no longer exists.
        assertEquals(null, AccountDesk.of(server).memberById("m-0102"));
        click(done, R.id.btnNext);
        // one member is left behind the LINE id: signing in again opens it
        LoginFragment login = waitFor(activity, LoginFragment.class);
        click(login, R.id.socialLoginLayout);
        answerLine(activity, "U7e2b5c0d1a93", "Eva");
        runUntil(() -> SessionManager2.isLoggedIn());
        // The same LINE id now signs in straight to the one member left, with no choice screen.
        assertEquals("m-0101", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
    }

    @Test
    public void lineIdOfTwoMembersKeepsOneWhenTheOtherIsRevokedWithACode() throws Exception {
        LoadActivity activity = loginScreen();
        click(activity.navigator.top(), R.id.socialLoginLayout);
        answerLine(activity, "U7e2b5c0d1a93", "Eva");
        app.account.merge.AccountSelectFragment choose = waitFor(activity, app.account.merge.AccountSelectFragment.class);
        // the member to revoke is offered once "Revoke one member" is checked
        assertEquals(View.GONE, choose.accountGroup.getVisibility());
        click(choose, R.id.secondaryRadio);
        assertEquals(View.VISIBLE, choose.accountGroup.getVisibility());
        // Choosing the second entry revokes the member whose mobile account receives the code.
        click(choose, R.id.revokeSecondRadio);
        click(choose, R.id.btnNext);
        app.account.merge.VerifyCodeFragment verify = waitFor(activity, app.account.merge.VerifyCodeFragment.class);
        type(verify, R.id.verifyCodeInput, AccountDesk.of(server).lastCode("0933111333"));
        click(verify, R.id.btnNext);
        waitFor(activity, MergeResultFragment.class);
        // the copper member is gone with its accounts; the other member did not take them over
        assertEquals(null, AccountDesk.of(server).memberById("m-0102"));
        // The revoked member's accounts are removed with it rather than moved to the member that
        // stays.
        assertEquals(null, AccountDesk.of(server).member("0933111333"));
        assertNotNull(AccountDesk.of(server).memberById("m-0101"));
    }

    @Test
    public void memberReplacesTheMobileAccountWithACode() throws Exception {
        EServiceActivity home = openHome();
        home.replaceFragmentByName(MemberInfoFragment.class.getName());
        runUntil(() -> home.navigator.top() instanceof MemberInfoFragment
                && ((MemberInfoFragment) home.navigator.top()).memberInfo != null);
        // in edit mode the page offers to add a contact
        click(home.navigator.top(), R.id.topLayout);
        // The nav button is reached only in edit mode, which the top-layout click just above turns
        // on.
        click(home.navigator.top(), R.id.navButton);
        PrimaryActionFragment page = (PrimaryActionFragment) waitForTop(home, PrimaryActionFragment.class);
        // The primary action screen shows the member's current e-mail account as its username.
        assertEquals("amy@example.com", page.usernameInput.getText().toString());
        type(page, R.id.contact_input, "0966000333");
        click(page, R.id.send_code_button);
        // Waits for both the server's code and the contact field becoming disabled. The field
        // locks once the code has been sent, and typing the code before then could race the send.
        runUntil(() -> AccountDesk.of(server).lastCode("0966000333") != null && !page.contactInput.isEnabled());
        type(page, R.id.verify_code_input, AccountDesk.of(server).lastCode("0966000333"));
        click(page, R.id.forget_query_button);
        runUntil(() -> AccountDesk.of(server).member("0966000333") != null);
        assertEquals("m-0001", AccountDesk.of(server).member("0966000333").getAsJsonObject("userInfo").get("sub").getAsString());
        // The replaced mobile account no longer exists. The new number now reaches the same
        // member.
        assertEquals(null, AccountDesk.of(server).member("0912345678"));
        // mergePending is a static field, read here once the replace completes.
        runUntil(() -> PrimaryActionFragment.mergePending);
        assertTrue(PrimaryActionFragment.mergePending);
    }

    @Test
    public void silverUpgradeFindsTheEMemberAccountAndJoinsItWithACode() throws Exception {
        EServiceActivity home = openHome();
        home.replaceFragmentByName(SilverUpgradeFragment.class.getName());
        SilverUpgradeFragment form = (SilverUpgradeFragment) waitForTop(home, SilverUpgradeFragment.class);
        // the ID number of the e-member account 0987654321
        type(form, R.id.insured_id, "B123456456");
        pickDate(form.birthdayButton, 1990, 4, 1);
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.credential)).inputField, "Secret123");
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.credential_confirm)).inputField, "Secret123");
        type(form, R.id.mobile_phone, "0912345678");
        tap(form.requireView().findViewById(R.id.agree_cb));
        click(form, R.id.register_button);
        // Finding that account shows an alert. Its positive button leads on to the code step.
        runUntil(() -> home.getString(R.string.emember_found_message).equals(lastAlert()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A third VerifyCodeFragment, from the home package, named in full to avoid the imported
        // recovery one.
        app.home.VerifyCodeFragment verify = (app.home.VerifyCodeFragment) waitForTop(home, app.home.VerifyCodeFragment.class);
        // The code goes to the found account's mobile number and may arrive after the screen
        // appears.
        runUntil(() -> AccountDesk.of(server).lastCode("0987654321") != null);
        type(verify, R.id.authentication_id, AccountDesk.of(server).lastCode("0987654321"));
        click(verify, R.id.register_button);
        // The found member is removed once the code is accepted, and its number then belongs to
        // the signed-in member.
        runUntil(() -> AccountDesk.of(server).memberById("m-0002") == null);
        assertEquals("m-0001", AccountDesk.of(server).member("0987654321").getAsJsonObject("userInfo").get("sub").getAsString());
    }

    /** A member with no career on record saves the profile all the same. */
    @Test
    public void memberWithNoCareerSavesTheProfile() throws Exception {
        // An empty career on the server before openHome. The page must still load its lists and
        // allow a save.
        AccountDesk.of(server).member("0912345678").getAsJsonObject("userInfo").addProperty("career", "");
        EServiceActivity home = openHome();
        MemberInfoFragment page = profilePage(home);
        runUntil(() -> page.mailingDistrictIndex >= 0 && page.householdDistrictIndex >= 0);
        click(page, R.id.topLayout);
        type(page, R.id.nicknameInput, "Amy C.");
        if (page.countryIndex < 0 && page.countryBtn.getVisibility() == View.VISIBLE) {
            click(page, R.id.countryBtn);
            pick(1);
        }
        click(page, R.id.applyBtn);
        runUntil(() -> "Amy C.".equals(AccountDesk.of(server).member("0912345678").getAsJsonObject("userInfo").get("nickname").getAsString()));
        assertEquals("Amy C.", AccountDesk.of(server).member("0912345678").getAsJsonObject("userInfo").get("nickname").getAsString());
    }

    @Test
    public void newMemberRegistersWithEnglishSaved() throws Exception {
        LoadActivity activity = loginScreen();
        // The locale is stored after the login screen is shown and before the form opens, so the
        // form is built in English.
        app.menu.PreferenceStore.getInstance().putString("CURRENT_LOCALE", "en_US");
        click(activity.navigator.top(), R.id.registerButton);
        RegisterFragment form = waitFor(activity, RegisterFragment.class);
        runUntil(() -> form.careerList != null && form.countyList != null);
        type(form, R.id.et_register_account, "0955000333");
        click(form, R.id.btn_register_sendcode);
        runUntil(() -> !form.verifyId.isEmpty());
        type(form, R.id.et_register_verifycode, AccountDesk.of(server).lastCode("0955000333"));
        type(form, R.id.et_register_display_name, "Eve Lin");
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.et_register_credential)).inputField, "Eve12345");
        type(((CustomCredentialTextView) form.requireView().findViewById(R.id.et_register_credential_confirm)).inputField, "Eve12345");
        pickDate(form.birthDateBtn, 1992, 5, 6);
        click(form, R.id.rb_register_female);
        click(form, R.id.cntbtn_edit_job);
        pick(1);
        click(form, R.id.cntbtn_register_region_picker);
        pick(0);
        tap(form.requireView().findViewById(R.id.cb_register_agree));
        click(form, R.id.btn_register_submit);
        runUntil(() -> AccountDesk.of(server).member("0955000333") != null);
        // The job at index 1 is still saved as "02", so the stored career value does not depend on
        // the display language.
        assertEquals("02", AccountDesk.of(server).member("0955000333").getAsJsonObject("userInfo").get("career").getAsString());
    }
}
