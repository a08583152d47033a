/*
 * Account-merge screen that infers the contact type from the typed text instead of from the
 * session. Each button press classifies the contact as "email" when isValidEmail accepts it and
 * "mobile" otherwise. The send button requests MEMBER/sendVerifyCodeMerge with that type. The
 * confirm button checks the code and contact, then sends MEMBER/changeAccountMerge with the
 * verifyId kept from the send reply. A successful merge sets the static mergePending and shows a
 * dialog whose button goes to a ClickActionListener, and onDestroy stops the countdown.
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

public class SecondaryActionFragment extends ToolbarFragment {
    /**
     * Prefilled from the session and filtered by an AccountCharWatcher in mode 0.
     */
    public EditText usernameInput;
    public EditText contactInput;
    public EditText codeInput;
    public CountDownTimerButton sendCodeButton;
    /**
     * Set from the last successful sendVerifyCodeMerge reply and sent with changeAccountMerge.
     */
    public String verifyId = "";
    /**
     * Static and separate from PrimaryActionFragment.mergePending. It is set after a successful
     * merge and not reset in this class.
     */
    public static boolean mergePending = false;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View rootView = layoutInflater.inflate(2131427531, viewGroup, false);

        setScreenTitle(getString(2131755783));

        setToolbarLeftButton(1, "");

        setToolbarMenuVisible(false);

        setLoadingVisible(false);

        usernameInput = rootView.findViewById(2131231039);
        // Attached before the setText calls below, so the prefilled name passes through the filter
        // too.
        usernameInput.addTextChangedListener(new AccountCharWatcher(this, 0));

        // preferred_username2 is shown only when preferred_username is empty. This choice does not
        // fix a contact type here.
        if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username").isEmpty()) {
            usernameInput.setText(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username2"));
        } else {
            usernameInput.setText(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("preferred_username"));
        }

        contactInput = rootView.findViewById(2131231040);
        // No type-dependent hint is set on this field; the type is worked out again on each click.
        contactInput.addTextChangedListener(new AccountCharWatcher(this, 1));

        sendCodeButton = rootView.findViewById(2131230840);
        sendCodeButton.setOnClickListener(this);
        // SwitchingCallback case 22 runs when the countdown ends.
        sendCodeButton.setTimesUp(new SwitchingCallback(this, 22));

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
                if (IntentUtils2.isEmpty(this.codeInput)) {
                    builder.append(InputTextUtils.requestInputMessage(this.getString(2131755549)));
                }


                // Classification uses the same test as validation, so anything isValidEmail
                // rejects is treated as a mobile number.
                boolean isEmail = ValidationUtils.isValidEmail(contactInput.getText().toString());
                String contactType;

                if (isEmail) {
                    contactType = "email";
                } else {
                    contactType = "mobile";
                }

                // Text that isValidEmail rejects is judged by length instead. For example, "abc"
                // fails with length 3, while "0912345678" passes with 10.
                if (contactType.equals("email") && !ValidationUtils.isValidEmail(this.contactInput.getText().toString())) {
                    builder.append(InputTextUtils.requestInputMessage(this.getString(2131755540)));
                } else if (contactType.equals("mobile") && IntentUtils2.textLength(this.contactInput) != 10) {
                    builder.append(InputTextUtils.requestInputMessage(this.getString(2131755540)));

                }


                if (builder.toString().isEmpty()) {
                    JsonWrapper json = (JsonWrapper) SessionManager2.getInstance().userInfo;
                    String contact = this.contactInput.getText().toString();
                    // The type is derived again from the current text, in the same way as above.
                    boolean isEmail1 = ValidationUtils.isValidEmail(contactInput.getText().toString());

                    String contactType1;

                    if (isEmail1) {
                        contactType1 = "email";
                    } else {
                        contactType1 = "mobile";
                    }

                    String type = contactType1;
                    String code = this.codeInput.getText().toString();
                    String verifyCodeId = this.verifyId;
                    String sub = json.getString("sub");
                    this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "MEMBER/changeAccountMerge", BindingAdapters.buildChangeAccountParams(contact, type, code, verifyCodeId, sub), true));
                } else {
                    DialogUtil.showOkDialog(2131820549, this.getActivity(), builder.toString());
                }
            }
        } else {
            // Send-code path: the type comes from the current text and nothing is checked locally.
            // Text that is neither a valid e-mail nor 10 characters long is therefore sent as
            // mobile.
            boolean isEmail = ValidationUtils.isValidEmail(contactInput.getText().toString());

            String contactType;

            if (isEmail) {
                contactType = "email";
            } else {
                contactType = "mobile";
            }

            this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "MEMBER/sendVerifyCodeMerge", RequestParams.buildVerifyParams(this.contactInput.getText().toString(), contactType), true));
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
                    messageView.setText(getResources().getText(2131755784));
                    // Set before the dialog appears, so the dialog's ClickActionListener already
                    // sees it as true.
                    mergePending = true;
                    DialogUtil.showViewDialog(getActivity(), getString(2131755310), new ClickActionListener(this, 3), dialogView);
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
                    // Locked once a code is sent, so later clicks classify and submit the same
                    // text the code went to.
                    this.contactInput.setEnabled(false);
                    this.contactInput.setBackgroundTintList(ColorStateList.valueOf(this.requireContext().getColor(2131034160)));
                    // A missing verifyId makes getString throw. The catch returns false after the
                    // contact field has already been disabled and before the timer starts.
                    this.verifyId = response.body.getString("verifyId");
                    this.sendCodeButton.setRandomIsLive(true);
                    this.sendCodeButton.startTimer();
                    this.sendCodeButton.setEnabled(false);
                    this.sendCodeButton.setBackgroundTintList(ColorStateList.valueOf(this.requireContext().getColor(2131034160)));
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
            // Stops the countdown on destroy. The null check covers a fragment destroyed before
            // its view was created.
            sendCodeButton.stopTimer();
        }
        super.onDestroy();
    }
}
