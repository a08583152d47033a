package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.banner.HomeFragment2;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.login.LoginFragment;
import app.session.SessionManager2;

/** The e-service core jobs: the home tab, sign-in, bottom navigation and the side menu. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest extends EServiceTestBase {

    /** A stored member's start ends on the home tab: grid, activity banner, news and weather. */
    @Test
    public void homeTabShowsGridBannersNewsAndWeather() throws Exception {
        EServiceActivity activity = openHome();
        HomeFragment2 home = (HomeFragment2) activity.navigator.top();
        runUntil(() -> home.bannerPager.getAdapter() != null && home.newsPager.getAdapter() != null);
        // with no saved order the grid holds the server's first nine functions in its order
        assertEquals("f01", ((JsonModelBase) home.functionList.get(0)).getString("uuid"));
        assertEquals("f09", ((JsonModelBase) home.functionList.get(8)).getString("uuid"));
        assertEquals(9, home.recyclerView.getAdapter().getItemCount());
        // published activities only; news of the e-service target
        assertTrue(home.bannerItems.size() > 0);
        assertEquals(home.bannerItems.size(), home.bannerPager.getAdapter().getCount());
        assertTrue(home.newsPager.getAdapter().getCount() > 0);
        assertEquals("16-24°C", home.temperatureText.getText().toString());
        assertEquals("20%", home.popText.getText().toString());
    }

    /** Sign-in with account and password: the member is stored and the e-service home opens. */
    @Test
    public void signInWithPasswordOpensTheEServiceHome() throws Exception {
        LoadActivity launcher = start().get();
        LoginFragment login = openLogin(launcher);
        login.phoneInput.setText("0912345678");
        login.passwordInput.setText("Secret123");
        login.submitButton.performClick();
        assertNotNull("the e-service home opens", awaitStarted(launcher, EServiceActivity.class));
        assertTrue(SessionManager2.isLoggedIn());
        assertEquals("m-0001", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
        assertTrue(LoginFragment.loggedIn);
    }

    /** A wrong password: the server's message is shown and nobody is signed in. */
    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoadActivity launcher = start().get();
        LoginFragment login = openLogin(launcher);
        login.phoneInput.setText("0912345678");
        login.passwordInput.setText("Secret999");
        login.submitButton.performClick();
        AlertDialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertEquals("帳號或密碼錯誤", shadowOf(dialog).getMessage().toString());
        assertFalse(SessionManager2.isLoggedIn());
        assertTrue(launcher.navigator.top() instanceof LoginFragment);
    }
}
