/*
 * Checks the referral screen against the server: the stored login's member shows a recommend code
 * and one referred member. A new member registered through the register form with that code then
 * appears as a second row. The second test clears the stored user to register, then stores the
 * login again so the referral screen loads the referrer's list.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.activity.member.RecommendActivity;
import tw.com.renvotor.funtaichung.activity.member.RegisterActivity2;
import tw.com.renvotor.funtaichung.fragment.member.RegisterNativeFragment2;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Job: referral — the member's recommend code and the members who joined with it (one of them
 * registering with the code). (The member tab
 * lists no row for it, so the screen is started directly with a stored login.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void codeAndReferredMembers() throws Exception {
        ServiceScreens.storeLogin();
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TextView code = recommend.findViewById(R.id.tvRecommendNumber);
        // The code loads asynchronously, so it is waited for before it is compared.
        EventsTestSupport.waitUntil(() -> code.getText().length() > 0);
        assertEquals("R0001", code.getText().toString());
        RecyclerView rv = recommend.findViewById(R.id.rv);
        // Before any new registration the member has exactly one referred member.
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        ServiceScreens.rowWithText(rv, "陳小華");
    }

    @Test
    public void memberRegisteredWithTheCodeIsListed() throws Exception {
        EventsServer server = ServiceScreens.storeLogin();
        // Clearing the stored user lets the login screen offer registration.
        SharedPreferencesUtils.getInstance().clearUserData();
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        EventsTestSupport.click(login, R.id.tvRegister);
        RegisterActivity2 register = EventsTestSupport.follow(login, RegisterActivity2.class);
        // The form's fields live in the RegisterNativeFragment2 view, so lookups go through it;
        // get() throws if no such fragment is attached.
        View form = register.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RegisterNativeFragment2).findFirst().get().getView();
        EventsTestSupport.type(form, R.id.etName, "周小安");
        EventsTestSupport.type(form, R.id.etAccount, "0912777001");
        EventsTestSupport.click(form, R.id.btnSendCaptcha);
        // Sending the code shows a message dialog, which is read and closed so the form can be
        // used again.
        EventsTestSupport.dialogMessage();
        EventsTestSupport.closeDialog();
        // The code typed is the one the server recorded for this phone.
        EventsTestSupport.type(form, R.id.etCaptcha, server.codeSentTo("0912777001"));
        EventsTestSupport.type(form, R.id.etPassword, "invite123");
        EventsTestSupport.type(form, R.id.etPasswordConfirm, "invite123");
        EventsTestSupport.type(form, R.id.etCountry, "臺中市");
        // The referrer's code shown in the first test.
        EventsTestSupport.type(form, R.id.etRecommend, "R0001");
        EventsTestSupport.click(form, R.id.cbPrivacy);
        EventsTestSupport.click(form, R.id.btnRegister);
        // The success dialog's text is read whole, so the assertion message shows it on failure.
        String done = EventsTestSupport.dialogText();
        assertTrue(done, done.contains(register.getString(R.string.RegisterNative_RegistrationSuccess)));

        // the referrer's list shows the new member, not joined yet (no profile filled in)
        ServiceScreens.storeLogin();
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        RecyclerView rv = recommend.findViewById(R.id.rv);
        // The referrer's list grows from one to two rows with the new member.
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        View row = rv.findViewHolderForAdapterPosition(ServiceScreens.rowWithText(rv, "周小安")).itemView;
        assertEquals("周小安", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals(recommend.getString(R.string.string_member_recommend_type_check),
                ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
    }
}
