/*
 * Shows the store screen for one activity: a toolbar, a tab strip with one product page per store
 * category, and a search button. initView resolves the activity ID, then starts two independent
 * requests. One fetches the level-one categories and builds the tabs. The other fetches the town
 * list. Both results are kept in fields and handed to the search dialog when the search icon is
 * tapped. Cached and network responses go through the same success handler, so either can fill the
 * screen.
 */
package tw.com.renvotor.funtaichung.fragment.store;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreCategoryL1;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.TownListBean;
import tw.com.renvotor.funtaichung.dialog_fragment.store.ConditionSearchDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.fragment.other.ProductPageFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class StoreFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tlShop)
    TabLayout tlShop;
    @BindView(R.id.vpShop)
    ViewPager vpShop;
    @BindView(R.id.ivSerach)
    AppCompatImageView ivSerach;


    private ArrayList<Fragment> fragments;
    private int tabCount;
    private String[] tabTitles;
    /**
     * Set by getBundle from the "activityId" argument; when that leaves it null, initView fills it
     * from the stored activity data.
     */
    private String activitID;
    String categoryID = "";
    private ProductPageFragment productPageFragment;
    /**
     * Null until the category request returns data; it feeds both the tab pages and the search
     * dialog.
     */
    private ACTStoreCategoryL1 lstCategoryBean;
    /**
     * Null until the town request returns data; it is only handed to the search dialog.
     */
    private TownListBean townList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView() {
        tvToolbarTitle.setText(R.string.title_newList);
        toolbar.setBackgroundResource(AppUtils.getGradinetDrawable());

        // An ID from getBundle takes precedence and the stored activity data is only a fallback.
        // With neither, the error message is shown and the method returns before any request is
        // made or analytics event is sent.
        if (activitID == null) {
            if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
                UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
                return;
            }
            activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
        }

        // The two requests run concurrently and share loadDialog: each shows it on start and
        // dismisses it on finish, so whichever finishes first hides it.
        getACTStoreCategoryL1();
        getTownList();

        // Sends the tab title once plainly and once as "<activity name>_<tab title>". Any
        // exception, such as the stored activity data being absent when the ID came from the
        // bundle, is swallowed so the view still finishes initializing.
        try {
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.footer_tab2));
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(), getResources().getString(R.string.footer_tab2)));
        } catch (Exception ignored) { }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * A null bundle leaves activitID unchanged, so initView falls back to the stored activity
     * data.
     */
    protected void getBundle(Bundle bundle) {
        if (bundle != null) {
            activitID = bundle.getString("activityId");

        }
    }

    @OnClick({R.id.ivSerach})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSerach:
                // 商品搜尋
                if (AppUtils.isNetworkConnect(mActivity)) {
                    // Passes whatever categories and towns have been stored so far; either is
                    // still null until its request has returned data.
                    ConditionSearchDialogFragment.newInstance(lstCategoryBean, townList)
                            .show(getChildFragmentManager(), "drawGiftBox");
                } else {
                    UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                }
                break;
        }
    }


    /**
     * 商店商品分類 L1
     */
    private void getACTStoreCategoryL1() {

        ApiManager.getACTStoreCategoryL1(mActivity)
                .execute(new JsonCallback<BaseBean<ACTStoreCategoryL1>>() {

                    @Override
                    public void onStart(Request<BaseBean<ACTStoreCategoryL1>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTStoreCategoryL1>> response) {
                        // Stops before any bound view such as vpShop or tlShop is touched when
                        // unbinder is null.
                        if (unbinder == null) return;

                        BaseBean<ACTStoreCategoryL1> bean = response.body();
                        // Replaced only by a successful response with data, so a failed response
                        // keeps the stored categories.
                        if (bean.isSuccess() && !bean.isDataEmpty()) {
                            lstCategoryBean = bean.getDatas();
                        }

                        // A failed response shows the server's message; a success with empty data
                        // changes nothing on screen.
                        if (bean.isSuccess()) {
                            // API判斷成功才觸發
                            if (!bean.isDataEmpty()) {

                                // Tabs are built only when there is at least one category. For
                                // example, three categories give tabTitles of length 3 and three
                                // ProductPageFragments, each with the same activity ID, its own
                                // category ID and the whole category bean.
                                if (lstCategoryBean.getLstCategory() != null && lstCategoryBean.getLstCategory().size() > 0) {
                                    // 以下程式碼為指定 TabLayout 和 ViewPage 資料
                                    fragments = new ArrayList<>();

                                    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
                                    // 設定頁籤長度及名稱
                                    tabCount = lstCategoryBean.getLstCategory().size();
                                    tabTitles = new String[tabCount];
                                    for (int i = 0; i < lstCategoryBean.getLstCategory().size(); i++) {
                                        tabTitles[i] = lstCategoryBean.getLstCategory().get(i).getName();
                                        // After the loop, categoryID holds the last category's ID.
                                        categoryID = lstCategoryBean.getLstCategory().get(i).getCategoryID();

                                        fragments.add(ProductPageFragment.newInstance(activitID, categoryID, lstCategoryBean));
                                    }
                                    AppUtils.setTabViewPager(getChildFragmentManager(), vpShop, fragments, tabTitles, tlShop, 0);
                                }
                            }

                        } else {
                            UiUtils.message(mActivity, bean.getMessage()).show();
                        }
                    }

                    // Cached responses are applied through onSuccess as well, so a cached category
                    // list can build the tabs and a later network response rebuilds them.
                    @Override
                    public void onCacheSuccess(Response<BaseBean<ACTStoreCategoryL1>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }

    /**
     * 鄉鎮別
     */
    private void getTownList() {

        ApiManager.getTownList(mActivity)
                .execute(new JsonCallback<BaseBean<TownListBean>>() {

                    @Override
                    public void onStart(Request<BaseBean<TownListBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<TownListBean>> response) {


                        BaseBean<TownListBean> bean = response.body();
                        // Stored only from a successful response with data, so a failed response
                        // keeps the stored towns; this callback touches no bound views, so it has
                        // no unbinder check.

                        if (bean.isSuccess()) {
                            if (!bean.isDataEmpty()) {
                                // A success with empty data leaves any earlier town list in place.
                                townList = bean.getDatas();
                            }
                        } else {
                            UiUtils.message(mActivity, bean.getMessage()).show();
                        }
                    }

                    // Like the category request, a cached town list is stored through the same
                    // path as a network one.
                    @Override
                    public void onCacheSuccess(Response<BaseBean<TownListBean>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }
                });
    }
}
