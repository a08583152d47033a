/*
 * Shows the signed-in user's push message log as a vertical list. initView attaches an empty
 * adapter and then calls getPushLog. getPushLog reads the saved user and the optional saved
 * activity from SharedPreferencesUtils and requests the log through ApiManager. A loading dialog
 * is shown while the request runs. Only a successful reply carrying a non-empty list fills the
 * adapter and hides the no-result text.
 */
package tw.com.renvotor.funtaichung.activity.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.PushInfoRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.PushLogBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

// 推播資訊
public class PushInfoActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_no_result)
    TextView tvNoResult;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initView before the request starts, so the success callback always has an adapter
     * to fill.
     */
    private PushInfoRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_info;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(mActivity,toolbar,0);
        tvToolbarTitle.setText(getResources().getString(R.string.title_pushinfo_title));
    }

    @Override
    protected void initView() {
        // The adapter and layout manager are attached before getPushLog, because its callback
        // writes directly into this adapter.
        adapter = new PushInfoRvAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        getPushLog();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 取得PUSH訊息
     */
    private void getPushLog(){
        UserInfo userInfoData = SharedPreferencesUtils.getInstance().getUserInfoData();
        AllActivityListBean activityData = null;
        // The activity is optional: when none is saved, activityData stays null and an empty
        // string is sent as the activity ID.
        if (SharedPreferencesUtils.getInstance().getActivityData()!= null){
            activityData = SharedPreferencesUtils.getInstance().getActivityData();
        }

        // With no saved user, no request is made and the screen keeps its initial layout.
        if( userInfoData == null ){
            return;
        }

        ApiManager.getPushLog(this,userInfoData.getUserID(),activityData!=null?activityData.getActivityID():"").
                execute(new JsonCallback<BaseBean<PushLogBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<PushLogBean>, ? extends Request> request) {
                        super.onStart(request);
                        // Shown in onStart and dismissed in onFinish, which OkGo calls after
                        // either success or error, so the dialog does not stay open.
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<PushLogBean>> response) {
                        BaseBean<PushLogBean> bean = response.body();
                        // A failed reply, empty data, or a null or zero-length list changes
                        // nothing: no message is shown and tvNoResult keeps the visibility the
                        // layout gave it.
                        if (bean.isSuccess()){
                            if (!bean.isDataEmpty()){
                                if (bean.getDatas().getLstPushLog() != null && bean.getDatas().getLstPushLog().size()>0){
                                    tvNoResult.setVisibility(View.GONE);
                                    adapter.setDataList(bean.getDatas().getLstPushLog());
                                }
                            }
                        }
                    }
                });
    }

}
