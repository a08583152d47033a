/*
 * Opens LoginActivity2 directly and checks two ways past its form. The guest button stores no user
 * and leads to the events screen. A UserInfo saved beforehand makes the screen finish during
 * setup. The guest test also checks, with the luminance helpers below, that the switch's text
 * contrasts with its background.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tw.com.renvotor.funtaichung.EventsTestSupport.click;
import static tw.com.renvotor.funtaichung.EventsTestSupport.follow;
import static tw.com.renvotor.funtaichung.EventsTestSupport.waitUntil;

import android.widget.TextView;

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
        // Points the app's server_host at the local server and cancels requests an earlier test
        // left, before any screen is built.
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
        // The pager fills from a server answer, so the main looper idles until it holds two pages.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // the switch to the collected events reads white on its background (contrast 4.5:1 at least)
        TextView change = events.findViewById(R.id.tvMenu);
        // The background must be a GradientDrawable or the cast fails; its default colour is the
        // ground the text is measured against.
        int ground = ((android.graphics.drawable.GradientDrawable) change.getBackground()).getColor().getDefaultColor();
        assertTrue(contrast(change.getCurrentTextColor(), ground) >= 4.5);
    }

    /** The contrast of two colours, as the readability of a word on its background is measured. */
    static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        // Lighter over darker, each plus 0.05, gives a ratio from 1 for equal colours to 21 for
        // white on black (1.05 / 0.05), and never divides by zero.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double l = 0;
        double[] weight = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            // Shifts of 16, 8 and 0 pick red, green and blue; alpha is ignored. For white every
            // channel is 1 and linearises to 1, so the luminance is 1.
            double c = ((color >> (16 - 8 * i)) & 0xFF) / 255.0;
            l += weight[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    @Test
    public void storedLoginSkipsTheLoginScreen() {
        UserInfo stored = new UserInfo();
        stored.setUserID("U0001");
        SharedPreferencesUtils.getInstance().saveUserInfoData(stored);

        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();

        // The screen finishes during setup, before any tap.
        assertTrue(login.isFinishing());
        follow(login, RecentEventActivity.class);
        assertEquals("U0001", SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
    }
}
