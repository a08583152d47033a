/*
 * Collects a prize claimant's identity, household address, current address and phone numbers, and
 * hands them on to the certified-file screen. The draw date, draw number and cash prize arrive as
 * arguments and are only displayed. When the fragment becomes active it requests the county list,
 * and the response calls refreshFormState. That method prefills fields from the shared StageConfig
 * and, when a county was saved, starts a chain of district requests and then village requests that
 * restore the saved choices. Selection state is shared through list fields, indices that use -1
 * for "nothing chosen", and loaded flags. The Next button validates everything, writes the values
 * back into StageConfig and attaches CertifiedFileFragment.
 */
package app.bingo;

import app.intent.IntentUtils2;

import app.bank.CertifiedFileFragment;

import app.session.SessionManager2;

import app.nav.ToolbarFragment;

import app.widget.ItemChoiceListener;
import app.widget.PickerDialog;
import app.widget.SearchListDialog;

import app.handler2.DelegatingHandler;


import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;


import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.util2.ValidationUtils;

import app.common.util.AppUtils;
import app.collect.MapUtils;

import app.healthsync.Dispatcher;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.data.StageConfig;

public class MemberInfoFragment extends ToolbarFragment {
    /**
     * Filled from the fragment arguments in onCreateView and used only for the three header
     * labels.
     */
    public String bingoDate;
    public String bingoNumber;
    public int bingoMoney;
    public CustomNormalBtn taiwaneseBtn;
    public PickerDialog taiwanPicker;
    /**
     * Passed as the ItemChoiceListener of the Taiwanese picker; the integer argument is handed to
     * DelegatingHandler unchanged.
     */
    public final DelegatingHandler fieldClickListener = new DelegatingHandler(this, 3);
    public CustomSelDateBtn birthdateBtn;
    public CustomNormalBtn perCountyBtn;
    public PickerDialog perCountyPicker;
    public CustomNormalBtn perDistrictBtn;
    public PickerDialog perDistrictPicker;
    public CustomNormalBtn perVillageBtn;
    public SearchListDialog perVillagePicker;
    public CustomNormalBtn currCountyBtn;
    public PickerDialog currCountyPicker;
    public CustomNormalBtn currDistrictBtn;
    public PickerDialog currDistrictPicker;
    public CustomNormalBtn currVillageBtn;
    public SearchListDialog currVillagePicker;
    public EditText nameInput;
    public EditText memberIdInput;
    public EditText perAddressInput;
    public EditText currAddressInput;
    public EditText cellPhoneInput;
    public EditText phoneInput;
    public CheckBox sameAddressBox;
    /**
     * Holds the two SelectableOption entries built in markActive: index 0 has id "Y" and index 1
     * has id "N", which is how taiwaneseIndex maps to a stored value.
     */
    public ArrayList taiwanOptions;
    /**
     * The only county list; both the household and the current county pickers and lookups index
     * into it, so currCountyIndex is also a position in this list.
     */
    public ArrayList perCounties;
    /**
     * Replaced by each successful HOUSEHOLD district response, which also empties perVillages,
     * because villages belong to one district.
     */
    public ArrayList perDistricts;
    public ArrayList perVillages;
    /**
     * Filled either by a LIVE district response or as a copy of perDistricts when the same-address
     * box is ticked.
     */
    public ArrayList currDistricts;
    public ArrayList currVillages;
    /**
     * The StageConfig singleton; it is read for prefilling and written by the Next button, so
     * values persist between screens through it.
     */
    public StageConfig memberData;
    /**
     * A value of -1 means no county is chosen; the Next validation relies on this sentinel, and
     * the pickers open at 0 instead.
     */
    public int perCountyIndex = -1;
    public int currCountyIndex = -1;
    /**
     * Set true whenever a new district list arrives, which makes the next click build a new picker
     * over the new list instead of reusing the old dialog.
     */
    public boolean perDistrictsLoaded = false;
    public boolean currDistrictsLoaded = false;
    public int perDistrictIndex = -1;
    public int currDistrictIndex = -1;
    public int perVillageIndex = -1;
    public boolean perVillagesLoaded = false;
    public int currVillageIndex = -1;
    public boolean currVillagesLoaded = false;
    /**
     * Starts at 0 ("Y") and is set to 1 in onCreateView for user type "1" with isTaiwanese false.
     */
    public int taiwaneseIndex = 0;
    /**
     * Static, so every instance and the static isFieldLocked share one list; it is assigned from
     * StageConfig stages in onCreateView and holds the field names that must be entered again.
     */
    public static ArrayList lockedFields;

    /**
     * Returns false while the list is null or empty, so before onCreateView assigns it no field
     * counts as listed; otherwise membership is tested with equals.
     */
    public static boolean isFieldLocked(String field){
        if(lockedFields == null || lockedFields.size() == 0){
            return false;
        }
        return lockedFields.contains(field);
    }

    /**
     * The argument keys written here must match the ones read in onCreateView; the cash prize is
     * stored as an int, the other two as strings.
     */
    public static MemberInfoFragment newInstance(String bingoDate, int cashPrize, String bingoNumber) {
        Bundle args = IntentUtils2.bundleOf("JO_KEY_BINGO_DATE", bingoDate, "JO_KEY_BINGO_NUMBER", bingoNumber);
        args.putInt("JO_KEY_BINGO_MONEY", cashPrize);
        MemberInfoFragment fragment = new MemberInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is not used; the returned view comes from the inflate call below.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(2131427551, container, false);

        // *************************初始化工具列開始*************************
        setToolbarLogoVisible(false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(2131755137));
        // *************************初始化工具列結束*************************

        if (getArguments() != null) {
            bingoDate = getArguments().getString("JO_KEY_BINGO_DATE");
            bingoNumber = getArguments().getString("JO_KEY_BINGO_NUMBER");
            bingoMoney = getArguments().getInt("JO_KEY_BINGO_MONEY");
        }

        TextView binogDate = rootView.findViewById(R.id.tvBingoDateText);
        // Each label is a resource prefix with the argument value appended, e.g. prefix plus "123"
        // for a draw number of "123".
        binogDate.setText(getString(2131755093) + bingoDate);

        TextView batchNumber = rootView.findViewById(R.id.tvBatchNumberText);
        batchNumber.setText(getString(2131755096) + bingoNumber);

        TextView cashPrize = rootView.findViewById(R.id.tvcashPrizeText);
        // The prize is shown as a plain integer with no grouping or currency formatting.
        cashPrize.setText(getString(2131755095) + String.valueOf(bingoMoney));

        taiwaneseBtn = rootView.findViewById(R.id.btnTaiwanese);

        sameAddressBox = rootView.findViewById(R.id.chkAddressSame);
        // The checkbox routes through onClick, which copies the household address into the current
        // address when it is checked.
        sameAddressBox.setOnClickListener(this);

        nameInput = rootView.findViewById(R.id.edtRealName);

        birthdateBtn = rootView.findViewById(R.id.btnBirthdate);
        // The birthdate button takes its own Dispatcher listener instead of this fragment's
        // onClick.
        birthdateBtn.setListener(new Dispatcher(2));

        memberIdInput = rootView.findViewById(R.id.edtMemberId);

        perCountyBtn = rootView.findViewById(R.id.btnPerCounty);
        perCountyBtn.setOnClickListener(this);
        perDistrictBtn = rootView.findViewById(R.id.btnPerDistrict);
        perDistrictBtn.setOnClickListener(this);
        perVillageBtn = rootView.findViewById(R.id.btnPerVillage);
        perVillageBtn.setOnClickListener(this);

        currCountyBtn = rootView.findViewById(R.id.btnCurrentCounties);
        currCountyBtn.setOnClickListener(this);
        currDistrictBtn = rootView.findViewById(R.id.btnCurrentDistricts);
        currDistrictBtn.setOnClickListener(this);
        currVillageBtn = rootView.findViewById(R.id.btnCurrentVillages);
        currVillageBtn.setOnClickListener(this);

        perAddressInput = rootView.findViewById(R.id.edtCurrentPerAddress);
        currAddressInput = rootView.findViewById(R.id.edtCurrentAddress);

        cellPhoneInput = rootView.findViewById(R.id.edtCellPhone);
        phoneInput = rootView.findViewById(R.id.edtTelePhone);

        Button cancelBtn = rootView.findViewById(R.id.btnCancel);
        cancelBtn.setOnClickListener(this);

        Button nextBtn = rootView.findViewById(R.id.btnNext);
        nextBtn.setOnClickListener(this);

        // Only for user type "1" with isTaiwanese false is the default moved to index 1 ("N");
        // every other user keeps index 0 ("Y").
        if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1))) {
            if (!((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese")) {
                taiwaneseIndex = 1;
            }
        }

        memberData = StageConfig.getInstance();

        // Refreshed on each view creation, so the static list always reflects StageConfig at the
        // time the form was built.
        lockedFields = StageConfig.getInstance().stages;


        return rootView;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setToolbarBackVisible(false);
        } else {
            setToolbarBackVisible(true);
            setScreenTitle(getString(2131755137));
            setToolbarMenuVisible(false);
            setToolbarLogoVisible(false);
        }
    }

    /**
     * Turns each JSON element into SelectableOption(districtId, districtName) in array order, so
     * list indices match the server order. If a key is missing, the item is still added with ""
     * for the value that could not be read; e.g. an element with only districtId "A1" yields
     * option ("A1", "").
     */
    public static ArrayList parseDistricts(JSONArray jArray) {
        ArrayList data = new ArrayList();
        for (int i = 0; i < jArray.length(); i++) {
            String tmpCity = "";
            String tmpDis = "";
            try {
                tmpCity = jArray.getJSONObject(i).getString("districtId");
                tmpDis = jArray.getJSONObject(i).getString("districtName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            data.add(new SelectableOption(tmpCity, tmpDis));
        }
        return data;
    }

    /**
     * Same as parseDistricts, but reads villageId and villageName; a failed read still adds an
     * entry, so the list length always equals the array length.
     */
    public static ArrayList parseVillages(JSONArray jArray) {
        ArrayList data = new ArrayList();
        for (int i = 0; i < jArray.length(); i++) {
            String tmpCity = "";
            String tmpDis = "";
            try {
                tmpCity = jArray.getJSONObject(i).getString("villageId");
                tmpDis = jArray.getJSONObject(i).getString("villageName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            data.add(new SelectableOption(tmpCity, tmpDis));
        }
        return data;
    }

    /**
     * Sends a district request for one county id. flag ("HOUSEHOLD" or "LIVE") and isInit ("Y" to
     * restore the saved district) travel as the request extra and come back as apiResponse2.extra,
     * where handleApiResult uses them to pick the target list.
     */
    public final void requestDistricts(String city, String flag, String isInit) {
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("flag", flag);
        extra.put("isInit", isInit);

        runNetworkTask(AppUtils.createRequestWithExtra(
                getActivity(),
                "MEMBER/getDistrictList",
                MapUtils.buildCountyJson(city),
                false,
                extra
        ));
    }

    /**
     * The first argument here is a district id, passed to buildDistrictJson; flag and isInit work
     * as in requestDistricts.
     */
    public final void requestVillages(String city, String flag, String isInit) {
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("flag", flag);
        extra.put("isInit", isInit);

        runNetworkTask(AppUtils.createRequestWithExtra(
                getActivity(),
                "MEMBER/getVillageList",
                MapUtils.buildDistrictJson(city),
                false,
                extra
        ));
    }

    /**
     * Acts only when StageConfig holds a non-empty value for the field; otherwise the view is left
     * as the layout made it.
     */
    public final void fillOrLockField(TextView view, String field) {
        if (memberData.getString(field) != null && !memberData.getString(field).isEmpty()) {
            // The lock list spells the ID field "memberID" while StageConfig uses "memberId", so
            // only that name is translated before lookup; e.g. "name" stays "name".
            String effectiveField = field.equals("memberId") ? "memberID" : field;
            // Listed fields have to be entered again: make them editable and clear them
            if (isFieldLocked(effectiveField)) {
                // A listed field is enabled, has its tint removed and is cleared, so the user must
                // type it again; an unlisted field just shows the saved value.
                view.setEnabled(true);
                view.setBackgroundTintList(null);
                view.setText("");
            } else {
                view.setText(memberData.getString(field));
            }
        }
    }

    /**
     * Only disabled views are recoloured, so this must run after fillOrLockField, which may have
     * enabled a listed field.
     */
    public final void applyDisabledColor(TextView view) {
        if (!view.isEnabled()) {
            view.setTextColor(getActivity().getColor(2131034437));
        }
    }

    /**
     * Called after every county-list response, including failed ones, so it must cope with
     * perCounties being null. It sets the Taiwanese label, fills or reopens the simple fields, and
     * for each address either restores the saved county and starts the district request chain or
     * enables the whole address group.
     */
    public final void refreshFormState() {
        // Any stored value other than "Y", including null, shows the second label; the button is
        // disabled either way.
        taiwaneseBtn.setText(getString("Y".equals(memberData.getString("isTaiwanese")) ? 2131756375 : 2131756374));
        taiwaneseBtn.setEnabled(false);

        fillOrLockField(nameInput, "name");

        // The birthdate is filled and disabled only when a value exists and the field is not
        // listed; a listed or empty birthdate is left untouched, so it stays as the layout set it.
        if (memberData.getString("birthdate") != null && !memberData.getString("birthdate").isEmpty() && !isFieldLocked("birthdate")) {
            birthdateBtn.setText(memberData.getString("birthdate"));
            birthdateBtn.setEnable(false);
            birthdateBtn.setBackgroundColorTint(2131034160);
        }

        fillOrLockField(memberIdInput, "memberId");
        fillOrLockField(cellPhoneInput, "cellPhone");
        fillOrLockField(phoneInput, "phone");


        // Null stored ids become "" so the isEmpty checks below skip the county search.
        String countiesPerTmp = memberData.getString("perCounties") != null ? memberData.getString("perCounties") : "";
        String currentCountiesTmp = memberData.getString("currCounties") != null ? memberData.getString("currCounties") : "";

        if (!isFieldLocked("perAddress")) {
            // The first option whose id equals the saved county id wins; its name goes on the
            // button and a district request with isInit "Y" continues the restore chain. If no id
            // matches, the index stays -1.
            if (!countiesPerTmp.isEmpty() && perCounties != null) {
                for (int i = 0; i < perCounties.size(); i++) {
                    if (countiesPerTmp.equals(((SelectableOption) perCounties.get(i)).getId())) {
                        perCountyIndex = i;
                        String cityCode = ((SelectableOption) perCounties.get(i)).getId();
                        perCountyBtn.setText(((SelectableOption) perCounties.get(perCountyIndex)).getName());
                        requestDistricts(cityCode, "HOUSEHOLD", "Y");
                        break;
                    }
                }
            }
        } else {
            // A listed household address enables the county, district, village and street
            // controls, so the user can pick all of them again.
            perCountyBtn.setEnabled(true);
            perCountyBtn.setBackgroundTintList(null);
            perDistrictBtn.setEnabled(true);
            perDistrictBtn.setBackgroundTintList(null);
            perVillageBtn.setEnabled(true);
            perVillageBtn.setBackgroundTintList(null);
            perAddressInput.setEnabled(true);
            perAddressInput.setBackgroundTintList(null);
        }

        if (!isFieldLocked("currAddress")) {
            // The current county is also looked up in perCounties, because there is no separate
            // current-county list.
            if (!currentCountiesTmp.isEmpty() && perCounties != null) {
                for (int i = 0; i < perCounties.size(); i++) {
                    if (currentCountiesTmp.equals(((SelectableOption) perCounties.get(i)).getId())) {
                        currCountyIndex = i;
                        String cityCode = ((SelectableOption) perCounties.get(i)).getId();
                        currCountyBtn.setText(((SelectableOption) perCounties.get(currCountyIndex)).getName());
                        requestDistricts(cityCode, "LIVE", "Y");
                        break;
                    }
                }
            }
        } else {
            currCountyBtn.setEnabled(true);
            currCountyBtn.setBackgroundTintList(null);
            currDistrictBtn.setEnabled(true);
            currDistrictBtn.setBackgroundTintList(null);
            currVillageBtn.setEnabled(true);
            currVillageBtn.setBackgroundTintList(null);
            currAddressInput.setEnabled(true);
            currAddressInput.setBackgroundTintList(null);
        }

        // The street addresses are filled after the lock branches, so a listed address is cleared
        // here even though its county controls were just enabled.
        fillOrLockField(perAddressInput, "perAddress");
        fillOrLockField(currAddressInput, "currAddress");

        // Gives the disabled-text colour to every text field that stayed disabled after
        // prefilling.
        applyDisabledColor(nameInput);
        applyDisabledColor(memberIdInput);
        applyDisabledColor(perAddressInput);
        applyDisabledColor(currAddressInput);
        applyDisabledColor(cellPhoneInput);
        applyDisabledColor(phoneInput);
    }

    @Override
    public final void onClick(View view) {
        PickerDialog perCountyPickerDialog;
        PickerDialog currCountyPickerDialog;
        switch (view.getId()) {
            case R.id.btnTaiwanese: {
                PickerDialog pickerDialog = taiwanPicker;
                if (pickerDialog == null) {
                    // The Taiwanese picker is built once and then reused, with its selectedIndex
                    // reset so it reopens on the current choice.
                    taiwanPicker = new PickerDialog(getActivity(), getActivity().getString(2131756376), taiwanOptions, taiwaneseIndex, (ItemChoiceListener) fieldClickListener, 0);
                } else {
                    pickerDialog.selectedIndex = taiwaneseIndex;
                }
                DialogUtil.showAndTrack(taiwanPicker);
                break;
            }
            case R.id.btnPerCounty: {
                int selectedIndex = perCountyIndex;
                if (perCountyIndex < 0) {
                    selectedIndex = 0;
                }

                perCountyPickerDialog = perCountyPicker;
                if (perCountyPickerDialog == null) {
                    // The county list does not change after loading, so the household county
                    // picker is created only once and afterwards only has its selection reset.
                    perCountyPicker = new PickerDialog(getActivity(), getActivity().getString(2131755911), perCounties, selectedIndex, new ViewUpdater(this, 1), 1);
                } else {
                    perCountyPickerDialog.selectedIndex = selectedIndex;
                }

                DialogUtil.showAndTrack(perCountyPicker);
                break;
            }
            case R.id.btnPerDistrict: {
                // Opens only when the county button shows text, so no district picker appears
                // before a county is chosen.
                if (InputTextUtils.isNotBlank(perCountyBtn.getText().toString())) {
                    int selectedIndex = perDistrictIndex;
                    if (perDistrictIndex < 0) {
                        selectedIndex = 0;
                    }

                    PickerDialog pickerDialog = perDistrictPicker;
                    // An existing dialog is reused only while no new district list has arrived;
                    // otherwise a new picker is built over the current perDistricts.
                    if (pickerDialog != null && !perDistrictsLoaded) {
                        pickerDialog.selectedIndex = selectedIndex;
                    } else {
                        perDistrictPicker = new PickerDialog(getActivity(), getActivity().getString(2131755909), perDistricts, selectedIndex, new ViewUpdater(this, 0), 2);
                    }
                    DialogUtil.showAndTrack(perDistrictPicker);
                }
                break;
            }
            case R.id.btnPerVillage: {
                // Requires a district on the button first; the village list uses a searchable
                // dialog instead of a plain picker.
                if (InputTextUtils.isNotBlank(perDistrictBtn.getText().toString())) {
                    int selectedIndex = perVillageIndex;
                    if (perVillageIndex < 0) {
                        selectedIndex = 0;
                    }

                    SearchListDialog perVillagePickerDialog = perVillagePicker;
                    if (perVillagePickerDialog != null && !perVillagesLoaded) {
                        perVillagePickerDialog.selectedIndex = selectedIndex;
                    } else {
                        perVillagePicker = new SearchListDialog(getActivity(), getActivity().getString(2131755921), perVillages, selectedIndex, new ViewUpdater(this, 2), 3);
                    }
                    DialogUtil.showAndTrack(perVillagePicker);
                }
                break;
            }
            case R.id.btnCurrentCounties: {
                int selectedIndex = currCountyIndex;
                if (currCountyIndex < 0) {
                    selectedIndex = 0;
                }

                currCountyPickerDialog = currCountyPicker;
                if (currCountyPickerDialog == null) {
                    // The current county picker is its own dialog but shares the perCounties list
                    // with the household picker.
                    currCountyPicker = new PickerDialog(getActivity(), getActivity().getString(2131755911), perCounties, selectedIndex, new ViewUpdater(this, 5), 1);
                } else {
                    currCountyPickerDialog.selectedIndex = selectedIndex;
                }

                DialogUtil.showAndTrack(currCountyPicker);
                break;
            }
            case R.id.btnCurrentDistricts: {
                // Mirrors the household district case, using currDistricts and the
                // currDistrictsLoaded flag.
                if (InputTextUtils.isNotBlank(currCountyBtn.getText().toString())) {
                    int selectedIndex = currDistrictIndex;
                    if (currDistrictIndex < 0) {
                        selectedIndex = 0;
                    }

                    PickerDialog pickerDialog = currDistrictPicker;
                    if (pickerDialog != null && !currDistrictsLoaded) {
                        pickerDialog.selectedIndex = selectedIndex;
                    } else {
                        currDistrictPicker = new PickerDialog(getActivity(), getActivity().getString(2131755909), currDistricts, selectedIndex, new ViewUpdater(this, 4), 2);
                    }
                    DialogUtil.showAndTrack(currDistrictPicker);
                }
                break;
            }
            case R.id.btnCurrentVillages: {
                // Mirrors the household village case, using currVillages and the
                // currVillagesLoaded flag.
                if (InputTextUtils.isNotBlank(currDistrictBtn.getText().toString())) {
                    int selectedIndex = currVillageIndex;
                    if (currVillageIndex < 0) {
                        selectedIndex = 0;
                    }

                    SearchListDialog currVillagePickerDialog = currVillagePicker;
                    if (currVillagePickerDialog != null && !currVillagesLoaded) {
                        currVillagePickerDialog.selectedIndex = selectedIndex;
                    } else {
                        currVillagePicker = new SearchListDialog(getActivity(), getActivity().getString(2131755921), currVillages, selectedIndex, new ViewUpdater(this, 3), 3);
                    }
                    DialogUtil.showAndTrack(currVillagePicker);
                }
                break;
            }
            case R.id.btnCancel:
                hideHostLoading();
                break;
            case R.id.btnNext: {
                // Validation appends one message per problem to a single builder; an empty result
                // means the form is valid. For example, a blank name plus two blank phone fields
                // gives two messages, one dialog, and nothing saved.
                StringBuilder message = new StringBuilder();

                if (InputTextUtils.isBlank(nameInput.getText().toString())) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755543)));
                }
                if (InputTextUtils.isBlank(birthdateBtn.getText().toString())) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755534)));
                }
                // A blank ID reports "please enter"; a non-blank ID is then checked with
                // isValidIdNumber and reports a format error if it fails.
                if (InputTextUtils.isBlank(memberIdInput.getText().toString())) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755541)));
                } else if (!ValidationUtils.isValidIdNumber(memberIdInput.getText().toString())) {
                    message.append(InputTextUtils.invalidFormatMessage(getString(2131755541)));
                }
                // The address parts chosen from pickers are validated through their -1 sentinels,
                // not through button text.
                if (perCountyIndex == -1) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755552)));
                }
                if (perDistrictIndex == -1) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755551)));
                }
                if (perVillageIndex == -1) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755553)));
                }
                if (InputTextUtils.isBlank(perAddressInput.getText().toString())) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755550)));
                }
                if (currCountyIndex == -1) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755557)));
                }
                if (currDistrictIndex == -1) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755556)));
                }
                if (currVillageIndex == -1) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755558)));
                }
                if (InputTextUtils.isBlank(currAddressInput.getText().toString())) {
                    message.append(InputTextUtils.requestInputMessage(getString(2131755555)));
                }

                // At least one of the two phone numbers is required; each non-empty one is then
                // checked on its own against its pattern.
                if (InputTextUtils.isBlank(cellPhoneInput.getText().toString()) && InputTextUtils.isBlank(phoneInput.getText().toString())) {
                    message.append(getString(2131756029));
                }
                if (IntentUtils2.textLength(cellPhoneInput) != 0){
                    String tel = cellPhoneInput.getText().toString();
                    if (!ValidationUtils.MOBILE_PATTERN.matcher(tel).matches()) {
                        message.append(InputTextUtils.invalidFormatMessage(getString(2131755535)));
                    }
                }
                if (IntentUtils2.textLength(phoneInput) != 0 ){
                    String tel = phoneInput.getText().toString();
                    if (!ValidationUtils.PHONE_PATTERN.matcher(tel).matches()) {
                        message.append(InputTextUtils.invalidFormatMessage(getString(2131755535)));
                    }
                }

                String dialogMessage = message.toString();

                // At this point every index is non-negative, so each get() below reads the option
                // the user chose and stores its id, not its display name.
                if (dialogMessage.isEmpty()) {
                    memberData.putString("name", nameInput.getText().toString());
                    memberData.putString("memberId", memberIdInput.getText().toString());
                    memberData.putString("birthdate", birthdateBtn.getText().toString());
                    memberData.putString("perCounties", ((SelectableOption) perCounties.get(perCountyIndex)).getId());
                    memberData.putString("perDistricts", ((SelectableOption) perDistricts.get(perDistrictIndex)).getId());
                    memberData.putString("perVillages", ((SelectableOption) perVillages.get(perVillageIndex)).getId());
                    memberData.putString("perAddress", perAddressInput.getText().toString());
                    // The current county id is read from perCounties, since both county pickers
                    // index that list.
                    memberData.putString("currCounties", ((SelectableOption) perCounties.get(currCountyIndex)).getId());
                    memberData.putString("currDistricts", ((SelectableOption) currDistricts.get(currDistrictIndex)).getId());
                    memberData.putString("currVillages", ((SelectableOption) currVillages.get(currVillageIndex)).getId());
                    memberData.putString("currAddress", currAddressInput.getText().toString());
                    memberData.putString("cellPhone", cellPhoneInput.getText().toString());
                    memberData.putString("phone", phoneInput.getText().toString());
                    // Stores "Y" or "N" from taiwanOptions at taiwaneseIndex.
                    memberData.putString("isTaiwanese", ((SelectableOption) taiwanOptions.get(taiwaneseIndex)).getId());

                    // This static flag is set before the next screen is attached, so
                    // CertifiedFileFragment can read it when it starts.
                    CertifiedFileFragment.sCertifiedEnabled = true;

                    Bundle bundleToCertifiedFragment = new Bundle();
                    CertifiedFileFragment nextFragment = new CertifiedFileFragment();
                    nextFragment.setArguments(bundleToCertifiedFragment);
                    attachFragment(nextFragment);
                } else {
                    DialogUtil.showOkDialog(2131820549, getActivity(), dialogMessage);
                }
                break;
            }
            case R.id.chkAddressSame: {
                // Only a check copies anything; unchecking leaves the copied current-address
                // values in place.
                if (sameAddressBox.isChecked()) {
                    currCountyIndex = perCountyIndex;
                    currCountyBtn.setText(perCountyBtn.getText().toString());
                    if (perDistricts != null) {
                        // The lists are copied into new ArrayList objects, so a later replacement
                        // of perDistricts or perVillages does not change the current-address
                        // lists.
                        currDistricts = new ArrayList(perDistricts);
                    }
                    currDistrictIndex = perDistrictIndex;
                    currDistrictBtn.setText(perDistrictBtn.getText());
                    // Setting the loaded flags makes the next current district or village click
                    // build a new picker over the copied lists instead of reusing a dialog with
                    // stale items.
                    currDistrictsLoaded = true;
                    if (perVillages != null) {
                        currVillages = new ArrayList(perVillages);
                    }
                    currVillageIndex = perVillageIndex;
                    currVillageBtn.setText(perVillageBtn.getText());
                    currVillagesLoaded = true;
                    currAddressInput.setText(perAddressInput.getText().toString());
                }
                break;
            }
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse2) {
        super.handleApiResult(apiResponse2);
        try {
            if (apiResponse2.source.compareToIgnoreCase("MEMBER/getCountyList") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getContext(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getContext(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                        }
                    }
                } else if (apiResponse2.body != null) {
                    // Builds perCounties from each element's "id" and "title"; a missing key
                    // throws and falls through to the catch block below.
                    JSONArray jArray = apiResponse2.body.getJSONArray("list");
                    perCounties = new ArrayList();
                    for (int i = 0; i < jArray.length(); i++) {
                        SelectableOption selectableOption = new SelectableOption(jArray.getJSONObject(i).getString("id"), jArray.getJSONObject(i).getString("title"));
                        perCounties.add(selectableOption);
                    }
                }
                // Runs after success and after failure alike, so prefilling happens even without a
                // county list; in that case refreshFormState skips the county searches.
                refreshFormState();
            } else if (apiResponse2.source.compareToIgnoreCase("MEMBER/getDistrictList") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getContext(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getContext(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                        }
                    }
                } else if (apiResponse2.body != null) {
                    JSONArray jArray = apiResponse2.body.getJSONArray("list");
                    // The extra is the map built by requestDistricts; without it the response is
                    // parsed but nothing is stored.
                    HashMap extra = apiResponse2.extra instanceof HashMap ? (HashMap) apiResponse2.extra : null;
                    String selectedTown;
                    if(extra != null) {
                        String flag = (String) extra.get("flag");
                        String isInit = (String) extra.get("isInit");

                        if ("HOUSEHOLD".equals(flag)) {
                            if (memberData != null && memberData.getString("perDistricts") != null) {
                                selectedTown = memberData.getString("perDistricts");
                            } else {
                                selectedTown = "";
                            }
                            // A new district list invalidates the village choice, so the village
                            // list is emptied and its index reset to -1.
                            perDistricts = parseDistricts(jArray);
                            perVillages = new ArrayList();
                            perVillageIndex = -1;
                            String cityCode;
                            // With isInit "Y", the saved district id is matched and its villages
                            // are requested, continuing the restore chain. The loop does not stop
                            // at a match, so with repeated ids the last match sets the index and
                            // each match sends a request.
                            if ("Y".equals(isInit)) {
                                for (int i = 0; i < perDistricts.size(); i++) {
                                    if (selectedTown.equals(((SelectableOption) perDistricts.get(i)).getId())) {
                                        perDistrictIndex = i;
                                        cityCode = ((SelectableOption) perDistricts.get(i)).getId();
                                        perDistrictBtn.setText(((SelectableOption) perDistricts.get(i)).getName());
                                        requestVillages(cityCode, "HOUSEHOLD", "Y");
                                    }
                                }
                            }
                            // Marks that a fresh list arrived, so the next district click rebuilds
                            // the picker.
                            perDistrictsLoaded = true;
                        } else if ("LIVE".equals(flag)) {
                            if (memberData != null && memberData.getString("currDistricts") != null) {
                                selectedTown = memberData.getString("currDistricts");
                            } else {
                                selectedTown = "";
                            }
                            // The LIVE branch repeats the household steps for the current-address
                            // district list and its village reset.
                            currDistricts = parseDistricts(jArray);
                            currVillages = new ArrayList();
                            currVillageIndex = -1;

                            String cityCode;
                            if ("Y".equals(isInit)) {
                                for (int i = 0; i < currDistricts.size(); i++) {
                                    if (selectedTown.equals(((SelectableOption) currDistricts.get(i)).getId())) {
                                        currDistrictIndex = i;
                                        cityCode = ((SelectableOption) currDistricts.get(i)).getId();
                                        currDistrictBtn.setText(((SelectableOption) currDistricts.get(i)).getName());
                                        requestVillages(cityCode, "LIVE", "Y");
                                    }
                                }
                            }
                            currDistrictsLoaded = true;
                        }
                    }
                }
            } else if (apiResponse2.source.compareToIgnoreCase("MEMBER/getVillageList") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getContext(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getContext(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                        }
                    }
                } else if (apiResponse2.body != null) {
                    JSONArray jArray = apiResponse2.body.getJSONArray("list");
                    HashMap extra = apiResponse2.extra instanceof HashMap ? (HashMap) apiResponse2.extra : null;
                    String selectedCity;
                    if(extra != null){
                        String flag = (String) extra.get("flag");
                        String isInit = (String) extra.get("isInit");

                        // A village response only replaces the village list; with isInit "Y" it
                        // also restores the saved village index and name, which ends the restore
                        // chain.
                        if ("HOUSEHOLD".equals(flag)) {
                            if (memberData != null && memberData.getString("perVillages") != null) {
                                selectedCity = memberData.getString("perVillages");
                            } else {
                                selectedCity = "";
                            }
                            perVillages = parseVillages(jArray);
                            if ("Y".equals(isInit)) {
                                for (int i = 0; i < perVillages.size(); i++) {
                                    if (selectedCity.equals(((SelectableOption) perVillages.get(i)).getId())) {
                                        perVillageIndex = i;
                                        perVillageBtn.setText(((SelectableOption) perVillages.get(i)).getName());
                                    }
                                }
                            }
                            perVillagesLoaded = true;
                        } else if ("LIVE".equals(flag)) {
                            if (memberData != null && memberData.getString("currVillages") != null) {
                                selectedCity = memberData.getString("currVillages");
                            } else {
                                selectedCity = "";
                            }
                            // Restores the saved current-address village in the same way as the
                            // household branch.
                            currVillages = parseVillages(jArray);
                            if ("Y".equals(isInit)) {
                                for (int i = 0; i < currVillages.size(); i++) {
                                    if (selectedCity.equals(((SelectableOption) currVillages.get(i)).getId())) {
                                        currVillageIndex = i;
                                        currVillageBtn.setText(((SelectableOption) currVillages.get(i)).getName());
                                    }
                                }
                            }
                            currVillagesLoaded = true;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception, such as a missing "list" key or a response field that is not a
            // string, is printed and reported as false. Fields already updated before the failure
            // keep their new values.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        runNetworkTask(AppUtils.createRequest(getContext(), "MEMBER/getCountyList", MapUtils.buildCountyListJson(), false));
        taiwanOptions = new ArrayList();
        SelectableOption taiwanOption1 = new SelectableOption("Y", getString(2131756375));
        SelectableOption taiwanOption2 = new SelectableOption("N", getString(2131756374));
        taiwanOptions.add(taiwanOption1);
        taiwanOptions.add(taiwanOption2);
        if (!((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0))) {
            ((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese");
        }
    }
}
