package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.base.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import ad.popup.AdDialog;
import app.banner.CardListFragment;
import app.banner.CitizenCardFragment;
import app.banner.HomeFragment2;
import app.home.PublishHolder;
import app.ui.BrowserFragment;

/**
 * The cards tab of the e-service home: the member's citizen cards with the actions of the card
 * shown, a card's details, and a card's QR and bar code, fetched again when the countdown on the
 * card ends; and the news rows of the home and of the FunTC home, each opening its news page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomesCardsTest extends EServiceTestBase {

    @Test
    public void cardCodeShowsAndRefreshesWhenTheCountdownEnds() throws Exception {
        EServiceActivity home = openHome();
        home.selectBottomItem(R.id.menu_cards);
        CardListFragment cards = HomesJobsTest.waitTop(home, CardListFragment.class);
        runUntil(() -> cards.cards != null);
        assertEquals(2, cards.cards.getListSize());
        assertEquals(2, cards.cardList.getAdapter().getItemCount());
        // The card and its actions show their pictures from the server.
        app.home.cards.CardPagerAdapter pager = (app.home.cards.CardPagerAdapter) cards.cardPager.getAdapter();
        app.home.cards.BannerViewHolder code = (app.home.cards.BannerViewHolder) HomesJobsTest.row(cards.cardList, 1);
        runUntil(() -> pager.cardImage.getDrawable() != null && code.icon.getDrawable() != null);
        assertEquals(View.VISIBLE, pager.cardImage.getVisibility());
        assertTrue(pager.cardImage.getDrawable() != null && code.icon.getDrawable() != null);
        // The second action of the first card (its code) opens the card's code page.
        // (row() measured the grid 1080 px wide to find its rows: laid out again in its place)
        cards.cardList.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        tap(cards.cardList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_action));
        CitizenCardFragment card = HomesJobsTest.waitTop(home, CitizenCardFragment.class);
        runUntil(() -> card.cardDetail != null && card.barcodeText.getText().length() > 0);
        String first = card.barcodeText.getText().toString();
        assertTrue(first.startsWith("TCC"));
        assertEquals(View.VISIBLE, card.qrImage.getVisibility());
        assertTrue(card.cardTitle.getText().toString().matches("[45]:\\d\\d"));
        // Five minutes later the card asks for a fresh code.
        Object qrBefore = card.qrImage.getDrawable();
        Object barcodeBefore = card.barcodeImage.getDrawable();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        runUntil(() -> !card.barcodeText.getText().toString().equals(first));
        assertNotEquals(first, card.barcodeText.getText().toString());
        // The codes are drawn at their views' size (laid out by now), a size a scanner reads, each
        // on screen: the QR square at 2 px a module or more (its corner mark is 7 modules wide),
        // the barcode tens of px high.
        runUntil(() -> card.qrImage.getDrawable() != qrBefore && card.barcodeImage.getDrawable() != barcodeBefore);
        reach(card.qrImage);
        Bitmap qr = ((BitmapDrawable) card.qrImage.getDrawable()).getBitmap();
        assertEquals(qr.getWidth(), qr.getHeight());
        assertTrue("QR px a module: " + cornerMarkWidth(qr) / 7f, cornerMarkWidth(qr) >= 14);
        reach(card.barcodeImage);
        assertTrue(((BitmapDrawable) card.barcodeImage.getDrawable()).getBitmap().getHeight() >= 40);
    }

    @Test
    public void seniorCardHasNoBarcode() throws Exception {
        EServiceActivity home = openHome();
        home.selectBottomItem(R.id.menu_cards);
        CardListFragment cards = HomesJobsTest.waitTop(home, CardListFragment.class);
        runUntil(() -> cards.cards != null);
        cards.cardPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cards.selectedIndex);
        HomesJobsTest.row(cards.cardList, 1).itemView.findViewById(R.id.card_action).performClick();
        CitizenCardFragment card = HomesJobsTest.waitTop(home, CitizenCardFragment.class);
        runUntil(() -> card.cardDetail != null);
        assertEquals(View.GONE, card.barcodeImage.getVisibility());
        assertEquals(View.VISIBLE, card.qrImage.getVisibility());
    }

    /** The width of the QR's top-left corner mark: the first run of dark pixels from the top. */
    private static int cornerMarkWidth(Bitmap qr) {
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.getPixel(x, y) == 0xFF000000) {
                    int end = x;
                    while (end < qr.getWidth() && qr.getPixel(end, y) == 0xFF000000) {
                        end++;
                    }
                    return end - x;
                }
            }
        }
        return 0;
    }

    /** What a toolbar button's picture shows, as drawn on the screen. */
    private static Bitmap picture(ImageView button) {
        Bitmap shown = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(shown));
        return shown;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newsRowOpensItsPageAndCardInfoShowsTheCard() throws Exception {
        EServiceActivity home = openHome();
        HomeFragment2 eservice = (HomeFragment2) home.navigator.top();
        runUntil(() -> eservice.newsViews.size() == 2);
        // Newest first: the row shows the title the server gave, and opens that news's page.
        ViewGroup news = (ViewGroup) eservice.newsViews.get(0);
        assertEquals("年終活動開跑", ((TextView) news.getChildAt(2)).getText().toString());
        ((ViewGroup) news.getChildAt(0)).getChildAt(0).performClick();
        BrowserFragment page = HomesJobsTest.waitTop(home, BrowserFragment.class);
        assertEquals(home.getString(R.string.news_base_url) + home.getString(R.string.news_info_page) + "&uuid=T02",
                shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(home.getString(R.string.home_news_page_title), BrowserFragment.currentTitle);

        // The first action of a card ("卡片資訊") shows the card's details.
        home.selectBottomItem(R.id.menu_cards);
        CardListFragment cards = HomesJobsTest.waitTop(home, CardListFragment.class);
        runUntil(() -> cards.cards != null);
        HomesJobsTest.row(cards.cardList, 0).itemView.findViewById(R.id.card_action).performClick();
        AdDialog info = (AdDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("臺中市民卡", ((TextView) info.findViewById(R.id.tvCardName)).getText().toString());
        assertEquals("1234 5678 9012", ((TextView) info.findViewById(R.id.tvCardNo)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.idLayoutCardNo).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.idLayoutPublishEnd).getVisibility());
        info.findViewById(R.id.btnClose).performClick();
        assertFalse(info.isShowing());

        // A news row of the FunTC home opens that news's page too.
        home.openFunTC(null);
        FunTCActivity funTc = Robolectric.buildActivity(FunTCActivity.class,
                awaitStarted(home, FunTCActivity.class)).setup().get();
        app.home.HomeFragment2 funTcHome = HomesJobsTest.waitTop(funTc, app.home.HomeFragment2.class);
        // the home's counted requests land in this test, not in the next one
        runUntil(() -> funTcHome.news != null && funTcHome.pendingCount == 0);
        // The toolbar's side-menu and messages buttons, and the page's back button, each show a
        // picture of its own.
        Toolbar bar = funTc.findViewById(R.id.include_custom_title_layout);
        reach(bar.leftMenuImage);
        reach(bar.rightBellImage);
        Bitmap menu = picture(bar.leftMenuImage);
        Bitmap messages = picture(bar.rightBellImage);
        assertFalse(menu.sameAs(messages));
        ((PublishHolder) HomesJobsTest.row(funTcHome.bannerRecycler, 0)).root.performClick();
        BrowserFragment funTcPage = HomesJobsTest.waitTop(funTc, BrowserFragment.class);
        assertEquals(home.getString(R.string.news_base_url) + home.getString(R.string.news_info_page) + "&uuid=N04",
                shadowOf(funTcPage.webView).getLastLoadedUrl());
        reach(bar.leftBackImage);
        Bitmap back = picture(bar.leftBackImage);
        assertFalse(back.sameAs(menu) || back.sameAs(messages));
    }
}
