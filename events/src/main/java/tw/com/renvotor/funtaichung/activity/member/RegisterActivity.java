/*
 * Builds a two-page registration screen. initView pairs a titles array with a fragment list by
 * index and gives both to MyFragmentPagerAdapter on the ViewPager. The SlidingTabLayout then takes
 * its tabs from that pager. The toolbar gets a fixed title, and no extras or listeners are
 * handled.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;
import tw.com.renvotor.funtaichung.fragment.member.RegisterForeignerFragment;
import tw.com.renvotor.funtaichung.fragment.member.RegisterNativeFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;

/**
 * 會員註冊 (older login screen)
 * Tabs for registering as a resident (phone) or a foreigner (e-mail), opened from LoginActivity.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * No extras are read, so the starting intent needs none.
     */
    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText("會員註冊");
    }

    @Override
    protected void initView() {
        // titles[i] labels fragments.get(i), so both must keep the same length and order: 個人 goes
        // with RegisterNativeFragment and Foreigner with RegisterForeignerFragment. Adding a page
        // means adding an entry to both.
        String[] titles = new String[]{"個人", "Foreigner"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(RegisterNativeFragment.newInstance());
        fragments.add(RegisterForeignerFragment.newInstance());
        // The pages are managed by the activity's support FragmentManager, which the adapter
        // receives here.
        vp.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // The adapter is set before this call, because SlidingTabLayout reads its tab titles from
        // the pager's adapter when attached.
        stl.setViewPager(vp);
    }

    @Override
    protected void setViewListener() {

    }
}
