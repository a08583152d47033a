/*
 * Static helpers for URIs, key-value maps, array comparison and hashing, ICU date text in UTC, and
 * building API requests. createRequest and createRequestWithExtra add the saved language code to
 * the body when it is missing. They then derive headers from the "FUNC/ACTION" request path, pass
 * the body through encryptPayload, and fill an ApiResponseBuilder with source, URL, loading label,
 * headers, payload, progress flag and send time. Both AppHelpers.encryptRequests and the token in
 * PreferenceStore are read on every request. The small JSON builders return partly filled objects
 * if a put throws, since errors are only printed.
 */
package app.common.util;

import com.dorbeza.tcpassapp.tw.R;

import app.session.SessionManager2;





import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.icu.text.DateFormat;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.util.Base64;

import app.util2.InputTextUtils;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import androidx.fragment.app.FragmentActivity;



import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;


import app.api.ApiClient;
import app.data.ApiResponseBuilder;


import app.locale.AppLanguage;


import app.menu.PreferenceStore;





public abstract class AppUtils {
    public AppUtils() {
        new ConcurrentHashMap<>();
    }

    public AppUtils(int i) {}


    /**
     * appendEncodedPath adds each segment as given, without encoding. A base path "a" with
     * segments "b" and "c" gives path "a/b/c".
     */
    public static Uri appendPaths(Uri uri, String... paths) {
        Uri.Builder builder = uri.buildUpon();
        for (String path : paths) {
            builder.appendEncodedPath(path);
        }
        return builder.build();
    }

    /**
     * appendQueryParameter encodes keys and values. Parameters follow the map's iteration order,
     * so a map from linkedMapOf keeps the caller's order.
     */
    public static Uri addQueryParams(Uri uri, Map<String, String> params) {
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * Arguments alternate key, value. ("a","1","b","2") gives {a=1, b=2}. A repeated key keeps its
     * first position but takes the later value.
     */
    public static LinkedHashMap<String, String> linkedMapOf(String... keyValues) {
        if (keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("Odd number of key and Value");
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static boolean intArraysEqual(int[] a, int[] b) {
        // The same reference, including two nulls, counts as equal before any length or element
        // check.
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        for (int i = 0; i != a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean bytesEqual(byte[] b1, byte[] b2) {
        if (b1 == b2) {
            return true;
        } else if (b1 == null || b2 == null || b1.length != b2.length) {
            return false;
        } else {
            for (int i = 0; i != b1.length; i++) {
                if (b1[i] != b2[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * start is the number of leading elements hashed, read from index start-1 down to 0. For {5}
     * with start 1, code begins at 2 and becomes 2*257 ^ 5 = 519. A null array gives 0, and a
     * start beyond the length throws ArrayIndexOutOfBoundsException.
     */
    public static int hashIntArray(int[] ai, int start) {
        if (ai == null) {
            return 0;
        }
        int code = start + 1;
        while (--start >= 0) {
            code = code * 257 ^ ai[start];
        }
        return code;
    }

    public static int hashLongArray(long[] al, int start) {
        if (al == null) {
            return 0;
        }
        int code = start + 1;
        while (--start >= 0) {
            long bits = al[start];
            // Each long mixes its low 32 bits first, then its high 32 bits.
            code = (code * 257 ^ (int) bits) * 257 ^ (int) (bits >>> 32);
        }
        return code;
    }

    public static String formatMonthDay(long dateMillis, Locale locale) {
        // The skeleton lets ICU choose the locale's order and separators for month and day. The
        // UTC zone shows the calendar date of the millis in UTC, whatever the device zone.
        DateFormat instanceForSkeleton = DateFormat.getInstanceForSkeleton("MMMd", locale);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        instanceForSkeleton.setTimeZone(timeZone);
        return instanceForSkeleton.format(new Date(dateMillis));
    }

    public static String formatYearMonthDay(long dateMillis, Locale locale) {
        DateFormat instanceForSkeleton = DateFormat.getInstanceForSkeleton("yMMMd", locale);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        instanceForSkeleton.setTimeZone(timeZone);
        return instanceForSkeleton.format(new Date(dateMillis));
    }

    /*---API Request---*/
    public static ApiResponseBuilder createRequestWithExtra(
            final FragmentActivity fragment,
            final String uri,
            JSONObject iJsonParamsObj,
            boolean showProgress,
            Object extra
    ) {
        //get string
        if (!iJsonParamsObj.has("langCode")) {
            // The caller's JSONObject is changed in place. A langCode it already holds is kept.
            try {
                iJsonParamsObj.put("langCode", AppLanguage.savedLanguage().code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Unlike createRequest there is no null check, so a null activity throws here.
        String strLoadingMsg = fragment.getString(R.string.loading_message);
        Object token = SessionManager2.getInstance().userInfo;
        // The header flag and encryptPayload both read AppHelpers.encryptRequests, so is_encode
        // matches the body's form.
        Hashtable<String, String> headers = AppUtils.buildRequestHeaders(uri, AppHelpers.encryptRequests);
        JSONObject encryptedParams = AppUtils.encryptPayload(iJsonParamsObj);
        ApiResponseBuilder request = new ApiResponseBuilder();
        request.timestamp = 0L;
        request.source = uri;
        request.url = ApiClient.urlFor(fragment, uri);
        request.label = strLoadingMsg;
        request.headers = headers;
        request.payload = encryptedParams;
        request.showProgress = showProgress;
        // The extra object travels with the request, and handlers read it back as result.extra, as
        // CheckinPlaceFragment does with its update tag.
        request.extra = extra;
        // The send time is stamped last, replacing the 0 set earlier, once every other field is
        // filled.
        request.timestamp = System.currentTimeMillis();
        return request;
    }

    public static ApiResponseBuilder createRequest(
            final Context context,
            final String uri,
            JSONObject iJsonParamsObj,
            boolean showProgress
    ) {
        // A null context gives a null request instead of throwing.
        if (context == null) {
            return null;
        }
        //get string
        if (!iJsonParamsObj.has("langCode")) {
            try {
                iJsonParamsObj.put("langCode", AppLanguage.savedLanguage().code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String strLoadingMsg = context.getString(R.string.loading_message);
        Object token = SessionManager2.getInstance().userInfo;
        Hashtable<String, String> headers = buildRequestHeaders(uri, AppHelpers.encryptRequests);
        JSONObject encryptedParams = encryptPayload(iJsonParamsObj);
        ApiResponseBuilder request = new ApiResponseBuilder();
        // extra stays null, so handlers of these requests see no tag.
        request.extra = null;
        request.timestamp = 0L;
        request.source = uri;
        request.url = ApiClient.urlFor(context, uri);
        request.label = strLoadingMsg;
        request.headers = headers;
        request.payload = encryptedParams;
        request.showProgress = showProgress;
        request.timestamp = System.currentTimeMillis();
        return request;
    }


    public static JSONObject buildVerifyCodeJson(String typeCat, String strMerchantUserID, String phoneNo,String strVerify) {
        JSONObject jj = new JSONObject();
        try {
            jj.put("type", typeCat);
            jj.put("memberUuid", strMerchantUserID);
            jj.put("mobile", phoneNo);
            jj.put("cloudVerifyCode", strVerify);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jj;
    }

    /**
     * buildFlagJson(2, "x") gives {"flag":"x","type":"2","uuid":""}. type is stored as a string
     * and uuid is always empty.
     */
    public static JSONObject buildFlagJson(int val, String strTest) {
        JSONObject jj = new JSONObject();
        try {
            jj.put("flag", strTest);
            jj.put("type", String.valueOf(val));
            jj.put("uuid", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jj;
    }

    public static Hashtable<String, String> buildRequestHeaders(String backUri, boolean checked) {
        // StringTokenizer skips empty tokens, so "CHECKIN/getActivPlaceList" and
        // "/CHECKIN/getActivPlaceList" both give func_code CHECKIN and action_code
        // getActivPlaceList. Paths with one segment, or with three or more, send both codes empty.
        StringTokenizer strToken = new StringTokenizer(backUri, "/");
        PreferenceStore store = PreferenceStore.getInstance();
        String token = store.getString("token");
        String funcPath = "";
        String actionPath = "";
        if (strToken.countTokens() == 2) {
            funcPath = strToken.nextToken();
            actionPath = strToken.nextToken();
        }
        Hashtable<String, String> API_HEADER_CONTENT = new Hashtable<>();
        API_HEADER_CONTENT.put("Content-Type", "application/json; Charset=UTF-8");
        API_HEADER_CONTENT.put("Accept-Language", AppLanguage.savedLanguage().code);
        // With no stored token the header is sent empty instead of left out.
        API_HEADER_CONTENT.put("token", (token != null) ? token : "");
        API_HEADER_CONTENT.put("func_code", funcPath);
        API_HEADER_CONTENT.put("action_code", actionPath);

        if (checked) {
            API_HEADER_CONTENT.put("is_encode", "1");
        }
        return API_HEADER_CONTENT;
    }

    /**
     * When encryptRequests is on, the JSON text is encrypted with AES/CBC/PKCS5 padding and Base64
     * encoded. It is then returned as {"data": ...}, a new object replacing the body. If
     * encryption throws, the stack trace is printed and data holds the initial empty text. When
     * encryption is off, the same object is returned unchanged.
     */
    public static JSONObject encryptPayload(JSONObject iJsonParamsObj) {
        if (AppHelpers.encryptRequests) {
            String iJsonParamsObjString = iJsonParamsObj.toString();
            String encryptedData = "";
            SecretKeySpec secretKeySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec("IV_VALUE_16_BYTE".getBytes(StandardCharsets.UTF_8));

            //Encrypt
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
                byte encrypted[] = cipher.doFinal(iJsonParamsObjString.getBytes(StandardCharsets.UTF_8));
                // NO_WRAP keeps line breaks out of the Base64 text placed in the JSON field.
                encryptedData = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("data", encryptedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        } else {
            return iJsonParamsObj;
        }
    }

    /**
     * Formats a date as month and day, and adds the year when it differs from the current year.
     */
    public static String formatDateAuto(long startDate) {
        // Both years are taken in UTC, matching the UTC formatters. Near New Year, a date can
        // therefore count as another year than the device's local calendar shows, which decides
        // between the month-day and year-month-day forms.
        Calendar currentYear = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        Calendar startDateCal = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        startDateCal.setTimeInMillis(startDate);
        String dateText;
        if (currentYear.get(Calendar.YEAR) == startDateCal.get(Calendar.YEAR)) {
            dateText = formatMonthDay(startDate, Locale.getDefault());
        } else {
            dateText = formatYearMonthDay(startDate, Locale.getDefault());
        }
        return dateText;
    }
}
