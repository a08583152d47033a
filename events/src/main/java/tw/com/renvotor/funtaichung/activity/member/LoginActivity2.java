/*
 * Runs the member login screen, which offers a password login, Google and Facebook sign-in through
 * helper objects, and a "tcpass" login started from a dialog fragment. Every successful login ends
 * in get_UserInfo, which saves the user through SharedPreferencesUtils and opens
 * RecentEventActivity. Requests go through ApiManager with OkGo JsonCallback instances.
 * Third-party logins are packed into a ThirdLoginBean and posted by postThirdLogin; for a first
 * "tcpass" registration it fetches the tcpass profile, pushes it with postUpdateUserinfo, and only
 * then loads the user. A StringValue event with id 102, from the picker opened by etCountry,
 * switches the labels, the account input rules and isForeigner, which chooses English or Chinese
 * dialog texts.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.Login;
import tw.com.renvotor.funtaichung.data.bean.TcpassLoginBean;
import tw.com.renvotor.funtaichung.data.bean.ThirdLoginBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.bean.tcpassBaseBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.member.TcpassConsentDialogFragment;
import tw.com.renvotor.funtaichung.dialog_fragment.member.TcpassDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.login.FacebookLogin;
import tw.com.renvotor.funtaichung.utils.login.GoogleLogin;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/**
 * Implements both dialog callbacks so TcpassDialogFragment and TcpassConsentDialogFragment can
 * hand credentials back; both overloads lead to postTcpassLogin.
 */
public class LoginActivity2 extends BaseActivity implements TcpassDialogFragment.sendBeanCallBack, TcpassConsentDialogFragment.sendConsentBeanCallBack {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void getBundle(Bundle mBundle) {

    }

    @Override
    protected void initToolbar() {

    }

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvCountry)
    AppCompatTextView tvCountry;
    @BindView(R.id.etCountry)
    AppCompatEditText etCountry;
    @BindView(R.id.tvAccount)
    AppCompatTextView tvAccount;
    @BindView(R.id.etAccount)
    AppCompatEditText etAccount;
    @BindView(R.id.tvPassword)
    AppCompatTextView tvPassword;
    @BindView(R.id.etPassword)
    AppCompatEditText etPassword;
    @BindView(R.id.tvRegister)
    AppCompatTextView tvRegister;
    @BindView(R.id.tvForgotPassword)
    AppCompatTextView tvForgotPassword;
    @BindView(R.id.btnLogin)
    AppCompatButton btnLogin;
    @BindView(R.id.tvOtherLogin)
    AppCompatTextView tvOtherLogin;
    @BindView(R.id.btnFbLogin)
    AppCompatButton btnFbLogin;
    @BindView(R.id.btnGoogleLogin)
    AppCompatButton btnGoogleLogin;
    @BindView(R.id.btnELogin)
    AppCompatButton btnELogin;
    @BindView(R.id.btnGuestLogin)
    AppCompatButton btnGuestLogin;

    /**
     * Created in initSign; onClick and onActivityResult dereference both helpers, so they must
     * exist before any sign-in button is used.
     */
    private GoogleLogin googleLogin;
    private FacebookLogin facebookLogin;

    /**
     * Starts false and changes only in onStringValueEvent. It becomes true for every choice except
     * 個人. It picks English or Chinese texts for the toasts and message dialogs.
     */
    private boolean isForeigner;

    /**
     * checkLoginStatus runs on every start, not only on creation, so returning to this screen with
     * a saved user forwards straight away and finishes it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        checkLoginStatus();
    }

    @Override
    protected void setViewListener() {
        // Only these two views get listeners here; the rest are bound by @OnClick on onClick. Both
        // routes end in the same switch.
        setOnClickListeners(btnGuestLogin, tvRegister);
    }

    @Override
    protected void initView() {

        // Registering lets onStringValueEvent receive the picker's choice. onDestroy unregisters
        // it, so the bus drops its reference to this activity once it is gone.
        EventBus.getDefault().register(this);
        tvToolbarTitle.setText(R.string.string_member_login);
        // A null key listener stops typing into etCountry while it still takes clicks, which open
        // the identity picker.
        etCountry.setKeyListener(null);
        setTextViewBottomLine(tvRegister);
        setTextViewBottomLine(tvForgotPassword);

        // Creates the Google and Facebook helpers and attaches this screen's listeners before any
        // sign-in click can reach them.
        initSign();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.etCountry, R.id.btnLogin, R.id.btnFbLogin, R.id.btnGoogleLogin, R.id.tvForgotPassword, R.id.btnELogin})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Only emptiness is checked here; the format limits come from the key listeners
                // and length filters set in onStringValueEvent.
                if (TextUtils.isEmpty(etAccount.getText().toString()) || TextUtils.isEmpty(etPassword.getText().toString())) {
                    Toast.makeText(mActivity, isForeigner ? "Please input account and password" : "請輸入帳號密碼", Toast.LENGTH_SHORT).show();
                } else {
                    Login bean = new Login();
                    // The request carries the app's auth token from resources plus the language,
                    // the account, the password and this device's token.
                    bean.setAuth_token(getResources().getString(R.string.auth_token));
                    bean.setLang(AppUtils.getLanguage());
                    bean.setAcct(etAccount.getText().toString());
                    bean.setPd(etPassword.getText().toString());
                    // The phone token comes from getTokenId, whereas the third-party logins read
                    // it from the "FCM" preference in setLoginData.
                    bean.setPhonetoken(getTokenId());
                    bean.setPhonetype("android");

                    // Debug builds: the test account loads the user whose ID is typed as password
                    if (ApiManager.isApkInDebug(this) && etAccount.getText().toString().equals("0912345678")) {
                        get_UserInfo(etPassword.getText().toString());
                    } else {
                        // Normal path: post the credentials and let postSMSLogin look up the
                        // returned user.
                        postSMSLogin(bean);
                    }
                }
                break;
            case R.id.btnFbLogin:
                facebookLogin.signIn();
                break;
            case R.id.btnGoogleLogin:
                googleLogin.signIn();
                break;
            case R.id.tvRegister:
                openActivity(RegisterActivity2.class, null);
                break;
            case R.id.etCountry:
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add("個人");
                dataList.add("Foreigner(English)");
                // Request id 102 tags the StringValue event that onStringValueEvent handles. The
                // picker offers two entries: 個人 and Foreigner(English).
                StringDialogFragment.newInstance(getString(R.string.string_logintype), dataList, 102).show(getSupportFragmentManager(), "StringDialogFragment");
                break;
            case R.id.tvForgotPassword:
                openActivity(ForgotPasswordActivity.class, null);
                break;
            case R.id.btnELogin:
                TcpassLoginBean loginBean = new TcpassLoginBean();
                // Starts with an empty TcpassLoginBean; the dialog returns the filled bean through
                // SendTcpassLoginBean(TcpassLoginBean).
                TcpassDialogFragment.newInstance(loginBean).show(getSupportFragmentManager(), "TcpassLogin");
                break;
            case R.id.btnGuestLogin:
                // A guest enters without any saved user info. finish removes the login screen from
                // the back stack.
                openActivity(RecentEventActivity.class, null);
                finish();
                break;
        }
    }

    /**
     * Posts the password login. The load dialog is shown in onStart and dismissed in onFinish. A
     * successful reply with data loads that user's profile by UserID. A successful reply with null
     * data does nothing further. A failed reply shows the server message in a dialog.
     */
    private void postSMSLogin(Login login) {
        ApiManager.postSMSLogin(mActivity, login).execute(new JsonCallback<BaseBean<Login>>() {

            @Override
            public void onStart(Request<BaseBean<Login>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<Login>> response) {

                BaseBean<Login> bean = response.body();

                if (bean.isSuccess()) {
                    if (bean.getDatas() != null) {
                        get_UserInfo(bean.getDatas().getUserID());
                    }
                } else {
                    UiUtils.message(mActivity, isForeigner ? "Notice" : "通知", bean.getMessage(), isForeigner ? "Confirm" : "確定").show();
                }
            }
        });
    }

    /**
     * Posts tcpass credentials without a load dialog. When the status is "succeed" and the account
     * has already consented, the access token goes to get_tcpassUserInfo with an empty userID,
     * which selects its first-login branch. Otherwise the consent dialog is shown. A status other
     * than "succeed" shows an account-or-password error dialog.
     */
    private void postTcpassLogin(final String username, final String password) {
        ApiManager.posttcpassLogin(mActivity, username, password).execute(new JsonCallback<tcpassBaseBean>() {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<tcpassBaseBean> response) {
                try {
                    tcpassBaseBean bean = response.body();
                    // A null body shows the server-error dialog and logs to Crashlytics, then
                    // returns before any field is read.
                    if (bean == null) {
                        UiUtils.message(mActivity, "通知", "伺服器錯誤，請稍後在試。", "確定").show();
                        FirebaseCrashlytics.getInstance().log("log" + response.body());
                        return;
                    }

                    if (bean.getStatus().equals("succeed")) {

                        if (bean.getConsented() == true) {
                            get_tcpassUserInfo(bean.getAccess_token(), "");
                        } else {

                            // The credentials are stored on the bean so the consent dialog can
                            // send them back through SendTcpassLoginBean(tcpassBaseBean), which
                            // repeats this login after consent.
                            bean.setUsername(username);
                            bean.setPassword(password);
                            TcpassConsentDialogFragment.newInstance(bean).show(getSupportFragmentManager(), "TcpassConsented");
                        }
                    } else {
                        UiUtils.message(mActivity, "通知", "帳號或密碼錯誤", "確定").show();
                    }

                } catch (Exception e) {
                    // Any exception while reading the reply, for example a null status, shows the
                    // same server-error dialog and logs the body.
                    UiUtils.message(mActivity, "通知", "伺服器錯誤，請稍後在試。", "確定").show();
                    FirebaseCrashlytics.getInstance().log("log" + response.body());
                }
            }
        });
    }

    /**
     * Final step of every login path. On success it saves the UserInfo, which checkLoginStatus
     * later reads, shows a toast, opens RecentEventActivity and finishes this screen. On failure
     * it shows the server message.
     */
    private void get_UserInfo(final String userID) {
        ApiManager.getUserInfo(mActivity, userID).execute(new JsonCallback<BaseBean<UserInfo>>() {

            @Override
            public void onStart(Request<BaseBean<UserInfo>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<UserInfo>> response) {
                // A null body or any other exception lands in the catch and shows a generic
                // server-error dialog instead of crashing.
                try {
                    BaseBean<UserInfo> bean = response.body();
                    if (bean.isSuccess()) {
                        SharedPreferencesUtils.getInstance().saveUserInfoData(bean.getDatas());
                        Toast.makeText(mActivity, getResources().getString(R.string.std_login_success), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(LoginActivity2.this, RecentEventActivity.class);
                        // With FLAG_ACTIVITY_CLEAR_TOP, if RecentEventActivity is already in the
                        // task, the activities above it are closed instead of stacking a second
                        // copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        UiUtils.message(mActivity, isForeigner ? "Notice" : "通知", bean.getMessage(), isForeigner ? "Confirm" : "確定").show();
                    }
                } catch (Exception e) {
                    UiUtils.message(mActivity, "通知", "伺服器錯誤", "確定").show();
                }
            }
        });
    }

    /**
     * Fetches the tcpass profile for an access token and acts by userID. An empty userID (from
     * postTcpassLogin) sends the profile into postThirdLogin. A non-empty userID (a first
     * registration returned by postThirdLogin) copies the profile into that user's UserInfo before
     * loading it.
     */
    private void get_tcpassUserInfo(final String AccessToken, final String userID) {
        ApiManager.postTcpassUserinfo(mActivity, AccessToken).execute(new JsonCallback<TcpassLoginBean>() {

            @Override
            public void onStart(Request<TcpassLoginBean, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Response<TcpassLoginBean> response) {
                try {
                    TcpassLoginBean bean = response.body();

                    if (bean != null) {

                        // userID is "" only when called from postTcpassLogin; postThirdLogin
                        // passes the server's new UserID.
                        if(!(userID.equals(""))){

                            UserInfo info = new UserInfo();
                            info.setAuth_token(getResources().getString(R.string.auth_token));
                            info.setLang(AppUtils.getLanguage());
                            info.setUserID(userID);
                            info.setUserName(bean.getName());

                            // Maps the gender text to a one-letter code: "male" gives "M",
                            // "female" gives "F", and anything else gives "N". A null gender
                            // throws inside the switch and is caught below.
                            switch (bean.getGender())
                            {
                                case "male":
                                    info.setSex("M");
                                    break;
                                case "female":
                                    info.setSex("F");
                                    break;
                                default:
                                    info.setSex("N");
                                    break;
                            }

                            info.setBirthday(bean.getBirthdate());
                            // An empty mobile falls back to phone_number. For example, mobile ""
                            // and phone_number "0400" saves "0400" as CellPhone.
                            if(bean.getMobile().equals("")){
                                info.setCellPhone(bean.getPhone_number());
                            }else {
                                info.setCellPhone(bean.getMobile());
                            }

                            // Only onSuccess is overridden, so get_UserInfo runs only after the
                            // profile update succeeds.
                            ApiManager.postUpdateUserinfo(mActivity, info).execute(new JsonCallback<BaseBean<UserInfo>>() {
                                @Override
                                public void onSuccess(Response<BaseBean<UserInfo>> response) {
                                    get_UserInfo(userID);
                                }
                            });


                        }else{
                            // Matches the five-argument overload's order (loginType, email,
                            // accessToken, userName, tcpassAccessToken), so getSub fills
                            // accessToken. The tcpass token is kept separately for postThirdLogin
                            // to reuse.
                            setLoginData("tcpass", bean.getEmail(), bean.getSub(), bean.getName(), AccessToken);
                        }

                    }

                } catch (Exception e) {
                    UiUtils.message(mActivity, "通知", "伺服器錯誤", "確定").show();
                }
            }
        });
    }

    /**
     * Each helper gets its listener right after construction, so sign-in results reach
     * googleSignListener and facebookSignListener.
     */
    private void initSign() {
        googleLogin = new GoogleLogin(this);
        googleLogin.setGoogleSignListener(googleSignListener);

        facebookLogin = new FacebookLogin(this);
        facebookLogin.setFacebookSignListener(facebookSignListener);
    }

    /**
     * Every activity result goes to both helpers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookLogin.onActivityResult(requestCode, resultCode, data);
        googleLogin.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the third-party login request for Google and Facebook. The device token is read from
     * the "FCM" preference, and loginType tells the server which provider the ids belong to.
     */
    private void setLoginData(String loginType, String email, String accessToken, String userName) {
        ThirdLoginBean bean = new ThirdLoginBean();
        bean.setAuth_token(getResources().getString(R.string.auth_token));
        bean.setLang(AppUtils.getLanguage());
        bean.setPhoneType("android");
        bean.setLoginType(loginType);
        bean.setPhoneToken(SharedPreferencesUtils.getInstance().getString("FCM"));
        bean.setEmail(email);
        bean.setAccessToken(accessToken);
        bean.setUserName(userName);

        postThirdLogin(bean);
    }

    /**
     * Same as the four-argument form, but it also stores the tcpass access token, which
     * postThirdLogin reads back when a first tcpass registration needs the profile.
     */
    private void setLoginData(String loginType, String email, String accessToken, String userName, String tcpassAccessToken) {
        ThirdLoginBean bean = new ThirdLoginBean();
        bean.setAuth_token(getResources().getString(R.string.auth_token));
        bean.setLang(AppUtils.getLanguage());
        bean.setPhoneType("android");
        bean.setLoginType(loginType);
        bean.setPhoneToken(SharedPreferencesUtils.getInstance().getString("FCM"));
        bean.setEmail(email);
        bean.setTcpassAccessToken(tcpassAccessToken);
        bean.setAccessToken(accessToken);
        bean.setUserName(userName);

        postThirdLogin(bean);
    }

    /**
     * Posts a third-party login and routes by reply. For loginType "tcpass" with isFirstRegister
     * true it calls get_tcpassUserInfo with the saved tcpass token and the new UserID. Every other
     * successful reply calls get_UserInfo directly. A failed reply shows the server message.
     */
    private void postThirdLogin(final ThirdLoginBean data) {
        ApiManager.postThirdLogin(mActivity, data).execute(new JsonCallback<BaseBean<ThirdLoginBean>>() {

            @Override
            public void onStart(Request<BaseBean<ThirdLoginBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ThirdLoginBean>> response) {
                BaseBean<ThirdLoginBean> bean = response.body();

                if (bean.isSuccess()) {
                    if (bean.getDatas() != null) {
                        if (bean.getDatas().isFirstRegister()) {
                            // Marks the first third-party registration in preferences; this screen
                            // only sets the flag and never clears it.
                            SharedPreferencesUtils.getInstance().setBoolean("ThirdLoginFirst", true);
                        }

                        // The route uses the loginType echoed in the reply data, not the one sent
                        // in the request.
                        if(bean.getDatas().getLoginType().equals("tcpass")){

                            if(bean.getDatas().isFirstRegister()){
                                get_tcpassUserInfo(data.getTcpassAccessToken(), bean.getDatas().getUserID());
                            }else{
                                get_UserInfo(bean.getDatas().getUserID());
                            }

                        }else{
                            get_UserInfo(bean.getDatas().getUserID());
                        }

                    }
                } else {
                    UiUtils.message(mActivity, isForeigner ? "Notice" : "通知", bean.getMessage(), isForeigner ? "Confirm" : "確定").show();
                }
            }
        });
    }

    /**
     * Skips the login screen when user info is saved. Saved activity data with a non-null
     * ActivityID is passed on under "data"; otherwise RecentEventActivity opens with no bundle.
     * Either way this screen finishes.
     */
    private void checkLoginStatus() {
        if (SharedPreferencesUtils.getInstance().getUserInfoData() != null) {
            // Both checks are needed: saved activity data can exist without an ActivityID, and
            // then it is not passed on.
            if (SharedPreferencesUtils.getInstance().getActivityData() != null && SharedPreferencesUtils.getInstance().getActivityData().getActivityID() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", SharedPreferencesUtils.getInstance().getActivityData());
                openActivity(RecentEventActivity.class, bundle);
            } else {
                openActivity(RecentEventActivity.class, null);
            }
            finish();
        }
    }

    /**
     * Only success is handled. The fail and sign-out callbacks are empty, so a failed Google
     * sign-in shows nothing.
     */
    private GoogleLogin.GoogleSignListener googleSignListener = new GoogleLogin.GoogleSignListener() {
        @Override
        public void googleSignInSuccess(GoogleSignInAccount account) {
            // The account id is passed in the accessToken slot. signOut runs after the request has
            // started, and its outcome is ignored by the empty callbacks.
            setLoginData("google", account.getEmail(), account.getId(), account.getDisplayName());
            googleLogin.signOut();
        }

        @Override
        public void googleSignInFail() {

        }

        @Override
        public void googleSignOutSuccess() {

        }

        @Override
        public void googleSignOutFail() {

        }
    };

    /**
     * Unlike the Google listener, a failed sign-in shows a dialog that suggests Google login or
     * registering instead.
     */
    private FacebookLogin.FacebookSignListener facebookSignListener = new FacebookLogin.FacebookSignListener() {
        @Override
        public void facebookSignInSuccess(FacebookLogin.Account account) {
            // Same mapping as Google: the account id goes in the accessToken slot, with loginType
            // "facebook".
            setLoginData("facebook", account.getEmail(), account.getId(), account.getName());
        }

        @Override
        public void facebookSignInFail() {
            UiUtils.message(mActivity, isForeigner ? "Notice" : "通知", "無法取得您的FB註冊電子郵件，請改用Google登入或註冊新帳號", isForeigner ? "Confirm" : "確定").show();
        }

        @Override
        public void facebookSignOutSuccess() {

        }

        @Override
        public void facebookSignOutFail() {

        }
    };

    /**
     * Delivered on the main thread, so the views below can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue stringValue) {
        switch (stringValue.getId()) {
            // 選擇登入身分
            case 102:
                // The chosen label is shown in etCountry before the matching branch rewrites the
                // other texts.
                etCountry.setText(stringValue.getValue());
                // Each branch compares against the exact picker strings; a value that matches none
                // leaves the earlier labels, filters and isForeigner unchanged.
                if (stringValue.getValue().equals("個人")) {
                    isForeigner = false;
                    tvCountry.setText("登入身分");
                    tvToolbarTitle.setText("會員登入");
                    tvAccount.setText("手機號碼");
                    etAccount.setHint("請輸入手機號碼");
                    tvPassword.setText("密碼");
                    etPassword.setHint("請輸入密碼");
                    tvRegister.setText("我要註冊");
                    tvForgotPassword.setText("忘記密碼？");
                    btnLogin.setText("登入");
                    btnGuestLogin.setText("訪客進入");
                    etAccount.setKeyListener(new DigitsKeyListener() {
                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_NUMBER;
                        }

                        @Override
                        protected char[] getAcceptedChars() {
                            return "0123456789".toCharArray();
                        }

                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            return super.filter(source, start, end, dest, dstart, 8);
                        }
                    });
                    // setFilters replaces the whole filter array, so the account field is capped
                    // at 10 characters whatever cap an earlier choice set.
                    etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

                } else if (stringValue.getValue().equals("法人")) {
                    // This branch keeps the Chinese labels but still sets isForeigner true, so its
                    // dialogs use the English texts.
                    isForeigner = true;
                    tvCountry.setText("登入身分");
                    tvToolbarTitle.setText("會員登入");
                    tvAccount.setText("統一編號");
                    etAccount.setHint("請輸入統一編號");
                    tvPassword.setText("密碼");
                    etPassword.setHint("請輸入密碼");
                    tvRegister.setText("我要註冊");
                    tvForgotPassword.setText("忘記密碼？");
                    btnLogin.setText("登入");
                    btnGuestLogin.setText("訪客進入");
                    // Digits only, with a cap of 8 set just below.
                    etAccount.setKeyListener(new DigitsKeyListener() {
                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_NUMBER;
                        }

                        @Override
                        protected char[] getAcceptedChars() {
                            return "0123456789".toCharArray();
                        }
                    });
                    etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

                } else if (stringValue.getValue().equals("Foreigner(English)")) {
                    isForeigner = true;
                    tvCountry.setText("Identity");
                    tvToolbarTitle.setText("Login");
                    tvAccount.setText("Email");
                    etAccount.setHint("please enter email");
                    tvPassword.setText("Password");
                    etPassword.setHint("please enter password");
                    tvRegister.setText("Register");
                    tvForgotPassword.setText("Forget password?");
                    btnLogin.setText("Login");
                    btnGuestLogin.setText("Visitors");
                    // Email mode accepts letters, digits and @._-; any other character typed is
                    // dropped by the listener.
                    etAccount.setKeyListener(new DigitsKeyListener() {
                        @Override
                        public int getInputType() {
                            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                        }

                        @Override
                        protected char[] getAcceptedChars() {
                            return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-".toCharArray();
                        }
                    });
                    // Email input is capped at 50 characters.
                    etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                }
                // The underline is applied again after the texts change, as initView did for the
                // first texts.
                setTextViewBottomLine(tvForgotPassword);
                setTextViewBottomLine(tvRegister);
                break;
        }
    }

    /**
     * Changes the locale of the given context's resources. On Android N and above it edits the
     * configuration of the system Resources; on older versions it edits the context's own
     * configuration. It then applies the result with updateConfiguration and the current display
     * metrics.
     */
    public static void setLocale(Context context, Locale locale) {
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            conf = Resources.getSystem().getConfiguration();
        } else {
            conf = res.getConfiguration();
        }

        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    /**
     * Called by TcpassDialogFragment; the email is used as the tcpass username.
     */
    @Override
    public void SendTcpassLoginBean(TcpassLoginBean data) {
        postTcpassLogin(data.getEmail(), data.getPassword() );
    }

    /**
     * Called by TcpassConsentDialogFragment with the credentials stored in postTcpassLogin, so the
     * login runs again after consent.
     */
    @Override
    public void SendTcpassLoginBean(tcpassBaseBean data) {
        postTcpassLogin(data.getUsername(), data.getPassword() );
    }


}
