/*
 * Collects identity, contact and two addresses (registered and residence) for the lottery invoice
 * screen, and prefills what it can from the signed-in user's session record. Each address is a
 * county, district and village chain. Counties load once when the view is created. District and
 * village lists come from loadDistricts and loadVillages, and the tag each request carries comes
 * back with the response, so handleApiResult knows which address's list to replace. Picks are
 * stored as indices into the option lists, where -1 means none, and onClick opens reusable
 * PickerDialogs to set them. validate checks every field and calls saveFormData only when all
 * checks pass; saveFormData then writes option ids and typed text into memberInfo.
 */
package app.lottery.invoice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.collect.MapUtils;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.handler.TaggedHandler;
import app.healthsync.Dispatcher;
import app.session.SessionManager2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.util2.ValidationUtils;
import app.widget.ItemChoiceListener;
import app.widget.PickerDialog;

public class MemberInfoFragment extends BaseBankFragment {

    /**
     * Header lines showing the lottery number, date and status taken from the session.
     */
    public TextView lotteryNoText, lotteryDateText, lotteryStatusText;

    public CustomNormalBtn taiwaneseBtn;
    public EditText nameInput;
    public CustomSelDateBtn birthdateBtn;
    public EditText memberIdInput;

    public CustomNormalBtn perCountyBtn;
    public CustomNormalBtn perDistrictBtn;
    public CustomNormalBtn perVillageBtn;
    public EditText perAddressInput;

    public CheckBox sameAddressCheck;

    public CustomNormalBtn currCountyBtn;
    public CustomNormalBtn currDistrictBtn;
    public CustomNormalBtn currVillageBtn;
    public EditText currAddressInput;

    public EditText cellPhoneInput;
    public EditText phoneInput;

    public LinearLayout addressLayout;
    public RadioButton yesRadio, noRadio;

    /**
     * Index into taiwaneseOptions; it starts at 0, the "Y" option.
     */
    public int taiwaneseIndex = 0;
    public ArrayList taiwaneseOptions;
    public PickerDialog taiwaneseDialog;

    /**
     * Request tag for registered-address lists; handleApiResult compares the returned extra
     * against it.
     */
    public final String registerIndexKey = "INDEX_REGISTER";
    /**
     * -1 means nothing has been chosen yet. validate reports every -1 index, and saveFormData
     * would throw on one, so saveFormData runs only after validate passes.
     */
    public int perCountyIndex = -1;
    public int perVillageIndex = -1;
    public int perDistrictIndex = -1;
    public ArrayList countyOptions;
    /**
     * These start empty, so the district and village buttons open nothing until a list has loaded.
     */
    public ArrayList perDistrictOptions = new ArrayList();
    public ArrayList perVillageOptions = new ArrayList();
    public PickerDialog perCountyDialog, perVillageDialog, perDistrictDialog;

    /**
     * Request tag for residence-address lists, matched the same way as registerIndexKey.
     */
    public final String residenceIndexKey = "INDEX_RESIDENCE";
    public int currCountyIndex = -1;
    public int currDistrictIndex = -1;
    public int currVillageIndex = -1;
    public ArrayList currDistrictOptions = new ArrayList();
    public ArrayList currVillageOptions = new ArrayList();
    public PickerDialog currCountyDialog, currDistrictDialog, currVillageDialog;

    /**
     * handleApiResult runs this once the county list has been parsed into countyOptions.
     */
    public ItemAction onCountiesLoaded;
    /**
     * handleApiResult runs these after the matching district or village list has replaced its
     * option field.
     */
    public Runnable perDistrictsReady;
    public Runnable perVillagesReady;
    public Runnable currDistrictsReady;
    public Runnable currVillagesReady;
    /**
     * Every PickerDialog in onClick shares this listener, and each dialog passes it a different
     * trailing number from 0 to 6.
     */
    public final TaggedHandler itemClickListener = new TaggedHandler(this, 14);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_lottery_company_member_info, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.lottery_center_receive_invoice));

        lotteryNoText = v.findViewById(R.id.lottery_no);
        lotteryDateText = v.findViewById(R.id.lottery_date);
        lotteryStatusText = v.findViewById(R.id.lottery_status);

        taiwaneseBtn = v.findViewById(R.id.taiwanese_btn);
        taiwaneseBtn.setOnClickListener(this);

        nameInput = v.findViewById(R.id.name);
        birthdateBtn = v.findViewById(R.id.birthdate_btn);
        birthdateBtn.setListener(new Dispatcher(2));
        memberIdInput = v.findViewById(R.id.member_id);

        perCountyBtn = v.findViewById(R.id.per_county_btn);
        perCountyBtn.setOnClickListener(this);
        perDistrictBtn = v.findViewById(R.id.per_district_btn);
        perDistrictBtn.setOnClickListener(this);
        perVillageBtn = v.findViewById(R.id.per_village_btn);
        perVillageBtn.setOnClickListener(this);

        perAddressInput = v.findViewById(R.id.per_address_input);

        sameAddressCheck = v.findViewById(R.id.same_address_check);
        sameAddressCheck.setOnClickListener(this);

        currCountyBtn = v.findViewById(R.id.curr_county_btn);
        currCountyBtn.setOnClickListener(this);
        currDistrictBtn = v.findViewById(R.id.curr_district_btn);
        currDistrictBtn.setOnClickListener(this);
        currVillageBtn = v.findViewById(R.id.curr_village_btn);
        currVillageBtn.setOnClickListener(this);

        currAddressInput = v.findViewById(R.id.curr_address_input);

        cellPhoneInput = v.findViewById(R.id.cell_phone);
        phoneInput = v.findViewById(R.id.phone);

        addressLayout = v.findViewById(R.id.address_info_blk);

        yesRadio = v.findViewById(R.id.yes_radio);
        yesRadio.setOnClickListener(this);
        noRadio = v.findViewById(R.id.no_radio);
        noRadio.setOnClickListener(this);
        RadioGroup isMemberRadio = v.findViewById(R.id.is_member_radio_group);

        buildButtons(addressLayout);

        String lotteryNo = session.getString("lotteryNo");
        String lotteryDate = session.getString("lotteryDate");
        String lotteryStatus = session.getString("lotteryStatusName");

        // Each header string is a format pattern that receives the session value.
        lotteryNoText.setText(String.format(getString(R.string.text_lottery_no), lotteryNo));
        lotteryDateText.setText(String.format(getString(R.string.text_date), lotteryDate));
        lotteryStatusText.setText(String.format(getString(R.string.lottery_award_status), lotteryStatus));

        // Order matters here: index 0 is "Y", index 1 is "N", and taiwaneseIndex points into this
        // list.
        taiwaneseOptions = new ArrayList();
        taiwaneseOptions.add(new SelectableOption("Y", getString(R.string.yes)));
        taiwaneseOptions.add(new SelectableOption("N", getString(R.string.no)));

        // Prefills from the session's user record, and each input is set only when its stored
        // value is not blank, so missing values leave the inputs as laid out.
        JsonWrapper m = (JsonWrapper) SessionManager2.getInstance().userInfo;
        String taiwanIdentity = ((SelectableOption) this.taiwaneseOptions.get(taiwaneseIndex)).getName();
        String name = m.getString("name");
        String birthdate = m.getString("birthdate");
        String memberId = m.getString("license");
        String cellPhoneNo = m.getString("preferred_username2");
        String phoneNo = m.getString("phone_number");

        this.taiwaneseBtn.setText(taiwanIdentity);

        if (!InputTextUtils.isBlank(name)) {
            this.nameInput.setText(name);
        }

        if (!InputTextUtils.isBlank(birthdate)) {
            this.birthdateBtn.setText(birthdate);
        }

        if (!InputTextUtils.isBlank(memberId)) {
            this.memberIdInput.setText(memberId);
        }

        if (!InputTextUtils.isBlank(cellPhoneNo)) {
            this.cellPhoneInput.setText(cellPhoneNo);
            // A stored mobile number locks the field against editing, but validate still checks
            // its format.
            this.cellPhoneInput.setEnabled(false);
        }

        if (!InputTextUtils.isBlank(phoneNo)) {
            this.phoneInput.setText(phoneNo);
        }

        // Set before the county request goes out, so handleApiResult can run it when the list
        // arrives.
        onCountiesLoaded = new ItemAction(this, 0);

        this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "MEMBER/getCountyList", MapUtils.buildCountyListJson(), true));

        return v;
    }

    @Override
    public final void saveFormData() {
        // All six address indices must be 0 or more here, because get(-1) throws; validate ensures
        // this before calling.
        String isTaiwanese = ((SelectableOption) this.taiwaneseOptions.get(this.taiwaneseIndex)).getId();
        String name = this.nameInput.getText().toString();
        String birthdate = this.birthdateBtn.getText().toString();
        String memberId = this.memberIdInput.getText().toString();

        String perCounties = ((SelectableOption) this.countyOptions.get(this.perCountyIndex)).getId();
        String perDistricts = ((SelectableOption) this.perDistrictOptions.get(this.perDistrictIndex)).getId();
        String perVillages = ((SelectableOption) this.perVillageOptions.get(this.perVillageIndex)).getId();
        String perAddress = this.perAddressInput.getText().toString();

        String currCounties = ((SelectableOption) this.countyOptions.get(this.currCountyIndex)).getId();
        String currDistricts = ((SelectableOption) this.currDistrictOptions.get(this.currDistrictIndex)).getId();
        String currVillages = ((SelectableOption) this.currVillageOptions.get(this.currVillageIndex)).getId();
        String currAddress = this.currAddressInput.getText().toString();

        String cellPhone = this.cellPhoneInput.getText().toString();
        String phone = this.phoneInput.getText().toString();

        // Picked options are stored as ids rather than display names, and typed fields as raw
        // text.
        memberInfo.putString("isTaiwanese", isTaiwanese);
        memberInfo.putString("name", name);
        memberInfo.putString("birthdate", birthdate);
        memberInfo.putString("memberId", memberId);
        memberInfo.putString("perCounties", perCounties);
        memberInfo.putString("perDistricts", perDistricts);
        memberInfo.putString("perVillages", perVillages);
        memberInfo.putString("perAddress", perAddress);
        memberInfo.putString("currCounties", currCounties);
        memberInfo.putString("currDistricts", currDistricts);
        memberInfo.putString("currVillages", currVillages);
        memberInfo.putString("currAddress", currAddress);
        memberInfo.putString("cellPhone", cellPhone);
        memberInfo.putString("phone", phone);
    }

    @Override
    public final boolean validate() {

        // The birth date is read back from the date button's text.
        String birthdate = this.birthdateBtn.getText().toString();
        String memberId = this.memberIdInput.getText().toString();

        String perAddress = this.perAddressInput.getText().toString();
        String currAddress = this.currAddressInput.getText().toString();

        String cellPhone = this.cellPhoneInput.getText().toString();
        String phone = this.phoneInput.getText().toString();

        // Every failed check appends its message, so all problems appear together in one dialog.
        StringBuilder errors = new StringBuilder();

        if (InputTextUtils.isBlank(birthdate)) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.dialog_message_reg_birthday)));
        }

        // Only the first failing member-id rule is reported. With the yes radio checked, the id
        // must pass isValidIdNumber. With the no radio checked, it must be 8 to 10 letters or
        // digits, so "AB123456" passes and "AB12-3456" fails on the hyphen. With neither radio
        // checked, only blankness is tested.
        if (InputTextUtils.isBlank(memberId)) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.dialog_message_lottery_id)));
        } else if (!ValidationUtils.isValidIdNumber(memberId) && yesRadio.isChecked()) {
            errors.append(InputTextUtils.invalidFormatMessage(getString(R.string.dialog_message_lottery_id)));
        } else if (!memberId.matches("^[0-9A-Za-z]{8,10}$") && noRadio.isChecked()) {
            errors.append(InputTextUtils.invalidFormatMessage(getString(R.string.dialog_message_lottery_member_id)));
        }

        if (this.perCountyIndex == -1) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.dialog_message_reg_address_county)));
        }

        if (this.perDistrictIndex == -1) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.dialog_message_reg_address_district)));
        }

        if (this.perVillageIndex == -1) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.dialog_message_reg_address_village)));
        }

        if (InputTextUtils.isBlank(perAddress)) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.dialog_message_reg_address_detail)));
        }

        if (this.currCountyIndex == -1) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.dialog_message_reg_current_county)));
        }

        if (this.currDistrictIndex == -1) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.dialog_message_reg_current_district)));
        }

        if (this.currVillageIndex == -1) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.dialog_message_reg_current_village)));
        }

        if (InputTextUtils.isBlank(currAddress)) {
            errors.append(InputTextUtils.requestInputMessage(getString(R.string.reg_info_address)));
        }

        // At least one number is required, and each number filled in must then match its own
        // pattern, so a valid mobile with a malformed landline still fails.
        if (InputTextUtils.isBlank(cellPhone) && InputTextUtils.isBlank(phone)) {
            errors.append(getString(R.string.at_least_one_phone_number));
        }

        if (cellPhone.length() != 0 && !ValidationUtils.MOBILE_PATTERN.matcher(cellPhone).matches()) {
            errors.append(InputTextUtils.invalidFormatMessage(getString(R.string.account_member_mobile)));
        }

        if (phone.length() != 0 && !ValidationUtils.PHONE_PATTERN.matcher(phone).matches()) {
            errors.append(InputTextUtils.invalidFormatMessage(getString(R.string.reg_info_phone)));
        }

        // Saving is a side effect of success, so a true result means memberInfo already holds the
        // new values.
        if (!errors.toString().isEmpty()) {
            DialogUtil.showOkDialog(R.style.AlertDialogTheme, this.requireContext(), errors.toString());
            return false;
        } else {
            this.saveFormData();
            return true;
        }
    }

    /**
     * Requests the districts of one county, and a blank id sends nothing. requestExtra comes back
     * as the response's extra and must be registerIndexKey or residenceIndexKey, because
     * handleApiResult ignores any other tag.
     */
    public final void loadDistricts(String countyId, String requestExtra) {

        if (InputTextUtils.isBlank(countyId)) {
            return;
        }

        runNetworkTask(AppUtils.createRequestWithExtra(this.getActivity(), "MEMBER/getDistrictList", MapUtils.buildCountyJson(countyId), true, requestExtra));
    }

    /**
     * Works like loadDistricts, but for the villages of one district, with the same tagging.
     */
    public final void loadVillages(String districtId, String requestExtra) {

        if (InputTextUtils.isBlank(districtId)) {
            return;
        }

        runNetworkTask(AppUtils.createRequestWithExtra(this.getActivity(), "MEMBER/getVillageList", MapUtils.buildDistrictJson(districtId), true, requestExtra));
    }

    @Override
    public final void onClick(View v) {

        // Every picker branch follows one pattern. The dialog is built on first use with the
        // current list and index, and later opens reuse it, updating only selectedIndex.
        switch (v.getId()) {
            case R.id.taiwanese_btn:
                Context context = this.requireContext();

                if (context != null) {
                    if (this.taiwaneseDialog == null) {
                        this.taiwaneseDialog = new PickerDialog(context, context.getString(R.string.citizen_or_not), this.taiwaneseOptions, this.taiwaneseIndex, (ItemChoiceListener) this.itemClickListener, 0);
                    } else {
                        this.taiwaneseDialog.selectedIndex = this.taiwaneseIndex;
                    }
                }

                DialogUtil.showAndTrack(this.taiwaneseDialog);
                this.taiwaneseDialog.setThemeColor(R.color.colorPrimary);
                return;

            case R.id.per_county_btn:
                // An index of -1 is clamped to 0, so the picker starts on the first entry when
                // nothing is chosen.
                int compareCurrIndex = Math.max(this.perCountyIndex, 0);

                // Until counties have loaded, this button does nothing.
                if (this.countyOptions != null && !this.countyOptions.isEmpty()) {
                    if (this.perCountyDialog == null) {
                        this.perCountyDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(R.string.county), this.countyOptions, compareCurrIndex, (ItemChoiceListener) this.itemClickListener, 1);
                    } else {
                        this.perCountyDialog.selectedIndex = compareCurrIndex;
                    }

                    DialogUtil.showAndTrack(this.perCountyDialog);
                    this.perCountyDialog.setThemeColor(R.color.colorPrimary);
                }
                return;

            case R.id.per_district_btn:
                // The county button's text serves as the check that a county was chosen; a blank
                // button or an empty district list opens nothing.
                String perCountyId = this.perCountyBtn.getText().toString();
                compareCurrIndex = Math.max(this.perDistrictIndex, 0);

                if (this.perDistrictOptions.isEmpty() || InputTextUtils.isBlank(perCountyId)) {
                    return;
                }

                if (this.perDistrictDialog == null) {
                    this.perDistrictDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(R.string.district), this.perDistrictOptions, compareCurrIndex, (ItemChoiceListener) this.itemClickListener, 2);
                } else {
                    this.perDistrictDialog.selectedIndex = compareCurrIndex;
                }

                DialogUtil.showAndTrack(this.perDistrictDialog);
                this.perDistrictDialog.setThemeColor(R.color.colorPrimary);
                return;

            case R.id.per_village_btn:
                // The district button's text plays the same part for the village picker.
                String perDistrictId = this.perDistrictBtn.getText().toString();
                compareCurrIndex = Math.max(this.perVillageIndex, 0);

                if (this.perVillageOptions.isEmpty() || InputTextUtils.isBlank(perDistrictId)) {
                    return;
                }

                if (this.perVillageDialog == null) {
                    this.perVillageDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(R.string.village), this.perVillageOptions, compareCurrIndex, (ItemChoiceListener) this.itemClickListener, 3);
                } else {
                    this.perVillageDialog.selectedIndex = compareCurrIndex;
                }

                DialogUtil.showAndTrack(this.perVillageDialog);
                this.perVillageDialog.setThemeColor(R.color.colorPrimary);
                return;

            case R.id.same_address_check:
                // Copy the registered address into the residence address
                if (this.sameAddressCheck.isChecked()) {
                    // The residence fields are given the same ArrayList objects as the registered
                    // ones. A later load that assigns a new list to either field ends the sharing.
                    ArrayList perDistrictOption = this.perDistrictOptions;
                    ArrayList perVillageOption = this.perVillageOptions;
                    this.currDistrictOptions = perDistrictOption;
                    this.currVillageOptions = perVillageOption;

                    // Dialogs already built receive the registered lists, and dialogs not yet
                    // built pick them up when first opened.
                    if (this.currDistrictDialog != null) {
                        this.currDistrictDialog.setItems(this.perDistrictOptions);
                    }

                    if (this.currVillageDialog != null) {
                        this.currVillageDialog.setItems(this.perVillageOptions);
                    }

                    // Indices are copied as they stand, including -1 for any registered part not
                    // yet chosen. Unchecking the box restores nothing, so the residence fields
                    // keep the copied values.
                    this.currCountyIndex = this.perCountyIndex;
                    this.currDistrictIndex = this.perDistrictIndex;
                    this.currVillageIndex = this.perVillageIndex;

                    this.currCountyBtn.setText(this.perCountyBtn.getText().toString());
                    this.currDistrictBtn.setText(this.perDistrictBtn.getText().toString());
                    this.currVillageBtn.setText(this.perVillageBtn.getText().toString());
                    this.currAddressInput.setText(this.perAddressInput.getText().toString());
                }
                return;

            case R.id.curr_county_btn:
                // The residence pickers mirror the registered ones but keep their own dialogs,
                // lists and indices.
                int currDistrictIndex = Math.max(this.currCountyIndex, 0);

                if (this.countyOptions == null || this.countyOptions.isEmpty()) {
                    return;
                }

                if (this.currCountyDialog == null) {
                    this.currCountyDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(R.string.county), this.countyOptions, currDistrictIndex, (ItemChoiceListener) this.itemClickListener, 4);
                } else {
                    this.currCountyDialog.selectedIndex = currDistrictIndex;
                }

                DialogUtil.showAndTrack(this.currCountyDialog);
                this.currCountyDialog.setThemeColor(R.color.colorPrimary);
                return;

            case R.id.curr_district_btn:
                String currCountyId = this.currCountyBtn.getText().toString();
                currDistrictIndex = Math.max(this.currDistrictIndex, 0);

                // Same guard as the registered district picker, keyed on the residence county
                // button.
                if (this.currDistrictOptions.isEmpty() || InputTextUtils.isBlank(currCountyId)) {
                    return;
                }

                if (this.currDistrictDialog == null) {
                    this.currDistrictDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(R.string.district), this.currDistrictOptions, currDistrictIndex, (ItemChoiceListener) this.itemClickListener, 5);
                } else {
                    this.currDistrictDialog.selectedIndex = currDistrictIndex;
                }

                DialogUtil.showAndTrack(this.currDistrictDialog);
                this.currDistrictDialog.setThemeColor(R.color.colorPrimary);
                return;

            case R.id.curr_village_btn:
                String currDistrictId = this.currDistrictBtn.getText().toString();
                currDistrictIndex = Math.max(this.currVillageIndex, 0);

                // Same guard for residence villages, keyed on the residence district button.
                if (this.currVillageOptions.isEmpty() || InputTextUtils.isBlank(currDistrictId)) {
                    return;
                }

                if (this.currVillageDialog == null) {
                    this.currVillageDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(R.string.village), this.currVillageOptions, currDistrictIndex, (ItemChoiceListener) this.itemClickListener, 6);
                } else {
                    this.currVillageDialog.selectedIndex = currDistrictIndex;
                }

                DialogUtil.showAndTrack(this.currVillageDialog);
                this.currVillageDialog.setThemeColor(R.color.colorPrimary);
            // The residence village case falls through to here, which only returns.
            default:
                return;
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 res) {

        // The base class handles the response first, and a false result from it stops all
        // processing here.
        if (!super.handleApiResult(res)) {
            return false;
        } else {
            String requestExtra = null;

            try {
                // The source names the endpoint that produced the response and is compared
                // case-insensitively; a response from any other source falls through and returns
                // true.
                if (res.source.compareToIgnoreCase("MEMBER/getCountyList") == 0) {
                    JSONObject data;

                    if (res.isSuccess()) {
                        data = res.body;
                        if (data != null) {
                            // Each county entry carries "id" and "title". A missing key throws,
                            // the catch below handles it, and the method returns false.
                            JSONArray rawList = data.getJSONArray("list");
                            // A fresh list replaces the old one, so a reload does not append
                            // duplicates.
                            this.countyOptions = new ArrayList();

                            for (int i = 0; i < rawList.length(); ++i) {
                                String id = rawList.getJSONObject(i).getString("id");
                                String title = rawList.getJSONObject(i).getString("title");

                                SelectableOption optionItem = new SelectableOption(id, title);
                                this.countyOptions.add(optionItem);
                            }

                            this.onCountiesLoaded.run();
                        }
                    } else if (res.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!res.isForbidden()) {
                        if (TextUtils.isEmpty(res.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogTheme, getActivity(), res.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), res.errorTitle, res.errorMessage, R.style.AlertDialogTheme);
                        }
                    }
                } else if (res.source.compareToIgnoreCase("MEMBER/getDistrictList") == 0) {
                    if (res.isSuccess()) {
                        JSONObject data = res.body;
                        if (data != null) {
                            JSONArray rawList = data.getJSONArray("list");
                            ArrayList loadedList = new ArrayList();

                            for (int i = 0; i < rawList.length(); ++i) {
                                // District entries use "districtId" and "districtName" instead of
                                // the county keys.
                                String id = rawList.getJSONObject(i).getString("districtId");
                                String title = rawList.getJSONObject(i).getString("districtName");

                                SelectableOption optionItem = new SelectableOption(id, title);
                                loadedList.add(optionItem);
                            }

                            // The tag set in loadDistricts decides which address receives the
                            // list, and a tag matching neither key drops it. The ready callback
                            // runs only after the field has been replaced.
                            requestExtra = (String) res.extra;

                            // The request tag tells whether the list belongs to the registered or the residence address
                            if (requestExtra.equals(this.registerIndexKey)) {
                                this.perDistrictOptions = loadedList;
                                this.perDistrictsReady.run();
                            } else if (requestExtra.equals(this.residenceIndexKey)) {
                                this.currDistrictOptions = loadedList;
                                this.currDistrictsReady.run();
                            }
                        }
                    } else if (res.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!res.isForbidden()) {
                        if (TextUtils.isEmpty(res.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogTheme, getActivity(), res.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), res.errorTitle, res.errorMessage, R.style.AlertDialogTheme);
                        }
                    }
                } else if (res.source.compareToIgnoreCase("MEMBER/getVillageList") == 0) {
                    if (res.isSuccess()) {
                        JSONObject data = res.body;
                        if (data != null) {
                            JSONArray rawList = data.getJSONArray("list");
                            ArrayList loadedList = new ArrayList();

                            for (int i = 0; i < rawList.length(); ++i) {
                                // Village entries use "villageId" and "villageName".
                                String id = rawList.getJSONObject(i).getString("villageId");
                                String title = rawList.getJSONObject(i).getString("villageName");

                                SelectableOption optionItem = new SelectableOption(id, title);
                                loadedList.add(optionItem);
                            }

                            requestExtra = (String) res.extra;

                            // Routed by tag exactly as for districts.
                            if (requestExtra.equals(this.registerIndexKey)) {
                                this.perVillageOptions = loadedList;
                                this.perVillagesReady.run();
                            } else if (requestExtra.equals(this.residenceIndexKey)) {
                                this.currVillageOptions = loadedList;
                                this.currVillagesReady.run();
                            }
                        }
                    } else if (res.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!res.isForbidden()) {
                        if (TextUtils.isEmpty(res.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogTheme, getActivity(), res.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), res.errorTitle, res.errorMessage, R.style.AlertDialogTheme);
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse or lookup failure is logged and reported as false.
                e.printStackTrace();
                return false;
            }
        }

        // Also reached when the source matched none of the three endpoints.
        return true;
    }
}
