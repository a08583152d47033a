/*
 * Shows the result of a store lottery draw and lets a winner redeem the prize. The bundle carries
 * either a store entry from the list, meaning an earlier result is being reviewed, or an award
 * returned by a fresh draw. getBundle sets the field that matches the bundle's type, and initView
 * branches on which field is set. A fresh result first plays a video and reveals the result layout
 * when playback ends; a reviewed result shows the layout at once. Redeeming asks for confirmation,
 * posts the award ID and closes the screen on success.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreLotteryListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.StoreLotteryAwardBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class ShopLotteryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ivBG)
    ImageView ivBG;
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ibtnExchange)
    ImageButton ibtnExchange;
    @BindView(R.id.vvIsWin)
    VideoView vvIsWin;
    @BindView(R.id.layout)
    ConstraintLayout layout;

    /**
     * Set only when the screen opens with a fresh draw result; whether it is set selects the video
     * path in initView and in playIsWin.
     */
    private StoreLotteryAwardBean storeLotteryAwardBean;
    /**
     * Set when the screen opens with a store entry from the list; when building the exchange
     * request, onClick takes the award ID from this field first.
     */
    private ACTStoreLotteryListBean.LstStoreLotteryBean scratchAward;

    @Override
    protected void getBundle(Bundle bundle) {
        Serializable serializable = bundle.getSerializable("data");
        // Anything that is not a list entry is cast to the award type, so the bundle must hold one
        // of the two types.
        if (serializable instanceof ACTStoreLotteryListBean.LstStoreLotteryBean) {
            scratchAward = (ACTStoreLotteryListBean.LstStoreLotteryBean) serializable;
        } else {
            storeLotteryAwardBean = (StoreLotteryAwardBean) serializable;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_lottery;
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(mActivity, toolbar, 0);
        tvToolbarTitle.setText(getResources().getString(R.string.footer_tab3));
    }

    @Override
    protected void initView() {
        // The video covers the result until playback ends, when playIsWin's completion listener
        // swaps the two views back.
        if (storeLotteryAwardBean != null) {
            vvIsWin.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            vvIsWin.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
        if (storeLotteryAwardBean != null) {
            playIsWin(R.raw.m_win);
            // On a loss, the title and shop name keep whatever visibility the layout gives them,
            // and the exchange button is hidden.
            if (storeLotteryAwardBean.isIsWin()) {
                tvShopName.setVisibility(View.VISIBLE);
                ivTitle.setVisibility(View.VISIBLE);
                ibtnExchange.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mActivity, R.drawable.bg_lottery_win, R.mipmap.ic_error, ivBG);
                GlideUtils.loadImage(mActivity, storeLotteryAwardBean.getImage(), R.mipmap.ic_error, ivTitle);
                tvShopName.setText(storeLotteryAwardBean.getName());
            } else {
                GlideUtils.loadImage(mActivity, R.drawable.bg_lottery_missed, R.mipmap.ic_error, ivBG);
                ibtnExchange.setVisibility(View.GONE);
            }
        } else {
            // playIsWin returns at once here because scratchAward is set, so a reviewed result
            // plays no video.
            playIsWin(R.raw.m_win);
            if (scratchAward.isWin()) {
                tvShopName.setVisibility(View.VISIBLE);
                ivTitle.setVisibility(View.VISIBLE);
                // A prize that has already been redeemed hides the exchange button, so the
                // exchange is not offered again.
                if (scratchAward.isExchange()) {
                    ibtnExchange.setVisibility(View.GONE);
                } else {
                    ibtnExchange.setVisibility(View.VISIBLE);
                }
                GlideUtils.loadImage(mActivity, R.drawable.bg_lottery_win, R.mipmap.ic_error, ivBG);
                GlideUtils.loadImage(mActivity, scratchAward.getImage(), R.mipmap.ic_error, ivTitle);
                tvShopName.setText(scratchAward.getName());
            } else {
                GlideUtils.loadImage(mActivity, R.drawable.bg_lottery_missed, R.mipmap.ic_error, ivBG);
                ibtnExchange.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setViewListener() {

    }

    @OnClick(R.id.ibtnExchange)
    @Override
    public void onClick(View view) {
        // The exchange request is sent only after the user confirms this dialog.
        UiUtils.message(mActivity, (dialog, which) -> {
            StoreLotteryAwardBean storeLotteryBean = new StoreLotteryAwardBean();
            storeLotteryBean.setAuth_token(getResources().getString(R.string.auth_token));
            storeLotteryBean.setLang(AppUtils.getLanguage());
            // Only the award ID, token and language are sent; the ID comes from whichever bean
            // this screen was opened with.
            storeLotteryBean.setAwardID(scratchAward != null ? scratchAward.getAwardID() : storeLotteryAwardBean.getAwardID());
            postACTStoreLotteryAwardP(storeLotteryBean);
        }, getResources().getString(R.string.message_lottery_pump_exchange), getResources().getString(R.string.std_notification), R.string.std_confirm).show();
    }

    private void postACTStoreLotteryAwardP(StoreLotteryAwardBean storeLotteryBean) {
        ApiManager.postACTStoreLotteryAwardP(mActivity, storeLotteryBean)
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
                            UiUtils.toast(mActivity, getResources().getString(R.string.message_lottery_pump_exchange_success));
                            // Closing returns to ShopListActivity, whose onStart fetches the store
                            // list again.
                            finish();
                        } else {
                            // On failure the screen stays open, so the user can try the exchange
                            // again.
                            UiUtils.message(mActivity, data.getMessage()).show();
                        }
                    }
                });
    }

    private void playIsWin(int videoId) {
        if (scratchAward != null) return;

        vvIsWin.setVideoPath("android.resource://" + mActivity.getPackageName() + "/" + videoId);
        vvIsWin.start();

        vvIsWin.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When playback ends, the video is hidden and the result layout takes its place.
                vvIsWin.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            }
        });
    }
}
