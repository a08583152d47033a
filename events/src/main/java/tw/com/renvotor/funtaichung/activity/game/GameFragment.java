/*
 * Game tab with three tiles: head shot, map list and shop. The head-shot tile opens
 * HeadShotActivity with the game type and no login check. The map and shop tiles do nothing unless
 * AppUtils.getLoggedInUser returns a user. The shop tile first asks the server whether the store
 * lottery is open for the current activity. isEventBegin then turns the returned time status into
 * a toast or opens ShopListActivity. initView sets the title and the gradient toolbar, and sends
 * an analytics event each time it runs.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.ShopIsOpen;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class GameFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layShop)
    ConstraintLayout layShop;
    @BindView(R.id.layMap)
    ConstraintLayout layMap;
    @BindView(R.id.layHead)
    ConstraintLayout layHead;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;


    @Override
    protected void initView() {
        tvToolbarTitle.setText(getString(R.string.footer_tab4));
        toolbar.setBackgroundResource(AppUtils.getGradinetDrawable());
        ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.ga_game));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    @OnClick({R.id.layShop, R.id.layMap,R.id.layHead})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layHead:
                Bundle bundle = new Bundle();
                // Passes HeadShotActivity.TYPE_GAME under the key "type"; this tile needs no
                // logged-in user.
                bundle.putString("type", HeadShotActivity.TYPE_GAME);
                openActivity(HeadShotActivity.class, bundle);
                break;
            case R.id.layMap:
                // Without a user the tap returns here and nothing opens.
                if (AppUtils.getLoggedInUser(mActivity) == null) {
                    return;
                }
                openActivity(GameMapListActivity.class, null);
                break;
            case R.id.layShop:
                if (AppUtils.getLoggedInUser(mActivity) == null) {
                    return;
                }
                // The shop screen does not open directly; it depends on the lottery status check
                // below.
                getACTStoreLotteryIsOpen();
                break;
        }
    }

    private void getACTStoreLotteryIsOpen() {
        ApiManager.getACTStoreLotteryIsOpen(mActivity,
                SharedPreferencesUtils.getInstance().getActivityData().getActivityID())
                .execute(new JsonCallback<BaseBean<ShopIsOpen>>() {
                    @Override
                    public void onStart(Request<BaseBean<ShopIsOpen>, ? extends Request> request) {
                        super.onStart(request);
                        // The dialog is shown in onStart and dismissed in onFinish, so it covers
                        // the whole request.
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ShopIsOpen>> response) {
                        BaseBean<ShopIsOpen> result = response.body();
                        // Success alone is not enough; empty data also falls to the else branch,
                        // which shows the server's message.
                        if (result.isSuccess() && !result.isDataEmpty()) {
                            isEventBegin(result.getDatas().getTimeStatus(), result.getDatas());
                        } else {

                            UiUtils.message(mActivity, result.getMessage()).show();
                        }

                    }


                });
    }

    /**
     * Compares the status as strings, and the match is case-sensitive. For example "Ing" opens
     * ShopListActivity, while "NotOpen" and "Notyet" both show the not-open toast. A status that
     * matches no case does nothing. A null status would throw NullPointerException in the String
     * switch.
     */
    private <T> void isEventBegin(String timeStatus, T data) {
        switch (timeStatus) {
            case "Finished":
                UiUtils.toast(mActivity, R.string.message_lottery_finish);
                break;
            case "NotOpen":
            case "Notyet":
                UiUtils.toast(mActivity, R.string.message_lottery_not_open);
                break;
            case "Ing":
                openActivity(ShopListActivity.class, null);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected void setViewListener() {

    }
}
