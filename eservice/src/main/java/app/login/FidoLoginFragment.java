/*
 * Runs the FIDO login screen. onCreateView sets the title from the arguments and wires the submit
 * button to onClick. onClick sends the typed identifier as "sub" in a LOGIN/fidoLogin request.
 * When that response succeeds, handleApiResult reads spTicket and rtnUrl, opens the browser
 * through launchFidoAuth, and stores the ticket on the LoginFragment reached through presenter.
 * presenter must therefore be set before the response arrives.
 */
package app.login;

import com.dorbeza.tcpassapp.tw.R;

import app.nav.ToolbarFragment;

import app.bank.ActionRouter;

import app.data.ApiResponse2;

import app.util2.DialogUtil;

import app.common.util.AppUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.Base64;

import org.json.JSONObject;

public class FidoLoginFragment extends ToolbarFragment {

    /**
     * Holds the login_email field. It is set in onCreateView and read in onClick.
     */
    public EditText subEditText;
    /**
     * Its target must be a LoginFragment, because handleApiResult casts it to store the ticket.
     * Nothing in this class assigns it.
     */
    public ActionRouter presenter;

    public FidoLoginFragment(){
        subEditText = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fido_login_fragment, container, false);

        // Without arguments the screen title is not set.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            setScreenTitle(bundle.getString("BUNDLE_KEY_TITLE"));
        }

        setLoadingVisible(false);
        setToolbarMenuVisible(false);

        this.subEditText = view.findViewById(R.id.login_email);

        TextView submit = view.findViewById(R.id.button_submit);
        submit.setOnClickListener(this);

        return view;
    }

    /**
     * Base64-encodes the return URL's bytes in the platform default charset and URL-encodes both
     * values. It then appends them as sp_ticket and rtn_url to the configured auth URL, leaving
     * rtn_val empty, and opens the result with ACTION_VIEW.
     */
    public final void launchFidoAuth(String rtnUrl, String spTicket) {
        String encodedRtnUrl = Base64.getEncoder().encodeToString(rtnUrl.getBytes());
        String authUrl = getString(R.string.fido_auth_url) + "?sp_ticket=" + Uri.encode(spTicket) + "&rtn_url=" + Uri.encode(encodedRtnUrl) + "&rtn_val=";

        Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(authUrl));

        startActivity(openBrowserIntent);
    }

    @Override
    public final void onClick(final View v) {
        if(v.getId() == R.id.button_submit) {
            FragmentActivity context = getActivity();

            // Empty input is still sent, because nothing here checks it.
            String sub = this.subEditText.getText().toString();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sub", sub);
            } catch(Exception e) {
                e.printStackTrace();
            }
            runNetworkTask(AppUtils.createRequest(context, "LOGIN/fidoLogin", jsonObject, true));
        }
    }

    @Override
    public final boolean handleApiResult(final ApiResponse2 response) {
        // The superclass handling runs first for every response, including responses from other
        // sources.
        super.handleApiResult(response);

        boolean result = false;

        try {
            // Responses from other sources skip every branch and still reach result = true.
            if (response.source.compareToIgnoreCase("LOGIN/fidoLogin") == 0) {
                if (response.isSuccess()) {
                    JSONObject jsonObject = response.body;
                    if (jsonObject != null) {
                        String spTicket = jsonObject.getString("spTicket");
                        String rtnUrl = jsonObject.getString("rtnUrl");

                        // The browser is launched first, and then the ticket is stored on the
                        // login screen.
                        launchFidoAuth(rtnUrl, spTicket);

                        LoginFragment fragment = (LoginFragment) presenter.target;
                        fragment.spTicket = spTicket;

                        hideHostLoading();
                    }
                }
                else if (response.isSpecialStatus()) {
                    notifyHostUpdate();

                }
                else if (response.isForbidden()) {
                }
                else {
                    // Without a title, an OK dialog shows only the message. Otherwise both the
                    // title and the message are shown.
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                    }
                    else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                    }
                }
            }

            // Only an exception makes the result false, for example a missing spTicket or rtnUrl
            // key making getString throw.
            result = true;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
