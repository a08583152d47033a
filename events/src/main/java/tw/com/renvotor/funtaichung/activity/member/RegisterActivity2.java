/*
 * Registration screen with three tabs. initView creates the three fragments and passes them, their
 * titles and tlRegister to AppUtils.setTabViewPager together with vpRegister. The toolbar gets a
 * fixed title, and no extras or listeners are handled here.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.fragment.member.RegisterForeignerFragment2;
import tw.com.renvotor.funtaichung.fragment.member.RegisterNativeFragment2;
import tw.com.renvotor.funtaichung.fragment.member.RegisterNativeLegal;
import tw.com.renvotor.funtaichung.utils.AppUtils;

/**
 * 會員註冊
 * Tabs for the three identities LoginActivity2 offers: individual (phone and SMS code), foreigner
 * (e-mail) and company (business ID). Each form returns to LoginActivity2 when done.
 */
public class RegisterActivity2 extends BaseActivity {

    @BindView(R.id.tlRegister)
    TabLayout tlRegister;
    @BindView(R.id.vpRegister)
    ViewPager vpRegister;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register2;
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
        // Titles and fragments are matched by position: 個人 goes with RegisterNativeFragment2,
        // Foreigner with RegisterForeignerFragment2 and 法人 with RegisterNativeLegal. A new page
        // needs an entry in both lists, at the same index.
        String[] titles = new String[]{"個人", "Foreigner", "法人"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The fragments are created with plain constructors, and no arguments are passed to them
        // here.
        fragments.add(new RegisterNativeFragment2());
        fragments.add(new RegisterForeignerFragment2());
        fragments.add(new RegisterNativeLegal());
        // The page list, the titles and the tab layout all go to one AppUtils call, which links
        // the tabs to vpRegister.
        AppUtils.setTabViewPager(getSupportFragmentManager(), vpRegister, fragments, titles, tlRegister, 0);
    }

    @Override
    protected void setViewListener() {

    }
}
