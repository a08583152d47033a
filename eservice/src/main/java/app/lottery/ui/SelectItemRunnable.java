/*
 * Shows a stored code on one of MemberInfoFragment's area buttons. Each kind searches its own list
 * (perDistricts, perVillages, residenceDistricts, residenceVillages) for the first option whose id
 * equals selectedCode. Kinds 0 and 1 also record the found index; kind 2 and any other kind only
 * set the button text. When nothing matches, the method returns with no change.
 */
package app.lottery.ui;

import app.data.SelectableOption;

public final class SelectItemRunnable implements Runnable {
    public final MemberInfoFragment group;
    public final int kind;
    public final String selectedCode;

    public SelectItemRunnable(MemberInfoFragment memberInfoFragment, String selectedCode, int i) {
        this.kind = i;
        this.group = memberInfoFragment;
        this.selectedCode = selectedCode;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Linear search from the start, so among duplicate ids the first one wins. With
                // ids ["A","B","C"] and selectedCode "B", the loop stops at 1.
                int i = 0;
                MemberInfoFragment memberInfoFragment;
                SelectableOption option;
                while (true) {
                    memberInfoFragment = this.group;
                    // Reaching the end without a match leaves the index and text as they were.
                    if (i >= memberInfoFragment.perDistricts.size()) {
                        return;
                    }
                    option = (SelectableOption) memberInfoFragment.perDistricts.get(i);
                    if (this.selectedCode.equals(option.getId())) {
                        break;
                    }
                    i++;
                }
                // Recording the index lets later code treat this entry as the chosen district.
                memberInfoFragment.perDistrictIndex = i;
                memberInfoFragment.perDistrictButton.setText(option.getName());
                return;
            }
            case 1: {
                int i = 0;
                MemberInfoFragment memberInfoFragment;
                SelectableOption option;
                while (true) {
                    memberInfoFragment = this.group;
                    if (i >= memberInfoFragment.perVillages.size()) {
                        return;
                    }
                    option = (SelectableOption) memberInfoFragment.perVillages.get(i);
                    if (this.selectedCode.equals(option.getId())) {
                        break;
                    }
                    i++;
                }
                memberInfoFragment.perVillageIndex = i;
                memberInfoFragment.perVillageButton.setText(option.getName());
                return;
            }
            // Residence lookups set only the visible text; no index field is updated.
            case 2: {
                int i = 0;
                MemberInfoFragment memberInfoFragment;
                SelectableOption option;
                while (true) {
                    memberInfoFragment = this.group;
                    if (i >= memberInfoFragment.residenceDistricts.size()) {
                        return;
                    }
                    option = (SelectableOption) memberInfoFragment.residenceDistricts.get(i);
                    if (this.selectedCode.equals(option.getId())) {
                        break;
                    }
                    i++;
                }
                memberInfoFragment.currDistrictButton.setText(option.getName());
                return;
            }
            // Every kind other than 0, 1 and 2 searches residenceVillages.
            default: {
                int i = 0;
                MemberInfoFragment memberInfoFragment;
                SelectableOption option;
                while (true) {
                    memberInfoFragment = this.group;
                    if (i >= memberInfoFragment.residenceVillages.size()) {
                        return;
                    }
                    option = (SelectableOption) memberInfoFragment.residenceVillages.get(i);
                    if (this.selectedCode.equals(option.getId())) {
                        break;
                    }
                    i++;
                }
                memberInfoFragment.currVillageButton.setText(option.getName());
                return;
            }
        }
    }
}
