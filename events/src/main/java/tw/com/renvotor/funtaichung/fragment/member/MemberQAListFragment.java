/*
 * Shows the questions of one FAQ category in a vertical list. The category id arrives through the
 * arguments Bundle built by newInstance and is read back in onCreate. initView creates the
 * adapter, and initData requests the questions for the current activity and that category, handing
 * them to the adapter on success. An empty result leaves the list empty and tvNoData unchanged; a
 * failed response shows the server message.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.member.MemberQARvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTWebQABean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/* 細節問題QA */
public class MemberQAListFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    private MemberQARvAdapter adapter;

    /**
     * Stays null when the fragment was created without arguments; the request is then sent with a
     * null category id.
     */
    private String CID;

    public MemberQAListFragment() {
    }

    /**
     * The "CID" key must match the one read in onCreate. Passing the id through arguments keeps it
     * when the system recreates the fragment.
     */
    public static MemberQAListFragment newInstance(String CID) {
        MemberQAListFragment fragment = new MemberQAListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CID", CID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_qa_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            CID = getArguments().getString("CID");
        }
    }

    @Override
    protected void initView() {
        adapter = new MemberQARvAdapter(mActivity);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    protected void initData() {
        getACTAwardExchange();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    private void getACTAwardExchange(){
        ApiManager.getACTWebQA(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID(), CID).execute(new JsonCallback<BaseBean<ACTWebQABean>>(){

            @Override
            public void onStart(Request<BaseBean<ACTWebQABean>, ? extends Request> request) {
                super.onStart(request);
                // The load dialog is shown for the whole request and dismissed in onFinish.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ACTWebQABean>> response) {
                BaseBean<ACTWebQABean> baseBean = response.body();

                if (baseBean.isSuccess()){
                    if (!baseBean.isDataEmpty()){
                        tvNoData.setVisibility(View.GONE);
                        // Writes into the adapter created in initView, so initView must have run
                        // before a response arrives.
                        adapter.setDataList(baseBean.getDatas().getLstWebQA());
                    }
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
