/*
 * Shows the stores of the current activity's store lottery in a two-column grid and lets the user
 * enter a store's draw. On each start the list is fetched from the server and cached in data.
 * Tapping an already scanned store opens ShopLotteryActivity with that list entry. Tapping any
 * other store, or the toolbar scan button, asks for the camera permission and, once it is granted,
 * opens the QR scanner dialog. A scanned code arrives as a Qrcode event on the EventBus and is
 * matched against the cached list; a match posts a draw request, and the returned time status
 * decides between a toast and opening ShopLotteryActivity with the award.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.ShopListRVAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreLotteryListBean;
import tw.com.renvotor.funtaichung.data.bean.ActivityMethodBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.StoreLotteryAwardBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.Qrcode;
import tw.com.renvotor.funtaichung.dialog_fragment.game.ScanQrcodeDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.HelpDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.IntentUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

public class ShopListActivity extends BaseActivity implements OnItemClickListener<ACTStoreLotteryListBean.LstStoreLotteryBean>, Toolbar.OnMenuItemClickListener, View.OnClickListener {
    @BindView(R.id.ibtnQRcode)
    ImageButton ibtnQRcode;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    /**
     * Read from shared preferences in initView. userInfo supplies the user ID for both requests,
     * and activityID names the event whose stores are listed and must equal the first part of a
     * scanned code.
     */
    private UserInfo userInfo;
    private String activityID;
    private ShopListRVAdapter adapter;
    /**
     * Payload of the last list response, replaced on each fetch; onQRCodeEvent matches scanned
     * codes against it and does nothing while it is null.
     */
    private ACTStoreLotteryListBean data;

    @Override
    protected void getBundle(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        // Every view bound in ShopListActivity_ViewBinding must exist in this layout, or binding
        // throws.
        return R.layout.activity_ticket;
    }

    /**
     * Fetches the list again each time the screen becomes visible, so coming back from
     * ShopLotteryActivity after a draw or an exchange reloads the stores. Until initView has
     * filled userInfo and activityID, no request is made.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (userInfo != null && activityID != null) {
            get_ACTStoreLotteryList(activityID);
        }
    }

    @Override
    protected void initToolbar() {
        // Taps on this menu's items go to onMenuItemClick, which shows the help dialog whichever
        // item was tapped.
        AppUtils.setToolbar(mActivity, toolbar, R.menu.menu_shop_help);
        tvToolbarTitle.setText(R.string.String_game_lottery);
        toolbar.setOnMenuItemClickListener(this);

        ((MyApplication) getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.ga_game_lottery));
        ((MyApplication) getApplication()).sendFirebaseAnalytics(String.format("%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(), getResources().getString(R.string.ga_game_lottery)));
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so scanned codes are delivered only while this
        // instance exists.
        EventBus.getDefault().register(this);
        userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        activityID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
        setShopListAdapter();
    }

    @Override
    protected void setViewListener() {

    }

    private void setShopListAdapter() {
        adapter = new ShopListRVAdapter(mActivity);
        adapter.setOnItemClickListener(this);
        rvList.setAdapter(adapter);
        // Two columns: positions 0 and 1 share the first row, 2 and 3 the second, and so on.
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @Override
    public void onItemClick(View view, int position, ACTStoreLotteryListBean.LstStoreLotteryBean data) {
        // A store already marked as scanned goes straight to ShopLotteryActivity with its list
        // entry, which that screen treats as an earlier result. Any other store starts the camera
        // permission flow that leads to scanning, so a new draw happens only through a matching QR
        // code.
        if (data.isScan()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            openActivity(ShopLotteryActivity.class, bundle);
        } else {
            requestCameraPermission();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        HelpDialogFragment.newInstance(ActivityMethodBean.MethodType.StoreLottery).show(getSupportFragmentManager(), "HelpFragment");
        // Returning false leaves the menu event unconsumed after the help dialog is shown.
        return false;
    }

    // QR code content: "<activityID>,<storeID>"
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQRCodeEvent(Qrcode event) {
        // Runs on the main thread because of ThreadMode.MAIN, so it may touch views and start
        // requests directly. Example: "A1,S9" splits to ["A1","S9"]; with activityID "A1" and a
        // cached store whose ID is "S9", a draw for that store is posted and the loop stops.
        // "A2,S9", "A1,S7" with no such store, or text without a comma, all fall through to the
        // error message.
        String[] qrcode = event.getText().split(",");
        // With no cached list nothing is shown at all, not even the error message.
        if (data != null && qrcode.length > 0) {
            for (ACTStoreLotteryListBean.LstStoreLotteryBean dataBean : data.getLstStoreLottery()) {
                // Only the first two comma-separated parts are compared; any further parts are
                // ignored.
                if (qrcode.length > 1 && qrcode[0].equals(activityID) && qrcode[1].equals(dataBean.getStoreID())) {
                    StoreLotteryAwardBean storeLotteryBean = new StoreLotteryAwardBean();
                    // The draw request carries the app's token, the current language, the user,
                    // the activity and the matched store.
                    storeLotteryBean.setAuth_token(getResources().getString(R.string.auth_token));
                    storeLotteryBean.setLang(AppUtils.getLanguage());
                    storeLotteryBean.setUserID(userInfo.getUserID());
                    storeLotteryBean.setActivityID(activityID);
                    storeLotteryBean.setStoreID(dataBean.getStoreID());
                    postACTStoreLotteryAward(storeLotteryBean);
                    // Returning here skips the error message below once a store has matched.
                    return;
                }
            }
            UiUtils.message(mActivity, getResources().getString(R.string.message_error_qr_code)).show();
        }
    }

    /**
     * Shows the loading dialog for the whole life of the request and dismisses it in onFinish,
     * whether the call succeeds or not.
     */
    private void get_ACTStoreLotteryList(String activityID) {
        ApiManager.getACTStoreLotteryList(mActivity, activityID, userInfo.getUserID())
                .execute(new JsonCallback<BaseBean<ACTStoreLotteryListBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTStoreLotteryListBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTStoreLotteryListBean>> response) {
                        BaseBean<ACTStoreLotteryListBean> data = response.body();
                        ShopListActivity.this.data = data.getDatas();
                        if (data.isSuccess()) {
                            // A null payload or an empty store list shows the no-data text but
                            // keeps the adapter's previous rows, since setDataList is only called
                            // with a non-empty list.
                            if (data.getDatas() != null && data.getDatas().getLstStoreLottery().size() > 0) {
                                adapter.setDataList(data.getDatas().getLstStoreLottery());
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A failure reported by the server shows its message in a dialog and
                            // leaves the grid and the no-data text as they were.
                            UiUtils.message(mActivity, data.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * Posts the draw for the scanned store, and the returned time status picks the outcome.
     * "Notyet" and "NotOpen" give the not-open toast, "Finished" gives the finished toast, and
     * "Ing" opens ShopLotteryActivity with the returned award, which that screen plays the result
     * video for. Any other status, or a null payload, shows nothing.
     */
    private void postACTStoreLotteryAward(StoreLotteryAwardBean storeLotteryBean) {
        ApiManager.postACTStoreLotteryAward(mActivity, storeLotteryBean)
                .execute(new JsonCallback<BaseBean<StoreLotteryAwardBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<StoreLotteryAwardBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<StoreLotteryAwardBean>> response) {
                        BaseBean<StoreLotteryAwardBean> data = response.body();
                        if (data.isSuccess()) {
                            if (data.getDatas() != null) {
                                switch (data.getDatas().getTimeStatus()) {
                                    case "Notyet":
                                    case "NotOpen":
                                        UiUtils.toast(mActivity, R.string.message_lottery_not_open);
                                        break;
                                    case "Finished":
                                        UiUtils.toast(mActivity, R.string.message_lottery_finish);
                                        break;
                                    case "Ing":
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", data.getDatas());
                                        openActivity(ShopLotteryActivity.class, bundle);
                                        break;
                                }
                            }
                        } else {
                            UiUtils.message(mActivity, data.getMessage()).show();
                        }
                    }
                });
    }

    // --------------------- 相機權限 ---------------------

    @PermissionSuccess(requestCode = 600)
    public void openCamera() {
        // Called by PermissionGen when request code 600 is granted; onQRCodeEvent handles the
        // Qrcode event that carries a scanned code.
        ScanQrcodeDialogFragment.newInstance().show(getSupportFragmentManager(), "qrcode");
    }

    @PermissionFail(requestCode = 600)
    public void getPermissionCamera() {
        // Called for request code 600 when the camera is refused; the dialog's confirm button
        // opens this app's system settings so the permission can be granted there.
        UiUtils.message(this, (dialog, which) -> IntentUtils.openApplicationSettings(mActivity),
                getString(R.string.permission_camera),
                getString(R.string.permission_title),
                R.string.permission_config)
                .show();
    }

    private void requestCameraPermission() {
        // Request code 600 must match the codes on openCamera and getPermissionCamera, or neither
        // of them is called.
        PermissionGen.with(this).addRequestCode(600).permissions(Manifest.permission.CAMERA).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets PermissionGen call the annotated success or fail
        // method.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the destroyed instance; registration happened once, in initView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ibtnQRcode)
    @Override
    public void onClick(View view) {
        // Reached through the scan button's binding; starts the same permission-then-scan flow as
        // tapping a store that has not been scanned.
        requestCameraPermission();
    }
}
