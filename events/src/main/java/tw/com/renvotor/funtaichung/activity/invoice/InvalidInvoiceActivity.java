/*
 * Loads and lists the cancelled receipts for the current activity and user. initView sets up the
 * RecyclerView and adapter. It then takes the activity ID from stored activity data and sends one
 * request through ApiManager. The JsonCallback shows the loading dialog between onStart and
 * onFinish. On success it fills the adapter or shows the empty view; on failure it shows a
 * message. A row click comes back through onItemClick and opens a detail dialog for that receipt.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.invoice.InvRecordRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTCancelReceiptList;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.InvalidInvoiceDetailDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

/**
 * Implements the click listener for ReceiptRecordBean because that is the type the adapter's rows
 * report, even though the rows are filled with ACTCancelReceiptList items.
 */
public class InvalidInvoiceActivity extends BaseActivity implements OnItemClickListener<ReceiptRecordBean> {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvInvoice)
    RecyclerView rvInvoice;
    @BindView(R.id.llDataEmpty)
    LinearLayoutCompat llDataEmpty;

    /**
     * Created in initView. It must exist before the request returns, because onSuccess hands the
     * data to it.
     */
    private InvRecordRvAdapter invRecordRvAdapter;
    /**
     * Holds the last successful response. It is only assigned when the server reports success with
     * non-empty data.
     */
    private List<ACTCancelReceiptList> actCancelReceiptListList;
    /**
     * Starts null and getBundle never sets it, so initView always resolves it from the stored
     * activity data.
     */
    private String activitID;

    /**
     * Reads nothing from the extras; the activity and user come from SharedPreferencesUtils
     * instead.
     */
    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invalid_invoice;
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(getString(R.string.string_invoice_cancel_invoice));
    }

    @Override
    protected void initView() {
        invRecordRvAdapter = new InvRecordRvAdapter(mActivity);
        rvInvoice.setLayoutManager(new LinearLayoutManager(this));
        invRecordRvAdapter.setOnItemClickListener(this);
        rvInvoice.setAdapter(invRecordRvAdapter);
        // With no stored activity data, a message is shown and the method returns before any
        // request, so the list stays empty and the empty view stays in its layout state.
        if (activitID == null) {
            if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
                UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
                return;
            }
            activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
        }

        // The user ID comes from the stored user info. The request fires once per initView call.
        getACTCancelReceiptList(activitID, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());


    }

    /**
     * The server decides what belongs in the list; this method only reflects the outcome in the
     * UI.
     */
    private void getACTCancelReceiptList(String activityID, String userID) {
        ApiManager.getACTCancelReceiptList(mActivity, activityID, userID).execute(new JsonCallback<BaseBean<List<ACTCancelReceiptList>>>() {
            @Override
            public void onStart(Request<BaseBean<List<ACTCancelReceiptList>>, ? extends Request> request) {
                super.onStart(request);
                // Paired with the dismiss in onFinish, which the callback runs after both success
                // and error.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<List<ACTCancelReceiptList>>> response) {
                BaseBean<List<ACTCancelReceiptList>> result = response.body();
                // Two failure shapes exist: a well-formed reply that reports failure shows the
                // server's message, and a transport error reaches onError instead.
                if (result.isSuccess()) {
                    // When data is empty, only llDataEmpty is revealed and the adapter keeps
                    // whatever it held before.
                    if (!result.isDataEmpty()) {
                        actCancelReceiptListList = result.getDatas();
                        invRecordRvAdapter.setDataList(actCancelReceiptListList);
                    } else {
                        llDataEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    UiUtils.message(mActivity, result.getMessage()).show();
                }
            }

            @Override
            public void onError(Response<BaseBean<List<ACTCancelReceiptList>>> response) {
                super.onError(response);
                // Every error path shows the same no-network text, whatever the underlying cause.
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
            }
        });
    }

    @Override
    protected void setViewListener() {

    }


    @Override
    public void onItemClick(View view, int position, ReceiptRecordBean data) {
        // The cast holds because onSuccess fills the adapter only with ACTCancelReceiptList items.
        InvalidInvoiceDetailDialogFragment.newInstance((ACTCancelReceiptList) data).show(getSupportFragmentManager(), "invalidInvoiceDetailDialogFragment");

    }
}
