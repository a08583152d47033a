/*
 * Robolectric tests of the stores tab: they walk from the FunTC home through its fragments and
 * check what each page shows against the server's seed stores. openStoreList selects the tab and
 * waits until the list page has its stores, towns and types, and most tests start from it. Loads
 * run asynchronously, so each step polls the fragments' public fields (stores, loading,
 * endReached, typeIndex, nearFragment) with runUntil instead of waiting on a callback. pick,
 * positions and names turn dialogs, markers and records into values the assertions can compare.
 */
package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import app.data.AccountRecord;
import app.data.SelectableOption;
import app.home.HomeFragment2;
import app.home.PromotionHolder;
import app.nav.DrawerBaseActivity;
import app.store.StoreActionDialog;
import app.store.StoreCardHolder;
import app.store.StoreInfoFragment2;
import app.store.StoreListFragment;
import app.store.StoreMapFragment;
import app.store.StoreToggleFragment;
import app.widget.PickerDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import store.StoreCouponFragment;
import stub.maps.MapEngine;

/**
 * The FunTC stores tab: the store list with its town and type filters, name search and paging,
 * and the map page, against the stand-in server's seed stores.
 */
@RunWith(RobolectricTestRunner.class)
public class HomesStoresTest extends EServiceTestBase {

    /** The stores tab of FunTCActivity with its list page loaded. */
    static StoreListFragment openStoreList() throws Exception {
        HomeFragment2 home = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) home.getActivity();
        act.selectBottomItem(R.id.store);
        StoreToggleFragment tabs = HomesJobsTest.waitTop(act, StoreToggleFragment.class);
        // Waiting only for listFragment would race its loads; the three lists are filled
        // separately, and types must hold more than one entry before the page counts as loaded.
        runUntil(() -> tabs.listFragment != null && tabs.listFragment.stores != null
                && tabs.listFragment.towns != null && tabs.listFragment.types.size() > 1);
        return tabs.listFragment;
    }

    /** Opens the picker behind the button and confirms the entry at index. */
    static void pick(View button, int index) throws InterruptedException {
        tap(button);
        // The tap may return before the dialog is created or shown, so both conditions are polled
        // before the cast on the next line.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof PickerDialog && ShadowDialog.getLatestDialog().isShowing());
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        // Setting selectedIndex directly stands in for scrolling the wheel; the confirm button
        // reads this field when it hands the row on.
        picker.selectedIndex = index;
        tap(picker.findViewById(R.id.btnConfirm));
    }

    /** The markers' positions as "lat,lng". */
    static Set<String> positions(List<MarkerOptions> markers) {
        // A TreeSet drops duplicates, so two markers on one spot count once, and the set is later
        // compared with Set.of through equals, so the markers' order does not matter.
        Set<String> out = new TreeSet<>();
        for (MarkerOptions m : markers) {
            // Doubles are concatenated as Java prints them, so latitude 24.163 and longitude
            // 120.64 give "24.163,120.64", the form the map test's expected set uses.
            out.add(m.getPosition().latitude + "," + m.getPosition().longitude);
        }
        return out;
    }

    /**
     * Store names in list order; each entry of stores is cast to AccountRecord, so any other
     * element type fails with a ClassCastException.
     */
    static List<String> names(StoreListFragment list) {
        List<String> out = new ArrayList<>();
        for (Object s : list.stores) {
            out.add(((AccountRecord) s).getString("storeName"));
        }
        return out;
    }

    @Test
    public void storeListPagesToTheEnd() throws Exception {
        StoreListFragment list = openStoreList();
        assertEquals(3, list.stores.size());
        assertEquals(3, list.storeAdapter.getItemCount());
        // Scrolling near the end asks for the next page, as the list's scroll watcher does.
        list.loadStores("SCROLL");
        runUntil(() -> list.stores.size() == 6);
        list.loadStores("SCROLL");
        runUntil(() -> list.stores.size() == 8);
        // Index 7 is the eighth and last seed store.
        assertEquals("山城咖啡", names(list).get(7));
        // One more SCROLL past the last page adds no rows and sets endReached instead, which the
        // next two assertions confirm.
        list.loadStores("SCROLL");
        runUntil(() -> list.endReached);
        assertTrue(list.endReached);
        assertEquals(8, list.stores.size());
    }

    @Test
    public void storeWithLinksShowsItsButtonsAndFacebookOpensItsPage() throws Exception {
        HomeFragment2 home = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) home.getActivity();
        // Row 2 of the home's store carousel is the third seed store, the one with link buttons.
        tap(HomesJobsTest.shownRow(home.storeRecycler, 2).itemView);
        StoreInfoFragment2 info = HomesJobsTest.waitTop(act, StoreInfoFragment2.class);
        runUntil(() -> "炭火燒肉".equals(((TextView) info.getView().findViewById(R.id.shop_name)).getText().toString()));
        // The link buttons sit lower on the page, so it is scrolled until they show.
        reach(info.getView().findViewById(R.id.foru_tek_btn));
        // Drains every activity started so far, so the next getNextStartedActivity returns only
        // what the Facebook tap starts.
        while (shadowOf(act).getNextStartedActivity() != null) {
        }
        tap(info.getView().findViewById(R.id.fb_btn));
        assertEquals("https://example.org/facebook/S003", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void townAndTypeFiltersNarrowTheList() throws Exception {
        StoreListFragment list = openStoreList();
        // The town picker's confirm hands the chosen row to the list's listener.
        list.clickListener.onItemSelected(1, 2, (SelectableOption) list.towns.get(2));
        // loading must be false as well, or the poll could pass on stores left over from the
        // unfiltered load.
        runUntil(() -> !list.loading && names(list).contains("炭火燒肉") && list.stores.size() == 3);
        assertEquals(List.of("炭火燒肉", "小巷咖啡", "山城咖啡"), names(list));
        assertEquals("北屯區", list.townLabel.getText().toString());
        list.clickListener.onItemSelected(2, 1, (SelectableOption) list.types.get(1));
        // typeIndex == 1 proves the type filter was applied; the three names are unchanged because
        // all three stores in this town are of that type.
        runUntil(() -> !list.loading && list.stores.size() == 3 && names(list).contains("山城咖啡") && !names(list).contains("森林書店")
                && list.typeIndex == 1);
        assertEquals(List.of("炭火燒肉", "小巷咖啡", "山城咖啡"), names(list));
        // The list has the height under its filters: a row is tapped as a user does and opens its store.
        tap(((StoreCardHolder) HomesJobsTest.shownRow(list.storeList, 2)).card);
        StoreInfoFragment2 info = HomesJobsTest.waitTop((DrawerBaseActivity) list.getActivity(), StoreInfoFragment2.class);
        runUntil(() -> "山城咖啡".equals(((TextView) info.getView().findViewById(R.id.shop_name)).getText().toString()));
        assertEquals("山城咖啡", ((TextView) info.getView().findViewById(R.id.shop_name)).getText().toString());
    }

    @Test
    public void couponOfAStoreWithLinksShowsItsButtonsAndFacebookOpensItsPage() throws Exception {
        HomeFragment2 home = HomesJobsTest.openFunTc();
        DrawerBaseActivity act = (DrawerBaseActivity) home.getActivity();
        tap(((PromotionHolder) HomesJobsTest.shownRow(home.couponRecycler, 0)).root);
        StoreCouponFragment coupon = HomesJobsTest.waitTop(act, StoreCouponFragment.class);
        runUntil(() -> coupon.storeCoupon != null);
        assertEquals("C01", coupon.couponId);
        reach(coupon.tripAppButton);
        while (shadowOf(act).getNextStartedActivity() != null) {
        }
        tap(coupon.facebookButton);
        assertEquals("https://example.org/facebook/S001", shadowOf(act).getNextStartedActivity().getDataString());
        // the coupon of a store with no links shows neither button
        act.onBackPressed();
        HomesJobsTest.waitTop(act, HomeFragment2.class);
        tap(((PromotionHolder) HomesJobsTest.shownRow(home.couponRecycler, 1)).root);
        StoreCouponFragment other = HomesJobsTest.waitTop(act, StoreCouponFragment.class);
        runUntil(() -> other.storeCoupon != null);
        assertEquals("C02", other.couponId);
        assertFalse(other.facebookButton.isShown() || other.tripAppButton.isShown());
    }

    @Test
    public void nameSearchWithNoMatchEmptiesTheList() throws Exception {
        StoreListFragment list = openStoreList();
        list.storeName = "不存在的店";
        // startRow is reset to 1 so the query starts from the first row rather than continuing the
        // current paging.
        list.startRow = 1;
        list.loadStores("QUERY");
        runUntil(() -> !list.loading && list.stores.isEmpty());
        assertEquals(0, list.storeAdapter.getItemCount());
    }

    @Test
    public void nearButtonShowsTheMapPageWithItsStoreTypes() throws Exception {
        StoreListFragment list = openStoreList();
        StoreToggleFragment tabs = (StoreToggleFragment) list.getParentFragment();
        // The near button swaps in the map page; the list fragment is hidden, not removed, which
        // the last assertion relies on.
        tap(tabs.nearButton);
        runUntil(() -> tabs.nearFragment != null && tabs.nearFragment.types != null && tabs.nearFragment.types.size() > 1);
        StoreMapFragment map = tabs.nearFragment;
        assertEquals(3, map.types.size());
        assertTrue(list.isHidden());
    }

    @Test
    public void mapShowsTheChosenTypeAroundTheDeviceAndAMarkerOpensItsStore() throws Exception {
        // Permission and a simulated GPS fix are set before the tab opens, so the map page finds
        // the device at 24.162,120.642 and the camera assertion can compare against it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(24.162);
        here.setLongitude(120.642);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        StoreListFragment list = openStoreList();
        StoreToggleFragment tabs = (StoreToggleFragment) list.getParentFragment();
        tap(tabs.nearButton);
        runUntil(() -> tabs.nearFragment != null && tabs.nearFragment.map != null && tabs.nearFragment.types.size() > 1);
        StoreMapFragment page = tabs.nearFragment;
        MapEngine.StandInMap map = MapEngine.of(page.map);
        // The type picker's first type (F, food): the seed's six food stores as markers with
        // their icons, the camera on the device.
        pick(page.getView().findViewById(R.id.typeButton), 1);
        // Markers are added after the type's stores load, so the count is polled; six is the
        // number of food stores in the seed.
        runUntil(() -> map.markers().size() == 6);
        assertEquals(Set.of("24.14,120.62", "24.16,120.641", "24.163,120.64", "24.18,120.69", "24.182,120.688", "24.185,120.7"),
                positions(map.markers()));
        assertTrue(map.markers().stream().allMatch(m -> m.getIcon() != null));
        assertEquals(new LatLng(24.162, 120.642), page.map.getCameraPosition().target);
        // A tap on the info window of the store at 24.163,120.64 opens that store.
        int index = 0;
        // Marker order is not relied on, so the index is found by the latitude of 晨光咖啡's marker.
        while (map.markers().get(index).getPosition().latitude != 24.163) {
            index++;
        }
        map.tapInfoWindow(index);
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof StoreActionDialog);
        StoreActionDialog store = (StoreActionDialog) ShadowDialog.getLatestDialog();
        assertEquals("晨光咖啡", ((TextView) store.findViewById(R.id.tvName)).getText().toString());
        assertEquals("04-22220001", ((TextView) store.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("臺中市西屯區市政路1號", ((TextView) store.findViewById(R.id.tvStoreMap)).getText().toString());
    }

    @Test
    public void storeListShownAgainStartsFromItsFirstPage() throws Exception {
        StoreListFragment list = openStoreList();
        // The first page's names are kept before paging, to compare with the list once it is shown
        // again.
        List<String> firstPage = names(list);
        list.loadStores("SCROLL");
        runUntil(() -> list.stores.size() == 6);
        StoreToggleFragment tabs = (StoreToggleFragment) list.getParentFragment();
        tap(tabs.nearButton);
        runUntil(() -> list.isHidden() && tabs.nearFragment != null && tabs.nearFragment.types.size() > 1);
        tap(tabs.listButton);
        // The size must move away from 6, or the poll could pass before the list reloads from its
        // first page.
        runUntil(() -> !list.isHidden() && !list.loading && list.stores.size() != 6);
        assertEquals(firstPage, names(list));
    }
}
