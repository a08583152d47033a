/*
 * Drives the home screen. onCreateView wires a banner pager, a marquee, a news list and a store
 * list, and each markActive call refreshes the location and sends four requests: banners, marquee,
 * latest news and nearby stores. handleApiResult matches each response by its source path, stores
 * the body as an AppHomeConfig in the matching field, then redraws that part; the two HomeAdapter
 * instances read news and storeBanners straight from this fragment. Failed responses share one
 * handling: a special status notifies the host, a forbidden one is dropped silently, and any other
 * shows a dialog. The store request sends the best last-known location found earlier in the same
 * markActive call.
 */
package app.home2;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.banner.PageListener;
import app.bank.OrientedLayoutManager;
import app.checkin.LocationStub;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.JsonModelBase;
import app.home.DelayRunnable;
import app.dispatch.TaskRunner;
import app.healthsync.Dispatcher;
import app.home.ChoiceTouchListener;
import app.home.NoOpClickListener;
import app.home.ViewPagerAdapter;
import app.home.cards.CardClickListener;
import app.locale.AppLanguage;
import app.dynamite.DynamiteLoader;
import app.nav.DelayedHandler;
import app.nav.DetailFragment;
import app.nav.DrawerBaseActivity;
import app.parcel.ParcelReader;
import app.store.StoreToggleFragment;
import app.util2.DialogUtil;
import app.widget.TextValue;

import app.util.ScreenMetrics;
import com.dorbeza.tcpassapp.tw.ui.common.MarqueeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class HomeFragment extends DetailFragment {
    public ViewPager bannerPager = null;
    /**
     * Non-null once a banner TaskRunner thread has been started; showBanners starts one only while
     * this is null, and onHiddenChanged(true) clears it.
     */
    public Thread refreshThread = null;
    public RecyclerView newsRecycler = null;
    public AppHomeConfig banners = null;
    public final AtomicInteger counter = new AtomicInteger(0);
    public final int intervalMillis = 3000;
    public AppHomeConfig marquees = null;
    /**
     * Rebuilt from marquees on every showMarquee call and handed to the marquee view.
     */
    public final ArrayList marqueeItems = new ArrayList();
    /**
     * The listener currently registered with locationManager; markActive replaces it and onDestroy
     * unregisters it.
     */
    private LocationStub locationListener = null;
    public MarqueeView marqueeView = null;
    public HomeAdapter newsAdapter = null;
    public AppHomeConfig news = null;
    public LocationManager locationManager = null;
    /**
     * Set by markActive to the most accurate last-known fix, or null; left unchanged when neither
     * location permission is granted.
     */
    public Location lastLocation = null;
    /**
     * Same string as LocationManager.GPS_PROVIDER; requested only under the fine-location grant.
     */
    public final String locationProvider = "gps";
    public final DelayedHandler refreshCallback = new DelayedHandler(this, 6);
    public boolean autoScroll = true;
    public HomeAdapter storeAdapter = null;
    public AppHomeConfig storeBanners = null;
    public RecyclerView storeRecycler = null;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        DynamiteLoader.logVerbose("onCreateView " + this.getClass().getSimpleName());
        this.initToolbar(5);
        this.setLoadingVisible(true);
        this.setToolbarLogoVisible(true);
        View view = layoutInflater.inflate(2131427516, viewGroup, false);
        this.bannerPager = (ViewPager) view.findViewById(2131230797);
        // banner height is half of the screen width
        this.bannerPager.setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth, (int)((double)ScreenMetrics.screenWidth * 0.5)));
        // Both views registered here route to onClick below, which switches on their IDs.
        view.findViewById(2131231984).setOnClickListener(this);
        // viewType 1 makes this adapter bind news rows from the news field; it shows no rows until
        // the news response is stored.
        this.newsAdapter = new HomeAdapter(this, this.requireContext(), 1);
        this.newsRecycler = (RecyclerView) view.findViewById(2131231645);
        this.newsRecycler.setLayoutManager(new OrientedLayoutManager(1, 28));
        this.newsRecycler.setAdapter(this.newsAdapter);
        this.marqueeView = (MarqueeView) view.findViewById(2131231380);
        // viewType 0 makes this adapter bind store rows from storeBanners.
        this.storeAdapter = new HomeAdapter(this, this.requireContext(), 0);
        this.storeRecycler = (RecyclerView) view.findViewById(2131231639);
        this.storeRecycler.setAdapter(this.storeAdapter);
        this.storeRecycler.setLayoutManager(new OrientedLayoutManager(1, 29));
        view.findViewById(2131231946).setOnClickListener(this);
        this.hideFloatButton();
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean bl) {
        super.onHiddenChanged(bl);
        // When shown again, re-selects this tab in the bottom bar and restores this screen's
        // toolbar: menu and logo visible, no back button, no title text, a title image.
        if (!bl) {
            ((DrawerBaseActivity)this.getActivity()).selectBottomItem(2131231469);
            this.hideFloatButton();
            this.setToolbarMenuVisible(true);
            this.setToolbarBackVisible(false);
            this.setToolbarLogoVisible(true);
            this.setScreenTitle(null);
            this.setToolbarTitleImage(2131165608);
            this.initToolbar(5);
        } else {
            this.hideFloatButton();
            this.setToolbarLogoVisible(false);
            // Dropping the reference lets the next showBanners call start a new TaskRunner thread.
            this.refreshThread = null;
        }
    }

    /**
     * Builds one full-size ImageView per banner row from the Base64 image data in imageURL and
     * installs them as a new pager adapter. It runs on each successful banner response, so the
     * pager is replaced rather than updated.
     */
    public final void showBanners() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.banners.getListSize(); ++i) {
            JsonModelBase row = this.banners.getRowAt(i);
            ImageView imageView = new ImageView(this.requireContext());
            imageView.setOnClickListener(new NoOpClickListener());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Flag 0 is Base64.DEFAULT; the decoded bytes are handed to BitmapFactory as encoded
            // image data.
            byte[] bytes = Base64.decode(row.getString("imageURL"), 0);
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            // This replaces the NoOpClickListener set above; the index i goes to CardClickListener
            // so a tap identifies which banner was hit.
            imageView.setOnClickListener(new CardClickListener(this, i, 7));
            arrayList.add(imageView);
        }
        // Example: with 3 banners and no recorded thread, a TaskRunner thread starts; with 1
        // banner, or when a thread is already recorded, a DelayRunnable thread starts instead.
        if (this.refreshThread == null && this.banners != null && this.banners.getListSize() > 1) {
            this.refreshThread = new Thread(new TaskRunner(this, 16));
            this.refreshThread.start();
        } else {
            new Thread(new DelayRunnable(0)).start();
        }
        this.bannerPager.setAdapter(new ViewPagerAdapter(this, arrayList, 2));
        this.bannerPager.setOnPageChangeListener(new PageListener(this, 6));
        this.bannerPager.setOnTouchListener(new ChoiceTouchListener(this, 2));
    }

    public final void showMarquee() {
        int n;
        // Cleared first, so a repeated response replaces the list instead of appending to it.
        this.marqueeItems.clear();
        for (n = 0; n < this.marquees.getListSize(); ++n) {
            TextValue textValue = new TextValue();
            textValue.value = this.marquees.getBannerAt(n).getString("mainTitle");
            this.marqueeItems.add(textValue);
            // a single entry is added twice
            if (this.marquees.getListSize() == 1) {
                // Example: one title yields two identical entries; two or more titles yield one
                // entry each.
                textValue = new TextValue();
                textValue.value = this.marquees.getBannerAt(n).getString("mainTitle");
                this.marqueeItems.add(textValue);
            }
        }
        // -1 is the ARGB int for opaque white.
        this.marqueeView.setTextColor(-1);
        this.marqueeView.setList(this.marqueeItems);
        this.marqueeView.startScrolling();
        this.marqueeView.setListener(new Dispatcher(11));
    }

    @Override
    public final void onClick(View view) {
        DrawerBaseActivity activity = (DrawerBaseActivity) this.getActivity();
        int n = view.getId();
        switch(n) {
            // Opens the full news list with JO_KEY_IS_NEED_BACK set to true in its arguments.
            case 2131231984:
                Bundle bundle = new Bundle();
                bundle.putBoolean("JO_KEY_IS_NEED_BACK", true);
                NewsFragment newsFragment = new NewsFragment();
                newsFragment.setArguments(bundle);
                this.attachFragment(newsFragment);
                break;
            case 2131231946:
                // The static flag is set before the tab switch, so it is already in place when
                // selectBottomItem runs.
                StoreToggleFragment.pendingNear = true;
                activity.selectBottomItem(2131231475);
                break;
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        this.loadUnreadCount();
        this.locationManager = (LocationManager)this.host.getSystemService(Context.LOCATION_SERVICE);
        // A result of 0 is PackageManager.PERMISSION_GRANTED; either the fine or the coarse grant
        // is enough to enter this block.
        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            // Removing the old listener first keeps repeated activations from leaving several
            // listeners registered.
            if (this.locationListener != null) {
                this.locationManager.removeUpdates(this.locationListener);
            }
            LocationStub locationStub = new LocationStub(4);
            this.locationListener = locationStub;
            // A 0 ms interval and 0 m distance ask the GPS provider (the network one under the coarse grant only) for updates as often as it
            // produces them.
            this.locationManager.requestLocationUpdates(ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 ? this.locationProvider : LocationManager.NETWORK_PROVIDER, 0L, 0.0f, locationStub);
            // getProviders(true) lists only the enabled providers.
            Iterator<String> iterator = this.locationManager.getProviders(true).iterator();
            Location location = null;
            Location bestLocation = null;
            // pick the most accurate last known location; stops with none if the permission is gone
            while (true) {
                if (iterator.hasNext()) {
                    String provider = iterator.next();
                    if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        Location lastKnownLocation = this.locationManager.getLastKnownLocation(provider);
                        // Skips providers with no fix and keeps a fix only if its accuracy radius
                        // is strictly smaller. Example: if one provider reports 20 m and a later
                        // one 100 m, the 20 m fix stays, and on a tie the earlier provider wins.
                        if (lastKnownLocation == null || bestLocation != null && !(lastKnownLocation.getAccuracy() < bestLocation.getAccuracy())) continue;
                        bestLocation = lastKnownLocation;
                        continue;
                    }
                } else {
                    location = bestLocation;
                }
                // Overwritten on each pass through this block, so lastLocation becomes null when
                // no enabled provider has a fix.
                this.lastLocation = location;
                break;
            }
        }
        // Each response comes back to handleApiResult, which matches it by the same source path
        // used here.
        this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "HOMEPAGE/getBanner", ParcelReader.buildJson(String.valueOf(3)), true));
        FragmentActivity activity = this.getActivity();
        JSONObject marqueeJson = new JSONObject();
        try {
            String string2 = String.valueOf(1);
            // type is sent as the string "1", not a number; if put throws, the trace is printed
            // and the request still goes out.
            marqueeJson.put("type", string2);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(activity, "COMMON/getMarqueeInfo", marqueeJson, true));
        this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "LASTNEWS/getLastNews", AppUtils.buildFlagJson(3, "latestTrend-index"), true));
        String latitude;
        String longitude;
        // Without a fix both coordinates are empty strings, and the store request is still sent.
        if (this.lastLocation != null) {
            latitude = String.valueOf(this.lastLocation.getLatitude());
            longitude = String.valueOf(this.lastLocation.getLongitude());
        } else {
            latitude = "";
            longitude = "";
        }
        FragmentActivity storeActivity = this.getActivity();
        String langCode = AppLanguage.savedLanguage().code;
        JSONObject jSONObject = new JSONObject();
        try {
            // X carries the longitude and Y the latitude, both as decimal-degree strings from
            // Location.
            jSONObject.put("twd97X", longitude);
            jSONObject.put("twd97Y", latitude);
            jSONObject.put("langCode", langCode);
            jSONObject.put("typeId", "");
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(storeActivity, "BBQSTORE/getBBQStoreHPageByCoord", jSONObject, true));
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so the LocationManager stops delivering to this
        // listener; nulling the field makes a second call do nothing.
        if (this.locationManager != null && this.locationListener != null) {
            this.locationManager.removeUpdates(this.locationListener);
            this.locationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse2) {
        // The base class sees every response first.
        super.handleApiResult(apiResponse2);
        try {
            // Sources are matched case-insensitively. Each branch stores the body only on success,
            // so a failed response leaves the previous data in place.
            if (apiResponse2.source.compareToIgnoreCase("HOMEPAGE/getBanner") == 0) {
                if (!apiResponse2.isSuccess()) {
                    // A special status notifies the host, and a forbidden status shows nothing;
                    // any other failure shows a dialog, with a title when errorTitle is non-empty.
                    if (apiResponse2.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // The field is assigned before showBanners because that method reads it.
                    this.banners = new AppHomeConfig(apiResponse2.body, 13);
                    this.showBanners();
                }
            } else if (apiResponse2.source.compareToIgnoreCase("COMMON/getMarqueeInfo") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820551);
                        }
                    }
                } else {
                    this.marquees = new AppHomeConfig(apiResponse2.body, 19);
                    this.showMarquee();
                }
            } else if (apiResponse2.source.compareToIgnoreCase("LASTNEWS/getLastNews") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // The adapter reads fragment.news, so the field must be set before
                    // notifyDataSetChanged.
                    this.news = new AppHomeConfig(apiResponse2.body, 17);
                    this.newsAdapter.notifyDataSetChanged();
                }
            } else if (apiResponse2.source.compareToIgnoreCase("BBQSTORE/getBBQStoreHPageByCoord") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // Same order as for news: storeAdapter reads storeBanners on the refresh.
                    this.storeBanners = new AppHomeConfig(apiResponse2.body, 23);
                    this.storeAdapter.notifyDataSetChanged();
                }
            }
            // Returns true for any source, matched or not. false comes back only when a branch
            // throws, and the matching field may then be left unassigned.
            boolean bl = true;
            return bl;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
