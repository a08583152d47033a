/*
 * Second step of the merge and revoke flow. The user types the verification code sent to the
 * chosen account, can ask for a new code, and then submits it to "MEMBER/integrate" (both account
 * uuids) or "MEMBER/revoke" (one uuid). The two factories pack different data: newMergeInstance
 * packs the full account list and newRevokeInstance packs one account's JSON. onCreateView
 * restores only what its mergeType needs, so accountList is set only for merge and accountInfo
 * only for revoke. handleApiResult restarts the resend countdown after a successful resend and
 * opens MergeResultFragment after a successful submit, passing mergeType on.
 */
package app.account.merge;

import app.nav.ToolbarFragment;

import app.dispatch.SwitchingCallback;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CountDownTimerButton;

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

public class VerifyCodeFragment extends ToolbarFragment {


    private static final String BUNDLE_KEY_LOGIN_TYPE = "BUNDLE_KEY_LOGIN_TYPE";
    private static final String BUNDLE_KEY_DUPLICATE_TYPE = "BUNDLE_KEY_DUPLICATE_TYPE";
    private static final String BUNDLE_KEY_USER_AC = "BUNDLE_KEY_USER_AC";
    private static final String BUNDLE_KEY_ACCOUNT_LIST = "BUNDLE_KEY_ACCOUNT_LIST";
    private static final String BUNDLE_KEY_ACCOUNT_INFO = "BUNDLE_KEY_ACCOUNT_INFO";
    /**
     * MergeResultFragment reads the Bundle built in handleApiResult under this same key string.
     */
    private static final String BUNDLE_KEY_MERGE_TYPE = "BUNDLE_KEY_MERGE_TYPE";
    /**
     * "merge" or "revoke". It decides which of accountList and accountInfo is filled and which
     * endpoint Next calls.
     */
    public String mergeType;
    public String duplicateType;
    public String userAccount;
    public JSONArray accountList;
    public BranchBankRecord accountInfo;
    public EditText verifyCodeInput;
    public CountDownTimerButton sendCodeButton;



    /**
     * accountList must be non-null. For merge, Next sends the first two entries of this list as
     * uuid1 and uuid2.
     */
    public static VerifyCodeFragment newMergeInstance(int loginType, String duplicateType, String userAccount, JSONArray accountList, String mergeType) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_LOGIN_TYPE, ActivMenuHelper.getMenuName(loginType));
        args.putString(BUNDLE_KEY_DUPLICATE_TYPE, duplicateType);
        args.putString(BUNDLE_KEY_USER_AC, userAccount);
        args.putString(BUNDLE_KEY_ACCOUNT_LIST, accountList.toString());
        args.putString(BUNDLE_KEY_MERGE_TYPE, mergeType);

        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The account is stored as its JSON text and rebuilt with the String constructor in
     * onCreateView.
     */
    public static VerifyCodeFragment newRevokeInstance(int loginType, String duplicateType, String userAccount, BranchBankRecord accountInfo, String mergeType) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_LOGIN_TYPE, ActivMenuHelper.getMenuName(loginType));
        args.putString(BUNDLE_KEY_DUPLICATE_TYPE, duplicateType);
        args.putString(BUNDLE_KEY_USER_AC, userAccount);
        args.putString(BUNDLE_KEY_ACCOUNT_INFO, accountInfo.json.toString());
        args.putString(BUNDLE_KEY_MERGE_TYPE, mergeType);

        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        super.onCreateView(inflater, parent, state);

        Bundle args = this.getArguments();
        if (args != null) {
            String loginTypeStr = args.getString(BUNDLE_KEY_LOGIN_TYPE);
            // The login type is looked up here but not kept.
            for (int menuCode : CameraStateMachine.values(7)) {
                if (ActivMenuHelper.getMenuName(menuCode).equals(loginTypeStr)) {
                    break;
                }
            }

            duplicateType = args.getString(BUNDLE_KEY_DUPLICATE_TYPE, "");
            userAccount = args.getString(BUNDLE_KEY_USER_AC, "");
            // With no stored type the default is "". Neither branch below runs, and both
            // accountList and accountInfo stay null.
            mergeType = args.getString(BUNDLE_KEY_MERGE_TYPE, "");

            if ("merge".equals(mergeType)) {
                try {
                    // A missing or unparsable list is rethrown unchecked, just as in
                    // AccountSelectFragment.
                    accountList = new JSONArray(args.getString(BUNDLE_KEY_ACCOUNT_LIST, ""));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if ("revoke".equals(mergeType)) {
                accountInfo = new BranchBankRecord(args.getString(BUNDLE_KEY_ACCOUNT_INFO, ""));
            }
        }

        View view = inflater.inflate(R.layout.fragment_verify_code, parent, false);

        setScreenTitle(getString(R.string.title_integrate_members));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setLoadingVisible(false);

        TextView inputText = (TextView) view.findViewById(R.id.inputText);
        // The format string receives userAccount, the username chosen in AccountSelectFragment.
        inputText.setText(String.format(getString(R.string.msg_input_verify_code), userAccount));

        sendCodeButton = (CountDownTimerButton) view.findViewById(R.id.sendCodeButton);
        sendCodeButton.setOnClickListener(this);
        // The button starts disabled, tinted and counting down because a code was just sent in the
        // previous step. The same four calls repeat after each successful resend.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.cardview_shadow_end_color)));
        // The SwitchingCallback bound to this fragment is what the button runs when its countdown
        // ends.
        sendCodeButton.setTimesUp(new SwitchingCallback(this, 30));
        sendCodeButton.setRandomIsLive(true);
        sendCodeButton.startTimer();

        verifyCodeInput = (EditText) view.findViewById(R.id.verifyCodeInput);

        Button btnNext = (Button) view.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        return view;
    }

    @Override
    public final void onDestroy() {
        // sendCodeButton is null if the view was never created. Stopping the timer first keeps the
        // countdown from running past this fragment.
        if (sendCodeButton != null) {
            sendCodeButton.stopTimer();
        }
        super.onDestroy();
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
            case R.id.sendCodeButton: {
                JSONObject body = new JSONObject();
                try {
                    body.put("username", userAccount);
                    // Revoke resends to accountInfo; merge resends to the account the first code went
                    // to, the last one in accountList that is not copper (as AccountSelectFragment picks it).
                    BranchBankRecord account = accountInfo;
                    // The loop runs only for merge. For revoke, account keeps accountInfo.
                    for (int i = 0; "merge".equals(mergeType) && i < accountList.length(); i++) {
                        BranchBankRecord entry = new BranchBankRecord(accountList.optJSONObject(i), 0);
                        if (!"copper".equals(entry.getString("level")))
                            account = entry;
                    }
                    body.put("uuid", account.getString("uuid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/sendVerifyCodeIntegrate", body, true));
                break;
            }
            case R.id.btnNext:
                String verifyCode = verifyCodeInput.getText().toString();
                // A blank code sends nothing and shows a dialog instead.
                if (InputTextUtils.isNotBlank(verifyCode)) {
                    if ("merge".equals(mergeType)) {
                        // The uuids are taken by position (first and second entry), not by level,
                        // in the order the list was received.
                        String uuid1 = accountList.optJSONObject(0).optString("uuid");
                        String uuid2 = accountList.optJSONObject(1).optString("uuid");
                        JSONObject body = new JSONObject();
                        try {
                            // duplicateType is passed through unchanged from
                            // AccountSelectFragment's arguments.
                            body.put("duplicateType", duplicateType);
                            body.put("uuid1", uuid1);
                            body.put("uuid2", uuid2);
                            body.put("verifyCode", verifyCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/integrate", body, true));
                    } else if ("revoke".equals(mergeType)) {
                        // Revoke needs only the single account's uuid and the code.
                        String uuid = accountInfo.getString("uuid");
                        JSONObject body = new JSONObject();
                        try {
                            body.put("uuid", uuid);
                            body.put("verifyCode", verifyCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/revoke", body, true));
                    }
                } else {
                    DialogUtil.showOkDialog(2131820551, getActivity(), getString(R.string.msg_null_verify_code));
                }
                break;
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 res) {
        super.handleApiResult(res);
        try {
            // A successful resend puts the button back into the same disabled, counting-down state
            // set in onCreateView.
            if (res.source.compareToIgnoreCase("MEMBER/sendVerifyCodeIntegrate") == 0) {
                if (res.isSuccess()) {
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.cardview_shadow_end_color)));
                    sendCodeButton.setRandomIsLive(true);
                    sendCodeButton.startTimer();
                } else {
                    // Failures are handled the same way for all three paths: notifyHostUpdate on a
                    // special status, nothing when forbidden, otherwise the server's message, with
                    // its title when one exists.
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
            } else if (res.source.compareToIgnoreCase("MEMBER/integrate") == 0) {
                if (res.isSuccess()) {
                    // The result page receives mergeType so it can show the merge message.
                    Bundle args = new Bundle();
                    args.putString(BUNDLE_KEY_MERGE_TYPE, mergeType);
                    MergeResultFragment fragment = new MergeResultFragment();
                    fragment.setArguments(args);
                    attachFragment(fragment);
                } else {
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
            } else if (res.source.compareToIgnoreCase("MEMBER/revoke") == 0) {
                if (res.isSuccess()) {
                    // Same as for integrate. Here mergeType is "revoke", so the result page shows
                    // the revoke message.
                    Bundle args = new Bundle();
                    args.putString(BUNDLE_KEY_MERGE_TYPE, mergeType);
                    MergeResultFragment fragment = new MergeResultFragment();
                    fragment.setArguments(args);
                    attachFragment(fragment);
                } else {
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
            // Returns true for any source, including ones not matched above. Returns false only
            // when an exception is caught.
            return true;
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
