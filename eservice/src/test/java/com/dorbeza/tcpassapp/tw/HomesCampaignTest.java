package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MenuItem;

import com.dorbeza.tcpassapp.tw.ui.base.CustomActivActivity;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiClient;
import app.common.util.AppUtils;
import app.data.AccountRecord;
import app.data.ApiResponse2;
import app.data.PostParameterResponse;
import app.vision2.ParamBuilder;

import com.google.android.gms.maps.model.LatLng;

import stub.maps.MapEngine;

import android.widget.TextView;

import app.banner.BlockViewHolder;
import app.home.HomeFragment;
import app.nav.MessageDialog;
import app.home.LotteryPrizeDialog;
import app.home.LotteryResultDialog;
import app.invoice.lottery.LotteryDetailFragment;
import app.invoice.lottery.LotteryTypeTabsFragment;
import app.invoice.lottery.TicketListFragment;
import app.invoice2.InvoiceLotteryFragment;
import app.store.NearStoreMapFragment;
import app.store.PromotionViewHolder2;
import app.store.StoreDetailFragment;
import app.store.StoreTabsFragment;
import app.store.VoteStoreListFragment;

/**
 * A campaign in CustomActivActivity: its info and tab bar from the server, the campaign home with
 * the blocks the server lists (banners, marquee, news, videos, nearby, cooperating and voting
 * stores), as the activity block list opens it (ParamBuilder.openActiv's extras), and entering a
 * campaign by tapping its block in that list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomesCampaignTest extends EServiceTestBase {

    /**
     * A signed-in member's e-service home, then the campaign opened as its activity block list
     * does once the member may enter (ParamBuilder.openActiv with the block the server lists).
     */
    static CustomActivActivity openCampaign(String activId) throws Exception {
        // The image loader's provider, which the system creates from the manifest on a device.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorbeza.tcpassapp.tw.com.squareup.picasso");
        EServiceActivity home = openHome();
        AtomicReference<ApiResponse2> blocks = new AtomicReference<>();
        ApiClient.send(AppUtils.createRequest(home, "HOMEPAGE/getActivBlock", new JSONObject().put("langCode", "tw"), false),
                blocks::set);
        JSONObject block = new JSONObject().put("activId", activId);
        JSONArray all = blocks.get().body.getJSONArray("activBlockInfo");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("activId").equals(activId)) {
                block = all.getJSONObject(i);
            }
        }
        ParamBuilder.openActiv(home, new PostParameterResponse(block, 0));
        Intent opened = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(CustomActivActivity.class, opened).setup().get();
    }

    /** The e-service home's activity tab with its blocks loaded; the block of the campaign tapped. */
    static app.banner.HomeFragment tapBlock(EServiceActivity home, String title) throws Exception {
        home.selectBottomItem(R.id.menu_activity);
        app.banner.HomeFragment list = HomesJobsTest.waitTop(home, app.banner.HomeFragment.class);
        runUntil(() -> list.blocks.size() == 4);
        for (int i = 0; i < list.blocks.size(); i++) {
            if (((PostParameterResponse) list.blocks.get(i)).getString("activBlockTitle").equals(title)) {
                tap(((BlockViewHolder) HomesJobsTest.shownRow(list.recyclerView, i)).container);
            }
        }
        return list;
    }

    @Test
    public void activityBlockEntersItsCampaignAfterTheDataCheck() throws Exception {
        EServiceActivity home = openHome();
        tapBlock(home, "冬季集點");
        // The member has not confirmed the data for this campaign yet: the data dialog asks first.
        runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof MessageDialog);
        MessageDialog check = (MessageDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(check.findViewById(R.id.tvLeft));
        Intent opened = awaitStarted(home, CustomActivActivity.class);
        assertEquals("A2026WINTER", opened.getStringExtra("target"));
        CustomActivActivity act = Robolectric.buildActivity(CustomActivActivity.class, opened).setup().get();
        HomeFragment campaign = HomesJobsTest.waitTop(act, HomeFragment.class);
        runUntil(() -> campaign.bannerData != null);
        assertEquals(2, campaign.bannerData.getListSize());
    }

    @Test
    public void endedCampaignBlockOnlySaysItIsClosed() throws Exception {
        EServiceActivity home = openHome();
        app.banner.HomeFragment list = tapBlock(home, "夏日抽獎");
        runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof MessageDialog);
        tap(((MessageDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).findViewById(R.id.tvLeft));
        android.app.AlertDialog closed = awaitDialog();
        assertEquals(home.getString(R.string.activ_not_open), shadowOf(closed).getMessage().toString());
        assertTrue(startedIntents(home).isEmpty());
        assertTrue(!list.isAgreed);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void campaignHomeShowsTheServersBlocks() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        // each tab shows the server's icon and its checked one, though the memory is collected
        // while they load (the image loader holds what it loads into only weakly)
        java.util.function.BooleanSupplier iconsShown = () -> act.itemList != null && act.itemList.size() == 5
                && act.itemList.stream().allMatch(tab -> ((MenuItem) tab).getIcon() instanceof StateListDrawable
                        && ((StateListDrawable) ((MenuItem) tab).getIcon()).getStateCount() == 2);
        runUntil(() -> {
            System.gc();
            return iconsShown.getAsBoolean();
        });
        assertTrue("every tab shows the server's icons", iconsShown.getAsBoolean());
        // the tabs carry no titles: each face, off and on, differs from every other
        java.util.List<Bitmap> faces = new java.util.ArrayList<>();
        for (Object tab : act.itemList) {
            for (int state = 0; state < 2; state++) {
                Bitmap face = ((BitmapDrawable) ((StateListDrawable) ((MenuItem) tab).getIcon()).getStateDrawable(state)).getBitmap();
                assertTrue(faces.stream().noneMatch(face::sameAs));
                faces.add(face);
            }
        }
        HomeFragment home = HomesJobsTest.waitTop(act, HomeFragment.class);
        runUntil(() -> home.voteData != null && home.storeData != null && home.nearbyData != null
                && home.videoData != null && home.newsData != null && home.marqueeData != null && home.bannerData != null);
        assertEquals(5, act.itemList.size());
        assertEquals("1", act.memberInfo.getString("qRCodeFunc"));
        assertEquals(2, home.bannerData.getListSize());
        assertEquals("冬季集點 登錄發票拿點數", ((app.widget.TextValue) home.marqueeItems.get(0)).value);
        assertEquals(1, home.newsData.getListSize());
        assertEquals(1, home.videoData.getListSize());
        // Stores taking part in the campaign: three, the first page of them, and its vote stores.
        assertEquals(3, home.nearbyData.getListSize());
        assertEquals(3, home.storeData.getListSize());
        assertEquals(3, home.voteData.getListSize());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void svgTabFacesEachDiffer() throws Exception {
        CustomActivActivity act = openCampaign("A2026FAIR");
        // the first four tabs' icons are SVG pictures: each drawn, off and on, differs from every other
        runUntil(() -> act.itemList != null && act.itemList.size() == 5 && act.itemList.subList(0, 4).stream()
                .allMatch(tab -> ((MenuItem) tab).getIcon() instanceof StateListDrawable
                        && ((StateListDrawable) ((MenuItem) tab).getIcon()).getStateCount() == 2));
        java.util.List<Bitmap> faces = new java.util.ArrayList<>();
        for (Object tab : act.itemList.subList(0, 4)) {
            for (int state = 0; state < 2; state++) {
                android.graphics.drawable.Drawable picture = ((StateListDrawable) ((MenuItem) tab).getIcon()).getStateDrawable(state);
                Bitmap face = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                picture.setBounds(0, 0, 48, 48);
                picture.draw(new android.graphics.Canvas(face));
                assertTrue(faces.stream().noneMatch(face::sameAs));
                faces.add(face);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void campaignHomeShowsItsMenuAndMessagesAfterAReturn() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomeFragment home = HomesJobsTest.waitTop(act, HomeFragment.class);
        runUntil(() -> home.newsData != null);
        // the news "More" page, then Back to the campaign home
        tap(home.getView().findViewById(R.id.tvNewsMore));
        HomesJobsTest.waitTop(act, app.ui.TokenWebFragment.class);
        act.onBackPressed();
        HomesJobsTest.waitTop(act, HomeFragment.class);
        com.dorbeza.tcpassapp.tw.ui.base.Toolbar bar = act.findViewById(R.id.include_custom_title_layout);
        reach(bar.leftMenuImage);
        reach(bar.rightBellImage);
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(drawn));
        int ground = drawn.getPixel(bar.getWidth() / 2, bar.getHeight() - 2);
        int[] barAt = new int[2];
        bar.getLocationInWindow(barAt);
        java.util.List<Bitmap> pictures = new java.util.ArrayList<>();
        for (android.widget.ImageView button : new android.widget.ImageView[]{bar.leftMenuImage, bar.rightBellImage}) {
            int[] at = new int[2];
            button.getLocationInWindow(at);
            Bitmap picture = Bitmap.createBitmap(drawn, at[0] - barAt[0], at[1] - barAt[1], button.getWidth(), button.getHeight());
            // a quarter of the picture stands out from the bar (3:1) ...
            int standsOut = 0;
            for (int x = 0; x < picture.getWidth(); x++) {
                for (int y = 0; y < picture.getHeight(); y++) {
                    standsOut += contrast(picture.getPixel(x, y), ground) >= 3 ? 1 : 0;
                }
            }
            assertTrue(button + " stands out from the bar", standsOut * 4 >= picture.getWidth() * picture.getHeight());
            // ... and across its middle, the word's strokes break the shape
            int mid = picture.getHeight() / 2;
            int first = -1;
            int last = -1;
            for (int x = 0; x < picture.getWidth(); x++) {
                if (contrast(picture.getPixel(x, mid), ground) >= 3) {
                    last = x;
                    first = first < 0 ? x : first;
                }
            }
            int strokes = 0;
            for (int x = first + 1; x < last; x++) {
                strokes += contrast(picture.getPixel(x, mid), ground) < 1.5 ? 1 : 0;
            }
            assertTrue(button + " carries its word", strokes > 0);
            pictures.add(picture);
        }
        assertFalse(pictures.get(0).sameAs(pictures.get(1)));
    }

    /** The contrast ratio of two opaque colours (1 to 21). */
    private static double contrast(int a, int b) {
        double la = android.graphics.Color.luminance(a) + 0.05;
        double lb = android.graphics.Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    @Test
    public void campaignNoticesPopUpAndAnsweredOnesStayAway() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomeFragment home = HomesJobsTest.waitTop(act, HomeFragment.class);
        runUntil(() -> home.notifyFailDialogs != null && home.bingoDialogs != null
                && ((LotteryResultDialog) home.notifyFailDialogs.get(0)).isShowing());
        LotteryResultDialog fail = (LotteryResultDialog) home.notifyFailDialogs.get(0);
        assertEquals("獎金匯款失敗，請更新帳戶", ((TextView) fail.findViewById(R.id.iText)).getText().toString());
        tap(fail.findViewById(R.id.close));
        LotteryPrizeDialog bingo = (LotteryPrizeDialog) home.bingoDialogs.get(0);
        runUntil(bingo::isShowing);
        assertEquals("恭喜集滿一條線", ((TextView) bingo.findViewById(R.id.tv_dialog_title)).getText().toString());
        tap(bingo.findViewById(R.id.awarding_lottery_info));
        runUntil(() -> !bingo.isShowing());
        // Both answers reach the server (the last one on its way in the background): the
        // campaign has no notice left for this member.
        runUntil(() -> bingoNoticesLeft(act) == 0);
        assertEquals(0, bingoNoticesLeft(act));
    }

    private static int bingoNoticesLeft(CustomActivActivity act) {
        try {
            AtomicReference<ApiResponse2> left = new AtomicReference<>();
            ApiClient.send(AppUtils.createRequest(act, "COMMON/getActivNotifyBingo",
                    new JSONObject().put("target", "A2026WINTER").put("langCode", "tw"), false), left::set);
            return left.get().body.getJSONArray("activNotifyInfos").length();
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cooperatingStoreCardOpensTheStoreDetail() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomeFragment home = HomesJobsTest.waitTop(act, HomeFragment.class);
        runUntil(() -> home.storeData != null && home.dialogTasks == 0);
        tap(HomesJobsTest.shownRow((androidx.recyclerview.widget.RecyclerView) home.getView().findViewById(R.id.rvStore), 0).itemView);
        StoreDetailFragment detail = HomesJobsTest.waitTop(act, StoreDetailFragment.class);
        runUntil(() -> detail.storeInfo != null);
        assertEquals("晨光咖啡", ((TextView) detail.getView().findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals(1, detail.productList.getAdapter().getItemCount());
        assertEquals("晨光咖啡 滿百折十", ((PromotionViewHolder2) HomesJobsTest.row(detail.promotionList, 0)).promotionText.getText().toString());
        // the store's links: each button shows with its picture, and Facebook opens the store's page
        for (int id : new int[]{R.id.ib_facebook, R.id.ib_instargram, R.id.ib_line, R.id.store_detail_partner_app}) {
            reach(detail.getView().findViewById(id));
        }
        while (shadowOf(act).getNextStartedActivity() != null) {
        }
        tap(detail.getView().findViewById(R.id.ib_facebook));
        assertEquals("https://example.org/facebook/S001", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void lotteryTabsListTheCampaignTicketsAndOpenTheirDetail() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        // A saved campaign invoice whose number wins the campaign's cash award.
        JSONObject invoice = new JSONObject().put("target", "A2026WINTER").put("memberUuid", "m-0001").put("plateform", "APP")
                .put("invoiceDate", java.time.LocalDate.now().toString()).put("invoiceNo", "CA11110001")
                .put("sellerBan", "13572468").put("InvoiceAmt", "600");
        ApiClient.send(AppUtils.createRequest(act, "RECEIPT/addActivTraditionInvByHand", invoice, false), r -> assertTrue(r.isSuccess()));
        // The campaign's invoice-lottery page (its menu item, code 5), then its lottery group.
        HomesJobsTest.waitTop(act, HomeFragment.class);
        act.replaceFragmentByName(InvoiceLotteryFragment.class.getName());
        tap(HomesJobsTest.waitTop(act, InvoiceLotteryFragment.class).requireView().findViewById(R.id.activ_inv_lottery_group));
        LotteryTypeTabsFragment tabs = HomesJobsTest.waitTop(act, LotteryTypeTabsFragment.class);
        assertEquals(2, tabs.tabLayout.getTabCount());
        assertEquals(act.getString(R.string.ticket_tab_all), ((TextView) tabs.tabLayout.getTabAt(0).getCustomView()).getText().toString());
        runUntil(() -> !tabs.fragments.isEmpty() && tabs.fragments.get(0).tickets != null);
        TicketListFragment all = tabs.fragments.get(0);
        // The cash award's ticket, and the member's earlier lotteries (bicycle, paid cash, stamp-card line).
        assertEquals(4, all.tickets.size());
        // The ticket's row opens the lottery's detail with its award and invoice.
        tap(HomesJobsTest.shownRow(all.recyclerView, 0).itemView.findViewById(R.id.invoice_row));
        LotteryDetailFragment detail = HomesJobsTest.waitTop(act, LotteryDetailFragment.class);
        runUntil(() -> detail.invoices != null && !detail.invoices.isEmpty());
        assertEquals("W-CASH-CA11110001", detail.lotteryId);
        assertEquals("Cash 5,000", detail.awardText.getText().toString());
        assertEquals("CA11110001", ((app.data.JsonModelBase) detail.invoices.get(0)).getString("invoiceNo"));
    }

    @Test
    public void nearbyMoreOpensTheStoreMapWithItsTypes() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomeFragment home = HomesJobsTest.waitTop(act, HomeFragment.class);
        // every block's answer is in (no loading dialog), so no block above grows after the scroll to it
        runUntil(() -> home.nearbyData != null && home.dialogTasks == 0);
        tap(home.getView().findViewById(R.id.tvNearbyMore));
        runUntil(() -> act.navigator.size() > 1);
        StoreTabsFragment tabs = HomesJobsTest.waitTop(act, StoreTabsFragment.class);
        runUntil(() -> tabs.nearFragment != null && tabs.nearFragment.typeItems.size() > 1);
        // "All" plus the seed's two store types.
        assertEquals(3, tabs.nearFragment.typeItems.size());
    }

    @Test
    public void storeMapShowsTheChosenTypeAndSubtypeAndReloadsWhereTheMapComesToRest() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomeFragment home = HomesJobsTest.waitTop(act, HomeFragment.class);
        runUntil(() -> home.nearbyData != null && home.dialogTasks == 0);
        tap(home.getView().findViewById(R.id.tvNearbyMore));
        StoreTabsFragment tabs = HomesJobsTest.waitTop(act, StoreTabsFragment.class);
        runUntil(() -> tabs.nearFragment != null && tabs.nearFragment.mapController != null
                && tabs.nearFragment.typeItems.size() > 1);
        NearStoreMapFragment near = tabs.nearFragment;
        MapEngine.StandInMap map = MapEngine.of(near.mapController);
        // The campaign's food stores (type F), then those of its second subtype (F2) alone.
        HomesStoresTest.pick(near.getView().findViewById(R.id.type_info), 1);
        runUntil(() -> map.markers().size() == 2);
        assertEquals(Set.of("24.163,120.64", "24.18,120.69"), HomesStoresTest.positions(map.markers()));
        HomesStoresTest.pick(near.getView().findViewById(R.id.subtype_info), 2);
        runUntil(() -> map.markers().size() == 1);
        assertEquals(Set.of("24.18,120.69"), HomesStoresTest.positions(map.markers()));
        // The user drags the map onto that store: where it comes to rest, the stores are asked
        // for again, now measured from there.
        map.drag(new LatLng(24.18, 120.69));
        runUntil(() -> "0".equals(((AccountRecord) near.markersByStore.values().iterator().next()).getString("distance")));
        assertEquals("0", ((AccountRecord) near.markersByStore.values().iterator().next()).getString("distance"));
        assertEquals(Set.of("24.18,120.69"), HomesStoresTest.positions(map.markers()));
        // Back to all store types (the picker's first entry, which has no subtypes): the
        // campaign's three stores again.
        HomesStoresTest.pick(near.getView().findViewById(R.id.type_info), 0);
        runUntil(() -> map.markers().size() == 3);
        assertEquals(Set.of("24.163,120.64", "24.165,120.645", "24.18,120.69"), HomesStoresTest.positions(map.markers()));
    }

    /**
     * A member who allowed only the approximate location opens a campaign home with nearby stores:
     * it asks for updates from no provider that needs the precise location (GPS, which a device then refuses).
     */
    @Test
    public void approximateLocationCampaignHomeAsksNoPreciseProvider() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomesJobsTest.waitTop(act, HomeFragment.class);
        android.location.LocationManager locations = (android.location.LocationManager) act.getSystemService(android.content.Context.LOCATION_SERVICE);
        runUntil(() -> !shadowOf(locations).getLocationUpdateListeners().isEmpty());
        assertTrue(shadowOf(locations).getLocationUpdateListeners(android.location.LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners(android.location.LocationManager.NETWORK_PROVIDER).size());
    }

    /** A campaign whose tab bar offers its videos: the first tap on that tab opens the page the server embeds for them. */
    @Test
    public void videosTabOpensTheServersEmbeddedPage() throws Exception {
        // the server's campaign has its videos on the second tab
        java.lang.reflect.Field desks = server.getClass().getDeclaredField("desks");
        desks.setAccessible(true);
        for (Object desk : (java.util.List<?>) desks.get(server)) {
            if (desk.getClass().getSimpleName().equals("HomesDesk")) {
                java.lang.reflect.Field seed = desk.getClass().getDeclaredField("seed");
                seed.setAccessible(true);
                ((com.google.gson.JsonObject) seed.get(desk)).getAsJsonObject("campaigns").getAsJsonObject("A2026WINTER")
                        .getAsJsonArray("tabbar").get(1).getAsJsonObject().addProperty("code", "VIDEOS");
            }
        }
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomesJobsTest.waitTop(act, HomeFragment.class);
        act.selectBottomItem(R.id.menu_second);
        app.ui.TokenWebFragment page = HomesJobsTest.waitTop(act, app.ui.TokenWebFragment.class);
        assertEquals(server.baseUrl() + "web/activ/A2026WINTER/videos", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void voteStoreTabPagesFiltersAndSearches() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomesJobsTest.waitTop(act, HomeFragment.class);
        act.selectBottomItem(R.id.menu_second);
        VoteStoreListFragment list = HomesJobsTest.waitTop(act, VoteStoreListFragment.class);
        runUntil(() -> !list.isOnLoading && list.stores.size() == 3 && list.towns.size() > 1);
        // The next page, as the list's scroll watcher asks for it; then the end.
        list.loadStores("SCROLL");
        runUntil(() -> !list.isOnLoading && list.stores.size() == 6);
        list.loadStores("SCROLL");
        runUntil(() -> !list.isOnLoading && list.scrollDown);
        assertEquals(6, list.stores.size());
        // Only the stores taking part: five of the six, in two pages.
        tap(list.filterCheckBox);
        runUntil(() -> !list.isOnLoading && "Y".equals(list.stype) && list.stores.size() == 3);
        list.loadStores("SCROLL");
        runUntil(() -> !list.isOnLoading && list.stores.size() == 5);
        assertEquals(5, list.stores.size());
        // A name nobody has: the list empties.
        list.keyword = "沒有這家";
        list.offset = 1;
        list.loadStores("QUERY");
        runUntil(() -> !list.isOnLoading && list.stores.isEmpty());
        assertEquals(0, list.adapter.getItemCount());
    }

    @Test
    public void voteStoreFiltersNarrowTheListAndARowOpensTheStore() throws Exception {
        CustomActivActivity act = openCampaign("A2026WINTER");
        HomesJobsTest.waitTop(act, HomeFragment.class);
        act.selectBottomItem(R.id.menu_second);
        VoteStoreListFragment list = HomesJobsTest.waitTop(act, VoteStoreListFragment.class);
        runUntil(() -> !list.isOnLoading && list.stores.size() == 3 && list.towns.size() > 1 && list.types.size() > 1);
        // The pickers' confirm hands the chosen row to the list's listener: 北屯區 has two vote stores.
        list.clickListener.onItemSelected(1, 2, (app.data.SelectableOption) list.towns.get(2));
        runUntil(() -> !list.isOnLoading && list.stores.size() == 2);
        assertEquals(2, list.stores.size());
        // A type fills the subtype picker from the type's subtypes.
        list.clickListener.onItemSelected(2, 1, (app.data.SelectableOption) list.types.get(1));
        assertEquals(3, list.subtypes.size());
        runUntil(() -> !list.isOnLoading);
        list.clickListener.onItemSelected(3, 1, (app.data.SelectableOption) list.subtypes.get(1));
        runUntil(() -> !list.isOnLoading && list.stores.size() == 1);
        assertEquals("小巷咖啡", ((app.data.AccountRecord) list.stores.get(0)).getString("storeName"));
        // Its row opens the store's detail.
        tap(((app.store.StoreViewHolder) HomesJobsTest.shownRow(list.storeList, 0)).cardView);
        StoreDetailFragment detail = HomesJobsTest.waitTop(act, StoreDetailFragment.class);
        runUntil(() -> detail.storeInfo != null);
        assertEquals("小巷咖啡", ((TextView) detail.getView().findViewById(R.id.tv_store_name)).getText().toString());
        // a store with no links shows none of the link buttons
        assertFalse(detail.getView().findViewById(R.id.store_detail_partner_app).isShown());
    }

    @Test
    public void unknownCampaignGetsNoTabs() throws Exception {
        CustomActivActivity act = openCampaign("NOSUCH");
        runUntil(() -> act.memberInfo != null);
        assertTrue(act.configJson == null);
        assertEquals(null, act.itemList);
    }
}
