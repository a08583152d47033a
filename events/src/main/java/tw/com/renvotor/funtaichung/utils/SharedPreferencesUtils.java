package tw.com.renvotor.funtaichung.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;

/**
 * 本機資料存取
 * Keeps the signed-in user, the chosen event and small flags in the default SharedPreferences.
 * Beans are stored as Gson JSON.
 */
public final class SharedPreferencesUtils {

    private static final String USER_INFO_DATA = "UserInfoData";
    private static final String ACTIVITY_DATA = "ActivityData";

    private static SharedPreferencesUtils instance;

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharedPreferencesUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Reading the stored beans once makes a damaged store fail here, where the caller clears it.
        getUserInfoData();
        getActivityData();
    }

    /**
     * Called once by the Application. Throws when the stored data cannot be read.
     */
    public static synchronized void initializeInstance(Context context) {
        instance = new SharedPreferencesUtils(context);
    }

    public static synchronized SharedPreferencesUtils getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SharedPreferencesUtils is not initialized");
        }
        return instance;
    }

    /**
     * @return the signed-in user, or null when nobody is signed in
     */
    public UserInfo getUserInfoData() {
        String json = preferences.getString(USER_INFO_DATA, null);
        return json == null ? null : gson.fromJson(json, UserInfo.class);
    }

    public void saveUserInfoData(UserInfo userInfo) {
        preferences.edit().putString(USER_INFO_DATA, gson.toJson(userInfo)).apply();
    }

    /**
     * @return the chosen event, or null when none was chosen
     */
    public AllActivityListBean getActivityData() {
        String json = preferences.getString(ACTIVITY_DATA, null);
        return json == null ? null : gson.fromJson(json, AllActivityListBean.class);
    }

    public void saveActivityData(AllActivityListBean activityData) {
        preferences.edit().putString(ACTIVITY_DATA, gson.toJson(activityData)).apply();
    }

    /**
     * Sign-out: forgets the user.
     */
    public void clearUserData() {
        preferences.edit().remove(USER_INFO_DATA).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * @return the value, or null when the key is absent
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
