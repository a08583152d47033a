/*
 * Shows the signed-in user's invoice donation records for the current activity in a list. initView
 * attaches the adapter and loads data. onResume and onActivityResult load it again, so the list
 * refreshes whenever the screen returns. Each load calls the cloud receipt-list API. The receipt
 * records go to the adapter, the separate donate list is kept in a field, and the empty
 * placeholder or the scroll area is shown. Tapping a record opens the detail screen with that
 * record and the stored donate list in a Bundle.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;
import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.invoice.InvoiceDonateListRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.DonateListBean;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

/**
 * 捐贈紀錄頁
 */
public class InvoiceDonateListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, OnItemClickListener<ReceiptRecordBean> {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tvToolbarTitle)
  TextView tvToolbarTitle;
  @BindView(R.id.rvContactRecord)
  RecyclerView rvContactRecord;
  @BindView(R.id.scrollView)
  NestedScrollView scrollView;
  @BindView(R.id.llDataEmpty)
  LinearLayoutCompat llDataEmpty;


  private InvoiceDonateListRvAdapter adapter;
  /**
   * Stays null until a response with at least one receipt arrives. An empty response leaves the
   * previous value in place.
   */
  private List<DonateListBean> DonateList;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_invoice_donate_list;
  }

  @Override
  protected void initToolbar() {
    AppUtils.setToolbar(this, toolbar, 0);
    tvToolbarTitle.setText(getString(R.string.string_invoice_donate));
    toolbar.setOnMenuItemClickListener(this);

  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    // Returning false leaves menu item clicks unconsumed.
    return false;
  }

  @Override
  protected void getBundle(final Bundle bundle) {
  }

  @Override
  protected void initView() {
    adapter = new InvoiceDonateListRvAdapter(mActivity);
    adapter.setOnItemClickListener(this);
    rvContactRecord.setLayoutManager(new LinearLayoutManager(mActivity));
    rvContactRecord.setAdapter(adapter);
    // getACTDonateList reads the user ID without its own null check, so callers guard on stored
    // user info first.
    if (SharedPreferencesUtils.getInstance().getUserInfoData() != null)
      getACTDonateList();
  }

  @Override
  protected void setViewListener() {
  }

  @Override
  @OnClick({R.id.btnContactUS})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnContactUS:
        break;
    }
  }

  private void getACTDonateList() {
    // The request is keyed by the stored activity ID and user ID, both read from shared
    // preferences at call time.
    ApiManager.Get_CloudReceiptList(mActivity,
        SharedPreferencesUtils.getInstance().getActivityData().getActivityID(),
        SharedPreferencesUtils.getInstance().getUserInfoData().getUserID()).execute(
        new JsonCallback<BaseBean<ACTReceiptListBean>>() {
          @Override
          public void onStart(Request<BaseBean<ACTReceiptListBean>, ? extends Request> request) {
            super.onStart(request);
            // The loading dialog shown here is dismissed in onFinish, which follows both success
            // and error.
            loadDialog.show();
          }

          @Override
          public void onFinish() {
            super.onFinish();
            loadDialog.dismiss();
          }

          @Override
          public void onSuccess(Response<BaseBean<ACTReceiptListBean>> response) {
            // Any exception in handling, such as a missing body or list, is only logged, and the
            // views stay as they were.
            try {
              BaseBean<ACTReceiptListBean> data = response.body();
              if (data.isSuccess()) {
                ACTReceiptListBean receiptList = data.getDatas();
                // On an empty list, only visibility changes. The adapter keeps whatever rows it
                // already held, but they are hidden with the scroll view.
                if (receiptList.getLstACTReceipt().size() > 0) {
                  adapter.setDataList(receiptList.getLstACTReceipt());
                  DonateList = receiptList.getLstDonate();
                  llDataEmpty.setVisibility(View.GONE);
                  scrollView.setVisibility(View.VISIBLE);
                } else {
                  llDataEmpty.setVisibility(View.VISIBLE);
                  scrollView.setVisibility(View.GONE);
                }
              } else {
                // A server-side failure shows the message returned by the API.
                UiUtils.message(mActivity, data.getMessage()).show();
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  @Override
  public void onItemClick(final View view, final int position,
      final ReceiptRecordBean receiptRecordBean) {
    Bundle bundle = new Bundle();
    // The detail screen receives the record under "data" and the whole donate list under "id".
    bundle.putSerializable("data", receiptRecordBean);
    bundle.putSerializable("id", (Serializable) DonateList);
    openActivity(InvoiceDonateDetailActivity.class, bundle);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Reloads the list for any request or result code, with no check of the returned data.
    getACTDonateList();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the screen, so the list also refreshes after the detail screen
    // closes.
    if (SharedPreferencesUtils.getInstance().getUserInfoData() != null)
      getACTDonateList();
  }

}
