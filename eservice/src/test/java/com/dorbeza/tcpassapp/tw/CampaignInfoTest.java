package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.RoastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;
import app.dorlevel.DorleVelFragment;
import app.nav.NetworkFragment;
import app.support.ActivityRuleFragment;
import app.support.HotMessageFragment;
import app.dorlevel.VoteStoreFragment;
import app.vote.DorleVelListFragment;
import app.vote.VoteDetailFragment;

/**
 * The Roast DorleVel vote, a campaign's rules with their attachments, hot messages and contact us
 * with the member's tickets.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignInfoTest extends CampaignTestBase {

    @Test
    public void dorleVelVoteIsCountedOncePerCategoryAndListed() throws Exception {
        RoastActivity act = HomesRoastTest.openRoast(new Bundle());
        DorleVelFragment vote = HomesJobsTest.waitTop(act, DorleVelFragment.class);
        runUntil(() -> vote.potSignButton.isEnabled());
        vote.potSignButton.performClick();
        VoteStoreFragment stores = HomesJobsTest.waitTop(act, VoteStoreFragment.class);
        // Three pot-sign stores in pages of two, asked in the server's shuffled page order.
        runUntil(() -> !stores.isLoading && stores.storeItems.size() > 0);
        stores.loadStoreList("SCROLL");
        runUntil(() -> !stores.isLoading && stores.storeItems.size() == 3);
        assertEquals(View.GONE, stores.selectedBar.getVisibility());
        String picked = "";
        for (int i : new int[]{0, 2}) {
            View tile = HomesJobsTest.row(stores.storeList, i).itemView;
            picked += ((TextView) tile.findViewById(R.id.store_tile_name)).getText() + "\n";
            tile.findViewById(R.id.store_tile_action).performClick();
        }
        assertEquals(2, stores.selectedStoreIds.size());
        assertEquals(View.VISIBLE, stores.selectedBar.getVisibility());
        stores.selectedBar.performClick();
        waitForDialog("感謝您投票給 2 家店").dismiss();
        // Back on the vote page the pot-sign category is closed for today, the others stay open.
        act.onBackPressed();
        runUntil(() -> act.navigator.top() == vote && vote.potAlleyButton.isEnabled());
        assertFalse(vote.potSignButton.isEnabled());
        // The member's votes: the row opens the vote with its stores.
        act.bottomNav.setSelectedItemId(R.id.menu_vote_list_NA);
        DorleVelListFragment mine = HomesJobsTest.waitTop(act, DorleVelListFragment.class);
        waitForRows(mine.recyclerView, 1);
        View row = HomesJobsTest.row(mine.recyclerView, 0).itemView;
        assertTrue(texts(row).startsWith("Voted on "));
        row.performClick();
        VoteDetailFragment detail = HomesJobsTest.waitTop(act, VoteDetailFragment.class);
        assertEquals(picked.trim(), detail.storesView.getText().toString());
    }

    @Test
    public void rulesByCategoryAndAttachmentDownload() throws Exception {
        AppConfig.getInstance().accentColor = "#FFB300";
        AppConfig.getInstance().accentFontColor = "#212121";
        ActivityRuleFragment rules = (ActivityRuleFragment) openCampaign(ActivityRuleFragment.class);
        runUntil(() -> rules.tabLayout.getTabCount() == 2 && rules.titleView.getText().length() > 0);
        assertEquals("活動辦法", rules.titleView.getText().toString());
        assertEquals("每張發票可集一點。", rules.contentView.getText().toString().trim());
        assertEquals(View.VISIBLE, rules.attachmentLayout.getVisibility());
        waitForRows(rules.attachmentList, 2);
        // A tap on an attachment downloads it; the progress goes when the download is complete.
        View file = HomesJobsTest.row(rules.attachmentList, 0).itemView;
        assertEquals("rules.pdf", texts(file).replace("|", ""));
        file.performClick();
        assertTrue(NetworkFragment.progressDialog.isShowing());
        DownloadManager.Request request = shadowOf(rules.downloadManager).getRequest(rules.downloadId);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/web/files/rules.pdf"));
        host.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) rules.downloadId).setPackage(host.getPackageName()));
        runUntil(() -> NetworkFragment.progressDialog == null);
        // The second category has no attachments.
        rules.tabLayout.getTabAt(1).select();
        runUntil(() -> "注意事項".equals(rules.titleView.getText().toString()));
        assertEquals(View.GONE, rules.attachmentLayout.getVisibility());
    }

    @Test
    public void hotMessagesShowTodaysPagesAndOpenTheirLinks() throws Exception {
        HotMessageFragment hot = (HotMessageFragment) openCampaign(HotMessageFragment.class);
        runUntil(() -> hot.bannerViews.size() == 2);
        View root = hot.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1800);
        assertEquals(2, hot.tabLayout.getTabCount());
        hot.viewPager.setCurrentItem(1, false);
        ((View) hot.bannerViews.get(1)).performClick();
        Intent open = startedIntents(host).get(0);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.org/hot/bbq", open.getDataString());
    }
}
