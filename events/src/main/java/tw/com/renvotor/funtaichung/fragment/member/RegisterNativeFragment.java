/*
 * Collects a new member's registration form and runs a two-step SMS registration against the
 * server. First the user requests a code for the phone number in the account field. The send-SMS
 * response stores the expected code in verifyCode, and setData later checks the typed code against
 * it before sending the full RegisterBean. The residence field is filled through a picker dialog
 * whose choice comes back over EventBus to onStringValueEvent, so the fragment stays registered
 * with EventBus from initView until onDestroy. The city list behind that picker is fetched on
 * first use and then kept in cityList.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.member.LoginActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CityListBean;
import tw.com.renvotor.funtaichung.data.bean.RegisterBean;
import tw.com.renvotor.funtaichung.data.bean.SendSMSBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.RegularExpressionUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class RegisterNativeFragment extends BaseFragment {

    /**
     * Invite code handed in through getRecommend; initView copies it into the recommend field only
     * when it is non-empty.
     */
    private String recommend;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtAccount)
    EditText edtAccount;
    @BindView(R.id.textAccount)
    TextView textAccount;
    @BindView(R.id.textSMS)
    TextView textSMS;
    @BindView(R.id.edtSMS)
    EditText edtSMS;
    @BindView(R.id.btnSendSMS)
    TextView btnSendSMS;
    @BindView(R.id.textPassword)
    TextView textPassword;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.textRePassword)
    TextView textRePassword;
    @BindView(R.id.edtRePassword)
    EditText edtRePassword;
    @BindView(R.id.textLive)
    TextView textLive;
    @BindView(R.id.tvLive)
    TextView tvLive;
    @BindView(R.id.edtRecommend)
    TextView edtRecommend;
    @BindView(R.id.ckAgree)
    CheckBox ckAgree;
    @BindView(R.id.ivRegister)
    ImageView ivRegister;
    @BindView(R.id.tvPrivacy)
    TextView tvPrivacy;
    /**
     * Code taken from the response of the last successful send-SMS request; setData compares the
     * typed code with it.
     */
    private String verifyCode;
    /**
     * Picker entries cached after the first successful city-list fetch; null means not loaded yet,
     * so the next tap on the residence field fetches again.
     */
    private ArrayList<String> cityList;

    /**
     * Attaches an empty argument Bundle; no values are passed in through arguments.
     */
    public static RegisterNativeFragment newInstance() {
        RegisterNativeFragment fragment = new RegisterNativeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_native;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without it the picker's StringValue result
        // would never reach onStringValueEvent.
        EventBus.getDefault().register(this);
        // Styles the labels of the six fields that setData requires; the recommend field is
        // optional and is left unstyled.
        setTextViewRedColor(textName);
        setTextViewRedColor(textPassword);
        setTextViewRedColor(textRePassword);
        setTextViewRedColor(textAccount);
        setTextViewRedColor(textSMS);
        setTextViewRedColor(textLive);
        setTextViewBottomLine(tvPrivacy);

        // The invite code appears here only if getRecommend ran before this view setup.
        if (!TextUtils.isEmpty(recommend))
            edtRecommend.setText(recommend);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the "inviteID" entry; a missing key leaves recommend null, which initView treats as no
     * code.
     */
    public void getRecommend(Map<String, String> map) {
        recommend = map.get("inviteID");
    }

    @OnClick({R.id.btnSendSMS, R.id.ivRegister, R.id.tvLive, R.id.tvPrivacy})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btnSendSMS:
                // The send-SMS step checks for an empty field first, then the phone format via
                // checkTWPhone, and only then posts; the language is fixed to "tw" here, while
                // registration uses AppUtils.getLanguage().
                if (!TextUtils.isEmpty(edtAccount.getText().toString())) {
                    SendSMSBean bean = new SendSMSBean();
                    if (RegularExpressionUtils.checkTWPhone(edtAccount.getText().toString())) {
                        bean.setCellPhone(edtAccount.getText().toString());
                        bean.setAuth_token(getResources().getString(R.string.auth_token));
                        bean.setLang("tw");
                        postRegisterSendSMS(bean);
                    } else {
                        UiUtils.message(mActivity, "手機號碼請輸入正確號碼").show();
                    }
                } else {
                    Toast.makeText(mActivity, "請先輸入帳號(手機號碼)", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvPrivacy:
                AppUtils.intentWeb(
                        mActivity
                        , "隱私權"
                        , "https://member-site.example/Frontend/Member/Privacy");
                break;
            case R.id.tvLive:
                // 81 tags the registration-city picker; its result comes back in onStringValueEvent
                if (cityList == null) {
                    // The first tap fetches the list and the callback opens the picker; later taps
                    // open it straight from the cached list.
                    getCityList();
                } else {
                    StringDialogFragment.newInstance("戶籍地", cityList, StringValue.REGISTER_LIVE_NETAIVE)
                            .show(getFragmentManager(), "StringDialogFragment");
                }
                break;

            case R.id.ivRegister:
                // setData validates every field and posts the registration only when no check
                // failed.
                setData();
                break;
        }

    }

    private void getCityList() {
        // loadDialog is shown in onStart and dismissed in onFinish, so it covers the whole
        // request.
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
                BaseBean<CityListBean> bean = response.body();
                // On success the city names are copied in server order into a new list and the
                // picker opens at once; on failure cityList keeps its old value, so a later tap
                // tries again.
                if (bean.isSuccess()) {
                    cityList = new ArrayList<>();
                    for (int i = 0; i < bean.getDatas().getLstCity().size(); i++) {
                        cityList.add(bean.getDatas().getLstCity().get(i).getCityName());
                    }

                    StringDialogFragment.newInstance("戶籍地", cityList, StringValue.REGISTER_LIVE_NETAIVE)
                            .show(getFragmentManager(), "StringDialogFragment");
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<CityListBean>> response) {
                super.onCacheSuccess(response);
                // Cached responses take the same path as network ones, so a cached list also fills
                // cityList and opens the picker.
                onSuccess(response);
            }
        });
    }

    private void setData() {
        RegisterBean bean = new RegisterBean();
        bean.setAuth_token(getResources().getString(R.string.auth_token));
        bean.setLang(AppUtils.getLanguage());
        // Each failed check appends one line to message instead of returning, so the user sees
        // every problem in one dialog; an empty message at the end means all checks passed.
        String message = "";
        if (!TextUtils.isEmpty(edtName.getText().toString())) {
            bean.setUserName(edtName.getText().toString());
        } else
            message += "姓名尚未輸入\n";
        if (!TextUtils.isEmpty(edtPassword.getText().toString())) {
            // Requires at least one digit and one ASCII letter, 8 to 50 characters in total:
            // "abc12345" passes, "abcdefgh" fails for lack of a digit, and "a1" fails on length.
            if (edtPassword.getText().toString().matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,50}$")) {
                bean.setPd(edtPassword.getText().toString());
            } else {
                message += "密碼請輸入英數組合至少8碼\n";
            }
        } else
            message += "密碼尚未輸入\n";
        if (!TextUtils.isEmpty(edtRePassword.getText().toString())) {
            // The confirmation is accepted only when the password is non-empty and identical to
            // it, even if that password failed the format rule; for example, "abc" typed twice
            // sets the confirmation, but the format message still blocks the post.
            if (!TextUtils.isEmpty(edtPassword.getText().toString()) && edtPassword.getText().toString().equals(edtRePassword.getText().toString())) {
                bean.setPdr(edtRePassword.getText().toString());
            } else {
                message += "密碼必須一致\n";
            }
        } else
            message += "確認密碼尚未輸入\n";
        if (!TextUtils.isEmpty(edtAccount.getText().toString())) {
            if (RegularExpressionUtils.checkTWPhone(edtAccount.getText().toString())) {
                bean.setCellPhone(edtAccount.getText().toString());
            } else {
                message += "帳號(手機)請輸入正確號碼\n";
            }
        } else
            message += "帳號(手機)尚未輸入\n";
        if (!TextUtils.isEmpty(edtSMS.getText().toString())) {
            // the code entered must match the one returned when the SMS was sent
            if (edtSMS.getText().toString().equals(verifyCode)) {
                bean.setVerifyCode(edtSMS.getText().toString());
            } else {
                // Also reached when no SMS has been requested yet, because verifyCode is still
                // null and equals returns false.
                message += "驗證碼錯誤\n";
            }
        } else {
            message += "驗證碼尚未輸入\n";
        }
        if (!TextUtils.isEmpty(tvLive.getText().toString())) {
            // The citizen flag comes from comparing the picked text with the
            // message_address_taichung string resource; any other non-empty city gives false.
            if (tvLive.getText().toString().equals(getResources().getString(R.string.message_address_taichung))) {
                bean.setTaichungCitizen(true);
            } else {
                bean.setTaichungCitizen(false);
            }
        } else {
            message += "戶籍地尚未選擇\n";
        }
        if (ckAgree.isChecked()) {
            // Only reached when the box is checked, so the flag sent is always true.
            bean.setAgreePrivacy(ckAgree.isChecked());
        } else
            message += "尚未同意 同意書\n";
        if (!TextUtils.isEmpty(edtRecommend.getText().toString())) {
            // The recommend code is optional: an empty field adds no message and leaves both
            // recommend values at the bean's defaults.
            bean.setRecommendIsExisit(true);
            bean.setRecommendCode(edtRecommend.getText().toString());
        }
        if (TextUtils.isEmpty(message))
            postRegisterSendSMS(bean);
        else
            UiUtils.message(mActivity, message).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue value) {
        // Only events tagged with the residence-picker id update tvLive; other StringValue events
        // are ignored. It runs on the main thread because it sets view text.
        if (value.getId() == StringValue.REGISTER_LIVE_NETAIVE) {
            tvLive.setText(value.getValue());
        }
    }

    /**
     * Requests an SMS code and keeps the code returned in the response data so setData can compare
     * against it.
     */
    private void postRegisterSendSMS(SendSMSBean bean) {
        ApiManager.postRegisterSendSMS(mActivity, bean).execute(new JsonCallback<BaseBean>() {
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
                    try {
                        // The datas object is re-parsed from its string form; optString yields an
                        // empty string when VerifyCode is absent, and then the server message is
                        // shown in place of the sent notice.
                        JSONObject jsonObject = new JSONObject(baseBean.getDatas().toString());
                        verifyCode = jsonObject.optString("VerifyCode");
                        if (!TextUtils.isEmpty(verifyCode)) {
                            UiUtils.message(mActivity, "簡訊已發送，請輸入驗證碼").show();
                        } else {
                            UiUtils.message(mActivity, baseBean.getMessage()).show();
                        }

                    } catch (JSONException e) {
                        // On a parse error verifyCode keeps its previous value and no dialog is
                        // shown.
                        e.printStackTrace();
                    }
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }

    /**
     * Posts the completed registration; on success the dialog's button opens LoginActivity and
     * finishes the host activity.
     */
    private void postRegisterSendSMS(RegisterBean bean) {
        ApiManager.postSMSRegister(mActivity, bean).execute(new JsonCallback<BaseBean>() {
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
                    UiUtils.message(mActivity, "註冊成功", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openActivity(LoginActivity.class, null);
                            mActivity.finish();
                        }
                    }).show();
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }
}
