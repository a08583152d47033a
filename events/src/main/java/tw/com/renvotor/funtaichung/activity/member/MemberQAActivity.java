/*
 * Shows the question-and-answer categories of the current activity as swipeable tabs, with one
 * fragment per category created from that category's id. initView sends a single request keyed by
 * the activity id stored in shared preferences. The callback shows the loading dialog while the
 * request runs. On a successful reply with at least one category, it builds parallel arrays of tab
 * titles and fragments, gives them to a pager adapter, and links the sliding tab strip to the
 * pager. A failed reply only shows the server's message.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTWebQAListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.fragment.member.MemberQAListFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class MemberQAActivity extends BaseActivity {

    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Tab titles and pages are filled in the same loop, so index i of each describes the same
     * category. Both stay null until a request succeeds.
     */
    private String[] titles;
    private ArrayList<Fragment> fragments;

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound by the fields above.
        return R.layout.fragment_member_qa;
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.question);
    }

    @Override
    protected void initView() {
        // The tabs exist only after this request answers, so until then the pager has no adapter.
        getACTWebQAList();//問答類別
    }

    /**
     * 問答類別
     */
    private void getACTWebQAList() {
        // Requires activity data to be saved in preferences already, because its id is read
        // directly from the stored object.
        ApiManager.getACTWebQAList(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID())
                .execute(new JsonCallback<BaseBean<ACTWebQAListBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTWebQAListBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both success and error, so the dialog closes
                        // either way.
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTWebQAListBean>> response) {
                        BaseBean<ACTWebQAListBean> bean = response.body();
                        if (bean.isSuccess()) {
                            // Tabs are built only when data exists and holds at least one
                            // category; otherwise the screen keeps its initial state.
                            if (!bean.isDataEmpty() && bean.getDatas().getLstWebQACategory().size() > 0) {
                                tvNoData.setVisibility(View.GONE);
                                titles = new String[bean.getDatas().getLstWebQACategory().size()];
                                fragments = new ArrayList<>();
                                for (int i = 0; i < bean.getDatas().getLstWebQACategory().size(); i++) {
                                    // A null category name becomes an empty tab title. For
                                    // example, categories named "A" and null give the titles "A"
                                    // and "".
                                    titles[i] = bean.getDatas().getLstWebQACategory().get(i).getCategoryName() != null
                                            ? bean.getDatas().getLstWebQACategory().get(i).getCategoryName() : "";
                                    // Each page is created from nothing but its category's CID.
                                    fragments.add(MemberQAListFragment.newInstance(
                                            bean.getDatas().getLstWebQACategory().get(i).getCID()));
                                }
                                //tab
                                vp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
                                // This must follow setAdapter, because the tab strip takes its tab
                                // count and titles from the pager's adapter.
                                stl.setViewPager(vp);
                            }
                        } else {
                            // On a reported failure, the server message is shown and no tabs are
                            // built.
                            UiUtils.message(mActivity, bean.getMessage()).show();
                        }
                    }
                });
    }

    @Override
    protected void setViewListener() {

    }
}
