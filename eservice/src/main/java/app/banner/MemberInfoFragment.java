/*
 * Shows the signed-in member's profile and lets gold-level members edit and save it. Opening the
 * screen fires county, country and career list requests, and the county response then asks for
 * member info. That response fills memberInfo and the form, and also requests district lists
 * tagged HOUSEHOLD or LIVE. Several fields keep a working index beside an initial one, and leaving
 * edit mode rolls the form back to those initial values. Apply validates the form and may first
 * change the account with a verification code before posting the profile. It then reloads member
 * info with the UPDATE tag.
 */
package app.banner;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.common.CountDownTimerButton;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import app.widget.PickerDialog;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.nav.NetworkFragment;
import app.nav.ToolbarFragment;
import app.home.HomeFragment2;
import app.common.util.AppUtils;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.data.ApiResponse2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.collect.MapUtils;
import app.locale.ActivMenuHelper;
import app.locale.AppLanguage;
import app.image.ImageLoader;
import app.session.SessionManager2;
import app.dynamite.DynamiteLoader;
import app.params.RequestParams;
import app.binding.BindingAdapters;
import app.widget.DateSelectListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfoFragment extends ToolbarFragment{

    /**
     * View references are bound in onCreateView and used by every other method, so none of those
     * methods may run before the view is created.
     */
    public Button navButton;
    public ImageView editToggleIcon;
    public TextView editToggleText;
    public TextView statusText;
    public ImageView statusIcon;
    public View guestView;
    public TextView memberStatusText;
    public TextView verifiedHint;
    public LinearLayout taiwanLayout;
    public EditText usernameInput;
    public EditText verifyAccountInput;
    public EditText nameInput;
    public EditText nicknameInput;
    public EditText licenseInput;
    public CustomSelDateBtn birthdateBtn;
    public RadioGroup genderGroup;
    public EditText mobileInput;
    public EditText phoneInput;
    public TextView domicileLabel;
    public LinearLayout domicileLayout;
    public CustomNormalBtn householdRegionBtn;
    public CustomNormalBtn householdDistrictBtn;
    public EditText householdAddressInput;
    public CustomNormalBtn mailingRegionBtn;
    public CustomNormalBtn mailingDistrictBtn;
    public EditText mailingAddressInput;
    public CustomNormalBtn jobBtn;
    public TextView countryText;
    public CustomNormalBtn countryBtn;
    public LinearLayout foreignLayout;
    public CheckBox sameAsHouseholdCheck;
    public CountDownTimerButton verifyCodeBtn;
    public EditText verifyCodeInput;
    public TextView editHintView;

    /**
     * Set only in handleApiResult from the userInfo object of a member-info response. Status
     * views, field filling, reverting and submitting all read their values from here.
     */
    public JsonWrapper memberInfo;
    /**
     * Built from the county-list response and replaced on each one. It is shared by the household
     * and mailing region pickers, and the region indexes below point into it.
     */
    public ArrayList<SelectableOption> regions;
    /**
     * District list for the currently chosen household region, replaced on each HOUSEHOLD district
     * response or by a picker selection.
     */
    public ArrayList<SelectableOption> householdDistricts;
    /**
     * Copy of the household districts taken on the first HOUSEHOLD response after a member-info
     * load. updateEditMode copies it back when editing ends.
     */
    public ArrayList<SelectableOption> initialHouseholdDistricts;
    public ArrayList<SelectableOption> mailingDistricts;
    /**
     * Copy of the mailing districts, kept and restored the same way as the household copy.
     */
    public ArrayList<SelectableOption> initialMailingDistricts;
    /**
     * Pickers are created on first click and then reused. The four region and district pickers are
     * set to null when editing ends, so the next click rebuilds them with the restored lists.
     */
    public PickerDialog householdRegionDialog;
    public PickerDialog mailingRegionDialog;
    public PickerDialog householdDistrictDialog;
    public PickerDialog mailingDistrictDialog;
    public PickerDialog jobDialog;
    public PickerDialog countryDialog;
    /**
     * Drives setInputEnabled and every enable and listener toggle in updateEditMode.
     */
    public boolean editable = false;
    /**
     * -1 means no household region is chosen; otherwise it is a position in regions. The initial
     * value holds what the server returned, and the working value holds the user's current pick.
     */
    public int householdRegionIndex  = -1;
    public int initialHouseholdRegionIndex = -1;
    /**
     * Set to true once a HOUSEHOLD district response has been handled. From then on the district
     * button builds a new picker on every click instead of reusing the old one.
     */
    public boolean householdLoaded = false;
    public int mailingRegionIndex = -1;
    public int initialMailingRegionIndex = -1;
    /**
     * Same role as householdLoaded, but for the mailing district picker. The same-as-household
     * checkbox also sets it to true.
     */
    public boolean mailingLoaded = false;
    public int householdDistrictIndex = -1;
    public int initialHouseholdDistrictIndex = -1;
    public int mailingDistrictIndex = -1;
    public int initialMailingDistrictIndex = -1;
    /**
     * Holds the id returned by a successful verify-code request. While it is non-empty, Apply
     * requires a code in verifyCodeInput. Leaving edit mode resets it to "".
     */
    public String verifyId = "";
    /**
     * Read from the "isTaiwanese" key of the user info, defaulting to false. It chooses between
     * the domicile fields and the country field, both in the form and in the submitted data.
     */
    public boolean isTaiwanese;  // To check user is taiwanese or not
    /**
     * Read from the fragment arguments. When true, onCreateView opens the screen straight into
     * edit mode.
     */
    public boolean isFirstTime;

    /**
     * While true, the next district response of that type also records the initial index, the
     * button text and the list copy, and then clears the flag. fillFields sets it to false when
     * the member has no region of that type, and a successful UPDATE reload sets it back to true.
     */
    public boolean shouldLoadHouseholdDistricts = true;
    public boolean shouldLoadMailingDistricts = true;

    /**
     * Final and filled in place: each career response clears it and adds the new entries.
     */
    public final ArrayList<SelectableOption> jobs = new ArrayList<>();
    public int jobIndex = -1;
    public int initialJobIndex = -1;
    /**
     * Replaced with a new list on each country response, which is why the country picker reloads
     * its items when reopened.
     */
    public ArrayList<SelectableOption> countries = new ArrayList<>();
    public int countryIndex = -1;
    public int initialCountryIndex = -1;

    /**
     * Inflates the profile layout, binds the views and registers this fragment as click listener
     * for the buttons that are always active. The address, job and country buttons get listeners
     * only inside updateEditMode.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.mob_profile_info, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFirstTime = bundle.getBoolean("BUNDLE_KEY_IS_FIRST");
        }
        setScreenTitle(getString(R.string.membermanager));
        setToolbarMenuVisible(true);
        statusText= view.findViewById(R.id.statusText);
        statusIcon= view.findViewById(R.id.statusIcon);
        guestView=  view.findViewById(R.id.guestView);
        LinearLayout editLayout = view.findViewById(R.id.topLayout);
        editLayout.setOnClickListener(this);
        editToggleIcon= view.findViewById(R.id.editToggleIcon);
        editToggleText= view.findViewById(R.id.editToggleText);
        editHintView = view.findViewById(R.id.editHint);
        memberStatusText= view.findViewById(R.id.memberStatusText);
        verifiedHint= view.findViewById(R.id.verifiedHint);
        TextView verifyLabel= view.findViewById(R.id.verifyLabel);
        verifyAccountInput= view.findViewById(R.id.verifyAccountInput);
        // editable is still false here, so the account input starts disabled with the white tint.
        setInputEnabled(verifyAccountInput);
        verifyAccountInput.addTextChangedListener(new InputWatcher(this, 0));
        TextView verifyLabelHint= view.findViewById(R.id.verifyLabelHint);
        taiwanLayout= view.findViewById(R.id.taiwanLayout);
        foreignLayout = view.findViewById(R.id.foreignLayout);
        // Both layouts stay hidden until updateEditMode shows them in edit mode.
        taiwanLayout.setVisibility(View.GONE);
        foreignLayout.setVisibility(View.GONE);

        usernameInput= view.findViewById(R.id.usernameInput);
        usernameInput.addTextChangedListener(new InputWatcher(this, 1));
        nameInput= view.findViewById(R.id.nameInput);
        nicknameInput= view.findViewById(R.id.nicknameInput);
        licenseInput= view.findViewById(R.id.licenseInput);
        birthdateBtn= view.findViewById(R.id.dateBtn);
        birthdateBtn.setListener(new app.healthsync.Dispatcher(2));
        birthdateBtn.setHint(getString(R.string.memberDOB));
        birthdateBtn.setBackgroundColorTint(R.color.white);
        // updateEditMode never turns this button back on, so the birthdate stays read-only.
        birthdateBtn.setEnable(false);
        genderGroup=  view.findViewById(R.id.genderGroup);
        mobileInput= view.findViewById(R.id.mobileInput);
        phoneInput= view.findViewById(R.id.phoneInput);
        domicileLabel= view.findViewById(R.id.domicileLabel);
        domicileLayout= view.findViewById(R.id.domicileLayout);
        householdRegionBtn= view.findViewById(R.id.householdRegionBtn);
        householdDistrictBtn= view.findViewById(R.id.householdDistrictBtn);
        householdAddressInput= view.findViewById(R.id.householdAddressInput);

        mailingRegionBtn= view.findViewById(R.id.communicationRegionBtn);
        mailingDistrictBtn= view.findViewById(R.id.communicationDistrictBtn);
        mailingAddressInput= view.findViewById(R.id.communicationAddressInput);

        verifyCodeBtn= view.findViewById(R.id.verifyCodeBtn);
        verifyCodeBtn.setOnClickListener(this);
        Button userAgreementBtn= view.findViewById(R.id.userAgreementBtn);
        userAgreementBtn.setOnClickListener(this);

        sameAsHouseholdCheck= view.findViewById(R.id.sameAsHouseholdCheck);
        sameAsHouseholdCheck.setOnClickListener(this);


        verifyCodeInput= view.findViewById(R.id.verifyCodeInput);
        Button applyBtn= view.findViewById(R.id.applyBtn);
        applyBtn.setOnClickListener(this);

        navButton= view.findViewById(R.id.navButton);
        Button navButton2= view.findViewById(R.id.navButton2);
        navButton2.setOnClickListener(this);

        jobBtn= view.findViewById(R.id.jobBtn);

        countryText = view.findViewById(R.id.countryText);
        countryBtn= view.findViewById(R.id.countryBtn);


        // With isFirstTime set, updateEditMode forces editable to true instead of toggling it.
        // Clearing the flag afterwards makes every later call toggle normally.
        if(isFirstTime){
            updateEditMode();
            isFirstTime = false;
        }

        return view;
    }

    /**
     * Stops the countdown on the verify-code button before the fragment is torn down.
     */
    @Override
    public final void onDestroy() {
        if (verifyCodeBtn != null) {
            verifyCodeBtn.stopTimer();
        }
        super.onDestroy();

    }

    /**
     * On hide it stops the verify-code countdown. On show it restores the toolbar state and the
     * title.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if(hidden){
            setToolbarMenuVisible(true);
            setLoadingVisible(true);
            verifyCodeBtn.stopTimer();
        }else{
            setLoadingVisible(true);
            setToolbarBackVisible(false);
            if(toolbar!=null){
                toolbar.setVisibleLeftMenuFunc(true);

            }
            // Either action fragment may set its static mergePending flag. One reload with the
            // UPDATE tag serves both, and clearing both flags keeps the reload from repeating on
            // the next show.
            if(PrimaryActionFragment.mergePending || SecondaryActionFragment.mergePending){
                requestMemberInfo("UPDATE");
                PrimaryActionFragment.mergePending = false;
                SecondaryActionFragment.mergePending = false;
            }

            setScreenTitle(getString(R.string.membermanager));

        }

    }

    /**
     * Chooses the gold or general label, icon and guest view from membership level 1, then shows
     * the verified hint.
     */
    public final void updateStatusViews(){

        if(ActivMenuHelper.isGoldLevel(1)){
            statusText.setText(getString(R.string.goldmember));
            statusIcon.setVisibility(View.VISIBLE);
            guestView.setVisibility(View.GONE);
            memberStatusText.setVisibility(View.VISIBLE);
        }else {
            statusText.setText(getString(R.string.generalmember));
            statusIcon.setVisibility(View.GONE);
            guestView.setVisibility(View.VISIBLE);
            memberStatusText.setVisibility(View.GONE);
        }

        // The hint counts as verified only when both preferred_username and preferred_username2
        // are non-empty. updateEditMode reads this hint's visibility to decide whether to show the
        // Taiwan layout.
        if(!memberInfo.getString("preferred_username").isEmpty() && !memberInfo.getString("preferred_username2").isEmpty()){
            verifiedHint.setVisibility(View.VISIBLE);
        }else {
            verifiedHint.setVisibility(View.GONE);
        }

    }

    /**
     * Only members passing the level-2 check can edit; everyone else gets a warning dialog and
     * nothing changes. The method flips editable, restyles the toggle, and enables or disables
     * every editable control. When it switches editing off, it throws away unsaved changes by
     * reloading values from memberInfo and the initial indexes and lists.
     */
    public final void updateEditMode() {
        if (ActivMenuHelper.isGoldLevel(2)) {
            if(isFirstTime){
                editable = true;
            }else {
                // Example: editable false becomes true (editing starts); a second tap on the
                // toggle turns it back to false and runs the revert block below.
                editable = !editable;
            }
            editToggleIcon.setBackground(getContext().getDrawable(editable ? R.drawable.ic_pencil : R.drawable.ic_pencil_plus));
            editToggleText.setText(getContext().getString(editable ? R.string.complete : R.string.edit));
            editHintView.setVisibility(editable ? View.VISIBLE : View.GONE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) memberStatusText.getLayoutParams();

            // memberStatusText is pinned to the parent's right edge only while editing.
            if(editable){
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }else {
                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            memberStatusText.setLayoutParams(params);


            // The Taiwan layout is shown in edit mode only when the account is not yet verified.
            // Otherwise its visibility is left as it is.
            if(verifiedHint.getVisibility() == View.GONE){
                taiwanLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
            }

            foreignLayout.setVisibility(editable ? View.VISIBLE : View.GONE);
            // setInputEnabled reads the editable field, so these calls must come after the toggle
            // above.
            setInputEnabled(nicknameInput);

            // Gender options follow the edit mode
            for (int i = 0; i < genderGroup.getChildCount(); i++) {
                genderGroup.getChildAt(i).setEnabled(editable);
            }

            sameAsHouseholdCheck.setEnabled(editable);
            
            setInputEnabled(householdAddressInput);
            setInputEnabled(mailingAddressInput);
            setInputEnabled(mobileInput);
            setInputEnabled(phoneInput);
            setInputEnabled(verifyAccountInput);

            householdRegionBtn.setEnabled(editable);
            // A null listener when not editable makes these buttons ignore taps, on top of being
            // disabled.
            householdRegionBtn.setOnClickListener(editable ? this : null);
            householdDistrictBtn.setEnabled(editable);
            householdDistrictBtn.setOnClickListener(editable ? this : null);
            mailingRegionBtn.setEnabled(editable);
            mailingRegionBtn.setOnClickListener(editable ? this : null);
            mailingDistrictBtn.setEnabled(editable);
            mailingDistrictBtn.setOnClickListener(editable ? this : null);
            navButton.setEnabled(editable);
            navButton.setBackgroundTintList(editable?ColorStateList.valueOf(getContext().getColor(R.color.theme)):ColorStateList.valueOf(getContext().getColor(R.color.white)));
            navButton.setOnClickListener(editable ? this : null);
            jobBtn.setEnabled(editable);
            jobBtn.setOnClickListener(editable ? this : null);
            countryBtn.setEnabled(editable);
            countryBtn.setOnClickListener(editable ? this : null);

            // The revert path: every field the user could have changed is reset to the server's
            // values.
            if (!editable) {

                // Clearing verifyId drops any pending verification, so Apply no longer asks for a
                // code. The button is re-enabled, its timer stopped and its label reset.
                verifyId = "";
                verifyCodeBtn.setEnabled(true);
                verifyCodeBtn.setBackgroundTintList(null);
                verifyCodeBtn.stopTimer();
                verifyCodeBtn.setText(getString(R.string.reacquire));
                verifyCodeInput.setText("");
                sameAsHouseholdCheck.setChecked(false);
                phoneInput.setText(memberInfo.getString("phone_number"));
                mobileInput.setText(memberInfo.getString("mobile"));

                String gender= memberInfo.getString("gender");
                // Radio order is male at child 0, female at child 1, and child 2 for any other
                // value, including an empty one. onClick's Apply branch maps positions back using
                // the same order.
                if("female".equals(gender)) {
                    ((RadioButton) genderGroup.getChildAt(1)).setChecked(true);
                }else if("male".equals(gender)){
                    ((RadioButton) genderGroup.getChildAt(0)).setChecked(true);
                }else {
                    ((RadioButton) genderGroup.getChildAt(2)).setChecked(true);
                }

                String householdAddress="";
                String mailingAddress="";
                // If reading the household address throws, the mailing read is skipped as well, so
                // that field stays "".
                try {
                    householdAddress = memberInfo.getJsonObject("address").getString("street_address");
                    mailingAddress = memberInfo.getJsonObject("mailing_address").getString("street_address");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The account input is cleared only while the account is unverified, meaning one
                // of the two usernames is empty.
                if(memberInfo.getString("preferred_username").isEmpty() || memberInfo.getString("preferred_username2").isEmpty()){
                    verifyAccountInput.setText("");
                }
               
                householdAddressInput.setText(householdAddress);
                mailingAddressInput.setText(mailingAddress);
                nicknameInput.setText(memberInfo.getString("nickname"));

                // Dropping these pickers makes the next click build new ones from the restored
                // lists and indexes.
                householdRegionDialog = null;
                mailingRegionDialog = null;
                householdDistrictDialog = null;
                mailingDistrictDialog = null;

                // The working indexes go back to the values recorded from the server response.
                mailingDistrictIndex = initialMailingDistrictIndex;
                householdDistrictIndex = initialHouseholdDistrictIndex;
                mailingRegionIndex = initialMailingRegionIndex;
                householdRegionIndex = initialHouseholdRegionIndex;

                // -1 shows an empty button; any other value is looked up by position in regions.
                householdRegionBtn.setText(householdRegionIndex != -1 ? regions.get(householdRegionIndex).getName():"");
                mailingRegionBtn.setText(mailingRegionIndex != -1 ? regions.get(mailingRegionIndex).getName() : "");

                // The copy is a new list, so later changes to householdDistricts do not alter the
                // saved snapshot. When no snapshot exists, the button is simply cleared.
                if(initialHouseholdDistricts!=null){
                    householdDistricts=new ArrayList<>(initialHouseholdDistricts);
                    householdDistrictBtn.setText(initialHouseholdDistrictIndex != -1 ? householdDistricts.get(initialHouseholdDistrictIndex).getName() : "");
                }else{
                    householdDistrictBtn.setText("");
                }

                if(initialMailingDistricts!=null){
                    mailingDistricts=new ArrayList<>(initialMailingDistricts);
                    mailingDistrictBtn.setText(initialMailingDistrictIndex != -1 ? mailingDistricts.get(initialMailingDistrictIndex).getName() : "");
                }else{
                    mailingDistrictBtn.setText("");
                }


                // Job and country buttons are reset from their initial indexes in the same way; -1
                // gives an empty label.
                if(initialJobIndex!=-1){
                    jobBtn.setText(jobs.get(initialJobIndex).getName());
                }else {
                    jobBtn.setText("");
                }

                if(initialCountryIndex!=-1){
                    countryBtn.setText(countries.get(initialCountryIndex).getName());
                }else {
                    countryBtn.setText("");
                }

            }
        } else {
            DialogUtil.showOkDialog(R.style.gt_warm_hint, getContext(), getString(R.string.canntchgdata));
        }
    }

    /**
     * The type string comes back as resp.extra, and handleApiResult uses it to send the list to
     * the household branch ("HOUSEHOLD") or the mailing branch ("LIVE").
     */
    public final void requestDistricts(String regionId, String type) {

        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "MEMBER/getDistrictList", MapUtils.buildCountyJson(regionId), true, type));
    }

    /**
     * purpose is returned as resp.extra. "QUERY" just loads the data, while "UPDATE" also saves
     * the session, shows a success dialog and toggles edit mode.
     */
    public final void requestMemberInfo(String purpose) {
        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(), "MEMBER/getMemberInfoMerge", new JSONObject(), true, purpose));
    }

    /**
     * Copies memberInfo into the form and matches stored ids against the loaded region, career and
     * country lists. It is called after the member-info, career and country responses, which can
     * arrive in any order, so it may run several times per load. Each run can also start new
     * district requests.
     */
    public final void fillFields() {

        // If the primary username is blank, the secondary one is shown as the username. Otherwise
        // the primary is shown and the secondary goes into the verify-account input.
        if(InputTextUtils.isBlank(memberInfo.getString("preferred_username"))){
                usernameInput.setText(memberInfo.getString("preferred_username2"));
        }else {
            usernameInput.setText(memberInfo.getString("preferred_username"));
            verifyAccountInput.setText((memberInfo.getString("preferred_username2")));
        }

        nameInput.setText(memberInfo.getString("name"));
        nicknameInput.setText(memberInfo.getString("nickname"));
        licenseInput.setText(memberInfo.getString("license"));

        String gender= memberInfo.getString("gender");
        String memberDOB = memberInfo.getString("birthdate");
        birthdateBtn.setText(memberDOB);


        if("female".equals(gender)){
            ((RadioButton)genderGroup.getChildAt(1)).setChecked(true);
        }else if("male".equals(gender)){
            ((RadioButton)genderGroup.getChildAt(0)).setChecked(true);
        }else {
            ((RadioButton)genderGroup.getChildAt(2)).setChecked(true);
        }

        String country= memberInfo.getString("country");
        String householdRegionId = memberInfo.getJsonObject("address").optString("region", "");
        String mailingRegionId = memberInfo.getJsonObject("mailing_address").optString("region", "");
        memberInfo.getJsonObject("address").optString("locality", "");
        memberInfo.getJsonObject("mailing_address").optString("locality", "");
        String householdAddress = memberInfo.getJsonObject("address").optString("street_address", "");
        String mailingAddress = memberInfo.getJsonObject("mailing_address").optString("street_address", "");

        // Taiwanese members see the domicile fields and the same-as-household checkbox, with the
        // country picker hidden. Everyone else gets the reverse.
        if(isTaiwanese){
            domicileLabel.setVisibility(View.VISIBLE);
            domicileLayout.setVisibility(View.VISIBLE);
            householdAddressInput.setVisibility(View.VISIBLE);
            sameAsHouseholdCheck.setVisibility(View.VISIBLE);
            countryText.setVisibility(View.GONE);
            countryBtn.setVisibility(View.GONE);
        }else {
            domicileLabel.setVisibility(View.GONE);
            domicileLayout.setVisibility(View.GONE);
            householdAddressInput.setVisibility(View.GONE);
            sameAsHouseholdCheck.setVisibility(View.GONE);
            countryText.setVisibility(View.VISIBLE);
            countryBtn.setVisibility(View.VISIBLE);
        }


        // Finds the stored region id in regions. The loop stops at the first match, sets both the
        // working and initial index, labels the button and requests that region's districts. If no
        // entry matches, neither index changes and no district request goes out.
        if(InputTextUtils.isNotBlank(householdRegionId)) {
            for (int i = 0; i < regions.size(); i++) {
                if (householdRegionId.equals(regions.get(i).getId())) {
                    householdRegionIndex = i;
                    initialHouseholdRegionIndex = i;
                    String regionId = regions.get(i).getId();
                    householdRegionBtn.setText(regions.get(householdRegionIndex).getName());
                    requestDistricts(regionId, "HOUSEHOLD");
                    break;
                }
            }
        }else {
         // With no household region stored, no district response should produce a household
         // snapshot.
         shouldLoadHouseholdDistricts = false;
        }

        if(InputTextUtils.isNotBlank(mailingRegionId)) {
            for (int i = 0; i < regions.size(); i++) {
                if (mailingRegionId.equals(regions.get(i).getId())) {
                    mailingRegionIndex = i;
                    initialMailingRegionIndex = i;
                    String regionId = regions.get(i).getId();
                    mailingRegionBtn.setText(regions.get(mailingRegionIndex).getName());
                    requestDistricts(regionId, "LIVE");
                    break;
                }
            }
        }else {
            shouldLoadMailingDistricts = false;
        }



        householdAddressInput.setText(householdAddress);
        mailingAddressInput.setText(mailingAddress);

        mobileInput.setText(memberInfo.getString("mobile"));
        phoneInput.setText(memberInfo.getString("phone_number"));

        String job= "";
        job= memberInfo.getString("career");

        // There is no break here, so if several careers share an id, the last match sets both
        // indexes and the label.
        if(InputTextUtils.isNotBlank(job)){
            for (int i = 0; i < jobs.size(); i++) {
                if(job.equals(jobs.get(i).getId())){
                    jobIndex = i;
                    initialJobIndex = i;
                    jobBtn.setText(jobs.get(i).getName());
                }
            }
        }
        
         // Matches the stored country id the same way as careers; the last match wins.
         if (InputTextUtils.isNotBlank(country) && countries != null) {
            for (int i = 0; i < countries.size(); i++) {
                SelectableOption option = countries.get(i);
                if (country.equals(option.getId())) {
                    countryIndex = i;
                    initialCountryIndex =i;
                    countryBtn.setText(option.getName());
                }
            }
        }
    }

    /**
     * Enables or disables the input according to the editable field. It uses the default tint
     * (null) while editing and a white tint when read-only.
     */
    public final void setInputEnabled(EditText et){
        et.setEnabled(editable);
        et.setBackgroundTintList(editable?null:ColorStateList.valueOf(getContext().getColor(R.color.white)));
    }


    /**
     * Builds the citizenData object from the form and posts it together with the member's "sub" as
     * uuid. Non-Taiwanese members send empty domicile fields, and Taiwanese members send an empty
     * country. dialogTasks goes up here and comes back down in the updateMemberSilver response
     * handler.
     */
    public final void submitMemberInfo(String gender) {
        JSONObject param = new JSONObject(); //Sub object
        try {
            param.put("nickname", nicknameInput.getText().toString());
            param.put("gender", gender);
            // Apply has already checked that the region and district indexes needed here are not
            // -1. A -1 would make these get calls throw.
            param.put("domicile1", isTaiwanese ? regions.get(householdRegionIndex).getId() : ""); //Region ID
            param.put("domicile2", isTaiwanese ? householdDistricts.get(householdDistrictIndex).getId() : "");
            param.put("domicile3", isTaiwanese ? householdAddressInput.getText().toString() : "");  //Street address
            param.put("communication1", regions.get(mailingRegionIndex).getId()); //Region ID
            param.put("communication2", mailingDistricts.get(mailingDistrictIndex).getId());
            param.put("communication3", mailingAddressInput.getText().toString()); //Street address
            param.put("mobile", mobileInput.getText().toString());
            param.put("phoneNumber", phoneInput.getText().toString());
            // Job is optional: with no pick (-1), an empty string is sent.
            param.put("job", jobIndex != -1 ? jobs.get(jobIndex).getId() : "");
            param.put("country", !isTaiwanese ? countries.get(countryIndex).getId() : "");
            param.put("isTaiwanese", isTaiwanese);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FragmentActivity context = getActivity();
        String uuid = memberInfo.getString("sub");
        JSONObject object =  new JSONObject();
        try {
            object.put("uuid", uuid);
            object.put("citizenData", param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        runNetworkTask(AppUtils.createRequest(context, "MEMBER/updateMemberSilver", object, true));

        // Balanced by the decrement and dismissProgress in the updateMemberSilver response branch,
        // whatever the outcome.
        ++dialogTasks;
    }


    /**
     * Dispatches taps by view id: the edit toggle, verification, Apply, navigation, the
     * same-as-household copy, and the six pickers.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()){
            // While editing, this tap navigates away through the same three-way choice as the
            // agreement button. Otherwise it calls updateEditMode, which for an allowed member
            // turns editing on.
            case R.id.topLayout:
                if(editable){

                    // If appStageOk is set, a FunTCActivity shows the imported HomeFragment2, and
                    // any other activity clears lastScreenName and opens FunTC. If it is not set,
                    // an EServiceActivity shows this package's HomeFragment2, and anything else
                    // falls back to handlePushIntent(null).
                    if (BaseFragment.appStageOk) {
                        if (getActivity() instanceof FunTCActivity) {
                            showPage(HomeFragment2.class.getName());

                        } else {
                            BaseFragment.lastScreenName = null;
                            ((DrawerBaseActivity) getActivity()).openFunTC(null);
                        }

                    } else if (getActivity() instanceof EServiceActivity) {
                        showPage(app.banner.HomeFragment2.class.getName());

                    } else {
                        handlePushIntent(null);
                    }

                }else {
                    updateEditMode();
                }
                break;

            case R.id.verifyCodeBtn:
                // "email" is used when preferred_username is empty, otherwise "mobile". Apply uses
                // the same rule when it changes the account.
                String verifyAccountType = memberInfo.getString("preferred_username").isEmpty() ? "email": "mobile";
                runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/sendVerifyCodeMerge", RequestParams.buildVerifyParams(verifyAccountInput.getText().toString(), verifyAccountType), true));
                break;

            case R.id.applyBtn:
                // The gender string comes from the checked button's position in the group. If
                // nothing is checked, the index is -1 and the default case leaves gender as "".
                int genderId = genderGroup.getCheckedRadioButtonId();
                View genderRadioButton = genderGroup.findViewById(genderId);
                int genderIndex = genderGroup.indexOfChild(genderRadioButton);
                String gender = "";

                switch (genderIndex) {
                    case 0:
                        gender = "male";
                        break;
                    case 1:
                        gender = "female";
                        break;
                    case 2:
                        gender = "none";
                        break;
                    default:
                        break;
                }
                // Every missing field adds its own message, so the user sees all problems in one
                // dialog. An empty builder means the form passed.
                StringBuilder errorMessage = new StringBuilder();
                // Taiwanese members must give a household region, district and street address;
                // everyone else must pick a country.
                if(isTaiwanese){
                    if(householdRegionIndex == -1){
                        errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.domicileCounty)));
                    }
                    if(householdDistrictIndex == -1){
                        errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.domicileTownship)));
                    }
                    if(InputTextUtils.isBlank(householdAddressInput.getText().toString())){
                        errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.domicileAddress)));
                    }
                }else {
                    if(countryIndex == -1){
                        errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.country)));
                    }
                }

                if(mailingRegionIndex == -1){
                    errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.mailingCounty)));
                }
                if(mailingDistrictIndex == -1){
                    errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.mailingTownship)));
                }
                if(InputTextUtils.isBlank(mailingAddressInput.getText().toString())){
                    errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.mailingAddress)));
                }


                // The mobile and phone numbers are each optional, but at least one of them is
                // required.
                if(InputTextUtils.isBlank(mobileInput.getText().toString()) && InputTextUtils.isBlank(phoneInput.getText().toString())){
                    errorMessage.append(getString(R.string.msg_contactWrong));
                }

                // Once a code has been requested (verifyId is set), the code input becomes
                // mandatory.
                if(InputTextUtils.isNotBlank(verifyId) && InputTextUtils.isBlank(verifyCodeInput.getText().toString())){
                    errorMessage.append(InputTextUtils.requestInputMessage(getString(R.string.eophone)));
                }


                String errorResult  = errorMessage.toString();
                if(errorResult.isEmpty()){
                    // When the verify button reports a live code, the account change is sent
                    // first. The profile is then submitted from the changeAccountMerge success
                    // branch, so it is saved only after the account change succeeds.
                    if(verifyCodeBtn.getRandomIsLive()){
                        String usernameType = memberInfo.getString("preferred_username").isEmpty() ? "email": "mobile";
                        runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/changeAccountMerge", BindingAdapters.buildChangeAccountParams(verifyAccountInput.getText().toString(), usernameType, verifyCodeInput.getText().toString(), verifyId, memberInfo.getString("sub")), true));
                    }else {
                        submitMemberInfo(gender);
                    }

                }else {
                    DialogUtil.showOkDialog(R.style.gt_warm_hint, getActivity(),errorResult);
                }



                break;

            case R.id.navButton:
                showPageByTag(PrimaryActionFragment.class.getName());

                break;

            case R.id.userAgreementBtn:

                if (BaseFragment.appStageOk) {
                    if (getActivity() instanceof FunTCActivity) {
                        showPage(HomeFragment2.class.getName());

                    } else {
                        BaseFragment.lastScreenName = null;
                        ((DrawerBaseActivity) getActivity()).openFunTC(null);
                    }

                } else if (getActivity() instanceof EServiceActivity) {
                    showPage(app.banner.HomeFragment2.class.getName());

                } else {
                    handlePushIntent(null);
                }
                break;

            // Checking the box copies the household region, district and street into the mailing
            // fields. Unchecking it leaves the mailing fields as they are.
            case R.id.sameAsHouseholdCheck:
                if(sameAsHouseholdCheck.isChecked()){
                    mailingRegionIndex = householdRegionIndex;
                    mailingRegionBtn.setText(householdRegionBtn.getText().toString());

                    if(householdDistricts!=null){
                         // The district list is copied only if a household list exists. The
                         // district index and label are copied either way.
                         mailingDistricts = new ArrayList<>(householdDistricts);
                    }

                    mailingDistrictIndex = householdDistrictIndex;
                    mailingDistrictBtn.setText(householdDistrictBtn.getText());
                    // Setting this to true makes the next mailing-district click build a new
                    // picker over the copied list.
                    mailingLoaded = true;

                    mailingAddressInput.setText(householdAddressInput.getText().toString());
                }

                break;

            case R.id.householdRegionBtn:
                // The picker opens on the current choice, or on position 0 when none is set. An
                // existing picker is reused and only its selected index is updated.
                int regionHouseholdIndex = householdRegionIndex;
                if (regionHouseholdIndex < 0) {
                    regionHouseholdIndex = 0;
                }
                if (householdRegionDialog == null) {
                    householdRegionDialog = new PickerDialog(getContext(), getContext().getString(R.string.chooseCounty), regions, regionHouseholdIndex, new IndexedListener(this, 0), 1);
                } else {
                    householdRegionDialog.selectedIndex = regionHouseholdIndex;

                }
                DialogUtil.showAndTrack(householdRegionDialog);

                break;

            case  R.id.communicationRegionBtn:
                int regionMailIndex = mailingRegionIndex;
                if (regionMailIndex < 0) {
                    regionMailIndex = 0;
                }
                if (mailingRegionDialog == null) {
                    mailingRegionDialog = new PickerDialog(getContext(), getContext().getString(R.string.chooseCounty), regions, regionMailIndex, new IndexedListener(this, 6), 1);
                } else {
                    mailingRegionDialog.selectedIndex = regionMailIndex;

                }
                DialogUtil.showAndTrack(mailingRegionDialog);

                break;

            case R.id.householdDistrictBtn:
                // The district picker opens only after a region label is shown, since the district
                // list depends on the region.
                if(InputTextUtils.isNotBlank(householdRegionBtn.getText().toString())){
                    int shouseholdDistrictIndex = householdDistrictIndex;
                    if (shouseholdDistrictIndex < 0) {
                        shouseholdDistrictIndex = 0;
                    }
                    // The existing picker is reused only while no district response has been
                    // handled. Otherwise a new picker is built over the current
                    // householdDistricts.
                    if(householdDistrictDialog!=null && !householdLoaded) {
                        householdDistrictDialog.selectedIndex = shouseholdDistrictIndex;
                    }else {
                        householdDistrictDialog = new PickerDialog(getContext(), getContext().getString(R.string.sphone), householdDistricts, shouseholdDistrictIndex, new IndexedListener(this, 1), 2);
                    }
                    DialogUtil.showAndTrack(householdDistrictDialog);
                }
                break;

            case R.id.communicationDistrictBtn:
                if(InputTextUtils.isNotBlank(mailingRegionBtn.getText().toString())){
                    // This local shares the field's name, so the field is read through
                    // this.mailingDistrictIndex.
                    int mailingDistrictIndex = this.mailingDistrictIndex;
                    if (mailingDistrictIndex < 0) {
                        mailingDistrictIndex = 0;
                    }
                    if(mailingDistrictDialog!=null  && !mailingLoaded){
                        mailingDistrictDialog.selectedIndex = mailingDistrictIndex;
                    }else {
                        mailingDistrictDialog = new PickerDialog(getContext(), getContext().getString(R.string.sphone), mailingDistricts, mailingDistrictIndex, new IndexedListener(this, 3), 2);
                    }
                    DialogUtil.showAndTrack(mailingDistrictDialog);
                }
                break;

            case R.id.jobBtn: // Career
                int jobBtnIndex = jobIndex;
                if (jobBtnIndex < 0) {
                    jobBtnIndex = 0;
                }
                if (jobDialog == null) {
                    jobDialog = new PickerDialog(getContext(), getContext().getString(R.string.memberCareer), jobs, jobBtnIndex, new IndexedListener(this, 4), 1);
                } else {
                    jobDialog.selectedIndex = jobBtnIndex;

                }
                DialogUtil.showAndTrack(jobDialog);

                break;

            // A reused country picker gets its title and items set again because the country-list
            // response replaces the countries list with a new one.
            case R.id.countryBtn: // country
                int countriesIndex =  countryIndex;
                if (countriesIndex < 0) {
                    countriesIndex = 0;
                }
                if (countryDialog == null) {
                    countryDialog = new PickerDialog(getContext(), getString(R.string.nationality), countries, countriesIndex, new IndexedListener(this, 5), 1);
                } else {
                    countryDialog.titleView.setText(getString(R.string.nationality));
                    countryDialog.setItems(countries);
                    countryDialog.selectedIndex = countriesIndex;
                }
                DialogUtil.showAndTrack(countryDialog);

                break;

            case R.id.navButton2:
                showPageByTag(SecondaryActionFragment.class.getName());
                break;

            default:
                break;
        }
    }

    /**
     * On activation it requests counties, countries (in English, with the code also passed as
     * extra) and careers (in the saved language). The county response chains the member-info
     * request, so regions exist before fillFields matches region ids.
     */
    @Override
    public final void markActive() {
        super.markActive();

        runNetworkTask(AppUtils.createRequest(getActivity(), "MEMBER/getCountyList", MapUtils.buildCountyListJson(), true));

        String code2 = AppLanguage.EN.code;
        runNetworkTask(AppUtils.createRequestWithExtra(getActivity(),"MEMBER/getCountryList",DynamiteLoader.createLangJson(code2),true,code2));

        runNetworkTask(AppUtils.createRequest(getActivity(), "STORE/getCommonList", ImageLoader.buildCommonListParams("0",AppLanguage.savedLanguage().code), true));

    }

    /**
     * Routes each response by its source path, compared case-insensitively. Every branch follows
     * the same pattern: handle success, call notifyHostUpdate on special status, and otherwise
     * show an error dialog unless the response is forbidden, with or without a title. Any
     * exception thrown in here is printed and makes the method return false; otherwise it returns
     * true.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 resp) {
        super.handleApiResult(resp);

        try {

            if (resp.source.compareToIgnoreCase("MEMBER/getCountyList") == 0) {
                if (resp.isSuccess()) {
                    JSONArray regionList = resp.body.getJSONArray("list");
                    // A fresh list replaces regions, and only then is member info requested with
                    // the QUERY tag.
                    regions = new ArrayList<>();

                    for (int n = 0; n < regionList.length(); n++) {
                        String regionId = regionList.getJSONObject(n).getString("id");
                        String regionName = regionList.getJSONObject(n).getString("title");
                        SelectableOption opt = new SelectableOption(regionId, regionName);
                        regions.add(opt);
                    }

                    requestMemberInfo("QUERY");
                } else if (resp.isSpecialStatus()) {
                    notifyHostUpdate();

                } else if (!resp.isForbidden()) {
                    if (TextUtils.isEmpty(resp.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.gt_warm_hint, getActivity(),resp.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), resp.errorTitle, resp.errorMessage, R.style.gt_warm_hint);
                    }
                }

            } else if (resp.source.compareToIgnoreCase("MEMBER/getDistrictList") == 0) {
                if (resp.isSuccess()) {

                    JSONArray districtsList = resp.body.getJSONArray("list");
                    // For a household list, the stored "locality" id is looked up in the new
                    // districts. A match always sets the working index. The initial index and
                    // button label are also set only while shouldLoadHouseholdDistricts is true.
                    // This branch leaves the index unchanged when nothing matches.
                    if(resp.extra.equals("HOUSEHOLD")) {
                        String houseHoldDistrictId = memberInfo.getJsonObject("address").optString("locality", "");
                        householdDistricts = parseDistricts(districtsList);

                        for(int i=0;i<householdDistricts.size();i++){
                            if (houseHoldDistrictId.equals(householdDistricts.get(i).getId())) {
                                householdDistrictIndex = i;
                                if(shouldLoadHouseholdDistricts) {
                                    initialHouseholdDistrictIndex = i;
                                    householdDistrictBtn.setText(householdDistricts.get(i).getName());
                                }
                            }
                        }
                        // The snapshot is taken once per member-info load, so lists fetched later
                        // for a region the user picks while editing do not overwrite it.
                        if(shouldLoadHouseholdDistricts){
                            initialHouseholdDistricts = new ArrayList<>(householdDistricts);
                            shouldLoadHouseholdDistricts = false;
                        }
                        householdLoaded = true;
                    } else if(resp.extra.equals("LIVE")) {
                        // The mailing branch works like the household branch, but uses
                        // "mailing_address" and the mailing fields and flag.
                        String mailingDistrictId = memberInfo.getJsonObject("mailing_address").optString("locality", "");
                        mailingDistricts = parseDistricts(districtsList);
                        for(int i=0;i<mailingDistricts.size();i++){
                            if (mailingDistrictId.equals(mailingDistricts.get(i).getId())) {
                                mailingDistrictIndex = i;
                                if(shouldLoadMailingDistricts) {
                                    initialMailingDistrictIndex = i;
                                    mailingDistrictBtn.setText(mailingDistricts.get(i).getName());
                                }
                            }
                        }
                        if(shouldLoadMailingDistricts){
                            initialMailingDistricts = new ArrayList<>(mailingDistricts);
                            shouldLoadMailingDistricts = false;
                        }
                        mailingLoaded = true;
                    }
                } else if (resp.isSpecialStatus()) {
                    notifyHostUpdate();

                } else if (!resp.isForbidden()) {
                    if (TextUtils.isEmpty(resp.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.gt_warm_hint, getActivity(),resp.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), resp.errorTitle, resp.errorMessage, R.style.gt_warm_hint);
                    }
                }

            } else if (resp.source.compareToIgnoreCase("MEMBER/getMemberInfoMerge") == 0) {
                if (resp.isSuccess()) {
                    JSONObject body = resp.body;

                    if(body!=null){
                        JSONObject uInfo = body.getJSONObject("userInfo");
                        // After a save, the access token and a type of "0" are added to the user
                        // info, which is then stored in the session. The method shows a success
                        // dialog, calls updateEditMode and refreshes the drawer header. Setting
                        // both snapshot flags back to true lets the district responses triggered
                        // by fillFields below record new initial lists.
                        if(resp.extra.equals("UPDATE")){
                            uInfo.put("token", body.getString("accessToken"));
                            uInfo.put("type", "0");
                            SessionManager2.getInstance().saveUserInfo(uInfo);
                            DialogUtil.showOkDialog(R.style.gt_warm_hint, getActivity(), getString(R.string.changedataformat));
                            updateEditMode();
                            shouldLoadMailingDistricts = true;
                            shouldLoadHouseholdDistricts = true;
                            ((DrawerBaseActivity) getActivity()).updateUserHeader();
                        }

                            // QUERY and UPDATE responses both replace memberInfo and isTaiwanese
                            // before the status views and fields are refreshed, so fillFields
                            // writes the new data over anything updateEditMode restored.
                            memberInfo = new JsonWrapper(uInfo);
                            isTaiwanese = uInfo.optBoolean("isTaiwanese", false);
                            updateStatusViews();

                            fillFields();
                    }

                } else if (resp.isSpecialStatus()) {
                    notifyHostUpdate();

                } else if (!resp.isForbidden()) {
                    if (TextUtils.isEmpty(resp.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.gt_warm_hint, getActivity(),resp.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), resp.errorTitle, resp.errorMessage, R.style.gt_warm_hint);
                    }
                }

                //This is for verify code
            } else if (resp.source.compareToIgnoreCase("MEMBER/sendVerifyCodeMerge") == 0) {
                if (resp.isSuccess()) {
                    // Stores the verification id and marks the code as live. It then locks the
                    // verify button, the account input and the nav button, white-tinting all
                    // three, and starts the countdown. The listener registered after this runs
                    // when the countdown ends.
                    verifyId  = resp.body.getString("verifyId");
                    verifyCodeBtn.setRandomIsLive(true);
                    verifyCodeBtn.setEnabled(false);
                    verifyAccountInput.setEnabled(false);
                    verifyCodeBtn.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.white)));
                    verifyAccountInput.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.white)));
                    navButton.setEnabled(false);
                    navButton.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.white)));
                    verifyCodeBtn.startTimer();
                    // Called when the countdown ends
                    verifyCodeBtn.setTimesUp(new IndexedListener(this, 2));

                } else if (resp.isSpecialStatus()) {
                    notifyHostUpdate();

                } else if (!resp.isForbidden()) {
                    if (TextUtils.isEmpty(resp.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.gt_warm_hint, getActivity(),resp.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), resp.errorTitle, resp.errorMessage, R.style.gt_warm_alert);
                    }
                }
                // Update memberInfo
            } else if (resp.source.compareToIgnoreCase("MEMBER/updateMemberSilver") == 0) {

                if (resp.isSuccess()) {
                    // On success, false is written under the member's "sub" key in the shared
                    // preferences. commit writes synchronously before member info is reloaded with
                    // the UPDATE tag.
                    SharedPreferences.Editor editor = DrawerBaseActivity.sharedPreferences.edit();
                    editor.putBoolean(((JsonWrapper)SessionManager2.getInstance().userInfo).getString("sub"), false);
                    editor.commit();

                    requestMemberInfo("UPDATE");
                } else if (resp.isSpecialStatus()) {
                    notifyHostUpdate();

                } else if (!resp.isForbidden()) {
                    if (TextUtils.isEmpty(resp.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.gt_warm_hint, getActivity(),resp.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), resp.errorTitle, resp.errorMessage, R.style.gt_warm_hint);
                    }
                }
                // This runs after every outcome, balancing the increment in submitMemberInfo and
                // closing the progress indicator.
                --dialogTasks;
                NetworkFragment.dismissProgress();
            }else if (resp.source.compareToIgnoreCase("MEMBER/changeAccountMerge") == 0) {
                if (resp.isSuccess()) {
                    // The gender is worked out again from the radio group, using the same position
                    // mapping as Apply, because the value is not kept between the two requests.
                    int genderId = genderGroup.getCheckedRadioButtonId();
                    View genderRadioButton = genderGroup.findViewById(genderId);
                    int genderIndex = genderGroup.indexOfChild(genderRadioButton);
                    String gender = "";

                    switch (genderIndex) {
                        case 0:
                            gender = "male";
                           break;
                        case 1:
                            gender = "female";
                            break;
                        case 2:
                            gender = "none";
                            break;
                        default:
                            break;
                    }

                    submitMemberInfo(gender);
                } else if (resp.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!resp.isForbidden()) {
                    if (TextUtils.isEmpty(resp.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.gt_warm_hint, getActivity(), resp.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), resp.errorTitle, resp.errorMessage, R.style.gt_warm_hint);
                    }
                }

            } else if (resp.source.compareToIgnoreCase("STORE/getCommonList") == 0) {
                   // Get career
                if (resp.isSuccess()) {
                    // The final jobs list is cleared and refilled in place. fillFields then runs
                    // again so the stored career id can match the new entries.
                    JSONArray list = resp.body.getJSONArray("list");
                    jobs.clear();
                    for (int n = 0; n < list.length(); n++) {
                        JSONObject obj = list.getJSONObject(n);
                        String id = obj.getString("careerId");
                        String name = obj.getString("careerName");

                     jobs.add(new SelectableOption(id, name));
                    }
                    fillFields();
                } else if (resp.isSpecialStatus()) {
                  notifyHostUpdate();

                } else if (!resp.isForbidden()) {
                  if (TextUtils.isEmpty(resp.errorTitle)) {
                    DialogUtil.showOkDialog(R.style.gt_warm_alert, getActivity(), resp.errorMessage);
                  } else {
                    DialogUtil.showMessageDialog(getActivity(), resp.errorTitle, resp.errorMessage, R.style.gt_warm_alert);
                  }
                }
            }
            else if (resp.source.compareToIgnoreCase("MEMBER/getCountryList") == 0) {

                if (resp.isSuccess()) {

                    JSONArray countryArray = resp.body.getJSONArray("list");
                    // Countries is replaced with a new list, and fillFields runs again to match
                    // the stored country id against it.
                    countries = new ArrayList<>();
                    for (int n = 0; n < countryArray.length(); n++) {

                        String countryId = countryArray.getJSONObject(n).getString("countryId");
                        String countryName = countryArray.getJSONObject(n).getString("countryName");

                        SelectableOption option = new SelectableOption(countryId, countryName);
                        countries.add(option);

                    }

                    fillFields();

                } else if (resp.isSpecialStatus()) {
                    notifyHostUpdate();

                } else if (!resp.isForbidden()) {
                    if (TextUtils.isEmpty(resp.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.gt_warm_alert, getActivity(), resp.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), resp.errorTitle, resp.errorMessage, R.style.gt_warm_alert);
                    }
                }
            }


        } catch (Exception e) {
            // A JSON error or other failure in any branch ends here and skips the remaining
            // handling for that response.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Turns each array element into an option built from "districtId" and "districtName". An
     * element that fails to parse still adds an option, so the result always has one entry per
     * array element.
     */
    public static ArrayList<SelectableOption> parseDistricts(JSONArray array) {
        ArrayList<SelectableOption> result = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            // These start as "" so a failed read leaves an empty value. Example: if an element has
            // "districtId" but no "districtName", the id is kept and the name becomes "".
            String id = "", name = "";
            try {
                id = array.getJSONObject(i).getString("districtId");
                name = array.getJSONObject(i).getString("districtName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            result.add(new SelectableOption(id, name));
        }

        return result;
    }



}
