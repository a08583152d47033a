/*
 * Shows the products of one feature in a two-column grid for an activity. The factory packs the
 * activity id, the feature id and a category object into the fragment's arguments, and onCreate
 * reads them back. initView wires the adapter before it requests the product list, so the success
 * callback has a grid to fill. A tapped product is passed whole to the featured-product detail
 * screen. OkGo requests tagged with the host activity are cancelled when the fragment is
 * destroyed.
 */
package tw.com.renvotor.funtaichung.fragment.other;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.store.FeaturedProductsDetailActivity;
import tw.com.renvotor.funtaichung.adapter.ProductFeatureRVAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.ACTProductFeatureCategory;
import tw.com.renvotor.funtaichung.data.bean.ACTProductFeatureList;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.SpaceItemDecoration;

public class ProductFeatureFragment extends BaseFragment implements ProductFeatureRVAdapter.OnItemClicker {

    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.tvNoData)
    TextView tvNoData;
    private ProductFeatureRVAdapter productFeatureRVAdapter;
    private ACTProductFeatureCategory actProductFeatureCategory;
    /**
     * Set from the data of each response before the success flag is checked, so a failed response
     * also overwrites it.
     */
    private ACTProductFeatureList actProductFeatureList;
    private String activityID;
    private String FeatureID;

    public ProductFeatureFragment() {
        // Required empty public constructor
    }

    /**
     * The feature id is stored under the key "CategoryID" and onCreate reads it back with the same
     * key, so the two places must change together. The category object goes in as a Serializable
     * under "data".
     */
    public static ProductFeatureFragment newInstance(String activityID, String FeatureID, ACTProductFeatureCategory actProductFeatureCategory) {
        ProductFeatureFragment fragment = new ProductFeatureFragment();
        Bundle args = new Bundle();
        args.putString("activityId", activityID);
        args.putString("CategoryID", FeatureID);
        args.putSerializable("data", actProductFeatureCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.title_newList));

        // Arguments are absent when the fragment was built without newInstance. The ids then stay
        // null and are passed as null to the list request.
        if (getArguments() != null) {
            actProductFeatureCategory = (ACTProductFeatureCategory) getArguments().getSerializable("data");
            activityID = getArguments().getString("activityId");
            FeatureID = getArguments().getString("CategoryID");
            Log.e("FeatureID", FeatureID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_feature;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // The adapter must exist before the request is sent, because the success callback writes
        // straight into it.
        setProductAdapter();

        getACTProductFeatureList();

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    private void setProductAdapter() {
        productFeatureRVAdapter = new ProductFeatureRVAdapter(mActivity);
        productFeatureRVAdapter.setOnProductItemItemClicker(this);
        rvList.setAdapter(productFeatureRVAdapter);
        // Two columns. The decoration gets 20 dp converted to pixels and the same column count of
        // 2, so the spacing lines up with the grid.
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvList.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(mActivity, 20), 2, RecyclerView.VERTICAL));

    }


    private void getACTProductFeatureList() {
        // The load dialog is shown in onStart and dismissed in onFinish, which OkGo calls after
        // either success or error.
        ApiManager.getACTProductFeatureList(mActivity,activityID,FeatureID).execute(new JsonCallback<BaseBean<ACTProductFeatureList>>() {
            @Override
            public void onStart(Request<BaseBean<ACTProductFeatureList>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ACTProductFeatureList>> response) {
                BaseBean<ACTProductFeatureList> baseBean = response.body();
                actProductFeatureList = baseBean.getDatas();
                // Only a successful, non-empty response replaces the grid. An empty one shows the
                // server's message, and a failed one changes nothing on screen.
                if (baseBean.isSuccess()) {
                    if (!baseBean.isDataEmpty()) {
                        productFeatureRVAdapter.setDataList(baseBean.getDatas().getLstFeatureProduct());
                    } else {
                        UiUtils.message(mActivity, baseBean.getMessage()).show();
                    }
                }

            }

        });
    }

    @Override
    public void onDestroy() {
        // Cancels OkGo requests tagged with the host activity, so a late response does not reach
        // this destroyed fragment.
        super.onDestroy();
        //终止请求
        OkGo.getInstance().cancelTag(mActivity);
    }

    @Override
    public void onProductItemClicker(ACTProductFeatureList.LstFeatureProductBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        openActivity(FeaturedProductsDetailActivity.class, bundle);
    }
}
