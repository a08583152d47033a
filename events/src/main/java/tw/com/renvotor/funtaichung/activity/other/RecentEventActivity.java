/*
 * Shows a pager of events with one tinted tab icon per event and the current event's name and
 * summary below it. The user can switch between the full event list and a collected list, then
 * save the chosen event and open the main screen. initView fires two requests: the all-events
 * reply fills dataList and builds the pager, while the collected reply only fills dataCollectList
 * for later use. The toolbar menu button flips isCollectionMode and rebuilds the pager through
 * initEvent with the other list. onTabSelected indexes whichever list the mode names, so the flag
 * and the list last passed to initEvent must agree. selectData holds the event that the main
 * button saves.
 */
package tw.com.renvotor.funtaichung.activity.other;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.adapter.other.EventVpAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.view_pager.ScalePageTransformer;

public class RecentEventActivity extends BaseActivity implements TabLayout.BaseOnTabSelectedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.vpEvent)
    ViewPager vpEvent;
    @BindView(R.id.tlEvent)
    TabLayout tlEvent;
    @BindView(R.id.tvEventTitle)
    AppCompatTextView tvEventTitle;
    @BindView(R.id.tvEventDescription)
    AppCompatTextView tvEventDescription;
    @BindView(R.id.btnIntoMain)
    AppCompatButton btnIntoMain;
    @BindView(R.id.tvMenu)
    AppCompatTextView tvMenu;
    private List<AllActivityListBean> dataList = new ArrayList<>();
    private List<AllActivityListBean> dataCollectList = new ArrayList<>();
    /**
     * Set to the first item of whichever list is shown and updated on each tab selection; stays
     * null until a non-empty list arrives, and is set back to null when leaving collection mode
     * with an empty dataList.
     */
    private AllActivityListBean selectData;

    /**
     * False shows dataList, true shows dataCollectList; flipped only in onClick, after initEvent
     * has rebuilt the pager.
     */
    private boolean isCollectionMode = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An activity brought back with CLEAR_TOP is not recreated, so the flag is checked here to
        // send the user to the login screen and close this one.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            openActivity(LoginActivity2.class, null);
            finish();
        }
    }

    @Override
    protected void getBundle(Bundle savedInstanceState) {
        // A non-null saved state means the activity is being restored, and the main screen is
        // opened at once instead of waiting for event data.
        if (savedInstanceState != null) {
            openActivity(MainActivity2.class, null);
        }
    }

    @Override
    protected void initToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        tvToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.gray5));
        tvToolbarTitle.setText(R.string.string_activity);

        tvMenu.setBackground(getDrawable(R.drawable.bg_collection_yellow));
        // Padding values are raw pixels, not density-scaled.
        tvMenu.setPadding(30, 10, 30, 10);
        tvMenu.setText("切換");
    }

    @Override
    protected void setViewListener() {
        setOnClickListeners(btnIntoMain, tvMenu);
    }

    /**
     * initialize data
     */
    @Override
    protected void initView() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.ga_select));
        // Both requests run concurrently and their replies may arrive in either order; the
        // collected list only has to be present before the user toggles, and the toggle checks its
        // size.
        getAllActivityList();
        getCollectActivityList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recent_event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // creation runs.
        isStatusBarWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Added here and removed in onStop, so tab callbacks arrive only while the activity is
        // visible and the listener is registered once per start.
        tlEvent.addOnTabSelectedListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tlEvent.removeOnTabSelectedListener(this);
    }

    /**
     * Rebuilds the whole pager for the given list. The header shows the first item, or empty text
     * for an empty list; a new adapter is set; tabs are regenerated from the pager; each tab gets
     * a px_10-square icon. Example: with 4 events, tab 0 is tinted pink and tabs 1 to 3 white,
     * matching the preselected first page.
     */
    private void initEvent(List<AllActivityListBean> dataList) {
        int width = getResources().getDimensionPixelSize(R.dimen.px_10);
        tvEventTitle.setText(dataList.size() > 0 ? dataList.get(0).getActivityName() : "");
        tvEventDescription.setText(dataList.size() > 0 ? dataList.get(0).getSummary() : "");

        vpEvent.setAdapter(new EventVpAdapter(dataList));
        tlEvent.setupWithViewPager(vpEvent);

        vpEvent.setPageTransformer(true, new ScalePageTransformer());
        // Keeps every page alive, e.g. 6 events keep 6 pages on each side. A size of 0 is below
        // ViewPager's minimum of 1, so ViewPager falls back to its default.
        vpEvent.setOffscreenPageLimit(dataList.size());

        // setupWithViewPager recreates the tabs, so custom icons must be attached after it on
        // every rebuild.
        for (int i = 0; i < tlEvent.getTabCount(); i++) {
            AppCompatImageView view = new AppCompatImageView(mActivity);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, width));
            view.setImageResource(R.drawable.bg_template4);
            setTabIconColor(view, i == 0 ? R.color.pink : R.color.white);
            tlEvent.getTabAt(i).setCustomView(view);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a custom view yet are ignored. This covers selections fired while initEvent
        // regenerates tabs, before its loop attaches the icons.
        if (tab.getCustomView() == null) {
            return;
        }
        // Tab position indexes this list, so it must be the list initEvent last bound. During a
        // toggle, initEvent runs before the flag flips, but those callbacks are skipped by the
        // guard above.
        List<AllActivityListBean> dataList = isCollectionMode ? dataCollectList : this.dataList;
        setTabIconColor((AppCompatImageView) tab.getCustomView(), R.color.pink);
        tvEventTitle.setText(dataList.get(tab.getPosition()).getActivityName());
        tvEventDescription.setText(dataList.get(tab.getPosition()).getSummary());
        selectData = dataList.get(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            return;
        }
        setTabIconColor((AppCompatImageView) tab.getCustomView(), R.color.white);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    //向後台取得所有活動列表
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
                BaseBean<List<AllActivityListBean>> bean = response.body();
                if (bean.isSuccess()) {
                    // An empty reply returns before building the pager, leaving the header texts
                    // unset and selectData null.
                    if (bean.getDatas().size() == 0) {
                        return;
                    }
                    dataList.addAll(bean.getDatas());
                    // In collection mode the pager keeps showing the collected list.
                    if (isCollectionMode) {
                        return;
                    }
                    // The first event is preselected to match the pink first tab that initEvent
                    // draws.
                    selectData = bean.getDatas().get(0);

                    initEvent(dataList);
                    return;
                }
                // A reply that reports failure shows the server's message, and the pager is not
                // built.
                UiUtils.message(mActivity, bean.getMessage()).show();
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<List<AllActivityListBean>>> response) {
                super.onCacheSuccess(response);
                // Cached replies take the same path as network replies.
                onSuccess(response);
            }

            @Override
            public void onError(Response<BaseBean<List<AllActivityListBean>>> response) {
                super.onError(response);
                // A transport failure shows the no-network message and leaves the pager empty.
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
            }
        });
    }

    /**
     * Fetches the collected events without touching the UI. Errors show no message, and a failed
     * or empty reply leaves dataCollectList empty, so the toggle later shows a toast.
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
                BaseBean<List<AllActivityListBean>> bean = response.body();
                if (bean.isSuccess()) {
                    if (bean.getDatas().size() == 0) {
                        return;
                    }
                    // Only stored here; the pager shows these events once the user switches modes.
                    dataCollectList.addAll(bean.getDatas());
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<List<AllActivityListBean>>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }
        });
    }

    private void setTabIconColor(AppCompatImageView view, int color) {
        int colorResInt = ContextCompat.getColor(mActivity, color);
        // SRC_ATOP paints the colour only over the drawable's non-transparent pixels, keeping its
        // shape while changing its tint.
        view.setColorFilter(new PorterDuffColorFilter(colorResInt, PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnIntoMain) {
            // Saves whatever event is current, which is null if no list has loaded.
            SharedPreferencesUtils.getInstance().saveActivityData(selectData);
            openActivity(MainActivity2.class, null);
        } else if (v.getId() == R.id.tvMenu) {
            if (this.isCollectionMode) {
                // Leaving collection mode returns to all events and selects the first one, or null
                // if that list is empty.
                selectData = dataList.size() > 0 ? dataList.get(0) : null;
                tvToolbarTitle.setText(R.string.string_activity);
                initEvent(dataList);
            } else {
                // Entering collection mode needs at least one collected event; otherwise a toast
                // is shown and the early return leaves the mode unchanged.
                if (dataCollectList.size() == 0) {
                    UiUtils.toast(mActivity, "無典藏活動");
                    return;
                }
                tvToolbarTitle.setText("活動回顧");
                selectData = dataCollectList.get(0);
                initEvent(dataCollectList);
            }
            // Flipped after initEvent, so the tab callbacks fired during the rebuild still see the
            // old mode.
            isCollectionMode = !isCollectionMode;
        }
    }
}
