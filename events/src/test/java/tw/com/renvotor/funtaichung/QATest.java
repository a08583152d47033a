package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.activity.member.MemberQAActivity;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;

/**
 * Job: the event's Q&amp;A — the drawer's help entry shows one page per category with its questions.
 * The drawer's row words read on its ground.
 */
@RunWith(RobolectricTestRunner.class)
public class QATest {

    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void questionsByCategory() throws Exception {
        MainActivity2 main = ServiceScreens.openMain();
        ServiceScreens.clickMenu(main, "常見問題");
        // the menu's row words read white on the menu's ground, like the member's name above them
        RecyclerView menu = main.findViewById(R.id.rv);
        TextView word = menu.findViewHolderForAdapterPosition(ServiceScreens.rowWithText(menu, "常見問題")).itemView.findViewById(R.id.tvMenuName);
        int ground = ((GradientDrawable) ((View) main.findViewById(R.id.clMenu).getParent()).getBackground()).getColor().getDefaultColor();
        // as drawn: a see-through colour mixes with the ground
        assertTrue(EntryTest.contrast(ColorUtils.compositeColors(word.getCurrentTextColor(), ground), ground) >= 4.5);
        MemberQAActivity qa = EventsTestSupport.follow(main, MemberQAActivity.class);
        ViewPager pages = qa.findViewById(R.id.vp);
        EventsTestSupport.waitUntil(() -> pages.getAdapter() != null);
        // one page per category of the event, titled with its name
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals("活動辦法", pages.getAdapter().getPageTitle(0).toString());
        assertEquals("會員", pages.getAdapter().getPageTitle(1).toString());
        // each page lists the questions of its own category, with their answers
        RecyclerView first = questions(pages, 0, 2);
        assertTrue(ServiceScreens.hasText(first, "如何參加抽獎？"));
        assertTrue(ServiceScreens.hasText(first, "登錄發票即可獲得抽獎資格。"));
        pages.setCurrentItem(1);
        RecyclerView second = questions(pages, 1, 1);
        assertTrue(ServiceScreens.hasText(second, "忘記密碼怎麼辦？"));
        assertFalse(ServiceScreens.hasText(second, "如何參加抽獎？"));
    }

    /** The question list of page i, once its rows (count of them) have come. */
    private static RecyclerView questions(ViewPager pages, int i, int count) {
        Fragment page = ((MyFragmentPagerAdapter) pages.getAdapter()).getItem(i);
        EventsTestSupport.waitUntil(() -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter().getItemCount() == count);
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        ServiceScreens.layout(rv);
        return rv;
    }
}
