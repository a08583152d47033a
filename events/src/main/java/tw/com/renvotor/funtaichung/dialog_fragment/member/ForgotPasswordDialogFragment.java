/*
 * Shows a password-reset dialog in Chinese or English, chosen by the boolean passed to
 * newInstance. When the user confirms, the two entered passwords are checked in order and copied
 * into the caller's ForgetPasswordBean. The bean is then posted to the SMS endpoint for Chinese,
 * or to the email endpoint for English with lang set to "en". A successful response switches the
 * dialog to a success view and sets isAllPass, so the next confirm tap closes the host activity
 * instead of posting again. Both requests show the shared loadDialog while they run.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.ForgetPasswordBean;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class ForgotPasswordDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Request body supplied by the caller; the password fields are filled in just before posting,
     * so this same object is what gets sent.
     */
    private ForgetPasswordBean data;
    /**
     * Set only by setSuccessView; once true, the confirm button ends the flow instead of
     * validating again.
     */
    private boolean isAllPass;
    /**
     * Read from the "type" argument; true selects Chinese labels and the SMS endpoint, false
     * selects English labels and the email endpoint.
     */
    private Boolean isNative;

    @BindView(R.id.edtPassword) EditText edtPassword;
    @BindView(R.id.edtPassword2) EditText edtPassword2;
    @BindView(R.id.btnConfirm) AppCompatButton btnConfirm;
    @BindView(R.id.btnCancel) AppCompatButton btnCancel;
    @BindView(R.id.tvPass) TextView tvPass;
    @BindView(R.id.tvText) TextView tvText;
    @BindView(R.id.tvText2) TextView tvText2;

    /**
     * Puts the bean and the language flag into the arguments Bundle so onCreate can read them
     * back, which also keeps them across fragment recreation.
     */
    public static ForgotPasswordDialogFragment newInstance(ForgetPasswordBean data , boolean type) {
        ForgotPasswordDialogFragment fragment = new ForgotPasswordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putBoolean("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_forgot_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps cannot dismiss the dialog; only the cancel button or
        // finishing the activity ends it.
        setCancelable(false);

        if (getArguments() != null) {
            data = (ForgetPasswordBean) getArguments().getSerializable("data");
            isNative = getArguments().getBoolean("type");
        }
    }

    @Override protected void initView() {
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        // Every visible label is set here from literals rather than resources, in the one language
        // the flag selects.
        if(isNative){
            tvText.setText("忘記密碼");
            tvText2.setText("請重新設定您的新密碼");
            edtPassword.setHint("新密碼");
            edtPassword2.setHint("再輸入一次密碼");
            btnCancel.setText("取消");
            btnConfirm.setText("確定");
            tvPass.setText("新密碼重設成功 ！");
        }else{
            tvText.setText("Forgot password");
            tvText2.setText("Reset your new password");
            edtPassword.setHint("New Password");
            edtPassword2.setHint("Please re-enter your password");
            btnCancel.setText("Cancel");
            btnConfirm.setText("Confirm");
            tvPass.setText("Reset success !");
        }
    }

    @Override
    protected void setViewListener() {
    }

    @OnClick(value = {R.id.btnCancel, R.id.btnConfirm}) @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                // After a successful reset the inputs are hidden, so confirm only reports success
                // and finishes the host activity.
                if (isAllPass) {
                    UiUtils.toast(mActivity, isNative ? "修改成功" : "Information modified");
                    mActivity.finish();
                } else {
                    // Checks run in order and each failure toasts and returns, so at most one
                    // message appears per tap and nothing is posted.
                    if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                        UiUtils.toast(mActivity, isNative ? "密碼尚未輸入" : "Password is missing");
                        return;
                    }
                    // Requires at least one digit, at least one letter and 8 to 50 characters in
                    // total; for example "abcd1234" passes, while "abcdefgh" fails for lacking a
                    // digit.
                    if (!edtPassword.getText().toString().matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,50}$")) {
                        UiUtils.toast(mActivity, isNative ? "密碼請輸入英數組合至少8碼" : "Your password must be at least 8 characters long and mix of letters and numbers");
                        return;
                    }

                    if (TextUtils.isEmpty(edtPassword2.getText().toString())) {
                        UiUtils.toast(mActivity, isNative ? "確認密碼尚未輸入" : "Password is missing");
                        return;
                    }

                    // Only the first field is matched against the pattern; this equality check
                    // makes the second field satisfy it too.
                    if (!edtPassword.getText().toString().equals(edtPassword2.getText().toString())) {
                        UiUtils.toast(mActivity, isNative ? "密碼必須一致" : "The new and confirmed password must be the same");
                        return;
                    }

                    // Both entries are sent, as pd and pdr, in the bean given to newInstance.
                    data.setPd(edtPassword.getText().toString());
                    data.setPdr(edtPassword2.getText().toString());

                    if (isNative) {
                        postSMSForgetPassword(data);
                    }else{
                        data.setLang("en");
                        postEmailForgetPassword(data);
                    }
                }
                break;
        }
    }

    private void postSMSForgetPassword(ForgetPasswordBean data){
        // onStart shows loadDialog and onFinish hides it around the request; a body whose
        // isSuccess is false is shown in a message dialog with the server's text.
        ApiManager.postSMSForgetPassword(mActivity, data).execute(new JsonCallback<BaseBean<ForgetPasswordBean>>() {
            @Override
            public void onStart(Request<BaseBean<ForgetPasswordBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }
            @Override
            public void onSuccess(Response<BaseBean<ForgetPasswordBean>> response) {
                BaseBean<ForgetPasswordBean> bean = response.body();
                if(bean.isSuccess()){
                    setSuccessView();
                    // Only the SMS path removes the "ForgetPassword" preference entry after
                    // success.
                    SharedPreferencesUtils.getInstance().remove("ForgetPassword");
                }else{
                    UiUtils.message(mActivity, isNative ? "通知" : "Notice", bean.getMessage(), isNative ? "確定" : "Confirm").show();
                }
            }
        });
    }

    private void postEmailForgetPassword(ForgetPasswordBean data){
        // Handled the same way as the SMS request, except that no preference entry is removed on
        // success.
        ApiManager.postEmailForgetPassword(mActivity, data).execute(new JsonCallback<BaseBean<ForgetPasswordBean>>() {
            @Override
            public void onStart(Request<BaseBean<ForgetPasswordBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }
            @Override
            public void onSuccess(Response<BaseBean<ForgetPasswordBean>> response) {
                BaseBean<ForgetPasswordBean> bean = response.body();
                if(bean.isSuccess()){
                    setSuccessView();
                }else{
                    UiUtils.message(mActivity, isNative ? "通知" : "Notice", bean.getMessage(), isNative ? "確定" : "Confirm").show();
                }
            }
        });
    }

    /**
     * Moves the dialog to its success state. It hides both password fields and the cancel button,
     * shows tvPass, and sets isAllPass so the next confirm tap ends the flow.
     */
    private void setSuccessView(){
        isAllPass = true;
        tvPass.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        edtPassword.setVisibility(View.GONE);
        edtPassword2.setVisibility(View.GONE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Sizes the dialog to 80% of the screen width with wrapped height; for example, a 1080 px
        // wide screen gives 864 px.
        getDialog().getWindow().setLayout((int) (displayMetrics.widthPixels *0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Asks for the soft keyboard to be hidden now that no input fields remain.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
