/*
 * Drives an English-language, email-based sign-up form: initView labels and constrains the fields,
 * onClick routes taps to the country picker, the code request or submission, and the network
 * callbacks update shared state. The country list is fetched once, cached in countryList and
 * countryListBean, and shown in a StringDialogFragment. The choice comes back through an EventBus
 * StringValue event that sets countryPosition. Requesting a code stores the returned VerifyCode
 * and starts a 100-second cooldown on the send button. setData then checks every field, collecting
 * messages, and posts the registration only when none failed.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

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
import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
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
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class RegisterForeignerFragment2 extends BaseFragment {
    @BindView(R.id.etName)
    AppCompatEditText etName;
    @BindView(R.id.etCountry)
    AppCompatEditText etCountry;
    @BindView(R.id.etPhone)
    AppCompatEditText etPhone;
    @BindView(R.id.etAccount)
    AppCompatEditText etAccount;
    @BindView(R.id.etCaptcha)
    AppCompatEditText etCaptcha;
    @BindView(R.id.etPassword)
    AppCompatEditText etPassword;
    @BindView(R.id.etPasswordConfirm)
    AppCompatEditText etPasswordConfirm;
    @BindView(R.id.btnSendCaptcha)
    AppCompatTextView btnSendCaptcha;
    @BindView(R.id.btnRegister)
    AppCompatButton btnRegister;
    @BindView(R.id.etRecommend)
    AppCompatEditText etRecommend;
    @BindView(R.id.tvPrivacy)
    AppCompatTextView tvPrivacy;
    @BindView(R.id.cbPrivacy)
    AppCompatCheckBox cbPrivacy;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvAccount)
    AppCompatTextView tvAccount;
    @BindView(R.id.tvPasswordConfirm)
    AppCompatTextView tvPasswordConfirm;
    @BindView(R.id.tvPhone)
    AppCompatTextView tvPhone;
    @BindView(R.id.tvRecommend)
    AppCompatTextView tvRecommend;
    @BindView(R.id.tvCaptcha)
    AppCompatTextView tvCaptcha;
    @BindView(R.id.tvCountry)
    AppCompatTextView tvCountry;
    @BindView(R.id.tvPassword)
    AppCompatTextView tvPassword;
    @BindView(R.id.llPrivacyLegal)
    LinearLayoutCompat llPrivacyLegal;

    @BindView(R.id.llAccount)
    LinearLayoutCompat llAccount;
    @BindView(R.id.llPhone)
    LinearLayoutCompat llPhone;
    /**
     * Invite code handed in through getRecommend; it reaches the screen only when initView copies
     * it into etRecommend.
     */
    private String recommend;

    /**
     * Display names for the picker, built from countryListBean in server order; null until the
     * first successful fetch, which is what triggers the fetch on the next tap.
     */
    private ArrayList<String> countryList;
    private CountryListBean countryListBean;
    /**
     * Index into countryListBean's country list, set by the picker event; it stays 0 until a
     * choice is made.
     */
    private int countryPosition;
    /**
     * Cooldown timer for the send-code button; kept in a field so onDestroyView can cancel it.
     */
    private CountDownTimer cdt;
    /**
     * Code the captcha field must equal; set from the send-code response or restored from
     * preferences in initView.
     */
    private String verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView() {
        // Registration here must stay paired with the unregister in onDestroy, or the picker's
        // StringValue events will not reach onStringValueEvent.
        EventBus.getDefault().register(this);
        tvName.setText("*Name");
        etName.setHint("enter name");
        tvPassword.setText("*Password");
        etPassword.setHint("enter new password");
        etPasswordConfirm.setHint("enter new password again");
        tvAccount.setText("*Email");
        etAccount.setHint("enter email");
        etCaptcha.setHint("enter verify code");
        tvPasswordConfirm.setText("*Password again");
        btnSendCaptcha.setText("Get a verify code");
        tvCaptcha.setText("*Verify code");
        tvCountry.setText("*Country");
        etCountry.setHint("select your country");
        tvRecommend.setText("RecommendCode(Optional)");
        etRecommend.setHint("enter recommend code");
        tvPrivacy.setText("Privacy Policy Read service consent");
        btnRegister.setText("Register");
        // Restores a code saved by an earlier send under the same key, so a code already requested
        // can still be entered after the fragment is recreated; the key is removed after a
        // successful registration.
        if (SharedPreferencesUtils.getInstance().getString("verifyCodeE") != null) {
            this.verifyCode = SharedPreferencesUtils.getInstance().getString("verifyCodeE");
        }
        // This screen is email-only, so the phone row and the legal row are hidden.
        llPhone.setVisibility(View.GONE);
        llPrivacyLegal.setVisibility(View.GONE);

        setTextViewRedColor(tvName);
        setTextViewRedColor(tvPassword);
        setTextViewRedColor(tvAccount);
        setTextViewRedColor(tvPasswordConfirm);
        setTextViewRedColor(tvCaptcha);
        setTextViewRedColor(tvCountry);
        etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        etCaptcha.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        etPasswordConfirm .setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        AppUtils.setEditTextInputSpeChat(etName,50);
        AppUtils.setEditTextInputSpeChat(etAccount,100);
        AppUtils.setEditTextInputSpeChat(etCaptcha,8);
        // Restrict the e-mail field to characters valid in an address
        etAccount.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-".toCharArray();
            }

            // Besides limiting keys, the reported input type makes the soft keyboard show its
            // email layout.
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            }
        });
        setPrivacy();
        // Applies only if getRecommend ran before this point; a later call updates the field but
        // not the text box.
        if (!TextUtils.isEmpty(recommend)) {
            etRecommend.setText(recommend);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Reads the "inviteID" entry; a map without that key leaves recommend null, and initView then
     * skips filling the box.
     */
    public void getRecommend(Map<String, String> map) {
        recommend = map.get("inviteID");
    }

    @OnClick({R.id.btnSendCaptcha, R.id.btnRegister, R.id.tvPrivacy, R.id.etCountry})
    public void onClick(View v) {
        Bundle b = new Bundle();
        switch (v.getId()) {
            default:
                break;
            case R.id.tvPrivacy: {
                AppUtils.intentWeb(mActivity, getString(R.string.RegForeigner_Privatepolicy), "https://app.example/Frontend/Member/Privacy");
            }
            break;
            case R.id.etCountry: {
                // The first tap only fetches; getCountryList opens the picker itself when the
                // request succeeds, and later taps reuse the cached names without a request.
                if (countryList == null) {
                    getCountryList();
                } else {
                    StringDialogFragment.newInstance(getString(R.string.RegForeigner_Country), countryList, StringValue.REGISTER_LIVE_FOREIGENR).show(getFragmentManager(), "StringDialogFragment");
                }
            }
            break;
            case R.id.btnSendCaptcha: {
                // The check is on the untrimmed text, but the email test and the value sent use
                // the trimmed text; input that is only spaces passes this check and then fails
                // checkEmail.
                if (!TextUtils.isEmpty(etAccount.getText().toString())) {
                    SendSMSBean bean = new SendSMSBean();
                    if (RegularExpressionUtils.checkEmail(etAccount.getText().toString().trim())) {
                        bean.setEmail(etAccount.getText().toString().trim());
                    } else {
                        UiUtils.toast(mActivity, getString(R.string.RegForeigner_checkEmail));
                        return;
                    }
                    bean.setAuth_token(getResources().getString(R.string.auth_token));
                    bean.setLang("en");
                    postRegisterSendEmail(bean);
                } else {
                    Toast.makeText(mActivity, getString(R.string.RegForeigner_enterEmail), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.btnRegister:
                setData();
                break;
        }
    }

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
                BaseBean<CountryListBean> bean = response.body();
                // Stored before the success check, so setData's lookup uses whatever data came
                // back even when the request failed.
                countryListBean = bean.getDatas();
                if (bean.isSuccess()) {
                    countryList = new ArrayList<>();
                    // Names are added in list order, so a picker position maps straight to the
                    // same index in countryListBean when setData reads the country ID.
                    for (int i = 0; i < bean.getDatas().getLstCountry().size(); i++) {
                        countryList.add(bean.getDatas().getLstCountry().get(i).getCountryName());
                    }
                    StringDialogFragment.newInstance(getString(R.string.RegForeigner_Address), countryList, StringValue.REGISTER_LIVE_FOREIGENR).show(getFragmentManager(), "StringDialogFragment");
                } else {
                    UiUtils.message(mActivity, "Notice", bean.getMessage(), "Confirm").show();
                }

            }
        });
    }

    private void postEmailRegister(RegisterBean registerBean) {
        ApiManager.postEmailRegister_V2(mActivity, registerBean).execute(new JsonCallback<BaseBean>() {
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
                BaseBean bean = response.body();
                if (bean.isSuccess()) {
                    // Only after the user confirms the success dialog is the login screen started
                    // with a cleared task, the saved code removed and this activity finished.
                    UiUtils.message(mActivity, getResources().getString(R.string.RegForeigner_RegistrationSuccess), true, (dialogInterface, i) -> {
                        Intent it = new Intent(mActivity, LoginActivity2.class);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(it);
                        SharedPreferencesUtils.getInstance().remove("verifyCodeE");
                        mActivity.finish();
                    }).show();
                } else {
                    UiUtils.message(mActivity, "Notice", bean.getMessage(), "Confirm").show();
                }
            }
        });
    }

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
                BaseBean bean = response.body();
                if (bean.isSuccess()) {
                    try {
                        // The payload is turned back into text and parsed as JSON; optString
                        // yields an empty string when "VerifyCode" is missing, so nothing is saved
                        // in that case.
                        JSONObject object = new JSONObject(bean.getDatas().toString());
                        verifyCode = object.optString("VerifyCode");
                        if (!TextUtils.isEmpty(verifyCode)) {
                            SharedPreferencesUtils.getInstance().setString("verifyCodeE", object.getString("VerifyCode"));
                        }
                        // The cooldown starts on any successful response that parses, even without
                        // a code; a JSONException skips both the timer and the dialog.
                        captchaTimer();
                        // With no code returned, the server's own message is shown instead of the
                        // "email sent" text.
                        UiUtils.message(mActivity, "Notice", TextUtils.isEmpty(verifyCode) ?
                                bean.getMessage() : getString(R.string.RegForeigner_EmailSended), "Confirm").show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    UiUtils.message(mActivity, "Notice", bean.getMessage(), "Confirm").show();
                }
            }
        });
    }

    private void captchaTimer() {
        // Disabling clicks first keeps the button from sending again during the 100-second,
        // one-tick-per-second countdown.
        btnSendCaptcha.setClickable(false);
        cdt = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long l) {
                btnSendCaptcha.getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.gray3), PorterDuff.Mode.SRC_ATOP);
                // Remaining time is in milliseconds and is floored to whole seconds, e.g. 42,300
                // ms left reads "42 Sec".
                btnSendCaptcha.setText(String.format("%s Sec", l / 1000));
            }

            @Override
            public void onFinish() {
                // Restores clickability, the lighter tint and the original label, undoing what
                // captchaTimer and onTick changed.
                btnSendCaptcha.setClickable(true);
                btnSendCaptcha.getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.gray5), PorterDuff.Mode.SRC_ATOP);
                btnSendCaptcha.setText("Get a verify code");
            }
        }.start();

    }

    /**
     * Validates every field in turn instead of stopping at the first error, adding one line to
     * prompt per problem; the request goes out only when prompt is still empty, otherwise all
     * problems are shown in a single dialog.
     */
    private void setData() {
        RegisterBean bean = new RegisterBean();
        bean.setAuth_token(getResources().getString(R.string.auth_token));
        bean.setLang(AppUtils.getLanguage());
        String prompt = "";

        if (TextUtils.isEmpty(etName.getText().toString())) {
            prompt += getString(R.string.RegForeigner_missingName) + "\n";
        } else {
            bean.setUserName(etName.getText().toString());
        }

        if (!TextUtils.isEmpty(etPassword.getText().toString())) {
            // Needs at least one digit, at least one letter and 8 to 50 characters: "abc12345"
            // passes, "abcdefgh" fails for lacking a digit, "a1b2" fails for length.
            if (etPassword.getText().toString().matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,50}$")) {
                bean.setPd(etPassword.getText().toString());
            } else {
                prompt += getString(R.string.RegForeigner_passwordCheck) + "\n";
            }
        } else {
            prompt += getString(R.string.RegForeigner_missPassword) + "\n";
        }

        if (!TextUtils.isEmpty(etPasswordConfirm.getText().toString())) {
            // The confirmation fails when the first password is empty even if it is filled in
            // itself, so only matching, non-empty pairs set the value.
            if (!TextUtils.isEmpty(etPassword.getText().toString()) && etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                bean.setPdr(etPasswordConfirm.getText().toString());
            } else {
                prompt += getString(R.string.RegForeigner_newPasswordCheck) + "\n";
            }

        } else {
            // A missing confirmation reports the same message as a missing password, so two
            // identical lines may appear.
            prompt += getString(R.string.RegForeigner_missPassword) + "\n";
        }

        if (!TextUtils.isEmpty(etAccount.getText().toString())) {
            if (RegularExpressionUtils.checkEmail(etAccount.getText().toString().trim())) {
                bean.setEmail(etAccount.getText().toString().trim());
            } else {
                prompt += getString(R.string.RegForeigner_CheckEnterEmail) + "\n";
            }
        } else {
            prompt += getString(R.string.RegForeigner_missingEmail) + "\n";
        }

        if (!TextUtils.isEmpty(etCaptcha.getText().toString())) {
            // The entered text must match exactly; if verifyCode is null, no input can match.
            if (etCaptcha.getText().toString().equals(verifyCode)) {
                bean.setVerifyCode(etCaptcha.getText().toString());
            } else {
                prompt += getString(R.string.RegForeigner_CheckCode) + "\n";
            }
        } else {
            prompt += getString(R.string.RegForeigner_missCode) + "\n";
        }

        // The catch covers a null countryListBean or a position outside the list, and both report
        // the same missing-country message as an empty field.
        try {
            if (!TextUtils.isEmpty(etCountry.getText().toString())) {
                bean.setCountryID(countryListBean.getLstCountry().get(countryPosition).getCountryID());
            } else {
                prompt += getString(R.string.RegForeigner_missAddress) + "\n";
            }
        } catch (Exception e) {
            prompt += getString(R.string.RegForeigner_missAddress) + "\n";
        }
        if (cbPrivacy.isChecked()) {
            bean.setAgreePrivacy(cbPrivacy.isChecked());
        } else {
            prompt += getString(R.string.RegForeigner_CheckPrivacy) + "\n";
        }

        // The recommend code is optional, so it adds no error and its flag is set only when text
        // is present.
        if (!TextUtils.isEmpty(etRecommend.getText().toString())) {
            bean.setRecommendIsExisit(true);
            bean.setRecommendCode(etRecommend.getText().toString());
        }

        if (TextUtils.isEmpty(prompt)) {
            postEmailRegister(bean);
        } else {
            UiUtils.message(mActivity, "Notice", prompt, "Confirm").show();
        }
    }


    /**
     * Runs on the main thread because it writes to etCountry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue value) {
        // Other pickers can post StringValue events too, so only this screen's id updates the
        // country.
        if (value.getId() == StringValue.REGISTER_LIVE_FOREIGENR) {
            // The position must be stored with the name, since setData looks up the country ID by
            // index, not by the displayed text.
            countryPosition = value.getPosition();
            etCountry.setText(value.getValue());
        }

    }

    /**
     * Wraps the privacy label in a span so part of it is colored and clickable.
     */
    private void setPrivacy() {
        SpannableString span = new SpannableString(tvPrivacy.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }
        };
        // Highlight the text after the "Privacy Policy" prefix
        span.setSpan(clickableSpan, 15, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.blue2)), 15, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(span);
        // Without LinkMovementMethod a TextView does not pass taps to its ClickableSpan.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onTick and onFinish from touching the button after the view is
        // torn down; cdt stays null if no code was ever requested.
        if (cdt != null) {
            cdt.cancel();
        }
    }
}
