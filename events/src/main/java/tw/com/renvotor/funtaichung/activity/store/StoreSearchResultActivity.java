/*
 * Shows a paged list of stores for an event activity that match the category, city and keyword
 * passed in the extras, and lets the user open a store or switch its collected flag. getBundle
 * reads the search inputs, initView registers with EventBus and setProductAdapter sends the first
 * page request, and reaching the list bottom asks for further pages. Both search methods write
 * actStoreBeanList and totalPagenumber, which the scroll listener reads. The collect request and
 * StringValue events flip isCollect on entries of that same list and hand it back to the adapter.
 * onDestroy cancels requests tagged with the activity and unregisters from EventBus.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.StoreSearchResultRVAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.StoreCollect;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnRcvScrollListener;

public class StoreSearchResultActivity extends BaseActivity implements StoreSearchResultRVAdapter.OnItemClicker, StoreSearchResultRVAdapter.OnItemCollectClicker {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    /**
     * Set from the data of each plain search response before its success flag is checked, so it
     * can be null after a failed reply.
     */
    private ACTStoreListBean actStoreListBean;
    private ACTStoreListBean actStoreListBean2;
    String categoryID = "";
    String keyword = "";
    /**
     * Set by a collect click and sent by postStoreCollect, so the click must run before the
     * request is built.
     */
    String storeID = "";
    String cityID = "";
    /**
     * The value "new" routes every page request to the recall search; any other value is passed
     * through to the plain search. setProductAdapter calls equals on it, so it must not be null
     * when the first request is sent.
     */
    String collect = "";
    /**
     * Zero until the first successful response with data; the scroll listener compares page
     * against it.
     */
    int totalPagenumber;
    int collectPosition;
    private UserInfo userInfo;
    /**
     * Loaded from shared preferences only once, and only when extras are present; otherwise it
     * stays null and null is sent as the activity ID.
     */
    private String activitID;
    private boolean storeStimulus = false;
    /**
     * Shared by both search callbacks, the collect callback and the event handler: replaced by the
     * response list when there is one page in total, appended to otherwise.
     */
    List<ACTStoreListBean.LstACTStoreBean> actStoreBeanList = new ArrayList<>();
    private StoreSearchResultRVAdapter storeSearchResultRVAdapter;
    /**
     * Overwritten in getBundle by the "page" extra, which Bundle.getInt returns as 0 when the key
     * is missing.
     */
    private int page = 1;
    private boolean isHasData = true;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_store_search_result;
    }

    @Override
    protected void getBundle(Bundle extras) {
        // With null extras every search input keeps its field default.
        if (extras != null) {
            if (activitID == null) {
                // When no activity data is stored, an error message is shown and the method
                // returns before reading any extra, so the search runs with the defaults.
                if (null == SharedPreferencesUtils.getInstance().getActivityData()) {
                    UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
                    return;
                }
                activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
            }
            categoryID = extras.getString("CategoryID");
            keyword = extras.getString("frame");
            cityID = extras.getString("cityid");
            actStoreListBean2 = (ACTStoreListBean) extras.getSerializable("title");
            collect = extras.getString("content");
            page = extras.getInt("page");
            storeStimulus = extras.getBoolean("type");

        }

    }

    @Override
    protected void initToolbar() {

        AppUtils.setToolbar(mActivity, toolbar, 0);
        tvToolbarTitle.setText(getResources().getString(R.string.title_store_invoice));

    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy; onStringValueEvent receives nothing
        // without it.
        EventBus.getDefault().register(this);
        setProductAdapter();

    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Connects the adapter callbacks and the scroll listener, then requests the current page. The
     * user ID is sent only when stored user info exists; otherwise null is passed.
     */
    private void setProductAdapter() {
        storeSearchResultRVAdapter = new StoreSearchResultRVAdapter(mActivity);
        storeSearchResultRVAdapter.setOnStoreSearchItemClicker(this);
        storeSearchResultRVAdapter.setOnStoreCollectSearchItemClicker(this);
        rvList.setAdapter(storeSearchResultRVAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        rvList.addOnScrollListener(RcvScrollListener);
        if (null == SharedPreferencesUtils.getInstance().getUserInfoData()) { //尚未登入
            if (collect.equals("new")) {
                getACTStoreListSearchRecall(categoryID, keyword, cityID, null, page, storeStimulus);
            } else {
                getACTStoreListSearch(activitID, null, page, categoryID, cityID, keyword, collect, storeStimulus);
            }
        } else { //已登入
            if (collect.equals("new")) {
                getACTStoreListSearchRecall(categoryID, keyword, cityID, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), page, storeStimulus);
            } else {
                getACTStoreListSearch(activitID, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), page, categoryID, cityID, keyword, collect, storeStimulus);
            }


        }
    }

    private OnRcvScrollListener RcvScrollListener = new OnRcvScrollListener() {
        @Override
        public void onBottom() {
            if (isHasData) {
                // page is raised on every bottom reach, even when no request follows. With
                // totalPagenumber 3 and page 1, the first two reaches request pages 2 and 3; later
                // reaches raise page and send nothing, because only pages up to totalPagenumber are
                // requested.
                page++;
                // page has already been raised here, so a one-page result keeps a page above 1
                // after a bottom reach. Before any successful response totalPagenumber is 0, so
                // with page 2 the test below fails and nothing is sent.
                if (totalPagenumber == 1) {
                    return;
                }
                if (page <= totalPagenumber) {
                    if (null == SharedPreferencesUtils.getInstance().getUserInfoData()) {
                        //尚未登入
                        if (collect.equals("new")) {

                            getACTStoreListSearchRecall(categoryID, keyword, cityID, null, page, storeStimulus);
                        } else {
                            getACTStoreListSearch(activitID, null, page, categoryID, cityID, keyword, collect, storeStimulus);
                        }

                    } else {
                        //已登入
                        if (collect.equals("new")) {
                            getACTStoreListSearchRecall(categoryID, keyword, cityID, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), page, storeStimulus);
                        } else {
                            getACTStoreListSearch(activitID, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(),
                                    page, categoryID, cityID, keyword, collect, storeStimulus);
                        }

                    }
                }

            }
        }
    };


    /**
     * isCollect true asks the server to add the store, false to remove it. The user ID is read
     * from the stored user info, so that info must be present or the call fails before any
     * request.
     */
    private void postStoreCollect(boolean isCollect, String category) {

        StoreCollect collect = new StoreCollect();
        collect.setAuth_token(getString(R.string.auth_token));
        collect.setLang(AppUtils.getLanguage());
        collect.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        collect.setStoreID(storeID);
        collect.setActivityID(activitID);
        collect.setCollectAction(isCollect);

        ApiManager.postStoreCollect(mActivity, collect)
                .execute(new JsonCallback<BaseBean<StoreCollect>>() {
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
                        BaseBean<StoreCollect> bean = response.body();
                        if (bean.isSuccess()) {
                            if (!bean.isDataEmpty()) {
                                // Only the first store whose ID matches the response's store ID
                                // has its 0/1 flag flipped locally; the list is not reloaded from
                                // the server.
                                for (ACTStoreListBean.LstACTStoreBean store : actStoreBeanList) {
                                    if (store.getStoreID().equals(bean.getDatas().getStoreID())) {
                                        store.setIsCollect(store.getIsCollect() == 1 ? 0 : 1);
                                        break;
                                    }
                                }
                                showToast(bean.getMessage());

                                // Handing the list back makes the adapter redraw the flipped flag.
                                storeSearchResultRVAdapter.setDataList(actStoreBeanList);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean<StoreCollect>> response) {
                        super.onError(response);
                        // On failure no flag changes, so the list still shows the old collected
                        // state.
                        UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                    }
                });
    }

    @Override
    public void onProductItemClicker(ACTStoreListBean.LstACTStoreBean actStoreList, int position) {
        // The details screen gets the activity ID, the store ID and the row position.
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activitID);
        bundle.putString("markerId", actStoreList.getStoreID());
        bundle.putInt("id", position);
        openActivity(StoreDetailsActivity.class, bundle);
    }

    @Override
    public void onProductItemCollectClicker(ACTStoreListBean.LstACTStoreBean actStoreList, int collectPosition) {
        storeID = actStoreList.getStoreID();
        this.collectPosition = collectPosition;
        // The store ID and position are recorded first; with no logged-in user the method then
        // returns without a request.
        if (AppUtils.getLoggedInUser(this) == null) {
            return;
        }
        // A flag of 1 sends a remove, 0 sends an add; any other value sends nothing.
        if (actStoreList.getIsCollect() == 1) {
            postStoreCollect(false, actStoreList.getCategory());
        } else if (actStoreList.getIsCollect() == 0) {
            postStoreCollect(true, actStoreList.getCategory());
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * The activity ID comes from the activitID field, not from a parameter.
     */
    private void getACTStoreListSearchRecall(String categoryId, String keyword, String cityID, String userid, int page, boolean storeStimulus) {

        ApiManager.getACTStoreListSearchRecall(mActivity, activitID, userid, categoryId, page, keyword, cityID, storeStimulus)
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
                    public void onError(Response<BaseBean<ACTStoreListBean>> response) {
                        super.onError(response);
                        // page is rolled back only if no later bottom reach has moved it on. For
                        // example, if page 3 fails while the field is still 3, it returns to 2 and
                        // the next bottom reach asks for 3 again; if the field is already 4, it is
                        // left alone.
                        if (StoreSearchResultActivity.this.page == page) {
                            StoreSearchResultActivity.this.page--;
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTStoreListBean>> response) {
                        BaseBean<ACTStoreListBean> bean = response.body();

                        if (bean.isSuccess()) {
                            //成功回傳
                            if (bean.getDatas() != null && bean.getDatas().getLstACTStore().size() > 0) {

                                // A total of 1 replaces the list with the response's list; any
                                // other total appends, so the first page of a multi-page result
                                // adds to whatever the list already holds.
                                totalPagenumber = bean.getTotalPageNum();
                                if (bean.getTotalPageNum() == 1) {
                                    actStoreBeanList = bean.getDatas().getLstACTStore();
                                } else {
                                    actStoreBeanList.addAll(bean.getDatas().getLstACTStore());
                                }
                                storeSearchResultRVAdapter.setDataList(actStoreBeanList);
                            } else {
                                // An empty or missing store list leaves actStoreBeanList and
                                // totalPagenumber as they were.
                                UiUtils.message(mActivity, "沒有資料").show();
                            }

                        } else {
                            UiUtils.message(mActivity, bean.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * The caller passes cityID in frame and keyword in Address; they are forwarded to ApiManager
     * in this order.
     */
    private void getACTStoreListSearch(String activiti, String userID, int page, String catagotyId, String frame, String Address, String collect, boolean storeStimulus) {
        ApiManager.getACTStoreListSearch(mActivity, activiti, userID, page, catagotyId, frame, Address, collect, storeStimulus)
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
                    public void onError(Response<BaseBean<ACTStoreListBean>> response) {
                        super.onError(response);
                        // Same rollback as the recall search: page is reduced only if it still
                        // equals the page this request asked for.
                        if (StoreSearchResultActivity.this.page == page) {
                            StoreSearchResultActivity.this.page--;
                        }
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTStoreListBean>> response) {
                        BaseBean<ACTStoreListBean> bean = response.body();
                        actStoreListBean = bean.getDatas();
                        if (bean.isSuccess()) {
                            //成功回傳
                            if (bean.getDatas() != null && bean.getDatas().getLstACTStore().size() > 0) {

                                // Replace-or-append follows the same rule as the recall search,
                                // using the same shared list.
                                totalPagenumber = bean.getTotalPageNum();
                                if (bean.getTotalPageNum() == 1) {
                                    actStoreBeanList = bean.getDatas().getLstACTStore();
                                } else {
                                    actStoreBeanList.addAll(bean.getDatas().getLstACTStore());
                                }
                                storeSearchResultRVAdapter.setDataList(actStoreBeanList);
                            } else {
                                UiUtils.message(mActivity, "沒有資料").show();
                            }

                        } else {
                            UiUtils.message(mActivity, bean.getMessage()).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with mActivity before unregistering from EventBus.
        OkGo.getInstance().cancelTag(mActivity);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue stringValue) {
        // Only events with ID 94 are handled. getChoicedown is used as an index into
        // actStoreBeanList, so it must be within its size. A value matching neither string leaves
        // every flag as it was but still refreshes the adapter.
        if (stringValue.getId() == 94) {
            if (stringValue.getValue().equals("取消蒐藏成功")) {
                actStoreBeanList.get(stringValue.getChoicedown()).setIsCollect(0);
            } else if (stringValue.getValue().equals("成功")) {
                actStoreBeanList.get(stringValue.getChoicedown()).setIsCollect(1);
            }
            storeSearchResultRVAdapter.setDataList(actStoreBeanList);
        }
    }

}
