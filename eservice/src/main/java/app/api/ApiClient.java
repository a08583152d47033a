package app.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.ApiResponseBuilder;
import app.graph.MultiModeAsyncTask;
import app.nav.ResultCaptor;
import app.util2.ResultCallback;

import com.dorbeza.tcpassapp.tw.R;

/**
 * Sends requests built by AppUtils.createRequest to the e-service server. The HTTP work is
 * MultiModeAsyncTask mode 3; send, request and execute wait for the answer and hand it to the
 * callback on the calling thread, enqueue returns at once and delivers on the main looper.
 */
public final class ApiClient {

    /**
     * Base URL of the e-service server, ending in "/". Null until the first request reads it from
     * the string resource api_base_url; a test may set it first to point at its own server.
     */
    public static String baseUrl;

    /**
     * Returns the address of the endpoint uri ("FUNC/action") under baseUrl.
     */
    public static String urlFor(Context context, String uri) {
        if (baseUrl == null) {
            baseUrl = context.getString(R.string.api_base_url);
        }
        return baseUrl + uri;
    }

    /**
     * Same as AppUtils.createRequest.
     */
    public static ApiResponseBuilder request(Context context, String uri, JSONObject params, boolean showLoading) {
        return AppUtils.createRequest(context, uri, params, showLoading);
    }

    /**
     * Posts the request on an AsyncTask worker and waits for it. The answer goes to callback on
     * this thread; a failed or interrupted wait gives the special status "8999".
     */
    public static void send(ApiResponseBuilder request, ResultCallback callback) {
        AtomicReference holder = new AtomicReference();
        MultiModeAsyncTask task = new MultiModeAsyncTask();
        task.payload = request;
        task.target = new ResultCaptor(holder, 3);
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiResponse2 response = (ApiResponse2) holder.get();
        if (response == null) {
            response = request.toSpecialResponse();
        }
        if (callback != null) {
            callback.onResult(response);
        }
    }

    /**
     * Same as send.
     */
    public static void request(ApiResponseBuilder request, ResultCallback callback) {
        send(request, callback);
    }

    /**
     * Same as send.
     */
    public static void execute(ApiResponseBuilder request, ResultCallback callback) {
        send(request, callback);
    }

    /**
     * Posts the request on an AsyncTask worker and returns at once; the answer goes to callback
     * on the main looper. A null callback drops the answer.
     */
    public static void enqueue(ApiResponseBuilder request, ResultCallback callback) {
        MultiModeAsyncTask task = new MultiModeAsyncTask();
        task.payload = request;
        if (callback != null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            task.target = (ResultCallback) response -> mainHandler.post(() -> callback.onResult(response));
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Body of COMMON/getActivAppMenu: {langCode}.
     */
    public static JSONObject languageParams(String langCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("langCode", langCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Same as languageParams.
     */
    public static JSONObject buildMenuParams(String langCode) {
        return languageParams(langCode);
    }

    /**
     * Same as languageParams.
     */
    public static JSONObject buildLangArgs(String langCode) {
        return languageParams(langCode);
    }
}
