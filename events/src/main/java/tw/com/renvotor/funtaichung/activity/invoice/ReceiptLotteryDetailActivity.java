/*
 * Shows one lottery entry's result: the prize image, the award name, the related invoices and any
 * redemption state. It also lets the user start an award exchange. The lottery number and award ID
 * arrive in the bundle. initView sets up the invoice list, registers on the default EventBus and
 * requests the entry's details; onSuccess then sets view visibility based on the status string.
 * Tapping the receive button opens AwardExchangeDialogFragment with a request bean, and a
 * StringValue event with the matching ID later marks the screen as redeemed.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.invoice.InvRecordRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptInLottery;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLotteryAwardBean;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLotteryListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.invoice.AwardExchangeDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class ReceiptLotteryDetailActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ivPrize)
    ImageView ivPrize;
    @BindView(R.id.ivReceived)
    ImageView ivReceived;
    @BindView(R.id.rvInvoice)
    RecyclerView rvInvoice;
    @BindView(R.id.cardAward)
    CardView cardAward;
    @BindView(R.id.cardReceiveAward)
    CardView cardReceiveAward;
    @BindView(R.id.awardText)
    TextView awardText;
    @BindView(R.id.btnReceiveAward)
    Button btnReceiveAward;
    @BindView(R.id.rlReceived)
    RelativeLayout rlReceived;
    @BindView(R.id.webLink)
    TextView webLink;
    @BindView(R.id.clInvoice)
    ConstraintLayout clInvoice;
    /**
     * Lottery code from the bundle's "id" key; when it is null the screen loads nothing.
     */
    private String lotteryNumber;
    /**
     * Award to exchange, read only when the bundle also has "id".
     */
    private String AwardID;
    private ACTReceiptLotteryListBean.LstACTReceiptLotteryBean lstACTReceiptLotteryBean;
    /**
     * Invoice list adapter, filled from the receipt list in onSuccess.
     */
    private InvRecordRvAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_lottery_detail;
    }

    @Override
    protected void getBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            // AwardID is read only together with id, so a bundle without id leaves both null.
            if (bundle.containsKey("id")) {
                lotteryNumber = bundle.getString("id");
                AwardID = bundle.getString("AwardID");
            }
        }
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(ReceiptLotteryDetailActivity.this,toolbar, 0);
        tvToolbarTitle.setText(R.string.string_invoice_receipt_in_lottery_title);
    }

    @Override
    @OnClick({R.id.btnReceiveAward})
    public void onClick(View view) {
        AwardExchangeDialogFragment dialogFragment;
        switch (view.getId()) {
            case R.id.btnReceiveAward:
                // The exchange bean takes the activity ID and user ID from stored data and the
                // award ID and lottery code from the bundle. It is then shown as the dialog tagged
                // "AwardExchange".
                ACTReceiptLotteryAwardBean receiptLotteryAwardBean = new ACTReceiptLotteryAwardBean();
                receiptLotteryAwardBean.setAuth_token(getResources().getString(R.string.auth_token));
                receiptLotteryAwardBean.setLang(AppUtils.getLanguage());
                receiptLotteryAwardBean.setActivityID(SharedPreferencesUtils.getInstance().getActivityData().getActivityID());
                receiptLotteryAwardBean.setAwardID(AwardID);
                receiptLotteryAwardBean.setLotteryCode(lotteryNumber);
                receiptLotteryAwardBean.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                dialogFragment = AwardExchangeDialogFragment.newInstance(receiptLotteryAwardBean);
                dialogFragment.show(getSupportFragmentManager(), "AwardExchange");

                break;
        }
    }

    @Override
    protected void initView() {
        // With no lottery number, the activity neither subscribes to events nor sends a request.
        if (lotteryNumber == null) return;
        // Registered here so onStringValueEvent can react while the screen is alive; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        adapter = new InvRecordRvAdapter(ReceiptLotteryDetailActivity.this);
        // The layout manager and adapter are set before the request, so the list is ready to fill
        // when data arrives.
        rvInvoice.setLayoutManager(new LinearLayoutManager(ReceiptLotteryDetailActivity.this));
        rvInvoice.setAdapter(adapter);
        getACTReceiptInLotteryList();
    }

    @Override
    protected void setViewListener() {
    }

    private void getACTReceiptInLotteryList() {
        ApiManager.getACTReceiptInLotteryList(this, getActivityID(), lotteryNumber)
                .execute(new JsonCallback<BaseBean<ACTReceiptInLottery>>() {
                    @Override
                    public void onStart(Request<BaseBean<ACTReceiptInLottery>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTReceiptInLottery>> response) {
                        BaseBean<ACTReceiptInLottery> body = response.body();
                        if (body.isSuccess()) {
                            if (!body.isDataEmpty()) {
                                ACTReceiptInLottery data = body.getDatas();
                                // The prize image loads for every status and falls back to
                                // ic_error.
                                GlideUtils.loadImage(mActivity, data.getImgUrl(), R.mipmap.ic_error, ivPrize);
                                // The status picks the layout: HIT shows the award card, GET and
                                // OVER show a rotated stamp in rlReceived, and DEL or any other
                                // value hides both award cards.
                                if (data.getStatus().equals("HIT")) {
                                    cardAward.setVisibility(View.VISIBLE);
                                    awardText.setText(data.getAwardName());
                                    // The receive card appears only when the first receipt's type
                                    // is EarlyBird; an empty receipt list hides it.
                                    if(!data.getReceiptList().isEmpty() && data.getReceiptList().get(0).getType().equals("EarlyBird")){
                                        cardReceiveAward.setVisibility(View.VISIBLE);
                                    }else{
                                        cardReceiveAward.setVisibility(View.GONE);
                                    }
                                    // Stays empty when the receipt list is empty or the date fails
                                    // to parse, because the catch ignores the error.
                                    String lotteryDate = "";
                                    try {
                                        // Keeps only the date part of a yyyy-MM-dd'T'HH:mm:ss
                                        // timestamp.
                                        lotteryDate = SimpleDateFormatUtils.stringToString( "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", data.getReceiptList().get(0).getLotteryDate() );
                                    } catch ( Exception e ) {

                                    }
                                    try {
                                        // Hidden first, so a null note or any failure while
                                        // formatting leaves the link hidden.
                                        webLink.setVisibility(View.GONE);
                                        if(data.getGetNote() != null){
                                            webLink.setVisibility(View.VISIBLE);
                                            // turn '@' in placeholders into 's' so the note works as a format string
                                            String getNote = data.getGetNote().replaceAll("%(\\d+\\$)?@", "%$1s");
                                            // Example: the note "Code %1$@ drawn %2$@" becomes
                                            // "Code %1$s drawn %2$s". It is then filled with
                                            // lotteryNumber and lotteryDate and parsed as HTML. A
                                            // bare "%@" becomes "%s".
                                            webLink.setText(Html.fromHtml(String.format(getNote, lotteryNumber, lotteryDate)));
                                            webLink.setMovementMethod(LinkMovementMethod.getInstance()); // 讓html可以點至網頁中
                                        }

                                    } catch ( Exception e ) {
                                        webLink.setVisibility(View.GONE);
                                    }
                                } else if (data.getStatus().equals("GET")) {
                                    cardAward.setVisibility(View.VISIBLE);
                                    awardText.setText(data.getAwardName());
                                    cardReceiveAward.setVisibility(View.GONE);

                                    // The redeemed stamp is drawn into ivReceived, tilted by -20
                                    // degrees.
                                    GlideUtils.loadImageRotate(mActivity, R.drawable.redeemed, R.mipmap.ic_error, ivReceived, -20f);

                                    rlReceived.setVisibility(View.VISIBLE);
                                    webLink.setVisibility(View.GONE);

                                }else if (data.getStatus().equals("OVER")) {
                                    // OVER hides both award cards but shows the over stamp.
                                    cardAward.setVisibility(View.GONE);
                                    cardReceiveAward.setVisibility(View.GONE);

                                    GlideUtils.loadImageRotate(mActivity, R.drawable.over, R.mipmap.ic_error, ivReceived, -20f);

                                    rlReceived.setVisibility(View.VISIBLE);
                                    webLink.setVisibility(View.GONE);

                                }else if (data.getStatus().equals("DEL")) {
                                    // DEL only hides the cards; rlReceived and webLink keep
                                    // whatever visibility the layout gave them.
                                    cardAward.setVisibility(View.GONE);
                                    cardReceiveAward.setVisibility(View.GONE);
                                } else {
                                    cardAward.setVisibility(View.GONE);
                                    cardReceiveAward.setVisibility(View.GONE);
                                }
                                // A non-empty receipt list goes to the adapter; an empty one hides
                                // the whole invoice section.
                                if (data.getReceiptList().size() > 0) {
                                    adapter.setDataList(data.getReceiptList());

                                } else {
                                    clInvoice.setVisibility(View.GONE);
                                }

                            }
                        } else {
                            // A failed response shows the server's message and leaves every view
                            // as it was.
                            UiUtils.message(mActivity, body.getMessage()).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean<ACTReceiptInLottery>> response) {
                        super.onError(response);
                        // Only a lost connection gets its own message here; other errors get
                        // nothing beyond the base callback.
                        if (!AppUtils.isNetworkConnect(mActivity))
                            UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                    }
                });
    }
    /**
     * Delivered on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue event) {
        // Only event ID 107 is handled. It hides the receive button and shows the redeemed stamp
        // without sending a new request.
        if (event.getId() == 107) {
            btnReceiveAward.setVisibility(View.GONE);
            GlideUtils.loadImageRotate(mActivity, R.drawable.redeemed, R.mipmap.ic_error, ivReceived, -20f);

            rlReceived.setVisibility(View.VISIBLE);

        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregistered after super.onDestroy, so the activity stops receiving events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
