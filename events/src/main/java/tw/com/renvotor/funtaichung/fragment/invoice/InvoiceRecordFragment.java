/*
 * Shows the signed-in user's invoice records for the current activity, a page at a time, with
 * totals, cancelled and donated counts, and the state of the user's cloud invoice carrier.
 * initView registers for EventBus events, sets up the list and calls getInvservCardNo. That method
 * reads the stored carrier key, shows the bound or unbound state, checks the binding with
 * postInvServ2 and loads the current page through getACTReceiptList. The cloud path postInvServ →
 * invoiceLocationCheck → sortData → postACTReceiptCloudWrite copies carrier invoices into the
 * activity and then reloads the list. The fields page, pageTotal and pageList are shared by the
 * pager buttons, the page picker event and each list response.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.invoice.BindCloudInvoiceActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvalidInvoiceActivity;
import tw.com.renvotor.funtaichung.activity.invoice.InvoiceRecordDetailActivity;
import tw.com.renvotor.funtaichung.activity.invoice.ReceiptLotteryActivity;
import tw.com.renvotor.funtaichung.adapter.invoice.InvRecordRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.api.InvoiceApi;
import tw.com.renvotor.funtaichung.api.InvoiceManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptCloudWriteBean;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.InvServ;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.data.bean.UpdateUserCloudInfoBean;
import tw.com.renvotor.funtaichung.data.bean.UpdateVerifyandCloudBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.RecommendCloudDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.UpdateVerifyandCloudDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.other.MessageDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

/**
 * Implements OnItemClickListener so the adapter hands each tapped record row back to onItemClick,
 * which opens its detail screen.
 */
public class InvoiceRecordFragment extends BaseFragment implements OnItemClickListener<ReceiptRecordBean> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvMenu)
    TextView tvMenu;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvTicketCount)
    TextView tvTicketCount;
    @BindView(R.id.rvInvRecord)
    RecyclerView rvInvRecord;
    @BindView(R.id.ivCloudAccount)
    ImageView ivCloudAccount;
    @BindView(R.id.tvCloudAccount)
    TextView tvCloudAccount;
    @BindView(R.id.btnBind)
    Button btnBind;
    @BindView(R.id.btnBind2)
    Button btnBind2;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvCancelInvoiceCount)
    TextView tvCancelInvoiceCount;
    @BindView(R.id.tvDonateInvoiceCount)
    TextView tvDonateInvoiceCount;
    @BindView(R.id.clDonateInvoice)
    ConstraintLayout clDonateInvoice;
    @BindView(R.id.lineDonateInvoice)
    View lineDonateInvoice;
    @BindView(R.id.pageNumText)
    TextView pageNumText;
    @BindView(R.id.LLpage)
    LinearLayout LLpage;
    @BindView(R.id.viewLine2)
    View viewLine2;
    @BindView(R.id.pageDown)
    ConstraintLayout pageDown;
    @BindView(R.id.pageUp)
    ConstraintLayout pageUp;
    @BindView(R.id.pageNum)
    ConstraintLayout pageNum;
    @BindView(R.id.clCancelInvoice)
    ConstraintLayout clCancelInvoice;
    @BindView(R.id.clTotal)
    ConstraintLayout clTotal;
    @BindView(R.id.layExplanation)
    ConstraintLayout layExplanation;
    @BindView(R.id.clRaffleTicket)
    ConstraintLayout clRaffleTicket;
    @BindView(R.id.viewRelativeLayout)
    RelativeLayout viewRelativeLayout;

    /**
     * Holds the records of the current page only; getACTReceiptList replaces its data on every
     * successful load.
     */
    private InvRecordRvAdapter adapter;
    /**
     * Copy of the last cloud query result that had details; sortData reads it to build the write
     * request.
     */
    private InvServ taichungInvServ;

    //頁次處理
    private int page = 1;
    /**
     * Total page count from the last successful list response; stays 0 until then, and pageSet
     * clamps page against it.
     */
    private int pageTotal = 0;
    /**
     * Gates the module-closed message in postACTReceiptCloudWrite; while it is false, the server's
     * own message is shown instead.
     */
    private boolean isFirstTime=false;
    /**
     * Labels for the page picker, rebuilt from pageTotal by each successful list response that
     * reports more than one page.
     */
    private ArrayList<String> pageList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_record;
    }

    /**
     * Repeats the toolbar setup that initView also performs, so the title and the refresh menu
     * with its icon look the same either way.
     */
    protected void initToolbar() {
        tvToolbarTitle.setText(R.string.string_invoice_record_title);
        tvMenu.setText(R.string.string_invoice_Refresh);
        Drawable image = getResources().getDrawable(R.drawable.ic_reset_invoice);
        tvMenu.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        tvMenu.setCompoundDrawablePadding(5);    //设置图片和text之间的间距
    }

    @Override
    protected void initView() {
        tvToolbarTitle.setText(R.string.string_invoice_record_title);
        tvMenu.setText(R.string.string_invoice_Refresh);
        Drawable image = getResources().getDrawable(R.drawable.ic_reset_invoice);
        tvMenu.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        tvMenu.setCompoundDrawablePadding(5);    //设置图片和text之间的间距
        // The donate row and its divider start hidden whatever the data says; nothing later in
        // this class shows them again.
        clDonateInvoice.setVisibility(View.GONE);
        lineDonateInvoice.setVisibility(View.GONE);

        // Registered before any request starts, so RELOAD, CloudBIND and PAGENUM events from
        // dialogs opened here are received; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        adapter = new InvRecordRvAdapter(mActivity);
        adapter.setOnItemClickListener(this);
        adapter.setHasStableIds(true);
        rvInvRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        rvInvRecord.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Starts the first load. The list response that fills pageList is delivered by callback
        // after initView returns, so pageList already exists by the time it is used.
        getInvservCardNo();

        pageList = new ArrayList<>();

        // Any exception while logging the screen view, such as missing activity data, is swallowed
        // so the screen still opens.
        try{
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.string_invoice_record_title));
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(), getResources().getString(R.string.string_invoice_record_title)));
        }catch (Exception e){
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({
            R.id.btnBind,
            R.id.btnBind2,
            R.id.clCancelInvoice,
            R.id.clDonateInvoice,
            R.id.clRaffleTicket,
            R.id.tvMenu,
            R.id.pageDown,
            R.id.pageUp,
            R.id.pageNum,
            R.id.clTotal,
            R.id.layExplanation,
    })
    public void onClick(View view) {
        // Dispatches every clickable view bound above; ids that have no case do nothing.
        switch (view.getId()) {
            case R.id.btnBind:
                openBindCloud();
                break;
            case R.id.btnBind2:
                // Unlike btnBind, this does not open the binding screen; it asks the server
                // whether the carrier's invoices are already linked to the account.
                getCarrieReceipt();
                break;
            case R.id.clCancelInvoice:
                openActivity(InvalidInvoiceActivity.class, null);
                break;
            case R.id.clRaffleTicket:
                openActivity(ReceiptLotteryActivity.class, null);
                break;
            case R.id.tvMenu:
                // Builds the refresh request from the stored activity ID and user ID plus the
                // app's auth token and current language.
                UpdateVerifyandCloudBean headerBean = new UpdateVerifyandCloudBean();
                headerBean.setActivityID(SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
                headerBean.setAuth_token(getString(R.string.auth_token));
                headerBean.setLang(AppUtils.getLanguage());
                headerBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());

                postUpdateVerifyandCloud(headerBean);
                break;

            case R.id.pageDown:
                // pageDown moves one page forward and pageUp one page back; pageSet does the range
                // check.
                pageSet(1);
                break;
            case R.id.pageUp:
                pageSet(-1);
                break;
            case R.id.pageNum:
                // The chosen position returns as a StringValue.PAGENUM event, which
                // onStringValueEvent turns into a page number.
                StringDialogFragment.newInstance("選擇頁次", pageList, StringValue.PAGENUM)
                        .show(getFragmentManager(), "StringDialogFragment");
                break;

            case R.id.clTotal:
                // Both the total row and the explanation row show the same rule text.
                UiUtils.message(mActivity,
                        "依活動辦法，登錄金額累計滿500元即可得到1組抽獎號碼(累計1,000元，可得2組抽獎序號，以此類推)，單筆消費金額最高以30萬作為消費總額的累計，因此單筆金額消費最高上限可得600組抽獎號碼。若您對累計金額有所疑問，請撥打客服專線：(00)0000-0000。").show();
                break;

            case R.id.layExplanation:
                UiUtils.message(mActivity,
                        "依活動辦法，登錄金額累計滿500元即可得到1組抽獎號碼(累計1,000元，可得2組抽獎序號，以此類推)，單筆消費金額最高以30萬作為消費總額的累計，因此單筆金額消費最高上限可得600組抽獎號碼。若您對累計金額有所疑問，請撥打客服專線：(00)0000-0000。").show();
                break;
        }
    }


    /**
     * Applies an offset to page, clamps it to 1..pageTotal and requests that page only when no
     * clamping was needed. Example: page 3 of 3 with +1 gives 4, which is set back to 3 and
     * returns without a request; page 1 with -1 gives 0, which is set back to 1. pageSet(0) only
     * validates and loads.
     */
    private void pageSet(int page_add) {
        page = page + page_add;
        if (page <= 0) {
            page = 1;
            return;
        }
        if (page > pageTotal) {
            page = pageTotal;
            return;
        }
        // The label changes before the request, so it already shows the target page while that
        // page loads.
        pageNumText.setText(String.format("第%s頁，共%s頁", page, pageTotal));
        getACTReceiptList();
    }


    /**
     * 向雲端查詢載具發票
     * @param cardNo
     * @param Times
     * @param dateStart
     * @param dateEncd
     * @param verifyCode
     */
    private void postInvServ(String cardNo, long Times, String dateStart, String dateEncd, String verifyCode) {

        // Queries the cloud carrier for invoices in the given date range, with the shared
        // loadDialog shown for the length of the call.
        InvoiceApi.postInvServ(mActivity, cardNo, Times, dateStart, dateEncd, verifyCode).execute(new JsonCallback<InvServ>() {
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
                // Code 200: invoiceLocationCheck writes the returned invoices into the activity
                // and reloads the list; the bind prompt is hidden because the carrier answered.
                if (data.getCode() == 200) {
                    invoiceLocationCheck(data);
                    btnBind.setVisibility(View.GONE);
                    viewRelativeLayout.setVisibility(View.GONE);
                } else if (data.getCode() == 919) {
                    setCloudAccount(null);
                    // 清空原來SharedPreferences data
                    UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
                    userInfo.setCKey("");
                    SharedPreferencesUtils.getInstance().saveUserInfoData(userInfo);

                    // 上傳給雲端，也清除
                    UpdateUserCloudInfoBean headerBean = new UpdateUserCloudInfoBean();
                    headerBean.setAuth_token(getResources().getString(R.string.auth_token));
                    headerBean.setLang(AppUtils.getLanguage());
                    headerBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                    headerBean.setCKey("");

                    // Runs its own request with the same loadDialog, so the dialog may be
                    // dismissed by whichever of the two calls finishes first.
                    postUpdateUserCloudInfo(headerBean);

                    btnBind.setVisibility(View.VISIBLE);
                    viewRelativeLayout.setVisibility(View.VISIBLE);

                    UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 1 is sent, but onActivityResult reacts to resultCode 1,
                            // not to the request code.
                            startActivityForResult(new Intent(mActivity, BindCloudInvoiceActivity.class).
                                    putExtra("requestCode", 1), 1);
                            dialog.dismiss();
                        }
                    }, getResources().getString(R.string.message_cloud_go_login_message),
                            getResources().getString(R.string.message_cloud_go_login_title),
                            R.string.message_cloud_go_login_btn)
                            .show();

                    // The list is still loaded after the carrier is dropped, so records already
                    // registered stay visible.
                    getACTReceiptList();
                } else {
                    // 領獎紀錄清單查
                    getACTReceiptList();
                    // For any other code the list is reloaded and a generic carrier error message
                    // is shown.
                    UiUtils.message(mActivity, InvoiceManager.Result.E5.getMessage()).show();
                }
            }

            @Override
            public void onError(Response<InvServ> response) {
                super.onError(response);
                // Only a missing network gets a message here; other failures are left to
                // JsonCallback's default handling.
                if (!AppUtils.isNetworkConnect(mActivity)){
                    UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                }
            }
        });
    }

    /**
     * Runs the same carrier query as postInvServ but reacts only to code 919. Code 200 writes
     * nothing to the activity, so this call only checks that the stored binding is still valid.
     */
    private void postInvServ2(String cardNo, long Times, String dateStart, String dateEncd, String verifyCode) {

        InvoiceApi.postInvServ(mActivity, cardNo, Times, dateStart, dateEncd, verifyCode).execute(new JsonCallback<InvServ>() {
            @Override
            public void onStart(Request<InvServ, ? extends Request> request) {
                super.onStart(request);
                // Skips showing the dialog when the activity is gone or finishing, or when the
                // dialog is already up; any exception is swallowed so the callback never crashes
                // the screen.
                try {
                    if (mActivity == null){
                        return;
                    }
                    if (mActivity instanceof Activity && ((Activity) mActivity).isFinishing()){
                        return;
                    }
                    if (loadDialog != null && loadDialog.isShowing()){
                        return;
                    }
                    loadDialog.show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the dialog only if it is still showing and the activity is alive, the
                // same guard pattern as in onStart.
                try {
                    if (mActivity == null){
                        return;
                    }
                    if (mActivity instanceof Activity && ((Activity) mActivity).isFinishing()){
                        return;
                    }
                    if (loadDialog != null && loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(Response<InvServ> response) {
                InvServ data = response.body();
                // Same clearing steps as in postInvServ, wrapped in try so that a detached
                // fragment failing in getResources or getFragmentManager is ignored.
                if (data.getCode() == 919) {
                    try{
                        // 清空原來SharedPreferences data
                        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
                        userInfo.setCKey("");
                        SharedPreferencesUtils.getInstance().saveUserInfoData(userInfo);

                        // 上傳給雲端，也清除
                        UpdateUserCloudInfoBean headerBean = new UpdateUserCloudInfoBean();
                        headerBean.setAuth_token(getResources().getString(R.string.auth_token));
                        headerBean.setLang(AppUtils.getLanguage());
                        headerBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                        headerBean.setCKey("");

                        postUpdateUserCloudInfo(headerBean);

                        btnBind.setVisibility(View.VISIBLE);
                        viewRelativeLayout.setVisibility(View.VISIBLE);

                        setCloudAccount(null);

                        UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(mActivity, BindCloudInvoiceActivity.class).
                                        putExtra("requestCode", 1), 1);
                                dialog.dismiss();
                            }
                        }, getResources().getString(R.string.message_cloud_go_login_message),
                                getResources().getString(R.string.message_cloud_go_login_title),
                                R.string.message_cloud_go_login_btn)
                                .show();
                    }catch (Exception e){
                    }
                }
            }
        });
    }

    /**
     * 開啟雲端載具
     */
    private void openBindCloud(){
        // The result comes back through onActivityResult, which rereads the stored carrier when
        // resultCode is 1.
        startActivityForResult(new Intent(mActivity, BindCloudInvoiceActivity.class).
                putExtra("requestCode", 1), 1);
    }

    /**
     * Loads the current page of registered receipts and the counters. It returns at once when no
     * activity data is stored, but it assumes user data exists.
     */
    private void getACTReceiptList() {
        if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
            return;
        }

        ApiManager.getACTReceiptList(mActivity,
                SharedPreferencesUtils.getInstance().getActivityData().getActivityID(),
                SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(),
                page).execute(new JsonCallback<BaseBean<ACTReceiptListBean>>() {
            @Override
            public void onStart(Request<BaseBean<ACTReceiptListBean>, ? extends Request> request) {
                super.onStart(request);
                try {
                    if (mActivity == null){
                        return;
                    }
                    if (mActivity instanceof Activity && ((Activity) mActivity).isFinishing()){
                        return;
                    }
                    // Uses ReceiptloadDialog, separate from loadDialog, so the list load and a
                    // carrier call running at the same time do not close each other's dialog;
                    // overlapping list loads share one dialog.
                    if (ReceiptloadDialog != null && ReceiptloadDialog.isShowing()){
                        return;
                    }
                    ReceiptloadDialog.show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    if (mActivity == null){
                        return;
                    }
                    if (mActivity instanceof Activity && ((Activity) mActivity).isFinishing()){
                        return;
                    }
                    if (ReceiptloadDialog != null && ReceiptloadDialog.isShowing()) {
                        ReceiptloadDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(Response<BaseBean<ACTReceiptListBean>> response) {
                BaseBean<ACTReceiptListBean> body = response.body();
                try {
                    if (body.isSuccess()) {
                        // The server's page count replaces pageTotal on each success, so pageSet
                        // always checks against the latest total.
                        pageTotal = body.getTotalPageNum();
                        pageNumText.setText(String.format("第%s頁，共%s頁", page, pageTotal));
                        try {
                            // The pager row is shown only when there is more than one page, and
                            // nothing here hides it again. With pageTotal 3, pageList gets labels
                            // for pages 1, 2 and 3, where index i stands for page i + 1.
                            if (pageTotal > 1) {
                                pageList.clear();
                                for (int i = 0; i < pageTotal; i++) {
                                    pageList.add(String.format("第%s頁", i + 1));
                                }
                                LLpage.setVisibility(View.VISIBLE);
                                viewLine2.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ignored) {
                        }

                        ACTReceiptListBean listBean = body.getDatas();
                        // The empty-state text is hidden unless the message contains the no-data
                        // phrase; nothing in this class shows it again.
                        if (!body.getMessage().contains("暫無資料")) {
                            tvNoData.setVisibility(View.GONE);
                        }

                        tvTotal.setText(String.valueOf(listBean.getMultipleTotal()));
                        tvTicketCount.setText(String.valueOf(listBean.getReceiptLotterycount()));
                        tvCancelInvoiceCount.setText(listBean.getCancelReceiptcount() + "");
                        tvDonateInvoiceCount.setText(listBean.getDonateReceiptcount() + "");
                        // Replaces the adapter's rows with the current page only; pages are not
                        // appended.
                        adapter.setDataList(listBean.getLstACTReceipt());

                        // The second bind button appears only when donation is active and the user
                        // has no donated invoices; while donation is inactive, its visibility is
                        // left unchanged.
                        if (listBean.isDonateActive()) {
                            if (listBean.getDonateReceiptcount() > 0) {
                                btnBind2.setVisibility(View.GONE);
                            } else {
                                btnBind2.setVisibility(View.VISIBLE);
                                viewRelativeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        UiUtils.message(mActivity, body.getMessage()).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the carrier invoices gathered by sortData to the activity. On success the list is
     * reloaded so the newly written invoices and totals appear.
     */
    private void postACTReceiptCloudWrite(ACTReceiptCloudWriteBean body) {
        ApiManager.postACTReceiptCloudWrite(mActivity, body).execute(new JsonCallback<BaseBean<ACTReceiptCloudWriteBean>>() {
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
                if (body.isSuccess()) {
                    getACTReceiptList();
                } else {
                    // A failure reports the module-closed message only when the server marks
                    // receipts closed and isFirstTime is set; otherwise the server's message is
                    // shown.
                    if(body.getDatas().isReceiptClose() && isFirstTime){
                        UiUtils.message(mActivity, getString(R.string.message_invoice_module_close)).show();
                    }else {
                        UiUtils.message(mActivity, body.getMessage()).show();
                    }

                }
            }
        });
    }

    /**
     * Saves the user's carrier key on the server; only a failure is reported, and success changes
     * nothing on screen.
     */
    private void postUpdateUserCloudInfo(UpdateUserCloudInfoBean body) {
        ApiManager.postUpdateUserCloudInfo(mActivity, body).execute(new JsonCallback<BaseBean<UpdateUserCloudInfoBean>>() {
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

                if (!body.isSuccess()) {
                    UiUtils.message(mActivity, body.getMessage()).show();
                }
            }
        });
    }

    /**
     * Handles the toolbar refresh. Its success check is an exact match on the server message text,
     * and only that match reloads the list and opens the result dialog.
     */
    private void postUpdateVerifyandCloud(UpdateVerifyandCloudBean body) {
        ApiManager.postUpdateVerifyandCloud(mActivity, body).execute(new JsonCallback<BaseBean>() {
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

                // isSuccessful is OkGo's transport-level result; an unmatched message on a
                // successful response is silently ignored.
                if (response.isSuccessful()) {
                    BaseBean body = response.body();
                    if (body.getMessage().equals("更新成功")) {
                        getACTReceiptList();
                        UpdateVerifyandCloudDialogFragment.newInstance().show(getFragmentManager(), "UpdateVerifyandCloudDialogFragment");
                    }
                } else {
                    UiUtils.message(mActivity, response.message()).show();
                }
            }
        });
    }

    /**
     * 查詢雲端載具歸戶狀態，已歸戶則重新載入發票紀錄，否則提示歸戶方式
     */
    private void getCarrieReceipt() {
        // Runs without a loading dialog, since onStart and onFinish only call super.
        ApiManager.getCarrieReceipt(mActivity,
                SharedPreferencesUtils.getInstance().getActivityData().getActivityID(),
                SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(),
                true).execute(new JsonCallback<BaseBean>() {
            @Override
            public void onStart(Request<BaseBean, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean body = response.body();
                // For this endpoint totalPageNum above 0 is treated as proof that the carrier is
                // linked; the list is then reloaded so the linked invoices appear.
                if (body.getTotalPageNum() > 0){
                    MessageDialogFragment.newInstance("歸戶成功", body.getMessage())
                            .show(getFragmentManager(), "MessageDialogFragment");
                    getACTReceiptList();
                }else {
                    // Otherwise a reminder dialog explains that the carrier is not linked yet.
                    MessageDialogFragment.newInstance("提醒", "雲端載具尚未歸戶\n詳細方式請參照財政部辦法",
                                    "https://www.einvoice.nat.gov.tw/ein_upload/html/ESQ/ESQ800W.html#tab2")
                            .show(getFragmentManager(), "MessageDialogFragment");
                }
            }
        });
    }


    /**
     * 讀取已綁定的雲端載具
     */
    private void getInvservCardNo(){
        // The stored key is Base64 text that decodes to card number and verify code joined by a
        // comma. The limit of 2 keeps later commas in the code: decoded "A,B,C" gives card "A" and
        // code "B,C".
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getUserInfoData().getCKey())){
            // 已綁定雲端載具
            btnBind.setVisibility(View.GONE);
            viewRelativeLayout.setVisibility(View.GONE);
            try {
                byte[] decode = Base64.decode(SharedPreferencesUtils.getInstance().getUserInfoData().getCKey(), Base64.DEFAULT);  //Base64 解碼
                String[] split = new String(decode).split(",", 2);
                String cardNo = split[0];   // 載具號碼
                String verifyCode = split[1];   // 驗證碼

                setCloudAccount(cardNo);
                // The check passes 1000 as Times and empty dates, since postInvServ2 only looks
                // for the 919 response.
                postInvServ2(cardNo,1000,"","", verifyCode);

            } catch (Exception e) {
                setCloudAccount(null);
            }
            // The record list loads in both branches, whether or not a carrier is bound.
            getACTReceiptList();
        }else {
            setCloudAccount(null);
            btnBind.setVisibility(View.VISIBLE);
            viewRelativeLayout.setVisibility(View.VISIBLE);

            getACTReceiptList();
            // The suggest-binding dialog appears unless a per-user flag is stored under the key
            // plus the user ID; a null read means the flag was never set.
            if (SharedPreferencesUtils.getInstance().getString("CloudNoMoreReminders"+SharedPreferencesUtils.getInstance().getUserInfoData().getUserID()) ==null ){
                RecommendCloudDialogFragment.newInstance()
                        .show(getFragmentManager(), "RecommendCloudDialogFragment");
            }
        }
    }

    /**
     * Draws the bound state for a non-null card number and the unbound state for null. Both
     * branches also set btnBind and viewRelativeLayout, so whichever call runs last decides their
     * visibility.
     */
    private void setCloudAccount(String cardNo) {
        if (cardNo != null) {
            tvCloudAccount.setText(String.format(getResources().getString(R.string.invoice_cloud_account) + ":%s", cardNo));
            tvCloudAccount.setTextColor(mActivity.getColor(R.color.blue2));
            ivCloudAccount.setImageResource(R.drawable.ic_cloud);
            btnBind.setVisibility(View.GONE);
            viewRelativeLayout.setVisibility(View.GONE);
        } else {
            tvCloudAccount.setText(R.string.invoice_cloud_account_binded);
            tvCloudAccount.setTextColor(mActivity.getColor(R.color.gray3));
            ivCloudAccount.setImageResource(R.drawable.ic_cloud2);
            btnBind.setVisibility(View.VISIBLE);
            viewRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void invoiceLocationCheck(InvServ data) {
        // With no invoices returned, nothing is written and only the list is reloaded.
        if (data.getDetails().size() == 0) {
            getACTReceiptList();
            return;
        }
        // Copies the header fields and the details into a new list, so taichungInvServ does not
        // share its list with the response object.
        taichungInvServ = new InvServ();
        taichungInvServ.setCode(data.getCode());
        taichungInvServ.setMsg(data.getMsg());
        taichungInvServ.setOnlyWinningInv(data.getOnlyWinningInv());
        taichungInvServ.setV(data.getV());
        taichungInvServ.setDetails(new ArrayList<>());

        for (int i=0; i<data.getDetails().size(); i++){
            taichungInvServ.getDetails().add(data.getDetails().get(i));
        }
        sortData();
    }

    /**
     * Builds a single write request holding one entry per carrier invoice and posts it; with
     * nothing to write, it only reloads the list.
     */
    private void sortData() {
        if (taichungInvServ != null && taichungInvServ.getDetails().size() > 0) {
            // 將雲端發票寫入活動登錄
            ACTReceiptCloudWriteBean body = new ACTReceiptCloudWriteBean();
            body.setDataList(new ArrayList<>());
            body.setAuth_token(getResources().getString(R.string.auth_token));
            body.setLang(AppUtils.getLanguage());
            body.setActivityID(SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
            body.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
            for (InvServ.DetailsBean detailsBean : taichungInvServ.getDetails()) {
                ACTReceiptCloudWriteBean.DataListBean dataListBean = new ACTReceiptCloudWriteBean.DataListBean();
                // Every entry is marked as coming from the cloud carrier, and the currency is
                // fixed below.
                dataListBean.setType("Cloud");

                dataListBean.setReceiptNumber(detailsBean.getInvNum());
                // The invoice date is taken as a timestamp and formatted as yyyyMMdd, so a date on
                // the fifth of March gives eight digits such as ...0305.
                dataListBean.setReceiptDate(SimpleDateFormatUtils.stampToString("yyyyMMdd",detailsBean.getInvDate().getTime()));
                dataListBean.setReceiptTime(detailsBean.getInvoiceTime());
                dataListBean.setReceiptPeriod(detailsBean.getInvPeriod());
                dataListBean.setSellerBan(detailsBean.getSellerBan());
                dataListBean.setSellerName(detailsBean.getSellerName());
                dataListBean.setSellerAddress(detailsBean.getSellerAddress());
                dataListBean.setBuyerBan(detailsBean.getBuyerBan());
                dataListBean.setCurrency("NTD");

                body.getDataList().add(dataListBean);
            }
            postACTReceiptCloudWrite(body);
        } else {
            // 領獎紀錄清單查
            getACTReceiptList();
        }
    }

    /**
     * Chooses the date range for a carrier query and starts postInvServ. Before a fixed start
     * moment it skips the query, hides the bind prompt and loads only the list.
     */
    private void getInvservTimes(String cardNo, String verifyCode, boolean getCard) {
        long currentTimeMillis = System.currentTimeMillis();

        if (SimpleDateFormatUtils.stringToStamp("yyyy-MM-dd'T'HH:mm:ss", "2021-05-01T00:00:00") >
                currentTimeMillis) {        // 未達開始日期，不查詢雲端

            btnBind.setVisibility(View.GONE);
            viewRelativeLayout.setVisibility(View.GONE);
            // 領獎紀錄清單查
            getACTReceiptList();
        } else {
            String dateStart;
            // With getCard set, the activity's receipt start date is used when it exists,
            // converted from ISO form to yyyy/MM/dd; otherwise the start is 172800000 ms, which is
            // two days, before now.
            if (getCard) {
                dateStart = SharedPreferencesUtils.getInstance().getActivityData().getReceiptStartdate() != null ?
                        SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd",
                                SharedPreferencesUtils.getInstance().getActivityData().getReceiptStartdate()) :SimpleDateFormatUtils.dateToString("yyyy/MM/dd", new Date(System.currentTimeMillis() - 172800000L));
            } else {
                dateStart = SimpleDateFormatUtils.dateToString("yyyy/MM/dd", new Date(System.currentTimeMillis() - 172800000L));
            }
            // The end date always comes from the activity's receipt end date, in the same format
            // conversion.
            String dateEncd = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd",
                    SharedPreferencesUtils.getInstance().getActivityData().getReceiptEnddate());

            // The current time in milliseconds is passed as Times.
            postInvServ(cardNo, currentTimeMillis, dateStart, dateEncd, verifyCode);
        }
    }

    /**
     * Runs on the main thread so handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue value) {
        switch (value.getId()) {
            case StringValue.RELOAD:
                // Posted from elsewhere after records change; reloads the current page without
                // resetting page.
                getACTReceiptList();
                break;
            case StringValue.CloudBIND:
                // Rereads the stored carrier key after a bind made elsewhere and reloads the list.
                getInvservCardNo();
                break;
            case StringValue.PAGENUM:
                // The picker position is zero-based, so position 0 is page 1. pageSet(0) then
                // checks the range and loads that page. A lottery tab's picker above this screen
                // sends 109 too, so only this screen's own picker, shown while it is resumed, counts.
                if (isResumed()) {
                    page = value.getPosition() + 1;
                    pageSet(0);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, ReceiptRecordBean data) {
        // The tapped record goes to the detail screen as a Serializable extra under "data".
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        openActivity(InvoiceRecordDetailActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView. Because it runs in onDestroy, events may still arrive
        // after the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns resultCode 1 triggers a reread of the stored carrier and a
        // list reload, whatever request code was used.
        if (resultCode==1){
            // 重新讀取綁定的雲端載具
            getInvservCardNo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Empty here, because loading starts from initView through getInvservCardNo.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewListener() {

    }
}
