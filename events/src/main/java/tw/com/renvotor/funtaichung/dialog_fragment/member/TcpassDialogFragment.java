/*
 * Shows a login dialog that cannot be cancelled. It collects an account and a password, writes
 * them into a bean received through the fragment arguments, and hands that bean to the hosting
 * activity. newInstance stores the bean under "data". onCreate reads it back and casts the
 * activity to sendBeanCallBack, so the host must implement that interface. Confirm checks both
 * fields before filling and sending the bean, then dismisses. Cancel dismisses without calling
 * back, and the link text opens the account registration page.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.TcpassLoginBean;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;

public class TcpassDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.edtAccount)
    EditText edtAccount;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.btnConfirm)
    AppCompatButton btnConfirm;
    @BindView(R.id.btnCancel)
    AppCompatButton btnCancel;
    @BindView(R.id.tvPass)
    TextView tvPass;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.tvURL)
    TextView tvURL;
    /**
     * Bean from the arguments, filled with the typed email and password on confirm; callBack is
     * the host activity that receives it.
     */
    private TcpassLoginBean data;
    private sendBeanCallBack callBack;

    /**
     * 建構子
     * create a new instance of dialog
     *
     * @return Dialog
     */
    public static TcpassDialogFragment newInstance(TcpassLoginBean data) {
        TcpassDialogFragment dialog = new TcpassDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_tcpass_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog, so it ends only through cancel
        // or a completed confirm.
        setCancelable(false);
        // 取得外部參數
        if (getArguments() != null){
            data = (TcpassLoginBean) getArguments().getSerializable("data");
        }
        // The cast happens here, so a host that does not implement sendBeanCallBack fails when the
        // dialog is created, not later on confirm.
        callBack = (sendBeanCallBack) getActivity();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {
        // dialog 設定進出場動畫
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        btnCancel.setText("取消");
        btnConfirm.setText("確定");
        tvPass.setText("登入成功");
    }


    /**
     * Handles all three clickable views; it is reached through the binding's listeners, each of
     * which calls this method with the clicked view.
     */
    @OnClick({R.id.btnCancel, R.id.btnConfirm, R.id.tvURL})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel://取消
                dismiss();
                break;
            case R.id.btnConfirm://確定
                // The account is checked before the password, so with both empty only the account
                // toast shows. Each return leaves the dialog open for correction.
                if (TextUtils.isEmpty(edtAccount.getText().toString())){
                    UiUtils.toast(mActivity,"帳號尚未輸入");
                    return;
                }

                if (TextUtils.isEmpty(edtPassword.getText().toString())){
                    UiUtils.toast(mActivity,"密碼尚未輸入");
                    return;
                }

                // The text is stored as typed; whitespace-only input counts as non-empty and
                // passes the checks above.
                data.setEmail(edtAccount.getText().toString());
                data.setPassword(edtPassword.getText().toString());

                // The host receives the bean before dismiss runs, so it gets the data even though
                // the dialog then closes.
                callBack.SendTcpassLoginBean(data);
                dismiss();
                break;
            case R.id.tvURL://官網帳號申請
               // Opens the registration page with an empty title argument; the dialog stays open.
               AppUtils.intentWeb(mActivity,"","https://tcpass.taichung.gov.tw/register/index");
                break;
        }
    }

    /**
     * 此Dialog的callback
     */
    public interface sendBeanCallBack {
        /**
         * Called once per successful confirm, with the bean's email and password already set.
         */
        void SendTcpassLoginBean(TcpassLoginBean data);
    }
}
