/*
 * Shows two child pages for manual invoice entry in a ViewPager, with a SegmentTabLayout above it
 * that stays in step with the pager in both directions. initView calls initTabLayout, which builds
 * the pager adapter and the tab bar from one shared title array. A tab tap moves the pager through
 * onTabSelect. A page change moves the tab highlight and sends one analytics event naming the
 * chosen page. initTabLayout reads segmentTabLayout and viewPager, so those fields must already be
 * bound when initView runs.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

public class ManualInputInvoiceFragment extends BaseFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.segmentTabLayout)
    SegmentTabLayout segmentTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static ManualInputInvoiceFragment newInstance() {
        return new ManualInputInvoiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manual_input_invoice;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        initTabLayout();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    private void initTabLayout() {

        // The adapter and the tab bar both take this array, so index 0 and index 1 name the same
        // page in each.
        String[] titles = {
                getResources().getString(R.string.tab_e_manualInput),
                getResources().getString(R.string.tab_h_manualInput)
        };

        // The order here must match the titles and the case numbers in onPageSelected: the E
        // fragment at 0, the H fragment at 1.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(ManualInputEInvoiceFragment.newInstance());
        fragmentList.add(ManualInputHInvoiceFragment.newInstance());
        // The child fragment manager is used because these pages live inside this fragment, not
        // directly in the activity.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), titles, fragmentList));
        segmentTabLayout.setTabData(titles);
        segmentTabLayout.setOnTabSelectListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight on the page reached by swiping.
        segmentTabLayout.setCurrentTab(position);
        try {
            // The event name joins four strings with underscores, for example "A_b_c_d". The two
            // cases differ only in the last part, and any position other than 0 or 1 sends
            // nothing.
            switch (position) {
                case 0:
                    ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s_%s_%s",
                            SharedPreferencesUtils.getInstance().getActivityData().getActivityName(),
                            getResources().getString(R.string.ga_invoice_lottery),
                            getResources().getString(R.string.ga_invoice_hand),
                            getResources().getString(R.string.ga_invoice_hand_einvoice)));
                    break;
                case 1:
                    ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s_%s_%s",
                            SharedPreferencesUtils.getInstance().getActivityData().getActivityName(),
                            getResources().getString(R.string.ga_invoice_lottery),
                            getResources().getString(R.string.ga_invoice_hand),
                            getResources().getString(R.string.ga_invoice_hand_hinvoice)));
                    break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelect(int position) {
        // ViewPager.setCurrentItem fires onPageSelected when the page actually changes, so tab
        // taps also produce the analytics event.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
