package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tw.com.renvotor.funtaichung.EventsTestSupport.click;
import static tw.com.renvotor.funtaichung.EventsTestSupport.follow;
import static tw.com.renvotor.funtaichung.EventsTestSupport.waitUntil;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Entering without the login form: as a guest, and with a login stored from an earlier start.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    @Before
    public void setUp() throws Exception {
        EventsTestSupport.server();
    }

    @Test
    public void guestGoesToTheEventsWithoutAnAccount() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.btnGuestLogin);

        RecentEventActivity events = follow(login, RecentEventActivity.class);
        assertTrue(login.isFinishing());
        assertNull(SharedPreferencesUtils.getInstance().getUserInfoData());
        ViewPager pager = events.findViewById(R.id.vpEvent);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
    }

    @Test
    public void storedLoginSkipsTheLoginScreen() {
        UserInfo stored = new UserInfo();
        stored.setUserID("U0001");
        SharedPreferencesUtils.getInstance().saveUserInfoData(stored);

        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();

        assertTrue(login.isFinishing());
        follow(login, RecentEventActivity.class);
        assertEquals("U0001", SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
    }
}
