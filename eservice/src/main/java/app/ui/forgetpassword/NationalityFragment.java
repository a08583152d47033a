/*
 * Provides a forgot-password screen that switches between native and foreigner modes.
 * updateCountryView applies a mode to the radio buttons, labels, hint, button text and
 * selectedCountry; onCreateView (using the bundle flag) and both radio buttons call it. markActive
 * builds the two options that the country row shows in a PickerDialog. Submitting checks the ID
 * only in native mode (non-empty, exactly ten characters) before sending PSW/forgetPS. On success
 * handleApiResult opens VerifyCodeFragment with an account type of mobile or email, chosen by the
 * mode.
 */
package app.ui.forgetpassword;

import app.handler2.DelegatingHandler;
import app.nav.NavigationFragment;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.SelectableOption;
import app.params.RequestParams;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.ItemChoiceListener;
import app.widget.PickerDialog;

import app.intent.IntentUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class NationalityFragment extends NavigationFragment {

    /**
     * Stays false when no arguments are supplied, and is switched afterwards by updateCountryView.
     */
    public boolean isNative;
    /**
     * Index into countryOptions: 0 for native and 1 for foreigner, matching the order markActive
     * adds them. It is passed to PickerDialog and later written to its selectedIndex.
     */
    public int selectedCountry;
    public TextView countryText;
    public TextView hintText;
    public TextView idHintLabel;
    public EditText idInput;
    public Button submitButton;
    public RadioButton nativeRadio;
    public RadioButton foreignerRadio;
    public PickerDialog countryDialog;
    /**
     * Created afresh by markActive, holding the native option first and the foreigner option
     * second.
     */
    public ArrayList countryOptions;
    /**
     * Final and created in the constructor; it is cast to ItemChoiceListener when the picker is
     * built.
     */
    public final DelegatingHandler countryListener;

    public NationalityFragment() {
        this.selectedCountry = 0;
        this.countryListener = new DelegatingHandler(this, 11);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(2131427509, container, false);
        this.setScreenTitle(this.getString(2131755620));
        this.setToolbarLeftButton(1, "");
        this.setToolbarMenuVisible(false);
        this.setLoadingVisible(false);
        if (this.getArguments() != null) {
            this.isNative = this.getArguments().getBoolean("BUNDLE_KEY_USER_COUNTRY");
        }

        this.idInput = (EditText) root.findViewById(2131231050);
        this.submitButton = (Button) root.findViewById(2131230847);
        this.submitButton.setOnClickListener(this);
        this.nativeRadio = (RadioButton) root.findViewById(2131231540);
        this.nativeRadio.setOnClickListener(this);
        this.foreignerRadio = (RadioButton) root.findViewById(2131231529);
        this.foreignerRadio.setOnClickListener(this);
        this.hintText = (TextView) root.findViewById(2131231810);
        this.idHintLabel = (TextView) root.findViewById(2131232036);
        RelativeLayout countryButton = (RelativeLayout) root.findViewById(2131231588);
        countryButton.setOnClickListener(this);
        this.countryText = (TextView) root.findViewById(2131231169);
        // Runs only after every view lookup, because updateCountryView writes to the radios,
        // labels, input and button.
        this.updateCountryView(this.isNative);
        return root;
    }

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

    /**
     * Foreigner mode puts the literal text Foreigner in the country view rather than the string
     * markActive uses for that option. Every switch also clears the ID input, so typed text is
     * discarded when the mode changes.
     */
    public final void updateCountryView(boolean isNative) {
        this.isNative = isNative;
        if (!isNative) {
            this.selectedCountry = 1;
            this.countryText.setText("Foreigner");
        } else {
            this.selectedCountry = 0;
            this.countryText.setText(this.getString(2131756375));
        }

        this.nativeRadio.setChecked(isNative);
        this.foreignerRadio.setChecked(!isNative);
        // Visibility 0 is View.VISIBLE and 4 is View.INVISIBLE, so in foreigner mode the label is
        // hidden but keeps its space in the layout.
        this.idHintLabel.setVisibility(isNative ? 0 : 4);
        this.hintText.setText(InputTextUtils.toHighlightedHtml(this.requireContext().getString(isNative ? 2131755603 : 2131755604)));
        this.idInput.setHint(this.requireContext().getString(isNative ? 2131755722 : 2131755723));
        this.idInput.setText("");
        this.submitButton.setText(this.requireContext().getString(isNative ? 2131755374 : 2131755375));
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case 2131230847:
                // In foreigner mode no check runs, so this text goes into the request exactly as
                // typed.
                String accountText = this.idInput.getText().toString();
                if (this.isNative) {
                    // break leaves the switch, so a failed check sends no request.
                    if (IntentUtils2.isEmpty(this.idInput)) {
                        DialogUtil.showOkDialog(2131820551, this.getActivity(), InputTextUtils.requestInputMessage(this.getString(2131755532)));
                        break;
                    }

                    // Native IDs must be exactly ten characters as counted by
                    // IntentUtils2.textLength, so nine or eleven characters bring up the
                    // invalid-format dialog.
                    if (IntentUtils2.textLength(this.idInput) != 10) {
                        DialogUtil.showOkDialog(2131820551, this.getActivity(), InputTextUtils.invalidFormatMessage(this.getString(2131755532)));
                        break;
                    }
                }

                this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "PSW/forgetPS", RequestParams.forAccount(accountText, ""), true));
                break;
            case 2131231529:
                this.updateCountryView(false);
                break;
            case 2131231540:
                this.updateCountryView(true);
                break;
            case 2131231588:
                // The dialog is built once with the current options and selection; later openings
                // reuse it and only move its selectedIndex to the current selectedCountry.
                if (this.countryDialog == null) {
                    this.countryDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(2131756376), this.countryOptions, this.selectedCountry, (ItemChoiceListener) this.countryListener, 1);
                } else {
                    this.countryDialog.selectedIndex = this.selectedCountry;
                }

                DialogUtil.showAndTrack(this.countryDialog);
        }

    }

    /**
     * Rebuilds the option list as a new ArrayList on each call, adding the native option first so
     * that its index matches selectedCountry 0.
     */
    @Override
    public final void markActive() {
        super.markActive();
        this.countryOptions = new ArrayList();
        SelectableOption option0 = new SelectableOption("native", this.getString(2131756375));
        SelectableOption option1 = new SelectableOption("foreigner", this.getString(2131756374));
        this.countryOptions.add(option0);
        this.countryOptions.add(option1);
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

                    String verifyCode = body.optString("verifyCode", "");
                    // Native mode reports the account as mobile and foreigner mode as email, taken
                    // from isNative at the moment the reply is handled.
                    String accountType = this.isNative ? "mobile" : "email";
                    this.attachFragment(VerifyCodeFragment.newInstance(1, verifyCode, this.idInput.getText().toString(), accountType, ""));
                } else if (result.isSpecialStatus()) {
                    this.notifyHostUpdate();
                } else if (!result.isForbidden()) {
                    if (TextUtils.isEmpty(result.errorTitle)) {
                        DialogUtil.showOkDialog(2131820551, this.getActivity(), result.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(this.getActivity(), result.errorTitle, result.errorMessage, 2131820551);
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
