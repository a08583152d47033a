/*
 * Runs the main screen as a five-tab bar over a single fragment container, swapping fragments as
 * tabs are picked. Each tab's tag is its icon's drawable id, and onTabSelected switches on that
 * id. Some tabs open only for a logged-in user, and some only while the stored activity data is
 * not collected. On creation it opens the home fragment, may show a one-time scan guide, refreshes
 * the stored user info and reports to the backend. Each start checks Google Play for an update,
 * and the tab listener is attached only between onStart and onStop.
 */
package tw.com.renvotor.funtaichung;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.activity.member.MemberDataActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UpdateVerifyandCloudBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.main.ScanInvoiceGuideDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.other.AppUpdateDialogFragment;
import tw.com.renvotor.funtaichung.fragment.invoice.InvoiceFragment;
import tw.com.renvotor.funtaichung.fragment.invoice.InvoiceRecordFragment;
import tw.com.renvotor.funtaichung.fragment.main.MainFragment;
import tw.com.renvotor.funtaichung.fragment.member.MemberFragment;
import tw.com.renvotor.funtaichung.fragment.store.StoreFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class MainActivity2 extends BaseActivity implements TabLayout.BaseOnTabSelectedListener, MainFragment.StoreFragmentInterface {

    private int themeColor;

    /**
     * Order sets the tab order, and each entry is also stored as that tab's tag, which the switch
     * in onTabSelected matches on.
     */
    private int[] tabIcons = {R.drawable.ic_home, R.drawable.ic_discount_house2, R.drawable.ic_register_receipt, R.drawable.ic_list_center, R.drawable.ic_member_center};

    private String[] tabName = {"首頁", "優惠店家", "發票登錄", "發票紀錄", "會員專區"};

    @BindView(R.id.tl)
    TabLayout tl;

    /**
     * Picking index 2 (invoice registration) reaches onTabSelected only while the listener is
     * attached, and only for a logged-in user.
     */
    private ScanInvoiceGuideDialogFragment.OnClickListener scanInvoiceGuideListener = () -> {
        if (AppUtils.getLoggedInUser(mActivity) != null) {
            tl.getTabAt(2).select();
        }
    };

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initView() {
        // Read before initTl, which uses themeColor to tint the first icon.
        themeColor = AppUtils.getDefaultColor();

        initTl();

        // Opened directly because tab 0 becomes selected while its tab is added, before onStart
        // attaches the listener, so onTabSelected never fires for it.
        MainFragment fragment = new MainFragment();
        fragment.setStoreFragmentInterface(this);
        openFragment(R.id.fl, fragment);

        checkFirstOpenApp();

        get_UserInfo();

        // The backend report needs both the stored user id and the stored activity id, so it is
        // posted only when both records exist.
        if (SharedPreferencesUtils.getInstance().getUserInfoData() == null || SharedPreferencesUtils.getInstance().getActivityData() == null) {
        } else {
            UpdateVerifyandCloudBean bean = new UpdateVerifyandCloudBean();
            bean.setActivityID(SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
            bean.setAuth_token(getString(R.string.auth_token));
            bean.setLang(AppUtils.getLanguage());
            bean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
            postUpdateVerifyandCloud(bean);
        }

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the check repeats each time the app returns to the foreground;
        // the dialog guard keeps it from stacking.
        googlePlayAppUpdate();
        // Attached here and detached in onStop, so tab changes made while the screen is stopped do
        // not swap fragments.
        tl.addOnTabSelectedListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        tl.removeOnTabSelectedListener(this);
    }

    private void initTl() {

        // getDefaultColor returns a resource id, so it goes through getResources().getColor.
        tl.setSelectedTabIndicatorColor(getResources().getColor(AppUtils.getDefaultColor()));

        // Each tag is the drawable id itself. For example, the third tab's tag is
        // R.drawable.ic_register_receipt, which the switch maps to the invoice screen.
        tl.addTab(tl.newTab().setTag(tabIcons[0]));
        tl.addTab(tl.newTab().setTag(tabIcons[1]));
        tl.addTab(tl.newTab().setTag(tabIcons[2]));
        tl.addTab(tl.newTab().setTag(tabIcons[3]));
        tl.addTab(tl.newTab().setTag(tabIcons[4]));

        for (int i = 0; i < tl.getTabCount(); i++) {
            AppCompatImageView imageView = new AppCompatImageView(this);
            imageView.setImageResource(tabIcons[i]);
            imageView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.px_5), 0, getResources().getDimensionPixelSize(R.dimen.px_5));

            // Only index 0 gets the theme tint because the first added tab starts out selected;
            // the rest start gray.
            setTabIconColor(imageView, (i == 0 ? themeColor : R.color.gray3));

            tl.getTabAt(i).setCustomView(imageView);
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Despite the name, pos holds a drawable resource id from the tag, not a tab index.
        int pos = (int) tab.getTag();

        // The icon is tinted before the switch, so a tab that opens nothing because the user is
        // not logged in still shows as selected.
        setTabIconColor((AppCompatImageView) tab.getCustomView(), themeColor);

        // getActivityData can return null (initView checks for it), and calling isCollect on it
        // throws; the catch turns that into a toast asking for a restart.
        try {
            switch (pos) {
                case R.drawable.ic_home:
                    // Returning home clears the flag set by get_UserInfo when the member-data
                    // prompt is raised.
                    SharedPreferencesUtils.getInstance().setBoolean("userInfoDataCount", false);
                    MainFragment fragment = new MainFragment();
                    fragment.setStoreFragmentInterface(this);
                    openFragment(R.id.fl, fragment);
                    break;
                case R.drawable.ic_discount_house2:
                    // A collected activity blocks the store list and shows a toast instead of
                    // opening it.
                    if (SharedPreferencesUtils.getInstance().getActivityData().isCollect()) {
                        UiUtils.toast(mActivity, "此活動已結束");
                    } else {
                        openFragment(R.id.fl, new StoreFragment());
                    }
                    break;
                case R.drawable.ic_register_receipt:
                    // With no logged-in user nothing opens, though the tab remains selected and
                    // tinted.
                    if (AppUtils.getLoggedInUser(mActivity) == null) {

                    } else {
                        if (SharedPreferencesUtils.getInstance().getActivityData().isCollect()) {
                            UiUtils.toast(mActivity, "此活動已結束");
                        } else {
                            openFragment(R.id.fl, new InvoiceFragment());
                        }
                    }
                    break;
                case R.drawable.ic_explore_maps:
                    if (AppUtils.getLoggedInUser(mActivity) == null)
                        break;
                    if (SharedPreferencesUtils.getInstance().getActivityData().isCollect()) {
                        UiUtils.toast(mActivity, "此活動已結束");
                        break;
                    }
                    openFragment(R.id.fl, new InvoiceRecordFragment());
                    // falls through into the invoice record handling
                case R.drawable.ic_list_center:
                    if (AppUtils.getLoggedInUser(mActivity) == null) {

                    } else {
                        if (SharedPreferencesUtils.getInstance().getActivityData().isCollect()) {
                            UiUtils.toast(mActivity, "此活動已結束");
                        } else {
                            openFragment(R.id.fl, new InvoiceRecordFragment());
                        }
                    }
                    break;
                // The member area checks only login, not the activity state.
                case R.drawable.ic_member_center:
                    if (AppUtils.getLoggedInUser(mActivity) == null) {

                    } else {
                        openFragment(R.id.fl, new MemberFragment());
                    }
                    break;
            }
        } catch (NullPointerException e) {
            UiUtils.toast(mActivity, "資料錯誤，請重新啟動應用程式。");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Gray3 is the same unselected color initTl gives the non-first tabs.
        setTabIconColor((AppCompatImageView) tab.getCustomView(), R.color.gray3);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Takes a color resource id, resolves it against this context, then tints with SRC_ATOP so the
     * icon's shape keeps its alpha and only its color changes.
     */
    private void setTabIconColor(AppCompatImageView iv, int color) {
        color = ContextCompat.getColor(this, color);
        iv.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    private void checkFirstOpenApp() {

        boolean value = false;

        try {
            // If reading the flag throws a NullPointerException, value stays false and the guide
            // is shown.
            value = SharedPreferencesUtils.getInstance().getBoolean("first_open_app");
        } catch (NullPointerException e) {
        }


        if (!value) {
            ScanInvoiceGuideDialogFragment dialogFragment = new ScanInvoiceGuideDialogFragment().newInstance();
            dialogFragment.setOnClickListener(scanInvoiceGuideListener);
            dialogFragment.show(getSupportFragmentManager(), "scanInvoiceGuide");

            // Stored right after showing, so the guide appears once per install unless the
            // preference is cleared.
            SharedPreferencesUtils.getInstance().setBoolean("first_open_app", true);
        }
    }

    private void googlePlayAppUpdate() {
        // Creates instance of the manager.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        // The update query is asynchronous, and this callback may run after the activity's state
        // is saved.
        appUpdateManager.getAppUpdateInfo().addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
            @Override
            public void onComplete(@NonNull Task<AppUpdateInfo> task) {
                // Showing a dialog after state is saved would throw, and the tag lookup keeps a
                // second update dialog from stacking on a repeated onStart.
                if (task.isSuccessful() && task.getResult().updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && !getSupportFragmentManager().isStateSaved()
                        && getSupportFragmentManager().findFragmentByTag("appUpdate") == null) {
                    new AppUpdateDialogFragment().show(getSupportFragmentManager(), "appUpdate");
                }
            }
        });
    }

    //每次開啟app回報後台用
    private void postUpdateVerifyandCloud(UpdateVerifyandCloudBean bean) {
        // The reply is ignored; the call exists only for its server-side effect.
        ApiManager.postUpdateVerifyandCloud(mActivity, bean).execute(new JsonCallback<BaseBean>() {
            @Override
            public void onSuccess(Response<BaseBean> response) {
            }
        });
    }

    /*
     * 取得個人資料
     * */
    private void get_UserInfo() {

        // There is no user id to query without stored user info, so nothing is fetched.
        if (SharedPreferencesUtils.getInstance().getUserInfoData() == null)
            return;
        ApiManager.getUserInfo(mActivity, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID()).execute(new JsonCallback<BaseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<BaseBean<UserInfo>> response) {
                BaseBean<UserInfo> responseBody = response.body();
                if (responseBody.isSuccess())
                    if (responseBody.getDatas() != null) {
                        // The fresh data replaces the stored user record before the modify-count
                        // check.
                        SharedPreferencesUtils.getInstance().saveUserInfoData(responseBody.getDatas());

                        try {
                            Gson gson = new Gson();
                            // Round-tripping through Gson turns getDatas() into a typed UserInfo,
                            // whatever object the callback produced.
                            UserInfo userInfo = gson.fromJson(gson.toJson(responseBody.getDatas()), UserInfo.class);
                            // A modify count below 1 means the profile was never edited. The flag
                            // is raised and the prompt's button clears it, then opens
                            // MemberDataActivity with request code 9.
                            if (userInfo.getModifyTimes() < 1) {
                                SharedPreferencesUtils.getInstance().setBoolean("userInfoDataCount", true);
                                UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        SharedPreferencesUtils.getInstance().setBoolean("userInfoDataCount", false);
                                        openActivityForResult(MemberDataActivity.class, null, 9);
                                    }
                                }, "為確保抽獎資格以及領獎權益\n請前往會員專區填寫完整會員資料", "提示", R.string.std_change, false).show();
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or showing the prompt is shown as a toast
                            // with the exception text rather than thrown.
                            UiUtils.toast(mActivity, e.toString());
                        }
                    }
            }
        });
    }

    @Override
    public void onStoreInterface() {
        // Called by MainFragment; selecting index 1 goes through onTabSelected, so the store tab's
        // collected-activity check still applies.
        tl.getTabAt(1).select();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 9 is the request used for MemberDataActivity in get_UserInfo; on return an event is
        // broadcast, whatever the result code.
        if (requestCode == 9) {
            EventBus.getDefault().post(new StringValue(108, "value", 0, 0));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels OkGo requests tagged with mActivity, so callbacks that touch this activity do
        // not arrive after it is destroyed.
        OkGo.getInstance().cancelTag(mActivity);
        EventBus.getDefault().unregister(this);
    }
}
