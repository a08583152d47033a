/*
 * Drives the event home screen: it reads the selected activity and the logged-in user from
 * SharedPreferencesUtils, then fills the toolbar, the slide-out menu, the auto-rotating banner,
 * the marquee, and the news and shop lists from ApiManager requests. Those requests all start
 * again from onStart, and onStop cancels the pending timers and listeners. Two activity-list
 * requests share activityLifeCheck, so the host activity closes only after both fail to find the
 * current activity. A delayed guide dialog is scheduled from onStart, from the menu close button
 * and from BIRDRELOAD events. A draggable shop button opens the link of a matching menu entry.
 */
package tw.com.renvotor.funtaichung.fragment.main;

import android.Manifest;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.contactus.ContactUsListActivity;
import tw.com.renvotor.funtaichung.activity.member.MemberQAActivity;
import tw.com.renvotor.funtaichung.activity.news.NewsDetailsActivity;
import tw.com.renvotor.funtaichung.activity.news.NewsListActivity;
import tw.com.renvotor.funtaichung.activity.push.PushInfoActivity;
import tw.com.renvotor.funtaichung.activity.store.FeaturedProductsActivity;
import tw.com.renvotor.funtaichung.activity.store.StoreDetailsActivity;
import tw.com.renvotor.funtaichung.adapter.StoreRVAdapter;
import tw.com.renvotor.funtaichung.adapter.main.BannerVpAdapter;
import tw.com.renvotor.funtaichung.adapter.main.MainMenuRvAdapter;
import tw.com.renvotor.funtaichung.adapter.main.NewsRvAdapter2;
import tw.com.renvotor.funtaichung.adapter.main.ShopRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.ACTNewsBean;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLotteryListBean;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreListBean;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.AppBanner;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.MainMenu;
import tw.com.renvotor.funtaichung.data.bean.MarqueeBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.main.OpenEarlyBirdGuideDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.callback.DrawerMenuSwipeListener;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;
import tw.com.renvotor.funtaichung.utils.view_pager.ScalePageTransformer;
import tw.com.renvotor.funtaichung.view.text.TextMarquee;

public class MainFragment extends BaseFragment implements View.OnClickListener,
        TabLayout.BaseOnTabSelectedListener,
        OnItemClickListener<ACTNewsBean>,
        StoreRVAdapter.OnItemClicker,
        ViewPager.OnPageChangeListener,
        BannerVpAdapter.OnItemClick {

    //region 廣告

    @BindView(R.id.ShopButton)
    ImageView ShopButton;

    private String ShopLink;

    /**
     * Fetches guide data for the stored activity and user, and caches the outcome as a per-user,
     * per-activity boolean preference. It does nothing if either the activity or the user is not
     * stored, so callers may call it without checking for a login first. isManual is passed
     * straight to ApiManager.
     */
    private void getEarlyBird(Boolean isManual) {
        if (SharedPreferencesUtils.getInstance().getActivityData() == null) return;

        if (SharedPreferencesUtils.getInstance().getUserInfoData() == null) return;
        ApiManager.getEarlyBird(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID(), SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), isManual).execute(new JsonCallback<BaseBean<ACTReceiptLotteryListBean>>() {
            @Override
            public void onStart(Request<BaseBean<ACTReceiptLotteryListBean>, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }


            @Override
            public void onSuccess(Response<BaseBean<ACTReceiptLotteryListBean>> response) {
                BaseBean datas = response.body();
                // The key joins the "EarlyBird" prefix, the user ID and the activity ID, so user
                // "u1" in activity "a9" gives "EarlyBird" + "u1" + "a9". onStart and
                // runnableEarlyBird read this same key. The stored value is true whenever
                // getTotalPageNum() is zero or more.
                SharedPreferencesUtils.getInstance().setBoolean("EarlyBird" + SharedPreferencesUtils.getInstance().getUserInfoData().getUserID() + SharedPreferencesUtils.getInstance().getActivityData().getActivityID(), datas.getTotalPageNum() >= 0);
            }
        });

    }

    /*
     * 小精靈導覽
     * */
    private Handler EarlyBirdhHandler = new Handler();
    /**
     * Posted with a 2000 ms delay. It shows the guide dialog only when both the
     * "userInfoDataCount" flag and this user's EarlyBird flag are false. Any exception, such as
     * from user or activity data that are not stored, ends in a toast and a fresh
     * getEarlyBird(true) fetch.
     */
    private Runnable runnableEarlyBird = new Runnable() {
        @Override
        public void run() {
            try {
                if (!SharedPreferencesUtils.getInstance().getBoolean("userInfoDataCount") && !SharedPreferencesUtils.getInstance().getBoolean("EarlyBird" + SharedPreferencesUtils.getInstance().getUserInfoData().getUserID() + SharedPreferencesUtils.getInstance().getActivityData().getActivityID())) {
                    OpenEarlyBirdGuideDialogFragment openEarlyBirdGuideDialogFragment = new OpenEarlyBirdGuideDialogFragment().newInstance(SharedPreferencesUtils.getInstance().getActivityData().getIsOpenEarlyBird(), SharedPreferencesUtils.getInstance().getActivityData().getIsOpenEarlyBirdNote());
                    openEarlyBirdGuideDialogFragment.setOnClickListener(EarlyBirdGuideListener);
                    // getFragmentManager() is only usable while the fragment is attached. onStop
                    // and the toolbar menu button remove this runnable so that it cannot fire on a
                    // page that is stopped or covered.
                    openEarlyBirdGuideDialogFragment.show(getFragmentManager(), "openEarlyBirdGuideDialogFragment");
                }

            } catch (Exception e) {
                UiUtils.toast(getActivity(),"發生錯誤");
                //取得小精靈資訊
                getEarlyBird(true);
            }
        }
    };

    /**
     * Runs when the guide dialog reports a click, and refreshes the cached guide flag with the
     * manual variant of the request.
     */
    private OpenEarlyBirdGuideDialogFragment.OnClickListener EarlyBirdGuideListener = () -> {
        //取得小精靈資訊
        getEarlyBird(true);
    };

    /**
     * Offset between the shop button's position and the raw touch point, recorded on ACTION_DOWN
     * and kept during a drag.
     */
    private float dX, dY;
    /**
     * Tells a drag from a tap by the time since the press began. Moves that come more than 100 ms
     * after the press reposition the button; a release within 100 ms opens ShopLink in a web view.
     * Every branch returns false.
     */
    private View.OnTouchListener imgListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Example: a view at x=50 pressed at rawX=200 gives dX=-150. A later move to
                    // rawX=260 places the view at 260 + (-150) = 110, so the button keeps the same
                    // offset under the finger.
                    dX = view.getX() - event.getRawX();
                    dY = view.getY() - event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getEventTime() - event.getDownTime() > 100) {
                        // A zero duration makes the animation jump at once, so the button follows
                        // each move event directly.
                        view.animate().x(event.getRawX() + dX).y(event.getRawY() + dY).setDuration(0).start();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (event.getEventTime() - event.getDownTime() < 100) {
                        // ShopLink is null until initMenuRv finds the shop menu entry. The button
                        // also stays hidden until then.
                        AppUtils.intentWeb(mActivity, "", ShopLink);
                    }
                    break;
                default:
                    return false;
            }

            return false;
        }
    };

    //endregion

    @BindView(R.id.layout)
    ConstraintLayout layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llFg)
    LinearLayoutCompat llFg;
    @BindView(R.id.clMenu)
    ConstraintLayout clMenu;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.animateLayout)
    LinearLayoutCompat animateLayout;
    @BindView(R.id.ivMenuClose)
    AppCompatImageView ivMenuClose;
    @BindView(R.id.tvUserName)
    AppCompatTextView tvUserName;
    @BindView(R.id.btnEventChange)
    AppCompatButton btnEventChange;
    @BindView(R.id.rv)
    RecyclerView rv;


    @BindView(R.id.vpBanner)
    ViewPager vpBanner;
    @BindView(R.id.tlBanner)
    TabLayout tlBanner;
    @BindView(R.id.tmNew)
    TextMarquee tmNew;

    @BindView(R.id.tvNewsMore)
    AppCompatTextView tvNewsMore;
    @BindView(R.id.rvNews)
    RecyclerView rvNews;

    @BindView(R.id.tvShopMore)
    AppCompatTextView tvShopMore;
    @BindView(R.id.rvShop)
    RecyclerView rvShop;

    @BindView(R.id.tvVersion)
    AppCompatTextView tvVersion;

    private DrawerMenuSwipeListener drawerMenuSwipeListener;
    private AppBanner appBannerList;
    private List<MarqueeBean.LstACTMarqueeBean> marquees;

    /**
     * Shared by getAllActivityList and getCollectActivityList and reset in onStart. The first
     * response that misses the current activity only sets it; the next miss, from either request
     * or from a cache-then-network pair, finishes the host activity.
     */
    private boolean activityLifeCheck = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // The same gradient resource is applied to the toolbar in initToolbar.
        layout.setBackgroundResource(AppUtils.getGradinetDrawable());

        // Owns the slide-out menu state for llFg. startAnim toggles it, and isMenuVisible lets the
        // item clicks close an open menu instead of navigating.
        drawerMenuSwipeListener = new DrawerMenuSwipeListener(llFg, getResources().getDimensionPixelSize(R.dimen.px_263));

        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        animateLayout.setLayoutTransition(layoutTransition);

        // Registered once per view setup and unregistered in onDestroy. Registering the same
        // subscriber twice would make EventBus throw, so this pairing must stay intact.
        EventBus.getDefault().register(this);

        initToolbar();

        // The version label, the hidden state of the shop button and its drag listener are set up
        // only when stored activity data carries a left-menu list.
        if (SharedPreferencesUtils.getInstance().getActivityData() != null && SharedPreferencesUtils.getInstance().getActivityData().getLeftMenuList() != null) {
            tvVersion.setText(String.format("V%s", "1.8.7.1"));

            // Starts hidden. initMenuRv makes it visible only when the menu has the shop entry.
            ShopButton.setVisibility(View.GONE);
            ShopButton.setOnTouchListener(imgListener);

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewListener() {

    }

    private void initToolbar() {
        // Falls back to an empty title when no activity is stored. The activity-list responses
        // replace the title later with the fresh name.
        tvToolbarTitle.setText(SharedPreferencesUtils.getInstance().getActivityData() == null ? "" : SharedPreferencesUtils.getInstance().getActivityData().getActivityName());
        toolbar.setBackgroundResource(AppUtils.getGradinetDrawable());

        // Tapping the navigation icon opens the menu and cancels any pending guide dialog.
        // ivMenuClose posts the guide again when the menu is closed.
        toolbar.setNavigationOnClickListener(view -> {
            drawerMenuSwipeListener.startAnim();

            // 開啟選單時，關閉小精靈引動
            EarlyBirdhHandler.removeCallbacks(runnableEarlyBird);
        });


        // The second event name joins the activity name and the screen string with an underscore,
        // so "A" and "B" give "A_B". The NullPointerException catch skips both events when
        // activity data is not stored.
        try {
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.ga_main));
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(), getResources().getString(R.string.ga_main)));
        } catch (NullPointerException e) {

        }


    }

    @Override
    public void onStart() {
        // Everything below runs on each return to the page. onStop undoes the listener
        // registrations and timers, so the two methods must stay paired.
        super.onStart();

        tlBanner.addOnTabSelectedListener(this);

        vpBanner.addOnPageChangeListener(this);

        // Resets the miss counter before the two activity-list requests below. Each visit
        // therefore needs two fresh misses before the page closes.
        activityLifeCheck = false;

        getAllActivityList();

        getCollectActivityList();

        getAppBanner();

        getMarquee();

        getACTNewsList();
        getACTStoreList();
        try {
            // Fetches guide data only when the cached flag is false. A NullPointerException from
            // missing user or activity data also reaches getEarlyBird, which then returns early on
            // its own null checks.
            if (!SharedPreferencesUtils.getInstance().getBoolean("EarlyBird" + SharedPreferencesUtils.getInstance().getUserInfoData().getUserID() + SharedPreferencesUtils.getInstance().getActivityData().getActivityID()))
                getEarlyBird(false);
        } catch (NullPointerException e) {
            getEarlyBird(false);
        }

        try {
            // The "Pushdata" preference chooses the news-badge icon. The Push menu item removes
            // that preference after opening the push screen.
            toolbar.setNavigationIcon(SharedPreferencesUtils.getInstance().getBoolean("Pushdata") ? R.drawable.ic_menu_news : R.drawable.ic_menu);

            // Restarts the marquee stopped in onStop, with a 3000 ms interval, when titles are
            // already loaded. The first load in getMarquee starts it itself.
            if (marquees != null)
                tmNew.startAnimation(R.layout.layout_textmarquee_textview, getTitles(), 3000);

            //若尚未登入則不顯示
            if (SharedPreferencesUtils.getInstance().getUserInfoData() == null) return;

            // Reached only with a logged-in user. The early return above also skips the guide
            // scheduling.
            tvUserName.setText(SharedPreferencesUtils.getInstance().getUserInfoData().getUserName());

            //小精靈引導
            if (SharedPreferencesUtils.getInstance().getActivityData().getIsOpenEarlyBird() != null) {
                // The guide is scheduled only when the activity defines an early-bird setting and
                // the "first_open_appEarlyBird" flag is set. The same gate appears in onClick and
                // onStringValueEvent.
                if (SharedPreferencesUtils.getInstance().getBoolean("first_open_appEarlyBird")) {
                    //若尚未登入則不顯示
                    if (SharedPreferencesUtils.getInstance().getUserInfoData() == null) return;

                    EarlyBirdhHandler.postDelayed(runnableEarlyBird, 2000);

                }
            }
        } catch (Exception e) {

        }


    }

    @Override
    public void onStop() {
        // Unregisters what onStart registered and cancels both delayed runnables, so neither the
        // banner rotation nor the guide dialog runs while the page is stopped.
        super.onStop();

        tlBanner.removeOnTabSelectedListener(this);

        vpBanner.removeOnPageChangeListener(this);

        tmNew.finishAnimation();

        handler.removeCallbacks(runnable);

        // 關閉頁面時，關閉小精靈引動
        EarlyBirdhHandler.removeCallbacks(runnableEarlyBird);
    }

    /**
     * The last id in the annotation is a raw resource value. No case below handles it, so a click
     * on that view passes through the switch unchanged.
     */
    @Override
    @OnClick({R.id.ivMenuClose, R.id.btnEventChange, R.id.tvNewsMore, R.id.tvShopMore, 2131296284})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMenuClose:
                // Closes the menu, then schedules the guide dialog under the same conditions as
                // onStart, because the menu button cancelled it when it opened.
                drawerMenuSwipeListener.startAnim();

                //小精靈引導
                try {
                    if (SharedPreferencesUtils.getInstance().getActivityData().getIsOpenEarlyBird() != null) {
                        if (SharedPreferencesUtils.getInstance().getBoolean("first_open_appEarlyBird")) {

                            //若尚未登入則不顯示
                            if (SharedPreferencesUtils.getInstance().getUserInfoData() == null)
                                return;

                            EarlyBirdhHandler.postDelayed(runnableEarlyBird, 2000);
                        }
                    }
                } catch (Exception e) {

                }


                break;
            case R.id.btnEventChange:
                // Removing the stored activity and finishing the host sends the user back to pick
                // another event. Any later read of getActivityData() returns null until an event
                // is stored again.
                SharedPreferencesUtils.getInstance().remove("ActivityData");
                mActivity.finish();

                ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.ga_select));
                break;
            case R.id.tvNewsMore:
                Bundle newsMore = new Bundle();
                newsMore.putString("activityId", SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
                openActivity(NewsListActivity.class, newsMore);
                break;
            case R.id.tvShopMore:
                // The host must have called setStoreFragmentInterface before this click, because
                // anInterface starts as null.
                anInterface.onStoreInterface();

                break;
        }
    }

    /**
     * Builds the slide-out menu from the stored left-menu list and rebinds it each time an
     * activity-list response matches. With no list the adapter stays empty. Any exception during
     * setup is printed and the menu is left as built so far.
     */
    private void initMenuRv() {
        try {
            MainMenuRvAdapter adapter = new MainMenuRvAdapter();
            AppUtils.setRecyclerView(mActivity, rv, adapter, getResources().getDimensionPixelSize(R.dimen.px_20), RecyclerView.VERTICAL);

            if (SharedPreferencesUtils.getInstance().getActivityData() == null || SharedPreferencesUtils.getInstance().getActivityData().getLeftMenuList() == null)
                return;

            // When several entries carry the shop title, the last one sets ShopLink.
            for (AllActivityListBean.LeftMenuList menu : SharedPreferencesUtils.getInstance().getActivityData().getLeftMenuList()) {
                if (menu.getTitle().equals("電商專區")) {
                    ShopButton.setVisibility(View.VISIBLE);
                    ShopLink = menu.getUrl();
                }
            }

            adapter.setDataList(MainMenu.getMenuItemList(SharedPreferencesUtils.getInstance().getActivityData().getLeftMenuList()));
            // Routes on the action string of the clicked item. Phone and Web read the stored
            // left-menu list at the clicked position, so the adapter list and the stored list must
            // keep the same order. A NullPointerException in any branch shows a restart-the-app
            // toast.
            adapter.setOnItemClickListener((view, position, menu) -> {
                try {
                    String route = menu.getMenuItemAction();
                    switch (route) {
                        case "ContactUs":
                            openActivity(ContactUsListActivity.class, null);
                            break;
                        case "Goods":
                            openActivity(FeaturedProductsActivity.class, null);
                            break;
                        case "Help":
                            openActivity(MemberQAActivity.class, null);
                            break;
                        case "Phone":
                            // The number is saved in the phone field before the permission
                            // request, because onPermissionSuccess dials from that field. An empty
                            // number gives a toast instead.
                            if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getActivityData().getLeftMenuList().get(position).getNumber())) {
                                phone = SharedPreferencesUtils.getInstance().getActivityData().getLeftMenuList().get(position).getNumber();
                                requestPermission();
                            } else UiUtils.toast(mActivity, "無電話資料");

                            break;
                        case "Web":
                            AppUtils.intentWeb(mActivity, "", SharedPreferencesUtils.getInstance().getActivityData().getLeftMenuList().get(position).getUrl());
                            break;
                        case "Push":
                            // Returns without the drawer toggle below when no user is logged in,
                            // so the menu stays open.
                            if (AppUtils.getLoggedInUser(mActivity) == null) return;

                            openActivity(PushInfoActivity.class, null);
                            SharedPreferencesUtils.getInstance().remove("Pushdata");
                            break;
                    }
                } catch (NullPointerException e) {
                    UiUtils.toast(mActivity, "資料錯誤，請重新啟動應用程式。");
                }
                // Runs after every branch except the logged-out Push return, including after the
                // NullPointerException toast, so the menu toggles closed once an item is handled.
                drawerMenuSwipeListener.startAnim();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region banner

    private Handler handler = new Handler();
    /**
     * Advances the banner one page and wraps to the first page after the last. With 3 children,
     * page 2 goes to 0 and page 1 goes to 2. It does not repost itself: onPageScrollStateChanged
     * posts it again when the page change settles to idle.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Counts the ViewPager's child views, not the adapter's pages. The offscreen limit
                // set in initBanner keeps every page attached, so for this adapter the two counts
                // match.
                if (vpBanner.getChildCount() > 0)
                    vpBanner.setCurrentItem(vpBanner.getCurrentItem() == vpBanner.getChildCount() - 1 ? 0 : vpBanner.getCurrentItem() + 1);
            } catch (NullPointerException e) {

            }
        }
    };

    /**
     * Attaches a new adapter each time a banner response arrives, which can happen twice when a
     * cached response comes before the network one. It then links the dot tabs and starts rotation
     * after 2000 ms.
     */
    private void initBanner(AppBanner appBannerList) {
        try {
            int size = getResources().getDimensionPixelSize(R.dimen.px_10);
            BannerVpAdapter adapter = new BannerVpAdapter(mActivity, appBannerList);
            adapter.setOnItemClicker(this);
            vpBanner.setAdapter(adapter);

            tlBanner.setupWithViewPager(vpBanner);
            vpBanner.setPageTransformer(true, new ScalePageTransformer());
            // Keeping every banner page alive makes the child count match the page count for the
            // rotation runnable.
            vpBanner.setOffscreenPageLimit(appBannerList.getLstACTBanner().size());

            // Replaces each tab with a small dot image. The first dot takes the theme color and
            // the rest are white; onTabSelected and onTabUnselected recolor them later.
            for (int i = 0; i < tlBanner.getTabCount(); i++) {
                AppCompatImageView img = new AppCompatImageView(mActivity);
                img.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                img.setImageResource(R.drawable.bg_template4);
                setTabIconColor(img, i == 0 ? AppUtils.getDefaultColor() : R.color.white);
                tlBanner.getTabAt(i).setCustomView(img);
            }

            handler.postDelayed(runnable, 2000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes a color resource ID, not a color value, and resolves it before tinting. SRC_ATOP
     * colors only the visible pixels of the dot drawable.
     */
    private void setTabIconColor(AppCompatImageView img, int color) {
        int defaultColor = ContextCompat.getColor(mActivity, color);
        img.setColorFilter(new PorterDuffColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Tabs without a custom view are skipped, so the tab-change callbacks are safe to run before
     * initBanner has replaced the tab views.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null)
            return;
        setTabIconColor((AppCompatImageView) tab.getCustomView(), AppUtils.getDefaultColor());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null)
            return;
        setTabIconColor((AppCompatImageView) tab.getCustomView(), R.color.white);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Pauses rotation while the user drags and resumes it 2000 ms after any scroll settles. A
     * settling state changes nothing.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            handler.postDelayed(runnable, 2000);
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Loads the banner list for the stored activity. Cached and network responses both go through
     * onSuccess, and both store the list and rebuild the pager.
     */
    private void getAppBanner() {
        if (SharedPreferencesUtils.getInstance().getActivityData() == null) return;

        try {
            ApiManager.getACTBannerList(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID()).execute(new JsonCallback<BaseBean<AppBanner>>() {
                @Override
                public void onSuccess(Response<BaseBean<AppBanner>> response) {
                    BaseBean<AppBanner> baseBean = response.body();
                    if (baseBean.isSuccess()) {
                        if (!baseBean.isDataEmpty()) {
                            // Saved before initBanner so that onItemClick indexes the same list
                            // the adapter shows.
                            appBannerList = baseBean.getDatas();

                            initBanner(baseBean.getDatas());

                        }
                    }
                }

                @Override
                public void onCacheSuccess(Response<BaseBean<AppBanner>> response) {
                    super.onCacheSuccess(response);
                    onSuccess(response);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Banner click: an entry with an empty URL does nothing, and any other opens its URL in a web
     * view.
     */
    @Override
    public void onItemClick(int position) {

        if (TextUtils.isEmpty(appBannerList.getLstACTBanner().get(position).getUrl())) return;

        AppUtils.intentWeb(mActivity, "", appBannerList.getLstACTBanner().get(position).getUrl());

    }

    //endregion

    //region 跑馬燈

    private void getMarquee() {
        if (SharedPreferencesUtils.getInstance().getActivityData() == null) return;

        ApiManager.getACTMarqueeList(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID()).execute(new JsonCallback<BaseBean<MarqueeBean>>() {
            @Override
            public void onSuccess(Response<BaseBean<MarqueeBean>> response) {
                BaseBean<MarqueeBean> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    if (!baseBean.isDataEmpty()) {
                        // Only the first successful, non-empty response is used. A later network
                        // reply after a cached one is ignored, so the running marquee is never
                        // replaced. tmNew is checked because the response can arrive after the
                        // views are gone.
                        if (marquees == null) {
                            marquees = baseBean.getDatas().getLstACTMarquee();

                            if (tmNew == null)
                                return;

                            tmNew.startAnimation(R.layout.layout_textmarquee_textview, getTitles(), 2000);
                        }
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<MarqueeBean>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }
        });
    }

    /**
     * Turns the loaded marquee entries into their main titles. An empty list yields one
     * placeholder string, so the marquee always has at least one line. marquees must be set before
     * this is called.
     */
    private List<String> getTitles() {
        List<String> list = new ArrayList<>();
        if (marquees.size() > 0) {
            for (MarqueeBean.LstACTMarqueeBean marquee : marquees) {
                list.add(marquee.getMainTitle());
            }
        } else list.add("目前暫無資料");
        return list;
    }

    //endregion

    private void initNewsRv(List<ACTNewsBean> newsBeanList) {
        try {
             NewsRvAdapter2 adapter = new NewsRvAdapter2();
            // Theme 2 lays the news out horizontally through the overload that takes the extra
            // value 2; every other theme uses a vertical list. The theme is also passed to the
            // adapter so that the item layouts match.
            if(SharedPreferencesUtils.getInstance().getActivityData().getTheme()==2){
                AppUtils.setRecyclerView(mActivity, rvNews,adapter , getResources().getDimensionPixelSize(R.dimen.px_20), 2, RecyclerView.HORIZONTAL);
            }else{
                AppUtils.setRecyclerView(mActivity, rvNews, adapter, getResources().getDimensionPixelSize(R.dimen.px_20), RecyclerView.VERTICAL);

            }
            adapter.setOnItemClickListener(this);
            adapter.setTheme(SharedPreferencesUtils.getInstance().getActivityData().getTheme());
            adapter.setDataList(newsBeanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the slide-out menu is open, a tap on a news item only closes the menu. Otherwise it
     * opens the news details with the news and activity IDs.
     */
    @Override
    public void onItemClick(View view, int position, ACTNewsBean newsBean) {
        if (drawerMenuSwipeListener.isMenuVisible()) drawerMenuSwipeListener.startAnim();
        else {
            Bundle bundle = new Bundle();
            bundle.putString("activityId", newsBean.getActivityID());
            bundle.putString("id", newsBean.getNewsID());
            openActivity(NewsDetailsActivity.class, bundle);
        }
    }

    private void getACTNewsList() {
        if (SharedPreferencesUtils.getInstance().getActivityData() == null) return;

        // Requests the "news" type with the fixed string arguments "1" and "10". The load dialog
        // is shown for each request and dismissed in onFinish.
        ApiManager.getACTNewsList(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID(), "news", "1", "10")
                .execute(new JsonCallback<BaseBean<List<ACTNewsBean>>>() {
                    @Override
                    public void onStart(Request<BaseBean<List<ACTNewsBean>>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<List<ACTNewsBean>>> response) {
                        BaseBean<List<ACTNewsBean>> baseBean = response.body();
                        if (baseBean.isSuccess()) {
                            if (!baseBean.isDataEmpty())
                                initNewsRv(baseBean.getDatas());
                        } else
                            UiUtils.message(mActivity, baseBean.getMessage()).show();
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseBean<List<ACTNewsBean>>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    private void initShopRv(ACTStoreListBean datas) {
        // The response can arrive after the fragment is detached, and getResources() would then
        // throw, so setup is skipped in that case.
        if (isAdded()) {
            ShopRvAdapter adapter = new ShopRvAdapter(mActivity, false);
            AppUtils.setRecyclerView(mActivity, rvShop, adapter, getResources().getDimensionPixelSize(R.dimen.px_20), RecyclerView.HORIZONTAL);
            adapter.setOnProductItemItemClicker(this);
            adapter.setDataList(datas.getLstACTStore());
        }
    }

    /**
     * Same rule as the news click: an open menu is closed first. The store details screen receives
     * the stored activity ID together with the store ID as "markerId".
     */
    @Override
    public void onProductItemClicker(ACTStoreListBean.LstACTStoreBean productBean) {
        if (drawerMenuSwipeListener.isMenuVisible()) drawerMenuSwipeListener.startAnim();
        else {
            Bundle bundle = new Bundle();
            bundle.putString("activityId", SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
            bundle.putString("markerId", productBean.getStoreID());
            openActivity(StoreDetailsActivity.class, bundle);
        }
    }

    /**
     * Only the activity ID and the "1" argument are set; the other filters are passed as null.
     */
    private void getACTStoreList() {
        if (SharedPreferencesUtils.getInstance().getActivityData() == null) return;

        ApiManager.getACTStoreList(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID(),
                null, null, "1", null)
                .execute(new JsonCallback<BaseBean<ACTStoreListBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTStoreListBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTStoreListBean>> response) {
                        BaseBean<ACTStoreListBean> baseBean = response.body();
                        if (baseBean.isSuccess()) {
                            if (!baseBean.isDataEmpty())
                                initShopRv(baseBean.getDatas());
                        } else
                            UiUtils.message(mActivity, baseBean.getMessage()).show();
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseBean<ACTStoreListBean>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    /**
     * Looks for the stored activity ID in the full activity list. On a match it saves that fresher
     * entry, updates the title and rebuilds the menu. A miss counts toward activityLifeCheck. A
     * network error shows a no-network dialog and falls back to a toast if the dialog cannot be
     * shown.
     */
    private void getAllActivityList() {
        ApiManager.getAllActivityList(mActivity).execute(new JsonCallback<BaseBean<List<AllActivityListBean>>>() {
            @Override
            public void onStart(Request<BaseBean<List<AllActivityListBean>>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<List<AllActivityListBean>>> response) {
                BaseBean<List<AllActivityListBean>> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    try {
                        // A NullPointerException, for example from missing stored activity data or
                        // a null list, is swallowed and counts as a miss.
                        for (AllActivityListBean activity : baseBean.getDatas()) {
                            if (activity.getActivityID().equals(SharedPreferencesUtils.getInstance().getActivityData().getActivityID())) {
                                SharedPreferencesUtils.getInstance().saveActivityData(activity);
                                try {
                                    tvToolbarTitle.setText(activity.getActivityName());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                initMenuRv();
                                return;
                            }
                        }
                    } catch (NullPointerException e) {
                    }

                    // The first miss only arms the flag. The second miss since onStart finishes
                    // the host and shows a not-found toast.
                    if (!activityLifeCheck) activityLifeCheck = true;
                    else {
                        mActivity.finish();
                        UiUtils.toast(mActivity, "未找到該活動");
                    }
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<List<AllActivityListBean>>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaseBean<List<AllActivityListBean>>> response) {
                super.onError(response);
                try {
                    UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                } catch (Exception e) {
                    try {
                        UiUtils.toast(mActivity, getString(R.string.std_no_network));
                    } catch (Exception e1) {

                    }
                }
            }
        });
    }

    /**
     * Runs the same match-or-miss logic as getAllActivityList on the collected activity list. The
     * two requests share activityLifeCheck, so a match from either one prevents the page from
     * closing. Only the first request handles network errors.
     */
    private void getCollectActivityList() {
        ApiManager.getCollectActivityList(mActivity).execute(new JsonCallback<BaseBean<List<AllActivityListBean>>>() {
            @Override
            public void onStart(Request<BaseBean<List<AllActivityListBean>>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<List<AllActivityListBean>>> response) {
                BaseBean<List<AllActivityListBean>> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    try {
                        for (AllActivityListBean activity : baseBean.getDatas()) {
                            if (activity.getActivityID().equals(SharedPreferencesUtils.getInstance().getActivityData().getActivityID())) {
                                SharedPreferencesUtils.getInstance().saveActivityData(activity);
                                tvToolbarTitle.setText(activity.getActivityName());
                                initMenuRv();
                                return;
                            }
                        }
                    } catch (NullPointerException e) {
                    }

                    if (!activityLifeCheck) activityLifeCheck = true;
                    else {
                        mActivity.finish();
                        UiUtils.toast(mActivity, "未找到該活動");
                    }
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<List<AllActivityListBean>>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }
        });
    }

    /**
     * Host callback for the "more shops" link, set through setStoreFragmentInterface.
     */
    private StoreFragmentInterface anInterface;

    public interface StoreFragmentInterface {
        public void onStoreInterface();
    }

    public void setStoreFragmentInterface(StoreFragmentInterface anInterface) {
        this.anInterface = anInterface;
    }

    //手機權限
    private void requestPermission() {
        // Request code 0 must match the @PermissionSuccess and @PermissionFail handlers below.
        PermissionGen.with(this)
                .addRequestCode(0)
                .permissions(
                        Manifest.permission.CALL_PHONE)
                .request();
    }

    /**
     * Forwards the system result to PermissionGen, which calls the annotated handler for request
     * code 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Dials the number saved by the Phone menu item, as a "tel:" URI; for example "0912" becomes
     * "tel:0912".
     */
    @PermissionSuccess(requestCode = 0)
    public void onPermissionSuccess() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.getDefault(), "tel:%s", phone))));
    }

    @PermissionFail(requestCode = 0)
    public void onPermissionFail() {

    }

    /**
     * Set by the Phone menu branch just before the permission request, and read when permission is
     * granted.
     */
    private String phone = "";

    @Override
    public void onDestroy() {
        // Pairs with the EventBus registration in initView.
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * A BIRDRELOAD event schedules the guide dialog again, under the same activity-setting,
     * first-open and login checks as onStart. Exceptions are swallowed. Delivery runs on the main
     * thread because of ThreadMode.MAIN.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue event) {
        switch (event.getId()) {
            case StringValue.BIRDRELOAD:

                try {
                    //小精靈引導
                    if (SharedPreferencesUtils.getInstance().getActivityData().getIsOpenEarlyBird() != null) {
                        if (SharedPreferencesUtils.getInstance().getBoolean("first_open_appEarlyBird")) {

                            //若尚未登入則不顯示
                            if (SharedPreferencesUtils.getInstance().getUserInfoData() == null)
                                return;

                            EarlyBirdhHandler.postDelayed(runnableEarlyBird, 2000);
                        }
                    }
                } catch (Exception e) {

                }


                break;
        }
    }
}
