/*
 * Shows a dialog that donates one invoice to a unit picked from a list. newInstance packs the
 * receipt and the unit list into the arguments, and onCreate reads them back and registers with
 * EventBus; onDestroy unregisters. initView shows the first unit as the default pick. Tapping the
 * unit label opens a string picker tagged 103, and its StringValue reply arrives in
 * onStringValueEvent, which updates the label and reasonID. Submit posts a DonateReceipt built
 * from the receipt, the stored user and reasonID. Success shows a toast and finishes the hosting
 * activity, while a server failure or a network error shows a message and leaves the dialog open.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.os.Bundle;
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
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CancelACTReceipt;
import tw.com.renvotor.funtaichung.data.bean.DonateListBean;
import tw.com.renvotor.funtaichung.data.bean.DonateReceipt;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class InvoiceDonateDialogFragment extends BaseDialogFragment {

    @BindView(R.id.txtReason)
    TextView txtReason;
    @BindView(R.id.tvInvoiceSelect)
    TextView tvInvoiceSelect;
    @BindView(R.id.txtDelete)
    TextView txtDelete;
    @BindView(R.id.imTrash)
    ImageView imTrash;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * Read from the "data" argument. It supplies the receipt ID and number for submit and stays
     * null if the fragment was created without arguments.
     */
    private ReceiptRecordBean receiptRecordBean;
    /**
     * Read from the "id" argument. initView, the picker and the reply lookup all index into it
     * without a null check.
     */
    private List<DonateListBean> donateList;
    /**
     * Donate code of the chosen unit. It is set to the first unit's code when the view is built and
     * changes when a list pick matches a name, and submit sends whatever it holds.
     */
    private String reasonID = "";
    /**
     * Filled in initView from the saved activity data when it is still null, so a value set
     * earlier is kept.
     */
    private String activitID;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_invoice_donate;
    }

    @Override
    protected void setViewListener() {
    }

    @Override
    protected void initView() {
        // When no activity data is stored, this shows an error and returns before the default unit
        // is applied, so the label keeps its layout text and reasonID stays "".
        if (activitID == null) {
            if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
                UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
                return;
            } else {
                activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
            }
        }

        // Shows the first unit as the label and sets reasonID from it. donateList
        // must be non-empty or get(0) throws.
        tvInvoiceSelect.setText(donateList.get(0).getSocialName());
        reasonID = donateList.get(0).getSocialNo();
    }

    /**
     * Keys "data" and "id" must match the ones onCreate reads. The cast throws ClassCastException
     * unless the list's class implements Serializable, as ArrayList does.
     */
    public static InvoiceDonateDialogFragment newInstance(ReceiptRecordBean receiptRecordBean, List<DonateListBean> donateList) {
        InvoiceDonateDialogFragment fragment = new InvoiceDonateDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", receiptRecordBean);
        args.putSerializable("id", (Serializable) donateList);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.tvInvoiceSelect, R.id.btnSubmit, R.id.btnCancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvInvoiceSelect:
                // Names are collected in donateList order. The picker replies with the chosen name
                // rather than an index, tagged 103 so onStringValueEvent can pick out this reply.
                ArrayList<String> tempList = new ArrayList<>();
                for (int i = 0; i < donateList.size(); i++) {
                    tempList.add(donateList.get(i).getSocialName());
                }
                StringDialogFragment.newInstance("捐贈單位", tempList, 103)
                        .show(getFragmentManager(), "StringDialogFragment");
                break;
            case R.id.btnSubmit:
                //介接捐贈API
                DonateACTReceipt();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the picker can be opened, and unregistered in onDestroy,
        // so replies are received for the fragment's whole life.
        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            receiptRecordBean = (ReceiptRecordBean) getArguments().getSerializable("data");
            donateList = (List<DonateListBean>) getArguments().getSerializable("id");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue event) {
        // 103: selection from the donation unit list
        if (event.getId() == 103) {
            tvInvoiceSelect.setText(event.getValue());
            // The label switches to grey_500 only after the user has made a pick. Before that it
            // keeps the color set in the layout.
            tvInvoiceSelect.setTextColor(ContextCompat.getColor(mActivity, R.color.grey_500));
            // Matches by name and has no break. If two units share a name, the later one's code
            // wins. If no name matches, reasonID keeps its previous value.
            for (int i = 0; i < donateList.size(); i++) {
                if (event.getValue().equals(donateList.get(i).getSocialName())) {
                    reasonID = donateList.get(i).getSocialNo();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the donation request from the receipt, the stored user and the currently chosen
     * donate code, then posts it.
     */
    private void DonateACTReceipt() {
        DonateReceipt donateReceipt = new DonateReceipt();
        donateReceipt.setAuth_token(getString(R.string.auth_token));
        donateReceipt.setLang(AppUtils.getLanguage());
        // Assumes user info is saved. A null getUserInfoData() throws here before any request is
        // sent.
        donateReceipt.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        donateReceipt.setReceiptID(receiptRecordBean.getReceiptID());
        donateReceipt.setReceiptNumber(receiptRecordBean.getReceiptNumber());
        donateReceipt.setDonateCode(reasonID);
        // sendFlag is false whenever ApiManager.isApkInDebug reports true for this activity.
        donateReceipt.setSendFlag(!ApiManager.isApkInDebug(mActivity));

        ApiManager.postDonateReceipt(mActivity, donateReceipt).execute(new JsonCallback<BaseBean>() {
            @Override
            public void onStart(Request<BaseBean, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog opens when the request starts and is closed in onFinish,
                // which runs after either onSuccess or onError.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();

                if (baseBean.isSuccess()) {
                    Toast.makeText(mActivity, "發票捐贈成功", Toast.LENGTH_SHORT).show();
                    // Finishes the whole hosting activity, not only this dialog.
                    mActivity.finish();
                } else {
                    String msg = baseBean.getMessage();
                    // A failure reported by the server shows the server's message. The dialog
                    // stays open so the user can pick again or cancel.
                    UiUtils.message(mActivity, msg).show();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                // Any transport or parse error is shown as the same no-network message, whatever
                // the response held.
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
            }
        });

    }

    private void CancelACTReceipt() {

        CancelACTReceipt cancelACTReceipt = new CancelACTReceipt();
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
                BaseBean baseBean = response.body();

                if (baseBean.isSuccess()) {
                    Toast.makeText(mActivity, "發票作廢成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new StringValue(StringValue.RELOAD, "value", 0, 0));
                    mActivity.finish();
                } else {
                    String msg = baseBean.getMessage();
                    UiUtils.message(mActivity, msg).show();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
            }
        });
    }
}
