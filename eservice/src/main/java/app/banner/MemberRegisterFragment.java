/*
 * Runs the member sign-up screen. onCreateView wires the form and, depending on the login type in
 * the arguments, either locks a prefilled account or shows the verification-code controls.
 * markActive requests the job, country and county lists. handleApiResult receives every reply: it
 * fills those lists, stores the verifyId returned after a code is sent, and opens the completion
 * page after a successful register call. onClick sends the code, opens the three pickers and
 * validates the form before posting one of two register requests. RegisterFieldWatcher and
 * RegisterPickerCallback write back into the public fields, so picker indexes, verifyId and
 * loginType are shared state.
 */
package app.banner;

import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CountDownTimerButton;
import com.dorbeza.tcpassapp.tw.ui.common.CustomCredentialTextView;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.SelectableOption;
import app.dynamite.DynamiteLoader;
import app.healthsync.Dispatcher;
import app.image.ImageLoader;
import app.intent.IntentUtils2;
import app.locale.ActivMenuHelper;
import app.locale.AppLanguage;
import app.nav.ToolbarFragment;
import app.request.ActivParamsBuilder;
import app.params.RequestParams;
import app.collect.MapUtils;
import app.session.SessionManager2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.util2.ValidationUtils;
import app.widget.PickerDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberRegisterFragment extends ToolbarFragment {
    //驗證帳號
    public EditText accountInput;
    //發送驗證碼
    public CountDownTimerButton verifyButton;
    //輸入驗證碼
    public EditText verifyCodeInput;
    //驗證說明
    public TextView verifyCodeHint;
    //姓名
    public EditText nameInput;
    /**
     * Watched by RegisterFieldWatcher kind 1, whose result decides whether the county or the
     * country picker is shown. Registration also treats fewer than 10 characters here as an
     * invalid format.
     */
    public EditText subNameInput;
    //同意條款
    public TextView termsText;
    //生日
    public CustomSelDateBtn birthdayButton;
    //密碼
    public CustomCredentialTextView passwordInput;
    //確認密碼
    public CustomCredentialTextView confirmPasswordInput;
    //手機號碼
    public EditText mobileInput;
    //電話號碼
    public EditText phoneInput;
    //同意按鈕
    public CheckBox agreeCheckBox;

    //認證方式
    public int userType;
    //註冊帳號類型，相同帳號登入類型
    public String loginType = "";
    //發送驗證碼上的Id
    public String verifyId = "";
    //CI
    public String communityId = "";
    //姓名
    public String displayName = "";

    /**
     * Prefilled account taken from the JO_KEY_EMAIL argument. When it is non-empty and userType is
     * 3, code verification is skipped and loginType is fixed to email.
     */
    public String email = "";

    // Picker 現職
    public ArrayList<SelectableOption> jobList;
    /**
     * Built on the first tap of jobButton, then reused with a refreshed title, item list and
     * selection.
     */
    public PickerDialog jobPicker;
    public CustomNormalBtn jobButton;
    public TextView jobError;
    /**
     * Stays -1 until RegisterPickerCallback kind 1 stores a choice. Registration is refused while
     * it is -1, which is what allows the later jobList.get call.
     */
    public int jobIndex = -1;

    //縣市
    public ArrayList<SelectableOption> countyList;
    /**
     * Set to null by RegisterFieldWatcher when the form switches to country mode, so the next tap
     * on countyButton builds a new dialog.
     */
    public PickerDialog countyPicker;
    public CustomNormalBtn countyButton;
    public TextView countyError;

    /**
     * -1 means no county is chosen; the request then sends an empty string. RegisterFieldWatcher
     * resets it to -1 when the form switches to country mode.
     */
    public int countyIndex = -1;
    //國籍
    public ArrayList<SelectableOption> countryList;
    public PickerDialog countryPicker;
    public CustomNormalBtn countryButton;
    /**
     * -1 means no country is chosen and an empty string is sent. RegisterFieldWatcher resets it to
     * -1 whenever the form returns to county mode.
     */
    public int countryIndex = -1;

    public MemberRegisterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.layout_base_fragment_register, container, false);

        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // userType 2, or userType 3 with a non-empty email, marks the account as already
            // supplied. The same condition is tested again below and in onClick; it fixes
            // loginType to email and skips verification.
            userType = ActivMenuHelper.parseLoginType(arguments.getString("JO_KEY_TYPE", ""));
            communityId = arguments.getString("JO_KEY_ID", "");
            displayName = arguments.getString("JO_KEY_NAME", "");
            email = arguments.getString("JO_KEY_EMAIL", "");

            if (((userType == 3) && (!email.isEmpty())) || (userType == 2)) {
                loginType = "email";
            }
        }

        // 帳號
        accountInput = (EditText) rootView.findViewById(R.id.accountInput);
        accountInput.addTextChangedListener(new RegisterFieldWatcher(this, 0));
        // The watcher is attached before setText, so a prefilled email also passes through the
        // character filter of RegisterFieldWatcher kind 0.
        accountInput.setText(email);

        // 姓名
        nameInput = (EditText) rootView.findViewById(R.id.nameInput);
        nameInput.setText(displayName);

        subNameInput = (EditText) rootView.findViewById(R.id.subNameInput);
        // Kind 1 reaches the watcher's default branch, which touches countyButton, countryButton,
        // jobError and countyError. Those are found later in this method, and no text is set on
        // subNameInput here, so the watcher does not fire before they are assigned.
        subNameInput.addTextChangedListener(new RegisterFieldWatcher(this, 1));

        //同意條款
        termsText = (TextView) rootView.findViewById(R.id.termsText);
        // LinkMovementMethod makes the links in the HTML terms string clickable.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(Html.fromHtml(getString(R.string.reg_terms_label)));

        //生日
        birthdayButton = (CustomSelDateBtn) rootView.findViewById(R.id.birthdayButton);
        birthdayButton.setListener(new Dispatcher(2));
        birthdayButton.setHint(getString(R.string.reg_birthday_hint));

        //密碼
        passwordInput = (CustomCredentialTextView) rootView.findViewById(R.id.passwordInput);

        // Both password fields are capped at 20 characters. On submit they are only checked for
        // emptiness and for being equal.
        passwordInput.setMaxLength(20);
        confirmPasswordInput = (CustomCredentialTextView) rootView.findViewById(R.id.confirmPasswordInput);
        confirmPasswordInput.setHint(getString(R.string.reg_confirm_credential_hint));
        confirmPasswordInput.setMaxLength(20);
        //手機號碼
        mobileInput = (EditText) rootView.findViewById(R.id.mobileInput);
        //電話號碼
        phoneInput = (EditText) rootView.findViewById(R.id.phoneInput);
        //同意文字
        TextView agreementLabel = (TextView) rootView.findViewById(R.id.agreementLabel);
        //現職


        jobButton = (CustomNormalBtn) rootView.findViewById(R.id.jobButton);
        jobButton.setHint(getString(R.string.reg_job_pick_title));

        // The fragment handles clicks for the job, county, country, register and verify buttons;
        // onClick switches on the view id.
        jobButton.setOnClickListener(this);

        jobError = (TextView) rootView.findViewById(R.id.jobError);
        jobError.setVisibility(View.VISIBLE);

        //縣市
        countyButton = (CustomNormalBtn) rootView.findViewById(R.id.countyButton);
        // These starting visibilities match the county mode that RegisterFieldWatcher selects for
        // any text not classed as 2 or 3: county picker shown, country picker hidden.
        countyButton.setVisibility(View.VISIBLE);
        countyButton.setOnClickListener(this);

        //國籍
        countyError = (TextView) rootView.findViewById(R.id.countyError);
        countyError.setVisibility(View.GONE);

        //國籍
        countryButton = (CustomNormalBtn) rootView.findViewById(R.id.countryButton);
        countryButton.setVisibility(View.GONE);
        countryButton.setOnClickListener(this);

        //同意按鈕
        agreeCheckBox = (CheckBox) rootView.findViewById(R.id.agreeCheckBox);

        //註冊按鈕
        ((Button) rootView.findViewById(R.id.registerButton)).setOnClickListener(this);

        //發送驗證碼
        verifyButton = (CountDownTimerButton) rootView.findViewById(R.id.verifyButton);
        verifyButton.setOnClickListener(this);
        // Kind 3 is used here only as a TimesUpListener. When the countdown ends it re-enables the
        // account field and the send-code button.
        verifyButton.setTimesUp(new RegisterPickerCallback(this, 3));
        //輸入驗證碼
        verifyCodeInput = (EditText) rootView.findViewById(R.id.verifyCodeInput);
        //驗證說明
        verifyCodeHint = (TextView) rootView.findViewById(R.id.verifyCodeHint);

        //Title名稱
        setScreenTitle(getString(R.string.reg_title));

        setToolbarLeftButton(1, "");

        setToolbarMenuVisible(false);
        setLoadingVisible(false);

        //帳號已帶入時不需再驗證
        if( ((userType == 3)  && (!email.isEmpty()) ) || (userType == 2)){
            // Locked-account path: the field is disabled and tinted, and the send button, hint and
            // code input are hidden. onClick skips the code checks under the same condition.
            accountInput.setEnabled(false);
            accountInput.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(R.color.customDividerRule)));
            verifyButton.setVisibility(View.GONE);
            verifyCodeHint.setVisibility(View.GONE);
            verifyCodeInput.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Stops any running countdown before the fragment is destroyed. The null check covers a
     * destroy that happens without onCreateView having run.
     */
    @Override
    public void onDestroy() {
        // 發送驗證碼
        if (verifyButton != null) {
            verifyButton.stopTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment also stops the countdown; nothing here restarts it when the fragment
        // is shown again.
        if (hidden) {
            // 發送驗證碼
            verifyButton.stopTimer();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The account text decides the channel. Whatever ValidationUtils accepts as an email
            // is sent by email; anything else is treated as a mobile number. The loginType set
            // here is later sent as type and decides whether the email field is filled.
            case R.id.verifyButton:
                //判斷帳號形式為手機或者email
                if (ValidationUtils.isValidEmail(accountInput.getText().toString())) {
                    //為Email
                    loginType = "email";
                } else {
                    //為電話號碼
                    loginType = "mobile";
                }
                // The verifyId from a successful reply is stored in handleApiResult. Until then
                // verifyId stays empty, and registration on the verification path is refused.
                runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/sendVerifyCodeMerge",
                        RequestParams.buildVerifyParams(accountInput.getText().toString(), loginType), true));
                break;
            // Validation runs in two stages. Format checks (subName length, password match) run
            // only when every required field is filled, so missing fields are reported first. If
            // the terms box is unchecked, that is the only message shown.
            case R.id.registerButton:
                //檢查相關格式
                StringBuilder msgBuilder = new StringBuilder();
                String msg;
                //是否勾選同意條款
                if (!agreeCheckBox.isChecked()) {
                    msgBuilder.append(InputTextUtils.requestInputMessage(getString(R.string.reg_agreement_mandatory)));
                    msg = msgBuilder.toString();
                } else {
                    if (IntentUtils2.isEmpty(accountInput)) {
                        //請輸入帳號
                        msgBuilder.append(InputTextUtils.requestInputMessage(getString(R.string.reg_account_label)));
                    }

                    //顯示驗證碼欄位時，需驗證是否為空
                    if (!( ((userType == 3)  && (!email.isEmpty()) )  || (userType == 2))) {
                        // Code checks apply only when the verification views are visible, i.e. the
                        // negation of the locked-account condition from onCreateView.
                        if (InputTextUtils.isBlank(verifyCodeInput.getText().toString())) {
                            //請輸入發送驗證碼
                            msgBuilder.append(InputTextUtils.requestInputMessage(getString(R.string.reg_verify_code_label)));
                        }
                        //尚未發送驗證碼
                        if((userType != 2) && ((userType != 3) || email.isEmpty()) && (verifyId.isEmpty())){
                            // Inside this block the outer condition already holds, so this reduces
                            // to verifyId being empty, meaning no successful send-code reply has
                            // been received.
                            String invalidMsg = getString(R.string.reg_auth_code_not_sent);
                            msgBuilder.append(invalidMsg);
                        }

                    }

                    if (IntentUtils2.isEmpty(nameInput)) {
                        //請輸入姓名
                        msgBuilder.append(InputTextUtils.requestInputMessage(getString(R.string.reg_name_label)));
                    }
                    if (IntentUtils2.isEmpty(subNameInput)) {
                        msgBuilder.append(InputTextUtils.requestInputMessage(getString(R.string.reg_subname_label)));
                    }
                    if (birthdayButton.getText().toString().isEmpty()) {
                        //請輸入生日
                        msgBuilder.append(InputTextUtils.requestInputMessage(getString(R.string.reg_birthday_label)));
                    }
                    if (jobIndex == -1) {
                        //請選擇現職
                        msgBuilder.append(InputTextUtils.selectPromptMessage(getString(R.string.reg_job_label)));
                    }

                    if (passwordInput.getText().toString().isEmpty()) {
                        //請輸入密碼
                        msgBuilder.append(InputTextUtils.requestInputMessage(getString(R.string.reg_pwd_label)));
                    }

                    if (confirmPasswordInput.getText().toString().isEmpty()) {
                        //請輸入確認密碼
                        msgBuilder.append(InputTextUtils.requestInputMessage(getString(R.string.reg_confirm_credential_label)));
                    }

                    // Mobile and phone are alternatives: the message is added only when both are
                    // empty.
                    if (IntentUtils2.isEmpty(mobileInput) && IntentUtils2.isEmpty(phoneInput)) {
                        //手機與電話均為空
                        msgBuilder.append(getString(R.string.reg_mobile_or_phone_hint));
                    }


                    //檢查是否需要顯示高階訊息
                    if (msgBuilder.length() > 0) {
                        msg = msgBuilder.toString();
                    } else {
                        //長度不足10
                        if (IntentUtils2.textLength(subNameInput) < 10) {
                            // The subName length is checked only after all required fields pass.
                            // For example, 9 characters adds the invalid-format message, while 10
                            // passes.
                            msgBuilder.append(InputTextUtils.invalidFormatMessage(getString(R.string.reg_subname_label)));
                        }

                        //檢查兩者密碼是否相同
                        if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                            //密碼與確認密碼須一致
                            msgBuilder.append(getString(R.string.reg_password_mismatch));
                        }
                        msg = msgBuilder.toString();
                    }
                }
                // An empty msg means every check passed; any text means at least one message was
                // collected.
                DynamiteLoader.logVerbose("onclick Message = " + msg);
                //顯示訊息
                if(msg.isEmpty()){
                    // A userType other than 0 and 7 posts to MEMBER/registerCommunityE. There the
                    // form is nested as citizenData next to verifyCode and verifyId, and it adds
                    // category, communityId and displayName from the arguments. Types 0 and 7 post
                    // to MEMBER/registerMerge, which names the location fields nation and county
                    // instead of country and city.
                    if(userType != 0 && userType != 7){
                        JSONObject paramObject = new JSONObject();
                        try {
                            paramObject.put("username", accountInput.getText().toString());
                            paramObject.put("credential", passwordInput.getText().toString());
                            paramObject.put("name", nameInput.getText().toString());
                            paramObject.put("sub", subNameInput.getText().toString());
                            paramObject.put("birthday", birthdayButton.getText().toString());
                            // email is copied from the account only when loginType is email; for a
                            // mobile account it is an empty string.
                            paramObject.put("email", loginType.equals("email") ?  accountInput.getText().toString() : "");
                            paramObject.put("mobile", mobileInput.getText().toString());
                            paramObject.put("phoneNumber", phoneInput.getText().toString());
                            paramObject.put("type", loginType);
                            paramObject.put("category", ActivMenuHelper.getMenuName(userType));
                            paramObject.put("communityId", communityId);
                            paramObject.put("displayName", displayName);
                            // The validation above ensures jobIndex is not -1. Country and city
                            // are optional and fall back to empty strings when nothing is picked.
                            paramObject.put("job", jobList.get(jobIndex).getId());
                            paramObject.put("country", countryIndex > -1 ? countryList.get(countryIndex).getId() : "");
                            paramObject.put("city", countyIndex > -1 ? countyList.get(countyIndex).getId() : "");
                        } catch (JSONException e) {
                            // A JSONException is only printed. The request is still sent with
                            // whatever fields were already put.
                            e.printStackTrace();
                        }
                        // On the locked-account path the code input is hidden and verifyId was
                        // never set, so both are sent as they stand, normally empty.
                        String verifyCode = verifyCodeInput.getText().toString();
                        JSONObject requestObject = new JSONObject();
                        try {
                            requestObject.put("verifyCode", verifyCode);
                            requestObject.put("verifyId", verifyId);
                            requestObject.put("citizenData", paramObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/registerCommunityE",
                                requestObject, true));

                    }else {

                        JSONObject paramObject = new JSONObject();
                        try {
                            paramObject.put("username", accountInput.getText().toString());
                            paramObject.put("credential", passwordInput.getText().toString());
                            paramObject.put("name", nameInput.getText().toString());
                            paramObject.put("sub", subNameInput.getText().toString());
                            paramObject.put("birthday", birthdayButton.getText().toString());
                            paramObject.put("email", loginType.equals("email") ?  accountInput.getText().toString() : "");
                            paramObject.put("mobile", mobileInput.getText().toString());
                            paramObject.put("phoneNumber", phoneInput.getText().toString());
                            paramObject.put("type", loginType);
                            paramObject.put("job", jobList.get(jobIndex).getId());
                            // Same index-or-empty rule as the other branch, but under the keys
                            // nation and county.
                            paramObject.put("nation", countryIndex > -1 ? countryList.get(countryIndex).getId() : "");
                            paramObject.put("county", countyIndex > -1 ? countyList.get(countyIndex).getId() : "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // ActivParamsBuilder.registerParams combines the typed code, verifyId and
                        // the form object into the body for this endpoint.
                        runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/registerMerge",
                                ActivParamsBuilder.registerParams(verifyCodeInput.getText().toString(), verifyId, paramObject), true));

                    }

                }else{
                    // 有錯誤訊息
                    // 顯示錯誤訊息
                    DialogUtil.showOkDialog(R.style.title_error_default, getActivity(), msg);
                }
                break;

            //縣市選擇
            case R.id.countyButton:
                // The picker opens at the current choice, or at position 0 when nothing has been
                // chosen yet (-1).
                int countyPosition = countyIndex < 0 ? 0 : countyIndex;
                // The first tap builds the dialog. Later taps reuse it, resetting title, items and
                // selection so a list reloaded by markActive is shown.
                if (countyPicker == null) {

                    // Kind 0 makes RegisterPickerCallback store the choice in countyIndex and show
                    // its name on countyButton.
                    countyPicker = new PickerDialog(requireContext(), getString(R.string.reg_county_pick_title), countyList, countyPosition, new RegisterPickerCallback(this, 0), 1);
                } else {
                    String str1 = getString(R.string.reg_county_pick_title);
                    countyPicker.titleView.setText(str1);
                    countyPicker.setItems(countyList);
                    countyPicker.selectedIndex=countyPosition;
                }

                DialogUtil.showAndTrack(countyPicker);
                break;
            case R.id.countryButton:
                int countryPosition = countryIndex < 0 ? 0 : countryIndex;
                if (countryPicker == null) {

                    // Kind 2 reaches the callback's default branch, which writes countryIndex and
                    // countryButton.
                    countryPicker = new PickerDialog(requireContext(), getString(R.string.reg_country_pick_title), countryList, countryPosition, new RegisterPickerCallback(this, 2), 1);
                } else {
                    String str1 = getString(R.string.reg_country_pick_title);
                    countryPicker.titleView.setText(str1);
                    countryPicker.setItems(countryList);
                    countryPicker.selectedIndex=countryPosition;
                }

                DialogUtil.showAndTrack(countryPicker);


                break;

            //現職列表
            case R.id.jobButton:
                int jobPosition = jobIndex < 0 ? 0 : jobIndex;
                if (jobPicker == null) {
                    // Kind 1 makes the callback write jobIndex and the jobButton label.
                    jobPicker = new PickerDialog(requireContext(), requireContext().getString(R.string.reg_job_pick_title), jobList, jobPosition, new RegisterPickerCallback(this, 1), 1);
                } else {
                    String str1 = requireContext().getString(R.string.reg_job_pick_title);
                    jobPicker.titleView.setText(str1);
                    jobPicker.setItems(jobList);
                    jobPicker.selectedIndex=jobPosition;
                }

                DialogUtil.showAndTrack(jobPicker);

                break;

        }
    }

    /**
     * Each activation requests all three option lists again. The job and country bodies carry the
     * saved language code; the county body comes from MapUtils, but the code is still passed as
     * the extra value. handleApiResult replaces each list with a new one.
     */
    @Override
    public void markActive() {
        super.markActive();
        //取得Job列表
        String jobLang = AppLanguage.savedLanguage().code;

        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "STORE/getCommonList",
                ImageLoader.buildCommonListParams("0", jobLang),
                true, jobLang));

        //取得國籍列表
        String countryLang = AppLanguage.savedLanguage().code;
        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "MEMBER/getCountryList",
                DynamiteLoader.createLangJson(countryLang),
                true, countryLang));

        //取得縣市列表
        String countyLang = AppLanguage.savedLanguage().code;
        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "MEMBER/getCountyList",
                MapUtils.buildCountyListJson(),
                true, countyLang));

    }

    /**
     * Dispatches each reply by its source path, compared case-insensitively. Failure handling is
     * the same for every endpoint: a special status calls notifyHostUpdate, a forbidden reply
     * shows nothing, and any other error shows a dialog, titled when errorTitle is set. The list
     * endpoints use the system-info style and the action endpoints the error style. Any exception,
     * such as a missing key or a null body, is printed and returns false; otherwise the result is
     * true.
     */
    @Override
    public boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            //註冊發送驗證碼
            if (response.source.compareToIgnoreCase("MEMBER/sendVerifyCodeMerge") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        //顯示一般錯誤訊息
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.title_error_default, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.title_error_default);
                    }
                } else {

                    // Disable Account
                    accountInput.setEnabled(false);
                    // The account field and send button stay locked until the countdown ends, when
                    // RegisterPickerCallback.onTimesUp unlocks them.
                    accountInput.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(R.color.customDividerRule)));
                    // Disable Send Auth btn
                    verifyButton.setEnabled(false);
                    verifyButton.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(R.color.customDividerRule)));
                    // getString throws if verifyId is missing. The exception is caught below, so
                    // the controls stay disabled and the timer is not started.
                    JSONObject authData = response.body;
                    //取得verifyId
                    verifyId = authData.getString("verifyId");
                    // 發送成功才倒數計時
                    verifyButton.setRandomIsLive(true);
                    verifyButton.startTimer();
                }
                //註冊成功，呼叫分頁
            } else if ((response.source.compareToIgnoreCase("MEMBER/registerMerge") == 0)
                    ||
                    (response.source.compareToIgnoreCase("MEMBER/registerCommunityE") == 0)) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        //顯示一般錯誤訊息
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.title_error_default, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.title_error_default);
                    }
                } else {
                    // Both register endpoints share this branch; on success the view moves to
                    // RegisterEntryFragment.
                    this.showPage(RegisterEntryFragment.class.getName());
                }

            } else if (response.source.compareToIgnoreCase("LOGIN/loginMerge") == 0) {
                //呼叫登入是否完成
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        //顯示一般錯誤訊息
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.title_error_default, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.title_error_default);
                    }
                } else {
                    // On success the access token and a type of "0" are merged into userInfo
                    // before SessionManager2 saves it. A null body or missing userInfo skips both
                    // saving and navigation without a message.
                    JSONObject body = response.body;
                    if (body != null) {
                        JSONObject userInfo = body.optJSONObject("userInfo");
                        if (userInfo != null) {
                            userInfo.put("token", body.getString("accessToken"));
                            userInfo.put("type", "0");
                            SessionManager2.getInstance().saveUserInfo(userInfo);
                            //註冊成功頁
                            showPageByTag(RegisterEntryFragment.class.getName());
                        }
                    }
                }
            }else if(response.source.compareToIgnoreCase("STORE/getCommonList") == 0){
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        //顯示一般錯誤訊息
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.title_system_info, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.title_system_info);
                    }
                } else {
                    // careerId and careerName become each option's id and label. jobList is
                    // replaced before the loop, so a missing key leaves it holding only the
                    // entries read so far.
                    JSONArray list = response.body.getJSONArray("list");
                    jobList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        String id = list.getJSONObject(i).getString("careerId");
                        String title = list.getJSONObject(i).getString("careerName");
                        SelectableOption option = new SelectableOption(id, title);
                        jobList.add(option);
                    }
                }
            }else if(response.source.compareToIgnoreCase("MEMBER/getCountryList") == 0){
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        //顯示一般錯誤訊息
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.title_system_info, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.title_system_info);
                    }
                } else {
                    // Same pattern as the job list, using countryId and countryName.
                    JSONArray list = response.body.getJSONArray("list");
                    countryList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {

                        String id = list.getJSONObject(i).getString("countryId");
                        String title = list.getJSONObject(i).getString("countryName");
                        SelectableOption option = new SelectableOption(id, title);
                        countryList.add(option);
                    }
                }
            }else if(response.source.compareToIgnoreCase("MEMBER/getCountyList") == 0){
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        //顯示一般錯誤訊息
                        if (TextUtils.isEmpty(response.errorTitle))
                            DialogUtil.showOkDialog(R.style.title_system_info, getActivity(), response.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.title_system_info);
                    }
                } else {
                    // The county entries use plain id and title keys.
                    JSONArray list = response.body.getJSONArray("list");
                    countyList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        String id = list.getJSONObject(i).getString("id");
                        String title = list.getJSONObject(i).getString("title");
                        SelectableOption option = new SelectableOption(id, title);
                        countyList.add(option);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

        return true;
    }


}
