/*
 * Routes picker choices and countdown expiry back into MemberRegisterFragment. As an
 * ItemChoiceListener, kind 0 writes the county, 1 the job, and any other kind the country. It
 * stores the id argument as the index that onClick later uses to read the option list. As a
 * TimesUpListener it re-enables the account field and the send-code button.
 */
package app.banner;

import android.content.res.ColorStateList;

import app.data.SelectableOption;
import app.widget.ItemChoiceListener;
import app.widget.TimesUpListener;

public final class RegisterPickerCallback implements ItemChoiceListener, TimesUpListener {
    public final int kind;
    public final MemberRegisterFragment fragment;

    public RegisterPickerCallback(MemberRegisterFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int index, int id, SelectableOption option) {
        switch (this.kind) {
            case 0:
                MemberRegisterFragment fragment = this.fragment;
                fragment.countyIndex = id;
                fragment.countyButton.setText(option.getName());
                break;
            case 1:
                fragment = this.fragment;
                fragment.jobIndex = id;
                fragment.jobButton.setText(option.getName());
                break;
            default:
                fragment = this.fragment;
                fragment.countryIndex = id;
                fragment.countryButton.setText(option.getName());
        }

    }

    @Override
    public void onTimesUp() {
        MemberRegisterFragment fragment = this.fragment;
        fragment.accountInput.setEnabled(true);
        fragment.accountInput.setBackgroundTintList(null);
        fragment.verifyButton.setEnabled(true);
        // verifyId is not cleared, so the code from the earlier send can still be submitted.
        fragment.verifyButton.setBackgroundTintList(ColorStateList.valueOf(fragment.requireContext().getColor(2131034266)));
    }
}
