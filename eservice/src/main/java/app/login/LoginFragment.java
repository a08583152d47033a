/*
 * Drives the login screen. onCreateView builds the form, markActive restyles and resets it, and
 * onClick routes taps on its buttons, either validating the typed credentials or handing off to
 * social sign-in, FIDO, registration, password and language screens. Credential, social and FIDO
 * logins each end in submitLoginMerge, which posts LOGIN/loginMerge and records the category: the
 * form submit calls it directly, the LoginCallback onSuccess calls it for social results, and the
 * LOGIN/fidoCheckLogin reply calls it for FIDO. handleApiResult then either opens account
 * selection when several accounts come back, or saves the user into SessionManager2 and sets the
 * static loggedIn flag. While shown, the fragment keeps DrawerBaseActivity.currentFragment
 * pointing at itself, and it clears that pointer when hidden or destroyed.
 */
package app.login;

import app.session.SessionManager2;

import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.nav.NetworkFragment;

import app.bank.ActionRouter;

import app.widget.PickerDialog;

import app.banner.MemberRegisterFragment;

import app.home.RegisterFragment;

import app.ui.forgetpassword.ForgetPasswordFragment;
import app.ui.forgetpassword.NationalityFragment;

import app.home.FilteringTextWatcher;
import app.home.RegisterFragment;

import app.menu.PreferenceStore;

import app.action.BundleFactory;

import app.ui.RegisterWebFragment;

import app.util2.DialogUtil;
import app.util2.LoginCallback;
import app.util2.SocialLoginHelper;
import app.util2.InputTextUtils;

import app.collect.MapUtils;

import app.common.util.AppUtils;

import app.locale.AppLanguage;
import app.locale.ActivMenuHelper;

import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.data.ReceiptLimitModel;
import app.data.ApiResponse2;

import app.account.merge.AccountSelectFragment;

import app.intent.IntentUtils2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomCredentialTextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.util.AppHelpers;

public class LoginFragment extends BaseFragment implements LoginCallback {
    /**
     * Static, so it is shared by every instance; it becomes true only after a LOGIN/loginMerge
     * reply carries userInfo and that user has been saved to the session.
     */
    public static boolean loggedIn = false;
    /**
     * The defaults match the TW branch of updateCountryCode; dialingCode is later sent as the code
     * field of social and form login requests.
     */
    public String countryCode = "TW", dialingCode = "+886";
    /**
     * Index into the language picker's option list built in onClick; the default 0 selects that
     * list's first entry.
     */
    public int selectedCountryIndex = 0;
    /**
     * Final and true, so the BUNDLE_KEY_USER_COUNTRY and BUNDLE_KEY_USER_TYPE arguments built in
     * onClick always carry true.
     */
    public final boolean isDomesticUser = true;
    /**
     * Category of the most recent login request; each submitLoginMerge call overwrites it, and the
     * reply handler passes it to AccountSelectFragment when several accounts come back.
     */
    public int categoryId = 7;

    public TextView countryCodeView;
    public EditText phoneInput;

    public RadioButton phoneRadio, emailRadio;

    public CustomCredentialTextView passwordInput;

    public TextView registerButton, secondaryButton, submitButton, termsButton, headerText, footerText;
    public LinearLayout googleLoginLayout, socialLoginLayout;

    /**
     * Holds "0" or "1" as set by setAccountTypeView; onClick compares it with "0" to choose
     * between the forget-password and nationality screens, and between the two registration paths.
     */
    public String accountType = "0";
    /**
     * Created on the first language tap and reused after that, with only its selected index reset
     * to selectedCountryIndex.
     */
    public PickerDialog countryPickerDialog;

    /**
     * Tri-state: onCreateView loads it from the arguments, and markActive applies it once and then
     * sets it to null, so later activations keep the default domestic view.
     */
    public Boolean useEmailLogin = Boolean.FALSE;
    /**
     * Built in onCreate with this fragment passed in and also set as its callbackManager; onClick
     * uses it to start the three social sign-in flows.
     */
    public SocialLoginHelper loginPresenter;

    /**
     * Sent as spTicket in the LOGIN/fidoCheckLogin request that onResume builds.
     */
    public String spTicket = "";

    /**
     * Stores false under BUNDLE_KEY_LOGIN_TYPE, so onCreateView reads false into useEmailLogin and
     * markActive then applies the domestic view.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("BUNDLE_KEY_LOGIN_TYPE", false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the social login helper here rather than in onCreateView, so it exists before any
     * click handler can use it.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loginPresenter = new SocialLoginHelper(this);
        loginPresenter.callbackManager = this;
    }

    /**
     * Inflates fragment_login and points every tappable view at this fragment's onClick;
     * markActive and onClick both rely on the view fields assigned here.
     */
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        super.onCreateView(inflater, container, savedInstanceState);

        initToolbar(2);

        setToolbarBackVisible(true);

        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            // Bundle.getBoolean returns false when the key is absent, so a missing argument is
            // treated the same as the false that newInstance stores.
            useEmailLogin = arguments.getBoolean("BUNDLE_KEY_LOGIN_TYPE");
        }

        View view = inflater.inflate(R.layout.fragment_login, container, false);

        setLoadingVisible(false);

        setScreenTitle(getString(R.string.login));
        setToolbarMenuVisible(false);

        // MapUtils.debugEnabled is a static flag, so this turns MapUtils debugging off for the
        // whole process, not only for this screen.
        MapUtils.debugEnabled = false;

        headerText = view.findViewById(R.id.go_header);
        phoneInput = view.findViewById(R.id.phoneInput);
        phoneInput.addTextChangedListener(new FilteringTextWatcher(this, 6));

        countryCodeView = view.findViewById(R.id.countryCode);
        countryCodeView.setOnClickListener(this);
        // Must come after countryCodeView is assigned, because updateCountryCode writes that
        // view's text.
        updateCountryCode();

        RadioGroup radioGroup = view.findViewById(R.id.loginOptions);

        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));

        phoneRadio = view.findViewById(R.id.phoneRadio);
        // With the phone option checked at start, the submit check uses the phone pattern until
        // the user switches to email.
        phoneRadio.setChecked(true);

        emailRadio = view.findViewById(R.id.emailRadio);

        passwordInput = view.findViewById(R.id.credential);
        // Caps the password field at 20 characters; the submit check itself only tests for
        // emptiness.
        passwordInput.setMaxLength(20);

        registerButton = view.findViewById(R.id.registerButton);
        registerButton.setOnClickListener(this);

        secondaryButton = view.findViewById(R.id.secondaryButton);
        secondaryButton.setOnClickListener(this);

        submitButton = view.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);

        termsButton = view.findViewById(R.id.termsButton);
        termsButton.setOnClickListener(this);

        footerText = view.findViewById(R.id.go_footer);

        LinearLayout facebookLoginLayout = view.findViewById(R.id.facebookLoginLayout);
        facebookLoginLayout.setOnClickListener(this);

        // The Google and social rows are kept in fields because markActive shows them according to
        // server flags, while the Facebook and FIDO rows are only wired for clicks.
        googleLoginLayout = view.findViewById(R.id.googleLoginLayout);
        googleLoginLayout.setOnClickListener(this);

        socialLoginLayout = view.findViewById(R.id.socialLoginLayout);
        socialLoginLayout.setOnClickListener(this);

        LinearLayout fidoLoginLayout = view.findViewById(R.id.fidoLoginLayout);
        fidoLoginLayout.setOnClickListener(this);

        ImageView iconLang = view.findViewById(R.id.iconLang);
        iconLang.setOnClickListener(this);
        ImageView iconQuestion = view.findViewById(R.id.iconQuestion2);
        iconQuestion.setOnClickListener(this);

        return view;
    }

    /**
     * Clears the static current-fragment pointer so DrawerBaseActivity stops referring to this
     * fragment once its views are gone.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DrawerBaseActivity.currentFragment = null;
    }

    /**
     * When the fragment becomes visible again, it reclaims currentFragment and restores the back
     * button, title and loading state, which another screen may have changed; when it is hidden,
     * it clears the pointer.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            DrawerBaseActivity.currentFragment = this;
            setToolbarBackVisible(true);
            setScreenTitle(getString(R.string.login));
            setLoadingVisible(false);
        } else
            DrawerBaseActivity.currentFragment = null;
    }

    /**
     * Completes a FIDO login. When DrawerBaseActivity.fidoLoginPending is set, it posts
     * LOGIN/fidoCheckLogin with spTicket, and handleApiResult carries the reply on into a category
     * 6 submitLoginMerge.
     */
    @Override
    public final void onResume() {
        super.onResume();
        DrawerBaseActivity main = (DrawerBaseActivity) getActivity();
        if (DrawerBaseActivity.fidoLoginPending) {
            String spTicket = this.spTicket;
            JSONObject body = new JSONObject();
            try {
                body.put("spTicket", spTicket);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runNetworkTask(AppUtils.createRequest(getActivity(), "LOGIN/fidoCheckLogin", body, true));

            // Clearing the flag after sending keeps a later resume from posting the same check
            // again.
            DrawerBaseActivity.fidoLoginPending = false;
        }
    }

    /**
     * Maps the saved app language to a country and dialing code; for example JP shows the label
     * "JP +81". The switch has no default, so a language not listed keeps whichever pair was set
     * before.
     */
    public final void updateCountryCode() {
        switch (AppLanguage.savedLanguage()) {
            case TW:
                countryCode = "TW";
                dialingCode = "+886";
                break;

            case EN:
                countryCode = "US";
                dialingCode = "+1";
                break;

            case JP:
                countryCode = "JP";
                dialingCode = "+81";
                break;

            case KR:
                countryCode = "KR";
                dialingCode = "+82";
                break;

            case TH:
                countryCode = "TH";
                dialingCode = "+66";
                break;

            case VN:
                countryCode = "VN";
                dialingCode = "+84";
                break;
        }
        countryCodeView.setText(countryCode + " " + dialingCode);
    }


    /**
     * Sets accountType to "0" for true and "1" for false. Only the true branch restyles the
     * password field's eye icons, underline tint and hint color; the false branch leaves the
     * current styling. Both branches make the register button visible.
     */
    public final void setAccountTypeView(boolean isDomestic) {
        setToolbarTheme(2);
        accountType = isDomestic ? "0" : "1";

        if (isDomestic) {
            Context ctx = passwordInput.getContext();
            passwordInput.visibilityToggle.setImageDrawable(ctx.getDrawable(R.drawable.setting_icon_pwsmall));
            passwordInput.showPasswordIconRes = R.drawable.setting_icon_pweye;
            passwordInput.hidePasswordIconRes = R.drawable.setting_icon_pwsmall;
            passwordInput.inputField.setBackgroundTintList(ColorStateList.valueOf(ctx.getColor(R.color.blue_primary)));
            passwordInput.inputField.setHintTextColor(ctx.getColor(R.color.cpb_blue));
        }

        registerButton.setVisibility(View.VISIBLE);
    }

    /**
     * Posts LOGIN/loginMerge with value1 to value6 under username, credential, communityId,
     * displayName, code and langCode, and with cat turned into a category name by
     * ActivMenuHelper.getMenuName. It stores cat in categoryId first so the reply handler can pass
     * the same category to AccountSelectFragment.
     */
    public final void submitLoginMerge(int cat, String value1, String value2, String value3, String value4, String value5, String value6) {
        categoryId = cat;
        JSONObject body = new JSONObject();
        try {
            body.put("category", ActivMenuHelper.getMenuName(cat));
            body.put("username", value1);
            body.put("credential", value2);
            body.put("communityId", value3);
            body.put("displayName", value4);
            body.put("code", value5);
            body.put("langCode", value6);
        } catch (Exception e) {
            e.printStackTrace();
        }

        runNetworkTask(AppUtils.createRequest(getActivity(), "LOGIN/loginMerge", body, true));
    }

    /**
     * Closes any progress dialog, then shows an error dialog only when the message is not blank,
     * so a blank failure just closes the spinner.
     */
    @Override
    public final void onFailure(String message) {
        NetworkFragment.dismissProgress();
        if (InputTextUtils.isNotBlank(message)) {
            DialogUtil.showOkDialog(R.style.base_dialog_title_error, getActivity(), message);
        }
    }

    /**
     * Turns a social sign-in result into a merge login: type becomes the category, id the
     * communityId, and name both the username and the displayName; the current dialingCode becomes
     * the code, and the credential is left empty.
     */
    @Override
    public final void onSuccess(String id, int type, String name) {
        NetworkFragment.dismissProgress();
        String phone = name;
        String phoneCode = dialingCode;
        AppLanguage lang = AppLanguage.savedLanguage();

        submitLoginMerge(type, phone, "", id, name, phoneCode, lang.code);
    }

    /**
     * Dispatches on the tapped view's id; ids with no case fall to the default branch and do
     * nothing.
     */
    @Override
    public final void onClick(View view) {
        int view_id = view.getId();
        String title;

        switch (view_id) {
            case R.id.fidoLoginLayout:
                title = getString(R.string.login);
                // The FIDO screen receives an ActionRouter built with 20 as its presenter, and
                // gets the login title under BUNDLE_KEY_TITLE.
                ActionRouter callback = new ActionRouter(this, 20);
                Bundle titleBundle = BundleFactory.create("BUNDLE_KEY_TITLE", title);
                FidoLoginFragment fidoFragment = new FidoLoginFragment();
                fidoFragment.setArguments(titleBundle);
                fidoFragment.presenter = callback;
                registerFragment(fidoFragment);

                break;
            case R.id.facebookLoginLayout:

                // Progress is shown before the Facebook and Google flows start, and onSuccess and
                // onFailure each dismiss it; the case for socialLoginLayout shows no progress.
                showProgress(requireContext().getString(R.string.default_progress_message));
                loginPresenter.loginWithFacebook(this);
                break;
            case R.id.googleLoginLayout:
                showProgress(requireContext().getString(R.string.default_progress_message));
                loginPresenter.startGoogleSignIn();

                break;
            case R.id.socialLoginLayout:
                loginPresenter.loginWithLine(this);
                break;

            case R.id.registerButton:
                showPageByTag(RegisterFragment.class.getName());
                break;

            case R.id.secondaryButton:
                // With accountType "0" the forget-password page is shown by tag; any other value
                // attaches a new NationalityFragment instead.
                if ("0".equals(accountType))
                    showPageByTag(ForgetPasswordFragment.class.getName());
                else {
                    Bundle basic_bundle = new Bundle();
                    basic_bundle.putBoolean("BUNDLE_KEY_USER_COUNTRY", isDomesticUser);
                    NationalityFragment frag = new NationalityFragment();
                    frag.setArguments(basic_bundle);
                    attachFragment(frag);
                }
                break;
            case R.id.submitButton:
                // Validation messages accumulate in sb, so a single dialog can report both a bad
                // username and an empty password; the request is sent only when sb stays empty.
                StringBuilder sb = new StringBuilder();
                String phone = phoneInput.getText().toString();
                String id = "";
                String name = "";

                String regex = "";
                if (phoneRadio.isChecked()) {
                    // Accepts up to two leading characters, each 0 or 9, followed by at least
                    // eight digits. For example "0912345678" matches, as "09" plus eight digits,
                    // while "1234567" fails because it has only seven digits.
                    regex = "^[09]{0,2}[0-9]{8,}$";
                } else if (emailRadio.isChecked()) {
                    regex = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";
                }
                // When the pattern fails, IntentUtils2.isEmpty on the field chooses between the
                // please-enter message and the incorrect-format message for whichever option is
                // checked.
                if (!Pattern.compile(regex).matcher(phone).matches()) {
                    if (IntentUtils2.isEmpty(phoneInput)) {
                        sb.append(String.format(getString(R.string.please_enter_placeholder), getString(R.string.input_username)));
                    } else {
                        if (phoneRadio.isChecked()) {
                            sb.append(String.format(getString(R.string.login_incorrect_placeholder), getString(R.string.input_username_phone)));
                        } else if (emailRadio.isChecked()) {
                            sb.append(String.format(getString(R.string.login_incorrect_placeholder), getString(R.string.input_username_mail)));
                        }
                    }
                }

                if (passwordInput.getText().toString().isEmpty())
                    sb.append(String.format(getString(R.string.please_enter_placeholder), getString(R.string.input_credential)));

                if (sb.toString().isEmpty()) {
                    String value1 = phoneInput.getText().toString();
                    String value2 = passwordInput.getText().toString();
                    String value3 = id;
                    String value4 = name;
                    String value5 = dialingCode;
                    String value6 = AppLanguage.savedLanguage().code;

                    // Form logins use category 1: the typed text is the username, the password is
                    // the credential, and communityId and displayName are empty.
                    submitLoginMerge(1, value1, value2, value3, value4, value5, value6);
                } else DialogUtil.showOkDialog(R.style.base_dialog_title_error, getActivity(), sb.toString());
                break;
            case R.id.termsButton:
                // For accountType "0", the global AppHelpers.activityType picks the path: 2 shows
                // the member registration page by tag, and any other value attaches a web
                // registration page titled member_register. Other account types get a
                // RegisterFragment.
                if (accountType.equals("0")) {
                    if (AppHelpers.activityType == 2) {
                        showPageByTag(MemberRegisterFragment.class.getName());
                    } else {
                        Bundle webBundle = BundleFactory.create("BUNDLE_KEY_TITLE", getString(R.string.member_register));
                        RegisterWebFragment webFragment = new RegisterWebFragment();
                        webFragment.setArguments(webBundle);
                        attachFragment(webFragment);
                    }
                } else {
                    Bundle basic_bundle = new Bundle();
                    basic_bundle.putBoolean("BUNDLE_KEY_USER_TYPE", isDomesticUser);
                    {
                        RegisterFragment frag = new RegisterFragment();
                        frag.setArguments(basic_bundle);
                        attachFragment(frag);
                    }
                }
                break;
            case R.id.iconLang:
                // This option order gives selectedCountryIndex its meaning: 0 is TW, 1 EN, 2 JP, 3
                // KR, 4 TH and 5 VN.
                ArrayList<SelectableOption> dropdownOptions = new ArrayList<>();

                dropdownOptions.add(new SelectableOption(AppLanguage.TW.code, AppLanguage.TW.displayName));
                dropdownOptions.add(new SelectableOption(AppLanguage.EN.code, AppLanguage.EN.displayName));
                dropdownOptions.add(new SelectableOption(AppLanguage.JP.code, AppLanguage.JP.displayName));
                dropdownOptions.add(new SelectableOption(AppLanguage.KR.code, AppLanguage.KR.displayName));
                dropdownOptions.add(new SelectableOption(AppLanguage.TH.code, AppLanguage.TH.displayName));
                dropdownOptions.add(new SelectableOption(AppLanguage.VN.code, AppLanguage.VN.displayName));

                // The dialog is built once, with these options and a LocaleChangeListener; later
                // taps reuse it and only reset its selected index.
                if (countryPickerDialog == null) {
                    countryPickerDialog = new PickerDialog(requireContext(), requireContext().getString(R.string.switch_language), dropdownOptions, selectedCountryIndex, new LocaleChangeListener(this), 1);

                } else {
                    countryPickerDialog.selectedIndex = selectedCountryIndex;
                }


                DialogUtil.showAndTrack(countryPickerDialog);
                countryPickerDialog.setThemeColor(R.color.sc_orange);

                break;

            case R.id.countryCode:
                LocaleChangeListener localeChangeListener = new LocaleChangeListener(this);
                PhoneCodeFragment phoneCodeFragment = new PhoneCodeFragment();
                phoneCodeFragment.localeListener = localeChangeListener;
                registerFragment(phoneCodeFragment);

                break;
            default:
                break;
        }
    }

    /**
     * Runs each time this screen becomes active. It closes progress and every dialog tracked in
     * DialogUtil.openDialogs, claims currentFragment, shows the sign-in rows the config enables,
     * and resets the account type view.
     */
    @Override
    public final void markActive() {
        super.markActive();

        NetworkFragment.dismissProgress();

        ArrayList<Dialog> dialogs = DialogUtil.openDialogs;
        if (dialogs.size() != 0) {
            for (Dialog dialog : dialogs) {
                if (dialog != null) {
                    // Each dismiss is guarded on its own, so one IllegalArgumentException does not
                    // stop the remaining dialogs from closing.
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Clearing the shared list after the loop drops the references to the dialogs that
            // were just closed.
            dialogs.clear();
        }

        DrawerBaseActivity.currentFragment = this;

        // When appConfig is null the sign-in rows keep their layout visibility; "Y" is the only
        // value that shows a row, and nothing here hides one.
        ReceiptLimitModel config = appConfig;
        if (config != null) {
            // Both the facebookIdFlag check and the lineIdFlag check reveal socialLoginLayout, so
            // either flag set to "Y" shows it, while googleIdFlag controls googleLoginLayout.
            if ("Y".equals(config.getString("facebookIdFlag"))) {
                socialLoginLayout.setVisibility(View.VISIBLE);
            }
            if ("Y".equals(appConfig.getString("lineIdFlag"))) {
                socialLoginLayout.setVisibility(View.VISIBLE);
            }
            if ("Y".equals(appConfig.getString("googleIdFlag"))) {
                googleLoginLayout.setVisibility(View.VISIBLE);
            }
        }

        // The domestic view is applied on every activation, before any one-time argument is
        // considered.
        accountType = "0";
        setAccountTypeView(true);

        Boolean useEmailLogin = this.useEmailLogin;
        if (useEmailLogin != null) {
            // A true useEmailLogin selects account type "1", and false keeps the domestic view;
            // setting the field to null afterwards makes the argument apply only once.
            setAccountTypeView(!useEmailLogin.booleanValue());
            this.useEmailLogin = null;
        }
    }

    /**
     * Handles replies for the three sources this class posts, matched without regard to case. Each
     * matched source returns true, a JSONException returns false, and any other source also
     * returns true once the base class has seen it.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse)  {


        super.handleApiResult(apiResponse);


        try {
            if (apiResponse.source.compareToIgnoreCase("LOGIN/loginMerge") == 0) {
                if (apiResponse.isSuccess()) {
                    JSONObject resp = apiResponse.body;
                    if (null != resp) {
                        JSONObject userInfo = resp.optJSONObject("userInfo");
                        JSONArray accounts = resp.optJSONArray("accounts");
                        // A non-empty accounts array takes precedence over userInfo. The user then
                        // chooses in AccountSelectFragment, which receives categoryId from the
                        // request, duplicate_type (empty when absent) and the typed username.
                        if ((null != accounts) && (accounts.length() > 0)) {
                            //處理多重綁定狀況
                            String duplicateType = resp.optString("duplicate_type", "");
                            attachFragment(AccountSelectFragment.newInstance(categoryId, duplicateType, phoneInput.getText().toString(), accounts));
                        } else {
                            if (null != userInfo) {
                                //登入成功
                                userInfo.put("token", resp.getString("accessToken"));
                                userInfo.put("type", "0");

                                //將會員資料存進Session
                                SessionManager2.getInstance().saveUserInfo(userInfo);

                                // Every successful login empties the four VOTE_ preference
                                // entries, and apply writes them back together.
                                PreferenceStore.getInstance().putString("VOTE_POT_SIGN", "");
                                PreferenceStore.getInstance().putString("VOTE_POT_ALLEY", "");
                                PreferenceStore.getInstance().putString("VOTE_BBQ_SIGN", "");
                                PreferenceStore.getInstance().putString("VOTE_BBQ_ALLEY", "");
                                PreferenceStore.getInstance().apply();

                                //記錄登入狀態
                                loggedIn = true;

                                loadActivityMenu();

                                // Reads sub from the session that was just saved, so this line
                                // must stay after saveUserInfo.
                                sendLanguageSwitchLog(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), AppLanguage.savedLanguage().code);

                                handlePushIntent(null);
                            }
                        }
                    }
                } else if ((apiResponse.isSpecialStatus())) {
                    // Special-status replies ask the host to update. Forbidden replies get no
                    // dialog here, and other failures show errorMessage, under errorTitle when one
                    // is given.
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle))
                        DialogUtil.showOkDialog(R.style.base_dialog_title_error, getActivity(), apiResponse.errorMessage);
                    else
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.style.base_dialog_title_hint);
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("COMMON/getTCShopInfo") == 0) {
                if (apiResponse.isSuccess()) {
                    ReceiptLimitModel config = appConfig;
                    if ((config != null)) {
                        // the flags are read but not applied here
                        "Y".equals(config.getString("facebookIdFlag"));
                        "Y".equals(appConfig.getString("lineIdFlag"));
                        "Y".equals(appConfig.getString("googleIdFlag"));
                    }
                } else if ((apiResponse.isSpecialStatus())) {
                    notifyHostUpdate();
                } else {
                    // Unlike the loginMerge branch, this branch and the FIDO branch do not filter
                    // out forbidden replies, so every non-special failure shows a dialog.
                    if (TextUtils.isEmpty(apiResponse.errorTitle))
                        DialogUtil.showOkDialog(R.style.base_dialog_title_error, getActivity(), apiResponse.errorMessage);
                    else
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.style.base_dialog_title_hint);
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("LOGIN/fidoCheckLogin") == 0) {
                if (apiResponse.isSuccess()) {
                    JSONObject resp = apiResponse.body;
                    if (null != resp) {
                        // hashCodeId becomes the communityId of a category 6 merge login, with
                        // username, credential, displayName and code left empty; a missing key
                        // throws JSONException and ends in the false result.
                        String hashCodeId = resp.getString("hashCodeId");
                        submitLoginMerge(6, "", "", hashCodeId, "", "", AppLanguage.savedLanguage().code);
                    }
                } else if ((apiResponse.isSpecialStatus())) {
                    notifyHostUpdate();
                } else {
                    if (TextUtils.isEmpty(apiResponse.errorTitle))
                        DialogUtil.showOkDialog(R.style.base_dialog_title_error, getActivity(), apiResponse.errorMessage);
                    else
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.style.base_dialog_title_hint);
                }
                return true;
            }
        }catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
