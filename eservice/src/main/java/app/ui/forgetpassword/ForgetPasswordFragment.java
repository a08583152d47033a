/*
 * Provides a screen where the user enters an account, checks that it is non-blank and shaped like
 * a phone number or an email, then sends a PSW/forgetPS request. handleApiResult handles the reply
 * to that request: on success it opens an account-selection screen when more than one account
 * comes back, otherwise a verification-code screen. On failure it shows the server's error or
 * notifies the host. accountText carries the submitted text from onClick to the reply handling.
 */
package app.ui.forgetpassword;

import app.nav.ToolbarFragment;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.params.RequestParams;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForgetPasswordFragment extends ToolbarFragment {
    public EditText accountInput;
    /**
     * Set on each query click and read again when building the account-selection arguments.
     */
    public String accountText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(2131427508, container, false);
        this.setScreenTitle(getString(2131755620));
        this.setToolbarLeftButton(1, "");
        this.setToolbarMenuVisible(false);
        this.setLoadingVisible(false);
        this.accountInput = (EditText) root.findViewById(2131231050);
        Button queryButton = (Button) root.findViewById(2131230847);
        queryButton.setOnClickListener(this);
        return root;
    }

    /**
     * Reapplies the title and toolbar state from onCreateView each time the fragment is shown
     * again after being hidden.
     */
    @Override
    public final void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            this.setScreenTitle(getString(2131755620));
            this.setToolbarLeftButton(1, "");
            this.setToolbarMenuVisible(false);
            this.setLoadingVisible(false);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 2131230847) {
            this.accountText = this.accountInput.getText().toString();
            if (InputTextUtils.isBlank(this.accountText)) {
                DialogUtil.showOkDialog(2131820549, this.getActivity(), this.getString(2131755618));
            } else {
                String input = this.accountText;
                // The second part alone accepts any run of digits, so the phone check passes any
                // string of eight or more digits, e.g. 12345678, while 1234567 fails; the email
                // pattern needs a dot and a letter suffix of at least two after the @.
                Pattern phonePattern = Pattern.compile("^[09]{0,2}[0-9]{8,}$");
                Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$");
                if (phonePattern.matcher(input).matches() || emailPattern.matcher(input).matches()) {
                    this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "PSW/forgetPS", RequestParams.forAccount(this.accountText, ""), true));
                } else {
                    String error = String.format(this.getString(2131755730), this.getString(2131755532));
                    DialogUtil.showOkDialog(2131820549, this.getActivity(), error);
                }
            }
        }

    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result) {
        super.handleApiResult(result);

        try {
            // Replies to other requests skip this block and return true once the superclass has
            // seen them.
            if (result.source.compareToIgnoreCase("PSW/forgetPS") == 0) {
                if (result.isSuccess()) {
                    JSONObject body = result.body;
                    // A successful reply with no body is accepted without navigating anywhere.
                    if (body == null) {
                        return true;
                    }

                    JSONArray accounts = body.optJSONArray("accounts");
                    Bundle args;
                    // Only two or more accounts lead to AccountSelectFragment, which receives the
                    // typed account and the array as a JSON string. Zero accounts, one account or
                    // a missing array go straight to VerifyCodeFragment with the returned
                    // verifyCode, or an empty string if it is absent.
                    if (accounts != null && accounts.length() > 1) {
                        String account = this.accountText;
                        JSONArray jsonArray = accounts;
                        args = new Bundle();
                        args.putString("BUNDLE_KEY_USER_AC", account);
                        args.putString("BUNDLE_KEY_ACCOUNTS", jsonArray.toString());
                        AccountSelectFragment accountSelectFragment = new AccountSelectFragment();
                        accountSelectFragment.setArguments(args);
                        this.attachFragment(accountSelectFragment);
                    } else {
                        this.attachFragment(VerifyCodeFragment.newInstance(0, body.optString("verifyCode", ""), this.accountInput.getText().toString(), "", ""));
                    }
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

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
