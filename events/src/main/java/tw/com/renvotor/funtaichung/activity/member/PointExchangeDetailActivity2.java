/*
 * Shows one points award in a layout with a collapsing app bar. The award id from the launch
 * bundle drives a detail request, and a successful response fills awardList and award and then
 * calls initView to draw the views and set the exchange button. As the app bar collapses, the
 * toolbar title fades in, and the back icon swaps once the title is at least half visible. The
 * button is usable only while the current time is inside the exchange window and stock is not
 * zero, and a tap hands awardList to the second exchange dialog. An award worth zero points shows
 * a fixed text label instead of a number.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Calendar;
import java.util.Date;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_AwardList;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.dialog_fragment.member.PointExchangeDialogFragment2;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class PointExchangeDetailActivity2 extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivAwardPhoto)
    AppCompatImageView ivAwardPhoto;
    @BindView(R.id.tvAwardName)
    AppCompatTextView tvAwardName;
    @BindView(R.id.tvAwardPoint)
    AppCompatTextView tvAwardPoint;
    @BindView(R.id.tvExchangePeriod)
    AppCompatTextView tvExchangePeriod;
    @BindView(R.id.tvNotice)
    AppCompatTextView tvNotice;
    @BindView(R.id.btnExchange)
    AppCompatButton btnExchange;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvAwardDescription)
    AppCompatTextView tvAwardDescription;
    @BindView(R.id.tvOpenDate)
    AppCompatTextView tvOpenDate;
    @BindView(R.id.tvAwardNum)
    AppCompatTextView tvAwardNum;
    @BindView(R.id.ctlAward)
    CollapsingToolbarLayout ctlAward;
    @BindView(R.id.aplAward)
    AppBarLayout aplAward;

    /**
     * 商品資料
     */
    private ACT_AwardList awardList;
    /**
     * The single item taken from awardList. It stays null until a successful response with data
     * has been handled.
     */
    private ACT_AwardList.ItemAward award;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_excahnge_detail2;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        // Reads the award id under the key "id". A missing key gives null, which is passed on to
        // the request as is.
        String awardID = bundle.getString("id");
        getACT_AwardDetail(awardID);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        // Starts with the same icon the offset listener picks while the title is less than half
        // shown, so the toolbar begins in its expanded look.
        toolbar.setNavigationIcon(R.drawable.bg_back2);
        tvToolbarTitle.setText(getResources().getString(R.string.award_detail));
        // The content scrim is the drawable the collapsing layout draws over the toolbar area as
        // it collapses.
        ctlAward.setContentScrim(mActivity.getDrawable(R.drawable.bg_template1));
        aplAward.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 when fully expanded down to minus this range when fully
            // collapsed.
            int scrollRange = appBarLayout.getTotalScrollRange();

            // Fully expanded, so the title is hidden completely.
            if (verticalOffset == 0) {
                tvToolbarTitle.setAlpha(0);
            } else {
                // Alpha follows the collapse in tenths. With scrollRange 200, offset -120
                // gives -0.6, becomes 6 after ×10, rounding and abs, then 0.6. Offset -100
                // gives -0.5, so alpha is 0.5.
                float alpha = Math.abs(Math.round((verticalOffset * 1.0f) / scrollRange * 10)) / 10f;
                tvToolbarTitle.setAlpha(alpha);
            }

            // The icon switches once the title is at least half shown.
            if (tvToolbarTitle.getAlpha() < 0.5f) {
                toolbar.setNavigationIcon(R.drawable.bg_back2);
            } else {
                toolbar.setNavigationIcon(R.drawable.ic_back2);
            }
        });
    }

    @Override
    protected void initView() {
        // With no award yet this returns. onSuccess calls it again once award is set.
        if (award == null) {
            return;
        }
        GlideUtils.loadImage(this,
                award.getImageUrl(),
                R.drawable.no_result,
                ivAwardPhoto);
        tvAwardName.setText(award.getAwardName());
        tvAwardDescription.setText(award.getDescription());
        tvNotice.setText(award.getNotice());
        // Disabled up front, so when either exchange date is null or empty the button stays
        // disabled and the period and open-date texts are not set.
        btnExchange.setEnabled(false);
        // A non-zero point value is drawn as a bold number at the px_24 size, followed by the
        // point2 text. Both spans cover the whole number, from 0 to its length, so the suffix
        // keeps the view's normal style.
        if (award.getPoint() != 0) {
            SpannableString contentSpan = new SpannableString(String.valueOf(award.getPoint()));
            contentSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.px_24)), 0, contentSpan.length(), 0);
            contentSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, contentSpan.length(), 0);
            tvAwardPoint.setText(TextUtils.concat(contentSpan, getString(R.string.point2)));
        } else {
            // Zero points gets a fixed text label in place of a number.
            tvAwardPoint.setText("非點數商品");
        }
        int stock = award.getStock();
        // Stock goes to tvAwardNum here, and the same value decides the button state below.
        tvAwardNum.setText(String.valueOf(stock));
        String startExchangeDate = award.getStartExchangeDate();
        if (startExchangeDate != null && !startExchangeDate.isEmpty()) {
            String endExchangeDate = award.getEndExchangeDate();
            if (endExchangeDate != null && !endExchangeDate.isEmpty()) {
                // Both dates are parsed down to seconds with no zone part. They are shown only as
                // year/month/day.
                Date startDate = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", startExchangeDate);
                Date endDate = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", endExchangeDate);

                Calendar calendar = Calendar.getInstance();
                Date now = calendar.getTime();
                long nowTime = now.getTime();
                // The window includes both ends. Inside it, stock 0 gives a gray3, disabled
                // no-stock button and any other stock a blue1, clickable exchange button. Outside
                // it, the button shows not open and stays disabled.
                if (nowTime >= startDate.getTime() && nowTime <= endDate.getTime()) {
                    if (stock == 0) {
                        setBtnExchangeType(R.string.no_stock, R.color.gray3, false);
                    } else {
                        setBtnExchangeType(R.string.exchange, R.color.blue1, true);
                    }
                } else {
                    setBtnExchangeType(R.string.not_open, R.color.gray3, false);
                }
                // The period is start and end printed as yyyy/MM/dd and joined by "~" with no
                // spaces.
                String exchangePeriod = String.format("%s~%s",
                        SimpleDateFormatUtils.dateToString("yyyy/MM/dd", startDate),
                        SimpleDateFormatUtils.dateToString("yyyy/MM/dd", endDate));

                tvExchangePeriod.setText(exchangePeriod);
                // The open-date line is cleared inside the window. Outside it, it shows open_date
                // filled in with the period text.
                tvOpenDate.setText(nowTime >= startDate.getTime() && nowTime <= endDate.getTime() ? "" : String.format(getString(R.string.open_date), exchangePeriod));
            }
        }

    }

    @OnClick(R.id.btnExchange)
    public void onClick() {
        // The dialog receives the whole awardList response object, not just the item.
        PointExchangeDialogFragment2 dialogFragment = PointExchangeDialogFragment2.newInstance(awardList);
        dialogFragment.show(getSupportFragmentManager(), "pointExchange");
    }

    private void getACT_AwardDetail(String awardID) {
        // Activity and user are read from local cached data. If either is missing, no request is
        // sent and the screen keeps its layout state.
        AllActivityListBean activityData = SharedPreferencesUtils.getInstance().getActivityData();
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        if (userInfo == null || activityData == null) {
            return;
        }
        ApiManager.getACT_AwardDetail(this,
                activityData.getActivityID(),
                awardID,
                userInfo.getUserID())
                .execute(new JsonCallback<BaseBean<ACT_AwardList>>() {
            @Override
            public void onStart(Request<BaseBean<ACT_AwardList>, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog shows when the request starts and is dismissed in onFinish.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ACT_AwardList>> response) {
                BaseBean<ACT_AwardList> baseBean = response.body();
                // Fields are updated and initView redraws only for a successful reply that carries
                // data. Any other reply changes nothing on screen.
                if (baseBean.isSuccess()) {
                    if (!baseBean.isDataEmpty()) {
                        awardList = baseBean.getDatas();
                        award = awardList.getItemAward();
                        initView();
                    }
                }
            }

        });
    }

    /**
     * Sets the label and the enabled state, and tints the background drawable with SRC_ATOP so its
     * shape stays and only its color changes.
     */
    public void setBtnExchangeType(int resid, int colorID, boolean isEnabled) {

        btnExchange.setText(resid);
        btnExchange.getBackground().setColorFilter(ContextCompat.getColor(this, colorID), PorterDuff.Mode.SRC_ATOP);
        btnExchange.setEnabled(isEnabled);
    }
}
