/*
 * Registers a member through the server's SMS endpoints, signs in on the login screen, edits the
 * profile screen, then reopens it and reads the saved values back from the screen and from
 * SharedPreferencesUtils. The first test also proves the new password took effect: with the stored
 * user cleared, the old password is refused and the new one signs in. The second test does the
 * same for a company account's contact name and industry. openProfile must follow a sign-in, since
 * it waits for the profile to fill from the stored login.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.renvotor.funtaichung.EventsTestSupport.click;
import static tw.com.renvotor.funtaichung.EventsTestSupport.follow;
import static tw.com.renvotor.funtaichung.EventsTestSupport.type;
import static tw.com.renvotor.funtaichung.EventsTestSupport.waitUntil;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.events.EventsServer;
import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.activity.member.MemberDataActivity;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * The profile edit (MemberDataActivity, UpdateUserinfo) against the stand-in server: a new
 * password, a birthday and an occupation are saved and read back, and so are a company's contact
 * name and industry; the fields open only on Edit.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    /**
     * The phone serves as both the registered cell phone and the login account.
     */
    private static final String PHONE = "0955000444";

    /**
     * Returns the login screen right after tapping Login, without waiting; callers follow it to
     * the next screen or read the error dialog.
     */
    private static LoginActivity2 signIn(String password) {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.etAccount, PHONE);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        return login;
    }

    private static MemberDataActivity openProfile() {
        MemberDataActivity profile = Robolectric.buildActivity(MemberDataActivity.class).setup().get();
        EditText name = profile.findViewById(R.id.edtName);
        // The registered name appearing marks that the profile has loaded.
        waitUntil(() -> "李大同".equals(name.getText().toString()));
        // the city list must be in before a save can tell the city's ID
        ServiceScreens.finishRequests();
        return profile;
    }

    @Test
    public void newPasswordAndBirthdayAreSavedAndReadBack() throws Exception {
        EventsServer server = EventsTestSupport.server();
        // Registration goes straight to the endpoints: ask for a code, then register with the code
        // the server recorded for this phone.
        ServiceScreens.post("/AppApi/RegisterSendSMS", "{\"CellPhone\":\"" + PHONE + "\"}");
        ServiceScreens.post("/AppApi/SMSRegister", "{\"CellPhone\":\"" + PHONE + "\",\"VerifyCode\":\"" + server.codeSentTo(PHONE)
                + "\",\"pd\":\"first123\",\"pdr\":\"first123\",\"UserName\":\"李大同\",\"Email\":\"tung@example.com\","
                + "\"CityID\":\"City000009\",\"CountryID\":\"C000000223\"}");
        // Following on to the event list proves the sign-in worked.
        follow(signIn("first123"), RecentEventActivity.class);

        MemberDataActivity profile = openProfile();
        // Fields stay locked until the first Edit tap; the same button saves later.
        assertFalse(profile.findViewById(R.id.edtPhone).isEnabled());
        click(profile, R.id.btnEdit);
        assertTrue(profile.findViewById(R.id.edtPhone).isEnabled());
        click(profile, R.id.tvOccupation);
        EventsTestSupport.pick(profile, "服務業");
        click(profile, R.id.tvBirthday);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(1991, 1, 3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's result reach the birthday field.
        shadowOf(Looper.getMainLooper()).idle();
        type(profile, R.id.edtPassword, "second456");
        type(profile, R.id.edtPassword2, "second456");
        // The second tap on Edit saves, after a confirmation dialog.
        click(profile, R.id.btnEdit);
        EventsTestSupport.confirmDialog(profile.getString(R.string.std_confirm));
        waitUntil(() -> profile.getString(R.string.std_edit_success).equals(ShadowToast.getTextOfLatestToast()));
        // Lets the save's requests finish, so the reopened profile loads the saved data.
        ServiceScreens.finishRequests();

        MemberDataActivity again = openProfile();
        assertEquals("1991/02/03", ((TextView) again.findViewById(R.id.tvBirthday)).getText().toString());
        // the city row shows the city (the member lives in Taiwan), not the country
        assertEquals("臺中市", ((TextView) again.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("服務業", ((TextView) again.findViewById(R.id.tvOccupation)).getText().toString());
        // The stored user info holds the new occupation too, not only the screen.
        assertEquals("服務業", SharedPreferencesUtils.getInstance().getUserInfoData().getCareerName());

        // Clearing the stored user makes the next sign-ins start without a login.
        SharedPreferencesUtils.getInstance().clearUserData();
        signIn("first123");
        // The old password is refused with the login error message.
        assertEquals("帳號或密碼錯誤", EventsTestSupport.dialogMessage());
        EventsTestSupport.closeDialog();
        follow(signIn("second456"), RecentEventActivity.class);
        assertEquals(PHONE, SharedPreferencesUtils.getInstance().getUserInfoData().getAccount());
    }

    @Test
    public void companyContactNameAndIndustryAreSavedAndReadBack() throws Exception {
        EventsServer server = EventsTestSupport.server();
        ServiceScreens.post("/AppApi/RegisterLegalSendSMS", "{\"CellPhone\":\"0922000555\"}");
        // The company account signs in with its own account number, separate from its phone.
        ServiceScreens.post("/AppApi/SMSRegisterLegal", "{\"Account\":\"12345677\",\"CellPhone\":\"0922000555\",\"VerifyCode\":\""
                + server.codeSentTo("0922000555") + "\",\"pd\":\"company77\",\"pdr\":\"company77\",\"UserName\":\"大雅商行\","
                + "\"ContactName\":\"王先生\",\"IndustryCode\":\"I01\",\"IndustryName\":\"零售業\",\"CityID\":\"City000009\",\"CountryID\":\"C000000223\"}");
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.etAccount, "12345677");
        type(login, R.id.etPassword, "company77");
        click(login, R.id.btnLogin);
        follow(login, RecentEventActivity.class);

        MemberDataActivity profile = Robolectric.buildActivity(MemberDataActivity.class).setup().get();
        waitUntil(() -> "王先生".equals(((TextView) profile.findViewById(R.id.edtContactName)).getText().toString()));
        // Lets the remaining loads finish before editing, as openProfile does for the city list.
        ServiceScreens.finishRequests();
        click(profile, R.id.btnEdit);
        type(profile, R.id.edtContactName, "陳小姐");
        click(profile, R.id.edtIndustry);
        EventsTestSupport.pick(profile, "餐飲業");
        click(profile, R.id.btnEdit);
        EventsTestSupport.confirmDialog(profile.getString(R.string.std_confirm));
        waitUntil(() -> profile.getString(R.string.std_edit_success).equals(ShadowToast.getTextOfLatestToast()));
        ServiceScreens.finishRequests();

        UserInfo saved = SharedPreferencesUtils.getInstance().getUserInfoData();
        assertEquals("陳小姐", saved.getContactName());
        // Picking the industry by its name stores its code as well, which differs from the code
        // given at registration.
        assertEquals("I02", saved.getIndustryCode());
        assertEquals("餐飲業", saved.getIndustryName());
    }
}
