/*
 * Applies a choice from one of the member form's address pickers to the owning MemberInfoFragment,
 * depending on which picker the callback was built for. Choosing a county clears the district and
 * village below it and asks for that county's districts. Choosing a district clears the village
 * and asks for its villages. A village choice only stores the position and shows the name.
 */
package app.bank;

import app.data.SelectableOption;
import app.widget.ItemChoiceListener;
import app.widget.ItemConfirmListener;

/**
 * Applies a choice made in one of the member form's pickers. The branch selects the picker:
 * 0 household district, 1 household county, 2 household village,
 * 3 live county, 4 live district, anything else live village.
 */
public final class PickerCallback implements ItemChoiceListener, ItemConfirmListener {
   /**
    * The form whose index fields and buttons are updated directly.
    */
   public final MemberInfoFragment owner;
   public final int branch;

   public PickerCallback(MemberInfoFragment owner, int branch) {
      super();
      this.branch = branch;
      this.owner = owner;
   }

   /**
    * The position is stored as the index into the list the picker was built on; requestCode is not
    * read.
    */
   @Override
   public final void onItemSelected(int requestCode, int position, SelectableOption option) {
      switch (this.branch) {
         case 0:
            this.owner.householdDistrictIndex = position;
            this.owner.householdDistrictBtn.setText(option.getName());
            if (this.owner.householdVillageIndex != -1) {
               this.owner.householdVillageIndex = -1;
               this.owner.householdVillageBtn.setText("");
            }
            this.owner.requestVillages(option.getId(), "HOUSEHOLD");
            return;
         case 1:
            this.owner.householdCountyIndex = position;
            this.owner.householdCountyBtn.setText(option.getName());
            // Clearing the lower levels sets their indices back to -1, so validation refuses the
            // form until they are chosen again from the new lists.
            if (this.owner.householdDistrictIndex != -1) {
               this.owner.householdDistrictIndex = -1;
               this.owner.householdDistrictBtn.setText("");
            }
            this.owner.requestDistricts(option.getId(), "HOUSEHOLD");
            if (this.owner.householdVillageIndex != -1) {
               this.owner.householdVillageIndex = -1;
               this.owner.householdVillageBtn.setText("");
            }
            return;
         case 2:
            this.owner.householdVillageIndex = position;
            this.owner.householdVillageBtn.setText(option.getName());
            return;
         case 3:
            this.owner.liveCountyIndex = position;
            this.owner.liveCountyBtn.setText(option.getName());
            if (this.owner.liveDistrictIndex != -1) {
               this.owner.liveDistrictIndex = -1;
               this.owner.liveDistrictBtn.setText("");
            }
            this.owner.requestDistricts(option.getId(), "LIVE");
            if (this.owner.liveVillageIndex != -1) {
               this.owner.liveVillageIndex = -1;
               this.owner.liveVillageBtn.setText("");
            }
            return;
         case 4:
            this.owner.liveDistrictIndex = position;
            this.owner.liveDistrictBtn.setText(option.getName());
            if (this.owner.liveVillageIndex != -1) {
               this.owner.liveVillageIndex = -1;
               this.owner.liveVillageBtn.setText("");
            }
            this.owner.requestVillages(option.getId(), "LIVE");
            return;
         default:
            this.owner.liveVillageIndex = position;
            this.owner.liveVillageBtn.setText(option.getName());
            return;
      }
   }
}
