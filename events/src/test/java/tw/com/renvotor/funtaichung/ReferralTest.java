package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.activity.member.RecommendActivity;

/**
 * Job: referral — the member's recommend code and the members who joined with it. (The member tab
 * lists no row for it, so the screen is started directly with a stored login.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void codeAndReferredMembers() throws Exception {
        ServiceScreens.storeLogin();
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        TextView code = recommend.findViewById(R.id.tvRecommendNumber);
        EventsTestSupport.waitUntil(() -> code.getText().length() > 0);
        assertEquals("R0001", code.getText().toString());
        RecyclerView rv = recommend.findViewById(R.id.rv);
        EventsTestSupport.waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        ServiceScreens.rowWithText(rv, "陳小華");
    }
}
