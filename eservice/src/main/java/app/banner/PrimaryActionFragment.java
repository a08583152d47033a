/*
 * Account-merge screen that verifies a new e-mail address or mobile number with a sent code.
 * onCreateView fills the username from the session and fixes contactType once: "email" when
 * preferred_username is empty, otherwise "mobile". The send button requests
 * MEMBER/sendVerifyCodeMerge; a successful reply stores verifyId, locks the contact field and
 * starts the button's countdown. The confirm button checks the code and contact, then sends
 * MEMBER/changeAccountMerge with verifyId. A successful merge sets the static mergePending and
 * shows a dialog handled by ClickActionListener, and onDestroy stops the countdown.
 */
package app.banner;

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

import app.nav.ToolbarFragment;
import app.checkin.ClickActionListener;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.dispatch.SwitchingCallback;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.util2.ValidationUtils;
import app.common.util.AppUtils;
import app.session.SessionManager2;
import app.intent.IntentUtils2;
import app.params.RequestParams;
import app.binding.BindingAdapters;

public class PrimaryActionFragment extends ToolbarFragment {
    /**
     * Shows the current account name, filtered by a CharFilterWatcher in mode 0.
     */
    public EditText usernameInput;
    public EditText contactInput;
    /**
     * Checked only for emptiness before its text is sent.
     */
    public EditText codeInput;
    public CountDownTimerButton sendCodeButton;
    /**
     * Holds the id from the last successful sendVerifyCodeMerge reply. It is sent with the confirm
     * request and keeps its initial value until a send succeeds.
     */
    public String verifyId = "";
    /**
     * Fixed in onCreateView from which username claim is present. It decides the contact hint, the
     * validation rule and the type sent with both requests.
     */
    public String contactType = "";
    /**
     * Static, so it is shared by every instance and outlives this fragment. It is set on a
     * successful merge and not reset in this class.
     */
    public static boolean mergePending = false;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View rootView = layoutInflater.inflate(2131427531, viewGroup, false);

        setScreenTitle(getString(2131755775));

        setToolbarLeftButton(1, "");

        setToolbarMenuVisible(false);

        setLoadingVisible(false);

        usernameInput = rootView.findViewById(2131231039);
        // Attached before the setText calls below, so the value taken from the session is filtered
        // as well.
        usernameInput.addTextChangedListener(new CharFilterWatcher(this, 0));

        // When preferred_username is empty, preferred_username2 is shown and the contact to verify
        // is treated as an e-mail address. Otherwise it is treated as a mobile number.
        if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username").isEmpty()) {
            usernameInput.setText(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username2"));
            this.contactType = "email";

        } else {
            usernameInput.setText(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username"));
            this.contactType = "mobile";

        }

        contactInput = rootView.findViewById(2131231040);
        contactInput.addTextChangedListener(new CharFilterWatcher(this, 1));
        // The hint depends on contactType, so it has to be set after the branch above.
        contactInput.setHint(contactType.equals("email") ? getString(2131755964) : getString(2131755949));

        sendCodeButton = rootView.findViewById(2131230840);
        sendCodeButton.setText(getString(2131755989));
        sendCodeButton.setOnClickListener(this);
        // SwitchingCallback case 21 runs when the countdown ends.
        sendCodeButton.setTimesUp(new SwitchingCallback(this, 21));

        TextView titleView = rootView.findViewById(2131231906);
        titleView.setText(getString(2131755766));

        TextView noteView = rootView.findViewById(2131232044);
        noteView.setText(InputTextUtils.toHighlightedHtml(getString(2131755772)));

        codeInput = rootView.findViewById(2131231087);
        ((Button) rootView.findViewById(2131230847)).setOnClickListener(this);


        return rootView;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id != 2131230840) {
            if (id == 2131230847) {
                StringBuilder builder = new StringBuilder();
                // Each failed check appends its own message, so one dialog can list both problems.
                if (IntentUtils2.isEmpty(this.codeInput)) {
                    builder.append(InputTextUtils.requestInputMessage(this.getString(2131755549)));
                }
                // An e-mail must pass isValidEmail, and a mobile number must be exactly 10
                // characters long. For example, "0912345678" passes and "912345678" fails.
                if (this.contactType.equals("email") && !ValidationUtils.isValidEmail(this.contactInput.getText().toString())) {
                    builder.append(InputTextUtils.requestInputMessage(this.getString(2131755540)));
                } else if (this.contactType.equals("mobile") && IntentUtils2.textLength(this.contactInput) != 10) {
                    builder.append(InputTextUtils.requestInputMessage(this.getString(2131755540)));

                }
                // An empty builder means every check passed.
                if (builder.toString().isEmpty()) {
                    JsonWrapper json = (JsonWrapper) SessionManager2.getInstance().userInfo;
                    String contact = this.contactInput.getText().toString();
                    String type = this.contactType;
                    String code = this.codeInput.getText().toString();
                    String verifyCodeId = this.verifyId;
                    String sub = json.getString("sub");
                    this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "MEMBER/changeAccountMerge", BindingAdapters.buildChangeAccountParams(contact, type, code, verifyCodeId, sub), true));
                } else {
                    DialogUtil.showOkDialog(2131820549, this.getActivity(), builder.toString());
                }
            }
        } else {
            // Send-code path: the contact is sent without the local checks that the confirm path
            // applies.
            this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "MEMBER/sendVerifyCodeMerge", RequestParams.buildVerifyParams(this.contactInput.getText().toString(), this.contactType), true));
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            if (response.source.compareToIgnoreCase("MEMBER/changeAccountMerge") == 0) {
                if (!response.isSuccess()) {
                    // A special status goes to notifyHostUpdate, and a forbidden reply shows no
                    // dialog. Other failures show errorMessage, together with errorTitle when the
                    // title is not empty.
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, this.getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                        }
                    }
                } else {
                    View dialogView = LayoutInflater.from(this.requireContext()).inflate(2131427724, null);
                    TextView messageView = dialogView.findViewById(2131232064);
                    messageView.setText(getResources().getText(2131755773));
                    // Set before the dialog is shown, so it is already true when
                    // ClickActionListener handles the dialog's button.
                    mergePending = true;
                    DialogUtil.showViewDialog(getActivity(), getString(2131755310), new ClickActionListener(this, 2), dialogView);
                }
            } else if (response.source.compareToIgnoreCase("MEMBER/sendVerifyCodeMerge") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, this.getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                        }
                    }
                } else {
                    // Locks the contact, so confirm submits the same text the code was sent to.
                    this.contactInput.setEnabled(false);
                    this.contactInput.setBackgroundTintList(ColorStateList.valueOf(this.requireContext().getColor(2131034160)));
                    // getString throws when verifyId is missing. The catch then returns false, and
                    // the contact field stays disabled while the button and timer are left
                    // untouched.
                    this.verifyId = response.body.getString("verifyId");
                    // The button stays disabled and tinted while the countdown runs.
                    this.sendCodeButton.setEnabled(false);
                    this.sendCodeButton.setBackgroundTintList(ColorStateList.valueOf(this.requireContext().getColor(2131034160)));
                    this.sendCodeButton.setRandomIsLive(true);
                    this.sendCodeButton.startTimer();
                }
            }
            return true;
        } catch (Exception exc) {
            exc.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onDestroy() {
        if (sendCodeButton != null) {
            // Stops the countdown when the fragment is destroyed. The null check covers a fragment
            // destroyed before onCreateView assigned the button.
            sendCodeButton.stopTimer();
        }
        super.onDestroy();
    }
}
