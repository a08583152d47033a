/*
 * Clears choices that depend on a changed area field of MemberInfoFragment. Kind 0 clears the
 * village index and button text. Any other kind clears both district and village. The matching
 * picker, if it has already been built, gets the current perVillages or perDistricts list.
 */
package app.lottery.ui;

import app.widget.PickerDialog;

public final class ResetSelectionRunnable implements Runnable {
    public final MemberInfoFragment group;
    public final int kind;

    public ResetSelectionRunnable(MemberInfoFragment memberInfoFragment, int i) {
        this.kind = i;
        this.group = memberInfoFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MemberInfoFragment memberInfoFragment = this.group;
                memberInfoFragment.perVillageIndex = -1;
                memberInfoFragment.perVillageButton.setText("");
                PickerDialog pickerDialog = memberInfoFragment.villagePicker;
                if (pickerDialog != null) {
                    pickerDialog.setItems(memberInfoFragment.perVillages);
                    return;
                }
                return;
            default:
                MemberInfoFragment memberInfoFragment2 = this.group;
                memberInfoFragment2.perDistrictIndex = -1;
                // The village choice is cleared together with the district.
                memberInfoFragment2.perVillageIndex = -1;
                memberInfoFragment2.perDistrictButton.setText("");
                memberInfoFragment2.perVillageButton.setText("");
                PickerDialog pickerDialog2 = memberInfoFragment2.districtPicker;
                // A picker not built yet needs no update; it is built from the current list later.
                if (pickerDialog2 != null) {
                    pickerDialog2.setItems(memberInfoFragment2.perDistricts);
                    return;
                }
                return;
        }
    }
}
