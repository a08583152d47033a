package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.maps.MapEngine;
import tw.com.renvotor.funtaichung.activity.game.GameMapActivity;
import tw.com.renvotor.funtaichung.data.bean.GameMapList;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Job: the guides of the home screen — on the first launch the scan guide shows; on the next
 * start the early-bird guide follows two seconds later and its button signs the member up. Also the
 * map game's screen, opened with its map, finds its map fragment and asks it for the map.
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

    @Test
    @Config(shadows = MapEngine.class)
    public void gameMapAsksForItsMap() throws Exception {
        ServiceScreens.storeLogin();
        GameMapList.LstMapsBean game = new GameMapList.LstMapsBean();
        game.setName("草悟道");
        game.setWS("24.14|120.66");
        game.setNE("24.16|120.68");
        game.setLeastPassed(1);
        game.setLstMarkers(new ArrayList<>());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameMapActivity.class).putExtra("data", game);
        ActivityController<GameMapActivity> map = Robolectric.buildActivity(GameMapActivity.class, open);
        // the map fragment is found by its id and asked for its map, which reaches onMapReady; the
        // map engine's stand-in answers no map-loaded callback, so the screen stops there
        UnsupportedOperationException stop = assertThrows(UnsupportedOperationException.class, map::setup);
        assertTrue(stop.getMessage().endsWith("setOnMapLoadedCallback"));
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(call -> call.getClassName().equals(GameMapActivity.class.getName())
                && call.getMethodName().equals("onMapReady")));
        Fragment found = map.get().getSupportFragmentManager().findFragmentById(R.id.google_map);
        assertTrue(found instanceof SupportMapFragment);
        assertSame(found.getView(), map.get().findViewById(R.id.google_map));
    }
}
