/*
 * Handles a radio group's selection change in one of two ways, chosen by the type given at
 * construction. Type 0 treats the target as a LoginFragment and switches its input between phone
 * and email mode. Any other type treats the target as a PollFragment and restyles every button in
 * the group. The target must match the type, because each branch casts it without a check.
 */
package app.login;

import com.dorbeza.tcpassapp.tw.R;

import app.nav.BaseFragment;

import app.poll.PollFragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * CheckedChangeListener 监听单选组的选择变化。
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged: 0 means login, and every other value means poll.
     */
    public final int type;
    public final BaseFragment target;

    public CheckedChangeListener(BaseFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.type) {
            case 0:
                LoginFragment loginFragment = (LoginFragment) this.target;

                if (checkedId == R.id.phoneRadio) {
                    loginFragment.countryCodeView.setVisibility(View.VISIBLE);
                    loginFragment.phoneInput.setHint(R.string.home_enter_phone_hint);
                    // Phone mode shows the country code view and fills it with the fragment's
                    // current country code and dialing code, joined by a space.
                    loginFragment.countryCodeView.setText(loginFragment.countryCode + " " + loginFragment.dialingCode);
                } else if (checkedId == R.id.emailRadio) {
                    // Email mode hides the country code view. An id that matches neither radio
                    // leaves the views unchanged.
                    loginFragment.phoneInput.setHint(R.string.home_enter_email_hint);
                    loginFragment.countryCodeView.setVisibility(View.GONE);
                }
                break;
            default:
                PollFragment pollFragment = (PollFragment) this.target;
                int childCount = group.getChildCount();
                // Walks every child, so the group must hold only RadioButtons or the cast fails.
                // Checked buttons get white text on the selected background, and the rest get
                // primary-colour text on the unselected background.
                for (int i = 0; i < childCount; i++) {
                    RadioButton radioButton = (RadioButton) group.getChildAt(i);
                    if (radioButton.isChecked()) {
                        // 选中状态
                        radioButton.setTextColor(pollFragment.requireContext().getColor(R.color.white));
                        radioButton.setBackground(pollFragment.requireContext().getDrawable(R.drawable.radio_selected_background));
                    } else {
                        // 未选中状态
                        radioButton.setTextColor(pollFragment.requireContext().getColor(R.color.colorPrimary));
                        radioButton.setBackground(pollFragment.requireContext().getDrawable(R.drawable.radio_unselected_background));
                    }
                }
                break;
        }
    }
}
