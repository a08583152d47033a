/*
 * Runs a form that upgrades the signed-in member's account. It checks the inputs, posts them with
 * identity data from the session and then acts on the server's answer. onCreateView wires the
 * fields and routes both buttons to onClick, which either gathers every failed check into one
 * dialog or builds a "MEMBER/silverUpgrade" request. handleApiResult handles that request's
 * result. On success it shows one of two follow-up dialogs, chosen by a flag in the response body.
 * On failure it shows the server's error unless the status is special or forbidden.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomCredentialTextView;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.healthsync.Dispatcher;
import app.nav.DismissListener;
import app.nav.ToolbarFragment;
import app.session.SessionManager2;
import app.intent.IntentUtils2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

public class SilverUpgradeFragment extends ToolbarFragment
{
    public CheckBox agreeCheckBox;

    public EditText subInput;
    public CustomSelDateBtn birthdayButton;
    public CustomCredentialTextView credentialView;
    public CustomCredentialTextView confirmCredentialView;
    public EditText mobileInput;
    public EditText phoneInput;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427564, container, false);

        TextView createTipView = view.findViewById(R.id.tv_desc);
        // The description is HTML, and LinkMovementMethod makes any links in it tappable.
        createTipView.setText(Html.fromHtml(getString(2131755996)));
        createTipView.setMovementMethod(LinkMovementMethod.getInstance());

        subInput = view.findViewById(R.id.insured_id);
        
        birthdayButton = view.findViewById(R.id.ymd_birthday);
        birthdayButton.setListener(new Dispatcher(2));
        birthdayButton.setHint(getString(2131755951));
        
        credentialView = view.findViewById(R.id.credential);
        confirmCredentialView = view.findViewById(R.id.credential_confirm);

        mobileInput = view.findViewById(R.id.mobile_phone);
        phoneInput = view.findViewById(R.id.telephone);

        agreeCheckBox = view.findViewById(R.id.agree_cb);
        
        Button applyButton = view.findViewById(R.id.register_button);
        applyButton.setOnClickListener(this);

        Button cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        setScreenTitle(getString(2131756361));
        setToolbarMenuVisible(true);
        setLoadingVisible(false);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, its back button is hidden and its title
        // restored.
        if (!hidden)
        {
            setToolbarBackVisible(false);
            setScreenTitle(getString(2131756361));
        }
    }

    @Override
    public final void onClick(View v)
    {
        int id = v.getId();

        if (id == R.id.register_button)
        {
            // Every failed check appends to one builder, so the user sees all problems at once
            // rather than one per press.
            StringBuilder messageBuilder = new StringBuilder();

            if (!agreeCheckBox.isChecked())
            {
                messageBuilder.append(getString(2131755536) + "\n");
            }

            if (IntentUtils2.isEmpty(subInput))
            {
                messageBuilder.append(InputTextUtils.requestInputMessage(getString(2131755541)));
            }

            String birthday = birthdayButton.getText().toString();
            if (birthday.isEmpty())
            {
                messageBuilder.append(InputTextUtils.requestInputMessage(getString(2131755534)));
            }
            
            // The password itself is only compared with its confirmation. An empty confirmation
            // asks for input, and otherwise any difference reports a mismatch, so both fields must
            // hold the same non-empty text to pass.
            String confirmPassword = confirmCredentialView.getText().toString();
            if (confirmPassword.isEmpty())
            {
                messageBuilder.append(InputTextUtils.requestInputMessage(getString(2131755538)));
            }
            else if (!credentialView.getText().toString().equals(confirmPassword))
            {
                messageBuilder.append(getString(2131755560) + "\n");
            }

            // Only one contact number is required; this check fails only when the mobile and
            // telephone fields are both empty.
            if (IntentUtils2.isEmpty(mobileInput) && IntentUtils2.isEmpty(phoneInput))
            {
                messageBuilder.append(getString(2131755529));
            }

            String message = messageBuilder.toString();
            // Example: with the agreement unchecked and both phone fields empty, two messages are
            // gathered, one dialog is shown and no request is sent.
            if ( !message.isEmpty() )
            {
                DialogUtil.showOkDialog(2131820549, getActivity(), message);
                return;
            }

            JSONObject citizenData = new JSONObject();
            SessionManager2 sessionManager2 = SessionManager2.getInstance();
            JsonWrapper userJO = (JsonWrapper) sessionManager2.userInfo;

            String username;
            String type;

            // An empty or missing preferred_username falls back to preferred_username2 and marks
            // the type as mobile; a present one means email.
            username = userJO.getString("preferred_username");
            if ((username == null) || (username.isEmpty()))
            {
                username = userJO.getString("preferred_username2");
                type = "mobile";
            }
            else
            {
                type = "email";
            }

            String name = userJO.getString("name");
            String email = userJO.getString("email");

            try
            {
                // If a session value such as username is null, put removes the key instead of
                // storing null.
                citizenData.put("username", username);
                citizenData.put("credential", credentialView.getText().toString());
                citizenData.put("name", name);
                citizenData.put("sub", subInput.getText().toString());

                citizenData.put("birthday", birthday);
                citizenData.put("email", email);

                citizenData.put("mobile", mobileInput.getText().toString());
                citizenData.put("phoneNumber", phoneInput.getText().toString());
                citizenData.put("type", type);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            Context context = getActivity();
            // The session's sub value identifies the member as uuid, and the form data is nested
            // under citizenData.
            String uuid = ((JsonWrapper)SessionManager2.getInstance().userInfo).getString("sub");

            JSONObject payload = new JSONObject();
            try
            {
                payload.put("uuid", uuid);
                payload.put("citizenData", citizenData);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            runNetworkTask(AppUtils.createRequest(context, "MEMBER/silverUpgrade", payload, true));
        }
        else if (id == R.id.cancel_button )
        {
            // Cancel leaves the form without sending anything and shows the HomeFragment2 page.
            showPage(HomeFragment2.class.getName());
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result)
    {
        super.handleApiResult(result);

        // Results from other sources pass through untouched and still return true; only an
        // exception while handling returns false.
        boolean handled = true;
        try
        {
            if (result.source.compareToIgnoreCase("MEMBER/silverUpgrade") == 0)
            {
                if (result.isSuccess())
                {
                    boolean isERootAct = false;
                    JSONObject data = result.body;
                    // isChkEMemberAct must be exactly "Y" to take the first path; a missing, null
                    // or other value counts as no.
                    if (data != null && !data.isNull("isChkEMemberAct"))
                        isERootAct = "Y".equals(data.optString("isChkEMemberAct", ""));

                    if (isERootAct)
                    {
                        String accountID = null;
                        String username = null;
                        // accountID and username stay null when the body lacks them or holds JSON
                        // null, and are passed on to the listener as they are.
                        if (data != null && !data.isNull("accountID"))
                            accountID = data.optString("accountID", "");
                        if (data != null && !data.isNull("username"))
                            username = data.optString("username", "");

                        // The titled dialog pairs this listener with one button label and a
                        // DismissListener with the other.
                        AccountFragmentClickListener listener = new AccountFragmentClickListener(this, accountID, username);
                        DialogUtil.showTitledDialog(getActivity(),
                                getString(2131756355),
                                getString(2131756356),
                                listener,
                                getString(2131755310),
                                new DismissListener(7),
                                getString(2131755306),
                                2131820549);
                    }
                    else
                    {
                        // Without that flag, a single dialog is shown whose action goes to
                        // LogoutConfirmListener with choice 1.
                        DialogUtil.showListenedDialog(getActivity(), getString(2131756357), getString(2131756358), new LogoutConfirmListener(this, 1), 2131820549);
                    }
                }
                else
                {
                    // A special status is passed to the host through notifyHostUpdate, a forbidden
                    // one shows nothing here, and any other failure shows the server's error title
                    // and message.
                    if ( result.isSpecialStatus() )
                    {
                        notifyHostUpdate();
                    }
                    else if ( !result.isForbidden() )
                    {
                        DialogUtil.showTitledDialog(getActivity(), result.errorTitle, result.errorMessage, new LogoutConfirmListener(this, 0), getString(2131755304), new DismissListener(6), getString(2131755309), 2131820549);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            handled = false;
        }
        return handled;
    }
}
