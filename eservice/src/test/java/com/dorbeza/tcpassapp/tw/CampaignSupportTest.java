/*
 * Opens each FAQ screen in the seeded campaign and waits for the first category's rows. It then
 * selects the second tab and waits for that category's question, which shows that switching tabs
 * reloads the list. The campaign FAQ also expands a row to its answer.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.FaqFragment;
import app.support.FaqFragment2;

/** The campaign FAQ and the general FAQ. */
@RunWith(RobolectricTestRunner.class)
public class CampaignSupportTest extends CampaignTestBase {

    @Test
    public void campaignFaqByCategory() throws Exception {
        FaqFragment faq = (FaqFragment) openCampaign(FaqFragment.class);
        waitForRows(faq.recyclerView, 2);
        assertTrue(texts(faq.recyclerView).contains("How many stamps do I need?"));
        faq.tabLayout.getTabAt(1).select();
        runUntil(() -> texts(faq.recyclerView).contains("When are prizes drawn?"));
        // After the switch the list holds only the second category's single question, so the first
        // category's rows were replaced rather than appended.
        assertEquals(1, faq.recyclerView.getAdapter().getItemCount());
        View row = faq.recyclerView.getLayoutManager().findViewByPosition(0);
        // Tapping the card root of row 0 expands it, and its answer text then joins the collected
        // texts, which skip hidden views.
        tap(row.findViewById(R.id.home_card_root));
        assertEquals(View.VISIBLE, row.findViewById(R.id.faq_answer_layout).getVisibility());
        assertTrue(texts(row).contains("Every Monday."));
    }

    @Test
    public void generalFaqByCategory() throws Exception {
        FaqFragment2 faq = (FaqFragment2) openCampaign(FaqFragment2.class);
        waitForRows(faq.faqList, 1);
        assertTrue(texts(faq.faqList).contains("How do I change my password?"));
        TabLayout tabs = faq.categoryTabs;
        tabs.getTabAt(1).select();
        runUntil(() -> texts(faq.faqList).contains("Why was my invoice refused?"));
    }
}
