/*
 * Shows the signed-in member's profile (name, birthdate, gender, email, mobile, city or country,
 * career) on one screen that switches between a read-only view and an edit view. When the fragment
 * becomes active, markActive sends four requests: the member record, the county or country list
 * chosen by type, the career list and the lottery-won count. handleApiResult routes each reply by
 * its source path, rebuilds regionList or careerList and calls fillForm, so the form is refilled
 * whenever a list or the member record arrives, in whatever order. Saving validates the inputs,
 * posts them to MEMBER/updateMemberCooper and, on success, re-queries the member with the UPDATE
 * tag, which stores the new session data and leaves edit mode.
 */
package app.home;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import app.image.ImageLoader;

import app.nav.DrawerBaseActivity;
import app.nav.NavigationFragment;
import app.widget.PickerDialog;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.common.util.AppUtils;
import app.locale.AppLanguage;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.dynamite.DynamiteLoader;
import app.healthsync.Dispatcher;
import app.intent.IntentUtils2;
import app.session.SessionManager2;
import app.query.CountyQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceSearchFragment extends NavigationFragment {

    public ImageView avatarImage;
    public TextView statusText;
    public TextView extraInfoText;
    public LinearLayout extraLayout;
    public EditText usernameInput;
    public EditText realNameInput;
    public CustomSelDateBtn birthdateButton;
    public RadioGroup genderGroup;
    public EditText emailInput;
    public EditText mobileInput;
    public LinearLayout taiwanLayout;
    public LinearLayout cityLayout;
    public CustomNormalBtn cityButton;
    public LinearLayout foreignLayout;
    public LinearLayout countryLayout;
    public CustomNormalBtn countryButton;
    public CustomNormalBtn careerButton;
    public PickerDialog cityDialog;
    public PickerDialog careerDialog;
    public TextView hintText;

    /**
     * Comes from the BUNDLE_KEY_TYPE argument; 1 requests the county list, any other value
     * (including 0 when no arguments were given) requests the country list.
     */
    public int type;
    /**
     * Derived from type in onCreateView and used only for layout visibility and button texts;
     * fillForm and the save path read the member record's own isTaiwanese flag instead.
     */
    public boolean isTaiwanese;
    /**
     * False means read-only; updateEditMode pushes this flag to every input and picker button.
     */
    public boolean editMode = false;

    /**
     * Holds counties or countries depending on which list reply arrived; it stays null until then,
     * and fillForm skips matching while it is null.
     */
    public ArrayList<SelectableOption> regionList;
    public ArrayList<SelectableOption> careerList;
    /**
     * The selected* indices are what the pickers open on and what the save reads; the plain *Index
     * values are what updateEditMode restores when leaving edit mode. fillForm sets each pair to
     * the same match, and -1 means nothing is chosen.
     */
    public int selectedCareerIndex = -1;
    public int careerIndex = -1;
    public int selectedCityIndex = -1;
    public int cityIndex = -1;
    /**
     * Taken from the session when the fragment is created and replaced by each successful
     * MEMBER/getMemberInfoMerge reply.
     */
    public JsonWrapper memberInfo = (JsonWrapper) SessionManager2.getInstance().userInfo;
    /**
     * Set from the lottery-won count; while true, updateEditMode leaves the real-name field's
     * enabled state and tint as they were.
     */
    public boolean hasLotteryWon = false;
    /**
     * Read from BUNDLE_KEY_IS_FIRST; when set, the screen opens straight into edit mode once and
     * the flag is cleared.
     */
    public boolean firstVisit;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View rootView = inflater.inflate(R.layout.setting_invoice_search_view, parent, false);

        // Without arguments type stays 0 and firstVisit stays false, so the screen takes the non-1
        // path and opens read-only.
        if (getArguments() != null) {
            type = getArguments().getInt("BUNDLE_KEY_TYPE");
            firstVisit = getArguments().getBoolean("BUNDLE_KEY_IS_FIRST", false);
        }

        setScreenTitle(getString(R.string.menu_item_invoice_search));
        setToolbarMenuVisible(true);

        usernameInput = rootView.findViewById(R.id.edit_username);
        usernameInput.addTextChangedListener(new FilteringTextWatcher(this, 1));
        hintText = rootView.findViewById(R.id.phone_hint);
        LinearLayout toggleLayout = rootView.findViewById(R.id.edit_layout);
        toggleLayout.setOnClickListener(this);
        avatarImage = rootView.findViewById(R.id.avatar_image);
        statusText = rootView.findViewById(R.id.edit_label);
        extraInfoText = rootView.findViewById(R.id.extra_info);
        birthdateButton = rootView.findViewById(R.id.btn_bod);
        birthdateButton.setListener(new Dispatcher(2));
        birthdateButton.setHint(getString(R.string.main_store_hint));
        birthdateButton.setBackgroundColorTint(R.color.gray);
        // The birthdate button starts gray and disabled; updateEditMode re-tints it, enables it
        // and attaches the click listener only in edit mode.
        birthdateButton.setEnable(false);
        extraLayout = rootView.findViewById(R.id.extra_layout);
        extraLayout.setVisibility(View.GONE);
        genderGroup = rootView.findViewById(R.id.gender);
        realNameInput = rootView.findViewById(R.id.edit_real_name);
        taiwanLayout = rootView.findViewById(R.id.taiwanese_layout);
        mobileInput = rootView.findViewById(R.id.edit_mobile);
        foreignLayout = rootView.findViewById(R.id.foreign_layout);
        emailInput = rootView.findViewById(R.id.edit_email);
        cityLayout = rootView.findViewById(R.id.city_layout);
        countryLayout = rootView.findViewById(R.id.country_layout);
        careerButton = rootView.findViewById(R.id.btn_career);
        cityButton = rootView.findViewById(R.id.btn_city);
        countryButton = rootView.findViewById(R.id.btn_country);
        ((Button) rootView.findViewById(R.id.btn_edit)).setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.backButton)).setOnClickListener(this);

        // When type is 1, the phone hint and cityLayout are hidden; for any other type,
        // countryLayout is hidden instead.
        isTaiwanese = type == 1;
        hintText.setVisibility(isTaiwanese ? View.GONE : View.VISIBLE);
        if (isTaiwanese) {
            cityLayout.setVisibility(View.GONE);
        } else {
            countryLayout.setVisibility(View.GONE);
        }

        // With editMode true, updateEditMode skips its restore branch, which reads regionList and
        // careerList; both are still null at this point.
        if (firstVisit) {
            editMode = true;
            updateEditMode();
            firstVisit = false;
        }
        return rootView;
    }

    /**
     * When hidden, shows the toolbar menu and loading indicator; when shown again, swaps the back
     * button for the left menu and re-queries the member with the QUERY tag, so fillForm runs
     * again on the reply.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setToolbarMenuVisible(true);
            setLoadingVisible(true);
        } else {
            setToolbarBackVisible(false);
            if (toolbar != null) {
                toolbar.setVisibleLeftMenuFunc(true);
            }
            queryMemberInfo("QUERY");
            setScreenTitle(getString(R.string.menu_item_invoice_search));
        }
    }

    /**
     * Applies editMode to the avatar, label, extra panel, birthdate button, text inputs, gender
     * radios and the three picker buttons, attaching this fragment as click listener only while
     * editing. On leaving edit mode it also restores button texts from cityIndex and careerIndex
     * and the text fields and gender from memberInfo, discarding unsaved edits.
     */
    public final void updateEditMode() {
        avatarImage.setBackground(requireContext().getDrawable(editMode ? R.drawable.noun_avatar_22502_cc : R.drawable.noun_avatar_22502));
        statusText.setText(requireContext().getString(editMode ? R.string.main_member_edit : R.string.main_member_data));
        extraInfoText.setVisibility(editMode ? View.VISIBLE : View.GONE);
        extraLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        birthdateButton.setBackgroundColorTint(editMode ? R.color.add_btn_bg : R.color.gray);
        birthdateButton.setEnable(editMode);
        birthdateButton.setOnClickListener(editMode ? this : null);

        setEditable(emailInput);
        setEditable(mobileInput);

        // Once a lottery win is known, the real name is skipped here, so edit toggles no longer
        // change that field.
        if (!hasLotteryWon) {
            setEditable(realNameInput);
        }

        for (int i = 0; i < genderGroup.getChildCount(); i++) {
            genderGroup.getChildAt(i).setEnabled(editMode);
        }

        careerButton.setEnabled(editMode);
        careerButton.setOnClickListener(editMode ? this : null);
        cityButton.setEnabled(editMode);
        cityButton.setOnClickListener(editMode ? this : null);
        countryButton.setEnabled(editMode);
        countryButton.setOnClickListener(editMode ? this : null);

        // cityIndex is only set by fillForm after a match in regionList, so when it is not -1 the
        // list is loaded and the index is in range for that list.
        if (!editMode) {
            if (cityIndex != -1) {
                if (isTaiwanese) {
                    cityButton.setText(regionList.get(cityIndex).getName());
                } else {
                    countryButton.setText(regionList.get(cityIndex).getName());
                }
            }

            if (careerIndex != -1) {
                careerButton.setText(careerList.get(careerIndex).getName());
            } else {
                careerButton.setText("");
            }

            realNameInput.setText(memberInfo.getString("name"));
            mobileInput.setText(memberInfo.getString("mobile"));
            emailInput.setText(memberInfo.getString("email"));

            // Gender maps to radio children by position: 0 for male, 1 for female and 2 for any
            // other value, including an empty one.
            String gender = memberInfo.getString("gender");
            if ("female".equals(gender)) {
                ((RadioButton) genderGroup.getChildAt(1)).setChecked(true);
            } else if ("male".equals(gender)) {
                ((RadioButton) genderGroup.getChildAt(0)).setChecked(true);
            } else {
                ((RadioButton) genderGroup.getChildAt(2)).setChecked(true);
            }
        }
    }

    /**
     * The tag comes back as response.extra; handleApiResult treats UPDATE as the refresh after a
     * save, and any other tag, such as QUERY, as a plain reload.
     */
    public final void queryMemberInfo(String tag) {
        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "MEMBER/getMemberInfoMerge", new JSONObject(), true, tag));
    }

    /**
     * Copies memberInfo into the form and finds the stored city, country and career ids in the
     * loaded lists. It runs after each list or member reply, so a list that is still null simply
     * skips its match.
     */
    public final void fillForm() {
        // Fill username (try primary, fallback to secondary)
        String username = memberInfo.getString("preferred_username");
        if (username.isEmpty()) {
            username = memberInfo.getString("preferred_username2");
        }
        usernameInput.setText(username);

        realNameInput.setText(memberInfo.getString("name"));

        Calendar cal = Calendar.getInstance();
        // The birthdate must match yyyy-MM-dd, for example 1990-05-01.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
        // The text is set before parsing, so a malformed date still shows as text while the
        // button's calendar keeps its old value; the ParseException is only logged.
        try {
            birthdateButton.setText(memberInfo.getString("birthdate"));
            cal.setTime(sdf.parse(memberInfo.getString("birthdate")));
            birthdateButton.setSelDate(cal);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Set gender
        String gender = memberInfo.getString("gender");
        if ("female".equals(gender)) {
            ((RadioButton) genderGroup.getChildAt(1)).setChecked(true);
        } else if ("male".equals(gender)) {
            ((RadioButton) genderGroup.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) genderGroup.getChildAt(2)).setChecked(true);
        }

        emailInput.setText(memberInfo.getString("email"));
        mobileInput.setText(memberInfo.getString("mobile"));

        // Set city/country
        if (memberInfo.getBoolean("isTaiwanese")) {
            // The loop does not break, so the last matching id wins; with no match, both indices
            // keep their earlier values.
            if (!memberInfo.getString("city").isEmpty() && regionList != null) {
                String cityId = memberInfo.getString("city");
                for (int i = 0; i < regionList.size(); i++) {
                    if (cityId.equals(regionList.get(i).getId())) {
                        selectedCityIndex = i;
                        cityIndex = i;
                        cityButton.setText(regionList.get(i).getName());
                    }
                }
            }
            // Members flagged as Taiwanese hide taiwanLayout; all others hide foreignLayout.
            taiwanLayout.setVisibility(View.GONE);
        } else {
            if (!memberInfo.getString("country").isEmpty() && regionList != null) {
                String countryId = memberInfo.getString("country");
                for (int i = 0; i < regionList.size(); i++) {
                    if (countryId.equals(regionList.get(i).getId())) {
                        selectedCityIndex = i;
                        cityIndex = i;
                        countryButton.setText(regionList.get(i).getName());
                    }
                }
            }
            foreignLayout.setVisibility(View.GONE);
        }

        // Set career
        if (!memberInfo.getString("career").isEmpty() && careerList != null) {
            String careerId = memberInfo.getString("career");
            // A career id not found in the list leaves the career indices and button text
            // unchanged.
            for (int i = 0; i < careerList.size(); i++) {
                if (careerId.equals(careerList.get(i).getId())) {
                    selectedCareerIndex = i;
                    careerIndex = i;
                    careerButton.setText(careerList.get(i).getName());
                }
            }
        }
    }

    /**
     * Enables the field in edit mode and grays its background tint otherwise; a null tint list
     * clears the tint.
     */
    public final void setEditable(EditText editText) {
        editText.setEnabled(editMode);
        editText.setBackgroundTintList(editMode ? null : ColorStateList.valueOf(requireContext().getColor(R.color.gray)));
    }

    @Override
    public final void onClick(View view) {
        // Routes clicks from the back button, the three picker buttons, the save button and the
        // edit toggle; picker and birthdate clicks only reach here in edit mode, since the
        // listener is detached otherwise.
        switch (view.getId()) {
            case R.id.backButton:
                showPage(HomeFragment2.class.getName());
                break;
            case R.id.btn_city:
            case R.id.btn_country:
                // Open city/country picker
                int defaultCityIndex = selectedCityIndex >= 0 ? selectedCityIndex : 0;
                // The dialog is built once. Later opens hand it the current list and reset its
                // starting index.
                if (cityDialog == null) {
                    cityDialog = new PickerDialog(requireContext(), requireContext().getString(R.string.integral_store_area_title), regionList, defaultCityIndex, new SelectionListener(this, 0), 2);
                } else {
                    cityDialog.items = regionList;
                    cityDialog.selectedIndex = defaultCityIndex;
                }
                DialogUtil.showAndTrack(cityDialog);
                break;
            case R.id.btn_career:
                // Open career picker
                int defaultCareerIndex = selectedCareerIndex >= 0 ? selectedCareerIndex : 0;
                // The career picker is built once like the region picker; later opens get the
                // current careerList and the selected index, or 0.
                if (careerDialog == null) {
                    careerDialog = new PickerDialog(requireContext(), requireContext().getString(R.string.integral_store_career_title), careerList, defaultCareerIndex, new SelectionListener(this, 1), 1);
                } else {
                    careerDialog.items = careerList;
                    careerDialog.selectedIndex = defaultCareerIndex;
                }
                DialogUtil.showAndTrack(careerDialog);
                break;
            case R.id.btn_edit:
                // Validate input before submit
                StringBuilder validationError = new StringBuilder();
                // Mobile is optional but, if filled, must be exactly 10 characters: 0912345678
                // passes, 091234567 fails.
                if (!IntentUtils2.isEmpty(mobileInput) && IntentUtils2.textLength(mobileInput) != 10) {
                    validationError.append(InputTextUtils.invalidFormatMessage(getString(R.string.invalid_taiwan_mobile_format)));
                }
                // A city or country is required; the message chosen depends on the member record's
                // isTaiwanese flag, not on type.
                if (selectedCityIndex == -1) {
                    if (memberInfo.getBoolean("isTaiwanese")) {
                        validationError.append(InputTextUtils.invalidFormatMessage(getString(R.string.invalid_city_msg)));
                    } else {
                        validationError.append(InputTextUtils.invalidFormatMessage(getString(R.string.invalid_city_foreign_msg)));
                    }
                }
                String validationMsg = validationError.toString();
                // All failure messages are joined into one dialog, and nothing is sent while any
                // check fails.
                if (!validationMsg.isEmpty()) {
                    DialogUtil.showOkDialog(R.style.warm_hint, getActivity(), validationMsg);
                } else {
                    int genderChoice = genderGroup.getCheckedRadioButtonId();
                    View genderButton = genderGroup.findViewById(genderChoice);
                    // If no radio is checked, the id is -1, findViewById returns null,
                    // indexOfChild returns -1, and genderValue stays empty.
                    int idx = genderGroup.indexOfChild(genderButton);
                    String genderValue = "";
                    switch (idx) {
                        case 0:
                            genderValue = "male";
                            break;
                        case 1:
                            genderValue = "female";
                            break;
                        case 2:
                            genderValue = "none";
                            break;
                    }

                    String birthdate = birthdateButton.getText().toString();
                    String name = realNameInput.getText().toString();
                    String email = emailInput.getText().toString();
                    String mobile = mobileInput.getText().toString();
                    // selectedCityIndex is at least 0 here because validation rejected -1; the id
                    // goes to nation for foreign members or to domicile1 for Taiwanese members,
                    // and the other field is sent empty.
                    String country = memberInfo.getBoolean("isTaiwanese") ? "" : regionList.get(selectedCityIndex).getId();
                    String domicile1 = memberInfo.getBoolean("isTaiwanese") ? regionList.get(selectedCityIndex).getId() : "";
                    // Career is optional; with no selection an empty job is sent.
                    String career = selectedCareerIndex == -1 ? "" : careerList.get(selectedCareerIndex).getId();

                    JSONObject data = new JSONObject();
                    try {
                        data.put("birthdate", birthdate);
                        data.put("name", name);
                        data.put("email", email);
                        data.put("mobile", mobile);
                        data.put("gender", genderValue);
                        data.put("nation", country);
                        data.put("domicile1", domicile1);
                        data.put("job", career);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    FragmentActivity ctx = getActivity();
                    // The member's sub is sent as uuid, wrapping the citizen data; a successful
                    // reply makes handleApiResult re-query the member with the UPDATE tag.
                    String uuid = memberInfo.getString("sub");
                    boolean isTaiwanese = memberInfo.getBoolean("isTaiwanese");
                    JSONObject updateCooperData = new JSONObject();
                    try {
                        updateCooperData.put("uuid", uuid);
                        updateCooperData.put("isTaiwanese", isTaiwanese);
                        updateCooperData.put("citizenData", data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runNetworkTask(AppUtils.createRequest(ctx, "MEMBER/updateMemberCooper", updateCooperData, true));
                }
                break;
            case R.id.edit_layout:
                // Toggle edit mode
                if (editMode) {
                    showPage(HomeFragment2.class.getName());
                } else {
                    editMode = !editMode;
                    updateEditMode();
                }
                break;
        }
    }

    /**
     * Sends four requests with no ordering between them; handleApiResult copes with replies in any
     * order because fillForm reruns on each one.
     */
    @Override
    public final void markActive() {
        super.markActive();

        // 直接請求會員資料
        queryMemberInfo("QUERY");

        if (type == 1) {
            // 台灣縣市列表
            runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/getCountyList", app.collect.MapUtils.buildCountyListJson(), true));
        } else {
            // 國外國家列表
            String langId = AppLanguage.savedLanguage().code;
            runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/getCountryList", DynamiteLoader.createLangJson(langId), true));
        }

        // 取得職業列表
        runNetworkTask(AppUtils.createRequest(getActivity(), "STORE/getCommonList", ImageLoader.buildCommonListParams("0", AppLanguage.savedLanguage().code), true));
        // 取得得獎資訊
        FragmentActivity ctx = getActivity();
        // The uuid is read straight from the session's userInfo, not from memberInfo.
        String uuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
        JSONObject data = new JSONObject();
        try {
            data.put("memberUuid", uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(ctx, "INVOICE/getLotteryWon", data, true));
    }

    /**
     * Dispatches on response.source, compared case-insensitively with each request path. Every
     * branch handles failure the same way: a special status calls notifyHostUpdate, forbidden is
     * ignored, and otherwise an OK dialog shows the message, or a titled dialog when a title
     * exists. Any exception while reading a reply is logged and makes the method return false;
     * otherwise it returns true.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            // STORE/getCommonList — 取得職業列表
            if (response.source.compareToIgnoreCase("STORE/getCommonList") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.warm_hint, getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.warm_hint);
                    }
                } else {
                    JSONArray list = response.body.getJSONArray("list");
                    // The list is replaced on each reply, and fillForm then matches the stored
                    // career id against it again.
                    careerList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        String id = list.getJSONObject(i).getString("careerId");
                        String name = list.getJSONObject(i).getString("careerName");
                        SelectableOption option = new SelectableOption(id, name);
                        careerList.add(option);
                    }
                    fillForm();
                }
            }
            // MEMBER/getCountyList — 取得縣市列表
            else if (response.source.compareToIgnoreCase("MEMBER/getCountyList") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.warm_hint, getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.warm_hint);
                    }
                } else {
                    JSONArray list = response.body.getJSONArray("list");
                    // County entries use id and title keys, while country entries use countryId
                    // and countryName; both fill the same regionList.
                    regionList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        String id = list.getJSONObject(i).getString("id");
                        String name = list.getJSONObject(i).getString("title");
                        SelectableOption option = new SelectableOption(id, name);
                        regionList.add(option);
                    }
                    fillForm();
                }
            }
            // MEMBER/getCountryList — 取得國家列表
            else if (response.source.compareToIgnoreCase("MEMBER/getCountryList") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.warm_hint, getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.warm_hint);
                    }
                } else {
                    JSONArray list = response.body.getJSONArray("list");
                    // Country replies overwrite regionList just as county replies do.
                    regionList = new ArrayList<>();
                    for (int i = 0; i < list.length(); i++) {
                        String id = list.getJSONObject(i).getString("countryId");
                        String name = list.getJSONObject(i).getString("countryName");
                        SelectableOption option = new SelectableOption(id, name);
                        regionList.add(option);
                    }
                    fillForm();
                }
            }
            // MEMBER/getMemberInfoMerge — 取得會員資料
            else if (response.source.compareToIgnoreCase("MEMBER/getMemberInfoMerge") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.warm_hint, getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.warm_hint);
                    }
                } else {
                    // UPDATE mode — show success dialog and toggle edit mode
                    if (response.extra.equals("UPDATE")) {
                        JSONObject userInfo = response.body.getJSONObject("userInfo");
                        // The saved session record is the returned userInfo plus the access token
                        // and a type of "1".
                        userInfo.put("token", response.body.getString("accessToken"));
                        userInfo.put("type", "1");
                        // Write userInfo to session storage
                        SessionManager2.getInstance().saveUserInfo(userInfo);
                        DialogUtil.showOkDialog(R.style.update_user_info_success, getActivity(), getString(R.string.saved_successfully));
                        // editMode is true during a save, so flipping it returns to read-only;
                        // updateEditMode still reads the previous memberInfo, and fillForm below
                        // rewrites the fields from the new record.
                        editMode = !editMode;
                        updateEditMode();
                        ((DrawerBaseActivity) getActivity()).updateUserHeader();
                    }
                    memberInfo = new JsonWrapper(response.body.getJSONObject("userInfo"));
                    fillForm();
                    // Stores false under the member's sub in the shared preferences; commit writes
                    // synchronously before the handler returns.
                    SharedPreferences.Editor editor = DrawerBaseActivity.sharedPreferences.edit();
                    editor.putBoolean(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), false);
                    editor.commit();
                }
            }
            // MEMBER/updateMemberCooper — 更新會員資料
            else if (response.source.compareToIgnoreCase("MEMBER/updateMemberCooper") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.warm_hint, getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.warm_hint);
                    }
                } else {
                    // Re-fetches the member with the UPDATE tag, which saves the session copy and
                    // leaves edit mode.
                    queryMemberInfo("UPDATE");
                }
            }
            // INVOICE/getLotteryWon — 取得得獎資訊
            else if (response.source.compareToIgnoreCase("INVOICE/getLotteryWon") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                    } else if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.warm_hint, getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.warm_hint);
                    }
                } else {
                    // Any count above 0 stops later updateEditMode calls from changing the
                    // real-name field.
                    hasLotteryWon = response.body.getInt("lotteryWonCount") > 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
