package app.callback;

import app.data.SelectableOption;
import app.lottery.ui.MemberInfoFragment;

/**
 * Runs once the county list of the member form has loaded: shows the saved permanent county (and
 * keeps its index for the picker) and the saved current county on their buttons. A code with no
 * match in the list changes nothing.
 */
public final class CountyListCallback implements Runnable {
    public final MemberInfoFragment form;
    public final String registerCode;
    public final String residenceCode;
    public final int kind;

    public CountyListCallback(MemberInfoFragment form, String registerCode, String residenceCode, int kind) {
        this.form = form;
        this.registerCode = registerCode;
        this.residenceCode = residenceCode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        for (int i = 0; i < form.perCounties.size(); i++) {
            SelectableOption county = (SelectableOption) form.perCounties.get(i);
            if (county.getId().equals(registerCode)) {
                form.perCountyIndex = i;
                form.perCountyButton.setText(county.getName());
            }
            if (county.getId().equals(residenceCode)) {
                form.currCountyButton.setText(county.getName());
            }
        }
    }
}
