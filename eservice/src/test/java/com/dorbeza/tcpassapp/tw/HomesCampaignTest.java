package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.dorbeza.tcpassapp.tw.ui.base.CustomActivActivity;
import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.HomeFragment;

/**
 * A campaign in CustomActivActivity: its info and tab bar from the server, the campaign home with
 * the blocks the server lists (banners, marquee, news, videos, nearby, cooperating and voting
 * stores), as the activity block list opens it (ParamBuilder.openActiv's extras).
 */
@RunWith(RobolectricTestRunner.class)
public class HomesCampaignTest extends EServiceTestBase {

    /** The extras ParamBuilder.openActiv puts for the seed's winter campaign. */
    static Intent campaignIntent(String activId) {
        Bundle b = new Bundle();
        b.putString("target", activId);
        b.putString("group", "receipt");
        b.putString("primaryColor", "#1565C0");
        b.putString("primaryFontColor", "#FFFFFF");
        b.putString("secondaryColor", "#E3F2FD");
        b.putString("secondaryFontColor", "#0D47A1");
        b.putString("accentColor", "#FF8F00");
        b.putString("accentFontColor", "#FFFFFF");
        b.putString("navbarImagePath", "");
        b.putString("BUNDLE_KEY_MAIN_VALUE", "Fragment");
        b.putString("BUNDLE_KEY_SUPPORT_VALUE", HomeFragment.class.getName());
        return new Intent(RuntimeEnvironment.getApplication(), CustomActivActivity.class).putExtras(b);
    }

    static CustomActivActivity openCampaign(String activId) throws Exception {
        // The image loader's provider, which the system creates from the manifest on a device.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorbeza.tcpassapp.tw.com.squareup.picasso");
        LoadActivity launcher = start().get();
        storeSession(launcher, "0912345678", "Secret123");
        return Robolectric.buildActivity(CustomActivActivity.class, campaignIntent(activId)).setup().get();
    }

    @Test
    public void campaignHomeShowsTheServersBlocks() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomeFragment home = HomesJobsTest.waitTop(act, HomeFragment.class);
        runUntil(() -> home.voteData != null && home.storeData != null && home.nearbyData != null
                && home.videoData != null && home.newsData != null && home.marqueeData != null && home.bannerData != null);
        assertEquals(5, act.itemList.size());
        assertEquals("1", act.memberInfo.getString("qRCodeFunc"));
        assertEquals(2, home.bannerData.getListSize());
        assertEquals("冬季集點 登錄發票拿點數", ((app.widget.TextValue) home.marqueeItems.get(0)).value);
        assertEquals(1, home.newsData.getListSize());
        assertEquals(1, home.videoData.getListSize());
        // Stores taking part in the campaign: three, the first page of them, and its vote stores.
        assertEquals(3, home.nearbyData.getListSize());
        assertEquals(3, home.storeData.getListSize());
        assertEquals(3, home.voteData.getListSize());
    }

    @Test
    public void unknownCampaignGetsNoTabs() throws Exception {
        CustomActivActivity act = openCampaign("NOSUCH");
        runUntil(() -> act.memberInfo != null);
        assertTrue(act.configJson == null);
        assertEquals(null, act.itemList);
    }
}
