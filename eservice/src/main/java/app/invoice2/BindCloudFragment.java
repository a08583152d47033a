/*
 * Lets a signed-in member bind a cloud invoice account. It prefills the username from the session
 * and checks that both fields are filled, then posts INVOICE/bindCloudAct with the session's type
 * and sub plus the entered credentials. handleApiResult reacts only to that source: it opens
 * InvoiceLotteryFragment on success, and otherwise notifies the host or shows the server's error.
 * The fragment registers itself as click listener for both the confirm button and the forget text.
 */
package app.invoice2;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomActivButton;
import com.dorbeza.tcpassapp.tw.ui.common.CustomActivTextView;
import com.dorbeza.tcpassapp.tw.ui.common.CustomCredentialTextView;

import app.nav.ThemedToolbarFragment;
import app.data.ApiResponse2;
import app.common.util.AppUtils;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.intent.IntentUtils2;
import app.session.SessionManager2;
import app.config.AppConfig;

public class BindCloudFragment extends ThemedToolbarFragment {

    public EditText usernameEdit;
    public CustomCredentialTextView passwordView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // primaryFontColor is held as an Object and cast to String; Color.parseColor throws
        // IllegalArgumentException unless it is a colour string such as #RRGGBB.
        String themeColor = (String) AppConfig.getInstance().primaryFontColor;
        setToolbarLeftBackIcon(Color.parseColor(themeColor));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setScreenTitle(getString(R.string.je_171));
        View layoutView = inflater.inflate(R.layout.fragment_bind_cloud_layout, container, false);

        CustomActivButton btnNext = layoutView.findViewById(R.id.btn_confirm);
        btnNext.setOnClickListener(this);

        usernameEdit = layoutView.findViewById(R.id.edit_username);
        // Prefills only when the session holds a non-empty preferred_username2; otherwise the
        // layout's own text stays.
        if(!SessionManager2.getInstance().userInfo.getString("preferred_username2").isEmpty()) {
            usernameEdit.setText(SessionManager2.getInstance().userInfo.getString("preferred_username2"));
        }

        passwordView = layoutView.findViewById(R.id.view_password);
        // Caps the password input at 20 characters.
        passwordView.setMaxLength(20);

        CustomActivTextView txtForget = layoutView.findViewById(R.id.txt_forget);
        txtForget.setOnClickListener(this);

        return layoutView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm: {
                // Both checks append to one builder, so a member who left both fields blank sees
                // both prompts in a single dialog.
                StringBuilder sbMessage = new StringBuilder();
                if (IntentUtils2.isEmpty(usernameEdit)) {
                    sbMessage.append(InputTextUtils.requestInputMessage(getString(R.string.je_52)));
                }
                if (passwordView.getText().toString().isEmpty()) {
                    sbMessage.append(InputTextUtils.requestInputMessage(getString(R.string.a_00016)));
                }
                String message = sbMessage.toString();
                if (!message.isEmpty()) {
                    DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), message);
                    // Nothing is sent while any prompt was collected.
                    return;
                }
                // sub serves as the member id in the request body.
                String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
                runNetworkTask(AppUtils.createRequest(getActivity(), "INVOICE/bindCloudAct", AppUtils.buildVerifyCodeJson(SessionManager2.getInstance().userInfo.getString("type"), memberUuid, usernameEdit.getText().toString(), passwordView.getText().toString()), true));
            }
            break;
            case R.id.txt_forget: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The link comes from the string resource a_0003 and is handed to whatever app
                // handles ACTION_VIEW for that URI.
                intent.setData(Uri.parse(getString(R.string.a_0003)));
                startActivity(intent);
            }
            break;
        }
    }

    @Override
	/**
     * Opens the invoice list once the cloud account is bound, otherwise shows the server's error.
     * @param result the response of the request
     * @return false if handling the response throws
     */
    public final boolean handleApiResult(ApiResponse2 result) {
        // The superclass sees every response first; the source check below limits this fragment to
        // its own request.
        super.handleApiResult(result);
        try {
            if (result.source.compareToIgnoreCase("INVOICE/bindCloudAct") == 0) {
                if (!result.isSuccess()) {
                    // Special-status failures go to the host through notifyHostUpdate, and
                    // forbidden ones show nothing here.
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        // Without a title the message goes in a plain OK dialog; with one, in a
                        // titled message dialog.
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, R.style.AlertDialogStyle);
                        }
                    }
                } else {
                    showPage(InvoiceLotteryFragment.class.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
