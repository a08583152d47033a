package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginFragment;
import app.nav.BaseFragment;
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

    /** The program's start for a new user, up to the login screen. */
    private LoadActivity loginScreen() throws Exception {
        LoadActivity activity = start().get();
        answerPermission(activity);
        runUntil(() -> activity.navigator.top() instanceof LoginFragment);
        assertTrue(activity.navigator.top() instanceof LoginFragment);
        return activity;
    }

    private static <T extends BaseFragment> T waitFor(LoadActivity activity, Class<T> type) throws Exception {
        runUntil(() -> type.isInstance(activity.navigator.top()));
        assertTrue("expected " + type.getSimpleName() + " but was " + activity.navigator.top(),
                type.isInstance(activity.navigator.top()));
        return type.cast(activity.navigator.top());
    }

    private static void type(BaseFragment screen, int id, String text) {
        ((EditText) screen.requireView().findViewById(id)).setText(text);
    }

    private static void click(BaseFragment screen, int id) {
        View v = screen.requireView().findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
        LoadActivity activity = loginScreen();
        LoginFragment login = (LoginFragment) activity.navigator.top();
        click(login, R.id.secondaryButton);
        ForgetPasswordFragment forget = waitFor(activity, ForgetPasswordFragment.class);
        type(forget, R.id.forget_account_input, "0912345678");
        click(forget, R.id.forget_query_button);
        VerifyCodeFragment verify = waitFor(activity, VerifyCodeFragment.class);
        String code = AccountDesk.of(server).lastCode("0912345678");
        assertNotNull(code);
        type(verify, R.id.verify_code_input, code);
        click(verify, R.id.forget_query_button);
        ResetPasswordFragment reset = waitFor(activity, ResetPasswordFragment.class);
        type(reset, R.id.passwordInput, "NewSecret9");
        type(reset, R.id.confirmPasswordInput, "NewSecret9");
        click(reset, R.id.resetPasswordButton);
        runUntil(() -> "NewSecret9".equals(AccountDesk.of(server).member("0912345678").get("password").getAsString()));
        assertEquals("NewSecret9", AccountDesk.of(server).member("0912345678").get("password").getAsString());
    }
}
