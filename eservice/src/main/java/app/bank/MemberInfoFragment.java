/*
 * Collects a member's personal and address details on top of a prize date, number and amount
 * passed in as arguments, then hands them as JSON to a CertifiedFileFragment. markActive asks for
 * the county list, and handleApiResult routes each response by its source path. The county reply
 * fills countyList and runs restoreSavedData, which prefills fields from the session's user info
 * and asks for districts of any saved county. District and village replies carry a HOUSEHOLD or
 * LIVE tag and fill one of two parallel sets of list, index, picker dialog and loaded flag.
 * onClick opens the pickers, copies household values to the live set, or validates and submits the
 * form.
 */
package app.bank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.action.BundleFactory;
import app.intent.IntentUtils2;
import app.collect.MapUtils;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.data.StageConfig;
import app.handler.TaggedHandler;
import app.healthsync.Dispatcher;
import app.nav.ToolbarFragment;
import app.query.CountyQuery;
import app.session.SessionManager2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.util2.ValidationUtils;
import app.widget.ItemChoiceListener;
import app.widget.PickerDialog;
import app.widget.SearchListDialog;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberInfoFragment extends ToolbarFragment {
   /**
    * Village options for the household address; reset to an empty list whenever a new household
    * district list arrives, so villages of an old district are not offered.
    */
   public ArrayList householdVillages;
   public PickerDialog householdDistrictDialog;
   public ArrayList liveVillages;
   public ArrayList countyList;
   public CustomNormalBtn liveCountyBtn;
   /**
    * Position in householdDistricts, or -1 while nothing is chosen; submission is refused while it
    * is -1.
    */
   public int householdDistrictIndex;
   /**
    * Built in markActive with "Y" at position 0 and "N" at position 1, so nationalityIndex 1
    * selects "N".
    */
   public ArrayList nationalityOptions;
   public String lotteryDate;
   public String lotteryNumber;
   public SearchListDialog householdVillageDialog;
   public CustomNormalBtn householdCountyBtn;
   public boolean householdVillagesLoaded;
   public int liveVillageIndex;
   public SearchListDialog liveVillageDialog;
   /**
    * Starts at 0 ("Y"); onCreateView moves it to 1 for type 1 users whose isTaiwanese flag is
    * false.
    */
   public int nationalityIndex;
   public EditText currAddressField;
   // set once a new list has arrived, so the picker is rebuilt instead of reused
   public boolean householdDistrictsLoaded;
   public int liveDistrictIndex;
   public int lotteryAmount;
   public EditText cellPhoneField;
   public CustomNormalBtn liveDistrictBtn;
   public CustomNormalBtn nationalityBtn;
   public PickerDialog nationalityDialog;
   public int householdVillageIndex;
   public CustomNormalBtn householdVillageBtn;
   public int householdCountyIndex;
   public CustomNormalBtn liveVillageBtn;
   public EditText addressField;
   public PickerDialog liveCountyDialog;
   public PickerDialog liveDistrictDialog;
   public EditText nameField;
   public int liveCountyIndex;
   /**
    * Like householdDistrictsLoaded, but for the live address; also set when the same-address box
    * copies the household lists.
    */
   public boolean liveDistrictsLoaded;
   /**
    * Passed to the nationality PickerDialog as its ItemChoiceListener.
    */
   public final TaggedHandler nationalityListener;
   public CheckBox sameAddressCheck;
   public CustomNormalBtn householdDistrictBtn;
   public CustomSelDateBtn birthdateBtn;
   public PickerDialog householdCountyDialog;
   public EditText memberIdField;
   public ArrayList householdDistricts;
   public ArrayList liveDistricts;
   public EditText phoneField;
   /**
    * While true, each click on the live village button builds a new SearchListDialog over the
    * current liveVillages.
    */
   public boolean liveVillagesLoaded;

   /**
    * All six address indices start at -1 so validation in onClick sees each level as unchosen
    * until a picker or saved data sets it.
    */
   public MemberInfoFragment() {
      this.householdCountyIndex = -1;
      this.householdDistrictsLoaded = false;
      this.liveCountyIndex = -1;
      this.liveDistrictsLoaded = false;
      this.householdDistrictIndex = -1;
      this.householdVillagesLoaded = false;
      this.liveDistrictIndex = -1;
      this.liveVillagesLoaded = false;
      this.householdVillageIndex = -1;
      this.liveVillageIndex = -1;
      this.nationalityIndex = 0;
      this.nationalityListener = new TaggedHandler(this, 2);
   }

   /**
    * Turns each element into a SelectableOption from its districtId and districtName, adding
    * exactly one entry per element. A failed read is only logged: if districtId fails, the entry
    * is ("", ""); if only districtName fails, it keeps the id with an empty name.
    */
   public static ArrayList parseDistricts(JSONArray array) {
      ArrayList list = new ArrayList();

      for (int i = 0; i < array.length(); ++i) {
         String id = "";
         String name;
         try {
            id = array.getJSONObject(i).getString("districtId");
            name = array.getJSONObject(i).getString("districtName");
         } catch (JSONException e) {
            e.printStackTrace();
            name = "";
         }

         list.add(new SelectableOption(id, name));
      }
      return list;
   }

   /**
    * Same scheme as parseDistricts with the villageId and villageName keys; the result always has
    * as many entries as the array.
    */
   public static ArrayList parseVillages(JSONArray array) {
      ArrayList list = new ArrayList();

      for (int i = 0; i < array.length(); ++i) {
         String id = "";
         String name;
         try {
            id = array.getJSONObject(i).getString("villageId");
            name = array.getJSONObject(i).getString("villageName");
         } catch (JSONException e) {
            e.printStackTrace();
            name = "";
         }

         list.add(new SelectableOption(id, name));
      }
      return list;
   }

   /**
    * Binds the form widgets and routes their clicks to onClick. If no arguments were passed, the
    * prize date and number stay null and the labels show the text "null" after their prefix, while
    * the amount shows 0.
    */
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      View view = inflater.inflate(2131427446, container, false);
      setToolbarLogoVisible(false);
      setToolbarMenuVisible(false);
      setToolbarLeftButton(1, "");
      setScreenTitle(this.getString(2131755137));
      Bundle args = this.getArguments();
      if (args != null) {
         this.lotteryDate = args.getString("JO_KEY_BINGO_DATE");
         this.lotteryNumber = args.getString("JO_KEY_BINGO_NUMBER");
         this.lotteryAmount = args.getInt("JO_KEY_BINGO_MONEY");
      }

      ((TextView) view.findViewById(2131231843)).setText(this.getString(2131755093) + this.lotteryDate);
      ((TextView) view.findViewById(2131231847)).setText(this.getString(2131755096) + this.lotteryNumber);
      ((TextView) view.findViewById(2131231846)).setText(this.getString(2131755095) + this.lotteryAmount);
      this.nationalityBtn = view.findViewById(2131230944);
      this.sameAddressCheck = view.findViewById(2131230893);
      this.sameAddressCheck.setOnClickListener(this);
      this.nameField = view.findViewById(2131231051);
      this.birthdateBtn = view.findViewById(2131230980);
      this.birthdateBtn.setListener(new Dispatcher(2));
      this.memberIdField = view.findViewById(2131231050);
      this.householdCountyBtn = view.findViewById(2131230941);
      this.householdCountyBtn.setOnClickListener(this);
      this.householdDistrictBtn = view.findViewById(2131230935);
      this.householdDistrictBtn.setOnClickListener(this);
      this.householdVillageBtn = view.findViewById(2131230955);
      this.householdVillageBtn.setOnClickListener(this);
      this.liveCountyBtn = view.findViewById(2131230942);
      this.liveCountyBtn.setOnClickListener(this);
      this.liveDistrictBtn = view.findViewById(2131230936);
      this.liveDistrictBtn.setOnClickListener(this);
      this.liveVillageBtn = view.findViewById(2131230956);
      this.liveVillageBtn.setOnClickListener(this);
      this.addressField = view.findViewById(2131231055);
      this.currAddressField = view.findViewById(2131231056);
      this.cellPhoneField = view.findViewById(2131231044);
      this.phoneField = view.findViewById(2131231057);
      Button cancelButton = view.findViewById(2131230836);
      cancelButton.setOnClickListener(this);
      Button nextButton = view.findViewById(2131230832);
      nextButton.setOnClickListener(this);
      // A type 1 user whose isTaiwanese flag is false starts on the "N" option (position 1).
      if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1)) && !((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese")) {
         this.nationalityIndex = 1;
      }

      return view;
   }

   /**
    * Hiding only hides the back button; showing again restores the back button and reapplies the
    * title and the hidden menu and logo set up in onCreateView.
    */
   @Override
   public final void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      if (hidden) {
         this.setToolbarBackVisible(false);
      } else {
         this.setToolbarBackVisible(true);
         this.setScreenTitle(this.getString(2131755137));
         this.setToolbarMenuVisible(false);
         this.setToolbarLogoVisible(false);
      }
   }

   /**
    * Sends the county id to MEMBER/getDistrictList; handleApiResult compares resp.extra against
    * the same "HOUSEHOLD" or "LIVE" tag to decide which district list the reply fills.
    */
   public final void requestDistricts(String id, String extra) {
      runNetworkTask(AppUtils.createRequestWithExtra(this.getActivity(), "MEMBER/getDistrictList", MapUtils.buildCountyJson(id), true, extra));
   }

   /**
    * Sends the district id to MEMBER/getVillageList, tagged the same way as requestDistricts.
    */
   public final void requestVillages(String id, String extra) {
      runNetworkTask(AppUtils.createRequestWithExtra(this.getActivity(), "MEMBER/getVillageList", MapUtils.buildDistrictJson(id), true, extra));
   }

   /**
    * Copies a non-empty session value into the view and recolours its background, returning true;
    * a null or empty value leaves the view untouched and returns false, so callers can lock only
    * prefilled fields.
    */
   public final boolean showSavedValue(TextView view, String key) {
      if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString(key) != null && !((JsonWrapper) SessionManager2.getInstance().userInfo).getString(key).isEmpty()) {
         view.setText(((JsonWrapper) SessionManager2.getInstance().userInfo).getString(key));
         view.setBackgroundColor(this.requireContext().getColor(2131034160));
         return true;
      } else {
         return false;
      }
   }

   /**
    * Only disabled views get the changed text colour; enabled ones keep theirs.
    */
   public final void tintIfDisabled(TextView view) {
      if (!view.isEnabled()) {
         view.setTextColor(this.requireContext().getColor(2131034437));
      }
   }

   /**
    * Saved counties are matched against countyList and skipped while it is null. Type 0 users may
    * change nationality; other types see it fixed and disabled.
    */
   public final void restoreSavedData() {
      if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0))) {
         this.nationalityBtn.setOnClickListener(this);
      } else {
         this.nationalityBtn.setText(((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese") ? this.getString(2131756375) : this.getString(2131756374));
         this.nationalityBtn.setEnabled(false);
      }

      this.nameField.setText(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("name"));
      // An empty saved birthdate leaves the date button's current text in place.
      if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("birthdate") != null && !((JsonWrapper) SessionManager2.getInstance().userInfo).getString("birthdate").isEmpty()) {
         this.birthdateBtn.setText(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("birthdate"));
      }

      this.showSavedValue(this.memberIdField, "license");
      this.showSavedValue(this.memberIdField, "license");
      // A saved value under "preferred_username2" fills the cell phone field and locks it against
      // editing.
      if (this.showSavedValue(this.cellPhoneField, "preferred_username2")) {
         this.cellPhoneField.setEnabled(false);
      }

      this.showSavedValue(this.phoneField, "phone_number");
      // These stay empty unless the reads below succeed, and an empty county skips the county
      // matching further down.
      String householdCounty = "";
      String liveCounty = "";
      String householdStreet = "";
      String liveStreet = "";
      if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0))) {
         // The reads run in order and a JSONException stops them all, so a missing mailing_address
         // region keeps householdCounty but leaves liveCounty and both streets empty.
         try {
            householdCounty = ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("address").getString("region");
            liveCounty = ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("mailing_address").getString("region");
            // a missing locality leaves both street addresses empty
            ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("address").getString("locality");
            ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("mailing_address").getString("locality");
            householdStreet = ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("address").getString("street_address");
            liveStreet = ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("mailing_address").getString("street_address");
         } catch (JSONException e) {
            e.printStackTrace();
         }
      } else {
         // Users other than type 0 have one "city" value used for both the household and the live
         // county; their street fields stay empty.
         if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("city") != null) {
            householdCounty = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("city");
         }

         if (((JsonWrapper) SessionManager2.getInstance().userInfo).getString("city") != null) {
            liveCounty = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("city");
         }
      }

      // Saved counties are matched by id, not by display name, and the first match wins. For
      // example, a saved region equal to the id at position 2 sets householdCountyIndex to 2,
      // shows that county's name and asks for its districts.
      if (!householdCounty.isEmpty() && this.countyList != null) {
         for (int i = 0; i < this.countyList.size(); ++i) {
            if (householdCounty.equals(((SelectableOption) this.countyList.get(i)).getId())) {
               this.householdCountyIndex = i;
               String countyId = ((SelectableOption) this.countyList.get(i)).getId();
               this.householdCountyBtn.setText(((SelectableOption) this.countyList.get(this.householdCountyIndex)).getName());
               this.requestDistricts(countyId, "HOUSEHOLD");
               break;
            }
         }
      }

      // Same match for the live county, asking for districts tagged LIVE.
      if (!liveCounty.isEmpty() && this.countyList != null) {
         for (int i = 0; i < this.countyList.size(); ++i) {
            if (liveCounty.equals(((SelectableOption) this.countyList.get(i)).getId())) {
               this.liveCountyIndex = i;
               String countyId = ((SelectableOption) this.countyList.get(i)).getId();
               this.liveCountyBtn.setText(((SelectableOption) this.countyList.get(this.liveCountyIndex)).getName());
               this.requestDistricts(countyId, "LIVE");
               break;
            }
         }
      }

      // Street fields are filled after the county requests are sent; the district and village
      // choices arrive later through handleApiResult.
      this.addressField.setText(householdStreet);
      this.currAddressField.setText(liveStreet);
      this.tintIfDisabled(this.nameField);
      this.tintIfDisabled(this.memberIdField);
      this.tintIfDisabled(this.addressField);
      this.tintIfDisabled(this.currAddressField);
      this.tintIfDisabled(this.cellPhoneField);
      this.tintIfDisabled(this.phoneField);
   }

   /**
    * Clicks are told apart by view id; each picker starts at its current index, or at 0 when that
    * index is -1.
    */
   @Override
   public final void onClick(View v) {
      int idx = v.getId();
      int index;
      switch (idx) {
         case 2131230832:
            // Every failed check appends its own message, so the user sees all problems in one
            // dialog instead of one at a time.
            StringBuilder errors = new StringBuilder();
            if (InputTextUtils.isBlank(this.birthdateBtn.getText().toString())) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755534)));
            }

            if (InputTextUtils.isBlank(this.memberIdField.getText().toString())) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755541)));
            } else if (!ValidationUtils.isValidIdNumber(this.memberIdField.getText().toString())) {
               errors.append(InputTextUtils.invalidFormatMessage(getString(2131755541)));
            }

            if (this.householdCountyIndex == -1) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755552)));
            }

            if (this.householdDistrictIndex == -1) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755551)));
            }

            if (this.householdVillageIndex == -1) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755553)));
            }

            if (InputTextUtils.isBlank(this.addressField.getText().toString())) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755550)));
            }

            if (this.liveCountyIndex == -1) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755557)));
            }

            if (this.liveDistrictIndex == -1) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755556)));
            }

            if (this.liveVillageIndex == -1) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755558)));
            }

            if (InputTextUtils.isBlank(this.currAddressField.getText().toString())) {
               errors.append(InputTextUtils.requestInputMessage(getString(2131755555)));
            }

            // At least one of the two phone numbers is needed. With both blank, only this message
            // is added, and the pattern checks below are skipped because both lengths are 0.
            if (InputTextUtils.isBlank(this.cellPhoneField.getText().toString()) && InputTextUtils.isBlank(this.phoneField.getText().toString())) {
               errors.append(getString(2131756029));
            }

            // Each number is checked against its pattern only when something was typed, so one
            // phone may be left empty.
            if (IntentUtils2.textLength(this.cellPhoneField) != 0) {
               String text = this.cellPhoneField.getText().toString();
               if (!ValidationUtils.MOBILE_PATTERN.matcher(text).matches()) {
                  errors.append(InputTextUtils.invalidFormatMessage(getString(2131755535)));
               }
            }

            if (IntentUtils2.textLength(this.phoneField) != 0) {
               String text = this.phoneField.getText().toString();
               if (!ValidationUtils.PHONE_PATTERN.matcher(text).matches()) {
                  errors.append(InputTextUtils.invalidFormatMessage(getString(2131755547)));
               }
            }

            String message = errors.toString();
            // The JSON is built only when no check failed, so every address index used below is at
            // least 0.
            if (message.isEmpty()) {
               JSONObject userInfo = new JSONObject();

               try {
                  userInfo.put("lotteryDate", this.lotteryDate);
                  userInfo.put("lotteryNo", this.lotteryNumber);
                  userInfo.put("lotteryAmt", this.lotteryAmount);
                  // Stores the option id "Y" or "N", not a boolean.
                  userInfo.put("isTaiwanese", ((SelectableOption) this.nationalityOptions.get(this.nationalityIndex)).getId());
                  userInfo.put("name", this.nameField.getText().toString());
                  // The entered name is sent both as the name and as the account name.
                  userInfo.put("accountName", this.nameField.getText().toString());
                  userInfo.put("birthdate", this.birthdateBtn.getText().toString());
                  userInfo.put("memberId", this.memberIdField.getText().toString());
                  userInfo.put("perCounties", ((SelectableOption) this.countyList.get(this.householdCountyIndex)).getId());
                  userInfo.put("perDistricts", ((SelectableOption) this.householdDistricts.get(this.householdDistrictIndex)).getId());
                  userInfo.put("perVillages", ((SelectableOption) this.householdVillages.get(this.householdVillageIndex)).getId());
                  userInfo.put("perAddress", this.addressField.getText().toString());
                  userInfo.put("currCounties", ((SelectableOption) this.countyList.get(this.liveCountyIndex)).getId());
                  userInfo.put("currDistricts", ((SelectableOption) this.liveDistricts.get(this.liveDistrictIndex)).getId());
                  userInfo.put("currVillages", ((SelectableOption) this.liveVillages.get(this.liveVillageIndex)).getId());
                  userInfo.put("currAddress", this.currAddressField.getText().toString());
                  userInfo.put("cellPhone", this.cellPhoneField.getText().toString());
                  userInfo.put("phone", this.phoneField.getText().toString());
               } catch (JSONException e) {
                  e.printStackTrace();
               }

               // The shared StageConfig instance and CertifiedFileFragment.sCertifiedEnabled are reset
               // before the certified-file page is created. That fragment receives the user info as JSON under
               // JO_KEY_USER_INFO.
               StageConfig.getInstance();
               StageConfig.instance = null;
               String json = userInfo.toString();
               CertifiedFileFragment.sCertifiedEnabled = false;
               Bundle args = BundleFactory.create("JO_KEY_USER_INFO", json);
               CertifiedFileFragment fragment = new CertifiedFileFragment();
               fragment.setArguments(args);
               this.registerFragment(fragment);
            } else {
               // Shows the combined error text gathered above.
               DialogUtil.showOkDialog(2131820549, this.requireContext(), message);
            }
            break;
         case 2131230836:
            this.hideHostLoading();
            return;
         // Checking the box copies the household county, district, village and street into the
         // live fields. The lists are copied into new ArrayLists so later household replies do not
         // change the live ones. Unchecking it changes nothing. Null household lists leave the
         // live lists as they were.
         case 2131230893:
            if (this.sameAddressCheck.isChecked()) {
               this.liveCountyIndex = this.householdCountyIndex;
               this.liveCountyBtn.setText(this.householdCountyBtn.getText().toString());
               if (this.householdDistricts != null) {
                  this.liveDistricts = new ArrayList(this.householdDistricts);
               }

               this.liveDistrictIndex = this.householdDistrictIndex;
               this.liveDistrictBtn.setText(this.householdDistrictBtn.getText());
               // Both loaded flags are set so the next live district or village click builds a
               // fresh picker over the copied lists.
               this.liveDistrictsLoaded = true;
               if (this.householdVillages != null) {
                  this.liveVillages = new ArrayList(this.householdVillages);
               }

               this.liveVillageIndex = this.householdVillageIndex;
               this.liveVillageBtn.setText(this.householdVillageBtn.getText());
               this.liveVillagesLoaded = true;
               this.currAddressField.setText(this.addressField.getText().toString());
            }
            break;
         // The district picker opens only after a household county has been shown on its button.
         case 2131230935:
            if (InputTextUtils.isNotBlank(this.householdCountyBtn.getText().toString())) {
               index = this.householdDistrictIndex;
               if (index < 0) {
                  index = 0;
               }

               // An existing dialog is reused, with only its selection moved, unless a new
               // district list has arrived since it was built.
               if (this.householdDistrictDialog != null && !this.householdDistrictsLoaded) {
                  this.householdDistrictDialog.selectedIndex = index;
               } else {
                  this.householdDistrictDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(2131755909), this.householdDistricts, index, new PickerCallback(this, 0), 2);
               }

               DialogUtil.showAndTrack(this.householdDistrictDialog);
            }
            break;
         case 2131230936:
            if (InputTextUtils.isNotBlank(this.liveCountyBtn.getText().toString())) {
               int i = this.liveDistrictIndex;
               if (i < 0) {
                  i = 0;
               }

               if (this.liveDistrictDialog != null && !this.liveDistrictsLoaded) {
                  this.liveDistrictDialog.selectedIndex = i;
               } else {
                  this.liveDistrictDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(2131755909), this.liveDistricts, i, new PickerCallback(this, 4), 2);
               }

               DialogUtil.showAndTrack(this.liveDistrictDialog);
            }
            break;
         // The county picker is built once over the countyList present at that moment; later
         // clicks only move its selection.
         case 2131230941:
            index = this.householdCountyIndex;
            if (index < 0) {
               index = 0;
            }

            if (this.householdCountyDialog == null) {
               this.householdCountyDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(2131755911), this.countyList, index, new PickerCallback(this, 1), 1);
            } else {
               this.householdCountyDialog.selectedIndex = index;
            }

            DialogUtil.showAndTrack(this.householdCountyDialog);
            break;
         case 2131230942:
            index = this.liveCountyIndex;
            if (index < 0) {
               index = 0;
            }

            if (this.liveCountyDialog == null) {
               this.liveCountyDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(2131755911), this.countyList, index, new PickerCallback(this, 3), 1);
            } else {
               this.liveCountyDialog.selectedIndex = index;
            }

            DialogUtil.showAndTrack(this.liveCountyDialog);
            break;
         // Opened only when restoreSavedData made the button clickable, which happens for type 0
         // users.
         case 2131230944:
            if (this.nationalityDialog == null) {
               this.nationalityDialog = new PickerDialog(this.requireContext(), this.requireContext().getString(2131756376), this.nationalityOptions, this.nationalityIndex, (ItemChoiceListener) this.nationalityListener, 0);
            } else {
               this.nationalityDialog.selectedIndex = this.nationalityIndex;
            }

            DialogUtil.showAndTrack(this.nationalityDialog);
            break;
         // Same rule as the district pickers, written the other way round: rebuild when there is
         // no dialog or when a new village list has arrived.
         case 2131230955:
            if (InputTextUtils.isNotBlank(this.householdDistrictBtn.getText().toString())) {
               index = this.householdVillageIndex;
               if (index < 0) {
                  index = 0;
               }

               if (this.householdVillageDialog == null || this.householdVillagesLoaded) {
                  this.householdVillageDialog = new SearchListDialog(this.requireContext(), this.requireContext().getString(2131755921), this.householdVillages, index, new PickerCallback(this, 2), 3);
               } else {
                  this.householdVillageDialog.selectedIndex = index;
               }

               DialogUtil.showAndTrack(this.householdVillageDialog);
            }
            break;
         case 2131230956:
            if (InputTextUtils.isNotBlank(this.liveDistrictBtn.getText().toString())) {
               index = this.liveVillageIndex;
               if (index < 0) {
                  index = 0;
               }

               if (this.liveVillageDialog != null && !this.liveVillagesLoaded) {
                  this.liveVillageDialog.selectedIndex = index;
               } else {
                  this.liveVillageDialog = new SearchListDialog(this.requireContext(), this.requireContext().getString(2131755921), this.liveVillages, index, new PickerCallback(this, 5), 3);
               }

               DialogUtil.showAndTrack(this.liveVillageDialog);
            }
            break;
         default:
            break;
      }
   }

   /**
    * Sends the county request, then rebuilds the two nationality options so that position 0 is "Y"
    * and position 1 is "N", as nationalityIndex expects.
    */
   @Override
   public final void markActive() {
      super.markActive();
      this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "MEMBER/getCountyList", MapUtils.buildCountyListJson(), true));
      this.nationalityOptions = new ArrayList();
      SelectableOption yes = new SelectableOption("Y", this.getString(2131756375));
      SelectableOption no = new SelectableOption("N", this.getString(2131756374));
      this.nationalityOptions.add(yes);
      this.nationalityOptions.add(no);
      if (!((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0))) {
         ((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese");
      }
   }

   /**
    * Returns true for any reply handled without an exception, including sources it does not know,
    * and false once an exception is caught. Failed replies share one path: a special status
    * notifies the host, a forbidden status shows nothing, and any other failure shows the error,
    * with its title when one is given.
    */
   @Override
   public final boolean handleApiResult(ApiResponse2 resp) {
      super.handleApiResult(resp);
      boolean result = false;

      try {
         JSONArray list;
         if (resp.source.compareToIgnoreCase("MEMBER/getCountyList") == 0) {
            if (!resp.isSuccess()) {
               if (resp.isSpecialStatus()) {
                  this.notifyHostUpdate();
               } else if (!resp.isForbidden()) {
                  if (TextUtils.isEmpty(resp.errorTitle)) {
                     DialogUtil.showOkDialog(2131820549, this.getActivity(), resp.errorMessage);
                  } else {
                     DialogUtil.showMessageDialog(this.getActivity(), resp.errorTitle, resp.errorMessage, 2131820549);
                  }
               }
            } else if (resp.body != null) {
               list = resp.body.getJSONArray("list");
               this.countyList = new ArrayList();

               // Unlike parseDistricts, a bad entry here aborts the whole reply. For example, a
               // missing "title" in the third entry leaves countyList holding the first two
               // entries, skips restoreSavedData and returns false.
               for (int i = 0; i < list.length(); ++i) {
                  String id = list.getJSONObject(i).getString("id");
                  String title = list.getJSONObject(i).getString("title");
                  SelectableOption option = new SelectableOption(id, title);
                  this.countyList.add(option);
               }
            }
            // Runs after a failed county reply too; countyList may then still be null and county
            // matching is skipped.
            this.restoreSavedData();
         } else if (resp.source.compareToIgnoreCase("MEMBER/getDistrictList") == 0) {
            if (!resp.isSuccess()) {
               if (resp.isSpecialStatus()) {
                  this.notifyHostUpdate();
               } else if (!resp.isForbidden()) {
                  if (TextUtils.isEmpty(resp.errorTitle)) {
                     DialogUtil.showOkDialog(2131820549, this.getActivity(), resp.errorMessage);
                  } else {
                     DialogUtil.showMessageDialog(this.getActivity(), resp.errorTitle, resp.errorMessage, 2131820549);
                  }
               }
            } else if (resp.body != null) {
               list = resp.body.getJSONArray("list");
               // Stays empty if the session has no saved address, so no district matches and none
               // is preselected.
               String locality = "";
               if (resp.extra.equals("HOUSEHOLD")) {
                  if (((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("address") != null) {
                     try {
                        locality = ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("address").getString("locality");
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  // This runs for every household district reply, including ones asked for after
                  // the user picks a county, so the saved locality is preselected again whenever
                  // it appears in the new list.
                  this.householdDistricts = parseDistricts(list);
                  this.householdVillages = new ArrayList();

                  // The loop does not stop at a match; with duplicate ids the last one sets the
                  // index, and each match sends its own village request.
                  for (int j = 0; j < this.householdDistricts.size(); ++j) {
                     if (locality.equals(((SelectableOption) this.householdDistricts.get(j)).getId())) {
                        this.householdDistrictIndex = j;
                        this.householdDistrictBtn.setText(((SelectableOption) this.householdDistricts.get(j)).getName());
                        this.requestVillages(locality, "HOUSEHOLD");
                     }
                  }
                  this.householdDistrictsLoaded = true;
               } else if (resp.extra.equals("LIVE")) {
                  if (((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("mailing_address") != null) {
                     try {
                        locality = ((JsonWrapper) SessionManager2.getInstance().userInfo).getJsonObject("mailing_address").getString("locality");
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  this.liveDistricts = parseDistricts(list);
                  this.liveVillages = new ArrayList();

                  for (int i = 0; i < this.liveDistricts.size(); ++i) {
                     if (locality.equals(((SelectableOption) this.liveDistricts.get(i)).getId())) {
                        this.liveDistrictIndex = i;
                        this.liveDistrictBtn.setText(((SelectableOption) this.liveDistricts.get(i)).getName());
                        this.requestVillages(locality, "LIVE");
                     }
                  }
                  this.liveDistrictsLoaded = true;
               }
            }
         } else if (resp.source.compareToIgnoreCase("MEMBER/getVillageList") == 0) {
            if (!resp.isSuccess()) {
               if (resp.isSpecialStatus()) {
                  this.notifyHostUpdate();
               } else if (!resp.isForbidden()) {
                  if (TextUtils.isEmpty(resp.errorTitle)) {
                     DialogUtil.showOkDialog(2131820549, this.getActivity(), resp.errorMessage);
                  } else {
                     DialogUtil.showMessageDialog(this.getActivity(), resp.errorTitle, resp.errorMessage, 2131820549);
                  }
               }
            } else if (resp.body != null) {
               list = resp.body.getJSONArray("list");
               if (resp.extra.equals("HOUSEHOLD")) {
                  this.householdVillages = parseVillages(list);
                  this.householdVillagesLoaded = true;
               } else if (resp.extra.equals("LIVE")) {
                  this.liveVillages = parseVillages(list);
                  this.liveVillagesLoaded = true;
               }
            }
         }

         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return result;
      }
   }
}
