/*
 * Shows the signed-in member's profile and lets them edit and resubmit it. initView starts the
 * data requests: the user info request fills the form and saves the result to preferences, the
 * city request and then the country request build the two-group address picker in countryList, and
 * the career and industry requests supply the choice dialogs. Choice dialogs report back through
 * EventBus events keyed by the ID given to StringDialogFragment, so the activity registers in
 * initToolbar and unregisters in onDestroy. btnEdit toggles between unlocking the fields and
 * running setData, which validates the form, builds a fresh UserInfo, asks for confirmation and
 * posts it; on success the passwords are cleared and the profile is reloaded.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.addresspicker.huichao.addresspickerlibrary.CityPickerDialog;
import com.addresspicker.huichao.addresspickerlibrary.address.City;
import com.addresspicker.huichao.addresspickerlibrary.address.County;
import com.addresspicker.huichao.addresspickerlibrary.address.Province;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CareerListBean;
import tw.com.renvotor.funtaichung.data.bean.CityListBean;
import tw.com.renvotor.funtaichung.data.bean.CountryListBean;
import tw.com.renvotor.funtaichung.data.bean.IndustryListBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.RegularExpressionUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class MemberDataActivity extends BaseActivity {
    /**
     * Address picker groups: getCityList puts the city group at index 0 and getCountryList adds
     * the other-country group at index 1. setData turns the shown address back into IDs by
     * searching these groups, so the position of each group decides which ID fields get set.
     */
    private ArrayList<Province> countryList = new ArrayList<>();
    /**
     * Profile last loaded from the server; it stays null until get_UserInfo succeeds. setData
     * reads the user ID, career and modify count from it, and setEnabledView reads the modify
     * count.
     */
    private UserInfo userInfo;
    /**
     * Careers from getCareerList, in server order; the occupation dialog lists their names in this
     * same order, so selectCareers is an index into this list.
     */
    private List<CareerListBean.LstCareerBean> careers = new ArrayList<>();
    /**
     * Industry names shown in dialog 82; it stays null until getIndustryList succeeds, which is
     * how the click handler knows it must fetch before it can show the dialog.
     */
    private ArrayList<String> IndustryList;
    /**
     * The same industries as City entries, pairing each industry code (area ID) with its name, so
     * setData can recover the code from the name shown.
     */
    private ArrayList<City> IndustryListData;
    /**
     * Position picked in the career dialog; -1 means nothing was picked on this screen, so setData
     * keeps the career from the loaded profile.
     */
    private int selectCareers = -1;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.btnEdit)
    TextView btnEdit;
    @BindView(R.id.edtPassword2)
    AppCompatEditText edtPassword2;
    @BindView(R.id.edtPassword)
    AppCompatEditText edtPassword;
    @BindView(R.id.tvText1)
    AppCompatTextView tvText1;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvAccount2)
    TextView tvAccount2;
    @BindView(R.id.edtName)
    AppCompatEditText edtName;
    @BindView(R.id.tvText3)
    AppCompatTextView tvText3;
    @BindView(R.id.edtPhone)
    AppCompatEditText edtPhone;
    @BindView(R.id.tvText9)
    AppCompatTextView tvText9;
    @BindView(R.id.edtEmail)
    AppCompatEditText edtEmail;
    @BindView(R.id.tvText4)
    AppCompatTextView tvText4;
    @BindView(R.id.tvGender)
    AppCompatTextView tvGender;
    @BindView(R.id.tvText2)
    AppCompatTextView tvText2;
    @BindView(R.id.tvAddress)
    AppCompatTextView tvAddress;
    @BindView(R.id.tvText5)
    AppCompatTextView tvText5;
    @BindView(R.id.tvBirthday)
    AppCompatTextView tvBirthday;
    @BindView(R.id.tvText6)
    AppCompatTextView tvText6;
    @BindView(R.id.tvOccupation)
    AppCompatTextView tvOccupation;
    @BindView(R.id.tvContactName)
    AppCompatTextView tvContactName;
    @BindView(R.id.edtContactName)
    AppCompatEditText edtContactName;
    @BindView(R.id.tvPassword)
    AppCompatTextView tvPassword;
    @BindView(R.id.tvPassword2)
    AppCompatTextView tvPassword2;
    @BindView(R.id.tvIndustry)
    AppCompatTextView tvIndustry;
    @BindView(R.id.edtIndustry)
    AppCompatTextView edtIndustry;


    /**
     * True while the fields are locked. The first press of btnEdit unlocks them and clears this;
     * accepting the confirmation dialog in setData sets it back to true.
     */
    private boolean isEditing = true;


    @Override
    protected void getBundle(Bundle extras) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_data;
    }

    @Override
    protected void initToolbar() {
        EventBus.getDefault().register(this);//訂閱事件
        tvToolbarTitle.setText(getString(R.string.title_member_data));
        AppUtils.setToolbar(mActivity, toolbar, 0);
        // Keeps the soft keyboard hidden when the screen opens, even though edit fields are
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onBackPressed() {
        // The result code is set before the default back handling finishes the activity, so the
        // caller receives it when the user leaves this way.
        setResult(9);
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        // The second argument caps input length: 50 for name, 100 for email, 50 for contact name,
        // 10 for phone.
        AppUtils.setEditTextInputSpeChat(edtName, 50);
        AppUtils.setEditTextInputSpeChat(edtEmail, 100);
        AppUtils.setEditTextInputSpeChat(edtContactName, 50);
        AppUtils.setEditTextInputSpeChat(edtPhone, 10);
        // Each request shows loadDialog when it starts and dismisses it when it finishes;
        // getCountryList is not started here because getCityList starts it after it succeeds.
        get_UserInfo();
        getCityList();
        getCareerList();
        getIndustryList(false);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    @OnClick(value = {
            R.id.btnEdit,
            R.id.tvAddress,
            R.id.tvBirthday,
            R.id.tvOccupation,
            R.id.tvGender,
            R.id.edtIndustry,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEdit:
                // In the locked state the button becomes submit and the fields turn editable with
                // black text; in the unlocked state the form is submitted. If validation in
                // setData fails, the form simply stays unlocked.
                if (isEditing) {
                    btnEdit.setText(getString(R.string.game_quiz_btn_submit));
                    setEnabledView(true, R.color.black);
                    isEditing = false;
                } else {
                    setData();
                }
                break;
            case R.id.tvGender:

                ArrayList<String> list = new ArrayList<>();
                list.add(getResources().getString(R.string.string_gender_boy));
                list.add(getResources().getString(R.string.string_gender_girl));
                list.add(getResources().getString(R.string.string_gender_no));

                // ID 92 marks the gender choice in onStringValueEvent; the three labels listed
                // here are the same strings setData maps back to M, F or N.
                StringDialogFragment.newInstance( getResources().getString(R.string.string_gender),list,92)
                        .show(getSupportFragmentManager(), "StringDialogFragment");
                break;
            case R.id.tvOccupation:

                // Until getCareerList succeeds, careers is the empty list from its initializer, so
                // the dialog opens with no items.
                if (careers == null)
                    return;

                ArrayList<String> data = new ArrayList<>();
                for (int i = 0; i < careers.size(); i++) {
                    data.add(careers.get(i).getName());
                }

                // ID 93 makes onStringValueEvent store the picked position as well as the name,
                // which setData needs to look up the career ID.
                StringDialogFragment.newInstance("職業",data,93)
                        .show(getSupportFragmentManager(), "StringDialogFragment");

                break;
            case R.id.edtIndustry:
                // Before the industry list has loaded, a tap fetches it with isShow true, so the
                // dialog opens once the data arrives instead of now.
                if (IndustryList==null){
                    getIndustryList(true);
                    break;
                }
                StringDialogFragment.newInstance("行業別",IndustryList,82)
                        .show(getSupportFragmentManager(), "StringDialogFragment");
                break;
            case R.id.tvAddress:
                // The picker gets whatever groups have loaded so far. If it throws, the city list
                // is requested again, which rebuilds countryList.
                if (countryList == null) return;
                try {
                    new CityPickerDialog(
                            mActivity,
                            countryList,
                            null,
                            null,
                            null,
                            new CityPickerDialog.onCityPickedListener() {
                                @Override
                                public void onPicked(Province selectedProvince, City selectedCity, County selectedCounty) {
                                    // Only the picked name is kept; setData later resolves the
                                    // country and city IDs by matching this text against
                                    // countryList.
                                    tvAddress.setText(selectedCity.getAreaName());
                                }
                            }
                    ).show();
                } catch (Exception e) {
                    getCityList();
                }
                break;
            case R.id.tvBirthday:
                AppUtils.setBirthdayPicker(
                        mActivity,
                        new OnDateSetListener() {
                            @Override
                            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                                // Uses the same yyyy/MM/dd format that get_UserInfo displays, and
                                // setData sends this text unchanged as the birthday.
                                tvBirthday.setText(SimpleDateFormatUtils.stampToString("yyyy/MM/dd", millseconds));
                            }
                        }
                ).show(getSupportFragmentManager(), "BirthdayPicker");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initToolbar so that selection events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);//解除订阅
    }

    /**
     * Loads the profile for the user ID kept in preferences. It also runs after a successful
     * update and from setData when no profile has loaded yet; a network error shows a toast and
     * closes the screen.
     */
    private void get_UserInfo() {
        ApiManager.getUserInfo(
                mActivity,
                SharedPreferencesUtils.getInstance().getUserInfoData().getUserID()
        ).execute(new JsonCallback<BaseBean<UserInfo>>() {
            @Override
            public void onStart(Request<BaseBean<UserInfo>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<UserInfo>> response) {
                BaseBean<UserInfo> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    if (baseBean.getDatas() != null) {
                        // Runs first so that field labels and visibility match the account type
                        // before values are filled in.
                        setLoginTypeView(baseBean.getDatas().getLoginType());
                        userInfo = baseBean.getDatas();

                        tvAccount2.setText(userInfo.getAccount());
                        edtName.setText(userInfo.getUserName());
                        edtEmail.setText(userInfo.getEmail());
                        edtPhone.setText(userInfo.getCellPhone());
                        edtContactName.setText(userInfo.getContactName());
                        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                            // Reformats the server timestamp for display, for example
                            // 1990-05-01T00:00:00 becomes 1990/05/01.
                            tvBirthday.setText(
                                    SimpleDateFormatUtils.stringToString(
                                            "yyyy-MM-dd'T'HH:mm:ss",
                                            "yyyy/MM/dd",
                                            userInfo.getBirthday()
                                    )
                            );
                        }
                        if (!TextUtils.isEmpty(userInfo.getSex())) {
                            // Any value other than M or F, including N, shows the no-answer label;
                            // setData maps the three labels back.
                            if (userInfo.getSex().equals("M")) {
                                tvGender.setText(getResources().getString(R.string.string_gender_boy));
                            } else if (userInfo.getSex().equals("F")) {
                                tvGender.setText(getResources().getString(R.string.string_gender_girl));
                            } else {
                                tvGender.setText(getResources().getString(R.string.string_gender_no));
                            }

                        }
                        // When the country name equals the string_taiwan label, the city name is
                        // shown, matching an entry of picker group 0; otherwise the country name
                        // is shown, matching an entry of group 1.
                        if (getResources().getString(R.string.string_taiwan).equals(userInfo.getCountryName())){
                            tvAddress.setText(userInfo.getCityName());
                        }else{
                            tvAddress.setText(userInfo.getCountryName());
                        }

                        tvOccupation.setText(userInfo.getCareerName());
                        edtIndustry.setText(userInfo.getIndustryName());

                        // Keeps preferences current; getCareerList reads the stored career ID from
                        // there to pick the occupation label.
                        SharedPreferencesUtils.getInstance().saveUserInfoData(userInfo);//將資料更新至偏好設定
                    }
                } else {
                    UiUtils.message(
                            mActivity,
                            baseBean.getMessage()
                    ).show();
                }
            }

            @Override
            public void onError(Response<BaseBean<UserInfo>> response) {
                super.onError(response);
                UiUtils.toast(mActivity, getString(R.string.std_eroor));
                finish();
            }
        });
    }

    /**
     * Builds the first address-picker group, with area ID "1" and one entry per city.
     * getCountryList starts only after this succeeds, which keeps this group at index 0; setData
     * depends on that position. Each successful run replaces the groups in countryList rather
     * than appending to it.
     */
    private void getCityList() {
        //用以 取得該地區的 CityID

        ApiManager.getCityList(
                mActivity
        ).execute(new JsonCallback<BaseBean<CityListBean>>() {
            @Override
            public void onStart(Request<BaseBean<CityListBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<CityListBean>> response) {
                BaseBean<CityListBean> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    Province headerArea = new Province();
                    headerArea.setAreaId("1");
                    headerArea.setAreaName(getResources().getString(R.string.string_taiwan));
                    ArrayList<City> city = new ArrayList<>();

                    for (int i = 0; i < baseBean.getDatas().getLstCity().size(); i++) {
                        City area = new City();
                        area.setAreaId(baseBean.getDatas().getLstCity().get(i).getCityID());
                        area.setAreaName(baseBean.getDatas().getLstCity().get(i).getCityName());
                        city.add(area);
                    }
                    headerArea.setCities(city);
                    //第一筆資料為台灣
                    countryList.clear();
                    countryList.add(headerArea);
                    getCountryList();
                } else {
                    UiUtils.message(
                            mActivity,
                            baseBean.getMessage()
                    ).show();
                }
            }

            // A cached response goes through the same handling as a network one, so each delivery
            // rebuilds countryList.
            @Override
            public void onCacheSuccess(Response<BaseBean<CityListBean>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }
        });
    }

    /**
     * Builds the second picker group, area ID "2", from the country list, leaving out one country
     * ID. It only runs after getCityList succeeds, so it always finds the city group already at
     * index 0.
     */
    private void getCountryList() {
        ApiManager.getCountryList(
                mActivity,
                true,
                "tw"
        ).execute(new JsonCallback<BaseBean<CountryListBean>>() {
            @Override
            public void onStart(Request<BaseBean<CountryListBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<CountryListBean>> response) {
                BaseBean<CountryListBean> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    Province other = new Province();//其他國家
                    other.setAreaId("2");
                    other.setAreaName(getResources().getString(R.string.string_taiwan_not));
                    ArrayList<City> cityArrayList = new ArrayList<>();
                    for (int i = 0; i < baseBean.getDatas().getLstCountry().size(); i++) {
                        CountryListBean.LstCountryBean country = baseBean.getDatas().getLstCountry().get(i);
                        // The excluded ID is the same one setData sends as the country for picks
                        // from group 0, whose entries are cities rather than countries.
                        if (!country.getCountryID().equals("C000000223")) {//非台灣
                            City city = new City();
                            city.setAreaId(country.getCountryID());
                            city.setAreaName(country.getCountryName());
                            cityArrayList.add(city);
                        }
                    }
                    other.setCities(cityArrayList);
                    // Clears everything after index 0 before adding, so repeated runs leave
                    // exactly two groups and never touch the city group.
                    countryList.subList(1, countryList.size()).clear();
                    countryList.add(other);
                } else {
                    UiUtils.message(
                            mActivity,
                            baseBean.getMessage()
                    ).show();
                }
            }
        });
    }

    /**
     * 取得職業列表
     */
    private void getCareerList() {
        // Loads careers, shows the name whose ID matches the career stored in preferences, and
        // keeps the list for the occupation dialog.
        ApiManager.getCareerList(mActivity).execute(new JsonCallback<BaseBean<CareerListBean>>() {
            @Override
            public void onStart(Request<BaseBean<CareerListBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<CareerListBean>> response) {
                BaseBean<CareerListBean> baseBean = response.body();
                if (baseBean.isSuccess()) {
                    if (!baseBean.isDataEmpty()) {
                        for (CareerListBean.LstCareerBean career : baseBean.getDatas().getLstCareer()) {
                            // Matching against preferences rather than userInfo lets this work
                            // even if get_UserInfo has not answered yet; if several careers
                            // matched, the last one would win.
                            if (career.getCareerID().equals(SharedPreferencesUtils.getInstance().getUserInfoData().getCareer())){
                                tvOccupation.setText(career.getName());
                            }
                        }
                        // The list is replaced only when the response has data, so an empty
                        // response keeps whatever list was held before.
                        careers = baseBean.getDatas().getLstCareer();
                    }
                } else {
                    UiUtils.message(mActivity, baseBean.getMessage()).show();
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<CareerListBean>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }
        });
    }
    /**
     * Loads industries into both lists; with isShow true the choice dialog opens as soon as the
     * data arrives.
     */
    private void getIndustryList(boolean isShow){
        ApiManager.getIndustryList(
                mActivity).execute(new JsonCallback<BaseBean<IndustryListBean>>() {
            @Override
            public void onStart(Request<BaseBean<IndustryListBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<IndustryListBean>> response) {
                BaseBean<IndustryListBean> baseBean = response.body();
                if (baseBean.isSuccess()){
                    // Both lists are rebuilt together from the same loop, so index i refers to the
                    // same industry in each.
                    IndustryListData = new ArrayList<>();
                    IndustryList = new ArrayList<>();
                    for(int i = 0;i<baseBean.getDatas().getlstIndustry().size();i++){
                        IndustryList.add(baseBean.getDatas().getlstIndustry().get(i).getIndustryName());
                        City city = new City();
                        city.setAreaId(baseBean.getDatas().getlstIndustry().get(i).getIndustryCode());
                        city.setAreaName(baseBean.getDatas().getlstIndustry().get(i).getIndustryName());
                        IndustryListData.add(city);
                    }

                    if (isShow){
                        StringDialogFragment.newInstance( "行業別",IndustryList,82)
                                .show(getSupportFragmentManager(), "StringDialogFragment");
                    }

                }else {
                    UiUtils.message(mActivity,"通知",baseBean.getMessage(),"確定").show();
                }
            }

            @Override
            public void onCacheSuccess(Response<BaseBean<IndustryListBean>> response) {
                super.onCacheSuccess(response);
                onSuccess(response);
            }
        });
    }

    /**
     * Posts the edited profile. A success that carries data clears the password fields and reloads
     * the profile; a rejection unlocks the form again and shows the server message.
     */
    private void postUpdateUserinfo(UserInfo userInfo) {
        ApiManager.postUpdateUserinfo(mActivity,userInfo).execute(
                new JsonCallback<BaseBean<UserInfo>>() {
                    @Override
                    public void onStart(Request<BaseBean<UserInfo>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<UserInfo>> response) {
                        BaseBean<UserInfo> baseBean = response.body();
                        if (baseBean.isSuccess()){
                            if (baseBean.getDatas()!=null){

                                // Clearing matters because setData only sends a password when
                                // edtPassword is non-empty, so a later submit would otherwise send
                                // the same password again.
                                edtPassword.setText("");
                                edtPassword2.setText("");

                                // Reloading refreshes userInfo, including the higher modify count
                                // that changes the confirmation text and the name lock next time.
                                get_UserInfo();//取新

                                try {
                                    UiUtils.toast(getBaseContext(),getResources().getString(R.string.std_edit_success));

                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            }

                        }else {
                            // Repeats the unlocking done by btnEdit, undoing the lock applied in
                            // the confirmation callback before posting, so the user can correct
                            // the form.
                            btnEdit.setText(getString(R.string.game_quiz_btn_submit));
                            setEnabledView(true, R.color.black);
                            isEditing = false;
                            try {
                                UiUtils.message(mActivity, baseBean.getMessage()).show();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                    }
                }
        );

    }

    /**
     * Builds a new UserInfo holding only the fields that pass their checks. Each failed check
     * appends one line ending in a newline to errorMessage; if any line exists, all of them are
     * shown together and nothing is posted.
     */
    private void setData() {
        UserInfo userInfo = new UserInfo();
        userInfo.setAuth_token(getResources().getString(R.string.auth_token));
        userInfo.setLang(AppUtils.getLanguage());
        // Without a loaded profile there is no user ID to send, so the profile is requested again
        // and the submit stops with the form still unlocked.
        if (this.userInfo == null) {
            get_UserInfo();
            return;
        }
        userInfo.setUserID(this.userInfo.getUserID());
        boolean isModify = false;
        String errorMessage = "";
        // Phone rules: a valid number is sent; an empty phone is sent as empty and sets isModify;
        // an invalid number is not sent at all and sets isModify without adding an error. isModify
        // only adds the update notice to the confirmation text.
        if (!TextUtils.isEmpty(edtPhone.getText().toString())){
            if (RegularExpressionUtils.checkTWPhone(edtPhone.getText().toString())){
                userInfo.setCellPhone(edtPhone.getText().toString());
            }else{
                isModify = true;
            }
        }else{
            userInfo.setCellPhone(edtPhone.getText().toString());
            isModify = true;
        }
        if (!TextUtils.isEmpty(edtName.getText().toString())){
            userInfo.setUserName(edtName.getText().toString());
        }else{
            errorMessage += "姓名尚未輸入"+"\n";
        }

        // Matching example: text equal to a city in group 0 sends the fixed country ID plus that
        // city's area ID; text equal to a country in group 1 sends only that entry's ID as the
        // country. Any exception while scanning is swallowed, so the address can go unset without
        // an error line.
        try{
            if (!TextUtils.isEmpty(tvAddress.getText().toString())){
                for(int i = 0;i<countryList.size();i++){
                    for (int j =0;j<countryList.get(i).getCities().size();j++){
                        if (tvAddress.getText().toString().equals(countryList.get(i).getCities().get(j).getAreaName())){
                            if (i==0){
                                userInfo.setCountryID("C000000223");
                                userInfo.setCityID(countryList.get(i).getCities().get(j).getAreaId());
                            }else{
                                userInfo.setCountryID(countryList.get(i).getCities().get(j).getAreaId());
                            }
                        }
                    }
                }
            }else{
                errorMessage += "戶籍地尚未輸入"+"\n";
            }
        }catch (Exception e){}


        // The email is trimmed both for the check and for sending; an empty email is sent as empty
        // and sets isModify, while a malformed one adds an error line.
        if (!TextUtils.isEmpty(edtEmail.getText().toString())){
            if(RegularExpressionUtils.checkEmail(edtEmail.getText().toString().trim())){
                userInfo.setEmail(edtEmail.getText().toString().trim());
            }else{
                errorMessage += getResources().getString(R.string.message_error_email)+"\n";
            }
        }else{
            userInfo.setEmail(edtEmail.getText().toString());//送出空值
            isModify = true;
        }

        // Reverses the mapping in get_UserInfo: the boy label sends M, the girl label sends F, and
        // any other text sends N. An empty gender field sends nothing.
        if (!TextUtils.isEmpty(tvGender.getText().toString())){
            if (tvGender.getText().toString().equals(getResources().getString(R.string.string_gender_boy))){
                userInfo.setSex("M");
            }else if(tvGender.getText().toString().equals(getResources().getString(R.string.string_gender_girl))){
                userInfo.setSex("F");
            }else{
                userInfo.setSex("N");
            }
        }
        // Sent in the displayed yyyy/MM/dd form, not the server's timestamp form that get_UserInfo
        // parses.
        if(!TextUtils.isEmpty(tvBirthday.getText().toString())){
            userInfo.setBirthday(tvBirthday.getText().toString());

        }
        if (!TextUtils.isEmpty(tvOccupation.getText().toString())){
            // A career picked in the dialog is sent by its index into careers; otherwise the
            // career from the loaded profile is resent. Nothing is sent when the occupation field
            // is empty.
            if (selectCareers>=0){
                userInfo.setCareer(careers.get(selectCareers).getCareerID());
            }else{
                userInfo.setCareer(this.userInfo.getCareer());
            }
        }
        if (!TextUtils.isEmpty(edtContactName.getText().toString())){
            userInfo.setContactName(edtContactName.getText().toString());
        }
        if (!TextUtils.isEmpty(edtIndustry.getText().toString())){
            // The industry code is looked up by the shown name in IndustryListData.
            for (int i = 0; IndustryListData != null && i < IndustryListData.size(); i++){
                if (edtIndustry.getText().toString().equals(IndustryListData.get(i).getAreaName()))
                    userInfo.setIndustryCode(IndustryListData.get(i).getAreaId());
            }
            // The name is always sent when present; the code is set only when a matching name was
            // found, and with duplicate names the last match wins.
            userInfo.setIndustryName(edtIndustry.getText().toString());
        }
        // The password is optional and left unchanged when blank. The pattern needs at least one
        // digit, at least one letter and 8 to 50 characters: abc12345 passes, abcdefgh fails for
        // having no digit. Then the confirmation must be non-empty and equal.
        if (!TextUtils.isEmpty(edtPassword.getText().toString())){
            if (edtPassword.getText().toString().matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,50}$")){
                if (!TextUtils.isEmpty(edtPassword2.getText().toString())){
                    if (edtPassword.getText().toString().equals(edtPassword2.getText().toString())){
                        userInfo.setPasd(edtPassword.getText().toString());
                    }else{
                        errorMessage += getResources().getString(R.string.message_error_password_same)+"\n";
                    }
                }else{
                    errorMessage += getResources().getString(R.string.message_error_password_empty2)+"\n";
                }
            }else{
                errorMessage += getResources().getString(R.string.message_error_password)+"\n";
            }
        }

        // Four confirmation texts come from two switches: a modify count below 1 prepends the name
        // warning, and isModify adds the update notice. For example, a first edit with an empty
        // phone shows the warning, the notice and the confirm question.
        if (TextUtils.isEmpty(errorMessage)){
            String message;
            if(isModify){
                if (this.userInfo.getModifyTimes()<1){
                    message = "姓名及戶籍地資料請正確填寫，姓名一經送出後不得修改。\n"+getResources().getString(R.string.string_member_update_text)+getResources().getString(R.string.std_logout_confirm_edit);
                }else{
                    message = getResources().getString(R.string.string_member_update_text)+getResources().getString(R.string.std_logout_confirm_edit);
                }
            }else{
                if (this.userInfo.getModifyTimes()<1){
                    message = "姓名及戶籍地資料請正確填寫，姓名一經送出後不得修改。\n"+getResources().getString(R.string.std_logout_confirm_edit);
                }else{
                    message = getResources().getString(R.string.std_logout_confirm_edit);
                }
            }

            UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The form is locked before posting; postUpdateUserinfo unlocks it again if the
                // server rejects the update.
                setEnabledView(false, R.color.gray3);
                isEditing = true;
                btnEdit.setText(getString(R.string.message_edit));

                // Sends a modify count one above the loaded one; once the reload shows a count of
                // 1 or more, setEnabledView stops unlocking the name field.
                userInfo.setModifyTimes(MemberDataActivity.this.userInfo.getModifyTimes()+1);
                postUpdateUserinfo(userInfo);

            }
        },message,getResources().getString(R.string.std_notification), R.string.std_confirm).show();

        }else{
            UiUtils.message(mActivity,errorMessage).show();
        }
    }

    /**
     * Turns every editable field on or off and recolours its text. The name field is touched only
     * while the modify count is below 1, so after the first edit it keeps its current state; if
     * userInfo is null the exception is swallowed and the name is left unchanged.
     */
    private void setEnabledView(boolean enabled, int colorResId) {
        try {
            if (this.userInfo.getModifyTimes()<1){
                edtName.setEnabled(enabled);
                edtName.setTextColor(getColor(colorResId));

            }
        }catch (Exception e){}
        tvAddress.setEnabled(enabled);
        edtPhone.setEnabled(enabled);
        edtEmail.setEnabled(enabled);
        tvGender.setEnabled(enabled);
        tvBirthday.setEnabled(enabled);
        tvOccupation.setEnabled(enabled);
        edtPassword.setEnabled(enabled);
        edtPassword2.setEnabled(enabled);
        edtContactName.setEnabled(enabled);
        edtIndustry.setEnabled(enabled);

        tvAddress.setTextColor(getColor(colorResId));
        edtPhone.setTextColor(getColor(colorResId));
        edtEmail.setTextColor(getColor(colorResId));
        tvGender.setTextColor(getColor(colorResId));
        tvBirthday.setTextColor(getColor(colorResId));
        tvOccupation.setTextColor(getColor(colorResId));
        edtPassword.setTextColor(getColor(colorResId));
        edtPassword2.setTextColor(getColor(colorResId));
        edtContactName.setTextColor(getColor(colorResId));
        edtIndustry.setTextColor(getColor(colorResId));
    }

    /**
     * EventBus訊息(選單選取結果)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue stringValue){
        // Routes dialog results by the ID passed to StringDialogFragment: 92 from the gender
        // dialog, 93 from the occupation dialog, 82 from the industry dialog. Only the occupation
        // case keeps the position, because setData needs the index into careers.
        switch (stringValue.getId()){
            case 92:

                tvGender.setText(stringValue.getValue());

                break;
            case 93:
                selectCareers = stringValue.getPosition();
                tvOccupation.setText(stringValue.getValue());

                break;
            case 82:
                edtIndustry.setText(stringValue.getValue());

                break;
        }
    }

    /**
     * Adjusts labels and visibility for the account type: the legal type relabels fields, shows
     * the account row and the contact and industry fields, and hides gender, birthday and
     * occupation; the google, facebook and tcpass types hide the password fields. Empty or other
     * types leave the layout as it is.
     */
    private void setLoginTypeView(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        switch (type) {
            case "legal"://法人

                tvText1.setText("*法人名稱");
                tvText2.setText("*所在地城市");
                tvText3.setText("*聯絡人手機");
                tvContactName.setText("*聯絡人姓名");
                tvText9.setText("法人E-mail");


                tvAccount.setVisibility(View.VISIBLE);
                tvAccount2.setVisibility(View.VISIBLE);

                // Hidden fields are still read by setData, so a legal account submits whatever
                // text those fields currently hold.
                tvGender.setVisibility(View.GONE);
                tvText4.setVisibility(View.GONE);
                tvBirthday.setVisibility(View.GONE);
                tvText5.setVisibility(View.GONE);
                tvOccupation.setVisibility(View.GONE);
                tvText6.setVisibility(View.GONE);

                tvContactName.setVisibility(View.VISIBLE);
                edtContactName.setVisibility(View.VISIBLE);
                tvIndustry.setVisibility(View.VISIBLE);
                edtIndustry.setVisibility(View.VISIBLE);

                break;
            case "google":
            case "facebook":
            case "tcpass":
                tvPassword.setVisibility(View.GONE);
                tvPassword2.setVisibility(View.GONE);

                edtPassword.setVisibility(View.GONE);
                edtPassword2.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }
}
