/*
 * Shows the user's receipt records for the current activity. When a carrier key (CKey) is stored,
 * it first pulls cloud invoices, keeps those whose seller address passes InvoiceManager's Taichung
 * check, writes them to the server and then reloads the list. Control starts in initView, a
 * SearchInvoice event or a CloudVerifyTieBean event. From there getInvservTimes picks a date
 * range, postInvServ queries the invoice service, invoiceLocationCheck filters the result,
 * sortData builds the upload and postACTReceiptCloudWrite sends it. Most branches end in
 * getACTReceiptList, which fills the totals and the adapter. Error code 919 clears the stored key
 * locally and on the server and prompts a new cloud login.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.invoice.CloudInvoiceActivity;
import tw.com.renvotor.funtaichung.activity.invoice.ReceiptLotteryListActivity;
import tw.com.renvotor.funtaichung.adapter.invoice.InvRecordRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.api.InvoiceApi;
import tw.com.renvotor.funtaichung.api.InvoiceManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptCloudWriteBean;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CloudVerifyTieBean;
import tw.com.renvotor.funtaichung.data.bean.InvServ;
import tw.com.renvotor.funtaichung.data.bean.UpdateUserCloudInfoBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.SearchInvoice;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class SearchInvoiceFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvRaffle)
    TextView tvRaffle;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvReceiptLotterycount)
    TextView tvReceiptLotterycount;
    @BindView(R.id.ivCloudInvoice)
    ImageView ivCloudInvoice;

    private InvRecordRvAdapter adapter;
    /**
     * activityId and userId are read once, when the fragment is constructed. Receipt list requests
     * keep using those values even if preferences change later.
     */
    private String activityId = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
    private String userId = SharedPreferencesUtils.getInstance().getUserInfoData().getUserID();
    /**
     * Holds the last receipt list payload. It is overwritten by every list response, including
     * responses that report failure.
     */
    private ACTReceiptListBean data;
    /**
     * A filtered copy of the last cloud query, holding only details that pass the address check.
     * It is built by invoiceLocationCheck and read by sortData.
     */
    private InvServ taichungInvServ;

    public SearchInvoiceFragment() {
    }

    public static SearchInvoiceFragment newInstance() {
        return new SearchInvoiceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_invoice;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so SearchInvoice and CloudVerifyTieBean
        // events reach this fragment only between those two points.
        EventBus.getDefault().register(this);
        initRecycler();
        getInvservCardNo();
    }

    @Override
    protected void setViewListener() {
        // tvReceiptLotterycount is also listed in @OnClick. A view keeps only one click listener,
        // so whichever setOnClickListener call runs last is the one that stays.
        tvReceiptLotterycount.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * tvTotal and tvRaffle are bound here but match no case in the switch. Only the lottery count
     * and the cloud icon open screens.
     */
    @OnClick({R.id.tvReceiptLotterycount, R.id.tvTotal, R.id.tvRaffle, R.id.ivCloudInvoice})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvReceiptLotterycount:
                openActivity(ReceiptLotteryListActivity.class, null);
                break;
            case R.id.ivCloudInvoice:
                openActivity(CloudInvoiceActivity.class, null);
        }
    }

    @Subscribe
    public void onEvent(SearchInvoice data) {
        getInvservCardNo();
    }

    /**
     * Decodes the CKey carried by the event rather than the stored one. keyIn is true, so the
     * query range starts at the activity's receipt start date instead of today.
     */
    @Subscribe
    public void onCloudVerifyTieEvent(CloudVerifyTieBean event) {
        if (event == null) {
            return;
        }

        String base64DecString = new String(Base64.decode(event.getCKey(), Base64.DEFAULT));
        // A limit of 2 splits only at the first comma, so decoded text "A,B,C" gives cardNo "A"
        // and cardEncrypt "B,C". The decoded text must contain a comma, or reading cardInfo[1]
        // throws ArrayIndexOutOfBoundsException.
        String[] cardInfo = base64DecString.split(",", 2);

        getInvservTimes(cardInfo[0], cardInfo[1], true);
    }

    private void getInvservCardNo() {
        // A null or empty stored CKey means no carrier is linked. The cloud-invoice icon is shown
        // as the way in, and only the server list is loaded.
        if(SharedPreferencesUtils.getInstance().getUserInfoData().getCKey() == null
            || TextUtils.isEmpty(SharedPreferencesUtils.getInstance().getUserInfoData().getCKey())){
            ivCloudInvoice.setVisibility(View.VISIBLE);
            getACTReceiptList();
            return;
        }
        ivCloudInvoice.setVisibility(View.GONE);
        String base64DecString = new String(Base64.decode(SharedPreferencesUtils.getInstance().getUserInfoData().getCKey(), Base64.DEFAULT));
        String[] cardInfo = base64DecString.split(",", 2);

        // keyIn is false on this path, so the cloud query covers only today's date up to the
        // receipt end date.
        getInvservTimes(cardInfo[0], cardInfo[1], false);
    }

    /**
     * Before the activity's receipt start time no cloud query is made. Otherwise it builds a
     * yyyy/MM/dd range and posts it with the card data.
     */
    private void getInvservTimes(final String cardNo, final String cardEncrypt, final boolean keyIn) {
        long nowStamp = System.currentTimeMillis();
        // Parses the stored start date in yyyy-MM-dd'T'HH:mm:ss form into milliseconds, so it can
        // be compared with System.currentTimeMillis.
        long startStamp = SimpleDateFormatUtils.stringToStamp("yyyy-MM-dd'T'HH:mm:ss", SharedPreferencesUtils.getInstance().getActivityData().getReceiptStartdate());

        /**
         * 活動未開始，不查詢雲端發票
         * */
        if(startStamp > nowStamp) {
            // The icon is hidden while the activity has not started, whether or not a key is
            // stored.
            ivCloudInvoice.setVisibility(View.GONE);
            getACTReceiptList();
        } else {
            String startDate, strEndDate;
            // With keyIn, the range starts at the receipt start date if one is set, or today if
            // not. Without keyIn, it always starts today.
            if (keyIn) {
                startDate = SharedPreferencesUtils.getInstance().getActivityData().getReceiptStartdate() != null?
                    SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd", SharedPreferencesUtils.getInstance().getActivityData().getReceiptStartdate())
                    : SimpleDateFormatUtils.dateToString("yyyy/MM/dd", new Date());
            } else {
                startDate = SimpleDateFormatUtils.dateToString("yyyy/MM/dd", new Date());
            }

            strEndDate = SharedPreferencesUtils.getInstance().getActivityData().getReceiptEnddate();
            // The end date is the activity's receipt end, reformatted from yyyy-MM-dd'T'HH:mm:ss
            // to yyyy/MM/dd with the time dropped.
            strEndDate = SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd", strEndDate);

            // cardNo is passed as postInvServ's binding argument and cardEncrypt as its appId
            // argument.
            postInvServ(cardNo, nowStamp, startDate, strEndDate, cardEncrypt);
        }
    }

    private void initRecycler(){
        adapter = new InvRecordRvAdapter(mActivity);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setAdapter(adapter);
    }

    /**
     * Fetches the receipt list and shows loadDialog for the length of the request. A failure
     * response shows its message. A success whose message contains the no-data text leaves the
     * views untouched.
     */
    private void getACTReceiptList(){

        ApiManager.getACTReceiptList(mActivity, activityId, userId)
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
                    BaseBean<ACTReceiptListBean> bean = response.body();
                    // The field is assigned before isSuccess is checked.
                    data = bean.getDatas();
                    if (bean.isSuccess()){
                        if (!bean.getMessage().contains("暫無資料")){
                            tvNoData.setVisibility(View.GONE);
                            // This local variable hides the field of the same name; both refer to
                            // the same object here.
                            ACTReceiptListBean data = bean.getDatas();
                            tvTotal.setText(String.valueOf(data.getMultipleTotal()));
                            // Shows the receipt count and the other count joined by a plus sign,
                            // so 3 and 2 display as "3+2".
                            tvRaffle.setText(data.getReceiptLotterycount() + "+" + data.getOtherLotterycount());
                            adapter.setDataList(data.getLstACTReceipt());
                        }
                    }else {
                        UiUtils.message(mActivity, bean.getMessage()).show();
                    }
                }
            });
    }

    /**
     * Code 200 sends the result to the location filter. Code 919 unlinks the carrier. Any other
     * code, or a request error, reloads the server list and shows a message.
     */
    private void postInvServ(String binding, long unixTime, String startDate, String endDate, String appId){

        InvoiceApi.postInvServ(mActivity, binding, unixTime, startDate, endDate, appId)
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
                    InvServ invServ = response.body();
                    if (invServ.getCode() == 200) {
                        invoiceLocationCheck(invServ);
                        ivCloudInvoice.setVisibility(View.GONE);
                    } else if (invServ.getCode() == 919) {
                        // 清除載具資料並提示重新登入雲端發票
                        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
                        // The key is blanked in local preferences before the server update. The
                        // next getInvservCardNo call therefore takes the no-key path even if the
                        // server update fails.
                        userInfo.setCKey("");
                        SharedPreferencesUtils.getInstance().saveUserInfoData(userInfo);

                        UpdateUserCloudInfoBean updateUserCloudInfoBean = new UpdateUserCloudInfoBean();
                        updateUserCloudInfoBean.setAuth_token(getResources().getString(R.string.auth_token));
                        updateUserCloudInfoBean.setLang(AppUtils.getLanguage());
                        updateUserCloudInfoBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                        updateUserCloudInfoBean.setCKey("");
                        postUpdateUserCloudInfo(updateUserCloudInfoBean);
                        ivCloudInvoice.setVisibility(View.VISIBLE);

                        UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openActivity(CloudInvoiceActivity.class, null);
                            }
                        }, getResources().getString(R.string.message_cloud_go_login_message)
                                , getResources().getString(R.string.message_cloud_go_login_title)
                                , R.string.message_cloud_go_login_btn
                        ).show();

                        // The server list is loaded without waiting for the login dialog to close.
                        getACTReceiptList();
                    } else {
                        getACTReceiptList();
                        UiUtils.message(mActivity, InvoiceManager.Result.E5.getMessage()).show();
                    }
                }

                @Override
                public void onError(Response<InvServ> response) {
                    super.onError(response);
                    // An error only produces a message when offline. The server list is loaded
                    // either way.
                    if (!AppUtils.isNetworkConnect(mActivity)){
                        UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                    }
                    getACTReceiptList();
                }
            });
    }

    /**
     * Sends the cleared key to the server. Only a failure reported in the response body is shown
     * to the user, and nothing is reloaded afterwards.
     */
    private void postUpdateUserCloudInfo (UpdateUserCloudInfoBean updateUserCloudInfoBean) {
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
                        BaseBean<UpdateUserCloudInfoBean> bean = response.body();

                        if (!bean.isSuccess()) {
                            UiUtils.message(mActivity, bean.getMessage()).show();
                        }
                    }
                });
    }

    // 檢查發票是否為台中
    private void invoiceLocationCheck(InvServ data) {
        // An empty detail list skips filtering and only loads the server list. getDetails must not
        // return null, or size() throws.
        if (data.getDetails().size() == 0) {
            getACTReceiptList();
            return;
        }

        // Copies code, message, onlyWinningInv and v into a new object with an empty detail list.
        // The loop then adds only the details whose seller address passes the check, in their
        // original order.
        taichungInvServ = new InvServ();
        taichungInvServ.setCode(data.getCode());
        taichungInvServ.setMsg(data.getMsg());
        taichungInvServ.setOnlyWinningInv(data.getOnlyWinningInv());
        taichungInvServ.setV(data.getV());
        taichungInvServ.setDetails(new ArrayList<>());

        for (int i = 0; i < data.getDetails().size(); i++) {
            if (InvoiceManager.checkInvoiceSellerAddressInTaichung(data.getDetails().get(i).getSellerAddress())) {
                taichungInvServ.getDetails().add(data.getDetails().get(i));
            }
        }

        sortData();
    }

    // 資料整理
    private void sortData() {
        // If no detail passed the filter, nothing is uploaded and the server list is loaded
        // instead.
        if (taichungInvServ == null || taichungInvServ.getDetails().size() <= 0) {
            getACTReceiptList();
            return;
        }

        ACTReceiptCloudWriteBean bean = new ACTReceiptCloudWriteBean();
        bean.setDataList(new ArrayList<>());
        bean.setAuth_token(getResources().getString(R.string.auth_token));
        bean.setLang(AppUtils.getLanguage());
        bean.setActivityID(SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
        bean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());

        // Maps each kept detail to one upload row tagged type "Cloud" with currency "NTD".
        for (InvServ.DetailsBean list : taichungInvServ.getDetails()) {
            ACTReceiptCloudWriteBean.DataListBean dataListBean = new ACTReceiptCloudWriteBean.DataListBean();

            dataListBean.setType("Cloud");
            dataListBean.setReceiptNumber(list.getInvNum());
            // The invoice date's millisecond time is reformatted to yyyyMMdd.
            dataListBean.setReceiptDate(SimpleDateFormatUtils.stampToString("yyyyMMdd", list.getInvDate().getTime()));
            dataListBean.setReceiptTime(list.getInvoiceTime());
            dataListBean.setReceiptPeriod(list.getInvPeriod());

            Matcher matcher = InvoiceManager.invInTaichungPattern.matcher(list.getSellerAddress());
            Matcher invTaichungCityDistrictPattern = InvoiceManager.invTaichungCityDistrictPattern.matcher(list.getSellerAddress());

            // City comes from group 1 of invInTaichungPattern and district from group 2 of the
            // district pattern. The district is tried only when the city matched, and a field
            // stays unset when its pattern finds no match.
            if (matcher.find()) {
                dataListBean.setCityName(matcher.group(1));

                if (invTaichungCityDistrictPattern.find()) {
                    dataListBean.setDistrictName(invTaichungCityDistrictPattern.group(2));
                }
            }

            dataListBean.setSellerBan(list.getSellerBan());
            dataListBean.setSellerName(list.getSellerName());
            dataListBean.setSellerAddress(list.getSellerAddress());
            dataListBean.setBuyerBan(list.getBuyerBan());
            dataListBean.setCurrency("NTD");
            dataListBean.setTotal(Integer.valueOf(list.getAmount()));

            bean.getDataList().add(dataListBean);
        }

        postACTReceiptCloudWrite(bean);
    }

    /**
     * Any response body leads to a list reload, and a failure message is shown first. There is no
     * onError override, so a failed request leaves the list as it was.
     */
    private void postACTReceiptCloudWrite(ACTReceiptCloudWriteBean bean){
        ApiManager.postACTReceiptCloudWrite(mActivity, bean)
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
                    BaseBean<ACTReceiptCloudWriteBean> data = response.body();
                    if(data.isSuccess()) {
                        // The list reloads whether or not the server returns written rows.
                        if (data.getDatas().getDataList().size() > 0) {
                            getACTReceiptList();
                        } else {
                            getACTReceiptList();
                        }
                    }
                    else {
                        UiUtils.message(mActivity, data.getMessage()).show();
                        getACTReceiptList();
                    }
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
