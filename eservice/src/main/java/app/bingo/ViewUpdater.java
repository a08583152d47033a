package app.bingo;

import app.widget.ItemChoiceListener;
import app.widget.ItemConfirmListener;

import app.data.SelectableOption;

/**
 * Handles picker selections for one address level of a MemberInfoFragment by writing that screen's
 * fields and buttons directly.
 */
public final class ViewUpdater implements ItemChoiceListener, ItemConfirmListener {
    /**
     * Fixed at construction to pick the level: 0 is household district, 1 household county, 2
     * household village, 3 live village, 4 live district, and any other value live county.
     */
    public final int mode;
    public final MemberInfoFragment screen;

    public ViewUpdater(MemberInfoFragment screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    /**
     * Only position and the option's name and id are used. Position becomes the new selected
     * index. An index of -1 means nothing is chosen, so a child level is reset only when it held a
     * selection.
     */
    @Override
    public final void onItemSelected(int index, int position, SelectableOption option) {
        // Modes 0-2 drive the HOUSEHOLD address pickers, 3 and up the LIVE ones;
        // picking a parent level clears the dependent child selections.
        switch (mode) {
            case 0:
                MemberInfoFragment distRes = screen;
                distRes.perDistrictIndex = position;
                distRes.perDistrictBtn.setText(option.getName());
                // Clearing the village drops a choice made under the previous district before the
                // village list is reloaded for the new district id.
                if (distRes.perVillageIndex != -1) {
                    distRes.perVillageIndex = -1;
                    distRes.perVillageBtn.setText("");
                }
                distRes.requestVillages(option.getId(), "HOUSEHOLD", "N");
                break;
            case 1:
                MemberInfoFragment countyRes = screen;
                countyRes.perCountyIndex = position;
                countyRes.perCountyBtn.setText(option.getName());
                if (countyRes.perDistrictIndex != -1) {
                    countyRes.perDistrictIndex = -1;
                    countyRes.perDistrictBtn.setText("");
                }
                // A new county loads its districts by id. Villages are requested again only when a
                // district is then picked, in case 0.
                countyRes.requestDistricts(option.getId(), "HOUSEHOLD", "N");
                if (countyRes.perVillageIndex != -1) {
                    countyRes.perVillageIndex = -1;
                    countyRes.perVillageBtn.setText("");
                }
                break;
            // Village is the lowest level, so choosing one triggers no further request.
            case 2:
                MemberInfoFragment vilRes = screen;
                vilRes.perVillageIndex = position;
                vilRes.perVillageBtn.setText(option.getName());
                break;
            case 3:
                MemberInfoFragment currVillRes = screen;
                currVillRes.currVillageIndex = position;
                currVillRes.currVillageBtn.setText(option.getName());
                break;
            case 4:
                MemberInfoFragment currDistRes = screen;
                currDistRes.currDistrictIndex = position;
                currDistRes.currDistrictBtn.setText(option.getName());
                if (currDistRes.currVillageIndex != -1) {
                    currDistRes.currVillageIndex = -1;
                    currDistRes.currVillageBtn.setText("");
                }
                currDistRes.requestVillages(option.getId(), "LIVE", "N");
                break;
            // Any mode above 4 also lands here and acts as the live county picker.
            default:
                MemberInfoFragment currCountyRes = screen;
                currCountyRes.currCountyIndex = position;
                currCountyRes.currCountyBtn.setText(option.getName());
                if (currCountyRes.currDistrictIndex != -1) {
                    currCountyRes.currDistrictIndex = -1;
                    currCountyRes.currDistrictBtn.setText("");
                }
                currCountyRes.requestDistricts(option.getId(), "LIVE", "N");
                // Both branches simply leave the switch. This reset mirrors the household county
                // case.
                if (currCountyRes.currVillageIndex != -1) {
                    currCountyRes.currVillageIndex = -1;
                    currCountyRes.currVillageBtn.setText("");
                    break;
                } else {
                    break;
                }
        }
    }
}
