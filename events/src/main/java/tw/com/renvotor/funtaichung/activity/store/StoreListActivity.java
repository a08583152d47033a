/*
 * Shows the stores of one event as swipeable category tabs, with one ProductPageFragment per
 * category. getBundle takes the event id and a starting tab index. initView falls back to the
 * stored activity data for the id and then starts two independent requests, one for store
 * categories and one for the town list. The category response fills the tab titles and fragments
 * in matching order, and initTabLayout then connects the ViewPager to the tab strip. Both requests
 * share loadDialog, showing it on start and dismissing it on finish, and cached responses take the
 * same onSuccess path as network ones.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreCategoryL1;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.TownListBean;
import tw.com.renvotor.funtaichung.fragment.other.ProductPageFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.TabBarHelper;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class StoreListActivity extends BaseActivity {


  @BindView(R.id.tvToolbarTitle)
  TextView tvToolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.stl)
  SlidingTabLayout stl;
  @BindView(R.id.vpFragment)
  ViewPager vpFragment;
  @BindView(R.id.tab_bar)
  LinearLayout tabBar;
  @BindView(R.id.ivSerach)
  AppCompatImageView ivSerach;

  /**
   * Event id used for every category fragment; an id passed in the bundle takes priority over the
   * stored activity data.
   */
  private String activitID;
  private ArrayList<Fragment> fragments;
  private String[] tabTitles;
  /**
   * Tab selected once the tabs are built; it stays 0 when the bundle is null or has no "from" key,
   * because Bundle.getInt returns 0 for a missing key.
   */
  private int tabPosition;
  private ACTStoreCategoryL1 lstCategoryBean;
  private int categoryCount;
  private TownListBean townList;

  @Override
  protected void getBundle(Bundle bundle) {
    if (bundle != null) {
      activitID = bundle.getString("activityId");
      tabPosition = bundle.getInt("from");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_store_list;
  }

  @Override
  protected void initToolbar() {
    tvToolbarTitle.setText(getString(R.string.title_newList));
    TabBarHelper.buildTabBar(this);

  }

  @Override
  protected void initView() {
    if (activitID == null) {
      // When neither the bundle nor the stored data supplies an id, the method shows an error and
      // returns, so neither request is sent and no tabs are ever built.
      if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
        UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
        return;
      }
      activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
    }
    getACTStoreCategoryL1();
    getTownList();
  }

  @Override
  protected void setViewListener() {

  }

  /**
   * Requires tabTitles and fragments to be filled with the same length and order, which is why it
   * is called only from the category success callback.
   */
  private void initTabLayout() {
    vpFragment.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
      tabTitles, fragments));
    stl.setViewPager(vpFragment);
    // For example, a bundle with from = 2 and four categories returned opens the third tab.
    stl.setCurrentTab(tabPosition);
  }

  @Override
  @OnClick({R.id.ivSerach})
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.ivSerach:

        break;

      default:
        break;
    }
  }

  /**
   * 取得商家分類
   */
  private void getACTStoreCategoryL1() {

    // The request runs asynchronously: onStart shows the dialog, onSuccess or onCacheSuccess
    // handles the result, and onFinish hides the dialog.
    ApiManager.getACTStoreCategoryL1(mActivity).execute(new JsonCallback<BaseBean<ACTStoreCategoryL1>>() {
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
        BaseBean<ACTStoreCategoryL1> bean = response.body();
        lstCategoryBean = bean.getDatas();
        if (bean.isSuccess()) {
          // A successful but empty response leaves fragments and tabTitles unset, so the pager
          // gets no adapter.
          if (!bean.isDataEmpty()) {
            fragments = new ArrayList<>();
            categoryCount = lstCategoryBean.getLstCategory().size();
            // Titles and fragments are built by the same index; three categories give a
            // three-element title array and three fragments, with title i naming fragment i.
            tabTitles = new String[categoryCount];
            for (int i = 0; i < lstCategoryBean.getLstCategory().size(); i++) {

              tabTitles[i] = lstCategoryBean.getLstCategory().get(i).getName();
              String categoryID = lstCategoryBean.getLstCategory().get(i).getCategoryID();
              // Each fragment gets the event id, its own category id and the whole category bean.
              fragments.add(ProductPageFragment.
                newInstance(activitID, categoryID, lstCategoryBean));
            }
            initTabLayout();
          }
        } else {
          UiUtils.message(mActivity, bean.getMessage()).show();
        }
      }

      @Override
      public void onCacheSuccess(Response<BaseBean<ACTStoreCategoryL1>> response) {
        super.onCacheSuccess(response);
        // Sends cached data through onSuccess; if a cached response and a network response both
        // arrive, the tabs are built twice, each time with a new adapter.
        onSuccess(response);
      }
    });
  }

  /**
   * 取得行政區列表
   */
  private void getTownList() {

    ApiManager.getTownList(mActivity).execute(new JsonCallback<BaseBean<TownListBean>>() {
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
        townList = bean.getDatas();
        if (bean.isSuccess()) {
          bean.isDataEmpty();
        } else {
          // A failed response shows the server's message to the user.
          UiUtils.message(mActivity, bean.getMessage()).show();
        }
      }

      @Override
      public void onCacheSuccess(Response<BaseBean<TownListBean>> response) {
        super.onCacheSuccess(response);
        // Cached town data is handled exactly like a network response.
        onSuccess(response);
      }
    });
  }

}
