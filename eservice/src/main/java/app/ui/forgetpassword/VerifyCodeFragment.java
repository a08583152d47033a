/*
 * Checks the code the user types against the verify code the server returned, then hands over to
 * ResetPasswordFragment. The code first arrives as an argument and is replaced each time a resend
 * through PSW/forgetPS succeeds. The comparison happens on the device, with no request. The resend
 * button is a countdown button: its timer starts in markActive and after each successful resend,
 * and it stops in onDestroy.
 */
package app.ui.forgetpassword;

import app.dispatch.SwitchingCallback;
import app.nav.ToolbarFragment;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.params.RequestParams;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.common.CountDownTimerButton;

import app.intent.IntentUtils2;

import org.json.JSONObject;

public class VerifyCodeFragment extends ToolbarFragment {

    public int queryType;
    /**
     * The value the typed code must equal; it is "" until the arguments or a resend answer set it.
     */
    public String verifyCode = "";
    public String account;
    public String accountType;
    public String memberUuid;
    public EditText verifyCodeInput;
    public CountDownTimerButton sendCodeButton;

    /**
     * AccountSelectFragment calls this with query type 0 and an empty account type; the birthday
     * key is always stored as "".
     */
    public static VerifyCodeFragment newInstance(int queryType, String verifyCode, String account, String accountType, String memberUuid) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_QRY_TYPE", queryType);
        args.putString("BUNDLE_KEY_VERIFY_CODE", verifyCode);
        args.putString("BUNDLE_KEY_USER_ACCOUNT", account);
        args.putString("BUNDLE_KEY_USER_BIRTHDAY", "");
        args.putString("BUNDLE_KEY_USER_ACCOUNT_TYPE", accountType);
        args.putString("BUNDLE_KEY_MEMBER_UUID", memberUuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(2131427511, container, false);
        this.setScreenTitle(this.getString(2131755620));
        this.setToolbarLeftButton(1, "");
        this.setToolbarMenuVisible(false);
        this.setLoadingVisible(false);
        if (this.getArguments() != null) {
            this.queryType = this.getArguments().getInt("BUNDLE_KEY_QRY_TYPE");
            this.verifyCode = this.getArguments().getString("BUNDLE_KEY_VERIFY_CODE");
            this.account = this.getArguments().getString("BUNDLE_KEY_USER_ACCOUNT");
            this.getArguments().getString("BUNDLE_KEY_USER_BIRTHDAY");
            this.accountType = this.getArguments().getString("BUNDLE_KEY_USER_ACCOUNT_TYPE");
            this.memberUuid = this.getArguments().getString("BUNDLE_KEY_MEMBER_UUID", "");
        }

        // Masks characters 4 to 7 of the account. With seven or more characters it keeps the first
        // three and everything from index 7 on, so "0912345678" becomes "091****678" and "1234567"
        // becomes "123****". Shorter accounts are shown unmasked.
        String phoneNumber = this.account.length() >= 7 ? this.account.substring(0, 3) + "****" + this.account.substring(7) : this.account;
        String message = String.format(this.getString(2131755612), phoneNumber);
        TextView messageTextView = (TextView) root.findViewById(2131232048);
        messageTextView.setText(message);
        TextView phoneTextView = (TextView) root.findViewById(2131232036);
        this.sendCodeButton = (CountDownTimerButton) root.findViewById(2131230840);
        this.sendCodeButton.setOnClickListener(this);
        this.sendCodeButton.setTimesUp(new SwitchingCallback(this, 24));
        this.verifyCodeInput = (EditText) root.findViewById(2131231087);
        Button confirmButton = (Button) root.findViewById(2131230847);
        confirmButton.setOnClickListener(this);
        return root;
    }

    /**
     * Stops the countdown before the fragment goes away; the null check covers a view that was
     * never created.
     */
    @Override
    public final void onDestroy() {
        if (this.sendCodeButton != null) {
            this.sendCodeButton.stopTimer();
        }

        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            this.setLoadingVisible(false);
            this.setToolbarMenuVisible(false);
            this.setScreenTitle(this.getString(2131755620));
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131230840:
                // A resend asks the server again for the same account and member uuid, and
                // disables and tints the button at once, before the answer arrives.
                this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "PSW/forgetPS", RequestParams.forAccount(this.account, this.memberUuid), true));

                this.sendCodeButton.setEnabled(false);
                this.sendCodeButton.setBackgroundTintList(ColorStateList.valueOf(this.requireContext().getColor(2131034160)));
                break;
            case 2131230847:
                // An empty field asks for input. Otherwise the text must equal verifyCode exactly,
                // or an error dialog is shown and the user stays on this screen.
                if (IntentUtils2.isEmpty(this.verifyCodeInput)) {
                    DialogUtil.showOkDialog(2131820549, this.getActivity(), InputTextUtils.requestInputMessage(this.getString(2131755549)));
                } else if (this.verifyCodeInput.getText().toString().equals(this.verifyCode)) {
                    // The mode passed to ResetPasswordFragment comes from the query type and the
                    // account type. Query type 0 always gives mode 0. Otherwise, account type
                    // "email" gives 2 and anything else gives 1; for example, query type 1 with
                    // "mobile" gives 1.
                    if (this.queryType == 0) {
                        // The typed text, already equal to verifyCode, is passed on as the code
                        // that the reset request sends.
                        this.attachFragment(ResetPasswordFragment.newInstance(0, this.queryType, this.account, this.memberUuid, this.verifyCodeInput.getText().toString()));
                    } else if (this.accountType.equals("email")) {
                        this.attachFragment(ResetPasswordFragment.newInstance(2, this.queryType, this.account, this.memberUuid, this.verifyCodeInput.getText().toString()));
                    } else {
                        this.attachFragment(ResetPasswordFragment.newInstance(1, this.queryType, this.account, this.memberUuid, this.verifyCodeInput.getText().toString()));
                    }
                } else {
                    DialogUtil.showOkDialog(2131820549, this.requireContext(), this.getString(2131755564));
                }
        }

    }

    /**
     * Starts the resend countdown each time the base class marks this fragment active.
     */
    @Override
    public final void markActive() {
        super.markActive();
        this.sendCodeButton.startTimer();
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result) {
        super.handleApiResult(result);

        try {
            // Only PSW/forgetPS answers, which are resend results, are handled; any other source
            // returns true after the base handling.
            if (result.source.compareToIgnoreCase("PSW/forgetPS") != 0) {
                return true;
            } else {
                if (result.isSuccess()) {
                    JSONObject body = result.body;
                    if (body == null) {
                        return true;
                    }

                    // A successful resend replaces the expected code, so from then on only the
                    // newest code passes the check in onClick. A body without verifyCode sets it
                    // to "".
                    this.verifyCode = body.optString("verifyCode", "");
                    this.sendCodeButton.setRandomIsLive(true);
                    this.sendCodeButton.startTimer();
                } else if (result.isSpecialStatus()) {
                    this.notifyHostUpdate();
                } else if (!result.isForbidden()) {
                    if (TextUtils.isEmpty(result.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, this.getActivity(), result.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(this.getActivity(), result.errorTitle, result.errorMessage, 2131820549);
                    }
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
