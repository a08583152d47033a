/*
 * Shows a lottery applicant's member details as a form, fills it from the lotteryData bundle, and
 * writes identity and permanent-address values back after validation. reloadData fills the text
 * fields and sends county, district and village lookup requests. handleApiResult turns each JSON
 * reply into a list of SelectableOption and then runs the object stored for that reply to apply
 * the saved choice. The three permanent-address buttons open PickerDialogs over those lists, and
 * the chosen rows are kept in the three index fields. validateInput reports every problem in one
 * dialog and calls saveInput only when nothing is wrong.
 */
package app.lottery.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import app.callback.CountyListCallback;
import app.collect.MapUtils;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.SelectableOption;
import app.handler.TaggedHandler;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.util2.ValidationUtils;
import app.widget.ItemChoiceListener;
import app.widget.PickerDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberInfoFragment extends BaseLotteryFragment {
    public TextView lotteryNoView;
    public TextView lotteryDateView;
    public TextView lotteryStatusView;
    public CustomNormalBtn nationalityButton;
    public EditText nameEdit;
    public CustomSelDateBtn birthdateButton;
    public EditText memberIdEdit;
    public CustomNormalBtn perCountyButton;
    public CustomNormalBtn perDistrictButton;
    public CustomNormalBtn perVillageButton;
    public EditText perAddressEdit;
    public CustomNormalBtn currCountyButton;
    public CustomNormalBtn currDistrictButton;
    public CustomNormalBtn currVillageButton;
    public EditText currAddressEdit;
    public EditText cellPhoneEdit;
    public EditText phoneEdit;
    public LinearLayout containerLayout;

    public RadioGroup memberIdRadioGroup;
    public RadioButton memberIdRequiredRadio;
    public RadioButton memberIdOptionalRadio;

    /**
     * Each picker is built on the first click and then reused, with only selectedIndex updated;
     * districtPicker is set back to null whenever a new register district list arrives, so the
     * next click builds one over that list.
     */
    public PickerDialog countyPicker;
    public PickerDialog districtPicker;
    public PickerDialog villagePicker;
    /**
     * Raw lists of SelectableOption built in handleApiResult; they stay null until the first
     * successful reply, which onClick checks before opening a picker.
     */
    public ArrayList perCounties;
    public ArrayList perDistricts;
    public ArrayList perVillages;
    /**
     * Filled from replies tagged INDEX_RESIDENCE, just before residenceDistrictTask or
     * residenceVillageTask runs.
     */
    public ArrayList residenceDistricts;
    public ArrayList residenceVillages;

    /**
     * Created in reloadData before the county request is sent, and run by handleApiResult once
     * perCounties has been rebuilt; if it were still null the run call would throw, and the catch
     * would turn the reply into false.
     */
    public CountyListCallback countyListCallback;
    /**
     * Each of these four is assigned in reloadData before its request goes out, and is run from
     * handleApiResult after the matching list field has been replaced.
     */
    public Runnable onPerDistrictsLoaded;
    public SelectItemRunnable residenceDistrictTask;
    public Runnable onPerVillagesLoaded;
    public SelectItemRunnable residenceVillageTask;
    // selected index, -1 = none
    public int perCountyIndex = -1;
    /**
     * Index into perDistricts; onClick uses Math.max to turn -1 into 0 as the picker's starting
     * row.
     */
    public int perDistrictIndex = -1;
    public int perVillageIndex = -1;

    /**
     * lotteryInfo is read at the end, so it must already be set when the view is created; each
     * value is placed into a localized format string from resources.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.member_info, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.item_title_member));

        lotteryNoView = (TextView) rootView.findViewById(R.id.lotteryNo);
        lotteryDateView = (TextView) rootView.findViewById(R.id.lotteryDate);
        lotteryStatusView = (TextView) rootView.findViewById(R.id.lotteryStatus);

        nationalityButton = (CustomNormalBtn) rootView.findViewById(R.id.nationalityBtn);
        nationalityButton.setOnClickListener(this);
        nameEdit = (EditText) rootView.findViewById(R.id.nameEdit);
        birthdateButton = (CustomSelDateBtn) rootView.findViewById(R.id.birthdateBtn);
        birthdateButton.setListener(new app.widget.DateSelectListener() {
        });

        memberIdEdit = (EditText) rootView.findViewById(R.id.memberIdEdit);

        perCountyButton = (CustomNormalBtn) rootView.findViewById(R.id.per_countyBtn);
        perCountyButton.setOnClickListener(this);
        perDistrictButton = (CustomNormalBtn) rootView.findViewById(R.id.per_districtBtn);
        perDistrictButton.setOnClickListener(this);
        perVillageButton = (CustomNormalBtn) rootView.findViewById(R.id.per_villageBtn);
        perVillageButton.setOnClickListener(this);
        perAddressEdit = (EditText) rootView.findViewById(R.id.per_addrEdit);

        currCountyButton = (CustomNormalBtn) rootView.findViewById(R.id.curr_countyBtn);
        currCountyButton.setOnClickListener(this);
        currDistrictButton = (CustomNormalBtn) rootView.findViewById(R.id.curr_districtBtn);
        currDistrictButton.setOnClickListener(this);
        currVillageButton = (CustomNormalBtn) rootView.findViewById(R.id.curr_villageBtn);
        currVillageButton.setOnClickListener(this);
        currAddressEdit = (EditText) rootView.findViewById(R.id.curr_addrEdit);

        cellPhoneEdit = (EditText) rootView.findViewById(R.id.cellPhoneEdit);
        phoneEdit = (EditText) rootView.findViewById(R.id.phoneEdit);

        containerLayout = (LinearLayout) rootView.findViewById(R.id.container);

        memberIdRequiredRadio = (RadioButton) rootView.findViewById(R.id.memberId_required);
        memberIdRequiredRadio.setOnClickListener(this);
        memberIdOptionalRadio = (RadioButton) rootView.findViewById(R.id.memberId_optional);
        memberIdOptionalRadio.setOnClickListener(this);
        memberIdRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_memberId);

        addActionButtons(containerLayout);

        String lotteryNo = lotteryInfo.getString("lotteryNo");
        String lotteryDate = lotteryInfo.getString("lotteryDate");
        String lotteryStatus = lotteryInfo.getString("lotteryStatusName");
        lotteryNoView.setText(String.format(getString(R.string.item_lotteryNo), lotteryNo));
        lotteryDateView.setText(String.format(getString(R.string.item_lotteryDate), lotteryDate));
        lotteryStatusView.setText(String.format(getString(R.string.item_lotteryStatus), lotteryStatus));

        return rootView;
    }

    @Override
    public final void reloadData() {
        String isTaiwanese = lotteryData.getString("isTaiwanese");
        String name = lotteryData.getString("name");
        String birthdate = lotteryData.getString("birthdate");
        String memberId = lotteryData.getString("memberId");
        String perCountys = lotteryData.getString("perCounties");
        String perDistricts = lotteryData.getString("perDistricts");
        String perVillages = lotteryData.getString("perVillages");
        String perAddress = lotteryData.getString("perAddress");
        String currCountys = lotteryData.getString("currCounties");
        String currDistricts = lotteryData.getString("currDistricts");
        String currVillages = lotteryData.getString("currVillages");
        String currAddress = lotteryData.getString("currAddress");
        String cellPhone = lotteryData.getString("cellPhone");
        String phone = lotteryData.getString("phone");

        nameEdit.setText(name);

        // Only the exact string "Y" shows the yes label; null, "N" or any other value shows the no
        // label.
        if ("Y".equals(isTaiwanese)) {
            nationalityButton.setText(getString(R.string.item_national_yes));
        } else {
            nationalityButton.setText(getString(R.string.item_national_no));
        }

        birthdateButton.setText(birthdate);
        memberIdEdit.setText(memberId);

        // perCountiesBtn => perDistrictsBtn => perVillagesBtn
        String registerCountyCode = lotteryData.getString("perCounties");
        String residenceCountyCode = lotteryData.getString("currCounties");
        // The same perCounties code read above is passed in as the register county, together with
        // the residence code; the callback is stored before the request so the county reply can
        // run it.
        countyListCallback = new CountyListCallback(this, registerCountyCode, residenceCountyCode, 5);
        // The county list is fetched again on every reload, and its reply replaces perCounties
        // entirely.
        runNetworkTask(AppUtils.createRequest(getContext(), "MEMBER/getCountyList", MapUtils.buildCountyListJson(), true));

        // perDistrictsBtn => perVillageBtn
        onPerDistrictsLoaded = new SelectItemRunnable(this,perDistricts, 0);
        // With a blank perCountys no request is made, so onPerDistrictsLoaded never runs and
        // perDistricts keeps its old value, which is null on a first load.
        requestDistrictList(perCountys, "INDEX_REGISTER");
        onPerVillagesLoaded = new SelectItemRunnable(this,perVillages, 1);
        // The village list is requested straight from the stored district code in the same pass,
        // not after a district is picked, so both register lists are rebuilt from saved data.
        requestVillageList(perDistricts, "INDEX_REGISTER");
        perAddressEdit.setText(perAddress);

        // currDistrictsBtn => currVillageBtn
        residenceDistrictTask = new SelectItemRunnable(this, currDistricts, 2);
        // Residence requests carry the INDEX_RESIDENCE tag, which comes back in result.extra and
        // makes handleApiResult store the list in residenceDistricts instead of perDistricts.
        requestDistrictList(currCountys, "INDEX_RESIDENCE");
        residenceVillageTask = new SelectItemRunnable(this, currVillages, 3);
        requestVillageList(currDistricts, "INDEX_RESIDENCE");
        currAddressEdit.setText(currAddress);

        cellPhoneEdit.setText(cellPhone);
        phoneEdit.setText(phone);
    }

    /**
     * Relies on validateInput having checked that none of the three indexes is -1; with -1 the get
     * calls would throw IndexOutOfBoundsException. Only name, birthdate, member ID and the
     * permanent address are written back, and the county, district and village are stored as
     * option ids, not display names.
     */
    @Override
    public final void saveInput() {
        String name = nameEdit.getText().toString();
        String memberId = memberIdEdit.getText().toString();
        String birthdate = birthdateButton.getText().toString();

        // Example: a perCountyIndex of 2 takes the third SelectableOption in perCounties and
        // stores its id under the key "perCounties".
        String perCountyCode = ((SelectableOption) perCounties.get(perCountyIndex)).getId();
        String perDistrictId = ((SelectableOption) perDistricts.get(perDistrictIndex)).getId();
        String perVillageId = ((SelectableOption) perVillages.get(perVillageIndex)).getId();
        String perAddress = perAddressEdit.getText().toString();

        lotteryData.putString("name", name);
        lotteryData.putString("birthdate", birthdate);
        lotteryData.putString("memberId", memberId);
        lotteryData.putString("perCounties", perCountyCode);
        lotteryData.putString("perDistricts", perDistrictId);
        lotteryData.putString("perVillages", perVillageId);
        lotteryData.putString("perAddress", perAddress);
    }

    /**
     * Unlocks and clears only the items that isPendingItem reports; fields that aren't pending are
     * left as they are, except the birthdate button, which is enabled when birthdate is pending
     * and disabled otherwise.
     */
    @Override
    public final void resetFields() {
        if (isPendingItem("name")) {
            nameEdit.setEnabled(true);
            nameEdit.setText("");
            nameEdit.setBackground(getActivity().getDrawable(R.drawable.bg_edittext));
        }

        birthdateButton.setEnable(isPendingItem("birthdate"));
        // Clearing the member ID also shows the radio group, which validateInput reads to choose
        // between the ID-number check and the 8-to-10-character check.
        if (isPendingItem("memberID")) {
            memberIdEdit.setEnabled(true);
            memberIdEdit.setText("");
            memberIdEdit.setBackground(getActivity().getDrawable(R.drawable.bg_edittext));
            memberIdRadioGroup.setVisibility(RadioGroup.VISIBLE);
        }

        // The four permanent-address items are reset as one group: if any one is pending, county,
        // district, village and street are all cleared and the three indexes go back to -1, so
        // validateInput reports each as missing until it is chosen again.
        if (isPendingItem("perCounties") ||
                isPendingItem("perDistricts") ||
                isPendingItem("perVillages") ||
                isPendingItem("perAddress")) {
            perCountyIndex = -1;
            perCountyButton.setEnabled(true);
            perCountyButton.setText("");
            perCountyButton.setBackground(getActivity().getDrawable(R.drawable.bg_edittext));

            perDistrictIndex = -1;
            perDistrictButton.setEnabled(true);
            perDistrictButton.setText("");
            perDistrictButton.setBackground(getActivity().getDrawable(R.drawable.bg_edittext));

            perVillageIndex = -1;
            perVillageButton.setEnabled(true);
            perVillageButton.setText("");
            perVillageButton.setBackground(getActivity().getDrawable(R.drawable.bg_edittext));

            perAddressEdit.setEnabled(true);
            perAddressEdit.setText("");
            perAddressEdit.setBackground(getActivity().getDrawable(R.drawable.bg_edittext));
        }
    }

    /**
     * Adds one message per problem to a single builder instead of stopping at the first one, so
     * the user sees every missing or badly formed field in one dialog.
     */
    @Override
    public final boolean validateInput() {
        String name = nameEdit.getText().toString();
        String birthdate = birthdateButton.getText().toString();
        String memberId = memberIdEdit.getText().toString();
        String perAddress = perAddressEdit.getText().toString();
        StringBuilder result = new StringBuilder();

        if (InputTextUtils.isBlank(name)) {
            result.append(InputTextUtils.requestInputMessage(getString(R.string.item_name)));
        }
        if (InputTextUtils.isBlank(birthdate)) {
            result.append(InputTextUtils.requestInputMessage(getString(R.string.item_birthdate)));
        }
        // The member ID branches form an else-if chain: a blank ID gets only the missing message,
        // and at most one format message follows. Example: "AB12345" with the optional radio
        // checked has 7 characters, fails the pattern and adds the 8_10 message, while "12345678"
        // passes it. With neither radio checked, any non-blank ID is accepted.
        if (InputTextUtils.isBlank(memberId)) {
            result.append(InputTextUtils.requestInputMessage(getString(R.string.item_memberID)));
        } else if (!ValidationUtils.isValidIdNumber(memberId) && memberIdRequiredRadio.isChecked()) {
                result.append(InputTextUtils.invalidFormatMessage(getString(R.string.item_memberID)));
        } else if (!memberId.matches("^[0-9A-Za-z]{8,10}$") && memberIdOptionalRadio.isChecked()) {
                result.append(InputTextUtils.invalidFormatMessage(getString(R.string.item_memberID_8_10)));
        }
        // Address choices are checked through the -1 index rather than the button text.
        if (perCountyIndex == -1) {
            result.append(InputTextUtils.requestInputMessage(getString(R.string.item_perCounties)));
        }
        if (perDistrictIndex == -1) {
            result.append(InputTextUtils.requestInputMessage(getString(R.string.item_perDistricts)));
        }
        if (perVillageIndex == -1) {
            result.append(InputTextUtils.requestInputMessage(getString(R.string.item_perVillages)));
        }
        if (InputTextUtils.isBlank(perAddress)) {
            result.append(InputTextUtils.requestInputMessage(getString(R.string.item_perAddress)));
        }

        if (!result.toString().isEmpty()) {
            DialogUtil.showOkDialog(R.style.DialogTheme, getActivity(), result.toString());
            return false;
        }

        // Saving happens only here, after every check has passed, which keeps the indexes valid
        // for saveInput.
        saveInput();
        return true;
    }

    /**
     * A blank code skips the call entirely. requestId is sent with the request as its extra value
     * and comes back as result.extra, which lets handleApiResult tell register lists from
     * residence lists.
     */
    public final void requestDistrictList(String countyCode, String requestId) {
        if (InputTextUtils.isBlank(countyCode)) return;

        JSONObject requestData = MapUtils.buildCountyJson(countyCode);
        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "MEMBER/getDistrictList", requestData, true, requestId));
    }

    /**
     * Follows the same pattern as requestDistrictList but is keyed by district code; a blank code
     * sends nothing, so the village task for that tag never runs.
     */
    public final void requestVillageList(String districtCode, String requestId) {
        if (InputTextUtils.isBlank(districtCode)) return;

        JSONObject requestData = MapUtils.buildDistrictJson(districtCode);
        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "MEMBER/getVillageList", requestData, true, requestId));
    }

    /**
     * Each permanent-address button opens a picker only when its list is loaded and non-empty. The
     * district and village buttons also need a non-blank name on the button above them, so a level
     * can't be picked before its parent. Other views that use this listener, such as nationality,
     * residence buttons and radios, match no case here.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.per_countyBtn: {
                // Starts the picker at the current choice, or at row 0 when nothing is chosen,
                // since -1 becomes 0.
                int i = Math.max(perCountyIndex, 0);
                if (perCounties == null || perCounties.isEmpty()) break;

                if (countyPicker == null) {
                    // Each picker gets the shared pickerCallback and its own last argument: 1, 2
                    // or 3.
                    countyPicker = new PickerDialog(getActivity(), getActivity().getString(R.string.item_perCounties), perCounties, i, (ItemChoiceListener) pickerCallback, 1);
                } else {
                    countyPicker.selectedIndex = i;
                }

                DialogUtil.showAndTrack(countyPicker);
                countyPicker.setThemeColor(R.color.colorThemePrimary);
                break;
            }
            case R.id.per_districtBtn: {
                String countyName = perCountyButton.getText().toString();
                int i = Math.max(perDistrictIndex, 0);
                if (perDistricts == null || perDistricts.isEmpty()) break;
                if (InputTextUtils.isBlank(countyName)) break;

                if (districtPicker == null) {
                    districtPicker = new PickerDialog(getActivity(), getActivity().getString(R.string.item_perDistricts), perDistricts, i, (ItemChoiceListener) pickerCallback, 2);
                } else {
                    districtPicker.selectedIndex = i;
                }

                DialogUtil.showAndTrack(districtPicker);
                districtPicker.setThemeColor(R.color.colorThemePrimary);
                break;
            }
            case R.id.per_villageBtn: {
                String districtName = perDistrictButton.getText().toString();
                int i = Math.max(perVillageIndex, 0);
                if (perVillages == null || perVillages.isEmpty()) break;
                if (InputTextUtils.isBlank(districtName)) break;

                if (villagePicker == null) {
                    villagePicker = new PickerDialog(getActivity(), getActivity().getString(R.string.item_perVillages), perVillages, i, (ItemChoiceListener) pickerCallback, 3);
                } else {
                    villagePicker.selectedIndex = i;
                }

                DialogUtil.showAndTrack(villagePicker);
                villagePicker.setThemeColor(R.color.colorThemePrimary);
                break;
            }
        }
    }

    /**
     * One handler instance is shared by all three pickers and is built with this fragment and the
     * tag value shown.
     */
    public final TaggedHandler pickerCallback = new TaggedHandler(this, 0x10);

    /**
     * Returns false at once when the base class rejects the result; otherwise it routes by request
     * path, compared without regard to case, and returns true even for failed replies once their
     * error has been shown. Any exception while parsing, such as a missing key in a list item or a
     * null extra, is printed and makes the result false.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 result) {
        if (!super.handleApiResult(result)) return false;

        try {
            if (result.source.compareToIgnoreCase("MEMBER/getCountyList") == 0) {
                // All three branches handle failure the same way: a special status calls
                // notifyHostUpdate, a forbidden status shows nothing here, and any other error
                // shows a dialog, with a title only when errorTitle is non-empty.
                if (!result.isSuccess()) {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.DialogTheme, getContext(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getContext(), result.errorTitle, result.errorMessage, R.style.DialogTheme);
                        }
                    }
                } else if (result.body != null) {
                    // A successful reply with no body is ignored and leaves perCounties as it was.
                    // Each item's id and title become one SelectableOption in server order, so
                    // picker row i matches index i.
                    JSONArray list = result.body.getJSONArray("list");
                    perCounties = new ArrayList();

                    for (int i = 0; i < list.length(); ++i) {
                        String code = list.getJSONObject(i).getString("id");
                        String name = list.getJSONObject(i).getString("title");
                        SelectableOption county = new SelectableOption(code, name);
                        perCounties.add(county);
                    }

                    // Runs only after perCounties holds the new list.
                    countyListCallback.run();
                }
            } else if (result.source.compareToIgnoreCase("MEMBER/getDistrictList") == 0) {
                if (!result.isSuccess()) {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.DialogTheme, getContext(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getContext(), result.errorTitle, result.errorMessage, R.style.DialogTheme);
                        }
                    }
                } else if (result.body != null) {
                    JSONArray list = result.body.getJSONArray("list");
                    ArrayList districts = new ArrayList();

                    for (int i = 0; i < list.length(); ++i) {
                        String code = list.getJSONObject(i).getString("districtId");
                        String name = list.getJSONObject(i).getString("districtName");
                        SelectableOption district = new SelectableOption(code, name);
                        districts.add(district);
                    }

                    // The tag decides which list is replaced, and a tag matching neither value
                    // drops the parsed list. For the register list the cached districtPicker is
                    // dropped because it was built over the old list; the next district click
                    // builds a new one.
                    if (result.extra.equals("INDEX_REGISTER")) {
                        perDistricts = districts;
                        districtPicker = null;
                        onPerDistrictsLoaded.run();
                    } else if (result.extra.equals("INDEX_RESIDENCE")) {
                        residenceDistricts = districts;
                        residenceDistrictTask.run();
                    }
                }
            } else if (result.source.compareToIgnoreCase("MEMBER/getVillageList") == 0) {
                if (!result.isSuccess()) {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.DialogTheme, getContext(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getContext(), result.errorTitle, result.errorMessage, R.style.DialogTheme);
                        }
                    }
                } else if (result.body != null) {
                    JSONArray list = result.body.getJSONArray("list");
                    ArrayList villages = new ArrayList();

                    for (int i = 0; i < list.length(); ++i) {
                        String code = list.getJSONObject(i).getString("villageId");
                        String name = list.getJSONObject(i).getString("villageName");
                        SelectableOption village = new SelectableOption(code, name);
                        villages.add(village);
                    }

                    // Routed the same way as districts: register villages go to perVillages and
                    // run onPerVillagesLoaded, and residence villages go to residenceVillages and
                    // run residenceVillageTask.
                    if (result.extra.equals("INDEX_REGISTER")) {
                        perVillages = villages;
                        onPerVillagesLoaded.run();
                    } else if (result.extra.equals("INDEX_RESIDENCE")) {
                        residenceVillages = villages;
                        residenceVillageTask.run();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
