/*
 * Shows the member's point total, the points' expiry date and a two-column grid of awards for the
 * cached activity. Tapping the total opens the point-record screen; tapping an award opens its
 * detail screen. initView reads the cached activity and user and builds the grid. onStart then
 * requests the award list each time it runs, so returning from another screen reloads the data.
 * Missing cached data, a server failure, empty data or an empty award list all show tvNoResult in
 * place of the grid.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.member.PointExchangeDetailActivity;
import tw.com.renvotor.funtaichung.activity.member.PointRecordActivity;
import tw.com.renvotor.funtaichung.adapter.member.PointExchangeRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_AwardList;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;
import tw.com.renvotor.funtaichung.utils.recyclerview.SpaceItemDecoration;

public class PointExchangeFragment extends BaseFragment implements OnItemClickListener<ACT_AwardList.ItemAward> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.tvTotalPoints)
    AppCompatTextView tvTotalPoints;
    @BindView(R.id.tvPointExpiryDate)
    AppCompatTextView tvPointExpiryDate;

    /**
     * Read once in initView and not refreshed on later onStart calls, so a changed cache is not
     * picked up until the view is rebuilt.
     */
    private AllActivityListBean allActivity;
    private UserInfo userInfo;
    private PointExchangeRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_exchange;
    }

    @Override
    protected void initView() {
        allActivity = SharedPreferencesUtils.getInstance().getActivityData();
        userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        initRv();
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

    /**
     * Fetching here rather than in initData refreshes the totals and awards every time the
     * fragment becomes started again.
     */
    @Override
    public void onStart() {
        super.onStart();
        getACT_AwardList();
    }

    @OnClick(R.id.clTotalPoints)
    public void onClick(View view) {
        openActivity(PointRecordActivity.class, null);
    }

    private void initRv() {
        adapter = new PointExchangeRvAdapter();
        // The span count of 2 is repeated in the SpaceItemDecoration below; change both together
        // so the spacing matches the columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.setAdapter(adapter);
        // 20dp is converted to pixels for the current display density before it is handed to the
        // decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(mActivity, 20), 2, RecyclerView.VERTICAL));
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, ACT_AwardList.ItemAward item) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the award's ID, under the key "id".
        bundle.putString("id", item.getAwardID());
        openActivity(PointExchangeDetailActivity.class, bundle);
    }

    /**
     * Fills the points header and the award grid from one response, and switches between the grid
     * and tvNoResult. Each outcome sets both views' visibility, so the previous state never
     * lingers.
     */
    private void getACT_AwardList() {
        // Without a cached user or activity there are no IDs to send, so the empty state is shown
        // and no request is made.
        if (userInfo == null || allActivity == null) {
            tvNoResult.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        ApiManager.getACT_AwardList(
                mActivity,
                allActivity.getActivityID(),
                userInfo.getUserID()
        ).execute(new JsonCallback<BaseBean<ACT_AwardList>>() {

            @Override
            public void onStart(Request<BaseBean<ACT_AwardList>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ACT_AwardList>> response) {
                BaseBean<ACT_AwardList> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    if (!baseBean.isDataEmpty()) {

                        // bean data
                        ACT_AwardList datas = baseBean.getDatas();
                        List<ACT_AwardList.ItemAward> items = datas.getLstAward();
                        // The raw timestamp from the response; it is reformatted below.
                        String totalPointDate = datas.getACTMissionPointEnddate();

                        // 總積分
                        tvTotalPoints.setText(String.valueOf(datas.getPoint()));

                        // 積分到期日
                        if (totalPointDate != null && !totalPointDate.isEmpty()) {
                            String strFormatDate = getString(R.string.point_expiry_date);
                            // Converts from yyyy-MM-dd'T'HH:mm:ss to yyyy/MM/dd, dropping the time
                            // part. When the date is null or empty, this block is skipped and the
                            // label keeps its previous text.
                            String totalPointDate_ = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd", totalPointDate);
                            // The formatted date is substituted into the point_expiry_date format
                            // string.
                            tvPointExpiryDate.setText(String.format(strFormatDate, totalPointDate_));
                        }

                        // 清單
                        if (items != null && !items.isEmpty()) {
                            // Data is handed to the adapter before the grid is made visible.
                            adapter.setDataList(items);
                            tvNoResult.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            tvNoResult.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                    } else {
                        tvNoResult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    tvNoResult.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

}
