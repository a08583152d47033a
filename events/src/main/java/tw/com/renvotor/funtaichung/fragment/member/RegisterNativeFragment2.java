/*
 * Runs a phone-number member sign-up screen: it loads a two-group area list, requests an SMS code,
 * checks the form locally and posts it. On creation it fetches the city list and, only after that
 * succeeds, the country list, so the shared countryList gets the city group first and the country
 * group second, which setData relies on when turning the picked name into IDs. The send-code
 * button posts the phone number, keeps the returned code in verifyCode and in preferences, and
 * locks itself for a 100-second countdown. The register button checks every field, gathers all
 * error messages into one dialog, and posts the RegisterBean only when none remain.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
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

import com.addresspicker.huichao.addresspickerlibrary.CityPickerDialog;
import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;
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
import tw.com.renvotor.funtaichung.data.bean.CityListBean;
import tw.com.renvotor.funtaichung.data.bean.CountryListBean;
import tw.com.renvotor.funtaichung.data.bean.RegisterBean;
import tw.com.renvotor.funtaichung.data.bean.SendSMSBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.RegularExpressionUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class RegisterNativeFragment2 extends BaseFragment {

    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.etName)
    AppCompatEditText etName;
    @BindView(R.id.tvPassword)
    AppCompatTextView tvPassword;
    @BindView(R.id.etPassword)
    AppCompatEditText etPassword;
    @BindView(R.id.tvContactName)
    AppCompatTextView tvContactName;
    @BindView(R.id.tvAccount)
    AppCompatTextView tvAccount;
    @BindView(R.id.etAccount)
    AppCompatEditText etAccount;
    @BindView(R.id.tvPasswordConfirm)
    AppCompatTextView tvPasswordConfirm;
    @BindView(R.id.etPasswordConfirm)
    AppCompatEditText etPasswordConfirm;
    @BindView(R.id.tvCaptcha)
    AppCompatTextView tvCaptcha;
    @BindView(R.id.etCaptcha)
    AppCompatEditText etCaptcha;
    @BindView(R.id.btnSendCaptcha)
    AppCompatTextView btnSendCaptcha;
    @BindView(R.id.tvCountry)
    AppCompatTextView tvCountry;
    @BindView(R.id.etCountry)
    AppCompatEditText etCountry;
    @BindView(R.id.tvPrivacy)
    AppCompatTextView tvPrivacy;
    @BindView(R.id.cbPrivacy)
    AppCompatCheckBox cbPrivacy;
    @BindView(R.id.btnRegister)
    AppCompatButton btnRegister;
    @BindView(R.id.tvPhone)
    AppCompatTextView tvPhone;
    @BindView(R.id.etPhone)
    AppCompatEditText etPhone;
    @BindView(R.id.llPrivacyLegal)
    LinearLayoutCompat llPrivacyLegal;
    @BindView(R.id.tvRecommend)
    AppCompatTextView tvRecommend;
    @BindView(R.id.etRecommend)
    AppCompatEditText etRecommend;
    @BindView(R.id.llContactName)
    LinearLayoutCompat llContactName;
    @BindView(R.id.etContactName)
    AppCompatEditText etContactName;
    @BindView(R.id.llPhone)
    LinearLayoutCompat llPhone;
    /**
     * Countdown that locks the send-code button after a code is sent; kept so onDestroyView can
     * cancel it.
     */
    private CountDownTimer cdt;

    private ArrayList<String> cityList;

    /**
     * Area groups for the picker and for setData's name lookup: the city group added by
     * getCityList, then the country group added by getCountryList.
     */
    private ArrayList<Province> countryList = new ArrayList<>();
    /**
     * Code returned by the SMS request; setData compares the typed captcha with it before the form
     * may be posted.
     */
    private String verifyCode;
    /**
     * Filled only by getRecommend from the "inviteID" entry of the given map.
     */
    private String recommend;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }


    /**
     * Sets up the form once the views are bound, then starts the area-list load that the picker
     * and setData depend on.
     */
    @Override
    protected void initView() {

        // Registration here is matched by the unregister in onDestroy; onStringValueEvent only
        // receives events while registered.
        EventBus.getDefault().register(this);

        setTextViewRedColor(tvName);
        setTextViewRedColor(tvPassword);
        setTextViewRedColor(tvAccount);
        setTextViewRedColor(tvPasswordConfirm);
        setTextViewRedColor(tvCaptcha);
        setTextViewRedColor(tvCountry);
        setTextViewRedColor(tvContactName);

        // Contact name, phone and the legal-privacy block start hidden. Nothing below reads
        // etContactName or etPhone when building the RegisterBean.
        llContactName.setVisibility(View.GONE);
        llPhone.setVisibility(View.GONE);
        llPrivacyLegal.setVisibility(View.GONE);

        // Restores a code sent earlier, so a captcha received before the fragment was re-created
        // still passes the check in setData. The stored value is removed only after a successful
        // registration.
        if (SharedPreferencesUtils.getInstance().getString("verifyCode") != null) {

            verifyCode = SharedPreferencesUtils.getInstance().getString("verifyCode");

        }

        // Fifty characters matches the upper bound of the password pattern in setData, so a typed
        // password cannot exceed it.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        etPasswordConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // Per-field length limits of 50, 10 and 8 characters are passed to the shared helper for
        // name, account and captcha.
        AppUtils.setEditTextInputSpeChat(etName, 50);
        AppUtils.setEditTextInputSpeChat(etAccount, 10);
        AppUtils.setEditTextInputSpeChat(etCaptcha, 8);

        setPrivacy();

        // Starts the chain getCityList then getCountryList that fills countryList.
        getCityList();

    }

    @Override
    protected void setViewListener() {
        // With no key listener the area field cannot be typed into, so its text only comes from
        // the picker or from onStringValueEvent. That keeps it to names setData can find in
        // countryList.
        etCountry.setKeyListener(null);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Unregisters from EventBus here rather than in onDestroyView, matching the register call made
     * in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void getRecommend(Map<String, String> map) {
        recommend = map.get("inviteID");
    }

    /**
     * Delivered on the main thread, so the area field can be written directly. Events with any
     * other id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(final StringValue event) {

        //地區選擇
        if (event.getId() == StringValue.REGISTER_LIVE_NETAIVE) {

            etCountry.setText(event.getValue());

        }

    }

    /**
     * One handler for four views; the switch on the view id picks the action.
     */
    @OnClick({R.id.tvPrivacy, R.id.btnSendCaptcha, R.id.btnRegister, R.id.etCountry})
    public void onClick(View view) {
        switch (view.getId()) {

            // Sends a code only when the account field holds a non-empty number that passes
            // checkTWPhone; otherwise a toast names the missing or malformed number. The language
            // is fixed to "tw" here, while setData uses AppUtils.getLanguage().
            case R.id.btnSendCaptcha:

                if (!TextUtils.isEmpty(etAccount.getText().toString())) {

                    SendSMSBean sendSMSBean = new SendSMSBean();

                    if (RegularExpressionUtils.checkTWPhone(etAccount.getText().toString())) {

                        sendSMSBean.setCellPhone(etAccount.getText().toString());
                        sendSMSBean.setAuth_token(getResources().getString(R.string.auth_token));
                        sendSMSBean.setLang("tw");

                        postRegisterSendSMS(sendSMSBean);

                    } else {

                        UiUtils.toast(mActivity, getString(R.string.RegisterNative_PhoneMessage));

                    }


                } else {

                    Toast.makeText(mActivity, getString(R.string.RegisterNative_EnterPhoneMessage), Toast.LENGTH_SHORT).show();

                }

                break;

            // Opens the area picker over countryList with the group list only. On a pick, only the
            // chosen entry's name is written to the field, and setData later maps that name back
            // to its IDs.
            case R.id.etCountry:

                if (countryList == null) {
                    getCityList();
                    return;
                }

                // If the picker throws IndexOutOfBoundsException, the list is requested again
                // instead of showing the dialog.
                try {
                    new CityPickerDialog(mActivity, countryList, null, null, null, new CityPickerDialog.onCityPickedListener() {
                        @Override
                        public void onPicked(Province province, City city, County county) {
                            etCountry.setText(city.getAreaName());
                        }
                    }).show();
                } catch (IndexOutOfBoundsException e) {
                    // Area list not ready yet, reload it
                    getCityList();
                }

                break;

            // Opens the privacy page in the app's web view helper, titled with the privacy-policy
            // string.
            case R.id.tvPrivacy:
                AppUtils.intentWeb(mActivity, getString(R.string.RegisterNative_Privatepolicy), "https://events.example/Frontend/Member/Privacy");
                break;

            case R.id.btnRegister:

                setData();

                break;

        }
    }

    /**
     * Builds a RegisterBean from the form and checks each field in turn. Each failure appends its
     * own message plus a newline to checkEdit instead of stopping, so all problems show in one
     * dialog. The request is sent only when checkEdit is still empty. For example, an empty name
     * together with a wrong captcha yields two lines and no request.
     */
    private void setData() {

        RegisterBean registerBean = new RegisterBean();

        registerBean.setAuth_token(getResources().getString(R.string.auth_token));
        registerBean.setLang(AppUtils.getLanguage());

        // Stays empty while every check passes; its emptiness is the only gate for posting.
        String checkEdit = "";

        if (!TextUtils.isEmpty(etName.getText().toString())) {

            registerBean.setUserName(etName.getText().toString());

        } else {

            checkEdit += getString(R.string.RegisterNative_missName) + "\n";

        }

        if (!TextUtils.isEmpty(etPassword.getText().toString())) {

            // Requires at least one digit and one letter, with a total length of 8 to 50. For
            // example, "abcdefgh" fails because it has no digit, and "abc12345" passes.
            String reg = "^(?=.*\\d)(?=.*[A-Za-z]).{8,50}$";

            if (etPassword.getText().toString().matches(reg)) {

                registerBean.setPd(etPassword.getText().toString());

            } else {

                checkEdit += getString(R.string.RegisterNative_passwordCheck) + "\n";

            }

        } else {

            checkEdit += getString(R.string.RegisterNative_missPassword) + "\n";

        }

        // The confirmation is accepted only when the password is non-empty and equal to it. An
        // empty password therefore also reports a confirmation error here, besides its own
        // missing-password message.
        if (!TextUtils.isEmpty(etPasswordConfirm.getText().toString())) {

            if (!TextUtils.isEmpty(etPassword.getText().toString()) &&
                    etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {

                registerBean.setPdr(etPasswordConfirm.getText().toString());

            } else {

                checkEdit += getString(R.string.RegisterNative_passwordConfirm) + "\n";

            }

        } else {

            checkEdit += getString(R.string.RegisterNative_missPasswordConfirm) + "\n";

        }

        if (!TextUtils.isEmpty(etAccount.getText().toString())) {

            if (RegularExpressionUtils.checkTWPhone(etAccount.getText().toString())) {

                registerBean.setCellPhone(etAccount.getText().toString());

            } else {

                checkEdit += getString(R.string.RegisterNative_PhoneCheck) + "\n";

            }

        } else {

            checkEdit += getString(R.string.RegisterNative_missPhone) + "\n";

        }

        // The typed code must equal verifyCode exactly. If no code was ever sent, verifyCode is
        // null, equals returns false, and any entry reports the code error.
        if (!TextUtils.isEmpty(etCaptcha.getText().toString())) {

            if (etCaptcha.getText().toString().equals(verifyCode)) {

                registerBean.setVerifyCode(etCaptcha.getText().toString());

            } else {

                checkEdit += getString(R.string.RegisterNative_codeError) + "\n";

            }

        } else {

            checkEdit += getString(R.string.RegisterNative_missCode) + "\n";

        }

        // Looks up the picked name in both groups by index. Group 0 is the city group, so a match
        // there sends the fixed country ID and the city's ID and sets the citizen flag. A match in
        // any later group sends that entry's ID as the country ID. The loops do not stop at the
        // first match, so a later equal name overwrites earlier values. A name found nowhere
        // leaves the IDs unset without adding an error.
        if (!TextUtils.isEmpty(etCountry.getText().toString())) {

            for (int i = 0; i < countryList.size(); i++) {

                for (int j = 0; j < countryList.get(i).getCities().size(); j++) {

                    if (etCountry.getText().toString().equals(countryList.get(i).getCities().get(j).getAreaName())) {

                        if (i == 0) {

                            // This is the same country ID that getCountryList filters out of the
                            // second group, so it is set here only for city-group matches.
                            registerBean.setCountryID("C000000223");

                            registerBean.setCityID(countryList.get(i).getCities().get(j).getAreaId());

                            // The citizen flag is true only for the area ID "City000009" and false
                            // for every other city.
                            if (countryList.get(i).getCities().get(j).getAreaId().equals("City000009")) {

                                registerBean.setTaichungCitizen(true);

                            } else {

                                registerBean.setTaichungCitizen(false);

                            }

                        } else {

                            registerBean.setCountryID(countryList.get(i).getCities().get(j).getAreaId());

                        }
                    }
                }

            }
        } else {

            checkEdit += getString(R.string.RegisterNative_missCountry) + "\n";

        }

        // Agreement is required; the flag is set only when true, and an unchecked box adds an
        // error instead.
        if (cbPrivacy.isChecked()) {

            registerBean.setAgreePrivacy(cbPrivacy.isChecked());

        } else {

            checkEdit += getString(R.string.RegisterNative_CheckPrivacy) + "\n";

        }

        // The recommend code is optional; both recommend fields are set only when the field has
        // text and are otherwise left at their defaults.
        if (!TextUtils.isEmpty(etRecommend.getText().toString())) {

            registerBean.setRecommendIsExisit(true);
            registerBean.setRecommendCode(etRecommend.getText().toString());

        }

        if (TextUtils.isEmpty(checkEdit)) {

            postSMSRegister(registerBean);

        } else {

            UiUtils.message(mActivity, "通知", checkEdit, "確定").show();

        }

    }

    /**
     * Requests the city list and, on success, adds a group with area ID "1" holding every returned
     * city as an entry. Only then does it call getCountryList, which is what puts this group at
     * index 0. A failed response shows the server message, and the country list is never
     * requested.
     */
    private void getCityList() {
        ApiManager.getCityList(mActivity)
                .execute(new JsonCallback<BaseBean<CityListBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<CityListBean>, ? extends Request> request) {
                        super.onStart(request);

                        // The shared loading dialog is shown in onStart and dismissed in onFinish,
                        // so it closes whether the call succeeds or fails.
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

                        if (baseBean.isSuccess()) {

                            Province areaList = new Province();

                            areaList.setAreaId("1");
                            areaList.setAreaName(getResources().getString(R.string.string_taiwan));

                            ArrayList<City> cities = new ArrayList<>();

                            // Each returned city becomes a City with its city ID and name, in
                            // server order.
                            for (int i = 0; i < baseBean.getDatas().getLstCity().size(); i++) {
                                City city = new City();

                                city.setAreaId(baseBean.getDatas().getLstCity().get(i).getCityID());
                                city.setAreaName(baseBean.getDatas().getLstCity().get(i).getCityName());

                                cities.add(city);
                            }

                            areaList.setCities(cities);

                            countryList.add(areaList);

                            getCountryList();

                        } else {
                            UiUtils.message(mActivity, baseBean.getMessage()).show();
                        }
                    }

                    /**
                     * Cached responses are handled the same way as network responses.
                     */
                    @Override
                    public void onCacheSuccess(Response<BaseBean<CityListBean>> response) {
                        super.onCacheSuccess(response);
                        onSuccess(response);
                    }

                });
    }


    /**
     * Requests the country list and adds a second group, area ID "2", holding every country except
     * "C000000223". setData supplies that ID itself for city-group picks.
     */
    private void getCountryList() {

        ApiManager.getCountryList(mActivity, true, "tw")
                .execute(new JsonCallback<BaseBean<CountryListBean>>() {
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

                        if (baseBean.isSuccess()) {

                            Province areaList = new Province();

                            areaList.setAreaId("2");
                            areaList.setAreaName(getResources().getString(R.string.string_taiwan_not));

                            ArrayList<City> cities = new ArrayList<>();

                            for (int i = 0; i < baseBean.getDatas().getLstCountry().size(); i++) {
                                CountryListBean.LstCountryBean lstCountryBean = baseBean.getDatas().getLstCountry().get(i);

                                // Skips the entry whose ID is the one setData assigns to
                                // city-group picks, so that ID appears only through the first
                                // group.
                                if (!lstCountryBean.getCountryID().equals("C000000223")) {

                                    City city = new City();

                                    city.setAreaId(lstCountryBean.getCountryID());
                                    city.setAreaName(lstCountryBean.getCountryName());

                                    cities.add(city);

                                }
                            }

                            areaList.setCities(cities);

                            countryList.add(areaList);

                        } else {
                            UiUtils.message(mActivity, baseBean.getMessage()).show();
                        }
                    }

                });

    }

    /**
     * Posts the send-code request. On success the data is turned back into a JSON string and its
     * "VerifyCode" is read. A missing key gives an empty string through optString, which is
     * neither persisted nor shown as the sent message.
     */
    private void postRegisterSendSMS(SendSMSBean sendSMSBean) {
        ApiManager.postRegisterSendSMS(mActivity, sendSMSBean)
                .execute(new JsonCallback<BaseBean>() {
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
                                // If the data cannot be parsed, the JSONException is only printed:
                                // no timer starts and no dialog is shown.
                                JSONObject obj = new JSONObject(baseBean.getDatas().toString());
                                verifyCode = obj.optString("VerifyCode");

                                if (!TextUtils.isEmpty(verifyCode)) {
                                    SharedPreferencesUtils.getInstance().setString("verifyCode", obj.getString("VerifyCode"));
                                }

                                // The countdown starts after any successful response that parses,
                                // even when no code came back. In that case the dialog shows the
                                // server message instead of the sent notice.
                                captchaTimer();

                                UiUtils.message(mActivity, "通知", TextUtils.isEmpty(verifyCode) ? baseBean.getMessage() : getString(R.string.RegisterNative_SMSSend), "確定").show();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            UiUtils.message(mActivity, "通知", baseBean.getMessage(), "確定").show();
                        }
                    }

                });

    }


    /**
     * Posts the validated RegisterBean. On success a dialog is shown, and only its button moves
     * on: it opens LoginActivity2 as a fresh task, removes the stored code so a later sign-up
     * cannot reuse it, and finishes the host activity. On failure the server message is shown and
     * the form stays as it was.
     */
    private void postSMSRegister(RegisterBean registerBean) {
        ApiManager.postSMSRegister(mActivity, registerBean)
                .execute(new JsonCallback<BaseBean>() {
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

                            UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent(mActivity, LoginActivity2.class);
                                    // NEW_TASK together with CLEAR_TASK clears the existing task,
                                    // so back from the login screen does not return to this form.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    SharedPreferencesUtils.getInstance().remove("verifyCode");
                                    mActivity.finish();

                                }
                            }, "", getString(R.string.RegisterNative_RegistrationSuccess), "確定").show();

                        } else {
                            UiUtils.message(mActivity, "通知", baseBean.getMessage(), "確定").show();
                        }
                    }

                });

    }

    /**
     * Makes the send-code button unclickable for 100 seconds, ticking once a second, then restores
     * it. The tick label is the remaining milliseconds divided by 1000, truncated. For example,
     * 99999 ms left shows "99 秒".
     */
    private void captchaTimer() {

        btnSendCaptcha.setClickable(false);
        cdt = new CountDownTimer(1000 * 100, 1000) {
            public void onTick(long millisUntilFinished) {
                // The gray tint is applied on every tick; onFinish switches it to gray5 and
                // restores the send-code text and clickability.
                btnSendCaptcha.getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.gray3), PorterDuff.Mode.SRC_ATOP);
                btnSendCaptcha.setText(String.format("%s 秒", millisUntilFinished / 1000));

            }

            public void onFinish() {
                btnSendCaptcha.setClickable(true);
                btnSendCaptcha.getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.gray5), PorterDuff.Mode.SRC_ATOP);
                btnSendCaptcha.setText(getString(R.string.RegisterNative_SendCode));
            }
        }.start();
    }


    /**
     * Styles the privacy sentence in place. The clickable span starts at character 14 and the blue
     * color at character 13, both running to the end. The label text therefore needs at least 14
     * characters, or setSpan throws.
     */
    private void setPrivacy() {

        SpannableString spannableString = new SpannableString(tvPrivacy.getText());

        // The span's own click does nothing; the privacy page is opened by the tvPrivacy case in
        // onClick.
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
            }
        };

        spannableString.setSpan(clickableSpan, 14, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.blue2));

        spannableString.setSpan(foregroundColorSpan, 13, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrivacy.setText(spannableString);

        // LinkMovementMethod is what makes spans in the text view receive touches.
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * Cancels the countdown with the views so that onTick and onFinish do not touch the button
     * after it is gone. The null check covers screens where no code was sent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != cdt) {
            cdt.cancel();
        }
    }

}
