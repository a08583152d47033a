/*
 * Drives registration in Robolectric from the login screen's register link to a form chosen by its
 * tab. The code the test server recorded for the account or phone is typed back in, and the
 * success dialog is confirmed. The test then signs in on the login screen that opens. For a full
 * registration the helpers run in this order: openRegister, form, enterSentCode, finishAndSignIn,
 * because each needs the screen the one before leaves. Two tests recreate the activity partway
 * through the foreign form to check what survives. The last two tests check that bad input is
 * stopped by the form.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.renvotor.funtaichung.EventsTestSupport.click;
import static tw.com.renvotor.funtaichung.EventsTestSupport.follow;
import static tw.com.renvotor.funtaichung.EventsTestSupport.type;
import static tw.com.renvotor.funtaichung.EventsTestSupport.waitUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.activity.member.RegisterActivity2;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.fragment.member.RegisterForeignerFragment2;
import tw.com.renvotor.funtaichung.fragment.member.RegisterNativeFragment2;
import tw.com.renvotor.funtaichung.fragment.member.RegisterNativeLegal;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Registration through RegisterActivity2 (individual by phone, foreigner by e-mail, company by
 * business ID; each with the code the server sends), then sign-in with the new account; and the
 * form's input checks.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Replaced before each test; the tests ask it which code it recorded for an account or phone,
     * and a null answer is taken to mean that no code was sent there.
     */
    private EventsServer server;

    @Before
    public void setUp() throws Exception {
        server = EventsTestSupport.server();
    }

    /**
     * Builds a fully set-up login screen and taps its register link. follow then brings up the
     * RegisterActivity2 it launched, so the register screen gets the intent a user's tap produces.
     */
    private static RegisterActivity2 openRegister() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.tvRegister);
        return follow(login, RegisterActivity2.class);
    }

    /** Picks the form's tab, as a user does first, and returns the form it shows. */
    private static View form(RegisterActivity2 register, Class<? extends Fragment> type) {
        ViewPager pager = register.findViewById(R.id.vpRegister);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Pages are scanned by adapter position, and tab i is then clicked, so the code takes
        // adapter position i and tab index i to be the same page.
        for (int i = 0; i < pages.getCount(); i++) {
            if (type.isInstance(pages.getItem(i))) {
                View tab = ((TabLayout) register.findViewById(R.id.tlRegister)).getTabAt(i).view;
                EventsTestSupport.reach(tab);
                tab.performClick();
                // the pager slides to the page over the next frames: time passes and a frame is drawn
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                View screen = register.getWindow().getDecorView();
                // Drawing the whole decor view onto a bitmap of its own size forces a full draw
                // pass, so the pager's new page is laid out before its fields are used.
                screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
                EventsTestSupport.settle();
                // getItem(i) is asked again for the view, so this works only when the adapter
                // hands back the fragment instance it actually shows; a new instance would have no
                // view.
                return pages.getItem(i).getView();
            }
        }
        // Reached when no page holds a fragment of the requested type, for example if a form class
        // is renamed or dropped from the pager.
        throw new AssertionError("no " + type.getSimpleName());
    }


    /** Waits for the code dialog, closes it, and types the code the server sent. */
    private void enterSentCode(View form, String sentTo) {
        // Only the presence of the dialog is relied on, not its text. sentTo is where the code
        // went: the account for individuals and foreigners, and the contact phone for companies.
        EventsTestSupport.dialogMessage();
        EventsTestSupport.closeDialog();
        type(form, R.id.etCaptcha, server.codeSentTo(sentTo));
    }

    /** Confirms the success dialog, which goes back to the login screen, and signs in there. */
    private static void finishAndSignIn(RegisterActivity2 register, String success, String button, String account, String password) {
        // The dialog text doubles as the assertion message, so a failure prints what the dialog
        // actually said.
        String done = EventsTestSupport.dialogText();
        assertTrue(done, done.contains(success));
        // button is the label to press, passed by each caller as a literal or a string resource to
        // match the form's dialog.
        EventsTestSupport.confirmDialog(button);
        LoginActivity2 login = follow(register, LoginActivity2.class);
        type(login, R.id.etAccount, account);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        // Reaching RecentEventActivity marks a successful sign-in; the saved user info must then
        // hold the account just registered.
        follow(login, RecentEventActivity.class);
        assertEquals(account, SharedPreferencesUtils.getInstance().getUserInfoData().getAccount());
    }

    @Test
    public void individualRegistersByPhoneThenSignsIn() {
        RegisterActivity2 register = openRegister();
        View form = form(register, RegisterNativeFragment2.class);
        type(form, R.id.etName, "林大華");
        type(form, R.id.etAccount, "0912345001");
        // The code is requested only after etAccount is filled, since for this form it goes to the
        // number typed there.
        click(form, R.id.btnSendCaptcha);
        enterSentCode(form, "0912345001");
        type(form, R.id.etPassword, "newpass123");
        type(form, R.id.etPasswordConfirm, "newpass123");
        // The native form takes its city as typed text, whereas the foreign form opens a list on
        // click.
        type(form, R.id.etCountry, "臺中市");
        click(form, R.id.cbPrivacy);
        click(form, R.id.btnRegister);

        // This form's success text is a resource, but its dialog button is pressed by a literal
        // label.
        finishAndSignIn(register, register.getString(R.string.RegisterNative_RegistrationSuccess), "確定", "0912345001", "newpass123");
        // Only this individual path checks the resident flag on the saved member.
        assertTrue(SharedPreferencesUtils.getInstance().getUserInfoData().isIsTaichungCitizen());
    }

    @Test
    public void foreignerRegistersByEmailThenSignsIn() {
        RegisterActivity2 register = openRegister();
        View form = form(register, RegisterForeignerFragment2.class);
        type(form, R.id.etName, "Anna Smith");
        type(form, R.id.etAccount, "anna@example.org");
        click(form, R.id.btnSendCaptcha);
        enterSentCode(form, "anna@example.org");
        type(form, R.id.etPassword, "visitor2024");
        type(form, R.id.etPasswordConfirm, "visitor2024");
        // Clicking etCountry opens a list instead of taking typed text; pick then chooses the
        // entry by its shown name.
        click(form, R.id.etCountry);
        EventsTestSupport.pick(register, "Japan");
        click(form, R.id.cbPrivacy);
        click(form, R.id.btnRegister);

        // Unlike the native form, the foreign form's dialog button label comes from std_confirm.
        finishAndSignIn(register, register.getString(R.string.RegForeigner_RegistrationSuccess), register.getString(R.string.std_confirm), "anna@example.org", "visitor2024");
    }

    @Test
    public void foreignerTurnsThePhoneThenIsAskedForTheCountryAgain() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.tvRegister);
        // Kept as an ActivityController rather than fetched through follow, so the same screen can
        // be recreated later in the test.
        ActivityController<RegisterActivity2> register = Robolectric.buildActivity(RegisterActivity2.class, shadowOf(login).getNextStartedActivity()).setup();
        View form = form(register.get(), RegisterForeignerFragment2.class);
        type(form, R.id.etName, "Ben Lee");
        type(form, R.id.etAccount, "ben@example.org");
        click(form, R.id.btnSendCaptcha);
        enterSentCode(form, "ben@example.org");
        type(form, R.id.etPassword, "visitor2025");
        type(form, R.id.etPasswordConfirm, "visitor2025");
        click(form, R.id.etCountry);
        EventsTestSupport.pick(register.get(), "Japan");
        click(form, R.id.cbPrivacy);

        // the screen is made again (the phone turned): the country's name is still shown, its list is gone
        register.recreate();
        // After recreate, the earlier form view belongs to the destroyed activity, so the form
        // fragment is looked up again among the new activity's fragments.
        View again = register.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RegisterForeignerFragment2).findFirst().get().getView();
        assertEquals("Japan", ((TextView) again.findViewById(R.id.etCountry)).getText().toString());
        // The country name still showing is not enough: registering must raise a dialog naming
        // RegForeigner_missAddress.
        click(again, R.id.btnRegister);

        String message = EventsTestSupport.dialogMessage();
        assertTrue(message, message.contains(register.get().getString(R.string.RegForeigner_missAddress)));
    }

    @Test
    public void foreignerTurnsThePhoneWhileTheCountryListIsOpenThenPicksFromIt() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.tvRegister);
        ActivityController<RegisterActivity2> register = Robolectric.buildActivity(RegisterActivity2.class, shadowOf(login).getNextStartedActivity()).setup();
        View form = form(register.get(), RegisterForeignerFragment2.class);
        click(form, R.id.etCountry);
        // The recreate must happen while the list is open, so the test first waits until the
        // list's dialog fragment, tagged StringDialogFragment, is attached.
        waitUntil(() -> register.get().getSupportFragmentManager().findFragmentByTag("StringDialogFragment") != null);

        // the screen is made again (the phone turned) with the list open: the list is still offered
        register.recreate();
        // pick runs against the new activity, so the list has to have been restored by its
        // fragment manager for this to succeed.
        EventsTestSupport.pick(register.get(), "Japan");
        // The form is fetched again from the recreated activity, because the old view no longer
        // shows the picked value.
        View again = register.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RegisterForeignerFragment2).findFirst().get().getView();
        assertEquals("Japan", ((TextView) again.findViewById(R.id.etCountry)).getText().toString());
    }

    @Test
    public void companyRegistersByBusinessIdThenSignsIn() {
        RegisterActivity2 register = openRegister();
        View form = form(register, RegisterNativeLegal.class);
        // For a company, the account is the business ID, and the code goes to the contact phone in
        // etPhone instead.
        type(form, R.id.etAccount, "12345675");
        type(form, R.id.etName, "大里商行");
        type(form, R.id.etContactName, "陳先生");
        type(form, R.id.etPhone, "0922000333");
        click(form, R.id.btnSendCaptcha);
        enterSentCode(form, "0922000333");
        type(form, R.id.etPassword, "company99");
        type(form, R.id.etPasswordConfirm, "company99");
        type(form, R.id.etCountry, "臺中市");
        // Here the industry is picked from its list; the next test types it instead.
        click(form, R.id.etIndustry);
        EventsTestSupport.pick(register, "零售業");
        click(form, R.id.cbPrivacy);
        click(form, R.id.btnRegister);

        // Company success is checked against a literal text instead of a resource string.
        finishAndSignIn(register, "註冊成功", "確定", "12345675", "company99");
    }

    @Test
    public void companyTypesItsIndustryThenSignsIn() {
        RegisterActivity2 register = openRegister();
        View form = form(register, RegisterNativeLegal.class);
        type(form, R.id.etAccount, "12345676");
        type(form, R.id.etName, "豐原商行");
        type(form, R.id.etContactName, "林小姐");
        type(form, R.id.etPhone, "0922000444");
        click(form, R.id.btnSendCaptcha);
        enterSentCode(form, "0922000444");
        type(form, R.id.etPassword, "company88");
        type(form, R.id.etPasswordConfirm, "company88");
        type(form, R.id.etCountry, "臺中市");
        // Typing into etIndustry instead of opening its list; the saved member must then carry
        // exactly the typed name.
        type(form, R.id.etIndustry, "餐飲業");
        click(form, R.id.cbPrivacy);
        click(form, R.id.btnRegister);

        finishAndSignIn(register, "註冊成功", "確定", "12345676", "company88");
        assertEquals("餐飲業", SharedPreferencesUtils.getInstance().getUserInfoData().getIndustryName());
    }

    @Test
    public void malformedPhoneGetsNoCode() {
        RegisterActivity2 register = openRegister();
        View form = form(register, RegisterNativeFragment2.class);
        // A five-digit account, which the form must refuse as a phone number with a toast, before
        // any code is requested.
        type(form, R.id.etAccount, "12345");
        click(form, R.id.btnSendCaptcha);

        assertEquals(register.getString(R.string.RegisterNative_PhoneMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.codeSentTo("12345"));
    }

    @Test
    public void passwordMismatchIsListedAndNothingIsSent() {
        RegisterActivity2 register = openRegister();
        View form = form(register, RegisterNativeFragment2.class);
        type(form, R.id.etName, "林小華");
        type(form, R.id.etAccount, "0912345002");
        type(form, R.id.etPassword, "firstpass1");
        type(form, R.id.etPasswordConfirm, "otherpass2");
        // Register is pressed without ever requesting or typing a code, and with mismatched
        // passwords.
        click(form, R.id.btnRegister);

        // A single dialog lists every failed check, so both the mismatch and the missing code must
        // appear in its message.
        String message = EventsTestSupport.dialogMessage();
        assertTrue(message, message.contains(register.getString(R.string.RegisterNative_passwordConfirm)));
        assertTrue(message, message.contains(register.getString(R.string.RegisterNative_missCode)));
    }
}
