/*
 * Shows the signed-in user's invoice records for the current activity and keeps them in step with
 * the user's cloud invoice account. On start it reads the stored CKey, Base64-decodes it into a
 * card number and a verify code, shows the account, runs a cloud check that only acts on code 919,
 * and loads the activity's receipt list from the backend. When a CloudVerifyTieBean event arrives,
 * it works out a date range and fetches cloud invoices; on code 200 the details are copied,
 * converted into write entries, posted to the backend, and the list is reloaded on success. Nearly
 * every request shows the shared loadDialog on start and hides it on finish. EventBus is
 * registered in initView and unregistered in onDestroy, and list results flow into the shared
 * adapter.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.invoice.InvRecordRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.api.InvoiceApi;
import tw.com.renvotor.funtaichung.api.InvoiceManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptCloudWriteBean;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CloudVerifyTieBean;
import tw.com.renvotor.funtaichung.data.bean.DonateListBean;
import tw.com.renvotor.funtaichung.data.bean.InvServ;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.data.bean.UpdateUserCloudInfoBean;
import tw.com.renvotor.funtaichung.data.bean.UpdateVerifyandCloudBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.UpdateVerifyandCloudDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

/**
 * Screen listing invoice records; it is its own item click listener, so each tap on a record row
 * opens that record's detail screen.
 */
public class InvoiceRecordActivity extends BaseActivity implements OnItemClickListener<ReceiptRecordBean> {

    @BindView(R.id.ivCloudAccount)
    ImageView ivCloudAccount;
    @BindView(R.id.btnBind)
    Button btnBind;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvCloudAccount)
    TextView tvCloudAccount;
    @BindView(R.id.tvTicketCount)
    TextView tvTicketCount;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.clRaffleTicket)
    ConstraintLayout clRaffleTicket;
    @BindView(R.id.clTotal)
    ConstraintLayout clTotal;
    @BindView(R.id.rvInvRecord)
    RecyclerView rvInvRecord;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.layExplanation)
    ConstraintLayout layExplanation;
    @BindView(R.id.clDonateInvoice)
    ConstraintLayout clDonateInvoice;
    @BindView(R.id.clCancelInvoice)
    ConstraintLayout clCancelInvoice;
    @BindView(R.id.tvCancelInvoiceCount)
    TextView tvCancelInvoiceCount;


    /**
     * Holds a copy of the details from the last code-200 cloud response; sortData reads it to
     * build the write request.
     */
    private InvServ taichungInvServ;

    /**
     * Set to true by onCloudVerifyTieEvent, and nothing here sets it back to false; it only
     * decides whether a receipt-close failure gets the module-closed message.
     */
    private boolean isFirstTime = false;
    private InvRecordRvAdapter adapter;
    /**
     * Filled from getLstDonate only when the list response carries real data; the no-data branch
     * leaves the previous value.
     */
    private List<DonateListBean> DonateList;

    /**
     * Turns tvMenu into a refresh button, whose click path in onClick posts an update request.
     */
    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(this, toolbar, 0);
        tvToolbarTitle.setText(R.string.string_invoice_record_title);
        tvMenu.setText(R.string.string_invoice_Refresh);
        // getDrawable(int) without a theme is deprecated, but it still returns the drawable used
        // as the menu's left icon.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_reset_invoice);
        tvMenu.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // setCompoundDrawablePadding takes pixels, so the icon gap is 5 px whatever the screen
        // density.
        tvMenu.setCompoundDrawablePadding(5);
    }

    /**
     * Must register with EventBus before any tie or refresh event can arrive, and must attach the
     * adapter before getInvservCardNo, because the list response writes straight into it.
     */
    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; registering twice without it would throw from
        // EventBus.
        EventBus.getDefault().register(this);

        adapter = new InvRecordRvAdapter(mActivity);
        adapter.setOnItemClickListener(this);
        rvInvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvInvRecord.setAdapter(adapter);

        //檢查是否有綁定帳號
        getInvservCardNo();

    }


    /**
     * Routes taps from the seven bound views; most open another screen with no extras, and only
     * tvMenu sends a network request.
     */
    @OnClick({R.id.btnBind, R.id.clRaffleTicket, R.id.clTotal, R.id.tvMenu, R.id.clDonateInvoice, R.id.clCancelInvoice, R.id.layExplanation})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBind:
                openActivity(BindCloudInvoiceActivity.class, null);
                break;
            case R.id.clRaffleTicket:
                openActivity(ReceiptLotteryListActivity2.class, null);
                break;
            case R.id.clCancelInvoice:
                openActivity(InvalidInvoiceActivity.class, null);
                break;
            case R.id.clDonateInvoice:
                openActivity(InvoiceDonateListActivity.class, null);
                break;
            case R.id.tvMenu:
                // The request needs the activity ID, so with no stored activity data the tap does
                // nothing.
                if (SharedPreferencesUtils.getInstance().getActivityData() == null)
                    break;
                // The bean carries the activity, user, language and auth token the update endpoint
                // needs; the reply decides whether the list reloads.
                UpdateVerifyandCloudBean updateVerifyandCloudBean = new UpdateVerifyandCloudBean();
                updateVerifyandCloudBean.setActivityID(SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
                updateVerifyandCloudBean.setAuth_token(getString(R.string.auth_token));
                updateVerifyandCloudBean.setLang(AppUtils.getLanguage());
                updateVerifyandCloudBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                postUpdateVerifyandCloud(updateVerifyandCloudBean);
                break;
            default:
        }
    }

    /**
     * Unregistering here stops EventBus from keeping this destroyed activity and from calling its
     * handlers after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_record;
    }

    /**
     * Full cloud invoice fetch for a date range, used after a tie event. Code 200 starts the
     * copy-and-write chain, 919 resets the binding, and any other code still loads the list and
     * shows a generic error.
     */
    private void postInvServ(String cardNo, long times, String startTime, String endTime, String key) {
        InvoiceApi.postInvServ(mActivity, cardNo, times, startTime, endTime, key)
                .execute(new JsonCallback<InvServ>() {
                    @Override
                    public void onStart(Request<InvServ, ? extends Request> request) {
                        super.onStart(request);
                        // Each request shows and hides the same loadDialog, so a request that
                        // finishes early can hide the dialog while another is still running.
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<InvServ> response) {

                        InvServ data = response.body();
                        // On 200 the list is not loaded here; invoiceLocationCheck either loads it
                        // directly when there are no details or reaches it after the backend write
                        // succeeds.
                        if (data.getCode() == 200) {
                            // The bind button is hidden right after the chain starts, since a 200
                            // reply means the account works.
                            invoiceLocationCheck(data);
                            //隱藏手動綁定
                            btnBind.setVisibility(View.GONE);
                        } else if (data.getCode() == 919) {

                            //userInfo => CKey 塞空值
                            UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
                            // Clearing the stored CKey makes the next getInvservCardNo take the
                            // unbound branch and show the bind button.
                            userInfo.setCKey("");
                            SharedPreferencesUtils.getInstance().saveUserInfoData(userInfo);

                            // The server copy is cleared too, so the stored key and the remote key
                            // both end up empty.
                            UpdateUserCloudInfoBean updateUserCloudInfoBean = new UpdateUserCloudInfoBean();
                            updateUserCloudInfoBean.setAuth_token(getResources().getString(R.string.auth_token));
                            updateUserCloudInfoBean.setLang(AppUtils.getLanguage());
                            updateUserCloudInfoBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                            updateUserCloudInfoBean.setCKey("");
                            postUpdateUserCloudInfo(updateUserCloudInfoBean);
                            // The user is shown the bind button and a dialog whose button opens
                            // the bind screen to sign in again.
                            btnBind.setVisibility(View.VISIBLE);
                            UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openActivity(BindCloudInvoiceActivity.class, null);
                                        }
                                    },
                                    getResources().getString(R.string.message_cloud_go_login_message),
                                    getResources().getString(R.string.message_cloud_go_login_title),
                                    R.string.message_cloud_go_login_btn).show();
                            // The list still loads, so existing records stay visible even though
                            // the cloud fetch failed.
                            getACTReceiptList();
                        } else {

                            // For any other code the backend list is loaded first, then the
                            // generic E5 message is shown.
                            getACTReceiptList();

                            // The server's own message is not shown, only the fixed E5 text.
                            UiUtils.message(mActivity, InvoiceManager.Result.E5.getMessage()).show();

                        }
                    }

                    @Override
                    public void onError(Response<InvServ> response) {
                        super.onError(response);
                        // Only the no-network case gets a message; other request errors show
                        // nothing beyond what the base callback does.
                        if (!AppUtils.isNetworkConnect(mActivity)) {
                            UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                        }

                    }
                });
    }

    /**
     * Same request as postInvServ but used at start-up; it never writes invoices or reloads the
     * list and reacts only to code 919. It does not override onError, so request failures show no
     * message here.
     */
    private void postInvServ2(String cardNo, long times, String startTime, String endTime, String key) {
        InvoiceApi.postInvServ(mActivity, cardNo, times, startTime, endTime, key)
                .execute(new JsonCallback<InvServ>() {
                    @Override
                    public void onStart(Request<InvServ, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<InvServ> response) {
                        InvServ data = response.body();
                        // Any code other than 919, including 200, is ignored, and the caller loads
                        // the list on its own.
                        if (data.getCode() == 919) {

                            //userInfo => CKey 塞空值
                            UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
                            userInfo.setCKey("");
                            SharedPreferencesUtils.getInstance().saveUserInfoData(userInfo);

                            UpdateUserCloudInfoBean updateUserCloudInfoBean = new UpdateUserCloudInfoBean();
                            updateUserCloudInfoBean.setAuth_token(getResources().getString(R.string.auth_token));
                            updateUserCloudInfoBean.setLang(AppUtils.getLanguage());
                            updateUserCloudInfoBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                            updateUserCloudInfoBean.setCKey("");
                            postUpdateUserCloudInfo(updateUserCloudInfoBean);
                            // This branch does not call getACTReceiptList, unlike the 919 branch
                            // in postInvServ, because getInvservCardNo already requested it.
                            btnBind.setVisibility(View.VISIBLE);
                            UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            openActivity(BindCloudInvoiceActivity.class, null);
                                        }
                                    },
                                    getResources().getString(R.string.message_cloud_go_login_message),
                                    getResources().getString(R.string.message_cloud_go_login_title),
                                    R.string.message_cloud_go_login_btn).show();

                        }
                    }
                });
    }

    /**
     * Loads the receipt list for the stored activity and user and spreads it over the counters,
     * the adapter and DonateList.
     */
    private void getACTReceiptList() {
        // Without activity data there is no ID to send, so the screen keeps whatever it showed
        // before.
        if (SharedPreferencesUtils.getInstance().getActivityData() == null)
            return;

        ApiManager.getACTReceiptList(mActivity, SharedPreferencesUtils.getInstance().getActivityData().getActivityID(),
                        SharedPreferencesUtils.getInstance().getUserInfoData().getUserID())
                .execute(new JsonCallback<BaseBean<ACTReceiptListBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTReceiptListBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTReceiptListBean>> response) {
                        BaseBean<ACTReceiptListBean> body = response.body();
                        if (body.isSuccess()) {
                            // A reply whose message contains the literal text is treated as the
                            // empty case even though isSuccess is true.
                            if (!body.getMessage().contains("暫無資料")) {
                                tvNoData.setVisibility(View.GONE);
                                ACTReceiptListBean data = body.getDatas();
                                // The total and lottery ticket counts come only from the data
                                // branch, so they keep their old values when the no-data text is
                                // returned.
                                tvTotal.setText(String.valueOf(data.getMultipleTotal()));
                                tvTicketCount.setText(String.valueOf(data.getReceiptLotterycount()));
                                tvCancelInvoiceCount.setText(data.getCancelReceiptcount() + "");
                                adapter.setDataList(data.getLstACTReceipt());
                                // Stored for later screens; only this branch updates it.
                                DonateList = data.getLstDonate();
                            } else {
                                // The empty case still updates the cancelled count and the
                                // adapter, but leaves tvNoData, tvTotal and tvTicketCount
                                // untouched.
                                ACTReceiptListBean data = body.getDatas();
                                tvCancelInvoiceCount.setText(data.getCancelReceiptcount() + "");
                                adapter.setDataList(data.getLstACTReceipt());

                            }

                        } else {
                            // A failed list call shows the server's message and leaves the current
                            // list in place.
                            UiUtils.message(mActivity, body.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * Posts the converted cloud invoices to the backend, the last step of the postInvServ chain.
     */
    private void postACTReceiptCloudWrite(ACTReceiptCloudWriteBean actReceiptCloudWriteBean) {
        ApiManager.postACTReceiptCloudWrite(mActivity, actReceiptCloudWriteBean)
                .execute(new JsonCallback<BaseBean<ACTReceiptCloudWriteBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTReceiptCloudWriteBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTReceiptCloudWriteBean>> response) {
                        BaseBean<ACTReceiptCloudWriteBean> body = response.body();
                        // Success reloads the list so newly written invoices appear.
                        if (body.isSuccess()) {
                            getACTReceiptList();
                        } else if (body.getDatas().isReceiptClose() && isFirstTime) {
                            UiUtils.message(mActivity, getString(R.string.message_invoice_module_close)).show();
                        } else {
                            UiUtils.message(mActivity, body.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * Sends the user's cloud info to the backend; here it is only called with an empty CKey after
     * code 919.
     */
    private void postUpdateUserCloudInfo(UpdateUserCloudInfoBean updateUserCloudInfoBean) {
        ApiManager.postUpdateUserCloudInfo(mActivity, updateUserCloudInfoBean)
                .execute(new JsonCallback<BaseBean<UpdateUserCloudInfoBean>>() {

                    @Override
                    public void onStart(Request<BaseBean<UpdateUserCloudInfoBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<UpdateUserCloudInfoBean>> response) {
                        BaseBean<UpdateUserCloudInfoBean> body = response.body();
                        // Success gives no feedback; only a failure shows the server's message.
                        if (body.isSuccess()) {
                            // 成功 => do nothing
                        } else {

                            UiUtils.message(mActivity, body.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * Backs the refresh menu; the reply is checked by its message text, not by isSuccess.
     */
    private void postUpdateVerifyandCloud(UpdateVerifyandCloudBean updateVerifyandCloudBean) {
        ApiManager.postUpdateVerifyandCloud(this, updateVerifyandCloudBean).execute(new JsonCallback<BaseBean>() {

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
                // A failed response shows OkGo's response message rather than a body message.
                if (response.isSuccessful()) {
                    String message = response.body().getMessage();
                    // Only an exact match of this text reloads the list and opens the dialog; any
                    // other message, even on a successful response, changes nothing on screen.
                    if (message.equals("更新成功")) {
                        getACTReceiptList();
                        //對話窗
                        UpdateVerifyandCloudDialogFragment dialogFragment = UpdateVerifyandCloudDialogFragment.newInstance();
                        dialogFragment.show(getSupportFragmentManager(), "UpdateVerifyandCloudDialogFragment");
                    }
                } else {
                    UiUtils.message(mActivity, response.message()).show();
                }
            }
        });
    }

    @Subscribe
    public void onCloudVerifyTieEvent(CloudVerifyTieBean bean) {
        // 將 CKey 拆開為 cardNo 及 verifyCode
        if (bean == null) {
            // A null bean is ignored, and no fetch starts.
            return;
        }
        // The limit of 2 keeps every comma after the first in the verify code; decoded text
        // "A,B,C" gives cardNo "A" and verifyCode "B,C".
        String[] keys = new String(Base64.decode(bean.getCKey(), Base64.DEFAULT)).split(",", 2);
        String cardNo = keys[0];
        String verifyCode = keys[1];
        // 設置雲端帳號
        setCloudAccount(cardNo);

        // Marks the tie path, so the write step can show the module-closed message.
        isFirstTime = true;

        // 進撈發票流程
        getInvservTimes(cardNo, verifyCode, true);
    }

    /**
     * Decides the start-up state from the stored CKey: bound users get the account label and a 919
     * check, and the list is loaded in both cases.
     */
    private void getInvservCardNo() {
        // An empty or null CKey counts as unbound.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getUserInfoData().getCKey())) {
            btnBind.setVisibility(View.GONE);
            String ckey = SharedPreferencesUtils.getInstance().getUserInfoData().getCKey();
            String[] keys = new String(Base64.decode(ckey, Base64.DEFAULT)).split(",", 2);
            String cardNo = keys[0];
            String verifyCode = keys[1];

            setCloudAccount(cardNo);

            // Calls with 1000 as the times value and empty start and end dates; only the 919
            // outcome is acted on.
            postInvServ2(cardNo, 1000, "", "", verifyCode);
            getACTReceiptList();
        } else {
            // Null switches the label, colour and icon to the unbound look.
            setCloudAccount(null);
            btnBind.setVisibility(View.VISIBLE);
            getACTReceiptList();
        }
    }

    /**
     * Shows the bound or unbound account; the card number is inserted into the label through
     * String.format.
     */
    private void setCloudAccount(String cardNo) {
        if (cardNo != null) {
            // getColor(int) on a Context needs API 23 or later.
            tvCloudAccount.setText(String.format("雲端條碼帳號:%s", cardNo));
            tvCloudAccount.setTextColor(getColor(R.color.blue2));
            ivCloudAccount.setImageResource(R.drawable.ic_cloud);
        } else {
            tvCloudAccount.setText("未綁定雲端發票");
            tvCloudAccount.setTextColor(getColor(R.color.gray3));
            ivCloudAccount.setImageResource(R.drawable.ic_cloud2);
        }
    }

    /**
     * An empty detail list skips the write and just refreshes the backend list.
     */
    private void invoiceLocationCheck(InvServ data) {

        // getDetails must not be null here, because size() is called on it directly.
        if (data.getDetails().size() == 0) {
            getACTReceiptList();
            return;
        }

        // Copies the response into a fresh InvServ so sortData works on its own detail list, not
        // the response's.
        taichungInvServ = new InvServ();
        taichungInvServ.setCode(data.getCode());
        taichungInvServ.setMsg(data.getMsg());
        taichungInvServ.setOnlyWinningInv(data.getOnlyWinningInv());
        taichungInvServ.setV(data.getV());
        taichungInvServ.setDetails(new ArrayList<>());
        // Copies the detail references one by one; the detail objects themselves are shared with
        // the response.
        for (int i = 0; i < data.getDetails().size(); i++) {
            taichungInvServ.getDetails().add(data.getDetails().get(i));
        }
        // sortData repeats the empty check, so it also works when taichungInvServ is still null.
        sortData();
    }

    /**
     * Converts every stored cloud detail into a backend write entry and posts them in one request.
     */
    private void sortData() {
        // No copied details means there is nothing to write, so the list is just refreshed.
        if (taichungInvServ == null || taichungInvServ.getDetails().size() <= 0) {
            getACTReceiptList();
            return;
        }
        ACTReceiptCloudWriteBean actReceiptCloudWriteBean = new ACTReceiptCloudWriteBean();
        actReceiptCloudWriteBean.setDataList(new ArrayList<>());
        actReceiptCloudWriteBean.setAuth_token(getResources().getString(R.string.auth_token));
        actReceiptCloudWriteBean.setLang(AppUtils.getLanguage());
        actReceiptCloudWriteBean.setActivityID(SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
        actReceiptCloudWriteBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        // Each entry is tagged "Cloud" with currency "NTD"; the other fields come straight from
        // the detail.
        for (InvServ.DetailsBean detail : taichungInvServ.getDetails()) {
            ACTReceiptCloudWriteBean.DataListBean dataListBean = new ACTReceiptCloudWriteBean.DataListBean();
            dataListBean.setType("Cloud");
            dataListBean.setReceiptNumber(detail.getInvNum());
            // The invoice date's millisecond time is formatted as yyyyMMdd, eight digits with no
            // separators.
            dataListBean.setReceiptDate(SimpleDateFormatUtils.stampToString("yyyyMMdd", detail.getInvDate().getTime()));
            dataListBean.setReceiptTime(detail.getInvoiceTime());
            dataListBean.setReceiptPeriod(detail.getInvPeriod());
            dataListBean.setSellerBan(detail.getSellerBan());
            dataListBean.setSellerName(detail.getSellerName());
            dataListBean.setSellerAddress(detail.getSellerAddress());
            dataListBean.setBuyerBan(detail.getBuyerBan());
            dataListBean.setCurrency("NTD");
            // The amount becomes an integer total, so the backend gets a whole number.
            dataListBean.setTotal(Integer.valueOf(detail.getAmount()));
            actReceiptCloudWriteBean.getDataList().add(dataListBean);
        }
        // The write runs once for the whole batch, and a success reloads the list.
        postACTReceiptCloudWrite(actReceiptCloudWriteBean);
    }

    /**
     * Works out the fetch window from the activity dates and starts the full fetch with the
     * current time.
     */
    private void getInvservTimes(String cardNo, String verifyCode, boolean isFirstTime) {
        long nowTime = System.currentTimeMillis();
        // The activity's receipt start date is parsed from yyyy-MM-dd'T'HH:mm:ss into a timestamp
        // to compare with now.
        long startTime = SimpleDateFormatUtils.stringToStamp("yyyy-MM-dd'T'HH:mm:ss",
                SharedPreferencesUtils.getInstance().getActivityData().getReceiptStartdate());
        // If the activity's receipt period has not started, no cloud fetch happens; the bind
        // button is hidden and only the list loads.
        if (startTime > nowTime) {
            btnBind.setVisibility(View.GONE);
            getACTReceiptList();
            return;
        }
        String receiptStartdate;
        // On the tie path the window starts at the activity's start date if one is set; otherwise
        // it starts 172800000 ms back, which is 2 × 24 × 3600 × 1000, two days before now.
        if (isFirstTime) {
            if (SharedPreferencesUtils.getInstance().getActivityData().getReceiptStartdate() != null) {
                //西元格式
                receiptStartdate = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd",
                        SharedPreferencesUtils.getInstance().getActivityData().getReceiptStartdate());
            } else {
                //先抓前天
                receiptStartdate = SimpleDateFormatUtils.dateToString("yyyy/MM/dd",
                        new Date(System.currentTimeMillis() - 172800000l));
            }

        } else {
            //先抓前天
            receiptStartdate =  SimpleDateFormatUtils.dateToString("yyyy/MM/dd",
                    new Date(System.currentTimeMillis() - 172800000l));
        }

        // The end of the window is always the activity's receipt end date, reformatted to
        // yyyy/MM/dd.
        String receiptEnddate = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss",
                "yyyy/MM/dd", SharedPreferencesUtils.getInstance().getActivityData().getReceiptEnddate());
        Log.i("postInvServ", "getInvservTimes: startDate" + receiptStartdate + "endDate" + receiptEnddate);

        // The current time in milliseconds is sent as the times value, while the dates go as
        // yyyy/MM/dd strings.
        postInvServ(cardNo, nowTime, receiptStartdate, receiptEnddate, verifyCode);
    }

    /**
     * Runs on the main thread; only events with ID 104 reload the list, and all others are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue value) {
        if (value.getId() == 104) {
            getACTReceiptList();
        }
    }

    /**
     * Opens the detail screen for the tapped record.
     */
    @Override
    public void onItemClick(View view, int position, ReceiptRecordBean bean) {
        Bundle bundle = new Bundle();
        // ReceiptRecordBean must be Serializable to go into the bundle under the key "data".
        bundle.putSerializable("data", bean);
        openActivity(InvoiceRecordDetailActivity.class, bundle);
    }
}
