/*
 * Confirms an account by a code sent by email or mobile. It requests a code when it becomes
 * active, lets the user resend it after a countdown and submits the typed code for checking. The
 * account id and username come from the fragment arguments. The verifyId returned by the send
 * request is stored so the later check can include it. A successful send disables the resend
 * button and starts its timer, and a successful check shows a dialog handled by
 * DialogActionListener.
 */
package app.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.BaseBundle;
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

import org.json.JSONObject;

import app.bank.DialogActionListener;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.dispatch.SwitchingCallback;
import app.nav.ToolbarFragment;
import app.session.SessionManager2;
import app.intent.IntentUtils2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.util2.ValidationUtils;

public class VerifyCodeFragment extends ToolbarFragment
{
    /**
     * resendButton, codeInput and verifyId are shared between onClick and handleApiResult;
     * verifyId stays null until a code request succeeds.
     */
    public CountDownTimerButton resendButton;
    public EditText codeInput;

    public String accountId;
    public String username;
    public String verifyId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427565, container, false);

        setScreenTitle(getString(2131756361));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setLoadingVisible(false);

        // Without arguments, accountId and username stay null, and that null then flows into the
        // message and both requests.
        BaseBundle arguments = getArguments();
        if( arguments != null )
        {
            accountId = arguments.getString("BUNDLE_KEY_USER_ACCOUNT");
            username = arguments.getString("JO_KEY_USERNAME");
        }

        String template = getString(2131755612);
        String message = String.format(template, username);
        TextView messageView = view.findViewById(R.id.tv_msg);
        messageView.setText(message);

        resendButton = view.findViewById(R.id.auth_button);
        resendButton.setOnClickListener(this);
        resendButton.setTimesUp(new SwitchingCallback(this, 26));

        codeInput = view.findViewById(R.id.authentication_id);

        Button verifyButton = view.findViewById(R.id.register_button);
        verifyButton.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onDestroy()
    {
        // The countdown is stopped before the fragment is destroyed, so it does not keep running
        // after the fragment is gone.
        if (resendButton != null)
        {
            resendButton.stopTimer();
        }
        super.onDestroy();
    }

    @Override
    public final void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            setLoadingVisible(false);
            setToolbarMenuVisible(false);
            setScreenTitle(getString(2131755620));
        }
        else
        {
            setToolbarBackVisible(false);
        }
    }

    /**
     * The type is "email" when the username passes ValidationUtils.isValidEmail, and "mobile"
     * otherwise.
     */
    public final void requestVerifyCode()
    {
        String type = "mobile";

        // Example: a username that passes the email check sends type "email", while a phone number
        // fails it and keeps "mobile".
        if ( ValidationUtils.isValidEmail(username) )
            type = "email";

        Context context = getActivity();

        JSONObject payload = new JSONObject();
        try
        {
            payload.put("username", username);
            payload.put("type", type);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(context, "MEMBER/sendVerifyCodeUP", payload, true));
    }
    
    @Override
    public final void onClick(View v)
    {
        int id = v.getId();

        if (id == R.id.auth_button)
        {
            requestVerifyCode();
        }
        else if (id == R.id.register_button)
        {
            // An empty code shows a prompt dialog and sends nothing.
            if (IntentUtils2.isEmpty(codeInput))
            {
                DialogUtil.showOkDialog(2131820549,
                        getActivity(),
                        InputTextUtils.requestInputMessage(getString(2131755549)));
            }
            else
            {

                Context context = getActivity();
                String uuid = ((JsonWrapper)SessionManager2.getInstance().userInfo).getString("sub");
                // The session's sub is sent as uuid, and the account id from the arguments is sent
                // as ruuid.
                String ruuid = accountId;
                String verifyCode = codeInput.getText().toString();

                JSONObject payload = new JSONObject();
                try
                {
                    payload.put("uuid", uuid);
                    payload.put("ruuid", ruuid);
                    payload.put("verifyCode", verifyCode);
                    // If no code request has succeeded yet, verifyId is null and put leaves the
                    // key out of the payload.
                    payload.put("verifyId", verifyId);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                runNetworkTask(AppUtils.createRequest(context, "MEMBER/returnEMemberChk", payload, true));
            }
        }
    }

    @Override
    public final void markActive()
    {
        // Each time the fragment is marked active a fresh code is requested, so returning to this
        // page sends another code.
        super.markActive();
        requestVerifyCode();
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result)
    {
        super.handleApiResult(result);
        
        // Results from other sources keep this true default.
        boolean handled = true;

        try
        {
            if (result.source.compareToIgnoreCase("MEMBER/sendVerifyCodeUP") == 0)
            {
                if (result.isSuccess())
                {
                    JSONObject data = result.body;
                    // getString throws when verifyId is missing, and the catch below turns that
                    // into a false return before the button is touched.
                    verifyId = data.getString("verifyId");

                    // The resend button is disabled, recoloured and its countdown started; the
                    // callback for the timer's end is set in onCreateView.
                    resendButton.setEnabled(false);
                    resendButton.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(2131034160)));
                    resendButton.setRandomIsLive(true);
                    resendButton.startTimer();
                }
                else
                {
                    // Failures follow one pattern for both requests. A special status goes to the
                    // host, a forbidden one shows nothing here, and any other error shows a plain
                    // OK dialog when there is no title or a titled dialog otherwise.
                    if ( result.isSpecialStatus() )
                    {
                        notifyHostUpdate();
                    }
                    else if ( !result.isForbidden() )
                    {
                        if (TextUtils.isEmpty(result.errorTitle))
                        {
                            DialogUtil.showOkDialog(2131820549,
                                    getActivity(),
                                    result.errorMessage);
                        }
                        else
                        {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, 2131820549);
                        }
                    }
                }
            }
            else if (result.source.compareToIgnoreCase("MEMBER/returnEMemberChk") == 0)
            {
                if (result.isSuccess())
                {
                    // On a successful check the user only sees a dialog; what follows is left to
                    // DialogActionListener with choice 2.
                    DialogUtil.showListenedDialog(getActivity(), getString(2131756359), getString(2131756358), new DialogActionListener(this, 2), 2131820549);
                }
                else
                {
                    if ( result.isSpecialStatus() )
                    {
                        notifyHostUpdate();
                    }
                    else if ( !result.isForbidden() )
                    {
                        if (TextUtils.isEmpty(result.errorTitle))
                        {
                            DialogUtil.showOkDialog(2131820549,
                                    getActivity(),
                                    result.errorMessage);
                        }
                        else
                        {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, 2131820549);
                        }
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
