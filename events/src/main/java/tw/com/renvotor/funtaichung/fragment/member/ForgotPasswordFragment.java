/*
 * Runs a forgot-password screen in three modes chosen by the isNative argument: Natural (mobile
 * phone), Foreigner (email) and Legal (phone plus an eight-digit number entered in edLegal, shown
 * through Group). initView sets the input limits and labels for the mode. btnSend checks the input
 * and posts a request that sends a verification code; the response's code is stored in sms and in
 * SharedPreferences under "ForgetPassword". btnOk checks the input again, requires the typed code
 * to equal sms, then opens ForgotPasswordDialogFragment with the filled bean. isNative must be
 * non-null, because initView and onClick call equals on it; any other string skips every
 * mode-specific branch.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.ForgetPasswordBean;
import tw.com.renvotor.funtaichung.data.bean.ForgetPasswordSendBean;
import tw.com.renvotor.funtaichung.dialog_fragment.member.ForgotPasswordDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.RegularExpressionUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.edtAccount)
    EditText edtAccount;
    @BindView(R.id.edtSMS)
    EditText edtSMS;
    @BindView(R.id.btnSend)
    TextView btnSend;
    @BindView(R.id.btnOk)
    Button btnOk;

    // 個人 不顯示
    @BindView(R.id.Group)
    Group Group;
    // 法人 統一編號
    @BindView(R.id.edLegal)
    TextView edLegal;

    /**
     * Despite its name, this holds a mode string compared against type.showType(): "Natural",
     * "Foreigner" or "Legal". It is read from the arguments in onCreate.
     */
    private String isNative;

    /**
     * The last verification code known on this device, restored in onCreate or set by a send
     * response. btnOk accepts edtSMS only if its text equals this exactly. While it is still null,
     * any non-empty input fails the comparison and shows the wrong-code message.
     */
    private String sms;

    /**
     * Each constant's showType() returns a string equal to its own name. The enum is used only to
     * compare against isNative.
     */
    private enum type {
        Natural("Natural"),
        Foreigner("Foreigner"),
        Legal("Legal");

        String type;

        type(String type) {
            this.type = type;
        }

        String showType() {
            return type;
        }
    }

    /**
     * Putting the mode into the arguments Bundle keeps it across fragment recreation; onCreate
     * reads it back under the same "isNative" key.
     */
    public static ForgotPasswordFragment newInstance(String isNative) {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("isNative", isNative);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isNative stays null, and initView will then throw on isNative.equals.
        if (getArguments() != null) {
            this.isNative = getArguments().getString("isNative");
        }

        // The key is fixed, so this restores whatever code the most recent successful send stored,
        // whatever the mode or account.
        if (SharedPreferencesUtils.getInstance().getString("ForgetPassword") != null) {
            sms = SharedPreferencesUtils.getInstance().getString("ForgetPassword");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Natural mode hides Group, which holds the edLegal field. It limits the account to 10
        // characters; the LengthFilter also cuts longer pasted text. The DigitsKeyListener
        // subclass accepts only 0-9, so a typed letter is dropped, and its TYPE_CLASS_NUMBER input
        // type asks for a numeric keyboard.
        if (isNative.equals(type.Natural.showType())) {
            Group.setVisibility(View.GONE);

            edtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            edtAccount.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    String digits = "0123456789";
                    return digits.toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            });
        } else if (isNative.equals(type.Foreigner.showType())) {
            Group.setVisibility(View.GONE);
            tvText.setText("Email");
            tvText2.setText("Verify code");
            btnSend.setText("Get a verify code");
            btnOk.setText("Confirm");

            edtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
            edtAccount.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@._-";
                    return digits.toCharArray();
                }

                @Override
                public int getInputType() {
                    return EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                }
            });
        } else if (isNative.equals(type.Legal.showType())) {

            // Legal mode limits the account the same way as Natural: 10 digits at most. edLegal
            // gets its own 8-digit limit. Group is shown only after both fields are set up.
            edtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            edtAccount.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    String digits = "0123456789";
                    return digits.toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            });

            edLegal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            edLegal.setKeyListener(new DigitsKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    String digits = "0123456789";
                    return digits.toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            });

            Group.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.btnOk, R.id.btnSend})
    @Override
    public void onClick(View view) {
        // Every failed check below shows a toast and returns before any request is posted or the
        // dialog opens. A tap on an unknown id falls to default and does nothing.
        ForgetPasswordSendBean send;
        switch (view.getId()) {
            case R.id.btnSend:
                // A fresh bean is built on each tap. Its auth_token comes from a string resource,
                // not from the user.
                send = new ForgetPasswordSendBean();
                send.setAuth_token(getString(R.string.auth_token));

                // Natural mode: empty input is reported before format, so an empty field gets the
                // "not yet entered" message rather than the "incorrect number" one. Only a number
                // that passes checkTWPhone is sent, together with the app language.
                if (isNative.equals(type.Natural.showType())) {
                    if (TextUtils.isEmpty(edtAccount.getText().toString())) {
                        UiUtils.toast(mActivity, "帳號(手機)尚未輸入");
                        return;
                    } else if (!RegularExpressionUtils.checkTWPhone(edtAccount.getText().toString())) {
                        UiUtils.toast(mActivity, "手機號碼請輸入正確號碼");
                        return;
                    }
                    send.setLang(AppUtils.getLanguage());
                    send.setCellPhone(edtAccount.getText().toString());
                    postForgetPasswordSendSMS(send);
                } else if (isNative.equals(type.Foreigner.showType())) {

                    if (TextUtils.isEmpty(edtAccount.getText().toString())) {
                        UiUtils.toast(mActivity, getString(R.string.message_error_account_email_empty));
                        return;
                    } else if (!RegularExpressionUtils.checkEmail(edtAccount.getText().toString().trim())) {
                        UiUtils.toast(mActivity, getString(R.string.message_error_email));
                        return;
                    }
                    send.setLang(AppUtils.getLanguage());
                    send.setEmail(edtAccount.getText().toString().trim());
                    postForgetPasswordSendEmail(send);
                } else if (isNative.equals(type.Legal.showType())) {
                    // Legal mode checks the phone first, then edLegal, each for emptiness before
                    // format. Only when all four checks pass is the SMS request posted.
                    if (TextUtils.isEmpty(edtAccount.getText().toString())) {
                        UiUtils.toast(mActivity, "帳號(手機)尚未輸入");
                        return;
                    } else if (!RegularExpressionUtils.checkTWPhone(edtAccount.getText().toString())) {
                        UiUtils.toast(mActivity, "手機號碼請輸入正確號碼");
                        return;
                    }

                    if (TextUtils.isEmpty(edLegal.getText().toString())) {
                        UiUtils.toast(mActivity, "帳號(統一編號)尚未輸入");
                        return;
                    } else if (!RegularExpressionUtils.checkTWUniform(edLegal.getText().toString())) {
                        UiUtils.toast(mActivity, "統一編號請輸入正確號碼");
                        return;
                    }

                    send.setLang(edLegal.getText().toString());
                    send.setCellPhone(edtAccount.getText().toString());
                    postForgetPasswordSendSMS(send);
                }

                break;
            case R.id.btnOk:
                // The account is checked again here, on its own, apart from any earlier send, so
                // text edited after sending is checked once more before the dialog opens.
                ForgetPasswordBean forget = new ForgetPasswordBean();
                forget.setAuth_token(getString(R.string.auth_token));
                forget.setLang(AppUtils.getLanguage());

                // 各項輸入檢查
                if (TextUtils.isEmpty(edtAccount.getText().toString())) {
                    // Natural and Legal modes get a Chinese message and Foreigner gets English.
                    // The same two-way choice decides every toast and dialog title below.
                    UiUtils.toast(mActivity, (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "尚有未填欄位" : "You have not completes every field");
                    return;
                } else {
                    // Unlike btnSend, Legal mode here checks edLegal only with checkTWUniform, not
                    // separately for emptiness. An empty value fails only if checkTWUniform
                    // rejects it.
                    if (isNative.equals(type.Natural.showType())) {
                        if (!RegularExpressionUtils.checkTWPhone(edtAccount.getText().toString())) {
                            UiUtils.toast(mActivity, "手機號碼請輸入正確號碼");
                            return;
                        }
                        forget.setCellPhone(edtAccount.getText().toString());

                    } else if (isNative.equals(type.Foreigner.showType())) {

                        if (!RegularExpressionUtils.checkEmail(edtAccount.getText().toString().trim())) {
                            UiUtils.toast(mActivity, getString(R.string.message_error_email));
                            return;
                        }
                        forget.setEmail(edtAccount.getText().toString().trim());

                    } else if (isNative.equals(type.Legal.showType())) {
                        if (!RegularExpressionUtils.checkTWPhone(edtAccount.getText().toString())) {
                            UiUtils.toast(mActivity, "手機號碼請輸入正確號碼");
                            return;
                        }

                        if (!RegularExpressionUtils.checkTWUniform(edLegal.getText().toString())) {
                            UiUtils.toast(mActivity, "統一編號請輸入正確號碼");
                            return;
                        }

                        forget.setCellPhone(edtAccount.getText().toString());
                        forget.setLang(edLegal.getText().toString());
                    }

                }

                // The code comparison is an exact string match with no trimming: if sms is "1234",
                // then "1234 " is rejected. Only a match puts the code into the bean.
                if (TextUtils.isEmpty(edtSMS.getText().toString())) {
                    UiUtils.toast(mActivity, (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "尚有未填欄位" : "You have not completes every field");
                    return;
                } else {
                    if (edtSMS.getText().toString().equals(sms)) {
                        forget.setVerifyCode(sms);
                    } else {
                        UiUtils.toast(mActivity, (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "驗證碼錯誤" : "Wrong security code");
                        return;
                    }
                }
                // The boolean is true for Natural and Legal and false otherwise. The dialog
                // receives the bean with its account, language and verify code already set.
                ForgotPasswordDialogFragment.newInstance(forget, isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())).show(getFragmentManager(), "ForgotPasswordDialogFragment");

                break;
            default:
                break;
        }
    }

    // 國外判斷email
    private void postForgetPasswordSendEmail(final ForgetPasswordSendBean send) {
        // Called only from the Foreigner branch of btnSend, so every title and button text chosen
        // below resolves to English. The loading dialog opens in onStart and closes in onFinish,
        // which runs when the request ends.
        ApiManager.postForgetPasswordSendEmail(mActivity, send).execute(new JsonCallback<BaseBean<ForgetPasswordSendBean>>() {
            @Override
            public void onStart(Request<BaseBean<ForgetPasswordSendBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ForgetPasswordSendBean>> response) {
                BaseBean<ForgetPasswordSendBean> body = response.body();

                // On success with data, the code is saved in sms and in preferences before the
                // server message is shown. On success with empty data, nothing is shown and sms is
                // left unchanged. On failure, only the server message is shown.
                if (body.isSuccess()) {
                    if (!body.isDataEmpty()) {
                        sms = body.getDatas().getVerifyCode();
                        SharedPreferencesUtils.getInstance().setString("ForgetPassword", body.getDatas().getVerifyCode());
                        UiUtils.message(mActivity, (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "通知" : "Notice", body.getMessage(), (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "確定" : "Confirm").show();
                    }
                } else {
                    UiUtils.message(mActivity, (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "通知" : "Notice", body.getMessage(), (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "確定" : "Confirm").show();
                }
            }
        });
    }

    // 本地用手機取驗證碼
    private void postForgetPasswordSendSMS(final ForgetPasswordSendBean send) {
        // Called from the Natural and Legal branches, so the titles and buttons resolve to
        // Chinese. The loading dialog handling is the same as in postForgetPasswordSendEmail.
        ApiManager.postForgetPasswordSendSMS(mActivity, send).execute(new JsonCallback<BaseBean<ForgetPasswordSendBean>>() {
            @Override
            public void onStart(Request<BaseBean<ForgetPasswordSendBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ForgetPasswordSendBean>> response) {
                BaseBean<ForgetPasswordSendBean> body = response.body();
                if (body.isSuccess()) {
                    if (!body.isDataEmpty()) {
                        sms = body.getDatas().getVerifyCode();
                        SharedPreferencesUtils.getInstance().setString("ForgetPassword", body.getDatas().getVerifyCode());
                        UiUtils.message(mActivity, (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "通知" : "Notice", body.getMessage(), (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "確定" : "Confirm").show();
                    }

                } else {

                    // A failed response may still carry a code. That code updates sms but is not
                    // saved to preferences, so btnOk accepts it only until the fragment is
                    // recreated; onCreate then restores the older stored value.
                    if (body.getDatas() != null && body.getDatas().getVerifyCode() != null) {
                        sms = body.getDatas().getVerifyCode();
                    }

                    UiUtils.message(mActivity, (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "通知" : "Notice", body.getMessage(), (isNative.equals(type.Natural.showType()) || isNative.equals(type.Legal.showType())) ? "確定" : "Confirm").show();

                }
            }
        });
    }
}
