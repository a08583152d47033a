/*
 * Tests the campaign vote screen against the test server. storesOf taps a subtype button on the
 * vote tab and waits for that subtype's five stores and a limit of four. The tests then choose
 * tiles through choose, submit through the bottom bar and check the vote count in the success
 * dialog. They also check the record list and the reset of saved choices on a new day.
 * assertReads, which other test classes call too, draws the window with native graphics and
 * asserts a WCAG contrast of at least 4.5:1 between a text's colour and the commonest colour under
 * it.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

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
        // The activity comes in as a parameter because the test that enters through
        // HomesCampaignTest never calls openCampaign, so host is not set there.
        waitForRows(vote.recyclerView, 1);
        runUntil(() -> button(vote.recyclerView, subtype) != null);
        tap(button(vote.recyclerView, subtype));
        StoreVoteFragment stores = HomesJobsTest.waitTop(act, StoreVoteFragment.class);
        // Both the store count and the limit are waited on, because the later tests rely on the
        // limit of four when they choose tiles.
        runUntil(() -> stores.colStore.size() == 5 && stores.voteLimitCnt == 4);
        assertEquals(5, stores.colStore.size());
        return stores;
    }

    private static Button button(View root, String text) {
        // Pre-order depth-first search: the view itself is checked before its children, and the
        // first match in child order is returned. contentEquals compares the button's CharSequence
        // text character by character. The result is null when no button has exactly that text.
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
        // A tile off screen has no view holder, so the list is scrolled and the main looper idled
        // to lay it out before findViewHolderForAdapterPosition is asked.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("tile " + position, row);
        tap(((app.dorlevel.ActivItemViewHolder) row).actionButton);
    }

    @Test
    public void voteForThreeStores() throws Exception {
        StoreVoteFragment stores = openStores("咖啡");
        // Three of the five tiles are chosen, below the limit of four, so each tap adds a
        // selection and the submit bar is shown.
        for (int i = 0; i < 3; i++) {
            choose(stores.storeList, i);
        }
        assertEquals(View.VISIBLE, stores.submitBar.getVisibility());
        tap(stores.submitBar);
        // The dialog text carries the vote count, 3 here, so it confirms that every chosen tile
        // was sent.
        waitForDialog("投票成功，共 3 票");
    }

    /**
     * The colour drawn under the word: its window drawn (needs native graphics) with the word's text
     * hidden, the commonest colour in the box its lines take.
     */
    private static int ground(TextView word) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = word.getRootView();
        // The bitmap has the root view's full size, so every pixel under the word can be read at
        // coordinates relative to the root.
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        ColorStateList colors = word.getTextColors();
        // The text is drawn transparent so that only what lies under the glyphs remains. The
        // original colour list, with its state colours, is put back right after the draw so that
        // the text colour read later is the real one.
        word.setTextColor(Color.TRANSPARENT);
        root.draw(new Canvas(drawn));
        word.setTextColor(colors);
        int[] at = new int[2];
        int[] origin = new int[2];
        word.getLocationInWindow(at);
        root.getLocationInWindow(origin);
        Layout lines = word.getLayout();
        // This is the text layout's origin inside the bitmap: the word's window position minus the
        // root's, plus its total padding, minus its scroll. For example, a word at x 120 in a root
        // at 0 with 16 px padding and no scroll gives x0 = 136.
        int x0 = at[0] - origin[0] + word.getTotalPaddingLeft() - word.getScrollX();
        int y0 = at[1] - origin[1] + word.getTotalPaddingTop() - word.getScrollY();
        Map<Integer, Integer> counts = new HashMap<>();
        for (int line = 0; line < lines.getLineCount(); line++) {
            // Each line's box is clamped to the bitmap, so a line lying outside the window adds no
            // pixels.
            for (int y = Math.max(0, y0 + lines.getLineTop(line)); y < Math.min(drawn.getHeight(), y0 + lines.getLineBottom(line)); y++) {
                for (int x = Math.max(0, x0 + (int) lines.getLineLeft(line)); x < Math.min(drawn.getWidth(), x0 + (int) lines.getLineRight(line)); x++) {
                    counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
                }
            }
        }
        // The most frequent colour wins, so a thin edge inside the box does not count as the
        // ground. The word must be laid out with at least one visible line, or the map is empty
        // and Collections.max throws NoSuchElementException.
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** Checks that the word, as drawn on the colour under it, reads (contrast 4.5:1 at least). */
    static void assertReads(TextView word) {
        int ground = ground(word);
        int fg = word.getCurrentTextColor();
        // The text colour's alpha blends it over the ground before luminance is taken, so a partly
        // transparent colour is judged as it is seen.
        double a = Color.alpha(fg) / 255.0;
        double[] l = new double[2];
        double[] weight = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            int shift = 16 - 8 * i;
            double under = ((ground >> shift) & 0xFF) / 255.0;
            // shift 16, 8, 0 picks red, green and blue in turn. c[0] is the blended text channel
            // and c[1] the ground channel, both in 0..1.
            double[] c = {a * ((fg >> shift) & 0xFF) / 255.0 + (1 - a) * under, under};
            for (int k = 0; k < 2; k++) {
                // WCAG relative luminance: each sRGB channel is linearised (divided by 12.92 at or
                // below 0.03928, otherwise gamma 2.4) and then weighted. White gives 1 and black
                // gives 0.
                l[k] += weight[i] * (c[k] <= 0.03928 ? c[k] / 12.92 : Math.pow((c[k] + 0.055) / 1.055, 2.4));
            }
        }
        // The lighter luminance plus 0.05 is divided by the darker plus 0.05. White on black gives
        // 1.05 / 0.05 = 21, equal colours give 1, and the assertion needs 4.5 or more.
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
            // Each tile is scrolled in and laid out before its holder is read, as in choose,
            // because an off-screen holder would be null.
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
        // Tapping the tile's description text, not its select button, opens the store detail
        // instead of choosing the store.
        tap(((app.dorlevel.ActivItemViewHolder) stores.storeList.findViewHolderForAdapterPosition(0)).descriptionText);
        StoreDetailFragment detail = waitForTop(StoreDetailFragment.class);
        // The detail screen fills its fields after it is shown, so the test waits for the name
        // before reading the other fields.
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
        // The record list is opened on the same host after the submit, so it reads the vote just
        // sent.
        host.pushFragmentByName(VoteListFragment.class.getName());
        VoteListFragment records = waitForTop(VoteListFragment.class);
        waitForRows(records.recyclerView, 1);
        // A row's texts start with the category and subtype title followed by the vote time line.
        // startsWith avoids matching the time itself.
        assertTrue(texts(records.recyclerView).startsWith("人氣美食 - 咖啡|Voted on "));
        tap(records.recyclerView.getLayoutManager().findViewByPosition(0));
        MemberVoteFragment voted = waitForTop(MemberVoteFragment.class);
        waitForRows(voted.recyclerView, 3);
        // The voted stores are listed in tile order with name, address and phone per row. The
        // prefix checks the first store's three texts and the second store's name.
        assertTrue(texts(voted.recyclerView).startsWith("Harbor Beans|Xitun 01 Market St|04-2200-0001|Station Roast|"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noMoreThanTheLimitIsChosen() throws Exception {
        StoreVoteFragment stores = openStores("咖啡");
        // Five taps against a limit of four: the fifth tap must not add a selection, so four are
        // kept and the dialog counts 4 votes.
        for (int i = 0; i < 5; i++) {
            choose(stores.storeList, i);
        }
        assertEquals(4, stores.selectedItems.size());
        tap(stores.submitBar);
        // its OK reads on what is drawn under it
        assertReads(((AlertDialog) waitForDialog("投票成功，共 4 票")).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A new day drops the earlier choices of every subtype, also on a later visit that day. */
    @Test
    public void aNewDayDropsTheEarlierChoices() throws Exception {
        app.menu.PreferenceStore prefs = app.menu.PreferenceStore.getInstance();
        // A stored vote day other than today, with choices saved under two subtype keys, stands
        // for choices left from an earlier day.
        prefs.putString("ACTIV_VOTE_DATE", "20000101");
        prefs.putString("VOTE_SUBTYPE_VF1", "S1,S2");
        prefs.putString("VOTE_SUBTYPE_VF2", "S3,S4");
        StoreVoteFragment stores = openStores("咖啡");
        // Opening the stores screen sees the stored day is not today and drops the saved choices,
        // so nothing starts selected.
        assertEquals(0, stores.selectedItems.size());
        // the screen shown again later that day
        stores.restoreVoteState();
        // Restoring again must not bring choices back. VF2's key ending as an empty string shows
        // that the stored lists themselves were cleared.
        assertEquals(0, stores.selectedItems.size());
        assertEquals("", prefs.getString("VOTE_SUBTYPE_VF2"));
    }
}
