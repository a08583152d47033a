/*
 * Shows the signed-in user's winning receipts for the stored activity, and opens a detail screen
 * when a row is tapped. iniRv builds the adapter and registers this activity as its item-click
 * listener, and only then is the list request started. The activity and the user come from
 * SharedPreferencesUtils. A missing value, a failed reply or an empty list shows llDataEmpty and
 * hides the card that holds the list. onItemClick passes the tapped row's lottery number and award
 * id on to ReceiptLotteryDetailActivity.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.invoice.ReceiptLotteryRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLotteryListBean;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

/**
 * 我的中獎發票表單
 */
public class ReceiptLotteryListActivity2 extends BaseActivity implements OnItemClickListener<ACTReceiptLotteryListBean.LstACTReceiptLotteryBean> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.llDataEmpty)
    LinearLayoutCompat llDataEmpty;
    /**
     * Holds the list; it is hidden together with showing llDataEmpty whenever there is nothing to
     * display.
     */
    @BindView(R.id.CardView)
    CardView CardView;


    /**
     * Built in iniRv and filled by the request callback, so it must exist before the request
     * starts.
     */
    private ReceiptLotteryRvAdapter adapter;

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_lottery_list2;
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.string_invoice_receipt_lottery_title);
    }

    @Override
    protected void initView() {
        // iniRv runs first so the adapter and click listener are in place before rows can arrive.
        iniRv();
        getACTReceiptLotteryList();

    }

    @Override
    protected void setViewListener() {

    }

    // init RecyclerView
    private void iniRv() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ReceiptLotteryRvAdapter(this);
        // Routes row taps back to onItemClick below, which receives the tapped row's bean.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    /*
     * 我的發票 主頁:我的中獎發票列表
     */
    private void getACTReceiptLotteryList() {
        AllActivityListBean activityData = SharedPreferencesUtils.getInstance().getActivityData();
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        // Without a stored activity or user no request is sent; the empty layout replaces the card
        // straight away.
        if (activityData == null || userInfo == null) {
            llDataEmpty.setVisibility(View.VISIBLE);
            CardView.setVisibility(View.GONE);
        } else {
            ApiManager.getACTReceiptLotteryList(mActivity, activityData.getActivityID(), userInfo.getUserID())
                    .execute(new JsonCallback<BaseBean<ACTReceiptLotteryListBean>>() {
                        @Override
                        public void onStart(Request<BaseBean<ACTReceiptLotteryListBean>, ? extends Request> request) {
                            super.onStart(request);
                            // Dismissed in onFinish, which OkGo calls after the request ends on
                            // either success or failure.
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
                            // A successful reply must also carry data; otherwise the empty layout
                            // is shown.
                            if (result.isSuccess() && !result.isDataEmpty()) {
                                List<ACTReceiptLotteryListBean.LstACTReceiptLotteryBean> datas
                                        = result.getDatas().getLstACTReceiptLottery();
                                // A payload with a null or empty inner list is treated the same as
                                // no data.
                                if (datas == null || datas.isEmpty()) {
                                    llDataEmpty.setVisibility(View.VISIBLE);
                                    CardView.setVisibility(View.GONE);
                                } else {
                                    // Only this branch fills the list; every other path ends with
                                    // llDataEmpty visible and the card gone.
                                    adapter.setDataList(datas);
                                }

                            } else {
                                llDataEmpty.setVisibility(View.VISIBLE);
                                CardView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    @Override
    public void onItemClick(View view, int position, ACTReceiptLotteryListBean.LstACTReceiptLotteryBean data) {
        // The detail screen gets two strings: the lottery number under the key "id" and the award
        // id under "AwardID".
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getLotteryNumber());
        bundle.putString("AwardID", data.getAwardID());
        openActivity(ReceiptLotteryDetailActivity.class, bundle);
    }
}
