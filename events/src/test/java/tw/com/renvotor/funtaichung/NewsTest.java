package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.activity.news.NewsDetailsActivity;
import tw.com.renvotor.funtaichung.activity.news.NewsListActivity;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Job: the event's news — "more" on the home tab opens the news list, a row opens its detail.
 * In an event of theme 1 the home's first news keeps its photo.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void newsListAndDetail() throws Exception {
        MainActivity2 main = ServiceScreens.openMain();
        EventsTestSupport.click(main, R.id.tvNewsMore);
        NewsListActivity list = EventsTestSupport.follow(main, NewsListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvList);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);

        ServiceScreens.clickRow(rv, ServiceScreens.rowWithText(rv, "第一次抽獎名單"));
        NewsDetailsActivity detail = EventsTestSupport.follow(list, NewsDetailsActivity.class);
        TextView content = detail.findViewById(R.id.tvContent);
        EventsTestSupport.waitUntil(() -> content.getText().length() > 0);
        assertEquals("第一次抽獎名單", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(content.getText().toString().contains("得獎名單公布"));
        // the bar lies over the cover: Back and the title are what the window draws at their places
        TextView title = detail.findViewById(R.id.tvToolbarTitle);
        assertEquals("第一次抽獎名單", title.getText().toString());
        drawnOnTop(title);
        assertTrue("the title reads on its plate", EntryTest.contrast(title.getCurrentTextColor(), ((ColorDrawable) title.getBackground()).getColor()) >= 4.5);
        View back = backOf(detail);
        drawnOnTop(back);
        back.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void firstNewsKeepsItsPhotoWhenBoundAgain() throws Exception {
        // the event of theme 1 is chosen: the home's first news shows its photo, the rows after it do not
        ServiceScreens.storeLogin();
        RecentEventActivity events = Robolectric.buildActivity(RecentEventActivity.class).setup().get();
        ViewPager pager = events.findViewById(R.id.vpEvent);
        EventsTestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        pager.setCurrentItem(1);
        EventsTestSupport.settle();
        EventsTestSupport.click(events, R.id.btnIntoMain);
        MainActivity2 main = EventsTestSupport.follow(events, MainActivity2.class);
        assertEquals(1, SharedPreferencesUtils.getInstance().getActivityData().getTheme());
        RecyclerView rv = main.findViewById(R.id.rvNews);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        ServiceScreens.finishRequests();
        ServiceScreens.layout(rv);
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newsPhoto).getVisibility());
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.newsPhoto).getVisibility());

        // the first row is bound again, as when it comes back into view
        rv.getAdapter().notifyItemChanged(0);
        ServiceScreens.layout(rv);
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.newsPhoto).getVisibility());
    }

    /** The toolbar's Back button on a detail page. */
    static View backOf(android.app.Activity detail) {
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no Back button");
    }

    /** Checks that a finger reaches view and the window draws view (or a view inside it) at its centre. */
    static void drawnOnTop(View view) {
        EventsTestSupport.reach(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View hit = topAt(view.getRootView(), at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
        View up = hit;
        while (up != view && up.getParent() instanceof View) {
            up = (View) up.getParent();
        }
        assertTrue(view + " is drawn on top, not " + hit, up == view);
    }

    /** The last-drawn view under window point x, y, walking the children in drawing order (by Z, then by index). */
    private static View topAt(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0f || x < at[0] || y < at[1]
                || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            List<View> order = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                order.add(((ViewGroup) v).getChildAt(i));
            }
            order.sort(Comparator.comparing(View::getZ));
            for (int i = order.size() - 1; i >= 0; i--) {
                View hit = topAt(order.get(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return v;
    }
}
