/*
 * Relays two widget callbacks to a RegisterFragment. A chosen option stores its index as the
 * fragment's jobIndex and its name on the job button. When the timer ends, the send-code button is
 * re-enabled with the portal tint while the account field is disabled and its tint is cleared.
 */
package app.home;

import com.dorbeza.tcpassapp.tw.R;

import android.content.res.ColorStateList;

import app.data.SelectableOption;
import app.widget.ItemChoiceListener;
import app.widget.TimesUpListener;

public final class VerifyStepListener implements ItemChoiceListener, TimesUpListener {

    public final RegisterFragment fragment;

    public VerifyStepListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, int index, SelectableOption selectableOption) {
        // Stores index, not position.
        fragment.jobIndex = index;
        fragment.jobButton.setText(selectableOption.getName());
    }

    @Override
    public void onTimesUp() {
        fragment.btnSendCode.setEnabled(true);
        fragment.btnSendCode.setBackgroundTintList(ColorStateList.valueOf(fragment.requireContext().getColor(R.color.portal)));
        fragment.etAccount.setEnabled(false);
        fragment.etAccount.setBackgroundTintList(null);
    }

}
