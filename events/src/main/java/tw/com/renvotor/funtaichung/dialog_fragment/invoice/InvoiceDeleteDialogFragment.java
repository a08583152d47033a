/*
 * Shows a dialog that cancels one receipt record with a chosen reason and sends the cancellation
 * to the server. newInstance stores the record and a starting reason list as arguments, and
 * onCreate reads them back. onCreate registers on the default EventBus and onDestroy unregisters,
 * so a reason picked in a StringDialogFragment arrives as a StringValue event that updates the
 * label and reasonID. Tapping the label fetches the reason list again. Submit maps the label text
 * to a reason id and calls CancelACTReceipt, either at once or after a confirmation alert,
 * depending on the record's status.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTCancelReasonList;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CancelACTReceipt;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class InvoiceDeleteDialogFragment extends BaseDialogFragment {
    @BindView(R.id.imTrash)
    ImageView imTrash;
    @BindView(R.id.txtDelete)
    TextView txtDelete;
    @BindView(R.id.txtReason)
    TextView txtReason;
    @BindView(R.id.tvInvoiceSelect)
    TextView tvInvoiceSelect;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    /**
     * Reasons as name/id pairs, used to turn the label text into an id; it starts from the
     * arguments and is replaced by each successful fetch.
     */
    private List<ACTCancelReasonList> actCancelReasonList;
    /**
     * Starts empty and stays empty if no reason name matches the label, in which case the empty id
     * is what gets submitted.
     */
    private String reasonID ="";
    private ReceiptRecordBean receiptRecordBean;

    /**
     * The list is cast to Serializable, so the list the caller passes must be a serializable
     * implementation or the cast throws ClassCastException.
     */
    public static InvoiceDeleteDialogFragment newInstance(ReceiptRecordBean data, List<ACTCancelReasonList> reasonList) {
        InvoiceDeleteDialogFragment dialogFragment = new InvoiceDeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putSerializable("id", (Serializable) reasonList);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so the picker's REASON event can reach this instance
        // while it exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            receiptRecordBean = (ReceiptRecordBean) getArguments().getSerializable("data");
            actCancelReasonList = (List<ACTCancelReasonList>) getArguments().getSerializable("id");

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_invoice_delete;
    }

    /**
     * Activity id sent with both requests; resolved once from stored activity data in initView.
     */
    private String activitID;

    @Override
    protected void initView() {
        // When no activity data is stored, a message is shown and initView returns before the
        // label is set, so activitID stays null for the later requests.
        if (activitID == null) {
            if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
                UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
                return;
            } else {
                activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
            }

        }
        // Preselects the first reason; a null or empty list throws here and the catch shows fixed
        // fallback text instead.
        try {
            tvInvoiceSelect.setText(actCancelReasonList.get(0).getName());

        } catch (Exception e) {
            tvInvoiceSelect.setText("發票號碼有誤");
        }

    }


    @Override
    protected void setViewListener() {

    }

    @OnClick({R.id.btnCancel, R.id.btnSubmit, R.id.tvInvoiceSelect})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSubmit:
                // Records in "verify" or "notpass" status are cancelled without asking; any other
                // status goes through the alert below first.
                if (receiptRecordBean.getStatus().equals("verify") || receiptRecordBean.getStatus().equals("notpass")) {
                    try {
                        if (!TextUtils.isEmpty(tvInvoiceSelect.getText().toString())) {

                            // Scans every reason, so with duplicate names the last match wins. For
                            // example, label "B" with [{A, R1}, {B, R2}] gives R2. With no match,
                            // reasonID keeps its previous value.
                            for (int i = 0; i < actCancelReasonList.size(); i++) {

                                if (tvInvoiceSelect.getText().toString().equals(actCancelReasonList.get(i).getName())) {
                                    reasonID = actCancelReasonList.get(i).getId();


                                }


                            }
                        }
                    } catch (Exception e) {
                        // A null list throws in the loop, and this fixed id is submitted instead.
                        reasonID = "R0001";
                    }

                    CancelACTReceipt();
                } else {

                    // The neutral button only closes the alert; the positive button repeats the
                    // same name-to-id lookup and then submits.
                    new androidx.appcompat.app.AlertDialog.Builder(mActivity)
                            .setTitle(getResources().getString(R.string.title_prompt))
                            .setMessage("1.發票作廢會影響抽獎卷序號\n2.確認發票需作廢後，將由後端人員刪除發票，處理時間最慢為2個工作天\n3.若有任何問題可洽客服專線")
                            .setNeutralButton(getResources().getString(R.string.std_cancel), null)
                            .setPositiveButton(getResources().getString(R.string.std_confirm), (dialog, which) -> {
                                try {
                                    if (!TextUtils.isEmpty(tvInvoiceSelect.getText().toString())) {

                                        for (int i = 0; i < actCancelReasonList.size(); i++) {

                                            if (tvInvoiceSelect.getText().toString().equals(actCancelReasonList.get(i).getName())) {
                                                reasonID = actCancelReasonList.get(i).getId();


                                            }


                                        }
                                    }
                                } catch (Exception e) {
                                    reasonID = "R0001";
                                }

                                CancelACTReceipt();
                            }).show();
                }
                break;
            case R.id.tvInvoiceSelect:
                // The picker only opens after this fetch succeeds, using the activity id resolved
                // in initView.
                getACTCancelReasonList(activitID);
                break;
        }
    }

    /**
     * Delivered on the main thread because it updates views. Only REASON events are handled; any
     * other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue stringValue) {

        switch (stringValue.getId()) {
            case StringValue.REASON:

                tvInvoiceSelect.setText(stringValue.getValue());
                // The grey colour marks the label as holding a picked reason.
                tvInvoiceSelect.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_500));
                try {
                    for (int i = 0; i < actCancelReasonList.size(); i++) {

                        if (stringValue.getValue().equals(actCancelReasonList.get(i).getName())) {
                            reasonID = actCancelReasonList.get(i).getId();


                        }


                    }
                } catch (Exception e) {
                    reasonID = "R0001";
                }
                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the loading dialog from onStart to onFinish. On success it lists the reason names in
     * server order and opens the picker. The picker's pick returns through onStringValueEvent,
     * where the same refreshed list turns it back into an id.
     */
    private void getACTCancelReasonList(String id) {

        ApiManager.getACTCancelReasonList(mActivity, id).execute(new JsonCallback<BaseBean<List<ACTCancelReasonList>>>() {

            @Override
            public void onStart(Request<BaseBean<List<ACTCancelReasonList>>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<List<ACTCancelReasonList>>> response) {

                BaseBean<List<ACTCancelReasonList>> data = response.body();
                if (data.isSuccess()) {
                    // Stored only from a successful response, so a failed one keeps the list.
                    actCancelReasonList = data.getDatas();
                    ArrayList<String> actCancelReasonStringList = new ArrayList<>();

                    for (int i = 0; i < data.getDatas().size(); i++) {
                        actCancelReasonStringList.add(data.getDatas().get(i).getName());

                    }
                    // The REASON tag is what routes the picker's result to onStringValueEvent's
                    // case.
                    StringDialogFragment.newInstance(getString(R.string.string_invoice_delete_reason), actCancelReasonStringList, StringValue.REASON).show(getFragmentManager(), "StringDialogFragment");


                } else {
                    // A server-side failure shows the server's message and leaves the list and
                    // label unchanged.
                    UiUtils.message(mActivity, data.getMessage()).show();

                }
            }

            @Override
            public void onError(Response<BaseBean<List<ACTCancelReasonList>>> response) {
                super.onError(response);
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();

            }

            // A cached response goes through onSuccess as well, so a cached list also replaces the
            // reasons and opens the picker.
            @Override
            public void onCacheSuccess(Response<BaseBean<List<ACTCancelReasonList>>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }
        });
    }

    /**
     * Builds the request from several sources: an auth token string resource, the app language,
     * activitID, the user id from stored user info, the record's receipt id and number, and
     * reasonID as it stands at call time.
     */
    private void CancelACTReceipt() {
        final CancelACTReceipt cancelACTReceipt = new CancelACTReceipt();

        cancelACTReceipt.setAuth_token(getString(R.string.auth_token));
        cancelACTReceipt.setLang(AppUtils.getLanguage());
        cancelACTReceipt.setActivityID(activitID);
        cancelACTReceipt.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        cancelACTReceipt.setReceiptID(receiptRecordBean.getReceiptID());
        cancelACTReceipt.setReasonID(reasonID);
        cancelACTReceipt.setReceiptNumber(receiptRecordBean.getReceiptNumber());


        ApiManager.postCancelACTReceipt(mActivity, cancelACTReceipt).execute(new JsonCallback<BaseBean>() {

            @Override
            public void onStart(Request<BaseBean, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean> response) {

                BaseBean data = response.body();
                // On success it shows a toast, posts a RELOAD event, and calls finish on
                // mActivity. On failure it shows the server message and leaves the dialog open for
                // another try.
                if (data.isSuccess()) {

                    Toast.makeText(mActivity, "發票作廢成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new StringValue(StringValue.RELOAD, "value", 0, 0));
                    mActivity.finish();
                } else {
                    UiUtils.message(mActivity, data.getMessage()).show();

                }


            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // Transport errors show a generic no-network message rather than the server's.
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
            }
        });
    }
}
