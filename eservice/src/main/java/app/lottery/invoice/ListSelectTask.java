/*
 * Selects a district in a MemberInfoFragment by id: mode 0 searches the curr* district options,
 * and any other mode searches the per* options. On a match it stores the index and shows the
 * option's name on the button; the last match wins, and no match leaves the current selection and
 * label unchanged. ItemAction creates it only with a non-blank value.
 */
package app.lottery.invoice;

import app.data.SelectableOption;

public final class ListSelectTask implements Runnable {
    public final int mode;
    public final MemberInfoFragment form;
    public final String value;

    public ListSelectTask(MemberInfoFragment form, String value, int mode) {
        this.mode = mode;
        this.form = form;
        this.value = value;
    }

    @Override
    public final void run() {
        int index;
        String districtId;
        switch (mode) {
            case 0:

                for (index = 0; index < form.currDistrictOptions.size(); index++) {
                    SelectableOption district = (SelectableOption) form.currDistrictOptions.get(index);
                    districtId = district.getId();
                    // The value is compared by equals against each option id, so the ids must
                    // match exactly, including case.
                    if (value.equals(districtId)) {
                        form.currDistrictIndex = index;
                        form.currDistrictBtn.setText(district.getName());
                    }
                }
                break;
            default:

                for (index = 0; index < form.perDistrictOptions.size(); index++) {
                    SelectableOption district = (SelectableOption) form.perDistrictOptions.get(index);
                    districtId = district.getId();
                    if (value.equals(districtId)) {
                        form.perDistrictIndex = index;
                        form.perDistrictBtn.setText(district.getName());
                    }
                }
        }
    }
}
