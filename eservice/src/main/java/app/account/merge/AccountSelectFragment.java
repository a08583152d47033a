/*
 * Lets the user choose, from a JSON array of duplicate member accounts, either to merge them
 * (keeping the non-copper account) or to revoke one of two accounts, and asks the server to send a
 * verification code before moving on to VerifyCodeFragment. newInstance packs the arguments as
 * strings. onCreateView unpacks them, sorts the entries into a copper account and a non-copper
 * account, and wires up the radio buttons. onClick turns the radio choice into mergeType,
 * userAccount and selectedAccount and sends "MEMBER/sendVerifyCodeIntegrate". handleApiResult
 * reads those same fields when the reply arrives, so they are only meaningful after a click has
 * sent a request.
 */
package app.account.merge;

import app.nav.ToolbarFragment;

import app.store.CheckedChangeHandler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;

import app.locale.ActivMenuHelper;

import app.common.util.AppUtils;

import app.data.ApiResponse2;

import app.data.BranchBankRecord;

import app.util2.DialogUtil;

import app.util2.InputTextUtils;

import app.state.CameraStateMachine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSelectFragment extends ToolbarFragment {


    /**
     * Argument keys. The login type is stored under its menu name rather than its int code.
     */
    private static final String BUNDLE_KEY_LOGIN_TYPE = "BUNDLE_KEY_LOGIN_TYPE";
    private static final String BUNDLE_KEY_DUPLICATE_TYPE = "BUNDLE_KEY_DUPLICATE_TYPE";
    private static final String BUNDLE_KEY_USER_AC = "BUNDLE_KEY_USER_AC";
    private static final String BUNDLE_KEY_ACCOUNTS = "BUNDLE_KEY_ACCOUNTS";
    /**
     * Starts at 7, but onCreateView overwrites it with the matched code (or 0) whenever arguments
     * are present.
     */
    public int loginType = 7;
    public String duplicateType;
    /**
     * Holds the account passed in until onClick replaces it with the chosen account's username2,
     * or its username when username2 is blank.
     */
    public String userAccount = "";
    public JSONArray accountList;
    public String mergeType;
    /**
     * When several non-copper entries exist, only the last one read in onCreateView is kept here.
     */
    public BranchBankRecord primaryAccount;
    /**
     * Entry whose "level" is "copper". It stays null if the list has none.
     */
    public BranchBankRecord copperAccount;
    public BranchBankRecord selectedAccount;
    public RadioButton primaryRadio;
    public RadioButton secondaryRadio;
    public RadioGroup accountGroup;
    public RadioButton revokeFirstRadio;
    public RadioButton revokeSecondRadio;


    /**
     * accounts must be non-null because toString is called on it, and the array goes into the
     * Bundle as JSON text.
     */
    public static AccountSelectFragment newInstance(int loginType, String duplicateType, String userAccount, JSONArray accounts) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_LOGIN_TYPE, ActivMenuHelper.getMenuName(loginType));
        args.putString(BUNDLE_KEY_DUPLICATE_TYPE, duplicateType);
        args.putString(BUNDLE_KEY_USER_AC, userAccount);
        args.putString(BUNDLE_KEY_ACCOUNTS, accounts.toString());

        AccountSelectFragment fragment = new AccountSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        super.onCreateView(inflater, parent, state);

        Bundle args = this.getArguments();
        if (args != null) {
            String loginTypeStr = args.getString(BUNDLE_KEY_LOGIN_TYPE);
            // Map the stored name back to its login type code; 0 when no code matches.
            int matchedType = 0;
            // The first code whose menu name equals the stored string wins. If two codes share a
            // name, the earlier one is chosen.
            for (int menuCode : CameraStateMachine.values(7)) {
                if (ActivMenuHelper.getMenuName(menuCode).equals(loginTypeStr)) {
                    matchedType = menuCode;
                    break;
                }
            }
            loginType = matchedType;
            userAccount = args.getString(BUNDLE_KEY_USER_AC, "");
            duplicateType = args.getString(BUNDLE_KEY_DUPLICATE_TYPE, "");
            try {
                // A missing key yields "" and a malformed string fails to parse. Either way the
                // JSONException is rethrown unchecked and the view is never built.
                accountList = new JSONArray(args.getString(BUNDLE_KEY_ACCOUNTS, ""));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // With no arguments, or with fewer than two accounts, no view is created and null is
        // returned, so there is nothing to choose between.
        if (accountList == null || accountList.length() <= 1) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_account_select, parent, false);

        setScreenTitle(getString(R.string.title_integrate_members));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setLoadingVisible(false);

        // Entries are classified in array order and later ones overwrite earlier ones. For
        // example, [gold, copper] gives primaryAccount=gold and copperAccount=copper.
        for (int i = 0; i < accountList.length(); i++) {
            BranchBankRecord account = new BranchBankRecord(accountList.optJSONObject(i), 0);
            if ("copper".equals(account.getString("level")))
                copperAccount = account;
            else
                primaryAccount = account;
        }

        TextView hintText = (TextView) view.findViewById(R.id.hintText);

        primaryRadio = (RadioButton) view.findViewById(R.id.primaryRadio);
        // Merge is preselected, so pressing Next without touching the radios takes the merge path.
        primaryRadio.setChecked(true);
        secondaryRadio = (RadioButton) view.findViewById(R.id.secondaryRadio);
        secondaryRadio.setOnCheckedChangeListener(new CheckedChangeHandler(3, this));
        accountGroup = (RadioGroup) view.findViewById(R.id.accountGroup);
        revokeFirstRadio = (RadioButton) view.findViewById(R.id.revokeFirstRadio);
        revokeSecondRadio = (RadioButton) view.findViewById(R.id.revokeSecondRadio);
        Button btnNext = (Button) view.findViewById(R.id.btnNext);
        // The fragment itself handles Next through onClick.
        btnNext.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setScreenTitle(getString(R.string.title_integrate_members));
            setToolbarLeftButton(1, "");
            setToolbarMenuVisible(false);
            setLoadingVisible(false);
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:

                // The revoke radios are only read when the secondary radio is checked.
                boolean isPrimary = primaryRadio.isChecked();
                boolean isSecondary = secondaryRadio.isChecked();
                boolean isRevokeFirst = revokeFirstRadio.isChecked();
                boolean isRevokeSecond = revokeSecondRadio.isChecked();

                String uuid = "";
                // Merge always targets the non-copper account. It is skipped when that account is
                // absent.
                if (isPrimary && primaryAccount != null) {
                    mergeType = "merge";
                    uuid = primaryAccount.getString("uuid");
                    // The assignment inside the condition tries username2 first. For example,
                    // username2 "" and username "abc" end as "abc".
                    userAccount = InputTextUtils.isNotBlank(userAccount = primaryAccount.getString("username2")) ? userAccount : primaryAccount.getString("username");
                    selectedAccount = primaryAccount;
                } else if (isSecondary) {
                    // mergeType is set to "revoke" even if neither revoke radio is checked. In
                    // that case uuid stays empty and nothing is sent.
                    mergeType = "revoke";
                    if (isRevokeFirst && primaryAccount != null) {
                        uuid = primaryAccount.getString("uuid");
                        userAccount = InputTextUtils.isNotBlank(userAccount = primaryAccount.getString("username2")) ? userAccount : primaryAccount.getString("username");
                        selectedAccount = primaryAccount;
                    } else if (isRevokeSecond && copperAccount != null) {
                        uuid = copperAccount.getString("uuid");
                        userAccount = InputTextUtils.isNotBlank(userAccount = copperAccount.getString("username2")) ? userAccount : copperAccount.getString("username");
                        selectedAccount = copperAccount;
                    }
                }

                // An empty uuid means no account was picked or the picked one is missing. The
                // click then does nothing and shows no message.
                if (InputTextUtils.isNotBlank(uuid)) {
                    JSONObject body = new JSONObject();
                    try {
                        body.put("username", userAccount);
                        body.put("uuid", uuid);
                    } catch (Exception e) {
                        // A JSONException from put is only printed. The request is still sent.
                        e.printStackTrace();
                    }
                    // The reply comes back through handleApiResult, where it is matched by this
                    // same path string.
                    runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/sendVerifyCodeIntegrate", body, true));
                }

                break;
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 res) {
        super.handleApiResult(res);
        try {
            // Replies are matched by path, ignoring case. Replies from other paths fall through
            // and still return true.
            if (res.source.compareToIgnoreCase("MEMBER/sendVerifyCodeIntegrate") == 0) {
                if (res.isSuccess()) {
                    // Merge hands on the whole account list. Revoke hands on only the chosen
                    // account.
                    if ("merge".equals(mergeType))
                        attachFragment(VerifyCodeFragment.newMergeInstance(loginType, duplicateType, userAccount, accountList, mergeType));
                    else if ("revoke".equals(mergeType))
                        attachFragment(VerifyCodeFragment.newRevokeInstance(loginType, duplicateType, userAccount, selectedAccount, mergeType));
                } else {
                    // A special status calls notifyHostUpdate, a forbidden reply shows nothing,
                    // and any other failure shows the server's message, with its title when there
                    // is one.
                    if (res.isSpecialStatus())
                        notifyHostUpdate();
                    else if (res.isForbidden())
                        ;
                    else {
                        if (TextUtils.isEmpty(res.errorTitle))
                            DialogUtil.showOkDialog(2131820549, getActivity(), res.errorMessage);
                        else
                            DialogUtil.showMessageDialog(getActivity(), res.errorTitle, res.errorMessage, 2131820549);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception is thrown while handling the reply, for example when
        // res.source is null.
        return false;
    }
}
