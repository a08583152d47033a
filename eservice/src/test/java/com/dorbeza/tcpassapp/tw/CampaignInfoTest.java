package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.RoastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dorlevel.DorleVelFragment;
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
}
