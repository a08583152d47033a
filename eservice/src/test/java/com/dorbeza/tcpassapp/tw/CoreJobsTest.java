package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.banner.HomeFragment2;
import app.data.JsonModelBase;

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
}
