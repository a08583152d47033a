/*
 * Displays the member's point balance, its expiry date and a two-column grid of awards for the
 * current activity. Tapping an award opens a detail screen with that award's id, and tapping the
 * point area opens PointRecordActivity2. initView reads the user and activity data from shared
 * preferences once and sets up the grid. onStart then requests the award list every time the
 * screen starts, so balance and awards are refetched after returning from another screen. Each
 * response either fills the header and grid or switches to the empty view.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.member.PointExchangeRvAdapter2;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_AwardList;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;
import tw.com.renvotor.funtaichung.utils.recyclerview.SpaceItemDecoration;

/**
 * 點數兌換
 */
public class PointExchangeActivity extends BaseActivity
        implements OnItemClickListener<ACT_AwardList.ItemAward> {

    @BindView(R.id.tvPoint)
    AppCompatTextView tvPoint;
    @BindView(R.id.tvPointExpiryDate)
    AppCompatTextView tvPointExpiryDate;
    @BindView(R.id.llDataEmpty)
    LinearLayoutCompat llDataEmpty;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Both are read once in initView. If either is null, no request is sent and the empty view is
     * shown.
     */
    private UserInfo userInfo;
    private AllActivityListBean allActivity;

    /**
     * Created once in initAwardRv and given the list from each successful response.
     */
    private PointExchangeRvAdapter2 adapter;

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_exchange;
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.title_member_point_exchange);
    }

    @Override
    protected void initView() {
        // Read once here. The request in onStart uses these cached values rather than rereading
        // preferences.
        allActivity = SharedPreferencesUtils.getInstance().getActivityData();
        userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        initAwardRv();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the data is reloaded each time the screen
        // becomes visible again.
        getACT_AwardList();//點數兌換
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * 初始化獎品
     */
    private void initAwardRv() {
        adapter = new PointExchangeRvAdapter2();
        // Lays the awards out in a two-column grid.
        rv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rv.setAdapter(adapter);
        rv.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.px_20), 2,
                RecyclerView.VERTICAL));
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, ACT_AwardList.ItemAward award) {
        // Passes only the award id, under the key "id", so the detail screen must read that same
        // key.
        Bundle bundle = new Bundle();
        bundle.putString("id", award.getAwardID());
        openActivity(PointExchangeDetailActivity2.class, bundle);
    }

    /**
     * 點數兌換
     */
    private void getACT_AwardList() {
        // Without a user or activity the list shows as empty and no request is made. The balance
        // and expiry text keep whatever they already showed.
        if (userInfo == null || allActivity == null) {
            llDataEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            return;
        }
        ApiManager.getACT_AwardList(mActivity, allActivity.getActivityID(), userInfo.getUserID())
                .execute(new JsonCallback<BaseBean<ACT_AwardList>>() {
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
                        BaseBean<ACT_AwardList> bean = response.body();
                        // Needs both the success flag and present data. Any other reply shows the
                        // empty view and leaves the balance text untouched.
                        if (bean.isSuccess() && !bean.isDataEmpty()) {
                            ACT_AwardList data = bean.getDatas();
                            List<ACT_AwardList.ItemAward> awardList = data.getLstAward();
                            String endDate = data.getACTMissionPointEnddate();

                            // Only the number is enlarged and bolded. For a balance of 120, the
                            // spans cover the three characters of "120", and the point2 string
                            // appended after it keeps the view's normal style.
                            SpannableString point = new SpannableString(String.valueOf(data.getPoint()));
                            point.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_24)),
                                    0, point.length(), 0);//字體大小
                            point.setSpan(new StyleSpan(Typeface.BOLD), 0, point.length(),
                                    0);//字體bold
                            tvPoint.setText(TextUtils.concat(point, getString(R.string.point2)));

                            // The expiry line is set only when an end date is present; otherwise
                            // it keeps its previous text.
                            if (endDate != null && !endDate.isEmpty()) {
                                String point_expiry_date = getString(R.string.point_expiry_date);
                                // Converts the yyyy-MM-dd'T'HH:mm:ss timestamp to the yyyy .MM .dd
                                // form, dropping the time, before it is inserted into the
                                // point_expiry_date format string.
                                endDate = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy .MM .dd", endDate);
                                point_expiry_date = String.format(point_expiry_date, endDate);
                                tvPointExpiryDate.setText(point_expiry_date);
                            }
                            // The header has already been updated at this point, so an empty award
                            // list still shows the balance and expiry date.
                            if (awardList == null || awardList.isEmpty()) {
                                llDataEmpty.setVisibility(View.VISIBLE);
                                rv.setVisibility(View.GONE);
                                return;
                            }
                            // Switches from the empty view to the grid only when there is at least
                            // one award.
                            llDataEmpty.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                            adapter.setDataList(awardList);
                        } else {
                            llDataEmpty.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        }
                    }
                });
    }


    /**
     * Tapping the point area opens PointRecordActivity2 with no extras.
     */
    @OnClick(R.id.clPoint)
    public void onClick() {
        openActivity(PointRecordActivity2.class, null);
    }
}
