/*
 * Static helpers shared by the app's screens: they set up toolbars, dialog windows, WebViews, app
 * bars, RecyclerViews, tab pagers, date pickers and text input filters, and answer small questions
 * such as language, network state and login state. Backgrounds and colors go through
 * getGradinetDrawable and getDefaultColor, which read the theme number in SharedPreferencesUtils'
 * activity data, so toolbars, status bar and scrims follow the same stored theme. The static flag
 * isOpenWebInside is global state that decides how intentWeb opens a page.
 */
package tw.com.renvotor.funtaichung.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.WebViewActivity;
import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.adapter.base.MyFragmentPagerAdapter;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.recyclerview.SpaceItemDecoration;

public class AppUtils {

    /**
     * 是否以內建 WebView 開啟網頁
     */
    public static boolean isOpenWebInside = false;

    /**
     * 設定工具列
     */
    public static void setToolbar (Activity activity, Toolbar toolbar, int menuResID) {
        toolbar.setNavigationIcon(R.drawable.ic_back2);
        // getGradinetDrawable picks the background from the stored theme at the time of this call,
        // so the toolbar matches the status bar and scrims; a menuResID of 0 below skips menu
        // inflation.
        toolbar.setBackgroundResource(AppUtils.getGradinetDrawable());

        //設定選單資源檔
        if (menuResID != 0) toolbar.inflateMenu(menuResID);

        //設定返回鍵
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's own back handling, so an overridden onBackPressed or
                // fragment back stack behaves the same as the system back key.
                activity.onBackPressed();
            }
        });
    }


    /**
     * dialog 位置
     */
    public static void setDialogWindowGracity (Dialog dialog, int gravity) {
        //設定 Dialog 出現的位置
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Reads the current attributes and changes only gravity, so size and flags stay as they
        // were; e.g. Gravity.BOTTOM pins the dialog to the bottom edge.
        params.gravity = gravity;

        // Editing the returned params does not update the window by itself; setAttributes pushes
        // the change.
        window.setAttributes(params);
    }


    /**
     * dialog 背景透明
     */
    public static void setDialogBackgroundDrawable (Dialog dialog) {
        //設定視窗背景色彩透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates; e.g. 3dp at density
     * 1.5 gives 4.5 + 0.5 = 5.0, so 5px, and 10dp at density 2.75 gives 27.5 + 0.5, so 28px.
     */
    public static int dpToPx (Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    /**
     * dialog 寬度全版
     */
    public static void setDialogWindowMatch (Dialog dialog) {
        Window window = dialog.getWindow();

        //設定 Dialog 背景色彩透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the default background and the decor padding removes the inset frame around a
        // dialog, so the size set below reaches the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions are MATCH_PARENT, so the dialog covers the whole window, not just its
        // width.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * WebView Setting
     */
    public static void setWebViewSetting (WebView webView) {
        // Changes only this WebView's own settings object, so each WebView needs its own call.
        WebSettings webSetting = webView.getSettings();
        // 支援縮放
        webSetting.setSupportZoom(true);
        // 內建縮放裝置
        webSetting.setBuiltInZoomControls(true);
        //隱藏縮放按鈕
        webSetting.setDisplayZoomControls(false);
        // 啟用JS腳本
        webSetting.setJavaScriptEnabled(true);
        // 開啟快取功能
        webSetting.setAppCacheEnabled(true);
        // 儲存表單資料
        webSetting.setSaveFormData(true);
        // 提供對檔案系統存取
        webSetting.setAllowFileAccess(true);
        // 啟用 DOM Storage
        webSetting.setDomStorageEnabled(true);
    }


    /**
     * 設定 CollapsingToolbarLayout 捲動.顯示 Title
     */
    public static void setAppBarLayoutOffsetChange (AppBarLayout appBarLayout, final TextView tvToolbarTitle) {
        // The listener stays registered on the AppBarLayout; calling this twice on the same bar
        // adds a second listener that sets the same alpha.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged (AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // AppBarLayout reports 0 when fully expanded and a negative offset down to minus
                // the total scroll range when collapsed, so the title is hidden while expanded and
                // fades in as the bar collapses.
                if (verticalOffset == 0) {
                    tvToolbarTitle.setAlpha(0.0f);
                } else {
                    // Multiplying by 1.0f forces float division; integer division would give 0
                    // until the bar is fully collapsed.
                    float percentage = verticalOffset * 1.0f / maxScroll;
                    // Rounds to tenths and drops the sign: with maxScroll 300 and offset -135,
                    // percentage is -0.45, Math.round(-4.5f) is -4, so alpha is 0.4; at offset
                    // -300 it reaches 1.0.
                    float alpha = Math.abs(Math.round(percentage * 10)) / 10f;

                    tvToolbarTitle.setAlpha(alpha);
                }
            }
        });
    }


    public static void setCollapsingToolbarLayoutBackground (Context context, CollapsingToolbarLayout collapsingToolbarLayout, int drawable) {
        // A drawable of 0 means use the theme gradient; any other value is taken as a drawable
        // resource ID.
        if (drawable == 0) {
            collapsingToolbarLayout.setContentScrim(context.getDrawable(AppUtils.getGradinetDrawable()));
        } else {
            collapsingToolbarLayout.setContentScrim(context.getDrawable(drawable));
        }
    }

    /**
     * Deep Link
     */
    public static Map<String, String> splitURLQuery(String url) throws MalformedURLException, UnsupportedEncodingException {
        // Returns null for a null URL or one with no query; otherwise each &-separated pair
        // becomes an entry, e.g. a=1&b&c=x%20y&a=2 gives a to 2, b to an empty string and c to x
        // y, since a later duplicate key overwrites an earlier one.
        if (url != null) {
            // Throws MalformedURLException for strings java.net.URL cannot parse; it propagates to
            // the caller.
            URL urlLink = new URL(url);
            Map<String, String> query_pairs = new HashMap<String, String>();
            String query = urlLink.getQuery();
            if (!TextUtils.isEmpty(query)) {
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    // Splits at the first '=' only, so k=a=b yields key k with value a=b.
                    int idx = pair.indexOf("=");
                    // A pair without '=' is kept as a key with an empty value.
                    if (idx < 0) {
                        query_pairs.put(URLDecoder.decode(pair, "UTF-8"), "");
                        continue;
                    }
                    // Key and value are decoded only after splitting, so an encoded %3D inside a
                    // value cannot be taken for the separator; URLDecoder also turns '+' into a
                    // space.
                    query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                }
                return query_pairs;
            }
        }
        return null;
    }

    /**
     * 時間選擇
     */
    public static TimePickerDialog setDatePicker (Context mContext, OnDateSetListener listener) {
        try {
            // The range runs from five 365-day years before now up to now, with now preselected;
            // the leading 1000L keeps the product in long arithmetic, since 157,680,000,000 ms
            // would overflow an int.
            return new TimePickerDialog.Builder()
                    .setCallBack(listener)
                    .setCancelStringId(mContext.getString(R.string.std_cancel))
                    .setSureStringId(mContext.getString(R.string.std_confirm))
                    .setTitleStringId(mContext.getString(R.string.dialog_time_picker_title))
                    .setYearText(mContext.getResources().getString(R.string.dialog_time_picker_year))
                    .setMonthText(mContext.getResources().getString(R.string.dialog_time_picker_month))
                    .setDayText(mContext.getResources().getString(R.string.dialog_time_picker_day))
                    .setCyclic(false)
                    .setMinMillseconds(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 365 * 5)
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(mContext.getResources().getColor(R.color.default_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(mContext.getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(mContext.getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(12)
                    .build();
        } catch (Exception e){
            // Any exception while building, such as a missing resource, yields null instead of a
            // dialog, so the caller must check for null.
            return null;
        }
    }

    /**
     * 生日選擇
     */
    public static TimePickerDialog setBirthdayPicker (Context mContext, OnDateSetListener listener) {
        try {
            // Same setup as setDatePicker except that the lower bound is a fixed constant instead
            // of one relative to now; the upper bound is still the current time, so future dates
            // cannot be picked.
            return new TimePickerDialog.Builder()
                    .setCallBack(listener)
                    .setCancelStringId(mContext.getString(R.string.std_cancel))
                    .setSureStringId(mContext.getString(R.string.std_confirm))
                    .setTitleStringId(mContext.getString(R.string.dialog_time_picker_title))
                    .setYearText(mContext.getResources().getString(R.string.dialog_time_picker_year))
                    .setMonthText(mContext.getResources().getString(R.string.dialog_time_picker_month))
                    .setDayText(mContext.getResources().getString(R.string.dialog_time_picker_day))
                    .setCyclic(false)
                    .setMinMillseconds(-2209017600000L)
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(mContext.getResources().getColor(R.color.default_bg))
                    .setType(Type.YEAR_MONTH_DAY)
                    .setWheelItemTextNormalColor(mContext.getResources().getColor(R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(mContext.getResources().getColor(R.color.timepicker_toolbar_bg))
                    .setWheelItemTextSize(12)
                    .build();
        } catch (Exception e){
            return null;
        }
    }

    public static void showDatetimePicker(FragmentManager fragmentManager, TimePickerDialog dialog) {
        try {
            // isAdded keeps the same DialogFragment from being shown twice, e.g. on a quick double
            // tap, since adding an already added fragment throws.
            if (!dialog.isAdded()) {
                // Any exception, including one from a null dialog or from showing after
                // onSaveInstanceState, is dropped, so the picker simply does not appear.
                dialog.show(fragmentManager, "timePickerDialog");
            }
        } catch (Exception ignored){

        }
    }


    /**
     * 取得語系 zh-TW & en
     */
    public static String getLanguage () {
        // toLanguageTag gives forms such as zh-TW, zh-Hant-HK or en-US.
        String language = Locale.getDefault().toLanguageTag();
        Log.i("Cang", "getLanguage: " + language);

        // A plain substring test on the whole tag: zh-TW, zh-CN, zh-MO and zh-Hant-HK all return
        // tw, while anything else, e.g. ja-JP, returns en.
        if (language.contains("TW") || language.contains("CN") || language.contains("MO") || language.contains("HK")) {
            return "tw";
        } else {
            return "en";
        }
    }

    public static String getAuthToken () {
        // Reads the static field on MyApplication directly, with no caching or refresh here.
        return MyApplication.mAuth_token;
    }

    /**
     * 取得登入的會員資料,未登入時提示登入並回傳 null
     */
    public static UserInfo getLoggedInUser (Activity activity) {
        UserInfo memberLogin = SharedPreferencesUtils.getInstance().getUserInfoData();
        // A missing stored user, or one whose user ID is empty, counts as logged out.
        if (memberLogin == null || TextUtils.isEmpty(memberLogin.getUserID())) {
            //尚未登入,跳轉 login
            new android.app.AlertDialog.Builder(activity)
                    .setCancelable(false)
                    .setTitle(R.string.std_notification)
                    .setMessage(R.string.string_member_login_first)
                    .setNegativeButton(R.string.std_confirm, new DialogInterface.OnClickListener() {
                        // Only the confirm-labeled button, registered as the negative button,
                        // navigates; the cancel-labeled one has a null listener and just
                        // dismisses, and setCancelable(false) rules out dismissing by back key or
                        // outside touch.
                        @Override
                        public void onClick (DialogInterface dialog, int which) {
                            Intent intent = new Intent(activity, LoginActivity2.class);
                            // CLEAR_TOP with SINGLE_TOP reuses a login activity already in the
                            // task and drops the activities above it instead of stacking a new
                            // one; the current activity is then finished.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    })
                    .setPositiveButton(R.string.std_cancel, null)
                    .show();

            // Returns at once while the dialog is still showing, so callers must stop their action
            // on null; the user's choice is handled later in the click listener.
            return null;
        } else {
            return memberLogin;
        }
    }

    public static boolean isNetworkConnect (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, e.g. in airplane mode, counts as disconnected; isConnected does not
        // check that the internet is actually reachable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void setRecyclerView (Context context, RecyclerView recyclerView, BaseRvAdapter<?> adapter, int padding, int orientation) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Orientation goes to both the LinearLayoutManager and the spacing decoration, which gets
        // 0 as its span count.
        linearLayoutManager.setOrientation(orientation);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        SpaceItemDecoration mSpaceItemDecoration = new SpaceItemDecoration(padding, 0, orientation);
        // Removes the decoration at index 0, whatever it is, before adding the new one, so
        // repeated calls on the same RecyclerView replace one earlier spacing instead of stacking
        // it.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(mSpaceItemDecoration);
    }

    public static void setRecyclerView (Context context, RecyclerView recyclerView, BaseRvAdapter<?> adapter, int padding, int spanCount, int orientation) {
        // GridLayoutManager keeps its default vertical orientation, so orientation only reaches
        // the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        recyclerView.setAdapter(adapter);
        SpaceItemDecoration mSpaceItemDecoration = new SpaceItemDecoration(padding, spanCount, orientation);
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(mSpaceItemDecoration);
    }

    public static void setTabViewPager (FragmentManager fragmentManager, ViewPager viewPager, ArrayList<Fragment> fragmentList, String[] tabTitles, TabLayout tabLayout, int position) {
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragmentManager, tabTitles, fragmentList));
        // Called after setAdapter, so the tabs are built from this adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        // Keeping as many offscreen pages as there are fragments retains every page, so switching
        // tabs does not recreate fragment views.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // ViewPager clamps an out-of-range position to the first or last page.
        viewPager.setCurrentItem(position);

    }


    public static void setStatusBarBg (Activity activity) {
        Window window = activity.getWindow();
        // The status bar turns transparent and the window background becomes the current theme
        // gradient, the same drawable setToolbar uses.
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.transparent));
        window.setBackgroundDrawable(ContextCompat.getDrawable(activity, getGradinetDrawable()));
    }

    /**
     * StatusBar 顏色
     */
    public static void setStatusBarColor (Activity activity, int colorId) {
        Window window = activity.getWindow();
        // colorId is a color resource ID resolved through ContextCompat, not a color value.
        window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    /**
     * 色階
     */
    public static int getGradinetDrawable () {
        // Without stored activity data the default gradient is used; themes 1 and 2 pick the
        // variant backgrounds and every other value, 0 included, falls back to the default.
        if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
            return R.drawable.bg_template1;
        }

        int theme = SharedPreferencesUtils.getInstance().getActivityData().getTheme();
        switch (theme) {
            case 1:
                return R.drawable.bg_template1_type2;
            case 2:
                return R.drawable.bg_template1_type3;
            default:
                return R.drawable.bg_template1;
        }
    }

    /**
     * 單色
     */
    public static int getDefaultColor () {
        // Same mapping as getGradinetDrawable: no data or any theme other than 1 or 2 gives
        // gradient_start, while themes 1 and 2 give their gradient_end colors.
        if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
            return R.color.gradient_start;
        }

        int theme = SharedPreferencesUtils.getInstance().getActivityData().getTheme();
        switch (theme) {
            case 1:
                return R.color.gradient_end_type2;
            case 2:
                return R.color.gradient_end_type3;
            default:
                return R.color.gradient_start;
        }
    }

    /**
     * 打開 Web
     */
    public static void intentWeb(Context context, String from, String data) {
        // The flag is static and shared by every caller, so setting it once changes how every
        // later link opens; it is false by default, which hands data to IntentUtils.intentURL,
        // while true opens WebViewActivity with from and data as extras.
        if (isOpenWebInside) {
            Intent webIntent = new Intent(context, WebViewActivity.class);
            webIntent.putExtra(Global.FROM, from);
            webIntent.putExtra(Global.DATA, data);
            context.startActivity(webIntent);
        } else {
            IntentUtils.intentURL(context, data);
        }
    }

    /**
     * EditText 排除特殊符號 & 字數
     */
    public static void setEditTextInputSpeChat(EditText editText, int byteFilter) {
        //過濾特殊字元
        InputFilter filter = new InputFilter() {
            // Compiled once per filter instance; the class lists ASCII punctuation plus a few
            // Unicode punctuation characters.
            private Pattern pattern = Pattern.compile("[`~!#$%^&*()+=|{}':;\"'\\[\\]<>/?~#%\u2026\u2026&*\u2014\u2014+|{}]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Rejects the whole inserted chunk if any character in it matches: a typed ! is
                // dropped, and pasting ab!c drops all four characters, not just the symbol;
                // deletions pass because their source is empty.
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                // null tells Android to accept the source unchanged.
                return null;
            }
        };

        // setFilters replaces all existing filters, including a maxLength from XML;
        // InputFilter.LengthFilter counts chars, so byteFilter 10 allows ten characters, and 0 or
        // less leaves length unlimited.
        if (byteFilter > 0) {
            editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(byteFilter)});
        } else {
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    /**
     * Same filters and length rule as the EditText overload, applied to an AppCompatTextView.
     */
    public static void setEditTextInputSpeChat(AppCompatTextView textView, int byteFilter) {
        //過濾特殊字元
        InputFilter filter = new InputFilter() {
            private Pattern pattern = Pattern.compile("[`~!#$%^&*()+=|{}':;\"'\\[\\]<>/?~#%\u2026\u2026&*\u2014\u2014+|{}]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };

        if (byteFilter > 0) {
            textView.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(byteFilter)});
        } else {
            textView.setFilters(new InputFilter[]{filter});
        }
    }

}
