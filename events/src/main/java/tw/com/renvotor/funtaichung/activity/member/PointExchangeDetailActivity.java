/*
 * Shows the detail of one award that can be exchanged for points. The award id from the launch
 * bundle drives a detail request, and the response fills the views and decides whether the
 * exchange button can be used. getBundle starts the request, and its success callback stores the
 * result in awardList and award before calling initView. initView reads award and sets the button
 * through setBtnExchangeType. The button is usable only while the current time is inside the
 * award's exchange window and stock is not zero, and a tap passes the whole awardList to the
 * exchange dialog.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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
import tw.com.renvotor.funtaichung.dialog_fragment.member.PointExchangeDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class PointExchangeDetailActivity extends BaseActivity {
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
    TextView tvToolbarTitle;
    @BindView(R.id.tvAwardDescription)
    AppCompatTextView tvAwardDescription;
    @BindView(R.id.tvOpenDate)
    AppCompatTextView tvOpenDate;
    @BindView(R.id.tvExchangeStock)
    AppCompatTextView tvExchangeStock;

    /**
     * 商品資料
     */
    private ACT_AwardList awardList;
    /**
     * The single item taken from awardList. It stays null until a successful, non-empty response
     * arrives, so initView has nothing to draw before then.
     */
    private ACT_AwardList.ItemAward award;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_excahnge_detail;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        // The id is read from the launch bundle under the key "id". A missing key gives null,
        // which is passed on to the request unchanged.
        String awardID = bundle.getString("id");
        getACT_AwardDetail(awardID);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.award_detail);
    }

    @Override
    protected void initView() {
        // Without an award there is nothing to show, so this returns. onSuccess sets award and
        // then calls this method again to fill the views.
        if (award == null) {
            return;
        }
        int stock;
        GlideUtils.loadImage(this,
                award.getImageUrl(),
                R.drawable.no_result,
                ivAwardPhoto);
        tvAwardName.setText(award.getAwardName());
        tvAwardDescription.setText(award.getDescription());
        tvAwardPoint.setText(String.valueOf(award.getPoint()));
        tvNotice.setText(award.getNotice());
        // The button is disabled before the date checks. If either exchange date is null or empty,
        // it stays disabled with its layout text, and the period and open-date views are left
        // untouched.
        btnExchange.setEnabled(false);
        stock = award.getStock();
        tvExchangeStock.setText(String.valueOf(stock));
        String startExchangeDate = award.getStartExchangeDate();
        if (startExchangeDate != null && !startExchangeDate.isEmpty()) {
            String endExchangeDate = award.getEndExchangeDate();
            if (endExchangeDate != null && !endExchangeDate.isEmpty()) {
                // Both timestamps are parsed with a pattern that goes down to seconds and has no
                // zone part. They are later shown only as year/month/day.
                Date startDate = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", startExchangeDate);
                Date endDate = SimpleDateFormatUtils.stringToDate("yyyy-MM-dd'T'HH:mm:ss", endExchangeDate);

                Calendar calendar = Calendar.getInstance();
                Date now = calendar.getTime();
                long nowTime = now.getTime();
                // The window includes both ends, so a current time equal to the end instant still
                // counts as open. Inside it, stock 0 gives a grey, disabled no-stock button and
                // any other stock gives a clickable exchange button. Outside it, the button reads
                // not open and stays disabled.
                if (nowTime >= startDate.getTime() && nowTime <= endDate.getTime()) {
                    if (stock == 0) {
                        setBtnExchangeType(R.string.no_stock, R.color.grey_500, false);
                    } else {
                        setBtnExchangeType(R.string.exchange, R.color.default_bg2, true);
                    }
                } else {
                    setBtnExchangeType(R.string.not_open, R.color.grey_500, false);
                }
                // The period is the start and end dates printed as yyyy/MM/dd and joined by " ~ "
                // with spaces.
                String exchangePeriod = String.format("%s ~ %s",
                        SimpleDateFormatUtils.dateToString("yyyy/MM/dd", startDate),
                        SimpleDateFormatUtils.dateToString("yyyy/MM/dd", endDate));

                tvExchangePeriod.setText(exchangePeriod);
                // Inside the window this text is cleared. Outside it, the open_date string is
                // filled in with the same period text shown above.
                tvOpenDate.setText(nowTime >= startDate.getTime() && nowTime <= endDate.getTime() ? "" : String.format(getString(R.string.open_date), exchangePeriod));
            }
        }

    }

    @OnClick(R.id.btnExchange)
    public void onClick() {
        // The dialog receives the whole response object rather than only the single item.
        PointExchangeDialogFragment dialogFragment = PointExchangeDialogFragment.newInstance(awardList);
        dialogFragment.show(getSupportFragmentManager(), "pointExchange");
    }

    private void getACT_AwardDetail(String awardID) {
        // Activity and user come from locally cached data. If either is absent, no request is
        // sent, no loading dialog appears, and the views keep their layout state.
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
                // The loading dialog is shown when the request starts and dismissed in onFinish.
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
                // Only a successful reply that carries data updates the fields and redraws. Any
                // other reply leaves the screen as it was.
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
     * Sets the button's label, then tints its background drawable with the color using SRC_ATOP,
     * which keeps the drawable's shape but replaces its color. Finally it sets whether the button
     * can be tapped.
     */
    public void setBtnExchangeType(int resid, int colorID, boolean isEnabled) {

        btnExchange.setText(resid);
        btnExchange.getBackground().setColorFilter(ContextCompat.getColor(this, colorID), PorterDuff.Mode.SRC_ATOP);
        btnExchange.setEnabled(isEnabled);
    }
}
