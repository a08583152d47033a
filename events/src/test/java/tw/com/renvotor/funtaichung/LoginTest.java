/*
 * Signs in through LoginActivity2 in three cases. The right password stores user U0001 and leads
 * through the events pager to MainActivity2. A wrong one shows the server's message and stores
 * nothing, and an empty account stops at a toast. The server is pointed at before each test, and
 * home-screen requests are finished after it.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tw.com.renvotor.funtaichung.EventsTestSupport.click;
import static tw.com.renvotor.funtaichung.EventsTestSupport.follow;
import static tw.com.renvotor.funtaichung.EventsTestSupport.type;
import static tw.com.renvotor.funtaichung.EventsTestSupport.waitUntil;

import com.google.android.material.tabs.TabLayout;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.fragment.main.MainFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Sign-in with phone and password (SMSLogin, then UserInfo) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        EventsTestSupport.server();
    }

    /** The home's requests answer within the test that opened it, not in the next one. */
    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void rightPasswordLeadsToTheEventAndTheFiveTabs() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.etAccount, "0912000111");
        type(login, R.id.etPassword, "abc12345");
        click(login, R.id.btnLogin);

        // follow waits for the started intent naming RecentEventActivity, skipping any others, and
        // builds that screen from it.
        RecentEventActivity events = follow(login, RecentEventActivity.class);
        assertEquals("U0001", SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        ViewPager pager = events.findViewById(R.id.vpEvent);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Once the second page is chosen and posted work has run, the entry button stores activity
        // A2025.
        pager.setCurrentItem(1);
        EventsTestSupport.settle();
        click(events, R.id.btnIntoMain);
        assertEquals("A2025", SharedPreferencesUtils.getInstance().getActivityData().getActivityID());

        MainActivity2 main = follow(events, MainActivity2.class);
        TabLayout tabs = main.findViewById(R.id.tl);
        // The home screen has five tabs and shows MainFragment first in its container.
        assertEquals(5, tabs.getTabCount());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof MainFragment);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.etAccount, "0912000111");
        type(login, R.id.etPassword, "not-the-password");
        click(login, R.id.btnLogin);

        // The alert carries the server's own text; no user is stored and no screen is started.
        assertEquals("帳號或密碼錯誤", EventsTestSupport.dialogMessage());
        assertNull(SharedPreferencesUtils.getInstance().getUserInfoData());
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyAccountIsNotSent() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.etPassword, "abc12345");
        click(login, R.id.btnLogin);

        // With the account left empty a toast asks for account and password; only the toast is
        // checked.
        assertEquals("請輸入帳號密碼", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNotNull(login);
    }
}
