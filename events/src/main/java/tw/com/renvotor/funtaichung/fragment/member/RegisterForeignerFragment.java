/*
 * Runs an English-language sign-up form that registers an account by email, with a name, a
 * password entered twice, an emailed verification code, a country of residence, privacy consent
 * and an optional recommendation code. The send button posts the email address and keeps the code
 * returned in the response in verifyCode. The country field loads the country list once, opens a
 * picker dialog, and takes the choice back through an EventBus StringValue event that sets
 * countryPosition and tvLive. The register button calls setData, which checks every field and
 * posts the form only when no check failed. EventBus registration in initView is paired with
 * unregistration in onDestroy, and getRecommend has to be called before initView for its code to
 * show.
 */
package tw.com.renvotor.funtaichung.fragment.member;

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
import tw.com.renvotor.funtaichung.data.bean.CountryListBean;
import tw.com.renvotor.funtaichung.data.bean.RegisterBean;
import tw.com.renvotor.funtaichung.data.bean.SendSMSBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.RegularExpressionUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class RegisterForeignerFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ivRegister)
    ImageView ivRegister;
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.textPassword)
    TextView textPassword;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.textRePassword)
    TextView textRePassword;
    @BindView(R.id.edtRePassword)
    EditText edtRePassword;
    @BindView(R.id.textAccount)
    TextView textAccount;
    @BindView(R.id.edtAccount)
    EditText edtAccount;
    @BindView(R.id.btnSendSMS)
    TextView btnSendSMS;
    @BindView(R.id.textSMS)
    TextView textSMS;
    @BindView(R.id.edtSMS)
    EditText edtSMS;
    @BindView(R.id.textLive)
    TextView textLive;
    @BindView(R.id.tvLive)
    TextView tvLive;
    @BindView(R.id.ckAgree)
    CheckBox ckAgree;
    @BindView(R.id.tvPrivacy)
    TextView tvPrivacy;
    @BindView(R.id.edtRecommend)
    TextView edtRecommend;
    /**
     * Country names copied in server order, so a picker index also indexes countryListBean's list;
     * null until a fetch succeeds, which makes the next tap on tvLive load the list.
     */
    private ArrayList<String> countryList;
    /**
     * Full country data from the last list response, used by setData to turn countryPosition into
     * a country ID.
     */
    private CountryListBean countryListBean;
    /**
     * Index of the picked country, set from the picker event; starts at 0 until a choice arrives.
     */
    private int countryPosition;
    /**
     * Code from the last successful send-email response; setData requires the typed code to equal
     * it, and while it is still null no typed code matches, because equals(null) is false.
     */
    private String verifyCode;
    /**
     * Recommendation code held between getRecommend and initView.
     */
    private String recommend;

    /**
     * Builds the fragment with an empty argument bundle; no arguments are read back in this class.
     */
    public static RegisterForeignerFragment newInstance() {
        RegisterForeignerFragment fragment = new RegisterForeignerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Registers for StringValue events so the country picker's choice reaches
        // onStringValueEvent.
        EventBus.getDefault().register(this);
        setTextViewRedColor(textName);
        setTextViewRedColor(textPassword);
        setTextViewRedColor(textRePassword);
        setTextViewRedColor(textAccount);
        setTextViewRedColor(textLive);
        setTextViewRedColor(textSMS);
        setTextViewBottomLine(tvPrivacy);

        // Only a code stored before the view is built appears here; a later getRecommend call
        // changes the field but not the text box.
        if (!TextUtils.isEmpty(recommend)) edtRecommend.setText(recommend);
    }

    /**
     * Stores the value under the "inviteID" key, or null if the map has none.
     */
    public void getRecommend(Map<String, String> data) {
        recommend = data.get("inviteID");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than with the view, so the subscription lasts as long
        // as the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_foreigner;
    }

    /**
     * Requests the country list in English, showing loadDialog from start to finish, then fills
     * countryList and opens the picker; on a failed response the server message is shown and
     * countryList stays null, so the next tap retries.
     */
    private void getCountryList() {
        ApiManager.getCountryList(mActivity, false, "en").execute(new JsonCallback<BaseBean<CountryListBean>>() {
            @Override
            public void onStart(Request<BaseBean<CountryListBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<CountryListBean>> response) {
                BaseBean<CountryListBean> baseBean = response.body();
                // Assigned before the success flag is checked, so it holds the response data
                // whether or not the call succeeded.
                countryListBean = baseBean.getDatas();
                if (baseBean.isSuccess()) {
                    countryList = new ArrayList<>();
                    // Copies names index-for-index so a picker position maps straight to the
                    // matching country entry.
                    for (int i = 0; i < baseBean.getDatas().getLstCountry().size(); i++) {
                        countryList.add(baseBean.getDatas().getLstCountry().get(i).getCountryName());
                    }
                    // The REGISTER_LIVE_FOREIGENR id tags this dialog's result so
                    // onStringValueEvent can pick it out.
                    StringDialogFragment dialogFragment = StringDialogFragment.newInstance(getResources().getString(R.string.RegForeigner_Address), countryList, StringValue.REGISTER_LIVE_FOREIGENR);
                    dialogFragment.show(getFragmentManager(), "StringDialogFragment");
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }
        });
    }

    @Override
    @OnClick({R.id.btnSendSMS, R.id.tvLive, R.id.tvPrivacy, R.id.ivRegister})
    public void onClick(View view) {
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.btnSendSMS:
                // Emptiness is tested on the raw text, while the email check and the value sent
                // both use the trimmed text.
                if (!TextUtils.isEmpty(edtAccount.getText().toString())) {
                    SendSMSBean bean = new SendSMSBean();
                    if (RegularExpressionUtils.checkEmail(edtAccount.getText().toString().trim())) {
                        bean.setEmail(edtAccount.getText().toString().trim());
                        bean.setAuth_token(getResources().getString(R.string.auth_token));
                        bean.setLang("en");
                        postRegisterSendEmail(bean);
                    } else {
                        UiUtils.message(mActivity, getResources().getString(R.string.RegForeigner_checkEmail)).show();
                    }

                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.RegForeigner_enterEmail), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvLive:
                // A null list means it was never loaded, so it is fetched first and the fetch
                // opens the picker itself.
                if (countryList == null) {
                    getCountryList();
                } else {
                    StringDialogFragment dialogFragment = StringDialogFragment.newInstance(getResources().getString(R.string.RegForeigner_Address), countryList, StringValue.REGISTER_LIVE_FOREIGENR);
                    dialogFragment.show(getFragmentManager(), "StringDialogFragment");
                }
                break;
            case R.id.tvPrivacy:
                // Hands the privacy page title and address to AppUtils.intentWeb.
                AppUtils.intentWeb(mActivity, getResources().getString(R.string.RegForeigner_Privatepolicy), "https://app.example/Frontend/Member/Privacy");
                break;
            case R.id.ivRegister:
                setData();
                break;
        }
    }

    /**
     * Each check appends one message line to data instead of returning early, so the user sees
     * every problem at once; the bean gets only fields that passed, and it is posted only when
     * data is still empty. For example, an empty name and an unchecked box give two lines and no
     * request.
     */
    private void setData() {
        RegisterBean bean = new RegisterBean();
        bean.setAuth_token(getResources().getString(R.string.auth_token));
        bean.setLang("en");
        String data = "";
        if (!TextUtils.isEmpty(edtName.getText().toString())) {
            bean.setUserName(edtName.getText().toString());
        } else {
            data += getResources().getString(R.string.RegForeigner_missingName) + "\n";
        }

        if (!TextUtils.isEmpty(edtPassword.getText().toString())) {
            // 8 to 50 characters with at least one digit and one letter
            if (edtPassword.getText().toString().matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,50}$")) {
                bean.setPd(edtPassword.getText().toString());
            } else {
                data += getResources().getString(R.string.RegForeigner_passwordCheck) + "\n";
            }
        } else {
            data += getResources().getString(R.string.RegForeigner_missPassword) + "\n";
        }

        if (!TextUtils.isEmpty(edtRePassword.getText().toString())) {
            // The confirmation must equal the password text as typed, even when that password
            // failed the format check; an empty password always counts as a mismatch here.
            if (!TextUtils.isEmpty(edtPassword.getText().toString()) && edtPassword.getText().toString().equals(edtRePassword.getText().toString())) {
                bean.setPdr(edtRePassword.getText().toString());
            } else {
                data += getResources().getString(R.string.RegForeigner_newPasswordCheck) + "\n";
            }
        } else {
            // Uses the same message as an empty password, so leaving both boxes empty adds that
            // line twice.
            data += getResources().getString(R.string.RegForeigner_missPassword) + "\n";
        }

        if (!TextUtils.isEmpty(edtAccount.getText().toString())) {
            if (RegularExpressionUtils.checkEmail(edtAccount.getText().toString().trim())) {
                bean.setEmail(edtAccount.getText().toString().trim());
            } else {
                data += getResources().getString(R.string.RegForeigner_CheckEnterEmail) + "\n";
            }

        } else {
            data += getResources().getString(R.string.RegForeigner_missingEmail) + "\n";
        }

        if (!TextUtils.isEmpty(edtSMS.getText().toString())) {
            // Compared with the code from the last send response, not checked by a request.
            if (edtSMS.getText().toString().equals(verifyCode)) {
                bean.setVerifyCode(edtSMS.getText().toString());
            } else {
                data += getResources().getString(R.string.RegForeigner_CheckCode) + "\n";
            }

        } else {
            data += getResources().getString(R.string.RegForeigner_missCode) + "\n";
        }

        // A non-empty tvLive counts as a chosen country; the ID is read from countryListBean at
        // countryPosition, which relies on the picker listing countries in server order.
        if (!TextUtils.isEmpty(tvLive.getText().toString())) {
            bean.setCountryID(countryListBean.getLstCountry().get(countryPosition).getCountryID());
        } else {
            data += getResources().getString(R.string.RegForeigner_missAddress) + "\n";
        }

        if (ckAgree.isChecked()) {
            // Reached only when the box is checked, so this always sets true.
            bean.setAgreePrivacy(ckAgree.isChecked());
        } else {
            data += getResources().getString(R.string.RegForeigner_CheckPrivacy) + "\n";
        }

        // The recommendation code is optional and adds no error line; when present, a flag is set
        // along with the code.
        if (!TextUtils.isEmpty(edtRecommend.getText().toString())) {
            bean.setRecommendIsExisit(true);
            bean.setRecommendCode(edtRecommend.getText().toString());
        }

        if (TextUtils.isEmpty(data)) {
            postEmailRegister(bean);
        } else {
            UiUtils.message(mActivity, data).show();
        }
    }

    /**
     * On success it shows a toast, opens LoginActivity and finishes the host activity so the form
     * is not left on the back stack; otherwise the server message is shown.
     */
    private void postEmailRegister(RegisterBean bean) {
        ApiManager.postEmailRegister_V2(mActivity, bean).execute(new JsonCallback<BaseBean>() {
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
                    Toast.makeText(mActivity, getResources().getString(R.string.RegForeigner_RegistrationSuccess), Toast.LENGTH_SHORT).show();
                    openActivity(LoginActivity.class, null);
                    mActivity.finish();
                } else UiUtils.message(mActivity, baseBean.getMessage()).show();
            }
        });
    }

    /**
     * Sends the email request under loadDialog, then reads the verification code from the response
     * data.
     */
    private void postRegisterSendEmail(SendSMSBean bean) {
        ApiManager.postRegisterSendEmail(mActivity, bean).execute(new JsonCallback<BaseBean>() {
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
                        // The data object's string form is parsed as JSON; a JSONException only
                        // prints the trace, shows no message and leaves verifyCode as it was.
                        JSONObject jsonObject = new JSONObject(baseBean.getDatas().toString());
                        // optString returns an empty string when the key is absent, so a success
                        // response without a code empties verifyCode and shows the server message
                        // instead.
                        verifyCode = jsonObject.optString("VerifyCode");
                        if (!TextUtils.isEmpty(verifyCode)) {
                            UiUtils.message(mActivity, getResources().getString(R.string.RegForeigner_EmailSended)).show();
                        } else {
                            UiUtils.message(mActivity, baseBean.getMessage()).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else UiUtils.message(mActivity, baseBean.getMessage()).show();
            }
        });
    }

    /**
     * Delivered on the main thread, so tvLive can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue event) {
        // Events with any other id are ignored.
        if (event.getId() == StringValue.REGISTER_LIVE_FOREIGENR) {
            countryPosition = event.getPosition();
            tvLive.setText(event.getValue());
        }
    }
}
