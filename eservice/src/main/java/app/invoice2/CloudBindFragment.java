/*
 * Form that binds a cloud account: the user enters a platform account and a credential and submits
 * them as INVOICE/bindCloudAct. onCreateView pre-fills the account from the session's
 * preferred_username2 when that value is present. onClick validates both fields and sends the
 * request together with the session's sub and type values. handleApiResult reacts to the reply. A
 * help link opens the web address held in the txt_domain string resource.
 */
package app.invoice2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomCredentialTextView;

import app.session.SessionManager2;

import app.intent.IntentUtils2;

import app.data.ApiResponse2;


import app.common.util.AppUtils;

import app.nav.NavigationFragment;

import app.util2.DialogUtil;

import app.util2.InputTextUtils;

// 雲端綁定
public class CloudBindFragment extends NavigationFragment {
    public EditText inputField;
    public CustomCredentialTextView credentialView;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setScreenTitle(getString(R.string.txt_cloudbinding_1));
        View rootView = inflater.inflate(R.layout.invoice_cloud_bind_ui, container, false);

        Button btnCloud = rootView.findViewById(R.id.btnSubmit);
        btnCloud.setOnClickListener(this);

        inputField = rootView.findViewById(R.id.accountInput);
        // Pre-fills only when the session value is non-empty; otherwise the field stays as the
        // layout defines it.
        if (!SessionManager2.getInstance().userInfo.getString("preferred_username2").isEmpty()) {
            inputField.setText(SessionManager2.getInstance().userInfo.getString("preferred_username2"));
        }

        credentialView = rootView.findViewById(R.id.credentialView);
        // The credential input is capped at 20 characters.
        credentialView.setMaxLength(20);

        TextView btnHelp = rootView.findViewById(R.id.btnHelp);
        btnHelp.setOnClickListener(this);

        return rootView;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId != R.id.btnSubmit) {
            if (viewId == R.id.btnHelp) {
                // 開啟網頁
                Intent webIntent = new Intent();
                webIntent.setAction(Intent.ACTION_VIEW);
                // The address comes from a string resource and opens in whichever app handles
                // ACTION_VIEW.
                webIntent.setData(Uri.parse(getString(R.string.txt_domain)));
                startActivity(webIntent);
                return;
            }
            return;
        }

        // 雲端綁定
        StringBuilder validationError = new StringBuilder();

        if (IntentUtils2.isEmpty(inputField)) {
            validationError.append(InputTextUtils.requestInputMessage( getString(R.string.txt_platform_account_3)));
        }

        if (credentialView.getText().toString().isEmpty()) {
            validationError.append(InputTextUtils.requestInputMessage( getString(R.string.txt_credential_2)));
        }

        String errorMsg = validationError.toString();
        if (!errorMsg.isEmpty()) {
            DialogUtil.showOkDialog(R.style.BusTheme, getActivity(), errorMsg);
        } else {
            // sub is sent as the user id, and type is passed as the first argument of
            // buildVerifyCodeJson, followed by userId, account and password in that order.
            String userId = SessionManager2.getInstance().userInfo.getString("sub");
            String jwt = SessionManager2.getInstance().userInfo.getString("type");
            String account = inputField.getText().toString();
            String password = credentialView.getText().toString();

            runNetworkTask(AppUtils.createRequest(getActivity(), "INVOICE/bindCloudAct", AppUtils.buildVerifyCodeJson(jwt, userId, account, password), true));
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            // Only bindCloudAct replies are handled; other sources leave the screen unchanged and
            // return true.
            int cmp = response.source.compareToIgnoreCase("INVOICE/bindCloudAct");
            if (cmp == 0) {
                // Success opens InvoiceFragment. A special status calls notifyHostUpdate,
                // and a forbidden status shows nothing. Other failures show the error, with a
                // titled dialog only when errorTitle is non-empty.
                if (response.isSuccess()) {
                    showPage(InvoiceFragment.class.getName());
                } else if (response.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!response.isForbidden()) {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.BusTheme, getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.BusTheme);
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are logged, and false tells the caller the reply was not handled.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
