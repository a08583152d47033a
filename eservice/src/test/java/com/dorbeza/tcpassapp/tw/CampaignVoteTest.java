package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.dorbeza.tcpassapp.tw.ui.base.CustomActivActivity;

import app.dorlevel.StoreVoteFragment;
import app.dorlevel.VoteFragment;
import app.nav.DrawerBaseActivity;
import app.store.StoreDetailFragment;
import app.vote.MemberVoteFragment;
import app.vote.VoteListFragment;

/** The campaign vote: vote types, a subtype's stores, choosing up to the limit, submitting. */
@RunWith(RobolectricTestRunner.class)
public class CampaignVoteTest extends CampaignTestBase {

    /** Opens the vote tab, taps the subtype button and waits for its five stores. */
    private StoreVoteFragment openStores(String subtype) throws Exception {
        return storesOf((VoteFragment) openCampaign(VoteFragment.class), subtype, host);
    }

    /** Taps the vote tab's subtype button and waits for its five stores. */
    private static StoreVoteFragment storesOf(VoteFragment vote, String subtype, DrawerBaseActivity act) throws Exception {
        waitForRows(vote.recyclerView, 1);
        runUntil(() -> button(vote.recyclerView, subtype) != null);
        tap(button(vote.recyclerView, subtype));
        StoreVoteFragment stores = HomesJobsTest.waitTop(act, StoreVoteFragment.class);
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

    /**
     * The colour drawn under the view's middle: the nearest plain colour or background tint (a filled
     * button's fill) of it or a parent, or the middle of a drawn ground (tints included; needs native
     * graphics), else the window's white.
     */
    private static int ground(View view) {
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            Drawable back = at.getBackground();
            int fill = at.getBackgroundTintList() == null ? 0 : at.getBackgroundTintList().getColorForState(at.getDrawableState(), 0);
            if (back != null && Color.alpha(fill) == 255) {
                return fill;
            }
            if (back instanceof ColorDrawable && Color.alpha(((ColorDrawable) back).getColor()) > 0) {
                return ((ColorDrawable) back).getColor();
            }
            if (back != null && at.getWidth() > 0 && at.getHeight() > 0) {
                Bitmap drawn = Bitmap.createBitmap(at.getWidth(), at.getHeight(), Bitmap.Config.ARGB_8888);
                back.setBounds(0, 0, at.getWidth(), at.getHeight());
                back.draw(new Canvas(drawn));
                int middle = drawn.getPixel(at.getWidth() / 2, at.getHeight() / 2);
                if (Color.alpha(middle) == 255) {
                    return middle;
                }
            }
        }
        return Color.WHITE;
    }

    /** Checks that the word, as drawn on the colour under it, reads (contrast 4.5:1 at least). */
    static void assertReads(TextView word) {
        int ground = ground(word);
        int fg = word.getCurrentTextColor();
        double a = Color.alpha(fg) / 255.0;
        double[] l = new double[2];
        double[] weight = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            int shift = 16 - 8 * i;
            double under = ((ground >> shift) & 0xFF) / 255.0;
            double[] c = {a * ((fg >> shift) & 0xFF) / 255.0 + (1 - a) * under, under};
            for (int k = 0; k < 2; k++) {
                l[k] += weight[i] * (c[k] <= 0.03928 ? c[k] / 12.92 : Math.pow((c[k] + 0.055) / 1.055, 2.4));
            }
        }
        double contrast = (Math.max(l[0], l[1]) + 0.05) / (Math.min(l[0], l[1]) + 0.05);
        assertTrue(String.format("%s reads %.2f:1 (%08X on %08X)", word.getText(), contrast, fg, ground), contrast >= 4.5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inTheWinterCampaignTheTileNamesAndTheBarWordsRead() throws Exception {
        // entered as a member does, so the screen takes the campaign's own colours
        CustomActivActivity act = HomesCampaignTest.openCampaign("A2026WINTER");
        act.pushFragmentByName(VoteFragment.class.getName());
        StoreVoteFragment stores = storesOf(HomesJobsTest.waitTop(act, VoteFragment.class), "咖啡", act);
        for (int i = 0; i < 3; i++) {
            choose(stores.storeList, i);
        }
        // the names of chosen tiles and of one not chosen
        for (int i = 0; i < 4; i++) {
            stores.storeList.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertReads(((app.dorlevel.ActivItemViewHolder) stores.storeList.findViewHolderForAdapterPosition(i)).titleText);
        }
        assertReads((TextView) stores.headBar.findViewById(R.id.store_list_vote_location));
        assertReads((TextView) stores.headBar.findViewById(R.id.store_list_vote_search));
        assertReads((TextView) stores.submitBar.getChildAt(0));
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
        // the rest of the detail is shown too: the intro and the promotions after it
        assertEquals("Harbor Beans is one of the stores in the vote.", detail.introText.getText().toString());
        assertEquals(1, detail.promotions.size());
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
