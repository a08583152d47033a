/*
 * Takes the account, member uuid, verified code, mode and query type from arguments that
 * newInstance writes and onCreateView reads back. onClick checks the two password fields on the
 * device, and only then sends PSW/resetPS with the stored values. handleApiResult turns the answer
 * into a dialog. The toolbar is set up both on creation and whenever the fragment is shown again.
 */
package app.ui.forgetpassword;

import app.checkin.ClickActionListener;
import app.nav.ToolbarFragment;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorbeza.tcpassapp.tw.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of the forgotten-password flow: after the code was verified, the user sets a new
 * password, sent with PSW/resetPS; on success the login screen opens.
 */
public class ResetPasswordFragment extends ToolbarFragment {

    /** 0 account, 1 mobile, 2 email: how the code reached the user. */
    public int mode;
    public int queryType;
    public String account;
    public String memberUuid;
    public String verifyCode;
    public EditText passwordInput;
    public EditText confirmPasswordInput;

    /**
     * Packs the five values under the BUNDLE_KEY_ keys that onCreateView reads, so the fragment
     * can be rebuilt from its arguments alone.
     */
    public static ResetPasswordFragment newInstance(int mode, int queryType, String account, String memberUuid, String verifyCode) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_MODE", mode);
        args.putInt("BUNDLE_KEY_QRY_TYPE", queryType);
        args.putString("BUNDLE_KEY_USER_ACCOUNT", account);
        args.putString("BUNDLE_KEY_MEMBER_UUID", memberUuid);
        args.putString("BUNDLE_KEY_VERIFY_CODE", verifyCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_reset_password, container, false);
        this.setScreenTitle(this.getString(R.string.forgot_password));
        this.setToolbarLeftButton(1, "");
        this.setToolbarMenuVisible(false);
        this.setLoadingVisible(false);
        // Without arguments the fields keep their defaults: 0 for mode and query type, and null
        // for the strings.
        if (this.getArguments() != null) {
            this.mode = this.getArguments().getInt("BUNDLE_KEY_MODE");
            this.queryType = this.getArguments().getInt("BUNDLE_KEY_QRY_TYPE");
            this.account = this.getArguments().getString("BUNDLE_KEY_USER_ACCOUNT", "");
            this.memberUuid = this.getArguments().getString("BUNDLE_KEY_MEMBER_UUID", "");
            this.verifyCode = this.getArguments().getString("BUNDLE_KEY_VERIFY_CODE", "");
        }

        this.passwordInput = (EditText) root.findViewById(R.id.passwordInput);
        this.confirmPasswordInput = (EditText) root.findViewById(R.id.confirmPasswordInput);
        Button confirmButton = (Button) root.findViewById(R.id.resetPasswordButton);
        confirmButton.setOnClickListener(this);
        return root;
    }

    @Override
    public final void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            this.setScreenTitle(this.getString(R.string.forgot_password));
            this.setToolbarLeftButton(1, "");
            this.setToolbarMenuVisible(false);
            this.setLoadingVisible(false);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.resetPasswordButton) {
            String password = this.passwordInput.getText().toString();
            // The checks run in order and stop at the first failure. A blank password asks for
            // input; after that, the confirmation must match exactly, character for character, so
            // "abc1" against "abc1 " counts as a mismatch.
            if (InputTextUtils.isBlank(password)) {
                DialogUtil.showOkDialog(2131820549, this.getActivity(), InputTextUtils.requestInputMessage(this.getString(R.string.reg_pwd_label)));
            } else if (!password.equals(this.confirmPasswordInput.getText().toString())) {
                DialogUtil.showOkDialog(2131820549, this.getActivity(), this.getString(R.string.reg_password_mismatch));
            } else {
                // The body repeats what the earlier steps gathered. Mode is sent as text, so mode
                // 2 (email) goes to the server as "2".
                JSONObject body = new JSONObject();
                try {
                    body.put("account", this.account);
                    body.put("memberUuid", this.memberUuid);
                    body.put("verifyCode", this.verifyCode);
                    body.put("type", String.valueOf(this.mode));
                    body.put("password", password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "PSW/resetPS", body, true));
            }
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result) {
        super.handleApiResult(result);
        // Only PSW/resetPS answers are handled, and the source is compared ignoring case.
        if (result.source.compareToIgnoreCase("PSW/resetPS") == 0) {
            if (result.isSuccess()) {
                // A success shows an untitled dialog whose button runs ClickActionListener with
                // this fragment and 4.
                DialogUtil.showListenedDialog(this.getActivity(), "", this.getString(R.string.reset_password_done), new ClickActionListener(this, 4), 2131820549);
            } else if (result.isSpecialStatus()) {
                this.notifyHostUpdate();
            } else if (!result.isForbidden()) {
                if (TextUtils.isEmpty(result.errorTitle)) {
                    DialogUtil.showOkDialog(2131820549, this.getActivity(), result.errorMessage);
                } else {
                    DialogUtil.showMessageDialog(this.getActivity(), result.errorTitle, result.errorMessage, 2131820549);
                }
            }
        }
        // Returns true for every answer, including failures and answers to other requests.
        return true;
    }
}
