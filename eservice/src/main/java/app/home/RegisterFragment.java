/*
 * Runs a sign-up screen that registers either by mobile number or by email, and applyTypeLabels
 * switches every label, hint and region list between the two modes. markActive sends the lookup
 * requests for countries, counties and two career lists. handleApiResult stores each reply, chosen
 * by its request name, into the lists that the pickers later show. A verification code must be
 * requested first, and its reply stores verifyId and locks the mode and account. Submit gathers
 * every validation message into one, then sends either a community registration carrying the login
 * category and community data or a plain one, and success opens the login page.
 */
package app.home;

import com.dorbeza.tcpassapp.tw.R;

import android.content.res.ColorStateList;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.common.CountDownTimerButton;
import com.dorbeza.tcpassapp.tw.ui.common.CustomCredentialTextView;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import app.bank.ActionRouter;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.SelectableOption;
import app.dynamite.DynamiteLoader;
import app.healthsync.Dispatcher;
import app.locale.ActivMenuHelper;
import app.locale.AppLanguage;
import app.login.LoginFragment;
import app.nav.NavigationFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.PickerDialog;

import app.intent.IntentUtils2;
import app.session.SessionManager2;
import app.request.ActivParamsBuilder;
import app.params.RequestParams;
import app.image.ImageLoader;
import app.collect.MapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends NavigationFragment {
    public RadioButton rbMobileType;
    public RadioButton rbEmailType;

    public RelativeLayout sendCodeRow;
    public TextView tvNationality;
    public TextView tvAccountLabel;
    public EditText etAccount;
    public CountDownTimerButton btnSendCode;
    public TextView tvUserLabel;
    public EditText etVerifyCode;
    public TextView tvPasswordLabel;
    public EditText etDisplayName;
    public TextView tvCredentialLabel;
    public CustomCredentialTextView etCredential;
    public TextView tvCredentialLabel2;
    public CustomCredentialTextView etCredentialConfirm;
    public TextView tvSubmitNote;
    public CheckBox cbAgree;
    public TextView tvTerms;
    public Button btnSubmit;

    public CustomNormalBtn btnRegionPicker;
    public TextView tvCountyValue;

    public CustomSelDateBtn birthDateBtn;
    public RadioGroup genderGroup;
    public TextView tvJobLabel;
    public CustomNormalBtn jobButton;
    public TextView tvNameLabel;
    public TextView tvBirthLabel;
    public TextView tvAddressLabel;
    public RadioButton rbMale;
    public RadioButton rbFemale;
    public RadioButton rbNoGender;
    public TextView tvAccountHint;

    /**
     * Login category parsed from the JO_KEY_TYPE argument. Category 2, or 3 with a non-empty
     * email, fixes the account to that email in email mode. Any category other than 0 or 7 sends
     * the community registration on submit.
     */
    public int category;

    /**
     * True for mobile sign-up and false for email. It stays true when the fragment has no
     * arguments, and it chooses every label text, the region list and the job picker's list.
     */
    public boolean isMobileSignup = true;

    /**
     * Index into nationalityOptions, where 0 is the native entry and 1 the foreigner entry;
     * markActive sets 1 in email mode.
     */
    public int nationalityIndex = 0;
    public ArrayList nationalityOptions;
    public PickerDialog nationalityPicker;

    /**
     * Chosen region, or -1 when nothing is chosen. It indexes countyList in mobile mode and
     * countryList in email mode, so applyTypeLabels resets it on every mode switch and an index
     * picked in one list is never carried over to the other.
     */
    public int selectedIndex = -1;
    /**
     * One listener instance is shared by the nationality, county and country pickers, each of
     * which is built with a different last argument (3, 1 and 2).
     */
    public final ActionRouter pickerListener =
            new ActionRouter(this, 10);
    public PickerDialog countyPicker;
    public PickerDialog countryPicker;
    /**
     * Null until MEMBER/getCountyList succeeds, then replaced as a whole by each successful reply.
     */
    public ArrayList countyList;
    /**
     * Null until MEMBER/getCountryList succeeds, then replaced as a whole by each successful
     * reply.
     */
    public ArrayList countryList;
    /**
     * Career options in the saved language. The job picker shows them in mobile mode, and submit
     * reads the job id from this list.
     */
    public ArrayList careerList;
    /**
     * English career options, shown by the job picker in email mode.
     */
    public ArrayList enCareerList;
    /**
     * Chosen job, or -1 until one is picked; submit uses it as an index into careerList.
     */
    public int jobIndex = -1;
    public PickerDialog jobPicker;
    /**
     * Empty until MEMBER/sendVerifyCodeMerge succeeds. Submit reports an error while it is empty,
     * except when the account is the fixed email.
     */
    public String verifyId = "";
    /**
     * Community id, display name and email come from the fragment arguments. The display name
     * prefills the name field, and the first two are sent only with the community registration.
     */
    public String communityId = "";
    public String displayName = "";
    public String email = "";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the defaults stay: mobile mode, category 0 and empty community fields.
        // Bundle.getBoolean returns false for a missing key, so arguments without
        // BUNDLE_KEY_USER_TYPE select email mode.
        if (args != null) {
            this.isMobileSignup = args.getBoolean("BUNDLE_KEY_USER_TYPE");
            this.category = ActivMenuHelper.parseLoginType(args.getString("JO_KEY_TYPE", ""));
            this.communityId = args.getString("JO_KEY_ID", "");
            this.displayName = args.getString("JO_KEY_NAME", "");
            this.email = args.getString("JO_KEY_EMAIL", "");
        }
        View view = inflater.inflate(2131427537, container, false);
        setScreenTitle(getString(2131755717));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setLoadingVisible(false);
        // The mode radios, the nationality row, the send-code button, the region and job buttons
        // and submit all send clicks to onClick, which tells them apart by view id.
        rbMobileType = view.findViewById(R.id.rb_register_mobile_type);
        rbMobileType.setOnClickListener(this);
        rbEmailType = view.findViewById(R.id.rb_register_email_type);
        rbEmailType.setOnClickListener(this);
        sendCodeRow = view.findViewById(R.id.rl_register_sendcode);
        sendCodeRow.setOnClickListener(this);
        tvNationality = view.findViewById(R.id.tv_register_nationality);
        tvAccountLabel = view.findViewById(R.id.tv_register_account_label);
        etAccount = view.findViewById(R.id.et_register_account);
        this.etAccount.addTextChangedListener(new FilteringTextWatcher(this, 0));
        btnSendCode = view.findViewById(R.id.btn_register_sendcode);
        btnSendCode.setOnClickListener(this);
        btnSendCode.setTimesUp(new VerifyStepListener(this));
        tvUserLabel = view.findViewById(R.id.tv_register_user_label);
        etVerifyCode = view.findViewById(R.id.et_register_verifycode);
        tvPasswordLabel = view.findViewById(R.id.tv_register_password_label);
        etDisplayName = view.findViewById(R.id.et_register_display_name);
        // Prefills the name field with the display name taken from the arguments.
        etDisplayName.setText(this.displayName);
        tvTerms = view.findViewById(R.id.tv_register_terms);
        // Lets links inside the terms text respond to taps; applyTypeLabels sets the movement
        // method again after it replaces the text.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvSubmitNote = view.findViewById(R.id.tv_register_submit_note);
        tvCredentialLabel = view.findViewById(R.id.tv_register_credential_label);
        btnRegionPicker = view.findViewById(R.id.cntbtn_register_region_picker);
        btnRegionPicker.setOnClickListener(this);
        tvCountyValue = view.findViewById(R.id.tv_register_county_value);
        etCredential = view.findViewById(R.id.et_register_credential);
        // Both password fields accept at most 20 characters.
        etCredential.setMaxLength(20);
        tvCredentialLabel2 = view.findViewById(R.id.tv_register_credential_label2);
        etCredentialConfirm = view.findViewById(R.id.et_register_credential_confirm);
        etCredentialConfirm.setMaxLength(20);
        cbAgree = view.findViewById(R.id.cb_register_agree);
        btnSubmit = view.findViewById(R.id.btn_register_submit);
        tvJobLabel = view.findViewById(R.id.tv_register_job_label);
        btnSubmit.setOnClickListener(this);
        birthDateBtn = view.findViewById(R.id.cseldtbtn_edit_birth);
        birthDateBtn.setListener(new Dispatcher(2));
        birthDateBtn.setHint(getString(2131755595));
        genderGroup = view.findViewById(R.id.rdgrp_member_gender);
        jobButton = view.findViewById(R.id.cntbtn_edit_job);
        jobButton.setHint(getString(2131755912));
        jobButton.setOnClickListener(this);
        tvNameLabel = view.findViewById(R.id.tv_register_name_label);
        tvBirthLabel = view.findViewById(R.id.tv_register_birth_label);
        tvAddressLabel = view.findViewById(R.id.tv_register_address_label);
        rbMale = view.findViewById(R.id.rb_register_male);
        rbFemale = view.findViewById(R.id.rb_register_female);
        rbNoGender = view.findViewById(R.id.rb_register_no_gender);
        tvAccountHint = view.findViewById(R.id.tv_register_account_hint);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Any visibility change, hiding or showing, first cancels a running send-code countdown.
        btnSendCode.stopTimer();
        super.onHiddenChanged(hidden);
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Rebuilds the two nationality options on each activation, native first and foreigner
        // second, to match nationalityIndex 0 and 1.
        this.nationalityOptions = new ArrayList<>();

        String nativeLabel = getString(2131756375);
        String foreignerLabel = getString(2131756374);

        SelectableOption nationNative = new SelectableOption("native", nativeLabel);
        SelectableOption nationForeigner = new SelectableOption("foreigner", foreignerLabel);
        this.nationalityOptions.add(nationNative);
        this.nationalityOptions.add(nationForeigner);
        String currentLocale = AppLanguage.savedLanguage().code;
        // The country list is requested in the saved language; the county list request takes no
        // language.
        runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/getCountryList",
                DynamiteLoader.createLangJson(currentLocale), true));
        runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/getCountyList",
                MapUtils.buildCountyListJson(), true));
        // Labels are applied from isMobileSignup directly. setChecked below does not fire the
        // radios' click listeners, so it does not call applyTypeLabels a second time.
        applyTypeLabels();
        String enCareerStr = AppLanguage.EN.code;
        // Two career requests go out, one in English and one in the saved language. Each carries
        // its language code as the request extra, and handleApiResult reads that extra to choose
        // which list to fill.
        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "STORE/getCommonList",
                ImageLoader.buildCommonListParams("0", enCareerStr), true, enCareerStr));
        String currentLangCode = AppLanguage.savedLanguage().code;
        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "STORE/getCommonList",
                ImageLoader.buildCommonListParams("0", currentLangCode), true, currentLangCode));

        // Syncs the radio state with the mode taken from the arguments.
        this.rbMobileType.setChecked(this.isMobileSignup);
        this.rbEmailType.setChecked(!this.isMobileSignup);
        // In email mode the nationality defaults to the foreigner entry, and that entry's label is
        // shown.
        if (!this.isMobileSignup) {
            nationalityIndex = 1;
            tvNationality.setText(getString(2131756374));
        }
    }

    public final void applyTypeLabels() {
        // Clears the region choice because the mode decides whether it indexes countyList or
        // countryList; the region button text is cleared below for the same reason.
        this.selectedIndex = -1;
        // Each text below picks its string by mode. Labels go through
        // InputTextUtils.toHighlightedHtml, while hints and button texts are set as plain strings.
        tvAccountLabel.setText(InputTextUtils.toHighlightedHtml(getString(this.isMobileSignup ? 2131755991 : 2131755992)));
        etAccount.setHint(
                getString(this.isMobileSignup ? 2131755949 : 2131755950));
        btnSendCode.setText(getString(this.isMobileSignup ? 2131755989 : 2131755990));
        tvUserLabel.setText(InputTextUtils.toHighlightedHtml(getString(this.isMobileSignup ? 2131756043 : 2131756044)));
        etVerifyCode.setHint(
                getString(this.isMobileSignup ? 2131755975 : 2131755974));
        this.birthDateBtn.setHint(getString(this.isMobileSignup ? 2131755595 : 2131755941));
        tvPasswordLabel.setText(InputTextUtils.toHighlightedHtml(getString(this.isMobileSignup ? 2131756025 : 2131756026)));
        etDisplayName.setHint(
                getString(this.isMobileSignup ? 2131755967 : 2131755968));
        tvCredentialLabel.setText(InputTextUtils.toHighlightedHtml(getString(this.isMobileSignup ? 2131756003 : 2131756006)));
        tvSubmitNote.setText(
                getString(this.isMobileSignup ? 2131756017 : 2131756018));
        btnRegionPicker.setText("");
        btnRegionPicker.setHint(getString(this.isMobileSignup ? 2131755954 : 2131755956));
        tvCountyValue.setText(InputTextUtils.toHighlightedHtml(getString(this.isMobileSignup ? 2131756012 : 2131756014)));
        this.etCredential.setHint(getString(this.isMobileSignup ? 2131755961 : 2131755963));
        tvCredentialLabel2.setText(InputTextUtils.toHighlightedHtml(getString(this.isMobileSignup ? 2131756008 : 2131756010)));
        this.etCredentialConfirm.setHint(getString(this.isMobileSignup ? 2131755958 : 2131755960));
        cbAgree.setText(
                getString(this.isMobileSignup ? 2131755945 : 2131755946));
        tvJobLabel.setText(getString(this.isMobileSignup ? 2131755994 : 2131755995));
        // The terms text is HTML, so it is parsed and its movement method is set again to keep its
        // links tappable.
        tvTerms.setText(Html.fromHtml(getString(this.isMobileSignup ? 2131755999 : 2131756000)));
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        btnSubmit.setText(
                getString(this.isMobileSignup ? 2131756034 : 2131756035));
        jobButton.setHint(getString(this.isMobileSignup ? 2131755912 : 2131755913));
        tvNameLabel.setText(InputTextUtils.toHighlightedHtml(getString(this.isMobileSignup ? 2131755593 : 2131755594)));
        tvBirthLabel.setText(InputTextUtils.toHighlightedHtml(getString(this.isMobileSignup ? 2131756032 : 2131756031)));
        tvAddressLabel.setText(InputTextUtils.toHighlightedHtml(getString(this.isMobileSignup ? 2131756023 : 2131756024)));
        rbMale.setText(getString(this.isMobileSignup ? 2131755982 : 2131755980));
        rbFemale.setText(getString(this.isMobileSignup ? 2131755988 : 2131755986));
        rbNoGender.setText(getString(this.isMobileSignup ? 2131755983 : 2131755984));
        tvAccountHint.setText(getString(this.isMobileSignup ? 2131755977 : 2131755978));

        // 如果不是手机号注册,且登入类型为2,或为3且有信箱,则预设信箱 且 固定
        if (!isMobileSignup && (this.category == 2 || (this.category == 3) && !email.isEmpty())
        ) {
            // The known email becomes a read-only account field with a tinted background. The code
            // label, code input and send button are hidden because no code is checked in this
            // case.
            this.etAccount.setText(email);
            this.etAccount.setEnabled(false);
            etAccount.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(2131034160)));
            this.tvUserLabel.setVisibility(View.GONE);
            this.etVerifyCode.setVisibility(View.GONE);
            this.btnSendCode.setVisibility(View.GONE);
        } else {
            // In every other case the account is emptied and made editable again, so each call
            // that lands here discards what was typed.
            this.etAccount.setText("");
            this.etAccount.setEnabled(true);
            etAccount.setBackgroundTintList(null);
            this.tvUserLabel.setVisibility(View.VISIBLE);
            this.etVerifyCode.setVisibility(View.VISIBLE);
            this.btnSendCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View view) {

        switch (view.getId()) {
            case R.id.rb_register_mobile_type:
                isMobileSignup = true;
                applyTypeLabels();
                break;
            case R.id.rb_register_email_type:
                isMobileSignup = false;
                applyTypeLabels();
                break;
            case R.id.btn_register_sendcode:
                // Asks the server to send a code to the typed account, as mobile or email
                // depending on the mode. The account is not checked for emptiness here, and the
                // reply sets verifyId in handleApiResult.
                runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/sendVerifyCodeMerge",
                        RequestParams.buildVerifyParams(etAccount.getText().toString(), isMobileSignup ? "mobile" : "email"), true));
                break;
            case R.id.rl_register_sendcode:
                // The nationality row opens the nationality picker, which is created only on the
                // first open.
                if (nationalityPicker == null) {
                    nationalityPicker = new PickerDialog(getContext(),
                            getContext().getString(2131756376),
                            nationalityOptions, nationalityIndex, pickerListener, 3);
                } else {
                    // On reuse only the position is refreshed, and the dialog keeps the option
                    // list it was built with.
                    this.nationalityPicker.selectedIndex = nationalityIndex;
                }
                DialogUtil.showAndTrack(nationalityPicker);
                break;
            case R.id.cntbtn_register_region_picker:
                // In mobile mode the region button picks a county, otherwise a country. A
                // selection of -1 opens the dialog at the first entry.
                if (this.isMobileSignup) {
                    int curIndex = selectedIndex < 0 ? 0 : selectedIndex;
                    if (this.countyPicker == null) {
                        countyPicker = new PickerDialog(getContext(),
                                getContext().getString(2131755911),
                                countyList, curIndex, pickerListener, 1);
                    } else {
                        // A reused dialog gets the current list, because the list may have arrived
                        // or been replaced after the dialog was created.
                        countyPicker.items = countyList;
                        countyPicker.selectedIndex = curIndex;
                    }
                    DialogUtil.showAndTrack(this.countyPicker);
                } else {
                    int curIndex = selectedIndex < 0 ? 0 : selectedIndex;
                    if (this.countryPicker == null) {
                        countryPicker = new PickerDialog(getContext(),
                                getContext().getString(2131755910),
                                countryList, curIndex, pickerListener, 2);
                    } else {
                        countryPicker.items = countryList;
                        countryPicker.selectedIndex = curIndex;
                    }
                    DialogUtil.showAndTrack(this.countryPicker);
                }
                break;
            case R.id.cntbtn_edit_job:
                // The job picker shows careerList in mobile mode and enCareerList in email mode.
                // On reuse its title and items are replaced too, because the mode may have changed
                // since the dialog was built.
                int curIndex = jobIndex < 0 ? 0 : jobIndex;
                if (this.jobPicker == null) {
                    this.jobPicker = new PickerDialog(getContext(),
                            getContext().getString(this.isMobileSignup ? 2131755912 : 2131755913),
                            this.isMobileSignup ? careerList : enCareerList,
                            curIndex, new VerifyStepListener(this), 1);
                } else {
                    this.jobPicker.titleView.setText(getContext().getString(this.isMobileSignup ? 2131755912 : 2131755913));
                    this.jobPicker.setItems(this.isMobileSignup ? careerList : enCareerList);
                    this.jobPicker.selectedIndex = curIndex;
                }
                DialogUtil.showAndTrack(this.jobPicker);
                break;
            case R.id.btn_register_submit: {
                String errorMsg = "";
                // When the agreement box is not ticked, only that one message is collected and
                // every other check is skipped.
                errorMsg = errorMsg + (!cbAgree.isChecked() ? InputTextUtils.requestInputMessage(getString(2131755536)) : "");
                if (cbAgree.isChecked()) {

                    if (IntentUtils2.isEmpty(etAccount)) {
                        errorMsg = errorMsg + (InputTextUtils.requestInputMessage(getString(isMobileSignup ? 2131755532 : 2131755532)));
                    }

                    // 信箱已预设且固定时(登入类型为2,或为3且有信箱的信箱注册),不检查验证码
                    if (isMobileSignup || (category != 2 && (!(category == 3) || email.isEmpty()))) {
                        // Both a typed code and a stored verifyId are required, so a code typed
                        // before the send-code request succeeded still fails here.
                        if (IntentUtils2.isEmpty(etVerifyCode)) {
                            errorMsg = errorMsg + (InputTextUtils.requestInputMessage(getString(2131755549)));
                        }
                        if (verifyId.isEmpty()) {
                            errorMsg = errorMsg + (getString(2131755564));
                        }
                    }

                    // The display name is required in both modes, even when it was prefilled from
                    // the arguments.
                    if (IntentUtils2.isEmpty(etDisplayName)) {
                        errorMsg = errorMsg + (InputTextUtils.requestInputMessage(getString(2131755543)));
                    }

                    // 再次输入密码
                    if (this.etCredentialConfirm.getText().toString().isEmpty()) {
                        // An empty confirmation gives a request message, and otherwise any
                        // difference from the first field gives a mismatch message. Example: an
                        // empty first field with a confirmation of "abc" reports a mismatch, while
                        // two empty fields report only the missing confirmation.
                        errorMsg = errorMsg + (InputTextUtils.requestInputMessage(getString(2131755538)));
                    } else if (!this.etCredential.getText().toString().equals(this.etCredentialConfirm.getText().toString())) {
                        errorMsg = errorMsg + (getString(2131755560));
                    }

                    // 生日
                    if (this.birthDateBtn.getText().toString().isEmpty())
                        errorMsg = errorMsg + (InputTextUtils.requestInputMessage(getString(2131755534)));

                    // getCheckedRadioButtonId returns -1 when no gender radio is checked.
                    if (genderGroup.getCheckedRadioButtonId() == -1)
                        errorMsg = errorMsg + (InputTextUtils.selectPromptMessage(getString(2131755546)));

                    // 職業
                    if (jobIndex == -1)
                        errorMsg = errorMsg + (InputTextUtils.selectPromptMessage(getString(2131755542)));

                    // 国家/縣市
                    if (selectedIndex == -1)
                        errorMsg = errorMsg + (InputTextUtils.selectPromptMessage(getString(isMobileSignup ? 2131755954 : 2131755956)));
                }

                // Logs the combined message, which is empty when every check passed.
                DynamiteLoader.logVerbose("onclick Message = " + errorMsg);

                // Any collected message is shown in one dialog and nothing is sent.
                if (!errorMsg.isEmpty()) {
                    DialogUtil.showOkDialog(2131820551, getActivity(), errorMsg);
                    break;
                }

                // Categories other than 0 and 7 use the community registration, which wraps the
                // citizen data with the code and verifyId. Categories 0 and 7 fall through to the
                // plain registration below.
                if (this.category != 0 && this.category != 7) {
                    int genderId = this.genderGroup.getCheckedRadioButtonId();
                    View checkedView = genderGroup.findViewById(genderId);
                    // Gender comes from the checked radio's position in the group, so the group's
                    // first three children must stay male, female and none in that order. Any
                    // other position leaves gender as an empty string.
                    int checkedIdx = genderGroup.indexOfChild(checkedView);
                    String gender = "";
                    switch (checkedIdx) {
                        case 0:
                            gender = "male";
                            break;
                        case 1:
                            gender = "female";
                            break;
                        case 2:
                            gender = "none";
                            break;
                    }

                    JSONObject jo = new JSONObject();

                    try {
                        jo.put("username", this.etAccount.getText().toString());
                        jo.put("credential", this.etCredential.getText().toString());
                        jo.put("name", this.etDisplayName.getText().toString());
                        jo.put("mobile", this.isMobileSignup ? this.etAccount.getText().toString() : "");
                        jo.put("email", this.isMobileSignup ? "" : this.etAccount.getText().toString());
                        // selectedIndex picks from countyList in mobile mode and from countryList
                        // in email mode; validation above has already ruled out -1.
                        jo.put("county", this.isMobileSignup ? ((SelectableOption) this.countyList.get(this.selectedIndex)).getId() : "");
                        jo.put("nation", this.isMobileSignup ? "" : ((SelectableOption) this.countryList.get(this.selectedIndex)).getId());
                        jo.put("type", this.isMobileSignup ? "mobile" : "email");
                        // The community request also carries the category's menu name, the
                        // community id and the display name from the arguments.
                        jo.put("category", ActivMenuHelper.getMenuName(this.category));
                        jo.put("communityId", this.communityId);
                        jo.put("displayName", this.displayName);
                        jo.put("birthdate", this.birthDateBtn.getText().toString());
                        jo.put("gender", gender);
                        // The job id is read from careerList at jobIndex, which validation has
                        // ensured is not -1.
                        jo.put("job", ((SelectableOption) this.careerList.get(this.jobIndex)).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject params = new JSONObject();
                    try {
                        // The typed code and the stored verifyId travel next to the citizen data
                        // in one params object.
                        params.put("verifyCode", this.etVerifyCode.getText().toString());
                        params.put("verifyId", this.verifyId);
                        params.put("citizenData", jo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/registerCommunityS",
                            params, true));
                    // Ends the case so that the plain registration below is not sent as well.
                    break;
                }

                // Plain registration uses the same gender mapping and citizen fields, but no
                // category or community data. ActivParamsBuilder packs it with the code and
                // verifyId.
                int genderId = this.genderGroup.getCheckedRadioButtonId();
                View checkedView = genderGroup.findViewById(genderId);
                int checkedIdx = genderGroup.indexOfChild(checkedView);
                String gender = "";
                switch (checkedIdx) {
                    case 0:
                        gender = "male";
                        break;
                    case 1:
                        gender = "female";
                        break;
                    case 2:
                        gender = "none";
                        break;
                }

                JSONObject jo = new JSONObject();

                try {
                    jo.put("username", this.etAccount.getText().toString());
                    jo.put("credential", this.etCredential.getText().toString());
                    jo.put("name", this.etDisplayName.getText().toString());
                    jo.put("mobile", this.isMobileSignup ? this.etAccount.getText().toString() : "");
                    jo.put("email", this.isMobileSignup ? "" : this.etAccount.getText().toString());
                    jo.put("county", this.isMobileSignup ? ((SelectableOption) this.countyList.get(this.selectedIndex)).getId() : "");
                    jo.put("nation", this.isMobileSignup ? "" : ((SelectableOption) this.countryList.get(this.selectedIndex)).getId());
                    jo.put("type", this.isMobileSignup ? "mobile" : "email");
                    jo.put("birthdate", this.birthDateBtn.getText().toString());
                    jo.put("gender", gender);
                    jo.put("job", ((SelectableOption) this.careerList.get(this.jobIndex)).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sent as MEMBER/registerMerge; handleApiResult handles its reply in the same
                // branch as the community one.
                runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/registerMerge",
                        ActivParamsBuilder.registerParams(this.etVerifyCode.getText().toString(), verifyId, jo), true));
                break;
            }
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);

        // Dispatches on the request name, compared case-insensitively. Every failed reply follows
        // the same path: a special status calls notifyHostUpdate, a forbidden one is ignored, and
        // anything else shows the error message, with its title when one is present.
        try {
            if (response.source.compareToIgnoreCase("MEMBER/getCountryList") == 0) {
                if (response.isSuccess())
                {
                    JSONArray ja = response.body.getJSONArray("list");
                    // The list is replaced before parsing starts, so a reply that fails partway
                    // leaves only the entries read so far.
                    this.countryList = new ArrayList();

                    for (int i = 0; i < ja.length(); i++) {
                        // Each country entry becomes one option built from its countryId and
                        // countryName fields.
                        String id = ja.getJSONObject(i).getString("countryId");
                        String name = ja.getJSONObject(i).getString("countryName");
                        SelectableOption item = new SelectableOption(id, name);
                        this.countryList.add(item);
                    }
                } else {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                        }
                    }
                }
            } else if (response.source.compareToIgnoreCase("MEMBER/getCountyList") == 0) {
                if (response.isSuccess())
                {
                    JSONArray ja = response.body.getJSONArray("list");
                    this.countyList = new ArrayList();

                    for (int i = 0; i < ja.length(); i++) {
                        // County entries use the id and title fields instead.
                        String id = ja.getJSONObject(i).getString("id");
                        String name = ja.getJSONObject(i).getString("title");
                        SelectableOption item = new SelectableOption(id, name);
                        this.countyList.add(item);
                    }
                } else {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                        }
                    }
                }
            } else if (response.source.compareToIgnoreCase("MEMBER/registerMerge") == 0 || response
                    .source.compareToIgnoreCase("MEMBER/registerCommunityS") == 0) {

                if (response.isSuccess())
                {
                    // A successful reply from either registration leads to the login page.
                    showPage(LoginFragment.class.getName());
                } else {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                        }
                    }
                }
            } else if (response.source.compareToIgnoreCase("MEMBER/sendVerifyCodeMerge") == 0) {
                if (response.isSuccess())
                {
                    // 记录verifyId
                    this.verifyId = response.body.getString("verifyId");
                    // 不能修改
                    this.rbMobileType.setEnabled(false);
                    // After a code is sent, the mode radios, the account field and the send button
                    // are locked and tinted, so the code stays tied to the account it was sent to.
                    this.rbEmailType.setEnabled(false);
                    this.etAccount.setEnabled(false);
                    this.etAccount.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(2131034160)));
                    btnSendCode.setEnabled(false);
                    btnSendCode.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(2131034160)));
                    // Starts the send-code countdown; onHiddenChanged cancels it when the
                    // fragment's visibility changes.
                    btnSendCode.setRandomIsLive(true);
                    btnSendCode.startTimer();

                    // Removing the row's click listener keeps the nationality picker from opening
                    // once a code has been sent.
                    this.sendCodeRow.setOnClickListener(null);
                } else {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                        }
                    }
                }
            } else if (response.source.compareToIgnoreCase("LOGIN/loginMerge") == 0) {
                if (response.isSuccess())
                {
                    // On success the access token and a type of "1" are added to userInfo, which
                    // is saved before the account page is shown. A missing body or userInfo skips
                    // both steps silently, and a missing accessToken throws, so the method returns
                    // false.
                    JSONObject body = response.body;
                    if (body != null) {
                        JSONObject userInfo = body.optJSONObject("userInfo");
                        if (userInfo != null) {
                            userInfo.put("token", body.getString("accessToken"));
                            userInfo.put("type", "1");
                            SessionManager2.getInstance().saveUserInfo(userInfo);
                            showPageByTag(AccountFragment.class.getName());
                        }
                    }
                } else {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                        }
                    }
                }
            } else if (response.source.compareToIgnoreCase("STORE/getCommonList") == 0) {
                if (response.isSuccess())
                {
                    JSONArray ja = response.body.getJSONArray("list");
                    String enCareerStr = (String) response.extra;
                    // The request extra tells the two career responses apart. The English code
                    // fills enCareerList, and also careerList when the saved language is English;
                    // any other code fills careerList.
                    if (AppLanguage.EN.code.equals(enCareerStr)) {
                        this.enCareerList = new ArrayList();

                        for (int i = 0; i < ja.length(); i++) {
                            String id = ja.getJSONObject(i).getString("careerId");
                            String name = ja.getJSONObject(i).getString("careerName");
                            SelectableOption item = new SelectableOption(id, name);
                            this.enCareerList.add(item);
                        }
                        // Example: with English as the saved language, both career requests carry
                        // the English code, so both replies land in this branch and careerList
                        // becomes the very same list object as enCareerList. The else branch runs
                        // only when the saved language is not English.
                        if (AppLanguage.EN.code.equals(AppLanguage.savedLanguage().code)) {
                            this.careerList = this.enCareerList;
                        }
                    } else {
                        this.careerList = new ArrayList();

                        for (int i = 0; i < ja.length(); i++) {
                            String id = ja.getJSONObject(i).getString("careerId");
                            String name = ja.getJSONObject(i).getString("careerName");
                            SelectableOption item = new SelectableOption(id, name);
                            this.careerList.add(item);
                        }
                    }
                } else {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while parsing or handling, such as a missing JSON key, is printed and
            // the method returns false; otherwise it returns true, even for failed replies.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
