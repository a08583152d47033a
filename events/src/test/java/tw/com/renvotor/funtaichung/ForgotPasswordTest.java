/*
 * Walks a password reset end to end. The SMS code is requested from the ForgotPasswordFragment,
 * and the code the server recorded for the number is typed back. The new password is set in
 * ForgotPasswordDialogFragment, and a fresh LoginActivity2 then signs in with it. Fields are
 * looked up under each fragment's own view.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.renvotor.funtaichung.EventsTestSupport.click;
import static tw.com.renvotor.funtaichung.EventsTestSupport.follow;
import static tw.com.renvotor.funtaichung.EventsTestSupport.type;
import static tw.com.renvotor.funtaichung.EventsTestSupport.waitUntil;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.activity.member.ForgotPasswordActivity;
import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.fragment.member.ForgotPasswordFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Forgot password: request a code by SMS, set a new password with it, sign in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {


    @Test
    public void resetByCodeThenSignInWithTheNewPassword() throws Exception {
        // The server handle is kept to read the code it issued.
        EventsServer server = EventsTestSupport.server();
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.tvForgotPassword);
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);

        Fragment natural = forgot.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ForgotPasswordFragment).findFirst().get();
        View form = natural.getView();
        type(form, R.id.edtAccount, "0933000222");
        click(form, R.id.btnSend);
        // The alert after sending is waited for without checking its text; closing it also resets
        // the latest-dialog record.
        EventsTestSupport.dialogMessage();
        EventsTestSupport.closeDialog();
        type(form, R.id.edtSMS, server.codeSentTo("0933000222"));
        click(form, R.id.btnOk);

        Fragment[] dialog = new Fragment[1];
        // The dialog fragment's view stays null until it is created, so the wait checks both the
        // tag and the view.
        waitUntil(() -> (dialog[0] = forgot.getSupportFragmentManager().findFragmentByTag("ForgotPasswordDialogFragment")) != null
                && dialog[0].getView() != null);
        View reset = dialog[0].getView();
        type(reset, R.id.edtPassword, "fresh2024");
        type(reset, R.id.edtPassword2, "fresh2024");
        click(reset, R.id.btnConfirm);
        // The first confirm hides the password field once the change is accepted; a second tap on
        // the same button finishes the activity.
        waitUntil(() -> reset.findViewById(R.id.edtPassword).getVisibility() == View.GONE);
        click(reset, R.id.btnConfirm);
        assertTrue(forgot.isFinishing());

        LoginActivity2 again = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(again, R.id.etAccount, "0933000222");
        type(again, R.id.etPassword, "fresh2024");
        click(again, R.id.btnLogin);
        follow(again, RecentEventActivity.class);
        // Signing in with the new password stores user U0002.
        assertEquals("U0002", SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
    }
}
