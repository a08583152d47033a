package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import app.store.StoreDetailFragment;
import app.vote.MemberVoteFragment;
import app.vote.VoteListFragment;

/** The campaign vote: vote types, a subtype's stores, choosing up to the limit, submitting. */
@RunWith(RobolectricTestRunner.class)
public class CampaignVoteTest extends CampaignTestBase {

    /** Opens the vote tab, taps the subtype button and waits for its five stores. */
    private StoreVoteFragment openStores(String subtype) throws Exception {
        VoteFragment vote = (VoteFragment) openCampaign(VoteFragment.class);
        waitForRows(vote.recyclerView, 1);
        runUntil(() -> button(vote.recyclerView, subtype) != null);
        tap(button(vote.recyclerView, subtype));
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
        tap(((app.dorlevel.ActivItemViewHolder) row).actionButton);
    }

    @Test
    public void voteForThreeStores() throws Exception {
        StoreVoteFragment stores = openStores("咖啡");
        for (int i = 0; i < 3; i++) {
            choose(stores.storeList, i);
        }
        assertEquals(View.VISIBLE, stores.submitBar.getVisibility());
        tap(stores.submitBar);
        waitForDialog("投票成功，共 3 票");
    }

    @Test
    public void aTilesStoreInfoOpensTheVoteStoresDetail() throws Exception {
        StoreVoteFragment stores = openStores("咖啡");
        stores.storeList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        tap(((app.dorlevel.ActivItemViewHolder) stores.storeList.findViewHolderForAdapterPosition(0)).descriptionText);
        StoreDetailFragment detail = waitForTop(StoreDetailFragment.class);
        runUntil(() -> "Harbor Beans".contentEquals(detail.storeNameText.getText()));
        assertEquals("04-2200-0001", detail.phoneText.getText().toString());
        assertEquals("Xitun 01 Market St", detail.addressText.getText().toString());
    }

    @Test
    public void voteRecordsListTheVotedStores() throws Exception {
        StoreVoteFragment stores = openStores("咖啡");
        for (int i = 0; i < 3; i++) {
            choose(stores.storeList, i);
        }
        tap(stores.submitBar);
        waitForDialog("投票成功，共 3 票");
        host.pushFragmentByName(VoteListFragment.class.getName());
        VoteListFragment records = waitForTop(VoteListFragment.class);
        waitForRows(records.recyclerView, 1);
        assertTrue(texts(records.recyclerView).startsWith("人氣美食 - 咖啡|Voted on "));
        tap(records.recyclerView.getLayoutManager().findViewByPosition(0));
        MemberVoteFragment voted = waitForTop(MemberVoteFragment.class);
        waitForRows(voted.recyclerView, 3);
        assertTrue(texts(voted.recyclerView).startsWith("Harbor Beans|Xitun 01 Market St|04-2200-0001|Station Roast|"));
    }

    @Test
    public void noMoreThanTheLimitIsChosen() throws Exception {
        StoreVoteFragment stores = openStores("咖啡");
        for (int i = 0; i < 5; i++) {
            choose(stores.storeList, i);
        }
        assertEquals(4, stores.selectedItems.size());
        tap(stores.submitBar);
        waitForDialog("投票成功，共 4 票");
    }
}
