package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Job: the guides of the home screen — on the first launch the scan guide shows; on the next
 * start the early-bird guide follows two seconds later and its button signs the member up.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    @After
    public void finishRequests() {
        ServiceScreens.finishRequests();
    }

    @Test
    public void scanGuideThenEarlyBirdSignUp() throws Exception {
        ServiceScreens.storeLogin();
        SharedPreferencesUtils.getInstance().remove("first_open_app");
        String earlyBird = "EarlyBird" + ServiceScreens.USER + ServiceScreens.EVENT;
        SharedPreferencesUtils.getInstance().remove(earlyBird);
        SharedPreferencesUtils.getInstance().remove("first_open_appEarlyBird");

        MainActivity2 first = Robolectric.buildActivity(MainActivity2.class).setup().get();
        EventsTestSupport.settle();
        DialogFragment scanGuide = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("scanInvoiceGuide");
        assertTrue(scanGuide.getDialog().isShowing());
        EventsTestSupport.click(scanGuide.getDialog().getWindow().getDecorView(), R.id.ivClose);
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("first_open_appEarlyBird"));

        MainActivity2 next = Robolectric.buildActivity(MainActivity2.class).setup().get();
        EventsTestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DialogFragment guide = (DialogFragment) next.getSupportFragmentManager().findFragmentByTag("openEarlyBirdGuideDialogFragment");
        assertEquals("早鳥登記抽好禮", ((TextView) guide.getDialog().findViewById(R.id.TVcontext)).getText().toString());
        EventsTestSupport.click(guide.getDialog().getWindow().getDecorView(), R.id.ivClick);
        EventsTestSupport.waitUntil(() -> SharedPreferencesUtils.getInstance().getBoolean(earlyBird));
    }
}
