/*
 * Resolves Firebase Dynamic Links from an incoming intent and turns a recommendation link's query
 * into a parameter map. A caller builds it with an activity, sets an OnExcuteListener, then passes
 * the launch intent to deepLinkReceive; Firebase resolves the link asynchronously, sourceFrom
 * keeps only URLs containing /recommend, parses them with AppUtils.splitURLQuery into urlParamMap
 * and calls onSuccess. The caller then reads the parameters through getUrlParamMap, keyed by names
 * such as UrlParam.Recommend.INVITE_ID.
 */
package tw.com.renvotor.funtaichung.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Map;

import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;

public class DeepLinkManager {
    private final String TAG = getClass().getSimpleName();

    public enum Status {
        Success, Error
    }

    private OnExcuteListener mCallback;
    private Activity mActivity;
    /**
     * Holds the most recently parsed parameters; null until a matching link has been handled.
     */
    private Map<String, String> urlParamMap;
    /**
     * Snapshot of the stored user taken once in the constructor; later logins or logouts do not
     * update it.
     */
    private UserInfo memberLogin;


    public static class UrlParam {
        /**
         *  推薦連結
         */
        public static class Recommend {
            public static final String INVITE_ID = "inviteID";
        }

    }


    /**
     * 收到此 Deeplink 的回掉
     */
    public interface OnExcuteListener {
        /**
         * 開始執行
         */
        void onStart();

        /**
         * 執行訊息，統一回應的字串
         *
         * @param status 回應的結果狀態
         * @param data   回應的字串
         */
        void onSuccess(Status status, String data);

        /**
         * 執行失敗
         */
        void onError();

        /**
         * 執行結束
         */
        void onFinish();
    }

    /**
     * 設定需收聽並進行回應的 Utility
     *
     * @param mCallback 主要接收執行結果的回調
     */
    public void setOnExcuteListener(OnExcuteListener mCallback) {
        this.mCallback = mCallback;
    }


    public DeepLinkManager(Activity activity) {
        mActivity = activity;
        getMemberLogin();
    }

    private void getMemberLogin() {
        memberLogin = SharedPreferencesUtils.getInstance().getUserInfoData();
    }


    public void deepLinkReceive(Intent intent) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(mActivity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Firebase returns null data when the intent carries no dynamic link, so
                        // ordinary launches end here without any callback.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            if (deepLink != null) {
                                LogUtils.d(TAG, "deepLink : " + deepLink.toString());
                                sourceFrom(deepLink.toString());
                            }
                        }
                    }
                })
                .addOnFailureListener(mActivity, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Failures are only logged; the listener is not told.
                        LogUtils.printE(e);
                    }
                });
    }

    private void sourceFrom(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A substring test on the whole URL; e.g. a link with path /recommend and query
        // inviteID=abc yields a map with inviteID mapped to abc.
        if (url.contains("/recommend")) {
            urlParamMap = getStringMap(url);
            // A malformed URL or one without query parameters stops here with no callback.
            if (urlParamMap == null) {
                return;
            }
            // mCallback is used without a null check, so setOnExcuteListener must be called before
            // a matching link arrives; data is null and the parameters are read through
            // getUrlParamMap.
            mCallback.onSuccess(Status.Success, null);
        }
    }


    private Map<String, String> getStringMap(String url) {
        Map<String, String> linkMap;
        try {
            linkMap = AppUtils.splitURLQuery(url);
            // An empty map is treated like a missing query, so callers only see null or a
            // non-empty map.
            if (linkMap == null || linkMap.isEmpty()) {
                return null;
            }

            LogUtils.d(TAG, "test = " + linkMap.get("test"));

            return linkMap;

        } catch (MalformedURLException e) {
            LogUtils.printE(e);

        } catch (UnsupportedEncodingException e) {
            LogUtils.printE(e);
        }

        return null;
    }

    public Map<String, String> getUrlParamMap() {
        return urlParamMap;
    }


    private void requestLogin() {
        Intent login_intent = new Intent(mActivity, LoginActivity2.class);
        login_intent.putExtra(Global.LOGIN, true);
        mActivity.startActivityForResult(login_intent, 1);
    }

}
