package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dorlevel.StoreVoteFragment;
import app.dorlevel.VoteFragment;

/** The campaign vote: vote types, a subtype's stores, choosing up to the limit, submitting. */
@RunWith(RobolectricTestRunner.class)
public class CampaignVoteTest extends CampaignTestBase {

    /** Opens the vote tab, taps the subtype button and waits for its five stores. */
    private StoreVoteFragment openStores(String subtype) throws Exception {
        VoteFragment vote = (VoteFragment) openCampaign(VoteFragment.class);
        waitForRows(vote.recyclerView, 1);
        runUntil(() -> button(vote.recyclerView, subtype) != null);
        button(vote.recyclerView, subtype).performClick();
        StoreVoteFragment stores = waitForTop(StoreVoteFragment.class);
        runUntil(() -> stores.colStore.size() == 5 && stores.voteLimitCnt == 4);
        assertEquals(5, stores.colStore.size());
        return stores;
    }

    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                Button found = button(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the select button of the store tile at the position. */
    private static void choose(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("tile " + position, row);
        ((app.dorlevel.ActivItemViewHolder) row).actionButton.performClick();
    }

    @Test
    public void voteForThreeStores() throws Exception {
        StoreVoteFragment stores = openStores("咖啡");
        for (int i = 0; i < 3; i++) {
            choose(stores.storeList, i);
        }
        assertEquals(View.VISIBLE, stores.submitBar.getVisibility());
        stores.submitBar.performClick();
        waitForDialog("投票成功，共 3 票");
    }

    @Test
    public void noMoreThanTheLimitIsChosen() throws Exception {
        StoreVoteFragment stores = openStores("咖啡");
        for (int i = 0; i < 5; i++) {
            choose(stores.storeList, i);
        }
        assertEquals(4, stores.selectedItems.size());
        stores.submitBar.performClick();
        waitForDialog("投票成功，共 4 票");
    }
}
