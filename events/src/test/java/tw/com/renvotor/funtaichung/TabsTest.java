/*
 * Signs a member in by saving a UserInfo with id U0001 and setting first_open_app, then builds the
 * login screen and replays the intent it starts into RecentEventActivity. Once that screen's two
 * event pages are in, btnIntoMain leads on to MainActivity2. Tests read the current tab's fragment
 * through shown(), which idles the main looper first. One test holds every OkHttp request in an
 * interceptor until a tab change is done; another compares the tab pictures by alpha alone. The
 * last test signs out and delivers the CLEAR_TOP intent back to the same event activity, which
 * then leads to login.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.renvotor.funtaichung.EventsTestSupport.click;
import static tw.com.renvotor.funtaichung.EventsTestSupport.follow;
import static tw.com.renvotor.funtaichung.EventsTestSupport.waitUntil;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.OkGo;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.activity.member.MemberDataActivity;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.activity.store.StoreDetailsActivity;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.fragment.main.MainFragment;
import tw.com.renvotor.funtaichung.fragment.member.MemberFragment;
import tw.com.renvotor.funtaichung.fragment.store.StoreFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.view.text.TextMarquee;

/**
 * The main screen of a signed-in member on the first event: the home tab (banner, marquee, news,
 * the store strip, the way to the shops; whole again after a tab change) and the member tab
 * (profile, sign-out back to the login screen).
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Kept so the sign-out test can hand the returning intent to the same event activity through
     * newIntent.
     */
    private ActivityController<RecentEventActivity> eventsController;
    private MainActivity2 main;

    @Before
    public void signedInOnTheFirstEvent() throws Exception {
        EventsTestSupport.server();
        UserInfo stored = new UserInfo();
        stored.setUserID("U0001");
        SharedPreferencesUtils.getInstance().saveUserInfoData(stored);
        // With a saved user and this flag set, the login activity is expected to start another
        // activity at once. That intent is replayed to build the event screen.
        SharedPreferencesUtils.getInstance().setBoolean("first_open_app", true);
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        Intent toEvents = shadowOf(login).getNextStartedActivity();
        eventsController = Robolectric.buildActivity(RecentEventActivity.class, toEvents).setup();
        RecentEventActivity events = eventsController.get();
        ViewPager pager = events.findViewById(R.id.vpEvent);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        click(events, R.id.btnIntoMain);
        main = follow(events, MainActivity2.class);
    }

    private Fragment shown() {
        // Idling first lets pending fragment transactions commit, so findFragmentById returns the
        // current tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl);
    }

    /** Waits for the home's lists from the stand-in: the event's title, banner, marquee and news. */
    private static void assertHomeLoaded(View home) {
        ViewPager banner = home.findViewById(R.id.vpBanner);
        TextMarquee marquee = home.findViewById(R.id.tmNew);
        RecyclerView news = home.findViewById(R.id.rvNews);
        TextView title = home.findViewById(R.id.tvToolbarTitle);
        // All four conditions are polled together because they fill independently. The title must
        // match the event's name exactly.
        waitUntil(() -> banner.getAdapter() != null && marquee.getChildCount() == 2
                && news.getAdapter() != null && news.getAdapter().getItemCount() == 2
                && "購物節 2024".equals(title.getText().toString()));
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("登錄發票抽大獎", ((TextView) marquee.getChildAt(0)).getText().toString());
    }

    @Test
    public void homeTabShowsBannerMarqueeNewsAndLeadsToTheShops() {
        View home = shown().getView();
        assertHomeLoaded(home);

        // the store strip under "More stores": a row shown, and its tap opens the store's details
        RecyclerView shops = home.findViewById(R.id.rvShop);
        // Ten shops must be listed and at least one row laid out before the first row is read.
        waitUntil(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 10 && shops.getChildCount() > 0);
        View row = shops.getChildAt(0);
        assertEquals("第一家麵店", ((TextView) row.findViewById(R.id.tvShopName)).getText().toString());
        click(row, R.id.ivShopPhoto);
        StoreDetailsActivity store = follow(main, StoreDetailsActivity.class);
        TextView phone = store.findViewById(R.id.tvPhoneNo);
        waitUntil(() -> "04-22220001".equals(phone.getText().toString()));

        // tvShopMore switches to tab index 1 and shows StoreFragment.
        click(home, R.id.tvShopMore);
        assertTrue(shown() instanceof StoreFragment);
        TabLayout tabs = main.findViewById(R.id.tl);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /**
     * Back on the home from the stores tab, the home's requests are answered only after the change
     * (each is held before it is sent until the change is done): the leaving store pages, which
     * cancel the activity's requests, do not cancel the entering home's, and its lists are shown.
     */
    @Test
    public void homeAfterTheStoresTabShowsItsLists() {
        TabLayout tabs = main.findViewById(R.id.tl);
        tabs.getTabAt(1).select();
        assertTrue(shown() instanceof StoreFragment);
        // Waiting for the stores tab's top list to load means its own requests are done before the
        // client is swapped.
        waitUntil(() -> {
            RecyclerView top = main.findViewById(R.id.rvListTop);
            return top != null && top.getAdapter() != null && top.getAdapter().getItemCount() == 3;
        });

        // changed releases the interceptor once the home is shown. sent gains one permit each time
        // a request reaches the interceptor.
        CountDownLatch changed = new CountDownLatch(1);
        Semaphore sent = new Semaphore(0);
        // a request started returns to its caller only once OkHttp counts it as running
        ExecutorService senders = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable request) {
                super.execute(request);
                try {
                    // A SynchronousQueue with an unbounded thread count gives each call its own
                    // thread. If no permit arrives within 2 s, execute returns anyway, since the
                    // result of tryAcquire is not checked.
                    sent.tryAcquire(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };
        OkHttpClient plain = OkGo.getInstance().getOkHttpClient();
        // newBuilder keeps every setting of the original client and changes only the dispatcher
        // and the added interceptor. Each request then waits up to 10 s for changed before it
        // proceeds.
        OkGo.getInstance().setOkHttpClient(plain.newBuilder().dispatcher(new Dispatcher(senders)).addInterceptor(chain -> {
            sent.release();
            try {
                changed.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            tabs.getTabAt(0).select();
            Fragment home = shown();
            assertTrue(home instanceof MainFragment);
            // Opened only after the home fragment is in place, so the held requests go out after
            // the stores fragment has left.
            changed.countDown();
            assertHomeLoaded(home.getView());
        } finally {
            // Counting down again in finally frees held requests even if an assertion fails. The
            // original client is put back for the tests that follow.
            changed.countDown();
            OkGo.getInstance().setOkHttpClient(plain);
        }
    }

    /** The bar tints each tab's whole picture (grey, the chosen one in the theme colour): the shapes tell them apart. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabPicturesDifferUnderTheTint() {
        TabLayout tabs = main.findViewById(R.id.tl);
        // One alpha mask is kept per tab. Comparing alpha alone means the tint colour, grey or
        // theme, cannot be what tells two tabs apart.
        int[][] seen = new int[tabs.getTabCount()][];
        for (int i = 0; i < seen.length; i++) {
            ImageView picture = (ImageView) tabs.getTabAt(i).getCustomView();
            assertNotNull(picture.getColorFilter());
            EventsTestSupport.reach(picture);
            Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(drawn));
            seen[i] = new int[drawn.getWidth() * drawn.getHeight()];
            drawn.getPixels(seen[i], 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
            for (int p = 0; p < seen[i].length; p++) {
                // An unsigned shift by 24 leaves just the alpha byte, from 0 to 255.
                seen[i][p] >>>= 24;
            }
            // Each new tab is compared with every earlier one.
            for (int j = 0; j < i; j++) {
                assertFalse("tabs " + j + " and " + i + " look alike", java.util.Arrays.equals(seen[i], seen[j]));
            }
        }
    }

    @Test
    public void memberTabShowsTheProfileAndSignsOut() {
        TabLayout tabs = main.findViewById(R.id.tl);
        // Tab 4 is the member tab.
        tabs.getTabAt(4).select();
        Fragment member = shown();
        assertTrue(member instanceof MemberFragment);

        RecyclerView rows = member.getView().findViewById(R.id.rv);
        // The list is measured at a width of 1080 and a height of at most 1920, then laid out so
        // that its first child exists to be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.getChildAt(0).performClick();
        MemberDataActivity profile = follow(main, MemberDataActivity.class);
        EditText name = profile.findViewById(R.id.edtName);
        waitUntil(() -> "王小明".equals(name.getText().toString()));
        // the profile's pick lists load one after another; sign out once they are in
        ServiceScreens.finishRequests();
        ServiceScreens.finishRequests();

        click(member.getView(), R.id.btnLogout);
        // Confirming the sign-out dialog must clear the stored UserInfo.
        EventsTestSupport.confirmDialog(main.getString(R.string.std_confirm));
        assertNull(SharedPreferencesUtils.getInstance().getUserInfoData());
        // Started activities are drained until one targets RecentEventActivity, skipping any other
        // intents started on sign-out.
        Intent back = shadowOf(main).getNextStartedActivity();
        while (back != null && !RecentEventActivity.class.getName().equals(back.getComponent().getClassName())) {
            back = shadowOf(main).getNextStartedActivity();
        }
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Delivering the intent to the existing controller mirrors CLEAR_TOP reusing the event
        // activity. With no user stored, that activity is then expected to start LoginActivity2.
        eventsController.newIntent(back);
        follow(eventsController.get(), LoginActivity2.class);
    }
}
