/*
 * Lets the user pick one event from a paged list and continue to the main screen. On a fresh start
 * it asks Play for an available app update. initView then requests the event list, and its reply
 * builds one SelectFragment per event, a sliding tab strip of event names and a row of dots
 * marking the current page. Page changes update the dots and selectData, which the next-page image
 * saves and passes as "data" to MainActivity2. A restored instance skips the update check and
 * opens the main screen with the saved "data" value.
 */
package tw.com.renvotor.funtaichung.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import tw.com.renvotor.funtaichung.MainActivity2;
import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.activity.member.LoginActivity;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.dialog_fragment.main.VersionUpdateDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.member.ThirdLoginRecommendDialogFragment;
import tw.com.renvotor.funtaichung.fragment.other.SelectFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/**********************************************************
 * 大事件: 選擇活動
 * 用fragment and viewpager,adapter產生
 * view: 上方有titles;可指頁或左右滑動;activity中間有每個活動一個的圓點點
 * 點下一頁則可以pass data到MainActivity2
 **********************************************************/
public class SelectActivtyActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vpFragment)
    ViewPager vpFragment;
    @BindView(R.id.ivNextPage)
    ImageView ivNextPage;
    @BindView(R.id.layPoint)
    LinearLayout layPoint;

    /**
     * Null until a successful reply arrives, then replaced, not appended, by each reply, including
     * cached ones.
     */
    private List<AllActivityListBean> dataList;
    /**
     * Null until a non-empty list arrives; onClick does nothing while it is null.
     */
    private AllActivityListBean selectData;

    // titles/fragments for preparing the adapter
    private ArrayList<Fragment> fragments;      //產生Fragment 就需要Fragment的資料(放資料的集合)
    /**
     * Its length sets the number of dots, so setVpFragment must create it before setPoint runs.
     */
    private String[] tabTitles;

    // 二次確認離開app 等紀錄
    private long exitTime = 0;


    /**
     * 帶CLEAR_TOP回到此頁面時 不會重複走OnCreate 所以在onNewIntent轉到登入頁
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            openActivity(LoginActivity.class, null);
            finish();
        }
    }


    // get bundle and if not null, pass to MainActivity
    @Override
    protected void getBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundle bundle = new Bundle();
            // Copies the saved "data" value into a fresh bundle for the main screen; a missing
            // value is passed on as null.
            bundle.putSerializable("data", savedInstanceState.getSerializable("data"));

            openActivity(MainActivity2.class, bundle);
        } else {
            // The update check runs only on a fresh start.
            googlePlayAppUpdate();
        }
    }

    //沒有toolbar 所以用空InitToolbar()
    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        ((MyApplication) getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.ga_select));
        getAllActivityList();
        // The third-party login recommendation dialog appears only while this stored flag is true.
        if (SharedPreferencesUtils.getInstance().getBoolean("ThirdLoginFirst")) {
            ThirdLoginRecommendDialogFragment.newInstance().show(getSupportFragmentManager(),"ThirdLoginRecommendFragment");
        }
    }

    @Override
    protected void setViewListener() {
    }

    @Override
    @OnClick(R.id.ivNextPage)
    public void onClick(View v) {
        if (selectData == null)
            return;

        Bundle bundle = new Bundle();

        // The event is both saved to preferences and passed in the bundle under "data".
        if (v.getId() == R.id.ivNextPage) {
            SharedPreferencesUtils.getInstance().saveActivityData(selectData);
            bundle.putSerializable("data", selectData);
            openActivity(MainActivity2.class, bundle);
        }
    }

    private void getAllActivityList() {
        //向後台呼叫目前有哪幾個活動
        ApiManager.getAllActivityList(mActivity).execute(new JsonCallback<BaseBean<List<AllActivityListBean>>>() {
            //開始請求時 出現讀取dialog
            @Override
            public void onStart(Request<BaseBean<List<AllActivityListBean>>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            //抓完值後 就關閉讀取dialog
            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            //寫事件 當成功回傳資料後 就去做 我要的有無資料/不成功的相關事件
            @Override
            public void onSuccess(Response<BaseBean<List<AllActivityListBean>>> response) {
                BaseBean<List<AllActivityListBean>> bean = response.body();
                if (bean.isSuccess()) {
                    //回來的活動列表 預設選取第一個活動
                    dataList = bean.getDatas();
                    // An empty list builds no pager, so selectData stays null and the next-page
                    // image does nothing.
                    if (dataList.size() == 0) {
                        return;
                    }
                    selectData = bean.getDatas().get(0);
                    //有幾個活動就做幾個Fragment
                    setVpFragment(dataList);
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }

            //快取成功時 同樣交給onSuccess處理
            @Override
            public void onCacheSuccess(Response<BaseBean<List<AllActivityListBean>>> response) {
                super.onCacheSuccess(response);
                // A cached reply builds the pager the same way, and a later network reply builds
                // it again.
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
     * new the view pager fragment
     * 產生Fragment 就需要Fragment的資料(放資料的集合)
     */
    private void setVpFragment(List<AllActivityListBean> dataList) {
        // Both arrays are sized to the list, so index i ties together a title, a fragment, a dot
        // and dataList entry i.
        tabTitles = new String[dataList.size()];
        fragments = new ArrayList<>();

        //選擇活動出現幾個分頁 創造選擇活動頁數
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i] = dataList.get(i).getActivityName();
            //每個活動建立一個Fragment 並傳入該活動資料
            fragments.add(SelectFragment.newInstance(dataList.get(i)));
        }

        // The dots are drawn with the first one highlighted, because onPageSelected is not fired
        // for the initial page.
        setPoint(0);

        //MyFragmentPagerAdapter用titles與fragments產生頁面
        vpFragment.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments));
        // Page changes reach onPageSelected, which keeps the dots and selectData in step with the
        // pager.
        vpFragment.addOnPageChangeListener(this);

        stl.setViewPager(vpFragment, tabTitles);
    }

    //設定頁面指示點點呈現方式
    private void setPoint(int position) {
        // Every dot is rebuilt on each call. Example: 3 events at position 1 gives unselected,
        // selected, unselected.
        layPoint.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object with raw 10-pixel side margins is shared by all dots.
        params.setMargins(10, 0, 10, 0);
        for (int i = 0; i < tabTitles.length; i++) {
            ImageView point = new ImageView(this);
            if (i == position) {
                point.setImageResource(R.drawable.bg_select_point);
            } else {
                point.setImageResource(R.drawable.bg_select_point2);
            }
            point.setLayoutParams(params);
            layPoint.addView(point);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //當viewpager頁面被選擇後 更新圓點並記錄選取的活動
    @Override
    public void onPageSelected(int position) {
        setPoint(position);
        // The position indexes dataList directly, because fragments were created in list order.
        selectData = dataList.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Make sure the app exits when you press the BACK key twice
    @Override
    public void onBackPressed() {
        // A first press, or one more than 2000 ms after the last, records the time and shows a
        // toast; a second press within 2000 ms finishes the activity and ends the process.
        // Example: a press at 5000 ms toasts, and a press at 6200 ms (difference 1200) exits.
        if (System.currentTimeMillis() - exitTime > 2000) {
            exitTime = System.currentTimeMillis();
            Toast.makeText(mActivity, getResources().getString(R.string.std_quit), Toast.LENGTH_SHORT).show();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_activty;
    }

    private void googlePlayAppUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
            @Override
            public void onComplete(Task<AppUpdateInfo> task) {
                if (task.isSuccessful()) {
                    AppUpdateInfo appUpdateInfo = task.getResult();
                    // The dialog is shown only when an update is available and the fragment
                    // manager has not saved its state, since showing a dialog after the state is
                    // saved throws. A failed task is ignored.
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && !getSupportFragmentManager().isStateSaved()) {
                        VersionUpdateDialogFragment.newInstance().show(getSupportFragmentManager(), "VersionUpdateFragment");
                    }
                }
            }
        });
    }
}
