/*
 * Lists the news of one activity. The activity id is read from the launch bundle and the adapter
 * and linear layout are set up first. Then one request for the first page fills the adapter, or
 * the no-data text is shown instead. A tapped item opens NewsDetailsActivity, carrying that item's
 * activity and news ids in a bundle.
 */
package tw.com.renvotor.funtaichung.activity.news;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.NewsRVAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTNewsBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

/**
 * 最新消息列表
 */
public class NewsListActivity extends BaseActivity implements OnItemClickListener<ACTNewsBean> {
  /**
   * Taken from the "activityId" bundle key and sent with the list request; it remains null if no
   * bundle was passed.
   */
  private String activitID;
  /** toolbar 標題元件 */
  @BindView(R.id.tvToolbarTitle)
  TextView tvToolbarTitle;
  /** titleBar */
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.rvList)
  RecyclerView rvList;
  @BindView(R.id.tvNoData)
  TextView tvNoData;

  private NewsRVAdapter newsAdapter;


  @Override
  protected void getBundle(Bundle bundle) {
    if (bundle != null) {
      activitID = bundle.getString("activityId");
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_news;
  }

  @Override
  protected void initToolbar() {
    AppUtils.setToolbar(this, toolbar, 0);
    tvToolbarTitle.setText(getString(R.string.title_new));
  }

  @Override
  protected void initView() {
    setNewsAdapter();
    // The only request made asks for page "0" with no keyword, so just that page is ever loaded.
    getACTNewsList("0", null);
  }

  @Override
  protected void setViewListener() {

  }

  @Override
  public void onClick(View v) {

  }

  /**
   * 建立Adapter
   */
  private void setNewsAdapter() {
    // The adapter must exist before getACTNewsList runs, since onSuccess hands the data straight
    // to it.
    newsAdapter = new NewsRVAdapter(mActivity);

    /* item點選由本Activity的onItemClick處理 */
    newsAdapter.setOnItemClickListener(this);
    rvList.setAdapter(newsAdapter);
    
    /* RecyclerView主要是一個用於在有限的視窗中展示大量資料集的 View。 */
    rvList.setLayoutManager(new LinearLayoutManager(mActivity));
  }

  /**
   * api呼叫ACT活動相關最新消息清單
   * @param page   string    page
   * @param keword string    keword
   */
  private void getACTNewsList(String page, String keword) {
    // The category argument is fixed to "news". The loading dialog opens in onStart and closes in
    // onFinish, which runs after both success and failure.
    ApiManager.getACTNewsList(mActivity, activitID, "news", page, keword)
        .execute(new JsonCallback<BaseBean<List<ACTNewsBean>>>() {
          @Override
          public void onStart(Request<BaseBean<List<ACTNewsBean>>, ? extends Request> request) {
            super.onStart(request);
            loadDialog.show();
          }

          @Override
          public void onFinish() {
            super.onFinish();
            loadDialog.dismiss();
          }

          @Override
          public void onSuccess(Response<BaseBean<List<ACTNewsBean>>> response) {

            BaseBean<List<ACTNewsBean>> baseBean = response.body();
            if (!baseBean.isSuccess()) {
              /* 接口返回失敗時顯示訊息 */
              UiUtils.message(mActivity, baseBean.getMessage()).show();
              return;
            }

            // A null or empty list shows the no-data text and returns, so the adapter keeps
            // whatever it held before.
            if (baseBean.getDatas() == null || baseBean.getDatas().size() <= 0) {
              /* 此列表回傳無資料時顯示提示文字 */
              tvNoData.setVisibility(View.VISIBLE);

              return;
            }

            // Hides the no-data text again, which matters when an empty response is followed by a
            // non-empty one, such as a cached reply and then a network reply.
            tvNoData.setVisibility(View.GONE);
            newsAdapter.setDataList(baseBean.getDatas());
          }

          @Override
          public void onCacheSuccess(Response<BaseBean<List<ACTNewsBean>>> response) {
            super.onCacheSuccess(response);
            // A cached list goes through onSuccess, the same path as a network list.
            onSuccess(response);
          }
        });
  }


  /** {@link RecyclerView}item點選監聽 */
  @Override
  public void onItemClick(View v, int position, ACTNewsBean item) {
    /* Bundle向內文頁帶相關參數資料做使用 */
    Bundle bundle = new Bundle();
    // These keys must match the ones NewsDetailsActivity.getBundle reads ("activityId" and "id");
    // if either side changes, the detail request gets null ids.
    bundle.putString("activityId", item.getActivityID());
    bundle.putString("id", item.getNewsID());
    openActivity(NewsDetailsActivity.class, bundle);
  }
}
