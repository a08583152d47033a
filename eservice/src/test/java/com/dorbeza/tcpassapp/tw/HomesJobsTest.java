package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiClient;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.home.HomeFragment2;
import app.home.cards.CardViewHolder;
import app.ui.HealthWebFragment;
import app.home.LotteryAwardDialog;
import app.home.LotteryWinDialog;
import app.home.NewsListFragment;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.store.StoreInfoFragment2;
import store.StoreCouponFragment;
import store.StoreCouponListFragment;

/**
 * The FunTC side of the program: FunTCActivity with its home (banners, marquee, news, coupons,
 * nearby stores, ad popup), its floating store button, the news list, the store coupons and a store's page, each reached by
 * the taps a user makes, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomesJobsTest extends EServiceTestBase {

    /** A signed-in member opens FunTCActivity (as openFunTC does) and its home tab loads. */
    static HomeFragment2 openFunTc() throws Exception {
        return openFunTc("0912345678", "Secret123");
    }

    static HomeFragment2 openFunTc(String account, String password) throws Exception {
        LoadActivity launcher = start().get();
        storeSession(launcher, account, password);
        FunTCActivity act = Robolectric.buildActivity(FunTCActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FunTCActivity.class)).setup().get();
        runUntil(() -> act.navigator.top() instanceof HomeFragment2
                && ((HomeFragment2) act.navigator.top()).storeList != null
                && ((HomeFragment2) act.navigator.top()).news != null
                && ((HomeFragment2) act.navigator.top()).pendingCount == 0);
        return (HomeFragment2) act.navigator.top();
    }

    /** The view of the navigator's top screen once it is of the given class. */
    static <T extends BaseFragment> T waitTop(DrawerBaseActivity act, Class<T> type) throws Exception {
        runUntil(() -> type.isInstance(act.navigator.top()) && act.navigator.top().getView() != null);
        assertTrue("top is " + act.navigator.top(), type.isInstance(act.navigator.top()));
        return type.cast(act.navigator.top());
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The row at the position, once the list as its screen lays it out has scrolled to it as a user does. */
    static RecyclerView.ViewHolder shownRow(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void funTcHomeShowsBannersNewsCouponsNearbyStoresAndAd() throws Exception {
        HomeFragment2 home = openFunTc();
        assertEquals(2, home.banners.getListSize());
        assertEquals(2, home.bannerPager.getAdapter().getCount());
        assertEquals("歡迎使用樂台中", home.marqueeItems.get(0).value);
        // The home block shows the three newest FunTC news, newest first.
        assertEquals(3, home.bannerAdapter.getItemCount());
        assertEquals("週末市集", home.news.getItemAt(0).getString("title"));
        assertEquals(3, home.couponAdapter.getItemCount());
        // Without a location the nearby block lists the first six stores.
        assertEquals(6, home.storeAdapter.getItemCount());
        runUntil(() -> home.adDialog != null && home.adDialog.isShowing());
        assertTrue("the day's ad pops up once the counted requests answered", home.adDialog.isShowing());
        // Opened before any shop info came, the floating button has no store: the home hides it.
        assertEquals(View.GONE, home.getActivity().findViewById(R.id.fltCustomiseHelp).getVisibility());
        // The ad shows its picture from the server; a tap opens the ad's page.
        ImageView picture = ((View) ((java.util.List<?>) home.adDialog.valueView).get(0)).findViewById(R.id.ad_image);
        assertEquals(96, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        startedIntents(home.getActivity());
        tap(picture);
        assertEquals(server.baseUrl() + "web/ad/year-end", startedIntents(home.getActivity()).get(0).getDataString());
    }

    /**
     * A member who allowed only the approximate location opens the FunTC home: it asks for updates
     * from no provider that needs the precise location (the GPS one, which a device then refuses).
     */
    @Test
    public void approximateLocationHomeAsksNoPreciseProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeFragment2 home = openFunTc();
        android.location.LocationManager locations = (android.location.LocationManager) home.requireContext().getSystemService(android.content.Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners(android.location.LocationManager.NETWORK_PROVIDER).size());
    }

    /** The FunTC home's upgrade link opens the silver upgrade form. */
    @Test
    public void upgradeLinkOpensTheSilverUpgradeForm() throws Exception {
        HomeFragment2 home = openFunTc();
        tap(home.requireView().findViewById(R.id.typo_upgrade));
        waitTop((DrawerBaseActivity) home.getActivity(), app.home.SilverUpgradeFragment.class);
    }

    @Test
    public void webViewCellOpensItsPage() throws Exception {
        EServiceActivity eservice = openHome();
        app.banner.HomeFragment2 home = (app.banner.HomeFragment2) eservice.navigator.top();
        tap(((CardViewHolder) shownRow(home.recyclerView, 0)).container);
        HealthWebFragment page = waitTop(eservice, HealthWebFragment.class);
        assertEquals("公車動態", page.title);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "web/bus?langCode="));
        // Back on the home, the grid asks for the links again and still shows nine cells.
        java.util.concurrent.atomic.AtomicBoolean reloaded = new java.util.concurrent.atomic.AtomicBoolean();
        home.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloaded.set(true);
            }
        });
        eservice.onBackPressed();
        runUntil(reloaded::get);
        assertTrue("the home asked for its links again", reloaded.get());
        assertEquals(9, home.functionList.size());
        assertEquals(9, home.adapter.getItemCount());
    }

    @Test
    public void storeButtonShowsTheStoreCoverAndOpensTheStore() throws Exception {
        // The launch gate fetched the shop info, whose e-store entry names a cover on the server.
        EServiceActivity eservice = openHome();
        eservice.openFunTC(null);
        FunTCActivity act = Robolectric.buildActivity(FunTCActivity.class, awaitStarted(eservice, FunTCActivity.class)).setup().get();
        waitTop(act, HomeFragment2.class);
        assertEquals(Boolean.TRUE, act.floatButton.getTag());
        assertEquals(View.VISIBLE, act.floatButton.getVisibility());
        assertEquals(112, ((BitmapDrawable) act.floatButton.getBackground()).getBitmap().getWidth());
        tap(act.floatButton);
        Intent store = startedIntents(act).get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(server.baseUrl() + "web/ebstore", store.getDataString());
    }

    @Test
    public void prizeNoticesPopUpOneAfterAnotherBeforeTheAd() throws Exception {
        HomeFragment2 home = openFunTc("0987654321", "Pass4567");
        // Transfer-fail notices come first; the privacy prompt of this member opens beside them.
        runUntil(() -> home.transferDialogs != null && home.transferDialogs.get(0).isShowing());
        LotteryWinDialog fail = home.transferDialogs.get(0);
        assertEquals("2026/11/20", ((TextView) fail.findViewById(R.id.message)).getText().toString());
        // The notice says what it is about, not only the draw's date.
        assertEquals(home.getString(R.string.lottery_transfer_fail_title),
                ((TextView) fail.findViewById(R.id.lottery_win_title)).getText().toString());
        tap(fail.findViewById(R.id.cancel));
        LotteryAwardDialog award = home.awardDialogs.get(0);
        runUntil(award::isShowing);
        assertTrue(award.isShowing());
        assertEquals("2026/12/05", ((TextView) award.findViewById(R.id.lottery_no)).getText().toString());
        tap(award.findViewById(R.id.awarding_lottery_info));
        runUntil(() -> home.adDialog != null && home.adDialog.isShowing());
        assertTrue(home.adDialog.isShowing());
        // The answered transfer-fail notice is not offered again.
        AtomicReference<ApiResponse2> again = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(home.getActivity(), "LOTTERYINFO/getTransferFailNotice",
                new JSONObject().put("memberUuid", "m-0002"), false), again::set);
        assertEquals(0, again.get().body.getJSONArray("noticeList").length());
    }

    @Test
    public void newsMoreOpensTheWholeNewsList() throws Exception {
        HomeFragment2 home = openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) home.getActivity();
        tap(home.getView().findViewById(R.id.typo_more));
        NewsListFragment news = waitTop(act, NewsListFragment.class);
        runUntil(() -> news.newsData != null);
        assertEquals(4, news.newsData.getListSize());
        assertEquals("發票登錄抽好禮", news.newsData.getItemAt(3).getString("title"));
    }

    @Test
    public void couponListPagesAndOpensACoupon() throws Exception {
        HomeFragment2 home = openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) home.getActivity();
        tap(home.getView().findViewById(R.id.btn_More));
        StoreCouponListFragment list = waitTop(act, StoreCouponListFragment.class);
        runUntil(() -> list.coupons.size() == 3);
        assertEquals(3, list.coupons.size());
        // The next page (from row 4) is empty: the list knows its end.
        list.loadCoupons("SCROLL");
        runUntil(() -> list.endReached);
        assertTrue(list.endReached);
        RecyclerView rows = list.getView().findViewById(R.id.coupon_list);
        tap(shownRow(rows, 1).itemView.findViewById(R.id.store_card));
        StoreCouponFragment coupon = waitTop(act, StoreCouponFragment.class);
        runUntil(() -> coupon.storeCoupon != null);
        assertEquals("森林書店", ((TextView) coupon.getView().findViewById(R.id.store_card_name)).getText().toString());
        assertEquals("04-22220002", ((TextView) coupon.getView().findViewById(R.id.coupon_phone)).getText().toString());
    }

    @Test
    public void nearbyStoreRowOpensTheStorePage() throws Exception {
        HomeFragment2 home = openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) home.getActivity();
        tap(shownRow(home.storeRecycler, 2).itemView);
        StoreInfoFragment2 info = waitTop(act, StoreInfoFragment2.class);
        runUntil(() -> "炭火燒肉".equals(((TextView) info.getView().findViewById(R.id.shop_name)).getText().toString()));
        assertEquals("炭火燒肉", ((TextView) info.getView().findViewById(R.id.shop_name)).getText().toString());
        assertEquals("04-22220003", ((TextView) info.getView().findViewById(R.id.shop_phone)).getText().toString());
    }
}
