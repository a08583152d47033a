/*
 * Sets up the app process once at launch. It reads the auth token and server host from resources,
 * gives OkGo common request parameters, a retry count and an OkHttp client with timeouts, then
 * starts MMKV, the preference wrapper, Firebase and the Facebook SDK, and stores the external
 * cache paths in static fields. Other code reads that state through the static fields and through
 * the application instance, which also offers analytics logging, a stable device id and a Wi-Fi
 * signal grade. Order in onCreate matters where a later step uses an earlier one, as when the FCM
 * token is saved through the preference wrapper started before it.
 */
package tw.com.renvotor.funtaichung.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpParams;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.LogUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;

public class MyApplication extends Application {

    /**
     * Both path fields are filled from the external cache directory at the end of onCreate, and
     * both stay null when that directory is unavailable, because the failure is swallowed there.
     */
    public static String imageAbsolutePath;
    public static String imagePath;
    /**
     * Copy of the auth_token string resource, the same value OkGo sends as a common parameter on
     * every request.
     */
    public static String mAuth_token;
    public static String FCM;
    /**
     * Root URL of the app server (setting R.string.server_host), read once at start; ApiPaths and
     * InvoiceApi build their URLs on it.
     */
    public static String serverHost;

    /**
     * Assigned in onCreate and used by both sendFirebaseAnalytics overloads to log events.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    public void onCreate() {
        super.onCreate();
        // The store pages cancel every request of the activity in onDestroy: a replaced page must be
        // destroyed before the entering one starts (and asks), as the older state manager does.
        FragmentManager.enableNewStateManager(false);
        serverHost = getString(R.string.server_host);

        // Parameters put here go out with every OkGo request: the app's auth token and the current
        // language from AppUtils.
        HttpParams params = new HttpParams();
        params.put("auth_token",  getResources().getString(R.string.auth_token));
        params.put("Lang", AppUtils.getLanguage());

        OkGo.getInstance().init(this)
                .addCommonParams(params)
                .setRetryCount(2);

        // MMKV keeps its files in a directory under the app's private files dir, and its native
        // library is loaded through ReLinker instead of the default loader.
        MMKV.initialize(this, getFilesDir().getAbsolutePath() + "/funtaichung_1", new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                ReLinker.loadLibrary(MyApplication.this, libName);
            }
        });

        // setOkGoLog calls OkGo init again and installs an OkHttp client with a logging
        // interceptor and 30-second connect and read timeouts.
        setOkGoLog();


        mAuth_token = getResources().getString(R.string.auth_token);


        //SharedPreferencesUtils
        try {
            // If the preference wrapper fails to start, the default SharedPreferences are cleared
            // and one retry is made. A second failure leaves the wrapper unstarted and only shows
            // a toast asking the user to clear the app's data.
            SharedPreferencesUtils.initializeInstance(this);
        } catch (Exception e) {
            try {
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .clear().apply();
                SharedPreferencesUtils.initializeInstance(this);
            } catch (Exception e2) {
                UiUtils.toast(this,"資料讀取錯誤，請至設定>應用程式>台中購物節>儲存位置>清除應用程式資料。",false);
            }
        }


        FirebaseApp.initializeApp(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // The token arrives asynchronously. A failed task is only logged, and on success the token
        // is stored under the preference key "FCM" through SharedPreferencesUtils, where any
        // exception is caught and logged.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(EventBus.TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        try {
                            // Get new FCM registration token
                            String token = task.getResult();
                            SharedPreferencesUtils.getInstance().setString("FCM",token);

                        }catch (Exception e){
                            Log.w(EventBus.TAG, "Saving FCM registration token failed", e);
                        }
                    }
                });


        FacebookSdk.sdkInitialize(this);


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // getExternalCacheDir returns null when shared storage is unavailable; the exception that
        // follows is ignored and both path fields keep their previous value.
        try {
            imagePath = getExternalCacheDir().getPath();
            imageAbsolutePath = getExternalCacheDir().getAbsolutePath();
        }catch (Exception ignore){

        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sends the language again as a common parameter, so requests made after a locale change
        // carry the new Lang value.
        HttpParams params = new HttpParams();
        params.put("Lang", AppUtils.getLanguage());
        OkGo.getInstance().addCommonParams(params);
    }

    /**
     * 設定 OkGo 使用的 OkHttpClient（log 攔截器、逾時時間）
     */
    private void setOkGoLog() {
        //創建OkHttpClient.Builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相關
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //log打印級別，決定了log顯示的詳細程度
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        //log顏色級別，決定了log在控制台顯示的顏色
        loggingInterceptor.setColorLevel(Level.INFO);
        //添加攔截器
        builder.addInterceptor(loggingInterceptor);
        // Opening any of the three certificate assets can throw IOException; it is printed and the
        // client is still built with the interceptor and timeouts.
        try {
            HttpsUtils.getSslSocketFactory();
            HttpsUtils.getSslSocketFactory(this.getAssets().open("funtaichung_2022.cer")
                    , this.getAssets().open("einvoice.cer")
                    , this.getAssets().open("tcpass.cer"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        //全局的連線超時時間
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        //全局的讀取超時時間
        builder.readTimeout(30L, TimeUnit.SECONDS);

        OkGo.getInstance().init(this)                                   //必須調用初始化
                .setOkHttpClient(builder.build());
    }

    /**
     * Only logs connect and disconnect; it keeps no reference to the binder.
     */
    public ServiceConnection connNoticeUserArrival = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(EventBus.TAG, "onServiceDisconnected(...)");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.i(EventBus.TAG, "onServiceConnected(...)");
        }
    };

    // 傳送firebase自訂事件
    public void sendFirebaseAnalytics(String itemName) {

        // Every custom event name gets the prefix: "Map" becomes event "F_Map" with item id
        // "id-F_Map".
        itemName = "F_"+itemName;

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.format("id-%s", itemName));
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        mFirebaseAnalytics.logEvent(itemName, bundle);

    }

    // 傳送firebase自訂事件
    public void sendFirebaseAnalytics(int itemName) {

        // Resolves a string resource id to its text and logs that as the event name, so it also
        // gets the "F_" prefix.
        sendFirebaseAnalytics(getString(itemName));

    }

    public void startSendLocationService(){
    }

    public void stopLocationService(){
    }

    /**
     * 取得行動裝置唯一值
     */
    public String getDeviceUuid() {

        String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID uuid = null;
        try {
            // nameUUIDFromBytes hashes the UTF-8 bytes with MD5 into a version-3 UUID, so the same
            // ANDROID_ID always gives the same string.
            uuid = UUID.nameUUIDFromBytes(android_id.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return uuid.toString();
    }

    /**
     * 取得 WIFI 的訊號強度
     */
    public int getWifiSignal() {
        WifiManager wifiManager = (WifiManager)
            getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // RSSI is in negative dBm, so its absolute value grows as the signal weakens; grades run
        // from 1 (strongest) to 4.
        int wifiLevel = Math.abs(info.getRssi());

        // Example: an RSSI of -65 gives 65, which falls in 51–70 and returns 2; -40 returns 1, -85
        // returns 3, and anything beyond 100 returns 4.
        if (wifiLevel >= 0 && wifiLevel <= 50) {
            return 1;
        } else if (wifiLevel > 50 && wifiLevel <= 70) {
            return 2;
        } else if (wifiLevel > 70 && wifiLevel <= 100) {
            return 3;
        } else {
            return 4;
        }
    }

    private void getCertificates(String sha1) {

        // Turns a colon-separated hex fingerprint into Base64 and logs it under "keyHash". "01:FF"
        // parses to bytes 1 and -1 (255 cast to byte), which encode to "Af8=" followed by the
        // newline Base64.DEFAULT appends.
        String[] arr = sha1.split(":");

        byte[] byteArray = new byte[arr.length];
        for (int i = 0; i < arr.length; i++) {

    //由十六進制轉十進制
            byteArray[i] =
                    (byte) Integer.parseInt(arr[i], 16);
        }
//對得到的byteArray 進行Base64編碼
        String aftercode = Base64.encodeToString(byteArray, Base64.DEFAULT);
    //最終輸出aftercode

        LogUtils.e("keyHash",aftercode);
    }


}
