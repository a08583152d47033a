package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.AccountRecord;
import app.data.SelectableOption;
import app.home.HomeFragment2;
import app.nav.DrawerBaseActivity;
import app.store.StoreListFragment;
import app.store.StoreMapFragment;
import app.store.StoreToggleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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
        runUntil(() -> tabs.listFragment != null && tabs.listFragment.stores != null
                && tabs.listFragment.towns != null && tabs.listFragment.types.size() > 1);
        return tabs.listFragment;
    }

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
        assertEquals("山城咖啡", names(list).get(7));
        list.loadStores("SCROLL");
        runUntil(() -> list.endReached);
        assertTrue(list.endReached);
        assertEquals(8, list.stores.size());
    }

    @Test
    public void townAndTypeFiltersNarrowTheList() throws Exception {
        StoreListFragment list = openStoreList();
        // The town picker's confirm hands the chosen row to the list's listener.
        list.clickListener.onItemSelected(1, 2, (SelectableOption) list.towns.get(2));
        runUntil(() -> !list.loading && names(list).contains("炭火燒肉") && list.stores.size() == 3);
        assertEquals(List.of("炭火燒肉", "小巷咖啡", "山城咖啡"), names(list));
        assertEquals("北屯區", list.townLabel.getText().toString());
        list.clickListener.onItemSelected(2, 1, (SelectableOption) list.types.get(1));
        runUntil(() -> !list.loading && list.stores.size() == 3 && names(list).contains("山城咖啡") && !names(list).contains("森林書店")
                && list.typeIndex == 1);
        assertEquals(List.of("炭火燒肉", "小巷咖啡", "山城咖啡"), names(list));
    }

    @Test
    public void nameSearchWithNoMatchEmptiesTheList() throws Exception {
        StoreListFragment list = openStoreList();
        list.storeName = "不存在的店";
        list.startRow = 1;
        list.loadStores("QUERY");
        runUntil(() -> !list.loading && list.stores.isEmpty());
        assertEquals(0, list.storeAdapter.getItemCount());
    }

    @Test
    public void nearButtonShowsTheMapPageWithItsStoreTypes() throws Exception {
        StoreListFragment list = openStoreList();
        StoreToggleFragment tabs = (StoreToggleFragment) list.getParentFragment();
        tabs.nearButton.performClick();
        runUntil(() -> tabs.nearFragment != null && tabs.nearFragment.types != null && tabs.nearFragment.types.size() > 1);
        StoreMapFragment map = tabs.nearFragment;
        assertEquals(3, map.types.size());
        assertTrue(list.isHidden());
    }
}
