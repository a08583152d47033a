/*
 * Runnable that updates the address pickers of a MemberInfoFragment, chosen by mode. Mode 0 fills
 * both address groups from the session user's "address" (per* fields) and "mailing_address" (curr*
 * fields) objects. It selects the county, stores follow-up tasks on the form and starts the
 * district and village loads. The other modes clear a picker selection and refresh its dialog:
 * district resets also clear the village, since villages depend on the district.
 */
package app.lottery.invoice;

import org.json.JSONObject;

import app.session.SessionManager2;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.dispatch.BackgroundTask;
import app.util2.InputTextUtils;
import app.widget.PickerDialog;

public final class ItemAction implements Runnable {
    public final int mode;
    public final MemberInfoFragment form;

    public ItemAction(MemberInfoFragment form, int mode) {
        this.mode = mode;
        this.form = form;
    }

    @Override
    public final void run() {
        String addressLine;
        String districtId;
        String villageId;
        Throwable throwable;
        switch (mode) {
            case 0:
                MemberInfoFragment form = this.form;
                String indexKey;
                // Fills in the registered address and then the mailing address from the session data.
                try {
                    JSONObject addressJson = ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("address");
                    districtId = addressJson.getString("region");
                    villageId = addressJson.getString("locality");
                    addressLine = addressJson.getString("street_address");
                    // "region" is matched against county ids; the loop does not stop at a match,
                    // so the last matching county wins. No match leaves the county unset.
                    if (!InputTextUtils.isBlank(districtId)) {
                        int i_1 = 0;
                        while (i_1 < form.countyOptions.size()) {
                            SelectableOption county = (SelectableOption) form.countyOptions.get(i_1);
                            if (districtId.equals(county.getId())) {
                                form.perCountyIndex = i_1;
                                form.perCountyBtn.setText(county.getName());
                            }
                            i_1++;
                        }
                    }
                    indexKey = form.registerIndexKey;
                    if (!InputTextUtils.isBlank(villageId)) {
                        // Stores a ListSelectTask (mode 1, the per* district list) holding the
                        // "locality" value, and starts the district load only when that value is
                        // non-blank.
                        form.perDistrictsReady = new ListSelectTask(form, villageId, 1);
                        form.loadDistricts(districtId, indexKey);
                    }
                    // Unlike the district load, the village load is started even when the locality
                    // is blank.
                    form.perVillagesReady = new BackgroundTask(6);
                    form.loadVillages(villageId, indexKey);
                    if (!InputTextUtils.isBlank(addressLine)) {
                        form.perAddressInput.setText(addressLine);
                    }
                } catch (Exception exception) {
                    throwable = exception;
                    throwable.printStackTrace();
                }

                try {
                    JSONObject addressJson = ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("mailing_address");
                    districtId = addressJson.getString("region");
                    villageId = addressJson.getString("locality");
                    addressLine = addressJson.getString("street_address");
                    if (!InputTextUtils.isBlank(districtId)) {
                        int i_1 = 0;
                        while (i_1 < form.countyOptions.size()) {
                            SelectableOption county = (SelectableOption) form.countyOptions.get(i_1);
                            if (districtId.equals(county.getId())) {
                                form.currCountyIndex = i_1;
                                form.currCountyBtn.setText(county.getName());
                            }
                            i_1++;
                        }
                    }
                    indexKey = form.residenceIndexKey;
                    // Same steps as for the registered address, using the curr* fields and
                    // residenceIndexKey.
                    if (!InputTextUtils.isBlank(villageId)) {
                        form.currDistrictsReady = new ListSelectTask(form, villageId, 0);
                        form.loadDistricts(districtId, indexKey);
                    }
                    form.currVillagesReady = new BackgroundTask(6);
                    form.loadVillages(villageId, indexKey);
                    if (!InputTextUtils.isBlank(addressLine)) {
                        form.currAddressInput.setText(addressLine);
                    }
                } catch (Exception exception) {
                    throwable = exception;
                    throwable.printStackTrace();
                }

                break;
            case 1:
                MemberInfoFragment form1 = this.form;
                // Mode 1: changing the per* district invalidates both the district and village
                // picks, so both indices return to -1 and both labels are cleared.
                form1.perDistrictIndex = -1;
                form1.perVillageIndex = -1;
                form1.perDistrictBtn.setText("");
                form1.perVillageBtn.setText("");
                PickerDialog dialog = form1.perDistrictDialog;
                // The dialog exists only after it has been opened once; otherwise it picks up the
                // options when it is created.
                if (dialog != null) {
                    dialog.setItems(form1.perDistrictOptions);
                }

                break;
            case 2:
                MemberInfoFragment form2 = this.form;
                // Mode 2 clears only the curr* village, since its district stays valid.
                form2.currVillageIndex = -1;
                form2.currVillageBtn.setText("");
                PickerDialog dialog3 = form2.currVillageDialog;
                if (dialog3 != null) {
                    dialog3.setItems(form2.currVillageOptions);
                }

                break;
            case 3:
                MemberInfoFragment form3 = this.form;
                // Mode 3 clears the curr* district and village together.
                form3.currDistrictIndex = -1;
                form3.currVillageIndex = -1;
                form3.currDistrictBtn.setText("");
                form3.currVillageBtn.setText("");
                PickerDialog dialog2 = form3.currDistrictDialog;
                if (dialog2 != null) {
                    dialog2.setItems(form3.currDistrictOptions);
                }

                break;
            default:
                MemberInfoFragment form4 = this.form;
                // Any other mode clears only the per* village.
                form4.perVillageIndex = -1;
                form4.perVillageBtn.setText("");
                PickerDialog dialog4 = form4.perVillageDialog;
                if (dialog4 != null) {
                    dialog4.setItems(form4.perVillageOptions);
                }

                break;
        }
    }
}
