/*
 * Runs the company-account sign-up form on a shared registration layout: it relabels the fields,
 * fills in the location and industry choices, sends an SMS code, then checks every field and posts
 * the registration. Location data loads as a chain: the city list becomes group 0 of countryList,
 * and only after it succeeds does the country list become group 1. setData depends on that group
 * order. Picked values come back either through the picker callback or as EventBus StringValue
 * events. The fragment registers with EventBus in initView and unregisters in onDestroy. The
 * verifyCode captured from the SMS call is what the typed captcha is later compared with.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import tw.com.renvotor.funtaichung.data.bean.IndustryListBean;
import tw.com.renvotor.funtaichung.data.bean.RegisterBean;
import tw.com.renvotor.funtaichung.data.bean.SendSMSBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.RegularExpressionUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class RegisterNativeLegal extends BaseFragment {
    @BindView(R.id.llContactName)
    LinearLayoutCompat llContactName;
    @BindView(R.id.tvContactName)
    AppCompatTextView tvContactName;
    @BindView(R.id.etContactName)
    AppCompatEditText etContactName;
    @BindView(R.id.llPhone)
    LinearLayoutCompat llPhone;
    @BindView(R.id.tvPhone)
    AppCompatTextView tvPhone;
    @BindView(R.id.etPhone)
    AppCompatEditText etPhone;
    @BindView(R.id.btnSendCaptcha)
    AppCompatTextView btnSendCaptcha;
    @BindView(R.id.cbPrivacyLegal)
    AppCompatCheckBox cbPrivacyLegal;
    @BindView(R.id.tvPrivacyLegal)
    AppCompatTextView tvPrivacyLegal;
    AppCompatTextView tvRecommend;
    @BindView(R.id.llPrivacyLegal)
    LinearLayoutCompat llPrivacyLegal;
    @BindView(R.id.tvPassword)
    AppCompatTextView tvPassword;
    @BindView(R.id.etPassword)
    AppCompatEditText etPassword;
    @BindView(R.id.tvPasswordConfirm)
    AppCompatTextView tvPasswordConfirm;
    @BindView(R.id.etPasswordConfirm)
    AppCompatEditText etPasswordConfirm;
    @BindView(R.id.tvAccount)
    AppCompatTextView tvAccount;
    @BindView(R.id.etAccount)
    AppCompatEditText etAccount;
    @BindView(R.id.tvCountry)
    AppCompatTextView tvCountry;
    @BindView(R.id.etCountry)
    AppCompatEditText etCountry;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.etName)
    AppCompatEditText etName;
    @BindView(R.id.tvCaptcha)
    AppCompatTextView tvCaptcha;
    @BindView(R.id.etCaptcha)
    AppCompatEditText etCaptcha;
    @BindView(R.id.tvPrivacy)
    AppCompatTextView tvPrivacy;
    @BindView(R.id.btnRegister)
    AppCompatButton btnRegister;
    @BindView(R.id.cbPrivacy)
    AppCompatCheckBox cbPrivacy;

    /**
     * Countdown that locks the send-code button after an SMS request; onDestroyView cancels it so
     * its callbacks stop touching the button once the view is gone, and it stays null until the
     * first successful send.
     */
    private CountDownTimer cdt;

    /**
     * Code read from the send-SMS response; setData accepts the captcha only if it equals this
     * value, so before any send (value null) every typed captcha is reported as wrong.
     */
    private String verifyCode;
    /**
     * Filled by getRecommend from the "inviteID" entry; null when the map has no such key.
     */
    private String recommend;
    /**
     * Picker data in two groups: index 0 is filled by getCityList and index 1 is appended by
     * getCountryList. Because it starts as an empty list rather than null, the picker can open
     * before either load finishes.
     */
    private ArrayList<Province> countryList = new ArrayList<>();
    private ArrayList<String> cityList;

    @BindView(R.id.llIndustry)
    LinearLayoutCompat llIndustry;

    @BindView(R.id.tvIndustry)
    AppCompatTextView tvIndustry;

    @BindView(R.id.etIndustry)
    AppCompatEditText etIndustry;

    /**
     * Industry names shown in the choice dialog; null until the first successful load, and onClick
     * uses that null to decide between fetching and showing.
     */
    private ArrayList<String> IndustryList;
    /**
     * Parallel to IndustryList, at the same indexes, reusing City as a code/name pair: areaId
     * holds the industry code and areaName the name, so setData can map the chosen name back to
     * its code.
     */
    private ArrayList<City> IndustryListData;

    @Override
    protected int getLayoutId() {
        // The layout is shared, so initView overwrites every label and hint with the company-form
        // wording.
        return R.layout.fragment_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must happen before any StringValue event can be posted by the choice dialog; it pairs
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The leading asterisk on each label marks a field that setData treats as required.
        tvName.setText("*公司名稱");
        etName.setHint("請輸入公司名稱");
        tvPassword.setText("*密碼");
        etPassword.setHint("請輸入密碼");
        tvPasswordConfirm.setText("*再輸入一次密碼");
        etPasswordConfirm.setHint("再輸入一次密碼");
        tvAccount.setText("*帳號(統一編號)");
        etAccount.setHint("請輸入統一編號");
        tvContactName.setText("*聯絡人姓名");
        etContactName.setHint("請輸入聯絡人姓名");
        tvPhone.setText("*連絡電話(手機)");
        etPhone.setHint("請輸入手機號碼");
        tvCaptcha.setText("*驗證碼");
        etCaptcha.setHint("請輸入驗證碼");
        btnSendCaptcha.setText("發送驗證碼");
        tvCountry.setText("*公司所在地");
        etCountry.setHint("請輸入所在地");
        tvPrivacy.setText(getResources().getString(R.string.string_privacy) + " " + getResources().getString(R.string.string_privacy2));
        btnRegister.setText("註冊");

        // The 50-character cap matches the upper bound of the password pattern in setData, so
        // input can never be too long for it.
        etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        etPasswordConfirm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        AppUtils.setEditTextInputSpeChat(etContactName, 50);
        AppUtils.setEditTextInputSpeChat(etName, 50);
        AppUtils.setEditTextInputSpeChat(etAccount, 10);
        AppUtils.setEditTextInputSpeChat(etCaptcha, 8);

        // This form shows the phone, contact and industry rows and hides the extra legal-privacy
        // row.
        llPhone.setVisibility(View.VISIBLE);
        llPrivacyLegal.setVisibility(View.GONE);
        llContactName.setVisibility(View.VISIBLE);
        llIndustry.setVisibility(View.VISIBLE);
        setTextViewRedColor(tvName);
        setTextViewRedColor(tvPassword);
        setTextViewRedColor(tvAccount);
        setTextViewRedColor(tvPasswordConfirm);
        setTextViewRedColor(tvCaptcha);
        setTextViewRedColor(tvCountry);
        setTextViewRedColor(tvPhone);
        setTextViewRedColor(tvContactName);
        setTextViewRedColor(tvIndustry);

        // setPrivacy styles the text set on tvPrivacy above, so it must run after that line;
        // getCityList starts the chained location loading.
        setPrivacy();
        setPrivacyLegal();
        getCityList();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewListener() {
        // Removing the key listener stops keyboard typing in the location field, so its text only
        // comes from the picker or an event; setData needs that text to match an area name
        // exactly.
        etCountry.setKeyListener(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void getRecommend(Map<String, String> map) {
        this.recommend = map.get("inviteID");
    }

    /**
     * MAIN thread mode because the handler writes to views. The event id picks the target field:
     * the location or the industry box. Any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue event) {
        switch (event.getId()) {
            case StringValue.REGISTER_LIVE_NETAIVE:
                etCountry.setText(event.getValue());
                break;
            case StringValue.REGISTER_INDUSTRY_CODE:
                etIndustry.setText(event.getValue());
                break;
        }
    }

    @OnClick({
            R.id.tvPrivacyLegal,
            R.id.tvPrivacy,
            R.id.etCountry,
            R.id.btnRegister,
            R.id.btnSendCaptcha,
            R.id.etIndustry
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // The first tap fetches the list, and getIndustryList shows the dialog itself when the
            // load succeeds; later taps reuse the stored names without a request.
            case R.id.etIndustry:
                if (IndustryList == null) {
                    getIndustryList();
                } else {
                    // The dialog reports the choice back as a StringValue event tagged
                    // REGISTER_INDUSTRY_CODE, which onStringValueEvent writes into etIndustry.
                    StringDialogFragment.newInstance("行業別", IndustryList, StringValue.REGISTER_INDUSTRY_CODE).show(getFragmentManager(), "StringDialogFragment");
                }
                break;
            case R.id.btnRegister:
                setData();
                break;
            case R.id.btnSendCaptcha:
                // Phone and account must both be non-empty before any format check. The phone
                // format is checked next, then the account format. Each failure shows its own
                // toast and sends nothing.
                if (!TextUtils.isEmpty(etPhone.getText().toString()) && !TextUtils.isEmpty(etAccount.getText().toString())) {
                    SendSMSBean sendSMSBean = new SendSMSBean();
                    if (RegularExpressionUtils.checkTWPhone(etPhone.getText().toString())) {
                        sendSMSBean.setCellPhone(etPhone.getText().toString());
                        sendSMSBean.setAuth_token(getResources().getString(R.string.auth_token));

                        if (!TextUtils.isEmpty(etAccount.getText().toString())) {
                            if (RegularExpressionUtils.checkTWUniform(etAccount.getText().toString())) {
                                // The uniform number is sent in the lang field
                                sendSMSBean.setLang(etAccount.getText().toString());
                                // Reached only when both the phone and the uniform number pass
                                // their format checks.
                                postRegisterSendSMS(sendSMSBean);
                            } else {
                                UiUtils.toast(mActivity, "帳號(統一編號)請輸入正確格式");
                            }
                        } else {
                            UiUtils.toast(mActivity, "帳號(統一編號)尚未輸入");
                        }
                    } else {
                        UiUtils.toast(mActivity, "手機號碼請輸入正確號碼");
                    }
                } else {
                    Toast.makeText(mActivity, "請先輸入連絡電話", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tvPrivacy:
                // Opens the privacy page in the in-app web view under the given title.
                AppUtils.intentWeb(mActivity, "隱私權", "https://events.example/Frontend/Member/Privacy");
                break;
            case R.id.tvPrivacyLegal:
                AppUtils.intentWeb(mActivity, "活動說明", "https://events.example/2021shop/Page/9");
                break;
            case R.id.etCountry:
                if (countryList == null) {
                    return;
                }

                // The picker gets both groups but only hands back the chosen entry's area name;
                // whether that name is a Taiwan city or a foreign country is worked out again in
                // setData by searching countryList.
                new CityPickerDialog(mActivity, countryList, null, null, null, new CityPickerDialog.onCityPickedListener() {
                    @Override
                    public void onPicked(Province province, City city, County county) {
                        etCountry.setText(city.getAreaName());
                    }
                }).show();

                break;
        }
    }

    /**
     * Checks every field in a fixed order and adds one line to message for each problem instead of
     * stopping at the first, so the user sees them all at once. Example: an empty account plus
     * mismatched passwords gives two lines, one dialog, and no request. The request is sent only
     * when message ends up empty.
     */
    private void setData() {
        String message = "";

        RegisterBean registerBean = new RegisterBean();
        // The token and language are set on every attempt, whether or not the fields pass.
        registerBean.setAuth_token(getResources().getString(R.string.auth_token));
        registerBean.setLang(AppUtils.getLanguage());
        if (!TextUtils.isEmpty(etAccount.getText().toString())) {
            if (RegularExpressionUtils.checkTWUniform(etAccount.getText().toString())) {
                registerBean.setAccount(etAccount.getText().toString());
            } else {
                message += "帳號(統一編號)請輸入正確格式\n";
            }
        } else {
            message += "帳號(統一編號)尚未輸入\n";
        }

        if (!TextUtils.isEmpty(etPassword.getText().toString())) {
            // Needs at least one digit, at least one letter, and 8 to 50 characters in total:
            // "abc12345" passes, "abcdefgh" fails for lack of a digit, and "abc123" fails at only
            // 6 characters.
            if (etPassword.getText().toString().matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,50}$")) {
                registerBean.setPd(etPassword.getText().toString());
            } else {
                message += "密碼請輸入英數組合至少8碼\n";
            }
        } else {
            message += "密碼尚未輸入\n";
        }

        if (!TextUtils.isEmpty(etPasswordConfirm.getText().toString())) {
            // The confirmation is accepted only when the password is non-empty and identical. It
            // does not depend on the password passing its pattern: "abc"/"abc" sets pdr, while the
            // password check adds its own error.
            if (!TextUtils.isEmpty(etPassword.getText().toString()) && etPassword.getText().toString().equals(etPasswordConfirm.getText().toString())) {
                registerBean.setPdr(etPasswordConfirm.getText().toString());
            } else {
                message += "密碼必須一致\n";
            }
        } else {
            message += "確認密碼尚未輸入\n";
        }

        if (!TextUtils.isEmpty(etContactName.getText().toString())) {
            registerBean.setContactName(etContactName.getText().toString());
        } else {
            message += "聯絡人姓名尚未輸入\n";
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString())) {
            if (RegularExpressionUtils.checkTWPhone(etPhone.getText().toString())) {
                registerBean.setCellPhone(etPhone.getText().toString());
            } else {
                message += "連絡電話(手機)請輸入正確號碼\n";
            }
        } else {
            message += "連絡電話(手機)尚未輸入\n";
        }


        if (!TextUtils.isEmpty(etName.getText().toString())) {
            registerBean.setUserName(etName.getText().toString());
        } else {
            message += "公司名稱尚未輸入\n";
        }

        if (!TextUtils.isEmpty(etCaptcha.getText().toString())) {
            // Exact string comparison with the code from the last successful send; a newer send
            // replaces verifyCode, so only the latest code matches.
            if (etCaptcha.getText().toString().equals(verifyCode)) {
                registerBean.setVerifyCode(etCaptcha.getText().toString());
            } else {
                message += "驗證碼錯誤\n";
            }
        } else {
            message += "驗證碼尚未輸入\n";
        }

        // Searches every entry of both groups by name. A match in group 0 sets the fixed country
        // id and the city id, and the Taichung flag is true only for the city whose id is
        // "City000009". A match in group 1 sets only the country id, taken from that entry.
        if (!TextUtils.isEmpty(etCountry.getText().toString())) {

            // Index 0 holds the Taiwan cities, later entries hold foreign countries
            for (int i = 0; i < countryList.size(); i++) {
                for (int j = 0; j < countryList.get(i).getCities().size(); j++) {
                    if (etCountry.getText().toString().equals(countryList.get(i).getCities().get(j).getAreaName())) {
                        if (i == 0) {
                            registerBean.setCountryID("C000000223");
                            registerBean.setCityID(countryList.get(i).getCities().get(j).getAreaId());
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
            message += "公司所在地尚未選擇\n";
        }

        if (!TextUtils.isEmpty(etIndustry.getText().toString())) {

            // The null check covers a form where the industry list was never loaded; the typed
            // name is still sent as the industry name whenever the field is non-empty.
            for (int i = 0; IndustryListData != null && i < IndustryListData.size(); i++) {
                if (etIndustry.getText().toString().equals(IndustryListData.get(i).getAreaName()))
                    registerBean.setIndustryCode(IndustryListData.get(i).getAreaId());
            }

            registerBean.setIndustryName(etIndustry.getText().toString());
        } else {
            message += "行業別尚未選擇\n";
        }

        // The agreement flag is set only when the box is checked, so a request that is sent always
        // carries true.
        if (cbPrivacy.isChecked()) {
            registerBean.setAgreePrivacy(cbPrivacy.isChecked());
        } else {
            message += "尚未同意 同意書\n";
        }


        // An empty message means no check above added an error.
        if (TextUtils.isEmpty(message)) {
            postSMSRegister(registerBean);
        } else {
            UiUtils.message(mActivity, "通知", message, "確定").show();
        }

    }

    /**
     * Shows the loading dialog on start and dismisses it in onFinish after any outcome. On success
     * it builds IndustryList and IndustryListData side by side from the same response, then opens
     * the choice dialog so the first tap still ends with a choice. On failure both lists stay
     * null, so the next tap retries the request.
     */
    private void getIndustryList() {
        ApiManager.getIndustryList(mActivity).execute(new JsonCallback<BaseBean<IndustryListBean>>() {
            @Override
            public void onStart(Request<BaseBean<IndustryListBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<IndustryListBean>> response) {
                BaseBean<IndustryListBean> body = response.body();
                if (body.isSuccess()) {
                    IndustryListData = new ArrayList<>();
                    IndustryList = new ArrayList<>();
                    for (int i = 0; i < body.getDatas().getlstIndustry().size(); i++) {
                        IndustryList.add(body.getDatas().getlstIndustry().get(i).getIndustryName());
                        City industryData = new City();
                        industryData.setAreaId(body.getDatas().getlstIndustry().get(i).getIndustryCode());
                        industryData.setAreaName(body.getDatas().getlstIndustry().get(i).getIndustryName());
                        IndustryListData.add(industryData);
                    }
                    StringDialogFragment.newInstance("行業別", IndustryList, StringValue.REGISTER_INDUSTRY_CODE).show(getFragmentManager(), "StringDialogFragment");
                } else {
                    UiUtils.message(mActivity, "通知", body.getMessage(), "確定").show();
                }

            }
        });
    }

    /**
     * Sends the phone and uniform number for an SMS code and keeps the code the server returns for
     * setData. The loading dialog is shown on start and dismissed after any outcome.
     */
    private void postRegisterSendSMS(SendSMSBean sendSMSBean) {
        ApiManager.postRegisterLegalSendSMS(mActivity, sendSMSBean).execute(new JsonCallback<BaseBean>() {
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
                BaseBean body = response.body();
                if (body.isSuccess()) {
                    JSONObject jsonObject;
                    try {
                        // datas is turned back into text and parsed as a JSON object to read the
                        // VerifyCode entry.
                        jsonObject = new JSONObject(body.getDatas().toString());
                        verifyCode = jsonObject.optString("VerifyCode");
                        // The countdown starts on any successful response, even one without a
                        // code. In that case the dialog shows the server's own message instead of
                        // the sent notice.
                        captchaTimer();
                        UiUtils.message(mActivity, "通知", TextUtils.isEmpty(verifyCode) ? body.getMessage() : "簡訊已發送，請輸入驗證碼", "確定").show();
                    } catch (JSONException e) {
                        // A parse failure is only logged: no timer starts and no dialog appears,
                        // so the button stays usable.
                        e.printStackTrace();
                    }
                } else {
                    UiUtils.message(mActivity, "通知", body.getMessage(), "確定").show();
                }
            }
        });
    }

    /**
     * Posts the validated form. On success a dialog's confirm button opens the login screen and
     * finishes the host activity, so Back cannot return to the filled form. On failure the
     * server's message is shown and the form is kept.
     */
    private void postSMSRegister(RegisterBean registerBean) {
        ApiManager.postSMSRegisterLegal(mActivity, registerBean).execute(new JsonCallback<BaseBean>() {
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
                BaseBean body = response.body();
                if (body.isSuccess()) {
                    UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mActivity, LoginActivity2.class);
                            // NEW_TASK combined with CLEAR_TASK empties the current task, so the
                            // login screen becomes its only activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            mActivity.finish();
                        }
                    }, "", "註冊成功", "確定").show();
                } else {
                    UiUtils.message(mActivity, "通知", body.getMessage(), "確定").show();
                }
            }
        });
    }

    /**
     * Locks the button for 100000 ms and ticks every 1000 ms. Each tick shows the remaining
     * milliseconds divided by 1000 and truncated: 45300 ms left shows 45. onFinish unlocks the
     * button, restores the gray5 tint and puts back the send label.
     */
    private void captchaTimer() {
        btnSendCaptcha.setClickable(false);
        cdt = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long l) {
                // The grey tint is applied again on every tick, and onFinish switches it back.
                btnSendCaptcha.getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.gray3), PorterDuff.Mode.SRC_ATOP);
                btnSendCaptcha.setText(String.format("%s 秒", l / 1000));
            }

            @Override
            public void onFinish() {
                btnSendCaptcha.setClickable(true);
                btnSendCaptcha.getBackground().setColorFilter(ContextCompat.getColor(mActivity, R.color.gray5), PorterDuff.Mode.SRC_ATOP);
                btnSendCaptcha.setText("發送驗證碼");
            }
        }.start();
    }

    /**
     * Places spans at fixed offsets 13 and 14 up to the end of the label built in initView from
     * two string resources. The colour starts one character before the clickable part. If those
     * resources change length the offsets must change too, since setSpan throws when a start index
     * passes the text length. LinkMovementMethod is what lets a ClickableSpan receive touches.
     */
    private void setPrivacy() {
        SpannableString spannableString = new SpannableString(tvPrivacy.getText());

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }
        }, 14, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.blue2)), 13, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrivacy.setText(spannableString);
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same styling as setPrivacy with offsets 10 and 11, applied to tvPrivacyLegal, whose text
     * comes from the layout rather than initView.
     */
    private void setPrivacyLegal() {
        SpannableString spannableString = new SpannableString(tvPrivacyLegal.getText());

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }
        }, 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.blue2)), 10, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPrivacyLegal.setText(spannableString);
        tvPrivacyLegal.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cdt is null until a send succeeds, so the check avoids a NullPointerException when the
        // form closes without one.
        if (cdt != null)
            cdt.cancel();
    }

    /**
     * Builds group 0 (area id "1", the Taiwan name) from the server's city list, keeping each
     * city's id and name. Only after that does it call getCountryList, so the foreign group is
     * always appended second, the order setData's index test relies on. On failure the chain stops
     * and only the message is shown.
     */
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
                BaseBean<CityListBean> bean = response.body();
                if (bean.isSuccess()) {

                    Province province = new Province();
                    province.setAreaId("1");
                    province.setAreaName(getResources().getString(R.string.string_taiwan));

                    ArrayList<City> cities = new ArrayList<>();
                    for (int i = 0; i < bean.getDatas().getLstCity().size(); i++) {
                        City city = new City();
                        city.setAreaId(bean.getDatas().getLstCity().get(i).getCityID());
                        city.setAreaName(bean.getDatas().getLstCity().get(i).getCityName());
                        cities.add(city);
                    }

                    province.setCities(cities);

                    countryList.add(province);

                    getCountryList();
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }

            // A cached response goes through the same handling as a network one.
            @Override
            public void onCacheSuccess(Response<BaseBean<CityListBean>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }

        });
    }

    /**
     * Builds group 1 (area id "2") from the country list and appends it to countryList after the
     * Taiwan group. The loading dialog is shown on start and dismissed after any outcome; failure
     * shows only the message.
     */
    private void getCountryList() {
        ApiManager.getCountryList(mActivity, true, "tw").execute(new JsonCallback<BaseBean<CountryListBean>>() {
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
                if (bean.isSuccess()) {
                    Province province = new Province();
                    province.setAreaId("2");
                    province.setAreaName(getResources().getString(R.string.string_taiwan_not));

                    ArrayList<City> cities = new ArrayList<>();
                    for (int i = 0; i < bean.getDatas().getLstCountry().size(); i++) {
                        CountryListBean.LstCountryBean countryBean = bean.getDatas().getLstCountry().get(i);
                        // The country id that setData assigns to group 0 is left out here, so that
                        // country is not offered a second time among the foreign entries.
                        if (!countryBean.getCountryID().equals("C000000223")) {
                            City city = new City();
                            city.setAreaId(countryBean.getCountryID());
                            city.setAreaName(countryBean.getCountryName());
                            cities.add(city);
                        }
                    }

                    province.setCities(cities);

                    countryList.add(province);
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }
        });
    }
}
