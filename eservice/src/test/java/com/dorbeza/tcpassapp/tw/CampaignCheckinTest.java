/*
 * Tests the check-in place screens on top of CampaignTestBase: the place list with its paging and
 * search, a place's detail page, checking in from the device position, and the stamp card that
 * counts check-ins. openFirstPlace opens the list, taps the first row and returns the loaded
 * detail. standAt grants location permissions and sets the last known GPS position in the
 * LocationManager shadow before a check-in button is tapped. Results are read from dialogs through
 * waitForDialog and from rows through texts, and are compared as bar-separated strings.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.checkin.CheckInPlaceFragment;
import app.checkin.CheckinFragment;
import app.checkin.CheckinPlaceFragment;
import app.data.ApiResponseBuilder;

/** Check-in places: list, detail, "check in here" with the device position, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class CampaignCheckinTest extends CampaignTestBase {

    /** Opens the list, taps the first place and waits for its detail. */
    private CheckInPlaceFragment openFirstPlace() throws Exception {
        CheckinPlaceFragment list = (CheckinPlaceFragment) openCampaign(CheckinPlaceFragment.class);
        // Both rows must be bound before their texts are read and position 0 is tapped.
        waitForRows(list.recyclerView, 2);
        assertTrue(texts(list.recyclerView).contains("Harbor Gate|Xitun|Old Station|Central|"));
        tap(list.recyclerView.getLayoutManager().findViewByPosition(0));
        CheckInPlaceFragment place = waitForTop(CheckInPlaceFragment.class);
        // Waits until the detail has loaded and shows the first place's name, so the address read
        // next belongs to that place.
        runUntil(() -> place.loaded && "Harbor Gate".contentEquals(place.storeNameView.getText()));
        assertEquals("1 Harbor Rd, Xitun", place.addressView.getText().toString());
        return place;
    }

    /** Puts the device at a position, with location on and allowed. */
    static void standAt(double lat, double lng) {
        // Grants both fine and coarse location and enables the GPS provider, unlike the
        // approximate-only test, which grants coarse only.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        // Accuracy is 5 m here, against 50 m on the network provider in the approximate-only test.
        here.setAccuracy(5);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void checkInAtThePlace() throws Exception {
        CheckInPlaceFragment place = openFirstPlace();
        // These coordinates lie inside the place's range; the refusal test uses 24.2000, 120.7000,
        // which lies outside it.
        standAt(24.1633, 120.6471);
        tap(place.checkInButton);
        waitForDialog("打卡成功：Harbor Gate");
    }

    /** With only the approximate location allowed, the check-in asks no precise (GPS) updates and goes through. */
    @Test
    public void checkInWithTheApproximateLocationOnly() throws Exception {
        CheckInPlaceFragment place = openFirstPlace();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(24.1633);
        here.setLongitude(120.6471);
        here.setAccuracy(50);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        tap(place.checkInButton);
        waitForDialog("打卡成功：Harbor Gate");
        // getLocationUpdateListeners lists what was requested on a provider, so an empty GPS list
        // shows no GPS updates were asked for.
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void acceptedCheckInShowsSuccess() throws Exception {
        CheckInPlaceFragment place = openFirstPlace();
        // The server accepts the check-in ("0001") rather than answering plain success.
        ApiResponseBuilder request = new ApiResponseBuilder();
        request.source = "CHECKIN/addCheckInPlace";
        place.handleApiResult(request.toResponse(new JSONObject().put("statusCode", "0001")
                .put("errorMessage", "Check-in received: Harbor Gate").put("errorTitle", "")));
        Dialog result = waitForDialog("Check-in received: Harbor Gate");
        // The check mark U+2713 is searched among the texts of the dialog's whole window.
        assertTrue(texts(result.getWindow().getDecorView()), texts(result.getWindow().getDecorView()).contains("\u2713"));
    }

    @Test
    public void checkInOutsideThePlaceIsRefused() throws Exception {
        CheckInPlaceFragment place = openFirstPlace();
        standAt(24.2000, 120.7000);
        tap(place.checkInButton);
        waitForDialog("您不在打卡地點範圍內");
    }

    @Test
    public void secondCheckInIsRefused() throws Exception {
        CheckInPlaceFragment place = openFirstPlace();
        standAt(24.1633, 120.6471);
        tap(place.checkInButton);
        waitForDialog("打卡成功：Harbor Gate");
        // A second tap at the same place, after the first one succeeded, is refused with its own
        // dialog.
        tap(place.checkInButton);
        waitForDialog("已報到");
    }

    @Test
    public void stampCardHoldsTheCheckInsAndStages() throws Exception {
        CheckInPlaceFragment place = openFirstPlace();
        standAt(24.1633, 120.6471);
        tap(place.checkInButton);
        waitForDialog("打卡成功：Harbor Gate");
        // Pushes the stamp card over the place page, so the card loads after the check-in has been
        // recorded.
        host.pushFragmentByName(CheckinFragment.class.getName());
        CheckinFragment card = waitForTop(CheckinFragment.class);
        waitForRows(card.checkinRecycler, 2);
        // One of two points is stamped and the first stage is reached, so the draw entry becomes
        // clickable and the stage icon visible.
        assertEquals("已集 1 / 2 點\n已達「Winter mug」，可參加抽獎", card.stageText.getText().toString());
        assertTrue("the draw entry is open", card.lotteryLayout.isClickable());
        assertEquals(View.VISIBLE, card.stageIcon.getVisibility());
        String rows = texts(card.checkinRecycler);
        // The row holds a check-in time in yyyy/MM/dd HH:mm:ss form, matched by pattern because it
        // differs on every run.
        assertTrue(rows, rows.matches("Harbor Gate\\|Xitun\\|\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d\\|Last stamp: the card is full\\|"));
    }

    @Test
    public void emptyStampCardNamesTheFirstStage() throws Exception {
        CheckinFragment card = (CheckinFragment) openCampaign(CheckinFragment.class);
        waitForRows(card.checkinRecycler, 2);
        // The stage text is polled on its own, apart from the rows, before it is compared.
        runUntil(() -> card.stageText.getText().toString().startsWith("已集"));
        assertEquals("已集 0 / 2 點", card.stageText.getText().toString());
        assertTrue("the draw entry is closed", !card.lotteryLayout.isClickable());
        assertEquals(View.INVISIBLE, card.stageIcon.getVisibility());
        // With no stamps the card reads 0 of 2, the draw is closed, the icon is hidden, and the
        // rows show only the stage names.
        assertEquals("Stamp 1: Winter mug|Last stamp: the card is full|", texts(card.checkinRecycler));
    }

    /** The names of the places the list holds. */
    private static String names(CheckinPlaceFragment list) {
        StringBuilder out = new StringBuilder();
        // The cast throws if placeList holds anything other than DepositRecord entries.
        for (Object place : list.placeList) {
            out.append(((app.data.DepositRecord) place).getString("storeName")).append('|');
        }
        return out.toString();
    }

    @Test
    public void placeListPagesToTheEnd() throws Exception {
        // pages of one place (the list keeps the first page's size as its page size)
        CheckinPlaceFragment.pageSize = 1;
        try {
            CheckinPlaceFragment list = (CheckinPlaceFragment) openCampaign(CheckinPlaceFragment.class);
            waitForRows(list.recyclerView, 1);
            assertEquals("Harbor Gate|", names(list));
            // scrolling near the end asks for the next page, as the list's scroll watcher does
            list.loadPlaces("SCROLL");
            runUntil(() -> list.placeList.size() == 2);
            assertEquals("Harbor Gate|Old Station|", names(list));
            list.loadPlaces("SCROLL");
            runUntil(() -> list.endReached);
            assertTrue(list.endReached);
            assertEquals(2, list.placeAdapter.getItemCount());
        } finally {
            CheckinPlaceFragment.pageSize = 10;
        }
    }

    @Test
    public void keywordAndTownNarrowThePlaces() throws Exception {
        CheckinPlaceFragment list = (CheckinPlaceFragment) openCampaign(CheckinPlaceFragment.class);
        // Waits for the two places and four towns to load before opening the search.
        runUntil(() -> list.placeList.size() == 2 && list.townList.size() == 4);
        tap(list.getView().findViewById(R.id.iv_place_search));
        type(list.searchDialog.searchInput, "station");
        // the search box's OK button
        ViewGroup form = (ViewGroup) list.searchDialog.searchInput.getParent();
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof Button
                    && list.getString(android.R.string.ok).contentEquals(((Button) form.getChildAt(i)).getText())) {
                tap(form.getChildAt(i));
            }
        }
        runUntil(() -> "Old Station|".equals(names(list)));
        assertEquals("Old Station|", names(list));
        // the town picker: the second town (the keyword is dropped)
        tap(list.getView().findViewById(R.id.layout_place_town));
        // Index 1 picks the second town; confirming reloads the list for that town and puts its
        // name in the header.
        list.townDialog.selectedIndex = 1;
        tap(list.townDialog.findViewById(R.id.btnConfirm));
        runUntil(() -> "Harbor Gate|".equals(names(list)));
        assertEquals("Harbor Gate|", names(list));
        assertEquals("西屯區", list.headerText.getText().toString());
        assertEquals("", list.keyword);
    }
}
