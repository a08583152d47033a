/*
 * Lets a user sign in by phone or email with a password, through Google or Facebook, or as a
 * visitor, and moves on to SelectActivtyActivity once signed in. Password and third-party sign-ins
 * each post to their own endpoint. A successful reply hands its user ID to get_UserInfo, which
 * fetches the profile, stores it through SharedPreferencesUtils and opens the next screen. onStart
 * checks for that stored profile, so a user who already has one skips this screen. The two login
 * helpers exist only after initSign, so clicks and onActivityResult rely on initView having run.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.activity.other.SelectActivtyActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.Login;
import tw.com.renvotor.funtaichung.data.bean.ThirdLoginBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.login.FacebookLogin;
import tw.com.renvotor.funtaichung.utils.login.GoogleLogin;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.viewLoginBg)
    View viewLoginBg;
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.ibtnNormalLogin)
    TextView ibtnNormalLogin;
    @BindView(R.id.ibtnVisitorsLogin)
    ImageView ibtnVisitorsLogin;
    @BindView(R.id.textLogin)
    TextView textLogin;
    @BindView(R.id.rbNative)
    RadioButton rbNative;
    @BindView(R.id.rbForeigner)
    RadioButton rbForeigner;
    @BindView(R.id.textEmail)
    TextView textEmail;
    @BindView(R.id.edtAccount)
    EditText edtAccount;
    @BindView(R.id.textPassword)
    TextView textPassword;
    @BindView(R.id.edtPassword)
    EditText edtPassword;

    /**
     * Both helpers are created in initSign and report back through the listener fields below; they
     * stay null until then.
     */
    private GoogleLogin googleLogin;
    private FacebookLogin facebookLogin;

    private GoogleLogin.GoogleSignListener googleSignListener = new GoogleLogin.GoogleSignListener() {
        @Override
        public void googleSignInSuccess(GoogleSignInAccount account) {
            // Google's account id is passed as the access-token argument. The app then signs out
            // of Google at once, while the server request started by setLoginData continues
            // asynchronously.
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

    private FacebookLogin.FacebookSignListener facebookSignListener = new FacebookLogin.FacebookSignListener() {
        @Override
        public void facebookSignInSuccess(FacebookLogin.Account account) {
            setLoginData("facebook", account.getEmail(), account.getId(), account.getName());
        }

        @Override
        public void facebookSignInFail() {
            // Only a failed Facebook sign-in shows a message; the Google failure and both sign-out
            // callbacks do nothing.
            UiUtils.message(mActivity, getResources().getString(R.string.string_no_fb)).show();
        }

        @Override
        public void facebookSignOutSuccess() {

        }

        @Override
        public void facebookSignOutFail() {

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the activity becomes visible, so a profile saved while it was stopped
        // also sends the user on.
        checkLoginStatus();
    }

    private void checkLoginStatus() {

        // A stored user profile counts as being logged in; without one nothing happens and the
        // login form stays.
        if (SharedPreferencesUtils.getInstance().getUserInfoData() != null) {


            // The last chosen activity is forwarded under the key "data" only when it has an ID;
            // otherwise the next screen opens with no bundle. The first null check keeps
            // getActivityID from being called on null.
            if (SharedPreferencesUtils.getInstance().getActivityData() != null && SharedPreferencesUtils.getInstance().getActivityData().getActivityID() != null) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("data", SharedPreferencesUtils.getInstance().getActivityData());
                openActivity(SelectActivtyActivity.class, bundle);
                finish();

            } else {

                openActivity(SelectActivtyActivity.class, null);
                finish();
            }

        }
    }

    @Override
    protected void initView() {

        setTextViewBottomLine(tvForgotPassword);
        setTextViewBottomLine(tvRegister);

        initSign();

    }

    /**
     * One handler serves every view listed in the annotation and dispatches on the view id.
     */
    @OnClick({R.id.tvForgotPassword, R.id.tvRegister, R.id.ibtnNormalLogin, R.id.ibtnFbLogin, R.id.ibtnGoogleLogin, R.id.rbNative, R.id.rbForeigner, R.id.ibtnVisitorsLogin})
    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tvForgotPassword:

                openActivity(ForgotPasswordActivity.class, null);
                break;

            case R.id.tvRegister:

                openActivity(RegisterActivity.class, null);
                break;

            case R.id.ibtnNormalLogin:

                // Both fields must be non-empty, otherwise only a toast appears. The account is
                // sent as typed: a phone number or an email, depending on the selected radio
                // button.
                if (!TextUtils.isEmpty(edtAccount.getText().toString()) && !TextUtils.isEmpty(edtPassword.getText().toString())) {

                    Login login = new Login();
                    login.setAuth_token(getResources().getString(R.string.auth_token));
                    login.setLang(AppUtils.getLanguage());
                    login.setAcct(edtAccount.getText().toString());
                    login.setPd(edtPassword.getText().toString());
                    login.setPhonetoken(getTokenId());
                    login.setPhonetype("android");

                    postSMSLogin(login);
                } else {
                    Toast.makeText(mActivity, getResources().getString(R.string.std_enter_password), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ibtnVisitorsLogin:

                // Visitors go on without any request and nothing is stored, so a later launch of
                // this screen still shows the form.
                openActivity(SelectActivtyActivity.class, null);
                finish();

                break;

            case R.id.ibtnGoogleLogin:

                googleLogin.signIn();

                break;

            case R.id.ibtnFbLogin:

                facebookLogin.signIn();

                break;

            case R.id.rbNative:
                // Each branch unchecks the other radio button by hand. The account input then
                // switches to digits only, and both fields are emptied so that text typed in the
                // other mode is dropped.
                rbForeigner.setChecked(false);
                edtAccount.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public int getInputType() {
                        return android.text.InputType.TYPE_CLASS_NUMBER;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        return "0123456789".toCharArray();
                    }
                });
                edtAccount.setHint(getResources().getString(R.string.string_empty_phone));
                edtAccount.setText("");
                edtPassword.setText("");
                textEmail.setText(getResources().getString(R.string.string_phone));

                // These hard-coded labels are set after the resource text above, so they are the
                // text that stays on screen in this mode.
                tvRegister.setText("我要註冊");
                tvForgotPassword.setText("忘記密碼?");

                setTextViewBottomLine(tvForgotPassword);
                setTextViewBottomLine(tvRegister);

                textEmail.setText("手機號碼");
                edtAccount.setHint("請輸入手機號碼");
                textPassword.setText("密碼");
                edtPassword.setHint("請輸入密碼");

                break;

            case R.id.rbForeigner:
                rbNative.setChecked(false);
                // Email mode reports an email input type but accepts only letters, digits and the
                // characters @ . _ -; any other character, such as a plus sign or a space, is
                // filtered out.
                edtAccount.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public int getInputType() {
                        return android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-".toCharArray();
                    }
                });
                edtAccount.setHint(getResources().getString(R.string.string_empty_email));
                edtAccount.setText("");
                edtPassword.setText("");
                textEmail.setText(getResources().getString(R.string.string_email));

                tvRegister.setText("Register");
                tvForgotPassword.setText("Forgot password?");

                setTextViewBottomLine(tvForgotPassword);
                setTextViewBottomLine(tvRegister);

                textEmail.setText("Email");
                edtAccount.setHint("please enter email");
                textPassword.setText("Password");
                edtPassword.setHint("please enter password");

                break;
        }
    }

    private void initSign() {
        googleLogin = new GoogleLogin(this);
        googleLogin.setGoogleSignListener(googleSignListener);

        facebookLogin = new FacebookLogin(this);
        facebookLogin.setFacebookSignListener(facebookSignListener);
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Both helpers receive every result, whichever of them started the request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookLogin.onActivityResult(requestCode, resultCode, data);
        googleLogin.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the third-party login request. loginType is "google" or "facebook" as passed by the
     * listeners, and the provider's account id goes into accessToken.
     */
    private void setLoginData(String loginType, String email, String accessToken, String userName) {
        ThirdLoginBean login = new ThirdLoginBean();
        login.setAuth_token(getResources().getString(R.string.auth_token));
        login.setLang(AppUtils.getLanguage());
        login.setPhoneType("android");
        login.setLoginType(loginType);
        // The phone token is read from the stored "FCM" preference, whereas the password login
        // takes it from getTokenId.
        login.setPhoneToken(SharedPreferencesUtils.getInstance().getString("FCM"));
        login.setEmail(email);
        login.setAccessToken(accessToken);
        login.setUserName(userName);

        postThirdLogin(login);
    }

    /**
     * Shows the loading dialog while the request runs. A successful reply with data chains into
     * get_UserInfo with the returned user ID, and a failure shows the server's own message.
     */
    private void postThirdLogin(ThirdLoginBean bean) {

        ApiManager.postThirdLogin(mActivity, bean).execute(new JsonCallback<BaseBean<ThirdLoginBean>>() {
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

                BaseBean<ThirdLoginBean> thirdLoginData = response.body();
                if (thirdLoginData.isSuccess()) {

                    // A success reply without data leaves the user on this screen with no message.
                    if (thirdLoginData.getDatas() != null) {

                        // The "ThirdLoginFirst" flag is set only when the server reports a first
                        // registration; this class never resets it.
                        if (thirdLoginData.getDatas().isFirstRegister()) {
                            SharedPreferencesUtils.getInstance().setBoolean("ThirdLoginFirst", true);
                        }
                        get_UserInfo(thirdLoginData.getDatas().getUserID());
                    }

                } else {
                    UiUtils.message(mActivity, thirdLoginData.getMessage()).show();
                }

            }
        });
    }

    /**
     * Follows the same flow as postThirdLogin, but for phone or email with a password: success
     * with data moves on to get_UserInfo, and a failure shows the server message.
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

                BaseBean<Login> loginData = response.body();
                if (loginData.isSuccess()) {

                    if (loginData.getDatas() != null) {
                        get_UserInfo(loginData.getDatas().getUserID());
                    }

                } else {
                    UiUtils.message(mActivity, loginData.getMessage()).show();
                }

            }
        });
    }

    /**
     * Last step of every non-visitor login. It fetches the profile for userId and, on success,
     * saves it so that checkLoginStatus treats the user as logged in from then on.
     */
    private void get_UserInfo(String userId) {

        ApiManager.getUserInfo(mActivity, userId).execute(new JsonCallback<BaseBean<UserInfo>>() {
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

                BaseBean<UserInfo> userInfoBean = response.body();
                if (userInfoBean.isSuccess()) {

                    SharedPreferencesUtils.getInstance().saveUserInfoData(userInfoBean.getDatas());
                    Toast.makeText(mActivity, getResources().getString(R.string.std_login_success), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(LoginActivity.this, SelectActivtyActivity.class);
                    // finish() removes this screen, so pressing Back from SelectActivtyActivity
                    // does not return to the login form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    UiUtils.message(mActivity, userInfoBean.getMessage()).show();
                }

            }
        });

    }

    /**
     * Time of the last back press that showed the exit hint. The starting value of 0 means the
     * first press always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Quitting needs a double press. A press more than 2000 ms after the stored time records
        // the new time and shows a hint; a press within that window finishes and ends the process.
        // For example, presses at 10000 ms and 11500 ms exit, while presses at 10000 ms and 12600
        // ms only show the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            exitTime = System.currentTimeMillis();
            Toast.makeText(mActivity, getResources().getString(R.string.std_quit), Toast.LENGTH_SHORT).show();
        } else {
            finish();
            System.exit(0);
        }
    }

}
