/*
 * Shows the member's points, the date the points expire and the list of point missions for the
 * current activity, and lets the member claim a mission reward or go to the screen that completes
 * a mission. initView caches the stored user and activity and attaches a PointTaskRvAdapter with
 * this activity as its item click listener. The mission list is fetched in every onResume, so
 * returning from another screen shows fresh data. A click on a mission with status "receive" posts
 * a claim and refetches the list after a successful claim. A click on a mission with status "go"
 * opens MemberDataActivity or BindCloudInvoiceActivity for two specific mission IDs, and tvMenu
 * opens PointExchangeActivity.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.activity.invoice.BindCloudInvoiceActivity;
import tw.com.renvotor.funtaichung.adapter.member.PointTaskRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_PointMissionList;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.PointMissionReceive;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

/**
 * Registered with the adapter in initPointTaskRv, so a mission row click arrives in onItemClick
 * with that row's data.
 */
public class PointTaskActivity extends BaseActivity implements OnItemClickListener<ACT_PointMissionList.LstPointMission> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.tvPoint)
    AppCompatTextView tvPoint;
    @BindView(R.id.tvPointExpiryDate)
    AppCompatTextView tvPointExpiryDate;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.llDataEmpty)
    LinearLayoutCompat llDataEmpty;

    private PointTaskRvAdapter adapter;
    /**
     * Cached once in initView and reused by both requests, so each request sends the same activity
     * ID.
     */
    private AllActivityListBean allActivity;
    /**
     * Cached alongside allActivity; the list fetch falls back to the empty layout when either is
     * null.
     */
    private UserInfo userInfo;
    /**
     * Replaced on each successful fetch and then handed to the adapter.
     */
    private List<ACT_PointMissionList.LstPointMission> missionList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_task;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.personal_task);
    }

    @Override
    protected void initView() {
        // These must be read before the first onResume fetch, which checks them to decide whether
        // to send the request at all.
        allActivity = SharedPreferencesUtils.getInstance().getActivityData();
        userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();

        initPointTaskRv();

        // The label is set here, and the click on it is handled by onClick at the end of the
        // class.
        tvMenu.setText(R.string.title_member_point_exchange);
    }

    @Override
    protected void setViewListener() {

    }

    private void initPointTaskRv() {
        adapter = new PointTaskRvAdapter();
        // Passes px_20 as the item spacing and a vertical orientation to the shared RecyclerView
        // setup helper.
        AppUtils.setRecyclerView(this, rv, adapter, getResources().getDimensionPixelSize(R.dimen.px_20), LinearLayoutManager.VERTICAL);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, ACT_PointMissionList.LstPointMission data) {
        // Statuses other than "receive" and "go" do nothing, and a "go" mission whose ID matches
        // neither branch also does nothing.
        String status = data.getStatus();
        if (status.equals("receive")) { //領取任務獎勵後重新取得任務清單
            // The row is not changed locally; the refetch after a successful claim brings back the
            // new status and point total.
            postPointMissionReceive(data.getMissionID());
        } else if (status.equals("go")) { //前往完成任務
            if (data.getMissionID().equals("M0009")) { //會員資料完整填寫乙次
                openActivity(MemberDataActivity.class, null);
            } else if (data.getMissionID().equals("M0010")) { //完成雲端發票綁定/註冊
                openActivity(BindCloudInvoiceActivity.class, null);
            }
        }
    }

    /**
     * Refetching here means the points and missions reflect the server after the member returns
     * from MemberDataActivity, BindCloudInvoiceActivity or PointExchangeActivity, and it also
     * covers the first display.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getACT_PointMissionList();
    }

    /**
     * Requests the mission list only when both cached values are present; otherwise it shows the
     * empty layout without sending anything.
     */
    private void getACT_PointMissionList() {
        if (userInfo != null && allActivity != null) {
            ApiManager.getACT_PointMissionList(mActivity, allActivity.getActivityID(), userInfo.getUserID()).execute(new JsonCallback<BaseBean<ACT_PointMissionList>>() {
                @Override
                public void onStart(Request<BaseBean<ACT_PointMissionList>, ? extends Request> request) {
                    super.onStart(request);
                    loadDialog.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }

                @Override
                public void onSuccess(Response<BaseBean<ACT_PointMissionList>> response) {
                    BaseBean<ACT_PointMissionList> body = response.body();
                    // Only a body that reports success and also carries data is read; anything
                    // else switches the list area to the empty layout.
                    if (body.isSuccess() && !body.isDataEmpty()) {
                        ACT_PointMissionList datas = body.getDatas();
                        missionList = datas.getLstPointMission();
                        // When this is null or empty, tvPointExpiryDate is not written and keeps
                        // its previous text.
                        String ACTMissionPointEndDate = datas.getACTMissionPointEndDate(); //紅利點數到期日

                        SpannableString ssPoint = new SpannableString(String.valueOf(datas.getPoint()));
                        //絕對大小
                        ssPoint.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_24)), 0, ssPoint.length(), 0);
                        //粗體
                        ssPoint.setSpan(new StyleSpan(Typeface.BOLD), 0, ssPoint.length(), 0);

                        // The text has three parts: the user_point prefix, the styled number and
                        // the point2 suffix. For 120 points the spans cover indices 0 to 3 of
                        // ssPoint only, so the prefix and suffix stay unstyled, and concat keeps
                        // those spans.
                        tvPoint.setText(TextUtils.concat(getString(R.string.user_point), ssPoint, getString(R.string.point2)));

                        if (ACTMissionPointEndDate != null && !ACTMissionPointEndDate.isEmpty()) {
                            // Turns a timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss into year,
                            // month and day separated by " .", dropping the time, and fills the
                            // placeholder in the point_expiry_date template.
                            String dateFormat = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy .MM .dd", ACTMissionPointEndDate);
                            String date = String.format(getString(R.string.point_expiry_date), dateFormat);
                            tvPointExpiryDate.setText(date);
                        }

                        // Visibility is set both ways because this runs on every resume. A list
                        // that was empty on an earlier visit is shown again once missions arrive.
                        if (missionList != null && !missionList.isEmpty()) {
                            llDataEmpty.setVisibility(View.GONE);
                            rv.setVisibility(View.VISIBLE);
                            adapter.setMissionList(missionList);
                        } else {
                            llDataEmpty.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.GONE);
                        }
                    } else {
                        llDataEmpty.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            llDataEmpty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the claim body from the auth_token string resource, the current language from
     * AppUtils, the cached activity and user IDs and the clicked mission's ID, then posts it.
     */
    private void postPointMissionReceive(String missionID) {
        PointMissionReceive pointMissionReceive = new PointMissionReceive();
        pointMissionReceive.setAuthToken(getString(R.string.auth_token));
        pointMissionReceive.setLang(AppUtils.getLanguage());
        pointMissionReceive.setActivityID(allActivity.getActivityID());
        pointMissionReceive.setMissionID(missionID);
        pointMissionReceive.setUserID(userInfo.getUserID());
        ApiManager.postPointMissionReceive(mActivity, pointMissionReceive).execute(new JsonCallback<BaseBean<PointMissionReceive>>() {
            @Override
            public void onStart(Request<BaseBean<PointMissionReceive>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<PointMissionReceive>> response) {
                BaseBean<PointMissionReceive> body = response.body();
                // Only a successful claim that also returns data triggers the refetch. Otherwise
                // the server's message is shown through UiUtils and the list is left as it was.
                if (body.isSuccess() && !body.isDataEmpty()) {
                    getACT_PointMissionList();
                } else {
                    UiUtils.message(mActivity, body.getMessage()).show();
                }
            }
        });
    }

    @OnClick(R.id.tvMenu)
    public void onClick() {
        openActivity(PointExchangeActivity.class, null);
    }
}
