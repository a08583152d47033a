/*
 * Builds the home screen. onCreateView wires up the views and the adapters that exist before any
 * data arrives. markActive takes a last known location and then sends the banner, marquee, news,
 * store discount, nearby store, ad and lottery notice requests. handleApiResult routes each
 * response by its source string, fills the matching field, and refreshes or rebuilds the list or
 * pager that shows it. The two lottery notice requests, and the ad request when it is sent, are
 * counted in pendingCount; each of their responses counts down through onAllRequestsDone, whatever
 * its outcome. The last count-down queues the resulting dialogs, opens the first one and runs the
 * login, privacy and unbind checks; dismissDialogs, run when the fragment is hidden, closes what
 * that queue produced.
 */
package app.home;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.app.Dialog;
import android.content.SharedPreferences;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.MarqueeView;

import ad.popup.AdDialog;
import app.action.TypedHolder;
import app.agreement.AgreementCallback;
import app.bank.OrientedLayoutManager;
import app.banner.PageListener;
import app.checkin.LocationStub;
import app.collect.MapUtils;
import app.common.util.AppUtils;
import store.StoreCouponListFragment;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.CardRecord;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.dynamite.DynamiteLoader;
import app.healthsync.ActionRunner;
import app.healthsync.Dispatcher;
import app.invoice2.UnbindPopupDialog;
import app.locale.AppLanguage;
import app.login.LoginFragment;
import app.marker.MarkerIconGenerator;
import app.menu.PreferenceStore;
import app.nav.DismissListener;
import app.nav.DrawerBaseActivity;

import app.nav.NavigationFragment;
import app.nav.NoOpDismissListener;
import app.camera.ui.PromptDialog;
import app.parcel.ParcelReader;
import app.session.SessionManager2;
import app.store.StoreToggleFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.TextValue;
import auth.model.RefreshTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.util.ScreenMetrics;

public class HomeFragment2 extends NavigationFragment {

    public final int timeoutMs = 3000;
    /**
     * Parsed banner response; setupBanners builds one pager page per row from it.
     */
    public AppHomeConfig banners;
    /**
     * Parsed ad list, set only on a successful ad response that arrives while the fragment is
     * visible.
     */
    public AppHomeConfig ads;

    public boolean firstLoad = true;
    public ViewPager bannerPager;
    /**
     * Banner rotation thread; setupBanners starts a new one only while this reference is null, and
     * onHiddenChanged clears it when the fragment is hidden.
     */
    public Thread bannerThread;
    public final AtomicInteger pendingRequests = new AtomicInteger(0);

    public AppHomeConfig news;
    public HomeListAdapter bannerAdapter;
    public AppHomeConfig marqueeInfo;
    public MarqueeView marqueeView = null;
    /**
     * Reused across marquee responses; setupMarquee clears it before refilling it.
     */
    public final ArrayList<TextValue> marqueeItems = new ArrayList<>();

    public RecyclerView bannerRecycler = null;

    /**
     * Null until the first successful discount response, then replaced (not merged) on each later
     * success.
     */
    public ArrayList<CardRecord> storeCoupons = null;
    public HomeListAdapter couponAdapter;
    public RecyclerView couponRecycler = null;

    public AppHomeConfig storeList;
    public RecyclerView storeRecycler = null;
    public HomeListAdapter storeAdapter = null;

    /**
     * Most accurate last known fix found in markActive. It is null without a location grant or
     * when no enabled provider has a fix, and its coordinates go into the nearby store request.
     */
    public Location lastLocation = null;

    // Provider used for location updates under the fine grant.
    public final String provider = LocationManager.GPS_PROVIDER;
    public LocationManager locationManager;
    /**
     * Kept so that markActive can unregister it before registering a new one, and so that
     * onDestroy can unregister it.
     */
    private LocationStub locationListener;

    public int pendingCount = 0;  // Outstanding popup requests
    public ArrayList dialogQueue;  // Dialogs that need to be shown
    /**
     * Built from the award notice response and queued after the transfer-fail dialogs.
     */
    public ArrayList<LotteryAwardDialog> awardDialogs;
    /**
     * Built from the transfer-fail notice response; these dialogs go first in the dialog queue.
     */
    public ArrayList<LotteryWinDialog> transferDialogs;
    /**
     * Reset to null at the start of each ad response. It is set only when that response succeeds,
     * arrives while the fragment is visible and holds at least one ad.
     */
    public AdDialog adDialog;
    public final TypedHolder callback = new TypedHolder(this, 2);

    public HomeFragment2() {
    }

    /**
     * Inflates the home layout and prepares the views. The banner and coupon lists get their
     * adapters here and are later only notified; the store list gets its adapter only when its
     * data arrives.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setToolbarTheme(4);
        DynamiteLoader.logVerbose("onCreateView " + this.getClass().getSimpleName());
        View view = inflater.inflate(R.layout.fragment_home2, container, false);
        setLoadingVisible(true);
        hideFloatButton();
        setToolbarLogoVisible(true);

        bannerPager = view.findViewById(R.id.vpTutorial);
        // The banner pager is as wide as the screen and half as tall, truncated to int: a 1080 px
        // wide screen gives 1080 x 540.
        bannerPager.setLayoutParams(new FrameLayout.LayoutParams(ScreenMetrics.screenWidth, (int) (ScreenMetrics.screenWidth * 0.5)));

        TextView typographyNews = view.findViewById(R.id.typo_more);
        // This fragment is the click listener for all four buttons, and onClick tells them apart
        // by view id.
        typographyNews.setOnClickListener(this);
        view.findViewById(R.id.typo_upgrade).setOnClickListener(this);

        storeRecycler = view.findViewById(R.id.store_recycler);

        couponRecycler = view.findViewById(R.id.coupon_recycler);

        bannerRecycler = view.findViewById(R.id.banner_recycler);
        bannerRecycler.setLayoutManager(new OrientedLayoutManager(1, 15));
        bannerAdapter = new HomeListAdapter(this, requireContext(), 1);
        bannerRecycler.setAdapter(bannerAdapter);

        marqueeView = view.findViewById(R.id.marqueeView);
        ((TextView) view.findViewById(R.id.btn_More)).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.bt_mapStore)).setOnClickListener(this);

        couponAdapter = new HomeListAdapter(this, requireContext(), 2);
        couponRecycler.setLayoutManager(new OrientedLayoutManager(1, 16));
        couponRecycler.setAdapter(couponAdapter);
        return view;
    }

    /**
     * The flag is true when the fragment becomes hidden and false when it is shown again.
     */
    @Override
    public final void onHiddenChanged(boolean pushIntoBackStack) {
        super.onHiddenChanged(pushIntoBackStack);

        // Shown again: restore the home toolbar (logo image, menu, no back button) and reselect
        // this fragment's bottom navigation item.
        if (!pushIntoBackStack) {
            ((DrawerBaseActivity) getActivity()).selectBottomItem(2131231469);
            hideFloatButton();
            setToolbarMenuVisible(true);
            setToolbarBackVisible(false);
            setToolbarLogoVisible(true);
            setScreenTitle(null);
            setToolbarTitleImage(R.drawable.logo);
            setToolbarTheme(4);
        } else {
            // Hidden: pending dialogs are closed and the banner thread reference is dropped, so
            // the next setupBanners may start a new rotation thread.
            dismissDialogs();
            setToolbarLogoVisible(false);
            hideFloatButton();
            bannerThread = null;
        }
    }

    @Override
    public void onDestroy() {
        // Location updates stay registered with the system service until they are removed, so the
        // listener is unregistered before destruction. The null checks cover a fragment whose
        // markActive never registered a listener.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    // Called when each counted request finishes; once all are done the queued dialogs are shown one after another.
    public final void onAllRequestsDone() {
        // Pre-decrement: with two counted requests outstanding, the first response takes the count
        // to 1 and returns, and the second takes it to 0 and runs the rest.
        if (--pendingCount == 0) {
            // Queue order is transfer-fail dialogs, then award dialogs, then the ad. A new list is
            // made each time, so dismissDialogs sees the current queue.
            dialogQueue = new ArrayList<Dialog>();
            if (transferDialogs != null) {
                dialogQueue.addAll(transferDialogs);
            }
            if (awardDialogs != null) {
                dialogQueue.addAll(awardDialogs);
            }
            if (adDialog != null) {
                dialogQueue.add(adDialog);
            }

            final ArrayList o1 = dialogQueue;
            if (o1.size() != 0) {
                for (int i = 0; i < o1.size(); ++i) {
                    // Each dialog gets a dismiss listener that holds its index and the whole
                    // queue; only the first dialog is shown here.
                    final int i2 = i;
                    ((Dialog) o1.get(i)).setOnDismissListener(new DialogChainListener(this, i2, o1));
                }
                DialogUtil.showAndTrack((Dialog) o1.get(0));
            }
            // The login, privacy and unbind checks run once the count reaches zero, whether or not
            // any dialog was queued.
            checkLoginPrompt();
            // The privacy prompt appears only for user type "0" whose isAgreePrivacy is "0", and
            // only while MapUtils.debugEnabled is off. It is not cancelable, so back and outside
            // touches do not close it.
            if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0))) {
                if ("0".equals(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("isAgreePrivacy")) && !MapUtils.debugEnabled) {
                    PromptDialog promptDialog = new PromptDialog(requireContext()
                            , new TypedHolder(this, 7));
                    promptDialog.setCancelable(false);
                    DialogUtil.showAndTrack(promptDialog);
                }
            }

            // The unbind popup appears when no UNBIND_POPUP_DATE is stored and the first
            // comma-separated part of cKey is not blank. For example, "A1,B2" yields "A1", while
            // an empty cKey splits to a single empty string and shows nothing.
            String unBindPopupDate = PreferenceStore.getInstance().getString("UNBIND_POPUP_DATE");
            String cardCK = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("cKey").split(",")[0];
            if (InputTextUtils.isBlank(unBindPopupDate) && InputTextUtils.isNotBlank(cardCK)) {
                DialogUtil.trackDialogSized(new UnbindPopupDialog(requireContext(), cardCK
                        , new ActionRunner(12, this, cardCK)));
            }
        }
    }

    /**
     * Shows the complete-your-profile reminder, and only for a logged-in member of type "1" whose
     * isComplete is false.
     */
    public final void checkLoginPrompt() {
        DrawerBaseActivity.sharedPreferences.getBoolean(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), true);
        DrawerBaseActivity.sharedPreferences.getBoolean("LOGIN_FLAG", true);
        SessionManager2.getInstance();
        if (!SessionManager2.isLoggedIn() || !((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1)) || ((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isComplete")) {
            return;
        }

        // LoginFragment.loggedIn is a static one-shot flag. Clearing it here, and committing
        // LOGIN_FLAG as false synchronously, means the reminder is not shown again until that flag
        // is set again.
        if (LoginFragment.loggedIn) {
            LoginFragment.loggedIn = false;
            SharedPreferences.Editor editor = DrawerBaseActivity.sharedPreferences.edit();
            editor.putBoolean("LOGIN_FLAG", false);
            editor.commit();

            DialogUtil.showTitledDialog(getActivity(), getString(R.string.membership)
                    , getString(R.string.common_service_member_remind_complete_info)
                    , new FragmentActionListener(this, 1)
                    , getString(R.string.word_want_complete)
                    , new DismissListener(5)
                    , getString(R.string.word_not_want_complete)
                    , 2131820551);
        }
    }

    // Break the dialog chain and close every pending dialog.
    public final void dismissDialogs() {
        // Listeners are swapped before any dismiss call below, so closing a queued dialog does not
        // run its chain listener.
        if (dialogQueue != null) {
            for (int i = 0; i < dialogQueue.size(); ++i) {
                ((Dialog) dialogQueue.get(i)).setOnDismissListener(new NoOpDismissListener());
            }
        }
        // Closes every dialog that the latest notice and ad responses produced, whether or not it
        // was ever shown.
        if (awardDialogs != null) {
            for (LotteryAwardDialog d : awardDialogs) {
                d.dismiss();
            }
        }
        if (transferDialogs != null) {
            for (LotteryWinDialog d : transferDialogs) {
                d.dismiss();
            }
        }
        if (adDialog != null) {
            adDialog.dismiss();
        }
    }

    /**
     * Rebuilds the banner pager from banners. Each row's imageURL field holds Base64 image data,
     * which is decoded locally into a bitmap rather than fetched, and each page gets a click
     * listener carrying its row index.
     */
    public final void setupBanners() {
        ArrayList imgViews = new ArrayList();
        for (int i = 0; i < banners.getListSize(); i++) {
            JsonModelBase model = banners.getRowAt(i);
            ImageView v = new ImageView(requireContext());
            v.setOnClickListener(new NoOpClickListener());
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            byte bytes[] = Base64.decode(model.getString("imageURL"), Base64.DEFAULT);
            v.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            v.setOnClickListener(new BannerClickListener(this, i));
            imgViews.add(v);
        }

        // A rotation thread starts only when there is more than one banner and no thread reference
        // is held; otherwise a DelayRunnable thread runs instead.
        if (bannerThread == null && banners != null && banners.getListSize() > 1) {
            bannerThread = new Thread(new RefreshTask(this, 2));
            bannerThread.start();
        } else {
            Thread thread = new Thread(new DelayRunnable(0));
            thread.start();
        }

        // The adapter, page listener and touch listener are attached after the thread has been
        // started.
        bannerPager.setAdapter(new ViewPagerAdapter(this, imgViews, 1));
        bannerPager.setOnPageChangeListener(new PageListener(this, 2));
        bannerPager.setOnTouchListener(new ChoiceTouchListener(this, 1));
    }

    /**
     * Refills marqueeItems with one marquee entry per record, then starts scrolling.
     */
    public final void setupMarquee() {
        marqueeItems.clear();
        for (int i = 0; i < marqueeInfo.getListSize(); i++) {
            TextValue holder = new TextValue();
            holder.value = marqueeInfo.getRowAt(i).getString("mainTitle");
            marqueeItems.add(holder);

            // With exactly one record its title is added twice, so a single-item response gives
            // the marquee two identical entries; with two or more records there is one entry each.
            if (marqueeInfo.getListSize() == 1) {
                TextValue val = new TextValue();
                val.value = marqueeInfo.getRowAt(i).getString("mainTitle");
                marqueeItems.add(val);
            }
        }

        // -1 is the ARGB int for opaque white.
        marqueeView.setTextColor(-1);
        marqueeView.setList(marqueeItems);
        marqueeView.startScrolling();
        marqueeView.setListener(new Dispatcher(11));
    }

    /**
     * Dispatches the four home buttons by view id. The news and coupon lists open as registered
     * fragments with JO_KEY_IS_NEED_BACK set to true.
     */
    @Override
    public final void onClick(View v) {
        DrawerBaseActivity host = (DrawerBaseActivity) getActivity();

        switch (v.getId()) {
            case R.id.bt_mapStore:
                // Set before selectBottomItem, so the flag is already true when the tab switch
                // runs.
                StoreToggleFragment.pendingNear = true;
                host.selectBottomItem(2131231471);
                break;
            case R.id.typo_upgrade:
                showPage(SilverUpgradeFragment.class.getName());
                break;

            case R.id.typo_more:
                Bundle newsBundle = new Bundle();
                newsBundle.putBoolean("JO_KEY_IS_NEED_BACK", true);

                NewsListFragment innerFrag = new NewsListFragment();
                innerFrag.setArguments(newsBundle);
                registerFragment(innerFrag);
                break;

            case R.id.btn_More:  // Home 商店優惠的更多按鈕傳出點
                Bundle couponBundle = new Bundle();
                couponBundle.putBoolean("JO_KEY_IS_NEED_BACK", true);

                StoreCouponListFragment couponFrag = new StoreCouponListFragment();
                couponFrag.setArguments(couponBundle);
                registerFragment(couponFrag);
                break;
        }
    }

    /**
     * Runs each time the fragment becomes active: it refreshes the location and then sends every
     * home request. The list and marquee requests pass true as the last argument of createRequest,
     * and the three counted popup requests pass false.
     */
    @Override
    public final void markActive() {
        super.markActive();

        // Look up the most accurate last known location.
        locationManager = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        // A result of 0 is PackageManager.PERMISSION_GRANTED; either grant is enough to continue.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            // A minimum time and distance of 0 ask the GPS provider (the network one under the coarse grant only) for every update it produces.
            if (locationListener != null) {
                // Only one listener stays registered: the previous one is removed before a new one
                // replaces it.
                locationManager.removeUpdates(locationListener);
            }
            locationListener = new LocationStub(3);
            locationManager.requestLocationUpdates(ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 ? provider : LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

            Location bestLocation = null;
            // Picks the fix with the smallest accuracy radius among enabled providers; for
            // example, a 5 m GPS fix beats a 30 m network fix. Providers with no fix are skipped.
            for (String testProvider : this.locationManager.getProviders(true)) {
                if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 ||
                        ContextCompat.checkSelfPermission(requireContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    Location location = this.locationManager.getLastKnownLocation(testProvider);
                    if (location == null) {
                        continue;
                    }
                    if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = location;
                    }
                } else {
                    // Permission lost while iterating: keep no location.
                    bestLocation = null;
                    break;
                }
            }
            this.lastLocation = bestLocation;
        }

        runNetworkTask(AppUtils.createRequest(getActivity(), "HOMEPAGE/getBanner", ParcelReader.buildJson(String.valueOf(1)), true));

        JSONObject req = new JSONObject();
        try {
            req.put("type", String.valueOf(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(), "COMMON/getMarqueeInfo", req, true));

        // 最新消息資訊
        runNetworkTask(AppUtils.createRequest(getActivity(), "LASTNEWS/getLastNews", AppUtils.buildFlagJson(1, "latestTrend-index"), true));

        JSONObject req2 = new JSONObject();
        String langCode = AppLanguage.savedLanguage().code;
        try {
            req2.put("langCode", langCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(), "STORE/getStoreHDiscountList", req2, true));

        // Without a fix the coordinates stay empty strings, and the request is still sent.
        String latitude = "";
        String longitude = "";
        if (this.lastLocation != null) {
            latitude = String.valueOf(this.lastLocation.getLatitude());
            longitude = String.valueOf(this.lastLocation.getLongitude());
        }

        String domain = AppLanguage.savedLanguage().code;
        JSONObject req3 = new JSONObject();
        try {
            req3.put("distanceM", 0);
            req3.put("returnRow", 6);
            // Longitude goes into twd97X and latitude into twd97Y, both as the degree values read
            // from Location.
            req3.put("twd97X", longitude);
            req3.put("twd97Y", latitude);
            req3.put("langCode", domain);
            req3.put("typeId", "");
            req3.put("subtypeId", "");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(), "STORE/getStoreHPageByCoord", req3, true));

        loadUnreadCount();

        // When AD_DATE/funtc already holds today's yyyy-MM-dd string, both the ad request and its
        // count are skipped, so two responses instead of three bring the count to zero.
        String key = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!key.equals(PreferenceStore.getInstance().getString("AD_DATE/funtc"))) {
            pendingCount++;
            runNetworkTask(AppUtils.createRequest(getActivity(), "COMMON/getAds", new JSONObject(), false));
        }

        // The count is raised before the request is sent, so it already covers the request when
        // its response arrives.
        pendingCount++;
        String uuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject req4 = new JSONObject();
        try {
            req4.put("memberUuid", uuid);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(), "LOTTERYINFO/getAwardNotice", req4, false));

        // Prize notifications that failed transfer.
        pendingCount++;
        String uuid2 = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject req5 = new JSONObject();
        try {
            req5.put("memberUuid", uuid2);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(), "LOTTERYINFO/getTransferFailNotice", req5, false));

        // The permission request comes last, after every request has been sent with whatever grant
        // was present.
        if (host != null) {
            host.requestPermissionsIfNeeded(DrawerBaseActivity.locationPermissions);
        }
    }

    /**
     * Routes each response by its source, compared case-insensitively, to the branch that parses
     * it. It returns false only when a branch throws.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 responsePack) {
        super.handleApiResult(responsePack);
        try {
            if (responsePack.source.compareToIgnoreCase("HOMEPAGE/getBanner") == 0) {
                // Failure handling shared by most branches: a special status asks the host to
                // update, a forbidden status stays silent, and any other error shows a dialog,
                // titled only when errorTitle is not empty.
                if (!responsePack.isSuccess()) {
                    if (responsePack.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!responsePack.isForbidden()) {
                        if (TextUtils.isEmpty(responsePack.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), responsePack.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), responsePack.errorTitle, responsePack.errorMessage, 2131820551);
                        }
                    }
                } else {
                    JSONObject d = responsePack.body;
                    banners = new AppHomeConfig(d, 13);
                    setupBanners();
                }
            } else if (responsePack.source.compareToIgnoreCase("COMMON/getMarqueeInfo") == 0) {
                if (!responsePack.isSuccess()) {
                    if (responsePack.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!responsePack.isForbidden()) {
                        if (TextUtils.isEmpty(responsePack.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), responsePack.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), responsePack.errorTitle, responsePack.errorMessage, 2131820551);
                        }
                    }
                } else {
                    JSONObject d = responsePack.body;
                    marqueeInfo = new AppHomeConfig(d, 19);
                    setupMarquee();
                }
            } else if (responsePack.source.compareToIgnoreCase("LASTNEWS/getLastNews") == 0) {
                if (!responsePack.isSuccess()) {
                    if (responsePack.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!responsePack.isForbidden()) {
                        if (TextUtils.isEmpty(responsePack.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), responsePack.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), responsePack.errorTitle, responsePack.errorMessage, 2131820551);
                        }
                    }
                } else {
                    news = new AppHomeConfig(responsePack.body, 17);
                    // News data is shown through the adapter attached to bannerRecycler in
                    // onCreateView, which is notified here rather than replaced.
                    bannerAdapter.notifyDataSetChanged();
                }
            } else if (responsePack.source.compareToIgnoreCase("STORE/getStoreHDiscountList") == 0) {
                if (!responsePack.isSuccess()) {
                    if (responsePack.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!responsePack.isForbidden()) {
                        if (TextUtils.isEmpty(responsePack.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), responsePack.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), responsePack.errorTitle, responsePack.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // A fresh list is made on each success. A missing storeCouponInfo array
                    // throws, leaves the list empty and ends in the catch below.
                    storeCoupons = new ArrayList<>();
                    JSONArray couponArr = responsePack.body.getJSONArray("storeCouponInfo");
                    for (int i = 0; i < couponArr.length(); i++) {
                        JSONObject obj = couponArr.getJSONObject(i);
                        CardRecord p = new CardRecord(obj, 0);
                        storeCoupons.add(p);
                    }
                    couponAdapter.notifyDataSetChanged();
                }
            } else if (responsePack.source.compareToIgnoreCase("STORE/getStoreHPageByCoord") == 0) {
                if (!responsePack.isSuccess()) {
                    if (responsePack.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!responsePack.isForbidden()) {
                        if (TextUtils.isEmpty(responsePack.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), responsePack.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), responsePack.errorTitle, responsePack.errorMessage, 2131820551);
                        }
                    }
                } else {
                    JSONObject d = responsePack.body;
                    storeList = new AppHomeConfig(d, 23);

                    // Unlike the banner and coupon lists, the store list gets a new adapter and
                    // layout manager on every successful response.
                    storeAdapter = new HomeListAdapter(this, requireContext(), 0);
                    storeRecycler.setLayoutManager(new OrientedLayoutManager(1, 17));
                    storeRecycler.setAdapter(storeAdapter);
                }
            } else if (responsePack.source.compareToIgnoreCase("COMMON/getAds") == 0) {
                // Cleared first so that an ad from an earlier response is not queued again. If the
                // response fails or the fragment is hidden, it stays null.
                adDialog = null;
                if (!isHidden()) {
                    if (responsePack.isSuccess()) {
                        JSONObject d = responsePack.body;
                        ads = new AppHomeConfig(d, 10);
                        // An ad dialog is created only when at least one ad came back; otherwise
                        // adDialog stays null.
                        if (ads.getListSize() > 0) {
                            adDialog = new AdDialog(getActivity(), 1);
                            adDialog.valueView = new ArrayList<>();
                            adDialog.data = getActivity();
                            adDialog.cardNoView = ads;
                        }
                    }
                }
                // The count-down runs for every ad response, whatever its outcome.
                onAllRequestsDone();
            } else if (responsePack.source.compareToIgnoreCase("MEMBER/agreePrivacy") == 0) {
                if (!responsePack.isSuccess()) {
                    if (responsePack.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!responsePack.isForbidden()) {
                        if (TextUtils.isEmpty(responsePack.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), responsePack.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), responsePack.errorTitle, responsePack.errorMessage, 2131820549);
                        }
                    }
                } else {
                    // MEMBER/agreePrivacy is not sent from markActive; on success, member info is
                    // reloaded.
                    loadMemberInfo();
                }
            } else if (responsePack.source.compareToIgnoreCase("LOTTERYINFO/getTransferFailNotice") == 0) {
                if (!responsePack.isSuccess()) {
                    if (responsePack.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!responsePack.isForbidden()) {
                        if (TextUtils.isEmpty(responsePack.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), responsePack.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), responsePack.errorTitle, responsePack.errorMessage, 2131820549);
                        }
                    }
                } else {
                    // A missing noticeList throws before transferDialogs is replaced, so the catch
                    // below does the count-down instead.
                    JSONArray arr = responsePack.body.getJSONArray("noticeList");
                    // An empty noticeList leaves transferDialogs empty.
                    transferDialogs = new ArrayList<>();
                    if (arr.length() != 0) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            // lotteryNo and lotteryDate share one try block, so a missing
                            // lotteryNo also leaves lotteryDate empty; pushUuid has its own try
                            // block.
                            String lotteryNo = "";
                            String lotteryDate = "";
                            try {
                                lotteryNo = obj.getString("lotteryNo");
                                lotteryDate = obj.getString("lotteryDate");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            String uuid = "";
                            try {
                                uuid = obj.getString("pushUuid");
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            MarkerIconGenerator gen = new MarkerIconGenerator(this, lotteryNo, uuid, 9);
                            LotteryWinDialog dlg1 = new LotteryWinDialog(requireContext());
                            dlg1.lotteryInfo = gen;
                            dlg1.message = lotteryDate;
                            transferDialogs.add(dlg1);
                        }
                    }
                }
                // This counted response counts down after a failure as well as after a success.
                onAllRequestsDone();
            } else if (responsePack.source.compareToIgnoreCase("LOTTERYINFO/getAwardNotice") == 0) {
                // While the fragment is hidden, or when the response fails, no dialogs are built
                // and no error is shown, but the count-down below still runs.
                if (!isHidden()) {
                    if (responsePack.isSuccess()) {
                        JSONArray arr = responsePack.body.getJSONArray("noticeList");
                        awardDialogs = new ArrayList<>();
                        if (arr.length() != 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                String lotteryNo = "";
                                String lotteryDate = "";
                                try {
                                    lotteryNo = obj.getString("lotteryNo");
                                    lotteryDate = obj.getString("lotteryDate");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                AgreementCallback agreementCallback = new AgreementCallback(this, lotteryNo, 17, false);
                                LotteryAwardDialog dlg = new LotteryAwardDialog(requireContext());
                                dlg.awardInfo = agreementCallback;
                                dlg.lotteryNumber = lotteryDate;
                                awardDialogs.add(dlg);
                            }
                        }
                    }
                }
                onAllRequestsDone();
            } else if (responsePack.source.compareToIgnoreCase("INVOICE/unBindCloudAct") == 0) {
                if (!responsePack.isSuccess()) {
                    if (responsePack.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!responsePack.isForbidden()) {
                        if (TextUtils.isEmpty(responsePack.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), responsePack.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), responsePack.errorTitle, responsePack.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // On success, the server's errorMessage field is shown as the dialog text.
                    DialogUtil.showListenedDialog(requireContext(), "", responsePack.errorMessage
                            , new FragmentActionListener(this, 0)
                            , 2131820547);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // An exception in any branch lands here. If it came from a counted branch before its
            // count-down, the count-down runs here.
            String src = responsePack.source;
            // The pendingCount > 0 guard keeps an exception that arrives after the count has
            // already reached zero from pushing it negative.
            if (pendingCount > 0 && ("COMMON/getAds".equalsIgnoreCase(src)
                    || "LOTTERYINFO/getTransferFailNotice".equalsIgnoreCase(src)
                    || "LOTTERYINFO/getAwardNotice".equalsIgnoreCase(src))) {
                try {
                    onAllRequestsDone();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            // The false result tells the caller that this response threw while being handled.
            return false;
        }
        return true;
    }
}
