package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.activity.news.NewsDetailsActivity;
import tw.com.renvotor.funtaichung.activity.news.NewsListActivity;

/**
 * Job: the event's news — "more" on the home tab opens the news list, a row opens its detail.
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
    }
}
