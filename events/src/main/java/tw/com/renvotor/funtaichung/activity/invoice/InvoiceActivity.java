/*
 * Hosts three invoice pages (scan, search, manual input) in a ViewPager kept in step with a
 * CommonTabLayout. A tab tap moves the pager, and a page change selects the matching tab. Each
 * page change also drives the scan fragment's camera, posts a SearchInvoice event when the search
 * page appears, and sends analytics names. initToolbar sets the title, the help menu and the tab
 * bar, and logs the screen. initView builds the pages only when a user is logged in.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.event.SearchInvoice;
import tw.com.renvotor.funtaichung.fragment.invoice.ManualInputInvoiceFragment;
import tw.com.renvotor.funtaichung.fragment.invoice.ScanInvoiceFragment;
import tw.com.renvotor.funtaichung.fragment.invoice.SearchInvoiceFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.TabBarHelper;
import tw.com.renvotor.funtaichung.utils.tablayout.TabEnity;

/**
 * Registers itself as the tab, page and menu listener, so all three kinds of navigation land in
 * this class.
 */
public class InvoiceActivity extends BaseActivity implements OnTabSelectListener,
        ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener  {

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.commonTabLayout)
    CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String[] mTabTitles;

    /**
     * Indexed in parallel with mTabTitles, so it needs at least three entries. It matches the
     * selected array, so an icon does not change on selection.
     */
    private int[] mTabIconUnselectIds = {
            R.drawable.ic_inv_scan,
            R.drawable.ic_inv_search,
            R.drawable.ic_inv_edit
    };

    private int[] mTabIconSelectIds = {
            R.drawable.ic_inv_scan,
            R.drawable.ic_inv_search,
            R.drawable.ic_inv_edit
    };

    /**
     * Kept so onPageSelected can start and stop the camera. It stays null when initView returns
     * early.
     */
    private ScanInvoiceFragment scanInvoiceFragment;

    @Override
    protected void getBundle(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice;
    }

    /**
     * After the title, help menu and tab bar, sends three analytics names. With tab name A, scan
     * label B and activity name C they are "A", "A_B" and "C_A_B".
     */
    @Override
    protected void initToolbar() {
        tvToolbarTitle.setText(getResources().getString(R.string.footer_tab3));
        toolbar.inflateMenu(R.menu.menu_shop_help);
        toolbar.setOnMenuItemClickListener(this);
        TabBarHelper.buildTabBar(this);


        ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.footer_tab3));
        ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s",
                getResources().getString(R.string.footer_tab3),
                getResources().getString(R.string.ga_invoice_scan)));
        ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s_%s",
                SharedPreferencesUtils.getInstance().getActivityData().getActivityName(),
                getResources().getString(R.string.footer_tab3),
                getResources().getString(R.string.ga_invoice_scan)));
    }


    @Override
    protected void initView() {
        // Without a logged-in user, no adapter or tab data is set, and the pager and tab bar stay
        // empty.
        if (AppUtils.getLoggedInUser(this) == null) {
            return;
        }
        initTabLayout();
    }

    private void initTabLayout() {

        // The title order fixes the page indices: 0 is scan, 1 is search and 2 is manual input.
        // The camera handling and the analytics switch in onPageSelected depend on this order.
        mTabTitles = new String[]{
                getResources().getString(R.string.tab_cloud_scan),
                getResources().getString(R.string.tab_cloud_search),
                getResources().getString(R.string.tab_cloud_manualInput)
        };

        ArrayList<Fragment> mFragments = new ArrayList<>();
        // Assigning inside add keeps a direct reference to the scan fragment without looking it up
        // in the adapter later.
        mFragments.add(scanInvoiceFragment = ScanInvoiceFragment.newInstance());
        mFragments.add(SearchInvoiceFragment.newInstance());
        mFragments.add(ManualInputInvoiceFragment.newInstance());

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),
                mTabTitles, mFragments);

        viewPager.setAdapter(myFragmentPagerAdapter);

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        // The loop count follows the titles, and each title is paired with the icons at the same
        // index.
        for (int i = 0; i < mTabTitles.length; i++) {
            mTabEntities.add(new TabEnity(mTabTitles[i],
                    mTabIconSelectIds[i], mTabIconUnselectIds[i]));
        }

        // Listeners are added after the adapter and tab data exist, so callbacks never see an
        // empty pager.
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Moving the pager fires onPageSelected, which selects the same tab again and runs the camera
     * and analytics logic.
     */
    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for both swipes and tab taps, and is the single place where the tab highlight follows
     * the pager.
     */
    @Override
    public void onPageSelected(int position) {
        commonTabLayout.setCurrentTab(position);

        if (scanInvoiceFragment != null) {
            // Any page other than scan stops the camera, and returning to page 0 starts it again,
            // so the camera only runs while scanning is visible.
            if (position != 0) {
                scanInvoiceFragment.stopCamera();
            } else {
                scanInvoiceFragment.startCamera();
            }
        }

        if (position == 1) {
            // Posted on every visit to the search page, so subscribers can refresh each time it is
            // shown.
            EventBus.getDefault().post(new SearchInvoice());
        }

        // Each page sends a pair of names built from the lottery label and that page's label, one
        // of them prefixed with the activity name.
        switch (position) {
            case 0:
                ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s",
                        getResources().getString(R.string.ga_invoice_lottery),
                        getResources().getString(R.string.ga_invoice_scan)));
                ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s_%s",
                        SharedPreferencesUtils.getInstance().getActivityData().getActivityName(),
                        getResources().getString(R.string.ga_invoice_lottery),
                        getResources().getString(R.string.ga_invoice_scan)));
                break;
            case 1:
                ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s",
                        getResources().getString(R.string.ga_invoice_lottery),
                        getResources().getString(R.string.ga_invoice_search)));
                ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s_%s",
                        SharedPreferencesUtils.getInstance().getActivityData().getActivityName(),
                        getResources().getString(R.string.ga_invoice_lottery),
                        getResources().getString(R.string.ga_invoice_search)));
                break;
            case 2:
                ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s",
                        getResources().getString(R.string.ga_invoice_lottery),
                        getResources().getString(R.string.ga_invoice_hand)));
                ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s_%s",
                        SharedPreferencesUtils.getInstance().getActivityData().getActivityName(),
                        getResources().getString(R.string.ga_invoice_lottery),
                        getResources().getString(R.string.ga_invoice_hand)));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * The help item opens a web page with an empty title. Returning false reports the click as not
     * consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AppUtils.intentWeb(this, "", "https://events.example/2021shopping/Page/10");
        return false;
    }


}
