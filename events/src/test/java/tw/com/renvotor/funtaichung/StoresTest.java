/*
 * Drives the stores tab of MainActivity2 under Robolectric. Most tests open main through
 * ServiceScreens, select tab 1, wait for the category tabs and open the search sheet, a
 * DialogFragment held in a child fragment manager. They then follow each started activity on to
 * search results and store details. Lists, toasts and fields fill asynchronously, so every check
 * polls with EventsTestSupport.waitUntil. ServiceScreens.finishRequests runs after every test, and
 * inside tests before the sheet is opened. Helpers read a choice's background colour behind a
 * contrast check, tap a rating star at its pixel centre, and locate the shown dialog or product
 * list.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tw.com.renvotor.funtaichung.activity.store.FeaturedProductsActivity;
import tw.com.renvotor.funtaichung.activity.store.FeaturedProductsDetailActivity;
import tw.com.renvotor.funtaichung.activity.store.StoreDetailsActivity;
import tw.com.renvotor.funtaichung.activity.store.StoreSearchResultActivity;
import tw.com.renvotor.funtaichung.view.rating_bar.MinRatingBar;

import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the stores tab — category tabs, the condition search sheet, search results with the collect
 * heart, store detail with rating, collect and links; and the featured products of the event.
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void searchCollectRateAndOpenLinks() throws Exception {
        // Tab 1 of R.id.tl is the stores tab. Its category strip and top list fill later, hence
        // the waits for exactly two categories and three top stores.
        MainActivity2 main = ServiceScreens.openMain();
        ((TabLayout) main.findViewById(R.id.tl)).getTabAt(1).select();
        EventsTestSupport.settle();
        TabLayout categories = main.findViewById(R.id.tlShop);
        EventsTestSupport.waitUntil(() -> categories.getTabCount() == 2);
        assertEquals("美食", categories.getTabAt(0).getText().toString());
        RecyclerView top = main.findViewById(R.id.rvListTop);
        EventsTestSupport.waitUntil(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 3);
        ServiceScreens.rowWithText(top, "第一家麵店");

        // the search sheet takes the towns the stores tab has asked for

        ServiceScreens.finishRequests();

        // The icon opens the sheet as a dialog inside a child fragment, which is why openDialog
        // searches the child managers.
        EventsTestSupport.click(main, R.id.ivSerach);
        Dialog sheet = openDialog(main).getDialog();
        // the favourites choice reads on its ground, chosen or not, and a tap chooses it and lets it go
        RecyclerView choices = sheet.findViewById(R.id.rvStorList);
        // The choices list holds a single row, the favourites option.
        EventsTestSupport.waitUntil(() -> choices.getChildCount() == 1);
        assertEquals(main.getString(R.string.string_store_favorite2), ((TextView) choices.getChildAt(0).findViewById(R.id.tvProductName)).getText().toString());
        // The unchosen background is recorded first. The colour must change when the row is
        // checked and return to exactly this value when it is unchecked, and groundOfWord
        // re-checks contrast each time.
        int notChosen = groundOfWord(choices.getChildAt(0));
        EventsTestSupport.click(choices.getChildAt(0), R.id.layout);
        EventsTestSupport.waitUntil(() -> ((Checkable) choices.getChildAt(0).findViewById(R.id.root_layout)).isChecked());
        assertNotEquals(notChosen, groundOfWord(choices.getChildAt(0)));
        EventsTestSupport.click(choices.getChildAt(0), R.id.layout);
        EventsTestSupport.waitUntil(() -> !((Checkable) choices.getChildAt(0).findViewById(R.id.root_layout)).isChecked());
        assertEquals(notChosen, groundOfWord(choices.getChildAt(0)));
        // The sheet's views live in the dialog's own window, so typing and clicking go through its
        // decor view rather than main's.
        EventsTestSupport.type(sheet.getWindow().getDecorView(), R.id.edtSearch, "麵");
        EventsTestSupport.click(sheet.getWindow().getDecorView(), R.id.btnSearch);
        EventsTestSupport.settle();
        StoreSearchResultActivity results = EventsTestSupport.follow(main, StoreSearchResultActivity.class);
        RecyclerView rv = results.findViewById(R.id.rvList);
        // The query 麵 is expected to give four results.
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);

        int row = ServiceScreens.rowWithText(rv, "第一家麵店");
        // Tapping the heart on the matching row is expected to toast 成功.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.imgCollect).performClick();
        EventsTestSupport.waitUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));

        // Opening the row leads to StoreDetailsActivity. The phone field filling in marks that the
        // detail has loaded.
        ServiceScreens.clickRow(rv, row);
        StoreDetailsActivity detail = EventsTestSupport.follow(results, StoreDetailsActivity.class);
        TextView phone = detail.findViewById(R.id.tvPhoneNo);
        EventsTestSupport.waitUntil(() -> "04-22220001".equals(phone.getText().toString()));
        // the bar lies over the cover: Back and the store's name are what the window draws at their places
        assertEquals("第一家麵店", ((TextView) detail.findViewById(R.id.tvToolbarTitle)).getText().toString());
        NewsTest.drawnOnTop(detail.findViewById(R.id.tvToolbarTitle));
        NewsTest.drawnOnTop(NewsTest.backOf(detail));

        // The member's rating is given by a real touch rather than setRating, so the bar's touch
        // handling is exercised before submit.
        MinRatingBar mine = detail.findViewById(R.id.mrbFeedbackComment);
        tapStar(mine, 3);
        assertEquals(3f, mine.getRating(), 0f);
        EventsTestSupport.click(detail, R.id.btnSubmit);
        ServiceScreens.waitForMessage(detail.getString(R.string.string_store_comment1));
        // seed ratings 5 and 4 with the member's 3
        EventsTestSupport.waitUntil(() -> ((MinRatingBar) detail.findViewById(R.id.mrbFeedback)).getRating() == 4f);

        // The store was collected from the results list, so tapping collect here uncollects it,
        // which shows 取消蒐藏成功.
        EventsTestSupport.click(detail, R.id.ivCollect);
        EventsTestSupport.waitUntil(() -> "取消蒐藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // The link icon and the address each start a view intent. The address opens a Google Maps
        // place page.
        EventsTestSupport.click(detail, R.id.ivfb);
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals("https://example.org/fb/noodle", web.getDataString());
        EventsTestSupport.click(detail, R.id.tvAddressNo);
        assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().startsWith("https://www.google.com.tw/maps/place/"));

        // CALL_PHONE is granted first, so the phone tap goes straight to the confirm dialog whose
        // positive button starts the tel: intent.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        EventsTestSupport.click(detail, R.id.tvPhoneNo);
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        EventsTestSupport.settle();
        assertEquals("tel:04-22220001", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratedStoresShowTheirStarWhenTheResultsAreScrolled() throws Exception {
        MainActivity2 main = ServiceScreens.openMain();
        ((TabLayout) main.findViewById(R.id.tl)).getTabAt(1).select();
        EventsTestSupport.settle();
        EventsTestSupport.waitUntil(() -> ((TabLayout) main.findViewById(R.id.tlShop)).getTabCount() == 2);
        ServiceScreens.finishRequests();
        EventsTestSupport.click(main, R.id.ivSerach);
        Dialog sheet = openDialog(main).getDialog();
        RecyclerView categories = sheet.findViewById(R.id.rvList);
        // Choosing 美食 and searching gives ten results, enough for the list to scroll.
        ServiceScreens.clickRow(categories, ServiceScreens.rowWithText(categories, "美食"));
        EventsTestSupport.click(sheet.getWindow().getDecorView(), R.id.btnSearch);
        EventsTestSupport.settle();
        StoreSearchResultActivity results = EventsTestSupport.follow(main, StoreSearchResultActivity.class);
        RecyclerView rv = results.findViewById(R.id.rvList);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // scrolled down and back up as a finger does, each store in sight with a rating shows the star, one without none
        EventsTestSupport.settle();
        // The first pass scrolls down in 50-pixel steps and the second scrolls back up.
        // canScrollVertically is read before the rows are checked, so each pass also checks the
        // position where it stops.
        for (int step : new int[]{50, -50}) {
            for (boolean more = true; more; rv.scrollBy(0, step)) {
                more = rv.canScrollVertically(step);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    android.view.View row = rv.getChildAt(i);
                    // A row counts as rated unless its score reads 尚無評價. The star must be shown
                    // exactly when the row is rated, which catches recycled rows; the store name
                    // serves as the failure message.
                    boolean rated = !"尚無評價".equals(((TextView) row.findViewById(R.id.tvUserScore)).getText().toString());
                    assertEquals(((TextView) row.findViewById(R.id.tvProductName)).getText().toString(), rated, row.findViewById(R.id.ivStar).isShown());
                }
            }
        }
    }

    @Test
    public void featuredProductsByCategory() throws Exception {
        MainActivity2 main = ServiceScreens.openMain();
        // The 精選商品 menu entry opens the featured page, whose first list holds two products.
        ServiceScreens.clickMenu(main, "精選商品");
        FeaturedProductsActivity featured = EventsTestSupport.follow(main, FeaturedProductsActivity.class);
        EventsTestSupport.settle();
        RecyclerView rv = visibleList(featured);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        ServiceScreens.clickRow(rv, ServiceScreens.rowWithText(rv, "高山茶禮盒"));
        FeaturedProductsDetailActivity detail = EventsTestSupport.follow(featured, FeaturedProductsDetailActivity.class);
        assertEquals("老街茶行", ((TextView) detail.findViewById(R.id.tvName)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tvContent)).getText().toString().contains("兩罐裝"));
    }

    /** The colour drawn behind a search choice's word, once the word is seen to read on it (contrast 4.5:1 at least). */
    private static int groundOfWord(android.view.View choice) {
        TextView word = choice.findViewById(R.id.tvProductName);
        // The colour is read from the word's parent. getCurrent resolves a state-list background
        // to the drawable for the present state, and the cast requires that drawable to be a plain
        // colour.
        int ground = ((ColorDrawable) ((android.view.View) word.getParent()).getBackground().getCurrent()).getColor();
        // 4.5 to 1 is the WCAG AA minimum contrast for normal text.
        assertTrue(EntryTest.contrast(word.getCurrentTextColor(), ground) >= 4.5);
        return ground;
    }

    /** Taps the middle of the star-th star drawn, as a finger does (each star is as wide as the bar's star picture; the bar shows just its stars). */
    private static void tapStar(MinRatingBar bar, int star) {
        EventsTestSupport.reach(bar);
        // One star is taken to be as wide as the progress drawable's intrinsic width. The
        // assertion checks that the content width equals numStars times that width, which the x
        // computed below depends on.
        int star1 = bar.getProgressDrawable().getIntrinsicWidth();
        assertEquals("the bar shows its stars", bar.getNumStars() * star1, bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // For example, with 5 stars each 60 px wide and a left padding of 10, star 3 is tapped at
        // 10 + 2.5 × 60 = 160.
        float x = bar.getPaddingLeft() + (star - 0.5f) * star1;
        float y = bar.getHeight() / 2f;
        // Down and up share the same down time, and the up event is stamped 50 ms later, like a
        // short tap.
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the bar's posted work before the caller reads the rating.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The dialog fragment that main's stores tab shows. */
    private static DialogFragment openDialog(MainActivity2 main) {
        // Only one level of child fragments is searched. The first DialogFragment that has a live
        // dialog is returned.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof DialogFragment && ((DialogFragment) child).getDialog() != null) {
                    return (DialogFragment) child;
                }
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /** The product list of the first feature page. */
    private static RecyclerView visibleList(FeaturedProductsActivity featured) {
        // Fragments without a view are skipped. The first one whose view holds rvList is returned.
        for (Fragment f : featured.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.rvList) != null) {
                return f.getView().findViewById(R.id.rvList);
            }
        }
        throw new AssertionError("no product list");
    }

    @Test
    public void searchSheetTakesTheCategoryTappedAfterOneIsLetGo() throws Exception {
        MainActivity2 main = ServiceScreens.openMain();
        ((TabLayout) main.findViewById(R.id.tl)).getTabAt(1).select();
        EventsTestSupport.settle();
        EventsTestSupport.waitUntil(() -> ((TabLayout) main.findViewById(R.id.tlShop)).getTabCount() == 2);
        ServiceScreens.finishRequests();
        EventsTestSupport.click(main, R.id.ivSerach);
        Dialog sheet = openDialog(main).getDialog();
        RecyclerView categories = sheet.findViewById(R.id.rvList);
        // 美食 is chosen and let go, then 百貨 is chosen
        ServiceScreens.clickRow(categories, ServiceScreens.rowWithText(categories, "美食"));
        ServiceScreens.clickRow(categories, ServiceScreens.rowWithText(categories, "美食"));
        int chosen = ServiceScreens.rowWithText(categories, "百貨");
        ServiceScreens.clickRow(categories, chosen);
        // Laying the list out again binds the chosen row, so its text colour reflects the choice.
        // Black marks the chosen word.
        ServiceScreens.layout(categories);
        TextView word = categories.findViewHolderForAdapterPosition(chosen).itemView.findViewById(R.id.tvProductName);
        assertEquals(main.getColor(R.color.black), word.getCurrentTextColor());
        EventsTestSupport.click(sheet.getWindow().getDecorView(), R.id.btnSearch);
        EventsTestSupport.settle();
        StoreSearchResultActivity results = EventsTestSupport.follow(main, StoreSearchResultActivity.class);
        // The chosen category reaches the results activity as S2 in the CategoryID extra.
        assertEquals("S2", results.getIntent().getStringExtra("CategoryID"));
        // the category's store comes with its map coordinates, fractions and all; it is listed and its page opens
        RecyclerView rv = results.findViewById(R.id.rvList);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        ServiceScreens.clickRow(rv, ServiceScreens.rowWithText(rv, "站前百貨"));
        TextView address = EventsTestSupport.follow(results, StoreDetailsActivity.class).findViewById(R.id.tvAddressNo);
        EventsTestSupport.waitUntil(() -> "臺中市東區建國路3號".equals(address.getText().toString()));
    }

    @Test
    public void searchSheetLetsGoOfTheFavouritesKeptFromTheLastSearch() throws Exception {
        // The activity is built through its own controller rather than openMain, so it can later
        // be taken through a stop and restart.
        ServiceScreens.storeLogin();
        ActivityController<MainActivity2> shown = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = shown.get();
        EventsTestSupport.settle();
        ((TabLayout) main.findViewById(R.id.tl)).getTabAt(1).select();
        EventsTestSupport.settle();
        EventsTestSupport.waitUntil(() -> ((TabLayout) main.findViewById(R.id.tlShop)).getTabCount() == 2);
        ServiceScreens.finishRequests();
        EventsTestSupport.click(main, R.id.ivSerach);
        Dialog sheet = openDialog(main).getDialog();
        RecyclerView choices = sheet.findViewById(R.id.rvStorList);
        EventsTestSupport.waitUntil(() -> choices.getChildCount() == 1);
        // This Checkable is held across the restart, so the later checks read this same view.
        Checkable favourites = choices.getChildAt(0).findViewById(R.id.root_layout);
        EventsTestSupport.click(choices.getChildAt(0), R.id.layout);
        EventsTestSupport.click(sheet.getWindow().getDecorView(), R.id.btnSearch);
        EventsTestSupport.settle();
        // With favourites chosen the results receive content "1". After it is let go, the next
        // search must send "0".
        assertEquals("1", EventsTestSupport.follow(main, StoreSearchResultActivity.class).getIntent().getStringExtra("content"));
        // back from the results the sheet still shows favourites chosen, and one tap lets it go
        shown.pause().stop().restart().start().resume();
        EventsTestSupport.settle();
        assertTrue(favourites.isChecked());
        EventsTestSupport.click(choices.getChildAt(0), R.id.layout);
        EventsTestSupport.settle();
        assertFalse(favourites.isChecked());
        EventsTestSupport.click(sheet.getWindow().getDecorView(), R.id.btnSearch);
        EventsTestSupport.settle();
        assertEquals("0", EventsTestSupport.follow(main, StoreSearchResultActivity.class).getIntent().getStringExtra("content"));
    }
}
