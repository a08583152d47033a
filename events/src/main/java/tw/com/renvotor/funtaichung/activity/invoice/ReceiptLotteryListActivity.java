/*
 * Shows the signed-in user's winning receipts for the stored activity in a vertical list. initView
 * first builds the RecyclerView and adapter, then starts the request, because the request callback
 * feeds results into that adapter. The activity and the user are read from SharedPreferencesUtils.
 * If either is missing, or the reply has no rows, the no-result text replaces the list. A loading
 * dialog covers the request from its start to its finish.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.ReceiptLotteryListRVAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLotteryListBean;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/**
 * 我的中獎發票
 */
public class ReceiptLotteryListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in iniRv; onSuccess calls setDataList on it, so iniRv must have run before any reply
     * arrives.
     */
    private ReceiptLotteryListRVAdapter adapter;

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_lottery_list;
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(getResources().getString(R.string.title_invoice_lottery));
    }

    @Override
    protected void initView() {
        // Order matters: the adapter must exist before getACTReceiptLotteryList can deliver rows
        // to it.
        iniRv();
        getACTReceiptLotteryList();
    }

    @Override
    protected void setViewListener() {

    }

    // init RecyclerView
    private void iniRv() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ReceiptLotteryListRVAdapter(mActivity);
        recyclerView.setAdapter(adapter);
    }

    /*
     * 我的發票 主頁:我的中獎發票列表
     */
    private void getACTReceiptLotteryList() {
        AllActivityListBean activityData = SharedPreferencesUtils.getInstance().getActivityData();
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        // With no stored activity or user there is nothing to query, so no request is sent and
        // only the empty message is shown.
        if (activityData == null || userInfo == null) {
            tvNoResult.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            ApiManager.getACTReceiptLotteryList(mActivity, activityData.getActivityID(), userInfo.getUserID())
                    .execute(new JsonCallback<BaseBean<ACTReceiptLotteryListBean>>() {
                        @Override
                        public void onStart(Request<BaseBean<ACTReceiptLotteryListBean>, ? extends Request> request) {
                            super.onStart(request);
                            // Paired with the dismiss in onFinish, which OkGo calls once the
                            // request has ended, whether it succeeded or not.
                            loadDialog.show();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            loadDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<BaseBean<ACTReceiptLotteryListBean>> response) {
                            BaseBean<ACTReceiptLotteryListBean> result = response.body();
                            // Both the success flag and a non-empty data payload are needed; a
                            // successful reply with empty data falls to the empty-view branch
                            // below.
                            if (result.isSuccess() && !result.isDataEmpty()) {
                                List<ACTReceiptLotteryListBean.LstACTReceiptLotteryBean> datas
                                        = result.getDatas().getLstACTReceiptLottery();
                                // The payload can still hold a null or empty inner list, which
                                // also counts as no result.
                                if (datas == null || datas.isEmpty()) {
                                    tvNoResult.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                } else {
                                    // Only this branch fills the list; every other outcome shows
                                    // tvNoResult and hides the RecyclerView.
                                    adapter.setDataList(datas);
                                }

                            } else {
                                tvNoResult.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }
}
