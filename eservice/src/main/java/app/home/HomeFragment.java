/*
 * Builds a configurable home screen out of sections: banner pager, marquee, news, videos, nearby
 * stores, partner stores, vote stores and check-in places. onCreateView binds every section view,
 * so it must run before markActive or handleApiResult touch them. markActive walks the
 * homeNodeData list, turns each node's code into a section number, makes that section visible and
 * sends one request per section. handleApiResult matches each reply by its request path, stores
 * the body in the section's data field and rebuilds that section's list, or fills the pager and
 * marquee through showBanners and showMarquee. The NEARSTORE section also registers a location
 * listener, which onDestroy removes.
 */
package app.home;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.Toolbar;
import com.dorbeza.tcpassapp.tw.ui.common.MarqueeView;

import app.image.ImageLoader;

import app.nav.ActivPopupFragment;
import app.nav.ClickDispatcher;
import app.nav.DelayedHandler;
import app.nav.DrawerBaseActivity;
import app.nav.ThemedToolbarFragment;
import app.data.AppHomeConfig;
import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.locale.AppLanguage;
import app.widget.TextValue;
import app.banner.PageListener;
import app.checkin.LocationStub;
import app.store.StoreTabsFragment;
import app.bank.OrientedLayoutManager;
import app.dispatch.SwitchingCallback;
import app.dynamite.DynamiteLoader;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.ui.TokenWebFragment;
import app.common.util.AppUtils;
import app.menu.PreferenceStore;
import app.healthsync.ActionRunner;
import app.invoice2.UnbindPopupDialog;
import auth.model.RefreshTask;
import app.intent.IntentUtils2;
import app.api.ApiClient;
import app.session.SessionManager2;
import app.state.CameraStateMachine;
import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import app.common.util.AppHelpers;
import app.util.ScreenMetrics;
import app.util.FileTypes;

public class HomeFragment extends ActivPopupFragment {
    public final int refreshIntervalMs = 3000;
    public final AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * Ordered list of home sections read by markActive; each entry carries a "title" and a "code".
     * A null or empty list shows no section.
     */
    public AppHomeConfig homeNodeData;
    public FrameLayout bannerContainer;
    public ViewPager bannerPager;
    public AppHomeConfig bannerData;
    public MarqueeView marqueeView;
    public LinearLayout marqueeLayout;
    public ImageView marqueeIcon;
    public AppHomeConfig marqueeData;
    public boolean autoScrollEnabled = true;
    /**
     * Banner auto-advance thread. showBanners starts one only while this is null, and
     * onHiddenChanged clears the reference when the fragment is hidden so a later showBanners may
     * start another.
     */
    public Thread refreshThread;
    /**
     * Reused by every showMarquee call, which clears it first, so items never pile up across
     * responses.
     */
    public final ArrayList marqueeItems = new ArrayList();
    public RelativeLayout newsLayout;
    public TextView newsTitle;
    public TextView newsMore;
    public RecyclerView newsList;
    public HomeCardAdapter newsAdapter;
    public AppHomeConfig newsData;
    public LinearLayout videoLayout;
    public TextView videoTitle;
    public TextView videoMore;
    public RecyclerView videoList;
    public HomeCardAdapter videoAdapter;
    public AppHomeConfig videoData;
    /**
     * Assigned in the NEARSTORE branch of markActive; onDestroy uses it together with
     * locationListener to stop updates.
     */
    public LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Best last-known fix from the most recent scan. It is only assigned when a location
     * permission is granted, so without permission it keeps whatever an earlier scan left.
     */
    public Location lastLocation = null;
    /**
     * Provider requested when fine location is granted; with only the coarse grant the network
     * provider is used instead.
     */
    public final String locationProvider = "gps";
    public LinearLayout nearbyLayout;
    public TextView nearbyTitle;
    public TextView nearbyMore;
    public RecyclerView nearbyList;
    public HomeCardAdapter nearbyAdapter;
    public AppHomeConfig nearbyData;
    public LinearLayout storeLayout;
    public TextView storeTitle;
    public TextView storeMore;
    public RecyclerView storeList;
    public HomeCardAdapter storeAdapter;
    public AppHomeConfig storeData;
    public LinearLayout voteLayout;
    public TextView voteTitle;
    public TextView voteMore;
    public RecyclerView voteList;
    public HomeCardAdapter voteAdapter;
    public AppHomeConfig voteData;
    public LinearLayout checkinLayout;
    public TextView checkinTitle;
    public TextView checkinMore;
    public RecyclerView checkinList;
    public HomeCardAdapter checkinAdapter;
    public AppHomeConfig checkinData;
    public final DelayedHandler reloadListener = new DelayedHandler(this, 1);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        DynamiteLoader.logVerbose("onCreateView " + getClass().getSimpleName());

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        setToolbarExtraVisible(true);
        resetToolbarButtons();
        setToolbarLogoVisible(true);
        setScreenTitle("");
        bannerContainer = view.findViewById(R.id.homeBannerContainer);
        bannerPager = view.findViewById(R.id.viewPager);
        // The pager is as wide as the screen and half as tall, truncated to an int: a 1080 px
        // screen gives 540 px, and 1081 px gives 540.5, cast down to 540.
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth, (int) (ScreenMetrics.screenWidth * 0.5)));
        marqueeLayout = view.findViewById(R.id.marqueeLayout);
        marqueeIcon = view.findViewById(R.id.ivMarquee);
        marqueeView = view.findViewById(R.id.homeMarquee);
        newsLayout = view.findViewById(R.id.newsLayout);
        newsMore = view.findViewById(R.id.tvNewsMore);
        newsTitle = view.findViewById(R.id.tvNews);
        // The title is bound before this listener, and onClick reads newsTitle's text as the web
        // page title.
        newsMore.setOnClickListener(this);
        newsList = view.findViewById(R.id.rvNews);
        videoLayout = view.findViewById(R.id.homeVideoLayout);
        videoTitle = view.findViewById(R.id.tvHomeVideo);
        videoMore = view.findViewById(R.id.tvHomeVideoMore);
        videoMore.setOnClickListener(this);
        videoList = view.findViewById(R.id.rvHomeVideo);
        nearbyLayout = view.findViewById(R.id.nearbyLayout);
        nearbyTitle = view.findViewById(R.id.tvNearby);
        nearbyMore = view.findViewById(R.id.tvNearbyMore);
        nearbyMore.setOnClickListener(this);
        nearbyList = view.findViewById(R.id.rvNearby);
        storeLayout = view.findViewById(R.id.storeLayout);
        storeTitle = view.findViewById(R.id.tvStore);
        storeMore = view.findViewById(R.id.tvStoreMore);
        storeMore.setOnClickListener(this);
        storeList = view.findViewById(R.id.rvStore);
        voteLayout = view.findViewById(R.id.voteLayout);
        voteTitle = view.findViewById(R.id.tvVote);
        voteMore = view.findViewById(R.id.tvVoteMore);
        voteMore.setOnClickListener(this);
        voteList = view.findViewById(R.id.rvVote);
        checkinLayout = view.findViewById(R.id.checkinLayout);
        checkinTitle = view.findViewById(R.id.tvCheckin);
        checkinMore = view.findViewById(R.id.tvCheckinMore);
        checkinMore.setOnClickListener(this);
        checkinList = view.findViewById(R.id.rvCheckin);
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);

        if (!isHidden) {
            DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
            activity.selectBottomItem(R.id.menu_third);
            resetToolbarButtons();
            setLoadingVisible(true);
            setToolbarBackVisible(false);
            setToolbarLogoVisible(true);
            setScreenTitle(null);
            initToolbar(7);
        } else {
            setToolbarLogoVisible(false);
            resetToolbarButtons();
            // Only the reference is cleared here. This lets the next showBanners pass its null
            // check and start a fresh auto-advance thread.
            refreshThread = null;
        }

    }

    @Override
    public void onDestroy() {
        // Both must be set: the listener exists only after the NEARSTORE branch has run with a
        // location permission granted.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            // Clearing the listener stops a second removal, and it also tells markActive that no
            // registration is outstanding.
            locationListener = null;
        }
        super.onDestroy();
    }

    public final void showBanners()
    {
        ArrayList pages = new ArrayList();
        for (int i = 0; i < bannerData.getListSize(); i++) {

            // The list is fetched again on every pass. The bounds check leaves banner null for an
            // index past the array or for an entry that is not a JSON object.
            JSONArray array = bannerData.getList();
            JsonModelBase banner = null;
            if (i >= 0 && array != null && i < array.length()) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    banner = new BranchBankRecord(object, 0);
                }
            }
            // requireContext throws IllegalStateException if the fragment is no longer attached
            // when a banner reply arrives.
            ImageView imgView = new ImageView(requireContext());
            ImageLoader.load(Uri.parse(banner.getString("path")), imgView);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page's click handler holds its own banner record, so a tap reports the banner
            // shown on that page.
            imgView.setOnClickListener(new ClickDispatcher(5, this, banner));
            pages.add(imgView);

        }

        // Auto-advance needs more than one page and no running thread. For example, a first reply
        // with 3 banners starts RefreshTask. A later reply while refreshThread is still set, or a
        // reply with a single banner, starts a DelayRunnable thread instead.
        if (refreshThread == null && bannerData != null && bannerData.getListSize() > 1) {
            refreshThread = new Thread(new RefreshTask(this, 1));
            refreshThread.start();
        } else {
            Thread paraThread = new Thread(new DelayRunnable(0));
            paraThread.start();
        }
        // A new adapter replaces any earlier one, so a repeated banner reply shows only the latest
        // pages.
        bannerPager.setAdapter(new ViewPagerAdapter(this, pages, 0));
        bannerPager.setOnPageChangeListener(new PageListener(this, 1));
        bannerPager.setOnTouchListener(new ChoiceTouchListener(this, 0));
    }

    public final void showMarquee()
    {
        marqueeItems.clear();
        for (int i = 0; i < marqueeData.getListSize(); i++) {
            JSONArray array = marqueeData.getList();
            JsonModelBase item = null;
            // Same bounds and type check as in showBanners; item stays null for a missing or
            // non-object entry.
            if (i >= 0 && array != null && i < array.length()) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    item = new BranchBankRecord(object, 0);
                }
            }
            String title = item.getString("title");
            String desc = item.getString("desc");
            TextValue t = new TextValue();

            t.value = IntentUtils2.concat(title, " ", desc);
            marqueeItems.add(t);
            // A single entry is added twice, so the view always gets at least two items. One entry
            // gives 2 items, and three entries give 3.
            if (marqueeData.getListSize() == 1) {
                TextValue t2 = new TextValue();
                t2.value = IntentUtils2.concat(title, " ", desc);
                marqueeItems.add(t2);
            }

        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Here that
        // would escape into handleApiResult's catch, which then returns false.
        marqueeView.setTextColor(Color.parseColor((String)AppConfig.getInstance().primaryFontColor));
        marqueeView.setList(marqueeItems);
        marqueeView.startScrolling();
    }

    @Override
    public final void onClick(final View v) {
        DrawerBaseActivity host = (DrawerBaseActivity) getActivity();
        switch (v.getId()) {
            case R.id.tvNearbyMore:
                // No break follows, on purpose of the shown flow: after setting the flag, nearby
                // falls through and switches tabs like the three cases below it.
                StoreTabsFragment.nearModePending = true;
            case R.id.tvStoreMore:
            case R.id.tvVoteMore:
            case R.id.tvCheckinMore:
                host.selectBottomItem(R.id.menu_first);
                return;
            case R.id.tvNewsMore:
                // The URL resource is passed through formatContextMessage with the context before
                // use.
                String url = InputTextUtils.formatContextMessage(requireContext(), getString(R.string.urlNews));
                attachFragment(TokenWebFragment.newInstanceWithBack(url, newsTitle.getText().toString()));
                return;
            case R.id.tvHomeVideoMore:
                String url1 = InputTextUtils.formatContextMessage(requireContext(), getString(R.string.urlVideo));
                attachFragment(TokenWebFragment.newInstanceWithBack(url1, videoTitle.getText().toString()));
                return;
            default:
                return;
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        if (AppConfig.getInstance().isFeatureEnabled()) {
            String title_image = (String)AppConfig.getInstance().navbarImagePath;
            // The toolbar may not exist yet, so the title image is set only when it does.
            Toolbar  toolbar = this.toolbar;
            if (toolbar != null) {
                toolbar.setToolbarTitleImage(title_image);
            }

            //首頁版面
            JSONObject homeJson = new JSONObject();
            // If a put fails, the exception is logged and the request is still sent with whatever
            // fields were already set. The same pattern is used for every request body below.
            try {
                homeJson.put("langCode", AppLanguage.savedLanguage().code);
                homeJson.put("target", (String)AppConfig.getInstance().target);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This request alone goes through ApiClient.send with its own callback. The section
            // requests below use runNetworkTask.
            ApiClient.send(AppUtils.createRequest(getActivity(), "COMMON/getActivHomeInfo", homeJson, true), new SwitchingCallback(this, 25));

            loadUnreadCount();

            // A null or empty node list skips every section. Their layouts then keep whatever
            // visibility the inflated layout gave them.
            if (homeNodeData != null && homeNodeData.getListSize() > 0) {
                for (int i = 0; i < homeNodeData.getListSize(); i++) {

                    JSONArray array = homeNodeData.getList();
                    JSONObject nodeObject;
                    JsonModelBase homeNode;
                    if (i >= 0 && array != null && i < array.length() && (nodeObject = array.optJSONObject(i)) != null) {
                        homeNode = new BranchBankRecord(nodeObject, 0);
                    } else {
                        homeNode = null;
                    }
                    String name = homeNode.getString("title");
                    // Upper-casing makes the match case-insensitive: a code of "banner" becomes
                    // "BANNER" and maps to 1.
                    String code = homeNode.getString("code").toUpperCase();
                    if (code == null) {
                        throw new NullPointerException("Name is null");
                    }

                    // 首頁區塊代碼轉為對應的編號
                    int nodeType;
                    if (code.equals("BANNER")) {
                        nodeType = 1;
                    } else if (code.equals("MARQUEE")) {
                        nodeType = 2;
                    } else if (code.equals("TREND")) {
                        nodeType = 3;
                    } else if (code.equals("VIDEOS")) {
                        nodeType = 4;
                    } else if (code.equals("NEARSTORE")) {
                        nodeType = 5;
                    } else if (code.equals("COOPERATIVESTORE")) {
                        nodeType = 6;
                    } else if (code.equals("PARTISTORE")) {
                        nodeType = 7;
                    } else {
                        if (!code.equals("LOCATION")) {
                            throw new IllegalArgumentException("No enum constant com.dorbeza.tcpassapp.tw.datatype.enums.ActivAppHomeNode."
                                    .concat(code));
                        }
                        nodeType = 8;
                    }

                    // These filters are sent as empty strings. distance and category are used only
                    // by the check-in and vote requests.
                    String typeId = "";
                    String subtypeId = "";
                    String distance = "";
                    String category = "";

                    // Every section list asks for its first page, and both the store and vote
                    // branches reset these to 1 before use.
                    Integer pageNo = 1;
                    Integer returnRow = 1;
                    JSONObject object;
                    JSONObject obj;
                    // The switch is on stateIndex(nodeType) rather than on nodeType, so the case
                    // numbers differ from the numbers assigned above.
                    switch (CameraStateMachine.stateIndex(nodeType))
                    {
                        case 0://BANNER顯示首頁BANNER圖
                            //首頁BANNER資訊
                            bannerContainer.setVisibility(View.VISIBLE);

                            obj = new JSONObject();
                            try {
                                obj.put("langCode", AppLanguage.savedLanguage().code);
                                obj.put("target", (String)AppConfig.getInstance().target);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // handleApiResult matches replies on this exact path, ignoring case.
                            // The two strings must stay in step, or the reply falls to the final
                            // return true and is dropped.
                            runNetworkTask(AppUtils.createRequest(getActivity(), "COMMON/getActivBanner", obj, true));
                            break;
                        case 1://MARQUEE顯示跑馬燈文字
                            marqueeLayout.setVisibility(View.VISIBLE);
                            // The strip takes the primary color, and its icon is tinted with the
                            // primary font color that showMarquee also uses for the text.
                            marqueeLayout.setBackgroundColor(Color.parseColor((String)AppConfig.getInstance().primaryColor));
                            ThemedToolbarFragment.tintImage(marqueeIcon, Color.parseColor((String) AppConfig.getInstance().primaryFontColor));

                            //取得跑馬燈資訊
                            obj = new JSONObject();
                            try {
                                obj.put("langCode", AppLanguage.savedLanguage().code);
                                obj.put("target", (String)AppConfig.getInstance().target);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            runNetworkTask(AppUtils.createRequest(getActivity(), "COMMON/getActivMarqueeInfo", obj, true));
                            break;

                        case 2://TREND顯示近期最新消息
                            // The heading comes from the node's title; the list itself is filled
                            // when the getActivLastNews reply arrives.
                            newsTitle.setText(homeNode.getString("title"));
                            newsLayout.setVisibility(View.VISIBLE);
                            newsList.setVisibility(View.VISIBLE);

                            //取得最新消息
                            object = AppHelpers.buildLatestTrendEvent("1", (String)AppConfig.getInstance().target);
                            runNetworkTask(AppUtils.createRequest(getActivity(), "COMMON/getActivLastNews", object, true));
                            break;
                        case 3://VIDEOS
                            // The video, nearby, store, vote and check-in sections share one
                            // styling: secondary background, with the title and "more" link in the
                            // secondary font color.
                            videoLayout.setVisibility(View.VISIBLE);
                            videoLayout.setBackgroundColor(Color.parseColor((String)AppConfig.getInstance().secondaryColor));
                            videoTitle.setText(name);
                            videoTitle.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));
                            videoMore.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));

                            obj = new JSONObject();
                            try {
                                obj.put("target", (String)AppConfig.getInstance().target);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            runNetworkTask(AppUtils.createRequest(getActivity(), "COMMON/getActivVideoList", obj, true));
                            break;

                        case 4://NEARSTORE
                            nearbyLayout.setVisibility(View.VISIBLE);
                            nearbyLayout.setBackgroundColor(Color.parseColor((String)AppConfig.getInstance().secondaryColor));
                            nearbyTitle.setText(name);
                            nearbyTitle.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));
                            nearbyMore.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));

                            //取得位置資訊
                            locationManager = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);

                            // Either grant is enough to read locations; the provider choice below
                            // depends on which one is held.
                            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                // Updates come from the "gps" provider ("network" under the coarse grant only) with zero minimum time and
                                // zero distance, so every fix reaches the listener. The last-known
                                // scan below does not wait for them.
                                if (locationListener != null) {
                                    // Removing the old listener first keeps repeated markActive
                                    // calls from stacking several registrations.
                                    locationManager.removeUpdates(locationListener);
                                }
                                locationListener = new LocationStub(2);
                                // Fine permission selects locationProvider, and coarse-only
                                // selects the network provider. Zero time and zero distance
                                // request every update.
                                locationManager.requestLocationUpdates(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ? locationProvider : LocationManager.NETWORK_PROVIDER, 0L, 0.0f, locationListener);


                                Location netLocation;
                                Location gpsLocation = null;
                                // Only enabled providers are listed, so a disabled provider is
                                // never queried.
                                List<String> providers = this.locationManager.getProviders(true);
                                // 取各提供者中精確度最佳的最後位置
                                for (String provider : providers) {
                                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                            || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                        netLocation = this.locationManager.getLastKnownLocation(provider);
                                        // A smaller accuracy value means a tighter fix. With gps
                                        // at 25 m and network at 120 m, the gps fix is kept;
                                        // providers with no fix return null and are skipped.
                                        if (netLocation != null && (gpsLocation == null || netLocation.getAccuracy() < gpsLocation.getAccuracy())) {
                                            gpsLocation = netLocation;
                                        }
                                    } else {
                                        // If both grants disappear while scanning, the result is
                                        // discarded and the scan stops.
                                        gpsLocation = null;
                                        break;
                                    }
                                }
                                // Overwritten even with null, so a scan that finds no fix clears
                                // an earlier location.
                                lastLocation = gpsLocation;
                            }

                            // Without a location these stay empty strings and are sent that way.
                            String latitude = "";
                            String longitude = "";
                            if (lastLocation != null) {
                                latitude = String.valueOf(lastLocation.getLatitude());
                                longitude = String.valueOf(lastLocation.getLongitude());
                            }
                            //取得門市資訊
                            obj = new JSONObject();
                            try {
                                // Both are sent as 0, alongside the coordinates.
                                obj.put("distanceM", 0);
                                obj.put("returnRow", 0);
                                // Longitude goes into the X field and latitude into the Y field,
                                // each as the decimal string of the degrees from Location.
                                obj.put("twd97X", longitude);
                                obj.put("twd97Y", latitude);
                                obj.put("langCode", AppLanguage.savedLanguage().code);
                                obj.put("typeId", typeId);
                                obj.put("subtypeId", subtypeId);
                                obj.put("target", (String)AppConfig.getInstance().target);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            runNetworkTask(AppUtils.createRequest(getActivity(), "COMMON/getActivStoreHPageByCoord", obj, true));

                            break;
                        case 5://COOPERATIVESTORE
                            storeLayout.setVisibility(View.VISIBLE);
                            storeLayout.setBackgroundColor(Color.parseColor((String)AppConfig.getInstance().secondaryColor));
                            storeTitle.setText(name);
                            storeTitle.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));
                            storeMore.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));

                            obj = new JSONObject();
                            try {
                                obj.put("target", (String)AppConfig.getInstance().target);
                                // The store list is requested in "homepage" mode starting at row
                                // pageNo, with returnRow rows, an empty store name and town, and
                                // takePart "N".
                                obj.put("type", "homepage");
                                obj.put("storeName", "");
                                obj.put("startRowNo", pageNo);
                                obj.put("returnRow", returnRow);
                                obj.put("townId", "");
                                obj.put("typeId", typeId);
                                obj.put("subtypeId", subtypeId);
                                obj.put("langCode", AppLanguage.savedLanguage().code);
                                obj.put("takePart", "N");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            runNetworkTask(AppUtils.createRequest(getActivity(), "RECEIPT/getActivStoreList", obj, true));
                            break;
                        case 6://PARTISTORE
                            voteLayout.setVisibility(View.VISIBLE);
                            voteLayout.setBackgroundColor(Color.parseColor((String)AppConfig.getInstance().secondaryColor));
                            voteTitle.setText(name);
                            voteTitle.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));
                            voteMore.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));

                            pageNo = 1;
                            returnRow = 1;
                            // The vote list uses the same homepage mode, paging and "N" flag as
                            // the store list, built through FileTypes with the empty category.
                            object = FileTypes.buildVoteStoreListJson("homepage", (String)AppConfig.getInstance().target, pageNo, returnRow, "", typeId, subtypeId, AppLanguage.savedLanguage().code, category, "N");
                            runNetworkTask(AppUtils.createRequest(getActivity(), "VOTE/getActivVoteStoreList", object, true));
                            break;
                        case 7://LOCATION
                            checkinLayout.setVisibility(View.VISIBLE);
                            checkinLayout.setBackgroundColor(Color.parseColor((String)AppConfig.getInstance().secondaryColor));
                            checkinTitle.setText(name);
                            checkinTitle.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));
                            checkinMore.setTextColor(Color.parseColor((String)AppConfig.getInstance().secondaryFontColor));



                            pageNo = 1;
                            returnRow = 1;
                            // Check-in places are requested with the empty distance and category
                            // filters and the same one-row homepage paging.
                            object = app.checkin.PlaceListParams.build((String)AppConfig.getInstance().target, "homepage", pageNo, returnRow, distance, AppLanguage.savedLanguage().code, category);
                            runNetworkTask(AppUtils.createRequest(getActivity(), "CHECKIN/getActivPlaceList", object, true));
                            break;
                        default:
                            break;
                    }
                }

            }


            //檢查是否要顯示解除綁定通知視窗
            String lastShowPopupDate = PreferenceStore.getInstance().getString("UNBIND_POPUP_DATE");

            String userCKey = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("cKey");
            // Only the part before the first comma is kept: "A1,B2" gives "A1", and a key with no
            // comma is kept whole.
            userCKey = userCKey.split(",")[0];
            boolean needShowPopup = InputTextUtils.isNotToday(lastShowPopupDate);
            // All three must hold: not yet shown today, a non-blank key, and the user's group
            // equal to "receipt". The literal comes first, so a missing group simply fails the
            // test.
            if (needShowPopup && InputTextUtils.isNotBlank(userCKey) && "receipt".equals(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("group"))) {
                // The runner is given the trimmed key and this fragment; the dialog carries the
                // same key and runs the action.
                ActionRunner actionRunner = new ActionRunner(11, this, userCKey);
                UnbindPopupDialog dialog = new UnbindPopupDialog(requireContext(), userCKey, actionRunner);
                DialogUtil.trackDialogSized(dialog);
            }

        }

        // This local copies the inherited host field for the permission request below.
        DrawerBaseActivity host = this.host;
        if(host != null)
        {
            // Runs whether or not the feature flag is on, as long as a host activity is attached.
            host.requestPermissionsIfNeeded(DrawerBaseActivity.locationPermissions);
        }
    }

    @Override
    public final boolean handleApiResult(final ApiResponse2 apiResponse) {
        if (!super.handleApiResult(apiResponse)) {
            return false;
        }
        try {
            // compareToIgnoreCase returning 0 means the paths match regardless of case.
            if (apiResponse.source.compareToIgnoreCase("COMMON/getActivBanner") == 0) {
                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (apiResponse.isForbidden()) {
                        //不顯示結果
                    } else if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                } else {
                    // The body is wrapped with type 2 and showBanners builds the pages from it;
                    // with no entries, the pager gets an empty adapter.
                    bannerData = new AppHomeConfig(apiResponse.body, 2);

                    showBanners();
                }
                return true;
            }
            if (apiResponse.source.compareToIgnoreCase("COMMON/getActivMarqueeInfo") == 0) {
                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (apiResponse.isForbidden()) {
                        //不顯示結果
                    } else if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                } else {
                    // showMarquee clears and refills the shared item list, so a repeated reply
                    // replaces the text rather than appending.
                    marqueeData = new AppHomeConfig(apiResponse.body, 6);
                    showMarquee();
                }
                return true;
            }
            if (apiResponse.source.compareToIgnoreCase("COMMON/getActivLastNews") == 0) {

                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (apiResponse.isForbidden()) {
                        //不顯示結果
                    } else if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                } else {
                    newsData = new AppHomeConfig(apiResponse.body, 5);
                    // The adapter is handed this fragment and a section number. Each reply builds
                    // a new adapter and layout manager, replacing the previous list.
                    newsAdapter = new HomeCardAdapter(this, requireContext(), 2);
                    newsList.setLayoutManager(new OrientedLayoutManager(1, 9));
                    newsList.setAdapter(newsAdapter);
                    newsAdapter.notifyDataSetChanged();

                }
                return true;
            }
            if (apiResponse.source.compareToIgnoreCase("COMMON/getActivVideoList") == 0) {

                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (apiResponse.isForbidden()) {
                        //不顯示結果
                    } else if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                } else {
                    videoData = new AppHomeConfig(apiResponse.body, 9);
                    videoAdapter = new HomeCardAdapter(this, requireContext(), 4);
                    videoList.setLayoutManager(new OrientedLayoutManager(1, 10));
                    videoList.setAdapter(videoAdapter);
                    videoAdapter.notifyDataSetChanged();
                }
                return true;
            }
            if (apiResponse.source.compareToIgnoreCase("COMMON/getActivStoreHPageByCoord") == 0) {

                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (apiResponse.isForbidden()) {
                        //不顯示結果
                    } else if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                } else {
                    // Nearby, store and vote replies are all wrapped with the same type 7; only
                    // their adapter numbers and layout manager values differ.
                    nearbyData = new AppHomeConfig(apiResponse.body, 7);
                    nearbyAdapter = new HomeCardAdapter(this, requireContext(), 1);
                    nearbyList.setLayoutManager(new OrientedLayoutManager(1, 11));
                    nearbyList.setAdapter(nearbyAdapter);
                    nearbyAdapter.notifyDataSetChanged();
                }
                return true;
            }
            if (apiResponse.source.compareToIgnoreCase("RECEIPT/getActivStoreList") == 0) {

                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (apiResponse.isForbidden()) {
                        //不顯示結果
                    } else if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                } else {
                    storeData = new AppHomeConfig(apiResponse.body, 7);
                    storeAdapter = new HomeCardAdapter(this, requireContext(), 3);
                    storeList.setLayoutManager(new OrientedLayoutManager(1, 12));
                    storeList.setAdapter(storeAdapter);
                    storeAdapter.notifyDataSetChanged();
                }
                return true;
            } else if (apiResponse.source.compareToIgnoreCase("VOTE/getActivVoteStoreList") == 0) {

                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (apiResponse.isForbidden()) {
                        //不顯示結果
                    } else if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                } else {
                    voteData = new AppHomeConfig(apiResponse.body, 7);
                    voteAdapter = new HomeCardAdapter(this, requireContext(), 5);
                    voteList.setLayoutManager(new OrientedLayoutManager(1, 13));
                    voteList.setAdapter(voteAdapter);
                    voteAdapter.notifyDataSetChanged();
                }
                return true;
            } else if (apiResponse.source.compareToIgnoreCase("CHECKIN/getActivPlaceList") == 0) {

                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (apiResponse.isForbidden()) {
                        //不顯示結果
                    } else if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                } else {
                    // Check-in data uses type 24 and adapter number 0, and its list gets layout
                    // manager value 14.
                    checkinData = new AppHomeConfig(apiResponse.body, 24);
                    checkinAdapter = new HomeCardAdapter(this, requireContext(), 0);
                    checkinList.setLayoutManager(new OrientedLayoutManager(1, 14));
                    checkinList.setAdapter(checkinAdapter);
                    checkinAdapter.notifyDataSetChanged();
                }
                return true;
            } else if (apiResponse.source.compareToIgnoreCase("INVOICE/unBindCloudAct") == 0) {
                if(!apiResponse.isSuccess())
                {
                    if(apiResponse.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if(!apiResponse.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse.errorTitle))
                        {
                            DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                        }
                        else
                        {
                            DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                        }
                    }
                }
                else
                {
                    DialogUtil.showListenedDialog(requireContext(), "", apiResponse.errorMessage, new ChoiceClickListener(this, 0), 2131820547);
                }
            }
            // Reached by the unbind branch and by any unmatched path, so unknown replies still
            // count as handled.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Puts the campaign toolbar's buttons back: no left button, the right menu button and the bell.
     */
    private void resetToolbarButtons() {
        // Called from onCreateView and from both branches of onHiddenChanged, so the buttons are
        // rebuilt every time the fragment is shown or hidden.
        setToolbarLeftButton(-1, "");
        setToolbarRightButton(2, null);
        setToolbarNotifyButton();
    }
}
