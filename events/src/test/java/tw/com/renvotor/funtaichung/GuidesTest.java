package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.maps.MapEngine;
import tw.com.renvotor.funtaichung.activity.game.GameMapActivity;
import tw.com.renvotor.funtaichung.data.bean.GameMapList;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UserLocationUtils;

/**
 * Job: the guides of the home screen — on the first launch the scan guide shows; on the next
 * start the early-bird guide follows two seconds later and its button signs the member up. Also the
 * map game's screen, opened with its map, shows a flag per point over the game's area, and a tapped
 * flag shows that point's missions, each in its own row, and the quiz too far from its point says so.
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
    public void gameMapShowsItsPoints() throws Exception {
        ServiceScreens.storeLogin();
        GameMapList.LstMapsBean game = new GameMapList.LstMapsBean();
        game.setName("草悟道");
        game.setWS("24.14|120.66");
        game.setNE("24.16|120.68");
        game.setLeastPassed(2);
        game.setLstMarkers(new ArrayList<>(List.of(point("勤美", 24.151, 120.663, true), point("市民廣場", 24.155, 120.664, false))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GameMapActivity.class).putExtra("data", game);
        GameMapActivity activity = Robolectric.buildActivity(GameMapActivity.class, open).setup().get();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.google_map);
        GoogleMap[] ready = new GoogleMap[1];
        fragment.getMapAsync(map -> ready[0] = map);
        EventsTestSupport.settle();
        // a flag per point, green when its missions are done; the loaded map shows the game's area
        MapEngine.StandInMap map = MapEngine.of(ready[0]);
        assertEquals(2, map.markers().size());
        assertEquals(new LatLng(24.155, 120.664), map.markers().get(1).getPosition());
        assertEquals(List.of(R.drawable.ic_flag_green, R.drawable.ic_flag_red), List.of(map.icon(0), map.icon(1)));
        assertEquals(24.15, ready[0].getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.67, ready[0].getCameraPosition().target.longitude, 1e-9);
        // the my-location button shows, moved below the map's top
        View myLocation = ((View) activity.findViewById(R.id.google_map).findViewById(1).getParent()).findViewById(2);
        assertTrue(myLocation.isShown());
        assertEquals(250, myLocation.getTop());
        // a tapped flag shows its point's missions
        map.tapMarker(1);
        EventsTestSupport.settle();
        DialogFragment mission = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameMapMissionDialogFragment");
        View dialog = mission.getDialog().getWindow().getDecorView();
        assertEquals("市民廣場", ((TextView) dialog.findViewById(R.id.tvMapName)).getText().toString());
        // each required mission's title and mark sit in its own row; the mission not required hides with its mark
        int[][] rows = {{R.id.layoutMission1, R.id.tvMissionTitle1, R.id.ivCheck}, {R.id.layoutMission2, R.id.tvMissionTitle2, R.id.ivCheck2}};
        for (int[] row : rows) {
            for (int i = 1; i < 3; i++) {
                EventsTestSupport.reach(dialog.findViewById(row[i]));
                assertTrue(place(dialog.findViewById(row[0])).contains(place(dialog.findViewById(row[i]))));
            }
        }
        assertFalse(dialog.findViewById(R.id.ivCheck3).isShown());
        // 2.6 km from the point, the quiz says the user is too far to answer it
        Location here = new Location("gps");
        here.setLatitude(24.1784);
        here.setLongitude(120.664);
        activity.onLocationChanged(UserLocationUtils.LocationState.OK, here);
        EventsTestSupport.click(dialog, R.id.tvMission2);
        assertEquals("You are too far from the spot to answer the quiz", EventsTestSupport.dialogMessage());
    }

    /** Where a view lies on the screen. */
    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static GameMapList.LstMapsBean.LstMarkersBean point(String name, double lat, double lon, boolean done) {
        GameMapList.LstMapsBean.LstMarkersBean point = new GameMapList.LstMapsBean.LstMarkersBean();
        point.setName(name);
        point.setY(lat);
        point.setX(lon);
        point.setCheckin(done);
        point.setQuziAnswered(done);
        point.setUploadedImg(done);
        point.setRequireCheckin(true);
        point.setRequireQuziAnswered(true);
        point.setDetectDistance(50);
        return point;
    }
}
