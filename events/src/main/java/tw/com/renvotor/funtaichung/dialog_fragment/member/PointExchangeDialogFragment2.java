/*
 * Runs a point-redemption dialog for one award. It reads the user's balance and the award's cost
 * and stock from the arguments, lets the user set a quantity by typing or with the plus and minus
 * buttons, and shows the points that quantity will use. Confirm walks through steps that are held
 * only in view visibility: an address panel for awards that need delivery, then an
 * exchange-password field, then a server request whose status string picks either the result
 * dialog or a toast. City and town pickers are separate dialogs that report back through EventBus.
 * The lists they show come from two server calls whose responses are kept in fields, so a picked
 * position can be mapped back to an ID.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_AwardList;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CityListBean;
import tw.com.renvotor.funtaichung.data.bean.TownListBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/**
 * Acts as its own TextWatcher on the quantity field, so each edit re-checks the count and
 * refreshes the used-points label.
 */
public class PointExchangeDialogFragment2 extends BaseDialogFragment implements TextWatcher {

    @BindView(R.id.tvUserPoint)
    AppCompatTextView tvUserPoint;
    @BindView(R.id.etExchangeNum)
    AppCompatEditText etExchangeNum;
    @BindView(R.id.tvUsePoint)
    AppCompatTextView tvUsePoint;
    @BindView(R.id.clUserPoint)
    ConstraintLayout clUserPoint;
    @BindView(R.id.clExchangeInfo)
    ConstraintLayout clExchangeInfo;
    @BindView(R.id.etExchangePassword)
    AppCompatEditText etExchangePassword;
    @BindView(R.id.tvExchangeNotice)
    AppCompatTextView tvExchangeNotice;
    @BindView(R.id.layAddress)
    ConstraintLayout layAddress;
    @BindView(R.id.tvCity)
    AppCompatTextView tvCity;
    @BindView(R.id.tvTown)
    AppCompatTextView tvTown;
    @BindView(R.id.edtAddress)
    AppCompatEditText edtAddress;

    /**
     * Per-unit cost of the award, its remaining stock and the user's current point balance;
     * initView copies them from the arguments and every quantity check reads them.
     */
    private int awardPoint, stock, point;
    private ACT_AwardList.ItemAward award;

    /**
     * Server responses kept next to the name lists shown in the pickers. An event's position
     * indexes both, so each name list must be built in the same order as its bean list.
     */
    private CityListBean cityListBean;
    private TownListBean townListBean;
    private ArrayList<String> cityList;
    private ArrayList<String> townList;
    /**
     * IDs picked through onEvent; they stay null until chosen and are sent as they are in the
     * exchange request.
     */
    private String selectCityID;
    private String selectTownID;

    /**
     * Passes the award entry as a Serializable argument, so it survives fragment recreation;
     * initView reads it back under the same key.
     */
    public static PointExchangeDialogFragment2 newInstance(ACT_AwardList act_awardList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", act_awardList);
        PointExchangeDialogFragment2 pointExchangeDialogFragment = new PointExchangeDialogFragment2();
        pointExchangeDialogFragment.setArguments(bundle);
        return pointExchangeDialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_point_exchange2;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered only in onDestroy, so picker results arrive for as long
        // as the dialog exists.
        EventBus.getDefault().register(this);

        ACT_AwardList act_awardList = (ACT_AwardList) getArguments().getSerializable("data");

        award = act_awardList.getItemAward();
        point = act_awardList.getPoint();
        awardPoint = award.getPoint();
        stock = award.getStock();

        tvUserPoint.setText(setPointSpan(point));
        // Starts at 1 only if the balance covers one award; e.g. point 50 with awardPoint 100
        // gives a quantity of 0 and a used total of 0.
        etExchangeNum.setText(point < awardPoint ? "0" : "1");
        tvUsePoint.setText(setPointSpan(point < awardPoint ? 0 : awardPoint));

        // Loaded at once so the city picker has data; until a response succeeds, cityList stays
        // null and a tap on tvCity does nothing.
        getCityList();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The watcher is attached only between onStart and onStop, so text set outside that window
        // skips the cap and the used-points update.
        etExchangeNum.addTextChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        etExchangeNum.removeTextChangedListener(this);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads the whole field rather than s. Every setExchangeNum call here sets the text again,
     * which re-enters this method to finish the job.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //輸入數量時的變更
        String exchangeNum = etExchangeNum.getText().toString();
        int num = 0;

        if (exchangeNum.isEmpty()) {
            //無輸入
            setExchangeNum(0);
        } else if (exchangeNum.length() > 1 && exchangeNum.startsWith("0")) {
            //第一位為0
            String temp = exchangeNum.replaceFirst("0", "");
            setExchangeNum(Integer.parseInt(temp));
        } else {
            num = Integer.parseInt(exchangeNum);

            //判斷最大可以兌換多少
            int max = awardPoint == 0 ? stock : Math.min(stock, point / awardPoint);
            // A free award (awardPoint 0) is capped by stock; otherwise the cap is the smaller of
            // stock and what the balance buys, e.g. point 250 and awardPoint 100 give at most 2.
            if (num > max) {
                // Writing the capped value re-enters this method; num is updated too, so this pass
                // also shows the capped total.
                setExchangeNum(max);
                num = max;
            }

            //輸入後設定的amount
            tvUsePoint.setText(setPointSpan(awardPoint * num));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Steps the quantity by one; empty text counts as 0, and the minus button stops at 0.
     */
    @OnClick({R.id.tvExchangeNumAdd, R.id.tvExchangeNumLess})
    public void onNumChange(View view) {
        int num;
        String exchangeNum = etExchangeNum.getText().toString();

        if (exchangeNum.isEmpty()) {
            num = 0;
        } else {
            num = Integer.parseInt(exchangeNum);
        }

        switch (view.getId()) {
            case R.id.tvExchangeNumAdd:
                //最大可輸入數量為總點數 / 該獎品點數
                int max = awardPoint == 0 ? stock : (point / awardPoint);
                //判斷輸入後是否超過最大可兌換數量
                if (num < max)
                    num++;
                else
                    num = max;
                break;
            case R.id.tvExchangeNumLess:
                //判斷輸入後是否低於0
                if (num > 0)
                    num--;
                break;
        }

        setExchangeNum(num);
    }

    /**
     * A single confirm handler drives a staged flow judged by view visibility. Each press rejects
     * with a toast, reveals the next panel, or finally posts the exchange. The balance and
     * zero-quantity checks run on every press.
     */
    @Override
    @OnClick({R.id.tvCity, R.id.tvTown, R.id.btnCancel, R.id.btnConfirm})
    public void onClick(View view) {
        if (view.getId() == R.id.btnConfirm) {
            if (point < awardPoint) {
                UiUtils.toast(mActivity, R.string.insufficient_points);
            } else if (etExchangeNum.getText().toString().equals("0")) {
                UiUtils.toast(mActivity, R.string.input_exchange_num);
            } else if (award.isNeedAddress() && layAddress.getVisibility() == View.GONE && etExchangePassword.getVisibility() == View.GONE) {
                clUserPoint.setVisibility(View.GONE);
                clExchangeInfo.setVisibility(View.GONE);
                layAddress.setVisibility(View.VISIBLE);
            } else if (award.isNeedAddress() && (TextUtils.isEmpty(selectCityID) || TextUtils.isEmpty(selectTownID) || TextUtils.isEmpty(edtAddress.getText().toString()))) {
                UiUtils.toast(mActivity, R.string.std_empty);
            } else if (etExchangePassword.getVisibility() == View.GONE) {
                clUserPoint.setVisibility(View.GONE);
                clExchangeInfo.setVisibility(View.GONE);
                layAddress.setVisibility(View.GONE);
                etExchangePassword.setVisibility(View.VISIBLE);
                mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                tvExchangeNotice.setText(R.string.pls_input_exchange_code);
            } else if (etExchangePassword.getText().toString().isEmpty()) {
                UiUtils.toast(mActivity, R.string.pls_input_exchange_password);
            } else {
                //確認兌換
                postACT_AwardExchange();
            }
        } else if (view.getId() == R.id.tvCity) {
            // The picker is offered only after the city list has loaded.
            if (cityList == null) return;
            StringDialogFragment.newInstance("縣市", cityList, StringValue.City).show(getFragmentManager(), "StringDialogFragment");
        } else if (view.getId() == R.id.tvTown) {
            // The town list depends on the chosen city, so it is fetched fresh on every tap and
            // the picker opens from the response.
            if (TextUtils.isEmpty(selectCityID)) {
                UiUtils.toast(mActivity, "請先選擇縣市");
                return;
            }

            getTownFromCityList();
        } else {
            //取消兌換
            dismiss();
        }
    }

    /**
     * Runs on the main thread because it touches views. The position is the index in the list that
     * was shown, and it is mapped back to the bean at the same index to get the ID.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringValue bean) {
        if (bean.getId() == StringValue.City) {
            selectCityID = cityListBean.getLstCity().get(bean.getPosition()).getCityID();
            tvCity.setText(bean.getValue());
        } else if (bean.getId() == StringValue.Town) {
            selectTownID = townListBean.getLstTown().get(bean.getPosition()).getCityID();
            tvTown.setText(bean.getValue());
        }
    }

    //向平台詢問是否可以兌換
    private void postACT_AwardExchange() {
        // Both the user and the activity must be stored locally; otherwise the failure toast is
        // shown and nothing is sent.
        AllActivityListBean activityData = SharedPreferencesUtils.getInstance().getActivityData();
        UserInfo userInfoData = SharedPreferencesUtils.getInstance().getUserInfoData();
        // Built up front so that both failure paths, missing local data and an empty successful
        // response, show the same message.
        Toast toast = Toast.makeText(mActivity, getString(R.string.point_exchange_fail), Toast.LENGTH_SHORT);

        if (userInfoData != null && activityData != null) {
            ACT_AwardList actAwardList = new ACT_AwardList();
            actAwardList.setAuthToken(getString(R.string.auth_token));
            actAwardList.setLang(AppUtils.getLanguage());
            actAwardList.setActivityID(activityData.getActivityID());
            actAwardList.setUserID(userInfoData.getUserID());
            actAwardList.setAwardID(award.getAwardID());
            actAwardList.setCityID(selectCityID);
            actAwardList.setTownID(selectTownID);
            actAwardList.setAddress(edtAddress.getText().toString());

            // Quantity and password are read straight from the fields when the request is sent.
            actAwardList.setNumExchange(Integer.parseInt(etExchangeNum.getText().toString()));
            actAwardList.setPasd(etExchangePassword.getText().toString());

            ApiManager.postACT_AwardExchange(mActivity, actAwardList).execute(new JsonCallback<BaseBean<ACT_AwardList>>() {
                @Override
                public void onStart(Request<BaseBean<ACT_AwardList>, ? extends Request> request) {
                    super.onStart(request);
                    // The loading dialog covers the whole request; onFinish hides it whether the
                    // call succeeds or fails.
                    loadDialog.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }

                @Override
                public void onSuccess(Response<BaseBean<ACT_AwardList>> response) {
                    BaseBean<ACT_AwardList> baseBean = response.body();

                    if (baseBean.isSuccess()) {
                        if (baseBean.isDataEmpty()) {
                            toast.show();
                        } else {
                            // The status string chooses the outcome. Only "Success" opens the
                            // result dialog with the returned point value, and a status not listed
                            // here shows nothing.
                            switch (baseBean.getDatas().getStatus()) {
                                case "Success":
                                    PointExchangeResultDialogFragment2.newInstance(baseBean.getDatas().getPoint()).show(getChildFragmentManager(), "pointExchangeResult");
                                    break;
                                case "NotEnough":
                                    UiUtils.toast(mActivity, getString(R.string.insufficient_points));
                                    break;
                                case "NonStock":
                                    UiUtils.toast(mActivity, getString(R.string.no_stock));
                                    break;
                                case "NonAwardData":
                                    UiUtils.toast(mActivity, getString(R.string.non_award_data));
                                    break;
                                case "NonTime":
                                    UiUtils.toast(mActivity, getString(R.string.non_time));
                                    break;
                                case "WrongPassword":
                                    UiUtils.toast(mActivity, getString(R.string.wrong_password));
                                    break;
                                case "UserIsNotExist":
                                    UiUtils.toast(mActivity, getString(R.string.user_is_not_exist));
                                    break;
                            }
                        }
                    } else {
                        //回傳正常但驗證失敗
                        UiUtils.toast(mActivity, baseBean.getMessage());
                    }
                }
            });
        } else {
            toast.show();
        }
    }

    //設定兌換數量並將游標移至末端
    private void setExchangeNum(int num) {
        etExchangeNum.setText(String.valueOf(num));
        // Moves the cursor to the end so further typing appends after the new value.
        etExchangeNum.setSelection(etExchangeNum.getText().length());
    }

    /**
     * Builds the number followed by the point2 suffix, with only the number bold and sized by the
     * sp_24 dimension; e.g. 300 renders as a large bold 300 and then the suffix.
     */
    private CharSequence setPointSpan(int num) {
        SpannableString number = new SpannableString(String.valueOf(num));
        number.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_24)), 0, number.length(), 0); // set size
        number.setSpan(new StyleSpan(Typeface.BOLD), 0, number.length(), 0);
        return TextUtils.concat(number, getString(R.string.point2));
    }

    private void getCityList() {
        ApiManager.getCityList(mActivity).execute(new JsonCallback<BaseBean<CityListBean>>() {
            @Override
            public void onStart(Request<BaseBean<CityListBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<CityListBean>> response) {
                BaseBean<CityListBean> baseBean = response.body();

                if (baseBean.isSuccess() && !baseBean.isDataEmpty()) {
                    cityListBean = baseBean.getDatas();
                    // A new list replaces the old one on each response, so a cached result
                    // followed by a network result does not duplicate names.
                    cityList = new ArrayList<>();
                    for (CityListBean.LstCityBean lstCity : baseBean.getDatas().getLstCity()) {
                        cityList.add(lstCity.getCityName());
                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<CityListBean>> response) {
                super.onCacheSuccess(response);
                // Cached responses go through the same handling, so the list fills from the cache
                // as well as from the network.
                onSuccess(response);
            }
        });
    }

    private void getTownFromCityList() {
        ApiManager.getTownFromCityList(mActivity, selectCityID).execute(new JsonCallback<BaseBean<TownListBean>>() {
            @Override
            public void onStart(Request<BaseBean<TownListBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<TownListBean>> response) {
                BaseBean<TownListBean> baseBean = response.body();

                if (baseBean.isSuccess() && !baseBean.isDataEmpty()) {
                    // The bean and the name list are replaced together, so a town event's position
                    // matches this response.
                    townListBean = baseBean.getDatas();
                    townList = new ArrayList<>();
                    for (TownListBean.LstTownBean lstTown : baseBean.getDatas().getLstTown()) {
                        townList.add(lstTown.getCityName());
                    }


                    StringDialogFragment.newInstance("縣市", townList, StringValue.Town).show(getFragmentManager(), "StringDialogFragment");
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<TownListBean>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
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
