package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.activity.member.MemberQAActivity;

/**
 * Job: the event's Q&amp;A — the drawer's help entry shows one page per category with its questions.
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
        MemberQAActivity qa = EventsTestSupport.follow(main, MemberQAActivity.class);
        EventsTestSupport.settle();
        RecyclerView rv = firstPageList(qa);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        ServiceScreens.rowWithText(rv, "如何參加抽獎？");
        ServiceScreens.rowWithText(rv, "登錄發票即可獲得抽獎資格。");
    }

    private static RecyclerView firstPageList(MemberQAActivity qa) {
        EventsTestSupport.waitUntil(() -> !qa.getSupportFragmentManager().getFragments().isEmpty());
        for (Fragment f : qa.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.rv) != null && f.isResumed()) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no question list");
    }
}
