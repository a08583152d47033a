/*
 * Shows one news entry. The activity and news ids come from the launch bundle. The toolbar is made
 * transparent and its title is driven by the app bar's scroll offset. When the view is set up, one
 * request fetches the entry and fills the date, title, toolbar title, content and header image.
 * The ids stored by getBundle are read by getACTNewsDetail, so they must be in place before
 * initView starts the request.
 */
package tw.com.renvotor.funtaichung.activity.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTNewsBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/**
 * 最新消息内文頁
 */
public class NewsDetailsActivity extends BaseActivity {
  /**
   * Read from the bundle keys "activityId" and "id"; they stay null when no bundle is given and
   * are then passed to the request as null.
   */
  private String activityID;
  private String newsID;
  /** 頭部image as {@link AppBarLayout}子元件 */
  @BindView(R.id.ivImg) ImageView ivImg;
  /** toolbar 標題元件 */
  @BindView(R.id.tvToolbarTitle) TextView tvToolbarTitle;
  /** titleBar */
  @BindView(R.id.toolbar) Toolbar toolbar;
  /** 頭部image 所在的{@link CollapsingToolbarLayout} */
  @BindView(R.id.collapsingToolbar) CollapsingToolbarLayout collapsingToolbar;
  /** 實現AppBar進入其折疊和展開狀態的機制 */
  @BindView(R.id.appBar) AppBarLayout appBar;
  /** 上架日期 */
  @BindView(R.id.tvDate) TextView tvDate;
  /** 內容主標題 */
  @BindView(R.id.tvTitle) TextView tvTitle;
  /** 內容 */
  @BindView(R.id.tvContent) TextView tvContent;


  @Override
  protected void getBundle(Bundle bundle) {
    if (bundle != null) {
      activityID = bundle.getString("activityId");
      newsID = bundle.getString("id");
    }
  }

  @Override
  protected int getLayoutId() { return R.layout.activity_news_details; }

  @Override
  protected void initToolbar() {
    // Uses the activity's own toolbar setup with 0 as the third argument; the transparent
    // background set next replaces whatever color that call applied.
    AppUtils.setToolbar(mActivity, toolbar, 0);

    toolbar.setBackgroundColor(Color.TRANSPARENT);

    /* AppBarLayout 偏移監聽，控制toolbar標題 */
    AppUtils.setAppBarLayoutOffsetChange(appBar, tvToolbarTitle);
    AppUtils.setCollapsingToolbarLayoutBackground(this, collapsingToolbar, 0);
  }

  @Override
  protected void initView() {
    /* api呼叫取得資料 */
    getACTNewsDetail();
  }

  @Override
  protected void setViewListener() {

  }

  @Override
  public void onClick(View v) {

  }

  /**
   * api呼叫取得內文頁資料明細
   */
  private void getACTNewsDetail() {
    // The loading dialog opens in onStart and closes in onFinish, which OkGo calls once the
    // request ends whether it succeeded or failed, so the dialog does not stay up on error.
    ApiManager.getACTNewsDetail(mActivity, activityID, newsID)
        .execute(new JsonCallback<BaseBean<ACTNewsBean>>() {

          @Override
          public void onStart(Request<BaseBean<ACTNewsBean>, ? extends Request> request) {
            super.onStart(request);
            loadDialog.show();
          }

          @Override
          public void onFinish() {
            super.onFinish();
            loadDialog.dismiss();
          }

          @Override
          public void onSuccess(Response<BaseBean<ACTNewsBean>> response) {

            // The body is used without a null check; a failed isSuccess shows the server message
            // and leaves every view as laid out.
            BaseBean<ACTNewsBean> baseBean = response.body();
            if (!baseBean.isSuccess()) {
              /* 接口返回失敗時顯示訊息 */
              UiUtils.message(mActivity, baseBean.getMessage()).show();
              return;
            }

            // A successful response with no data also leaves the views untouched and shows no
            // message.
            if (baseBean.getDatas() != null) {
              // The begin date is parsed with the ISO-like pattern including the 'T' separator,
              // and only the year-month-day part is shown; any exception from the conversion
              // blanks the date instead of ending the callback.
              try {
                /* 將api返回的日期時間轉為日期格式 */
                tvDate.setText(SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss",
                    "yyyy-MM-dd" ,baseBean.getDatas().getBeginDate()));
              } catch (Exception e) {
                tvDate.setText("");
              }
              // A null title is written as an empty string to both the content title and the
              // toolbar title, which must stay the same text.
              tvTitle.setText(baseBean.getDatas().getTitle() != null ? baseBean.getDatas().getTitle() : "");
              tvToolbarTitle.setText(baseBean.getDatas().getTitle() != null ? baseBean.getDatas().getTitle() : "");
              tvContent.setText(baseBean.getDatas().getAppcontent() != null ? baseBean.getDatas().getAppcontent() : "");

              /* 內文頁image，載入失敗時顯示錯誤圖 */
              GlideUtils.loadImage(mActivity, baseBean.getDatas().getHeadImage(), R.mipmap.ic_error, ivImg);
            }


          }

          @Override
          public void onCacheSuccess(Response<BaseBean<ACTNewsBean>> response) {
            // A cached response is drawn through the same onSuccess path as a network one, so the
            // screen can be filled twice if both arrive.
            super.onCacheSuccess(response);
            onSuccess(response);
          }
        });
  }
}
