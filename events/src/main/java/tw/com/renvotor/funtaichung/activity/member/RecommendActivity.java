/*
 * Shows MemberRecommendFragment inside R.id.fl of activity_recommend under a toolbar titled from
 * title_member_recommend. It reads no extras and attaches no listeners of its own.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.fragment.member.MemberRecommendFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;

/**
 * 推薦好友
 * Member-tab screen that hosts MemberRecommendFragment under a toolbar.
 */
public class RecommendActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    /**
     * No extras are read, so the starting intent needs to carry nothing.
     */
    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.title_member_recommend);
    }

    @Override
    protected void initView() {
        // A fresh fragment instance is opened each time initView runs; the fl container must exist
        // in activity_recommend.
        openFragment(R.id.fl, MemberRecommendFragment.newInstance());
    }

    @Override
    protected void setViewListener() {

    }
}
