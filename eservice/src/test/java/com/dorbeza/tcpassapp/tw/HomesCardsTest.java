package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.banner.CardListFragment;
import app.banner.CitizenCardFragment;

/**
 * The cards tab of the e-service home: the member's citizen cards with the actions of the card
 * shown, and a card's QR and bar code, fetched again when the countdown on the card ends.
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
        // The second action of the first card (its code) opens the card's code page.
        HomesJobsTest.row(cards.cardList, 1).itemView.findViewById(R.id.card_action).performClick();
        CitizenCardFragment card = HomesJobsTest.waitTop(home, CitizenCardFragment.class);
        runUntil(() -> card.cardDetail != null && card.barcodeText.getText().length() > 0);
        String first = card.barcodeText.getText().toString();
        assertTrue(first.startsWith("TCC"));
        assertEquals(View.VISIBLE, card.qrImage.getVisibility());
        assertTrue(card.cardTitle.getText().toString().matches("[45]:\\d\\d"));
        // Five minutes later the card asks for a fresh code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        runUntil(() -> !card.barcodeText.getText().toString().equals(first));
        assertNotEquals(first, card.barcodeText.getText().toString());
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
}
