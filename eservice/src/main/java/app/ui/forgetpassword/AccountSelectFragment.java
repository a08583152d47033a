/*
 * Lets a user with more than one member account choose which one a forgotten-password code is sent
 * for. The account name and a JSON array of accounts arrive as arguments. onCreateView sorts the
 * accounts into a copper account and one other, and the query button sends PSW/forgetPS with the
 * chosen account's uuid. The chosen record is kept in selectedAccount, so that on success
 * handleApiResult can pass its uuid, along with the server's verify code, to VerifyCodeFragment.
 */
package app.ui.forgetpassword;

import app.nav.ToolbarFragment;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.params.RequestParams;
import app.util2.InputTextUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import app.util2.DialogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSelectFragment extends ToolbarFragment {

    /**
     * The account name from the arguments. It stays "" when there are no arguments, and it is
     * shown in the title and sent with each request.
     */
    public String userAccount = "";
    public JSONArray accounts;
    public BranchBankRecord firstAccount;
    public BranchBankRecord copperAccount;
    /**
     * Set in onClick just before the request is sent; handleApiResult reads its uuid, so a success
     * answer relies on a click having set it.
     */
    public BranchBankRecord selectedAccount;
    public RadioButton firstAccountRadio;
    public RadioButton copperAccountRadio;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (this.getArguments() != null) {
            this.userAccount = this.getArguments().getString("BUNDLE_KEY_USER_AC", "");

            try {
                this.accounts = new JSONArray(this.getArguments().getString("BUNDLE_KEY_ACCOUNTS", ""));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // The choice screen is built only for two or more accounts; with no arguments, or with a
        // single account, the method returns null.
        if (this.accounts != null && this.accounts.length() > 1) {
            View root = inflater.inflate(2131427510, container, false);
            this.setScreenTitle(this.getString(2131755620));
            this.setToolbarLeftButton(1, "");
            this.setToolbarMenuVisible(false);
            this.setLoadingVisible(false);

            // A record with level "copper" goes to copperAccount and every other record goes to
            // firstAccount, with a later record replacing an earlier one. For example, levels
            // ["gold", "copper"] give firstAccount = gold and copperAccount = copper, while
            // ["gold", "silver"] leave copperAccount null and set firstAccount = silver.
            for (int i = 0; i < this.accounts.length(); ++i) {
                BranchBankRecord account = new BranchBankRecord(this.accounts.optJSONObject(i), 0);
                if ("copper".equals(account.getString("level"))) {
                    this.copperAccount = account;
                } else {
                    this.firstAccount = account;
                }
            }

            TextView titleView = (TextView) root.findViewById(2131231827);
            titleView.setText(String.format(this.getString(2131755614), this.userAccount));
            this.firstAccountRadio = (RadioButton) root.findViewById(2131231526);
            // The first radio starts checked, so a click with no change asks for firstAccount.
            this.firstAccountRadio.setChecked(true);
            this.copperAccountRadio = (RadioButton) root.findViewById(2131231530);
            Button queryButton = (Button) root.findViewById(2131230847);
            queryButton.setOnClickListener(this);
            return root;
        } else {
            return null;
        }
    }

    /**
     * Repeats the toolbar setup of onCreateView each time the fragment is shown again.
     */
    @Override
    public final void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            this.setScreenTitle(this.getString(2131755620));
            this.setToolbarLeftButton(1, "");
            this.setToolbarMenuVisible(false);
            this.setLoadingVisible(false);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == 2131230847) {
            boolean firstChecked = this.firstAccountRadio.isChecked();
            boolean copperChecked = this.copperAccountRadio.isChecked();
            String memberUuid = "";
            // The checked radio picks its record only when that record exists. If neither branch
            // applies, memberUuid stays "" and the blank check below sends no request.
            if (firstChecked && this.firstAccount != null) {
                memberUuid = this.firstAccount.getString("uuid");
                this.selectedAccount = this.firstAccount;
            } else if (copperChecked && this.copperAccount != null) {
                memberUuid = this.copperAccount.getString("uuid");
                this.selectedAccount = this.copperAccount;
            }

            if (InputTextUtils.isNotBlank(memberUuid)) {
                this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "PSW/forgetPS", RequestParams.forAccount(this.userAccount, memberUuid), true));
            }
        }

    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result) {
        super.handleApiResult(result);

        try {
            if (result.source.compareToIgnoreCase("PSW/forgetPS") == 0) {
                if (result.isSuccess()) {
                    JSONObject body = result.body;
                    if (body == null) {
                        return true;
                    }

                    // A success without a body returns above. Otherwise the next step gets query
                    // type 0, the server's verifyCode (or "" when it is absent), an empty account
                    // type, and the uuid of the account chosen in onClick.
                    this.attachFragment(VerifyCodeFragment.newInstance(0, body.optString("verifyCode", ""), this.userAccount, "", this.selectedAccount.getString("uuid")));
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
