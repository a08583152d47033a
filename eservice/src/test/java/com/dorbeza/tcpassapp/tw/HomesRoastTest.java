/*
 * Tests RoastActivity under Robolectric. Each test signs a member in through openRoast and starts
 * the activity with extras that pick its first screen. It then waits with HomesJobsTest.waitTop
 * for the navigator's top fragment and polls with runUntil until that fragment's loaded fields are
 * set before asserting. Taps lead from the home to the news list and a store page. The store-list
 * test pages with loadStoreList("SCROLL") and toggles the take-part filter.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.dorbeza.tcpassapp.tw.ui.base.RoastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import app.data.AccountRecord;
import app.dorlevel.DorleVelFragment;
import app.home2.HomeFragment;
import app.home2.NewsFragment;
import app.store.StoreInfoFragment;
import app.store.StoreListFragment2;

/**
 * RoastActivity: its start tab (the DorleVel vote page), its home opened by a pushed screen name,
 * the news list, a store's page, and the BBQ store list with its filters and random page order.
 */
@RunWith(RobolectricTestRunner.class)
public class HomesRoastTest extends EServiceTestBase {

    /**
     * Saves a session for the fixed member through a LoadActivity before RoastActivity is built,
     * so the activity starts signed in; the given extras ride on the launching intent.
     */
    static RoastActivity openRoast(Bundle extras) throws Exception {
        LoadActivity launcher = start().get();
        storeSession(launcher, "0912345678", "Secret123");
        return Robolectric.buildActivity(RoastActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoastActivity.class).putExtras(extras)).setup().get();
    }

    @Test
    public void roastHomeFromAPushedNameShowsBannersNewsAndStores() throws Exception {
        // The two extras name a Fragment screen by its class name, which the test then expects as
        // the navigator's top screen.
        Bundle extras = new Bundle();
        extras.putString("BUNDLE_KEY_MAIN_VALUE", "Fragment");
        extras.putString("BUNDLE_KEY_SUPPORT_VALUE", HomeFragment.class.getName());
        RoastActivity act = openRoast(extras);
        HomeFragment home = HomesJobsTest.waitTop(act, HomeFragment.class);
        // The four lists load by separate requests, so waiting for all of them keeps the counts
        // below from reading a half-loaded home.
        runUntil(() -> home.banners != null && home.news != null && home.storeBanners != null && home.marquees != null);
        assertEquals(1, home.banners.getListSize());
        assertEquals(2, home.news.getListSize());
        assertEquals(7, home.storeBanners.getListSize());
        // News "more" opens the Roast news list.
        tap(home.getView().findViewById(R.id.roast_news_more));
        NewsFragment news = HomesJobsTest.waitTop(act, NewsFragment.class);
        runUntil(() -> news.newsData != null);
        assertEquals("烤肉節開跑", news.newsData.getItemAt(1).getString("title"));
    }

    @Test
    public void roastStartsOnTheVoteTabAndItsStoreRowOpensTheStorePage() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("BUNDLE_KEY_MAIN_VALUE", "Fragment");
        extras.putString("BUNDLE_KEY_SUPPORT_VALUE", HomeFragment.class.getName());
        RoastActivity act = openRoast(extras);
        // The vote page is looked up by its class-name tag right after setup, while the top screen
        // still becomes the home.
        assertTrue(act.getSupportFragmentManager().findFragmentByTag(DorleVelFragment.class.getName()) != null);
        HomeFragment home = HomesJobsTest.waitTop(act, HomeFragment.class);
        runUntil(() -> home.storeBanners != null);
        tap(HomesJobsTest.shownRow(home.storeRecycler, 0).itemView);
        StoreInfoFragment info = HomesJobsTest.waitTop(act, StoreInfoFragment.class);
        runUntil(() -> info.storeInfo != null);
        assertEquals("河畔烤肉", ((TextView) info.getView().findViewById(R.id.zis_name)).getText().toString());
        // the store's Facebook and partner-app buttons show; Facebook opens the store's page
        reach(info.getView().findViewById(R.id.zis_partner_app));
        // Drains intents started earlier, so the next getNextStartedActivity returns the one the
        // Facebook tap starts.
        while (shadowOf(act).getNextStartedActivity() != null) {
        }
        tap(info.getView().findViewById(R.id.zis_facebook));
        assertEquals("https://example.org/facebook/B01", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void bbqListPagesInRandomOrderAndFiltersTakingPartStores() throws Exception {
        Bundle extras = new Bundle();
        // Only a bottom-menu item id is passed here, so the activity opens on the store list tab
        // rather than a named fragment.
        extras.putInt("BUNDLE_KEY_BOTTOM", R.id.menu_store_NA);
        RoastActivity act = openRoast(extras);
        StoreListFragment2 list = HomesJobsTest.waitTop(act, StoreListFragment2.class);
        // Seven stores in pages of three give randomOrder three entries, for pages of 3, 3 and 1
        // rows.
        runUntil(() -> !list.loading && list.storeItems.size() > 0 && list.randomOrder.size() == 3);
        // Seven BBQ stores in pages of three: the pages come in the server's shuffled order.
        list.loadStoreList("SCROLL");
        runUntil(() -> !list.loading && list.storeItems.size() > 3);
        list.loadStoreList("SCROLL");
        runUntil(() -> !list.loading && list.storeItems.size() == 7);
        // A set of store ids shows the shuffled pages never repeat a store: 7 rows give 7 distinct
        // ids.
        Set<String> ids = new HashSet<>();
        for (Object o : list.storeItems) {
            ids.add(((AccountRecord) o).getString("storeId"));
        }
        assertEquals(7, ids.size());
        // Only the stores taking part: five, two pages.
        tap(list.takePartCheck);
        // Five taking-part stores in pages of three make two pages, so only the first page's at
        // most three rows are loaded here.
        runUntil(() -> !list.loading && list.randomOrder.size() == 2 && list.storeItems.size() > 0
                && list.storeItems.size() <= 3);
        assertEquals("Y", list.takePart);
        for (Object o : list.storeItems) {
            assertEquals("Y", ((AccountRecord) o).getString("takePart"));
        }
    }
}
