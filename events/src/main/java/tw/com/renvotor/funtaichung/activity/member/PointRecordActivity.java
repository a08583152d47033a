/*
 * Shows the member's total points and point record list for the current activity. initView
 * attaches a PointRecordRvAdapter to the RecyclerView and then sends one request through
 * ApiManager with the activity ID and user ID read via SharedPreferencesUtils. The JsonCallback
 * shows loadDialog when the request starts and dismisses it when it finishes, and onSuccess fills
 * tvTotalPoints and the adapter. A missing user or activity, an unsuccessful or data-less
 * response, or an empty record list each hide the list and show the tv_no_result text instead.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.member.PointRecordRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_PointRecordList;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class PointRecordActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTotalPoints)
    AppCompatTextView tvTotalPoints;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;

    /**
     * Created in initView before the request is sent, so the success callback always has an
     * adapter to hand the records to.
     */
    private PointRecordRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_record;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.point_record);
    }

    @Override
    protected void initView() {
        adapter = new PointRecordRvAdapter();
        // The adapter must be attached before getACT_PointRecordList runs, because its callback
        // writes straight into the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Fetched once when the view is built; nothing here requests it again later.
        getACT_PointRecordList();
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Sends the request only when both the stored user info and the stored activity are present;
     * without either, no request is made and the no-result text shows at once.
     */
    private void getACT_PointRecordList() {
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        AllActivityListBean allActivity = SharedPreferencesUtils.getInstance().getActivityData();
        if (userInfo != null && allActivity != null) {
            ApiManager.getACT_PointRecordList(this, allActivity.getActivityID(), userInfo.getUserID()).execute(new JsonCallback<BaseBean<ACT_PointRecordList>>() {
                @Override
                public void onStart(Request<BaseBean<ACT_PointRecordList>, ? extends Request> request) {
                    super.onStart(request);
                    loadDialog.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }

                @Override
                public void onSuccess(Response<BaseBean<ACT_PointRecordList>> response) {
                    BaseBean<ACT_PointRecordList> body = response.body();
                    // Only a body that reports success and also carries data is read; any other
                    // body takes the no-result path.
                    if (body.isSuccess() && !body.isDataEmpty()) {
                        ACT_PointRecordList datas = body.getDatas();
                        List<ACT_PointRecordList.LstPointRecord> lstPointRecord = datas.getLstPointRecord();

                        // The total is written before the list is checked, so it still appears
                        // when there are no rows, e.g. a total of 50 with an empty list shows 50
                        // above the no-result text.
                        tvTotalPoints.setText(String.valueOf(datas.getPoint()));

                        // A null list and an empty list are treated alike and both hide the
                        // RecyclerView.
                        if (lstPointRecord != null && !lstPointRecord.isEmpty()) {
                            adapter.setDataList(datas.getLstPointRecord());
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
        } else {
            tvNoResult.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
