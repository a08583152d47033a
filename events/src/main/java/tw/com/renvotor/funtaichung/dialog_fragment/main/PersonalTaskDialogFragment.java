/*
 * Shows the user's point missions in a full-window dialog. On setup it reads the saved activity
 * and user records, builds a three-column grid and requests the mission list, whose reply fills
 * the total points, the expiry date and the grid. Tapping a mission with status "receive" posts a
 * claim; on success it sets isReceiveSuccess and reloads the list, and that reload's success
 * handler opens ReceivePointDialogFragment with the claimed points and the formatted expiry text.
 * Tapping a "go" mission may open a member or invoice screen and then closes the dialog. Both
 * buttons also close the dialog, and the exchange button first opens the point exchange screen.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.invoice.CloudInvoiceActivity;
import tw.com.renvotor.funtaichung.activity.member.MemberDataActivity;
import tw.com.renvotor.funtaichung.activity.member.PointExchangeActivity;
import tw.com.renvotor.funtaichung.adapter.main.PersonalTaskRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_PointMissionList;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.PointMissionReceive;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.DrawLineItemDecoration;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

public class PersonalTaskDialogFragment extends BaseDialogFragment implements OnItemClickListener<ACT_PointMissionList.LstPointMission> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTotalPoints)
    AppCompatTextView tvTotalPoints;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.tvPointExpiryDate)
    AppCompatTextView tvPointExpiryDate;

    /**
     * Read from SharedPreferences in initView together with allActivity; if either is null, no
     * mission request is made and the empty view is shown.
     */
    private UserInfo userInfo;
    private PersonalTaskRvAdapter adapter;
    /**
     * Set by a successful claim and cleared by the next successful list load, so the reload after
     * a claim shows the success popup once.
     */
    private boolean isReceiveSuccess;
    private AllActivityListBean allActivity;
    /**
     * Latest mission list from the server, replaced on every successful load.
     */
    private List<ACT_PointMissionList.LstPointMission> missionList;
    /**
     * Points of the mission being claimed, saved at tap time because the claim reply is only
     * checked for success; the reload's popup reads this value.
     */
    private int receivePoint;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_personal_task;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the super call, so the flag is already true while the base class creates the
        // view.
        isWindowMatch = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // Either record may be null; getACT_PointMissionList checks both before sending anything.
        allActivity = SharedPreferencesUtils.getInstance().getActivityData();
        userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();

        // 設定視窗動畫
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        // 初始化RecyclerView
        initRv();

        // 取得使用者點数任務資料
        getACT_PointMissionList();
    }

    @Override
    protected void setViewListener() {

    }

    private void initRv() {
        adapter = new PersonalTaskRvAdapter();
        // The item decorations below also pass 3, which matches this span count.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DrawLineItemDecoration(mActivity, 0, R.drawable.line_divider, 3));
        recyclerView.addItemDecoration(new DrawLineItemDecoration(mActivity, 1, R.drawable.line_divider, 3));
        // Taps on grid cells come back to onItemClick with the tapped mission.
        adapter.setOnItemClickListener(this);
    }

    @Override
    @OnClick({R.id.btnPointExchange, R.id.ivPersonalTaskClose})
    public void onClick(View v) {
        // Only the exchange button has a case; the close icon falls through, so every click on
        // either button ends in dismiss.
        switch (v.getId()) {
            case R.id.btnPointExchange:
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                openActivity(PointExchangeActivity.class, bundle);
                break;
        }

        dismiss();
    }

    /**
     * The status string picks the action: "receive" claims points and "go" navigates. Any other
     * status makes the tap do nothing.
     */
    @Override
    public void onItemClick(View v, int position, ACT_PointMissionList.LstPointMission data) {
        // 依任務狀態判斷點擊行為
        String status = data.getStatus();

        // 領取點數時
        if (status.equals("receive")) {
            // Saved before the request, because the success popup is shown later from the reload
            // callback and needs this amount.
            receivePoint = data.getMissionPoint();
            postPointMissionReceive(data.getMissionID());
        }
        // 其他則為跳轉
        else if (status.equals("go")) {
            // Only mission IDs M0009 and M0010 have a target screen; any other "go" mission just
            // closes the dialog.
            if (data.getMissionID().equals("M0009")){
                openActivity(MemberDataActivity.class, null);
            } else if (data.getMissionID().equals("M0010")){
                openActivity(CloudInvoiceActivity.class, null);
            }

            // 關閉畫面
            dismiss();
        }
    }

    /**
     * 取得使用者點數任務
     */
    private void getACT_PointMissionList() {
        // With no saved user or activity there is nothing to query, so the empty state is shown
        // and no request goes out.
        if (userInfo == null || allActivity == null) {
            tvNoResult.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // The callback shows loadDialog when the request starts and hides it when it finishes,
        // whether it succeeded or not.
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
                // A reply after the dialog was closed finds its views unbound.
                if (!isAdded()) return;
                BaseBean<ACT_PointMissionList> bean = response.body();

                // A failed reply or an empty data payload takes the else branch, which hides the
                // grid and shows the empty text.
                if (bean.isSuccess() && !bean.isDataEmpty()) {
                    ACT_PointMissionList data = bean.getDatas();

                    missionList = data.getLstPointMission();
                    String actMissionPointExpiryDate = data.getACTMissionPointEndDate();

                    // Stays null when the server sends no expiry date, and that null reaches the
                    // popup, which then leaves its expiry label unchanged.
                    String formatActMissionPointEndDate = null;

                    // 總點數
                    tvTotalPoints.setText(String.valueOf(data.getPoint()));

                    // 點數到期日
                    if (actMissionPointExpiryDate != null && !actMissionPointExpiryDate.isEmpty()) {
                        // Converts the timestamp from pattern yyyy-MM-dd'T'HH:mm:ss to yyyy/MM/dd
                        // and inserts it into the point_expiry_date format string.
                        formatActMissionPointEndDate = String.format(getString(R.string.point_expiry_date), SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd", actMissionPointExpiryDate));
                        tvPointExpiryDate.setText(formatActMissionPointEndDate);
                    }

                    if (missionList != null && !missionList.isEmpty()) {
                        adapter.setMissionList(missionList);
                    } else {
                        tvNoResult.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                    // This is true only on the reload started by a successful claim. The flag is
                    // reset before the popup opens, so later loads do not show it again. The popup
                    // uses the child fragment manager, so it belongs to this dialog.
                    if (isReceiveSuccess) {
                        isReceiveSuccess = false;
                        // 顯示點數已成功領換成功的文字Dialog
                        ReceivePointDialogFragment.newInstance(receivePoint, formatActMissionPointEndDate).show(getChildFragmentManager(), "receivePoint");
                    }
                } else {
                    tvNoResult.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Builds the claim body from the auth_token string resource, the app language, the saved
     * activity ID, the mission ID and the user ID. allActivity and userInfo are non-null here,
     * because missions reach the grid only through a load that checked both.
     */
    private void postPointMissionReceive(@NonNull String missionId) {
        PointMissionReceive bean = new PointMissionReceive();

        bean.setAuthToken(getString(R.string.auth_token));
        bean.setLang(AppUtils.getLanguage());
        bean.setActivityID(allActivity.getActivityID());
        bean.setMissionID(missionId);
        bean.setUserID(userInfo.getUserID());

        ApiManager.postPointMissionReceive(mActivity, bean)
                .execute(new JsonCallback<BaseBean<PointMissionReceive>>() {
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
                        BaseBean<PointMissionReceive> bean = response.body();

                        // The reply's data is only tested for presence and not read. Success sets
                        // the flag and refetches, so totals and statuses refresh and the popup
                        // appears; a failure shows the server message instead.
                        if (bean.isSuccess() && !bean.isDataEmpty()) {
                            // 書寫領取資料完畢後，重新取得資料
                            isReceiveSuccess = true;
                            getACT_PointMissionList();
                        } else {
                            UiUtils.message(mActivity, bean.getMessage()).show();
                        }
                    }
                });
    }
}
