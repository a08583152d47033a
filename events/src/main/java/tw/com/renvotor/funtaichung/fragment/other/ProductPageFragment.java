/*
 * Lists the stores of one category for an activity in two horizontal rows: the first three results
 * go on top and the next seven below. newInstance supplies the activity and category ids. Each
 * load sends the saved user's id when one exists and null otherwise, and both initView and onStart
 * trigger a load. Tapping a store opens its detail screen. Tapping its collect control toggles the
 * favourite through a second request, and on success that request reloads the list so the rows
 * show the new state. Requests tagged with the host activity are cancelled on destroy.
 */
package tw.com.renvotor.funtaichung.fragment.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.store.StoreDetailsActivity;
import tw.com.renvotor.funtaichung.adapter.StoreBtmRVAdapter;
import tw.com.renvotor.funtaichung.adapter.StoreRVAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreCategoryL1;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.bean.StoreCollect;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.SpaceItemDecoration;

public class ProductPageFragment extends BaseFragment implements StoreRVAdapter.OnItemClicker, StoreRVAdapter.OnItemCollectClicker, StoreBtmRVAdapter.OnItemClicker, View.OnClickListener {

    @BindView(R.id.rvListTop)
    RecyclerView rvListTop;

    @BindView(R.id.rvListBtm)
    RecyclerView rvListBtm;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private StoreRVAdapter productAdapter;
    private StoreBtmRVAdapter productbtmAdapter;
    private ACTStoreCategoryL1 data;
    private String categoryID;
    private String activityID;
    /**
     * Holds the store from the last collect tap. postStoreCollect reads this field, so it must be
     * set before that call.
     */
    private String storeID;

    public ProductPageFragment() {
        // Required empty public constructor
    }

    /**
     * The keys "activityId", "CategoryID" and "data" must match the ones onCreate reads.
     */
    public static ProductPageFragment newInstance(String activityID,String strCategoryID, ACTStoreCategoryL1 actStoreCategoryL1) {
        ProductPageFragment fragment = new ProductPageFragment();
        Bundle args = new Bundle();
        args.putString("activityId", activityID);
        args.putString("CategoryID", strCategoryID);
        args.putSerializable("data", actStoreCategoryL1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.title_newList));

        if (getArguments() != null) {

            data = (ACTStoreCategoryL1) getArguments().getSerializable("data");
            activityID = getArguments().getString("activityId");
            categoryID = getArguments().getString("CategoryID");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_page1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        // Both adapters are attached before the first request, so the success callback has
        // somewhere to put the results.
        setProductAdapter();

        // Without saved user info the list is requested with a null user id; otherwise the saved
        // user's id is sent.
        if (SharedPreferencesUtils.getInstance().getUserInfoData() ==null){
            getACTStoreList(activityID,  null, categoryID, "1");
        }else {
            getACTStoreList(activityID,  SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), categoryID, "1");
        }
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    private void setProductAdapter() {
        productAdapter = new StoreRVAdapter(mActivity, true);
        productbtmAdapter = new StoreBtmRVAdapter(mActivity);
        productAdapter.setOnProductItemItemClicker(this);
        productAdapter.setOnStoreCollectSearchItemClicker(this);
        productbtmAdapter.setOnProductbtmItemItemClicker(this);
        rvListTop.setAdapter(productAdapter);
        rvListBtm.setAdapter(productbtmAdapter);
        // Both rows scroll horizontally, and each gets 15 dp of spacing converted to pixels, with
        // a count of 0.
        rvListTop.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvListBtm.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvListBtm.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(mActivity, 15), 0, RecyclerView.HORIZONTAL));
        rvListTop.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(mActivity, 15), 0, RecyclerView.HORIZONTAL));

    }

    /**
     * Every call in this class asks for page "1".
     */
    public void getACTStoreList(String strActivityID, String strUserID, String strCategoryID, String strPageIndex) {

        ApiManager.getACTStoreList(mActivity,strActivityID, strUserID, strCategoryID, strPageIndex, null).execute(new JsonCallback<BaseBean<ACTStoreListBean>>() {

            @Override
            public void onStart(Request<BaseBean<ACTStoreListBean>, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(Response<BaseBean<ACTStoreListBean>> response) {
                BaseBean<ACTStoreListBean> baseBean = response.body();

                // Any exception while filling the rows is printed and swallowed, and the rows keep
                // whatever they showed before.
                try {

                    if (baseBean.isSuccess()) {

                        // A successful but empty response touches neither the rows nor tvNoData.
                        if (!baseBean.isDataEmpty()) {

                            ACTStoreListBean listBean = baseBean.getDatas();

                            List<ACTStoreListBean.LstACTStoreBean> topList = new ArrayList<>();

                            List<ACTStoreListBean.LstACTStoreBean> bottomList = new ArrayList<>();

                            // Example with 12 stores: indices 0–2 go to the top row, 3–9 go to the
                            // bottom row, and the loop stops at 10. The top row holds at most 3
                            // stores and the bottom row at most 7.
                            if (listBean.getLstACTStore() != null && listBean.getLstACTStore().size() > 0) {
                                // A null or empty store list takes the else branch and shows
                                // tvNoData. With two stores, both go to the top row and the bottom
                                // adapter receives an empty list.
                                for (int i = 0; i < listBean.getLstACTStore().size(); i++) {

                                    if (i<3){
                                        topList.add(listBean.getLstACTStore().get(i));
                                    }

                                    if (i>=3&& i<10){
                                        bottomList.add(listBean.getLstACTStore().get(i));
                                    }

                                    if (i==10){
                                        break;
                                    }
                                }


                            // New lists are built on every load and handed to both adapters.
                            tvNoData.setVisibility(View.GONE);
                            productAdapter.setDataList(topList);
                            productbtmAdapter.setDataList(bottomList);



                            } else {

                                tvNoData.setVisibility(View.VISIBLE);
                            }

                        }

                    }else {
                        // A response whose success flag is false shows the empty-state text, but
                        // the rows keep their current items.
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onError(Response<BaseBean<ACTStoreListBean>> response) {
                super.onError(response);
                try {
                    // getString needs the fragment to be attached. The try keeps an error callback
                    // that arrives after detach from crashing.
                    UiUtils.message(mActivity, getString(R.string.std_no_network)).show();

                }catch (Exception e){

                }


            }

            @Override
            public void onCacheSuccess(Response<BaseBean<ACTStoreListBean>> response) {
                super.onCacheSuccess(response);
                // A cached response goes through the same path as a network one, so the rows can
                // fill from the cache.
                onSuccess(response);
            }

        });
    }


    /**
     * Needs saved user info, because the user id is read without a null check; the tap handler
     * checks login first. The boolean is the collect action: true adds the store and false removes
     * it.
     */
    private void postStoreCollect(boolean isGetStoreCollect) {
        StoreCollect storeCollect = new StoreCollect();
        storeCollect.setAuth_token(getString(R.string.auth_token));
        storeCollect.setLang(AppUtils.getLanguage());
        storeCollect.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        storeCollect.setStoreID(storeID);
        storeCollect.setActivityID(activityID);
        storeCollect.setCollectAction(isGetStoreCollect);
        ApiManager.postStoreCollect(mActivity,storeCollect).execute(new JsonCallback<BaseBean<StoreCollect>>() {

            @Override
            public void onStart(Request<BaseBean<StoreCollect>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<StoreCollect>> response) {
                BaseBean<StoreCollect> baseBean = response.body();
                if (baseBean.isSuccess()) {

                    // Only a non-empty success shows the server message and reloads page 1 with
                    // the user's id, which refreshes each store's collect flag.
                    if (!baseBean.isDataEmpty()) {


                        //刷新店家收藏狀態
                        showToast(baseBean.getMessage());

                        getACTStoreList(activityID, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(),categoryID, "1");
                    }
                }

            }

            @Override
            public void onError(Response<BaseBean<StoreCollect>> response) {
                super.onError(response);
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();

            }

        });
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        //终止请求
        OkGo.getInstance().cancelTag(mActivity);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onProductItemClicker(ACTStoreListBean.LstACTStoreBean lstACTStoreBean) {
        // The detail screen receives the store id under "markerId", together with the activity id.
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityID);
        bundle.putString("markerId", lstACTStoreBean.getStoreID());
        openActivity(StoreDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onProductItemCollectClicker(ACTStoreListBean.LstACTStoreBean lstACTStoreBean) {
        // Stored before the login check, so postStoreCollect sends this store's id.
        storeID = lstACTStoreBean.getStoreID();
        //判斷是否為登入狀態，已登入才呼叫API
        UserInfo userInfo = AppUtils.getLoggedInUser(mActivity);
        // A tap while logged out does nothing and shows no prompt.
        if (userInfo == null) {
            return;
        } else {
            // An isCollect of 1 means the store is already collected, so the tap removes it. Any
            // other value, such as 0, adds it.
            if (lstACTStoreBean.getIsCollect() == 1) {
                //取消收藏
                postStoreCollect(false);
            } else {
                //收藏
                postStoreCollect(true);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the initView load each time the fragment starts, looking up the saved user again
        // each time.
        if (SharedPreferencesUtils.getInstance().getUserInfoData() ==null){
            getACTStoreList(activityID,  null, categoryID, "1");
        }else {
            getACTStoreList(activityID,  SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), categoryID, "1");
        }

    }
}
