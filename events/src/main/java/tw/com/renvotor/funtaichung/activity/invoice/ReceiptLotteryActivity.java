/*
 * Shows the receipt-lottery categories of one activity as tabs, with one list fragment per
 * category. The activity ID comes from the launch bundle, or from the stored activity data when
 * the bundle gives none. initView resolves that ID and then fetches the top-level categories. On
 * success the response fills tabTitles and a fragment list in the same order and passes both to
 * AppUtils.setTabViewPager with the ViewPager and TabLayout. The loading dialog is shown when the
 * request starts and dismissed when it finishes.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreCategoryL1;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.fragment.other.ReceiptLotteryListFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class ReceiptLotteryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tlCategory)
    TabLayout tlCategory;
    @BindView(R.id.vpLottery)
    ViewPager vpLottery;

    /**
     * Tab labels, index-aligned with the fragments built in onSuccess and sized to categoryCount.
     */
    private String[] tabTitles;
    private ArrayList<Fragment> fragments;
    private int categoryCount;

    /**
     * The whole category response; every tab fragment receives this same object.
     */
    private ACTStoreCategoryL1 lstCategoryBean;
    /**
     * Overwritten on each loop pass, so after setup it holds the last category's ID.
     */
    String categoryID = "";
    private String activitID;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lottery;
    }

    @Override
    protected void getBundle(@Nullable Bundle bundle) {
        // Without a bundle, activitID stays null and initView falls back to the stored activity
        // data.
        if(bundle != null){
            activitID = bundle.getString("activityId");
        }
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(ReceiptLotteryActivity.this,toolbar, 0);
        tvToolbarTitle.setText(R.string.string_invoice_receipt_lottery_title);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {
        // If no activity is stored, setup ends with an error message and no request is sent, so no
        // tabs are built.
        if (activitID == null) {
            if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
                UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
                return;
            }
            activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
        }
        getLotteryCategoryL1();
    }
    private void getLotteryCategoryL1() {
        ApiManager.getLotteryCategoryL1(mActivity, activitID).execute(new JsonCallback<BaseBean<ACTStoreCategoryL1>>() {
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
                // Skips all handling when the base class's unbinder is null, so no bound view is
                // touched.
                if (unbinder == null) return;
                BaseBean<ACTStoreCategoryL1> body = response.body();
                lstCategoryBean = body.getDatas();
                if (body.isSuccess()) {
                    if (!body.isDataEmpty()) {
                        // Tabs are built only from a non-empty category list; a null or empty list
                        // leaves the pager unchanged and shows no message.
                        if(lstCategoryBean.getLstCategory() != null && lstCategoryBean.getLstCategory().size() > 0){
                            fragments = new ArrayList<>();
                            ArrayList<Fragment> fragmentTabs = new ArrayList<>();
                            categoryCount = lstCategoryBean.getLstCategory().size();
                            tabTitles = new String[categoryCount];
                            // Example: categories A and B give tabTitles {A, B} and two fragments,
                            // each given its own category ID plus the full response.
                            for(int i=0;i<lstCategoryBean.getLstCategory().size();i++){
                                tabTitles[i] = lstCategoryBean.getLstCategory().get(i).getName();
                                categoryID = lstCategoryBean.getLstCategory().get(i).getCategoryID();
                                fragmentTabs.add(ReceiptLotteryListFragment.newInstance(activitID,categoryID,lstCategoryBean));
                            }
                            AppUtils.setTabViewPager(getSupportFragmentManager(), vpLottery, fragmentTabs, tabTitles, tlCategory, 0);

                        }
                    }
                } else {
                    // A failed response shows the server's message instead of tabs.
                    UiUtils.message(mActivity, body.getMessage()).show();
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<ACTStoreCategoryL1>> response) {
                super.onCacheSuccess(response);
                // Cached responses go through the same handling as network ones.
                onSuccess(response);
            }
        });
    }

}
