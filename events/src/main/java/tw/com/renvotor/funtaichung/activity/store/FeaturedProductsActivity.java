/*
 * Shows an event's featured products as swipeable tabs, one page per feature category. getBundle
 * may supply the event ID and the starting tab. initView falls back to the saved activity's ID, or
 * shows an error and stops when neither exists. ACTProductFeatureCategory fetches the categories
 * and builds a title and a ProductFeatureFragment for each one. Only after that, initTabLayout
 * connects the pager and the tab strip.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTProductFeatureCategory;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.fragment.other.ProductFeatureFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

// 特色商品
public class FeaturedProductsActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vpFragment)
    ViewPager vpFragment;

    /**
     * Event ID sent to the API and to each fragment; it stays null until set from the bundle or
     * from saved activity data.
     */
    private String activitID;

    /**
     * Starting tab index read from the "from" key; Bundle.getInt returns 0 when the key is absent,
     * so the first tab is the default.
     */
    private int tabPosition;
    /**
     * tabTitles and fragments are filled in the same loop, so index i in both refers to the same
     * feature.
     */
    private String[] tabTitles;
    private int featureCount;
    private ArrayList<Fragment> fragments;
    /**
     * Whole category response, handed unchanged to every fragment; it is assigned before the
     * success check, so it also holds the data of a failed reply.
     */
    private ACTProductFeatureCategory actProductFeatureCategory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_featured_products;
    }

    @Override
    protected void getBundle(Bundle bundle) {
       if (bundle != null){
           activitID = bundle.getString("activityId");
           tabPosition = bundle.getInt("from");
       }
    }

    @Override
    protected void initToolbar() {
        tvToolbarTitle.setText(getString(R.string.title_featured_products));
        AppUtils.setToolbar(mActivity,toolbar,0);
    }

    @Override
    protected void initView() {
        // A bundle ID takes priority; the saved activity is used only when none was passed.
        if (activitID == null){
            if (SharedPreferencesUtils.getInstance().getActivityData()!= null){
                activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
            }else{
              // Returning here means no request is made, so no tabs are ever created.
              UiUtils.message(mActivity,getResources().getString(R.string.message_activity_error)).show();
              return;
            }
        }
        ACTProductFeatureCategory();
    }

    @Override
    protected void setViewListener() {
    }

    /**
     * Needs tabTitles and fragments to be filled, so it is called only from the success callback.
     */
    private void initTabLayout(){
        vpFragment.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),tabTitles,fragments));
        stl.setViewPager(vpFragment);
        // Runs after setViewPager so the strip already has its tabs; for example, tabPosition 2
        // with three features selects the third tab.
        stl.setCurrentTab(tabPosition);
    }

    /**
     * 取得特色商品項目
     */
    private void ACTProductFeatureCategory(){
        ApiManager.getACTProductFeatureCategory(mActivity,activitID).
                execute(new JsonCallback<BaseBean<ACTProductFeatureCategory>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTProductFeatureCategory>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTProductFeatureCategory>> response) {
                        BaseBean<ACTProductFeatureCategory> bean = response.body();
                        actProductFeatureCategory = bean.getDatas();
                        if (bean.isSuccess()){
                            if (!bean.isDataEmpty()){
                                fragments = new ArrayList<>();
                                // The array is sized from the list, so three features give titles
                                // at indexes 0 to 2 and three fragments.
                                featureCount = actProductFeatureCategory.getLstFeature().size();
                                tabTitles = new String[featureCount];
                                for (int i = 0 ; i<actProductFeatureCategory.getLstFeature().size();i++){
                                    tabTitles[i] = actProductFeatureCategory.getLstFeature().get(i).getFeatureName();
                                    String featureID = actProductFeatureCategory.getLstFeature().get(i).getFeatureID();
                                    // Every fragment gets the same event ID and category object,
                                    // and differs only in its own featureID.
                                    fragments.add(ProductFeatureFragment.newInstance(activitID,featureID,actProductFeatureCategory));
                                }
                                initTabLayout();
                            }
                        }else{
                            // On failure, the server's message is shown and no tabs are built.
                            UiUtils.message(mActivity,bean.getMessage()).show();
                        }
                    }
                });
    }

}
