/*
 * Shows and edits the signed-in member's profile: it loads the stored user, fetches fresh details
 * plus city, country and career lists from the API, and fills the form. The edit button switches a
 * read-only grey form into an editable one; pressing it again validates the fields, builds a new
 * UserInfo holding only accepted values and, after a confirm dialog, posts it and reloads the
 * profile. Gender and career picks come back through EventBus as StringValue events, while the
 * birthday and address pickers write straight into their views. countryList is filled in a fixed
 * order, cities first and then overseas countries, and saving an address depends on that order.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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
import tw.com.renvotor.funtaichung.activity.other.SelectActivtyActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CareerListBean;
import tw.com.renvotor.funtaichung.data.bean.CityListBean;
import tw.com.renvotor.funtaichung.data.bean.CountryListBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.RegularExpressionUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/**
 * Profile screen fragment; it also acts as the click listener for the views wired through the
 * OnClick binding below.
 */
public class MemberDataFragment extends BaseFragment implements View.OnClickListener {

    /**
     * ButterKnife injects these from fragment_member_data. tvText4 and tvText5 belong to the two
     * password rows and are hidden together with them for social logins.
     */
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvText3)
    TextView tvText3;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.tvGender)
    TextView tvGender;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvOccupation)
    TextView tvOccupation;
    @BindView(R.id.tvText4)
    TextView tvText4;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.tvText5)
    TextView tvText5;
    @BindView(R.id.edtPassword2)
    EditText edtPassword2;
    @BindView(R.id.ibtnEdit)
    ImageButton ibtnEdit;
    @BindView(R.id.ibtnLogout)
    ImageButton ibtnLogout;

    /**
     * False means the form is read-only with grey backgrounds. True means the fields are enabled
     * and ibtnEdit works as the save button.
     */
    private boolean editMode = false;
    /**
     * Holds at most two groups for the address picker. Index 0 is the city group added by
     * getCityList, and index 1 is the overseas country group added by getCountryList, which only
     * runs after the city list succeeds. setData treats index 0 as the city group.
     */
    private ArrayList<Province> countryList = new ArrayList<>();
    /**
     * Starts empty and is replaced by the server list in getCareerList. Both the career dialog and
     * setData index into it.
     */
    private List<CareerListBean.LstCareerBean> careers = new ArrayList<>();
    /**
     * Loaded from SharedPreferences and then replaced by the server copy in get_UserInfo. setData
     * only reads its user ID.
     */
    private UserInfo userInfo;
    /**
     * Index into careers for the chosen job. It defaults to 0 and is set either by a dialog pick
     * or by matching the saved career in getCareerList.
     */
    private int selectCareers;

    /**
     * Builds the fragment with an empty argument bundle, because it reads no arguments.
     */
    public static MemberDataFragment newInstance() {
        MemberDataFragment instance = new MemberDataFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends two analytics events: the plain member title and the same title prefixed by the
        // stored activity name, such as "<activity>_<title>". Any exception is ignored so
        // analytics cannot stop the fragment from being created.
        try {
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(getResources().getString(R.string.title_member));
            ((MyApplication) mActivity.getApplication()).sendFirebaseAnalytics(String.format("%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(), getResources().getString(R.string.title_member)));
        } catch (Exception e) {
        }
    }

    @Override
    protected void initView() {
        // Registers for StringValue events from the picker dialogs. onDestroy undoes this
        // registration.
        EventBus.getDefault().register(this);
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();

        // The profile is only fetched when a user is stored; otherwise the form stays empty.
        if (userInfo != null)
            get_UserInfo();

        // Starts in read-only styling to match editMode being false. getCityList in turn chains
        // getCountryList, and getCareerList runs alongside.
        setTextColor(false);
        getCityList();
        getCareerList();

        setTextViewColorForFirstCharRed(tvText);
    }

    /**
     * Marks a required field by colouring only its first character. The span covers offsets 0 to
     * 1, so the label must hold at least one character.
     */
    private void setTextViewColorForFirstCharRed(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText().toString());

        // 設置第一個字的顏色為紅色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannableString.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 設置 TextView 的文字
        textView.setText(spannableString);
    }

    /**
     * Hides both password rows and their labels when the account logs in through Google or
     * Facebook. Any other login type, and an empty one, leaves them visible.
     */
    private void setLoginTypeView(String s) {
        if (TextUtils.isEmpty(s))
            return;

        switch (s) {
            case "google":
            case "facebook":
                tvText4.setVisibility(View.GONE);
                tvText5.setVisibility(View.GONE);
                edtPassword.setVisibility(View.GONE);
                edtPassword2.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_data;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Pickers write into the views right away, but nothing is sent until the save step in isEdit.
     * The disabled state set outside edit mode keeps these views from reacting before editing
     * starts.
     */
    @OnClick({R.id.ibtnLogout, R.id.tvBirthday, R.id.tvAddress, R.id.tvGender, R.id.tvOccupation, R.id.ibtnEdit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBirthday:
                // The picked time in milliseconds is shown as yyyy/MM/dd, which is the same text
                // setData later sends as the birthday.
                AppUtils.setBirthdayPicker(mActivity, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
                        tvBirthday.setText(SimpleDateFormatUtils.stampToString("yyyy/MM/dd", millseconds));
                    }
                }).show(getFragmentManager(), "BirthdayPicker");
                break;
            case R.id.tvGender:
                ArrayList<String> arrayGender = new ArrayList<>();
                arrayGender.add(getResources().getString(R.string.string_gender_boy));
                arrayGender.add(getResources().getString(R.string.string_gender_girl));
                arrayGender.add(getResources().getString(R.string.string_gender_no));
                // The result comes back asynchronously as a StringValue event with id GENDER and
                // is handled in onStringValueEvent. The list order (boy, girl, none) is only used
                // for display.
                StringDialogFragment.newInstance(getResources().getString(R.string.string_gender), arrayGender, StringValue.GENDER).show(getFragmentManager(), "StringDialogFragment");
                break;
            case R.id.tvOccupation:
                if (careers == null)
                    return;

                // Dialog positions line up with careers indices, so the position returned in the
                // CAREERS event can be used directly as selectCareers.
                ArrayList<String> arrayCareer = new ArrayList<>();
                for (int i = 0; i < careers.size(); i++)
                    arrayCareer.add(careers.get(i).getName());
                StringDialogFragment.newInstance("職業", arrayCareer, StringValue.CAREERS).show(getFragmentManager(), "StringDialogFragment");
                break;
            case R.id.tvAddress:
                if (countryList == null)
                    return;

                // Only the city's area name is shown. setData later searches countryList for that
                // name to recover the IDs, so a name that is not in the list saves no address.
                new CityPickerDialog(mActivity, countryList, null, null, null,
                        new CityPickerDialog.onCityPickedListener() {
                            @Override
                            public void onPicked(Province province, City city, County county) {
                                tvAddress.setText(city.getAreaName());
                            }
                        }).show();
                break;
            case R.id.ibtnLogout:
                // Only on confirmation does it clear stored user data, then open
                // SelectActivtyActivity with CLEAR_TOP and SINGLE_TOP and finish this activity.
                UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferencesUtils.getInstance().clearUserData();
                        Intent intent = new Intent(mActivity, SelectActivtyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        mActivity.finish();
                    }
                }, getResources().getString(R.string.std_logout_confirm), getResources().getString(R.string.std_logout), R.string.std_confirm).show();
                break;
            case R.id.ibtnEdit:
                isEdit();
                break;
        }
    }

    /**
     * Serves as both toggle and save. The first press enables every field, while a later press
     * runs setData, which is the only place that leaves edit mode, and only after a valid save is
     * confirmed.
     */
    private void isEdit() {
        if (editMode) {
            setData();
        } else {
            setTextColor(true);
            editMode = true;
            ibtnEdit.setImageResource(R.drawable.btn_save);
            edtName.setEnabled(true);
            tvAddress.setEnabled(true);
            edtPhone.setEnabled(true);
            edtEmail.setEnabled(true);
            tvGender.setEnabled(true);
            tvBirthday.setEnabled(true);
            tvOccupation.setEnabled(true);
            edtPassword.setEnabled(true);
            edtPassword2.setEnabled(true);
        }
    }

    /**
     * True applies the underline style used for editing, and false applies the grey read-only
     * background. The same nine views are handled in both branches.
     */
    private void setTextColor(boolean b) {
        if (b) {
            edtName.setBackgroundResource(R.drawable.bg_edittext_bottom_line);
            tvAddress.setBackgroundResource(R.drawable.bg_edittext_bottom_line);
            edtPhone.setBackgroundResource(R.drawable.bg_edittext_bottom_line);
            edtEmail.setBackgroundResource(R.drawable.bg_edittext_bottom_line);
            tvGender.setBackgroundResource(R.drawable.bg_edittext_bottom_line);
            tvBirthday.setBackgroundResource(R.drawable.bg_edittext_bottom_line);
            tvOccupation.setBackgroundResource(R.drawable.bg_edittext_bottom_line);
            edtPassword.setBackgroundResource(R.drawable.bg_edittext_bottom_line);
            edtPassword2.setBackgroundResource(R.drawable.bg_edittext_bottom_line);
        } else {
            edtName.setBackgroundResource(R.drawable.bg_edittext_gary);
            tvAddress.setBackgroundResource(R.drawable.bg_edittext_gary);
            edtPhone.setBackgroundResource(R.drawable.bg_edittext_gary);
            edtEmail.setBackgroundResource(R.drawable.bg_edittext_gary);
            tvGender.setBackgroundResource(R.drawable.bg_edittext_gary);
            tvBirthday.setBackgroundResource(R.drawable.bg_edittext_gary);
            tvOccupation.setBackgroundResource(R.drawable.bg_edittext_gary);
            edtPassword.setBackgroundResource(R.drawable.bg_edittext_gary);
            edtPassword2.setBackgroundResource(R.drawable.bg_edittext_gary);
        }
    }

    /**
     * Runs on the main thread because it updates views. For CAREERS, the position must be stored
     * as well as the text, because setData reads the career ID by index, not by name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue event) {
        switch (event.getId()) {
            case StringValue.GENDER:
                tvGender.setText(event.getValue());
                break;
            case StringValue.CAREERS:
                selectCareers = event.getPosition();
                tvOccupation.setText(event.getValue());
                break;
        }
    }

    /**
     * Builds a fresh UserInfo with only the auth token, language and user ID, then adds each field
     * that is filled and valid. Every failed check appends its message plus a newline, so all
     * errors appear in one dialog and the form stays in edit mode.
     */
    private void setData() {
        UserInfo userInfo = new UserInfo();
        userInfo.setAuth_token(getResources().getString(R.string.auth_token));
        userInfo.setLang(AppUtils.getLanguage());
        userInfo.setUserID(this.userInfo.getUserID());

        String message = "";
        // Phone is optional, but if filled it must pass the Taiwan phone check. An invalid number
        // adds an error instead of being sent.
        if (!TextUtils.isEmpty(edtPhone.getText().toString())) {
            if (RegularExpressionUtils.checkTWPhone(edtPhone.getText().toString()))
                userInfo.setCellPhone(edtPhone.getText().toString());
            else
                message = message + getResources().getString(R.string.message_error_phone) + "\n";
        }

        // Name is the only required field: an empty name always adds an error.
        if (!TextUtils.isEmpty(edtName.getText().toString()))
            userInfo.setUserName(edtName.getText().toString());
        else
            message = message + getResources().getString(R.string.message_error_name) + "\n";

        // Searches every group for a place whose name equals the shown address. A match in group 0
        // (cities) sets the fixed country ID together with that city's ID. A match in any later
        // group stores the entry's own ID as the country. If the name appears more than once, the
        // last match wins.
        if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
            for (int i = 0; i < countryList.size(); i++) {
                for (int j = 0; j < countryList.get(i).getCities().size(); j++) {
                    if (tvAddress.getText().toString().equals(countryList.get(i).getCities().get(j).getAreaName())) {
                        if (i == 0) {
                            userInfo.setCountryID("C000000223");
                            userInfo.setCityID(countryList.get(i).getCities().get(j).getAreaId());
                        } else {
                            userInfo.setCountryID(countryList.get(i).getCities().get(j).getAreaId());
                        }
                    }
                }
            }
        }

        // The email is trimmed before it is checked and saved, so surrounding spaces never cause
        // an error.
        if (!TextUtils.isEmpty(edtEmail.getText().toString())) {
            if (RegularExpressionUtils.checkEmail(edtEmail.getText().toString().trim()))
                userInfo.setEmail(edtEmail.getText().toString().trim());
            else
                message = message + getResources().getString(R.string.message_error_email) + "\n";
        }

        // Maps the shown gender text back to a code: boy gives "M", girl gives "F", and any other
        // non-empty text gives "N". get_UserInfo performs the reverse mapping.
        if (!TextUtils.isEmpty(tvGender.getText().toString())) {
            if (tvGender.getText().toString().equals(getResources().getString(R.string.string_gender_boy)))
                userInfo.setSex("M");
            else if (tvGender.getText().toString().equals(getResources().getString(R.string.string_gender_girl)))
                userInfo.setSex("F");
            else
                userInfo.setSex("N");
        }

        if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
            userInfo.setBirthday(tvBirthday.getText().toString());
        }

        if (!TextUtils.isEmpty(tvOccupation.getText().toString())) {
            // Uses the stored index rather than the text. For example, if the saved career matched
            // position 3 in getCareerList and the user made no new pick, careers.get(3) is sent.
            userInfo.setCareer(careers.get(selectCareers).getCareerID());
        }

        if (!TextUtils.isEmpty(edtPassword.getText().toString())) {
            // Requires at least one digit and one letter within 8 to 50 characters. For example,
            // "abc12345" passes, while "abcdefgh" (no digit) and "a1b2" (too short) fail. An empty
            // password skips the whole block and no password is sent.
            if (edtPassword.getText().toString().matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,50}$")) {
                if (!TextUtils.isEmpty(edtPassword2.getText().toString())) {
                    if (edtPassword.getText().toString().equals(edtPassword2.getText().toString()))
                        userInfo.setPasd(edtPassword.getText().toString());
                    else
                        message = message + getResources().getString(R.string.message_error_password_same) + "\n";
                } else {
                    message = message + getResources().getString(R.string.message_error_password_empty2) + "\n";
                }
            } else {
                message = message + getResources().getString(R.string.message_error_password) + "\n";
            }
        }

        // With no errors, a confirm dialog is shown. Only when it is accepted are the fields
        // locked, the edit icon restored and the built UserInfo posted.
        if (TextUtils.isEmpty(message)) {
            UiUtils.message(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setTextColor(false);
                    editMode = false;
                    edtName.setEnabled(false);
                    tvAddress.setEnabled(false);
                    edtPhone.setEnabled(false);
                    edtEmail.setEnabled(false);
                    tvGender.setEnabled(false);
                    tvBirthday.setEnabled(false);
                    tvOccupation.setEnabled(false);
                    edtPassword.setEnabled(false);
                    edtPassword2.setEnabled(false);
                    ibtnEdit.setImageResource(R.drawable.btn_member_edit);
                    postUpdateUserinfo(userInfo);
                }
            }, getResources().getString(R.string.std_logout_confirm_edit), getResources().getString(R.string.std_notification), R.string.std_confirm).show();
        } else {
            UiUtils.message(mActivity, message).show();
        }
    }

    /**
     * Each callback shows the shared loadDialog when its request starts and dismisses it when it
     * finishes.
     */
    private void getCityList() {
        ApiManager.getCityList(mActivity).execute(new JsonCallback<BaseBean<CityListBean>>() {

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
            public void onCacheSuccess(Response<BaseBean<CityListBean>> response) {
                super.onCacheSuccess(response);
                // A cached response is handled the same way as a live one, by passing it to
                // onSuccess.
                onSuccess(response);
            }

            @Override
            public void onSuccess(Response<BaseBean<CityListBean>> response) {
                final BaseBean<CityListBean> bean = response.body();
                if (bean.isSuccess()) {
                    // Wraps the server's cities in a single group with area ID "1", so they appear
                    // as one selectable region in the picker.
                    Province taiwanAddress = new Province();
                    taiwanAddress.setAreaId("1");
                    taiwanAddress.setAreaName(getResources().getString(R.string.string_taiwan));

                    ArrayList<City> list = new ArrayList<>();
                    for (int i = 0; i < bean.getDatas().getLstCity().size(); i++) {
                        City data = new City();
                        data.setAreaId(bean.getDatas().getLstCity().get(i).getCityID());
                        data.setAreaName(bean.getDatas().getLstCity().get(i).getCityName());
                        list.add(data);
                    }
                    taiwanAddress.setCities(list);

                    countryList.add(taiwanAddress);
                    // The country request is only sent after the city group has been added, which
                    // keeps the city group ahead of the country group in countryList.
                    getCountryList();
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }
        });
    }

    private void getCountryList() {
        ApiManager.getCountryList(mActivity, true, "tw").execute(new JsonCallback<BaseBean<CountryListBean>>() {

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
                final BaseBean<CountryListBean> bean = response.body();
                if (bean.isSuccess()) {
                    // Area ID "2" marks the overseas group. Its entries store country IDs in place
                    // of city IDs, which is why setData saves them as country IDs.
                    Province notTaiwanAddress = new Province();
                    notTaiwanAddress.setAreaId("2");
                    notTaiwanAddress.setAreaName(getResources().getString(R.string.string_taiwan_not));

                    ArrayList<City> list = new ArrayList<>();
                    for (int i = 0; i < bean.getDatas().getLstCountry().size(); i++) {
                        CountryListBean.LstCountryBean data = bean.getDatas().getLstCountry().get(i);
                        // The one country ID that setData assigns to city-group picks is left out
                        // here, so it cannot be picked a second time as an overseas entry.
                        if (!data.getCountryID().equals("C000000223")) {
                            City city = new City();
                            city.setAreaId(data.getCountryID());
                            city.setAreaName(data.getCountryName());
                            list.add(city);
                        }
                    }
                    notTaiwanAddress.setCities(list);

                    countryList.add(notTaiwanAddress);
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }
        });
    }

    /**
     * Fetches the profile for the stored user ID. On success it replaces the userInfo field, fills
     * the form and saves the result back to SharedPreferences. A success with null data leaves
     * everything unchanged.
     */
    private void get_UserInfo() {
        ApiManager.getUserInfo(mActivity, userInfo.getUserID()).execute(new JsonCallback<BaseBean<UserInfo>>() {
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
                BaseBean<UserInfo> bean = response.body();
                if (bean.isSuccess()) {
                    if (bean.getDatas() != null) {
                        setLoginTypeView(bean.getDatas().getLoginType());
                        userInfo = bean.getDatas();

                        edtName.setText(userInfo.getUserName());
                        edtEmail.setText(userInfo.getEmail());
                        edtPhone.setText(userInfo.getCellPhone());
                        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
                            // Converts the server's yyyy-MM-dd'T'HH:mm:ss value to yyyy/MM/dd. For
                            // example, 2000-01-31T00:00:00 becomes 2000/01/31, matching the format
                            // the date picker writes.
                            tvBirthday.setText(SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd", userInfo.getBirthday()));
                        }
                        if (!TextUtils.isEmpty(userInfo.getSex())) {
                            if (userInfo.getSex().equals("M"))
                                tvGender.setText(getResources().getString(R.string.string_gender_boy));
                            else if (userInfo.getSex().equals("F"))
                                tvGender.setText(getResources().getString(R.string.string_gender_girl));
                            else
                                tvGender.setText(getResources().getString(R.string.string_gender_no));
                        }

                        // When the country name equals the Taiwan label, the city is shown;
                        // otherwise the country name is shown. This mirrors how setData maps a
                        // shown name back to IDs.
                        if (getResources().getString(R.string.string_taiwan).equals(userInfo.getCountryName())) {
                            tvAddress.setText(userInfo.getCityName());
                        } else {
                            tvAddress.setText(userInfo.getCountryName());
                        }

                        SharedPreferencesUtils.getInstance().saveUserInfoData(userInfo);
                    }
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }
        });
    }

    /**
     * Sends the partial UserInfo built in setData. On success with data, it clears both password
     * fields so they are not sent again, then calls get_UserInfo to refresh the form and stored
     * copy.
     */
    private void postUpdateUserinfo(UserInfo userInfo) {
        ApiManager.postUpdateUserinfo(mActivity, userInfo).execute(new JsonCallback<BaseBean<UserInfo>>() {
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
                BaseBean<UserInfo> bean = response.body();
                if (bean.isSuccess()) {
                    if (bean.getDatas() != null) {
                        edtPassword.setText("");
                        edtPassword2.setText("");

                        get_UserInfo();
                        UiUtils.toast(mActivity, getResources().getString(R.string.std_edit_success));
                    }
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }
        });
    }

    /**
     * Fills the career list and preselects the user's saved career by matching career IDs. If
     * userInfo is still null, or no ID matches, the field and selectCareers stay as they are.
     */
    private void getCareerList() {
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
                BaseBean<CareerListBean> bean = response.body();
                if (bean.isSuccess()) {
                    if (!bean.isDataEmpty()) {
                        CareerListBean data = bean.getDatas();
                        for (CareerListBean.LstCareerBean cb : data.getLstCareer())
                            if (userInfo != null && cb.getCareerID().equals(userInfo.getCareer())) {
                                tvOccupation.setText(cb.getName());
                                // keep the saved career selected so an unchanged field is sent back as is
                                selectCareers = data.getLstCareer().indexOf(cb);
                            }

                        // careers is assigned only after the loop, so the list shown in the dialog
                        // is always the one the preselected index refers to.
                        careers = data.getLstCareer();
                    }
                } else {
                    UiUtils.message(mActivity, bean.getMessage()).show();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber that initView registered, so it does not receive StringValue
        // events after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
