/*
 * Shows the FAQ as tabs. initData asks the server for the FAQ categories of the current activity;
 * on success it builds one tab title and one MemberQAListFragment page per category, then attaches
 * them to the view pager and tab strip. A load dialog is shown for the length of the request. If
 * the response succeeds but is empty, no pages are built and tvNoData keeps its layout state; if
 * it fails, the server's message is shown in a dialog.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTWebQAListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/* 常見問題 */
// BaseFragment: 是自己定義的 Fragment 基礎類
public class MemberQAFragment extends BaseFragment {

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.stl)
    SlidingTabLayout stl; // 用來顯示選項卡標籤

    @BindView(R.id.vp)
    ViewPager vp; // 此為顯示內容區域。通常與 SlidingTabLayout顯示的是對應標籤的內容
    // ViewPager 和SlidingTabLayout 都放在同一個頁面的佈局檔案裡

    private String[] titles;
    /**
     * Kept in step with titles: entry i is the page for the tab titled titles[i].
     */
    private ArrayList<Fragment> fragments;

    public MemberQAFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are an empty Bundle, since this fragment takes no parameters.
     */
    public static MemberQAFragment newInstance() {
        MemberQAFragment fragment = new MemberQAFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_qa; // 回傳作為此 Fragment 用戶介面的佈局資源ID
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getACTWebQAList();
        // 取得常見問題分類
    }

    private void getACTWebQAList(){
        ApiManager.getACTWebQAList(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID()).execute(new JsonCallback<BaseBean<ACTWebQAListBean>>(){

            @Override
            public void onStart(Request<BaseBean<ACTWebQAListBean>, ? extends Request> request) {
                super.onStart(request);
                // onStart and onFinish pair up, so the dialog is dismissed whether the request
                // succeeded or failed.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ACTWebQAListBean>> response) {
                BaseBean<ACTWebQAListBean> baseBean = response.body(); //照格式拿回來

                if (baseBean.isSuccess()){ // BaseBean: 是自己定義回傳的JSON格式
                    if (!baseBean.isDataEmpty()){
                        tvNoData.setVisibility(View.GONE);
                        // Both arrays are sized from the category list. For three categories,
                        // titles gets three names and fragments gets three pages, each page
                        // created with that category's CID so it loads only its own questions.
                        titles = new String[baseBean.getDatas().getLstWebQACategory().size()];
                        fragments = new ArrayList<>();
                        for (int i = 0; i < baseBean.getDatas().getLstWebQACategory().size(); i++) {
                            titles[i] = baseBean.getDatas().getLstWebQACategory().get(i).getCategoryName();
                            fragments.add(MemberQAListFragment.newInstance(baseBean.getDatas().getLstWebQACategory().get(i).getCID()));
                        }
                        // The child fragment manager is used because the pages live inside this
                        // fragment. The tab strip is attached after the adapter so it has pages to
                        // build its tabs from.
                        vp.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), titles, fragments));
                        stl.setViewPager(vp);
                    }
                } else {
                    // A failed response leaves the pager empty and shows the server message.
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

}
