/*
 * Hosts the password-recovery screen as two swipeable tabs, each a ForgotPasswordFragment created
 * with a different account-type string. The base activity drives setup through the overridden
 * hooks: it supplies the layout id, gives the toolbar its title, and has initView build the pager
 * from two lists matched by index. No bundle data or extra listeners are used.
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
import tw.com.renvotor.funtaichung.fragment.member.ForgotPasswordFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;

public class ForgotPasswordActivity extends BaseActivity {


    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stl)
    SlidingTabLayout stl;
    @BindView(R.id.vp)
    ViewPager vp;

    private String[] titles;
    private ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.std_forget_password);
    }

    @Override
    protected void initView() {
        // Titles and fragments are matched by position, so tab 0 shows the "Natural" fragment and
        // tab 1 the "Foreigner" one. Adding a tab means appending to both lists at the same index.
        titles = new String[]{"個人", "Foreigner"};
        fragments = new ArrayList<>();
        fragments.add(ForgotPasswordFragment.newInstance("Natural"));
        fragments.add(ForgotPasswordFragment.newInstance("Foreigner"));

        MyFragmentPagerAdapter fPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
        vp.setAdapter(fPagerAdapter);
        stl.setViewPager(vp);
    }

    @Override
    protected void setViewListener() {

    }


}
