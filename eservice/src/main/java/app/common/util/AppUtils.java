package app.common.util;

import com.dorbeza.tcpassapp.tw.R;

import app.session.SessionManager2;

import app.text.DefaultCharsets;
import app.text.StringUtils;

import app.shape.Constants2;

import app.graph.DialogConfig;

import app.buffer.Constants;
import app.buffer.KeyEntry;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.icu.text.DateFormat;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.util.Base64;

import androidx.camera.core.c_2;
import androidx.fragment.app.v_2;

import com.google.android.material.datepicker.F_2;

import app.util2.InputTextUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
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

import app.font.FontUtils;

import app.api.ApiClient;
import app.data.ApiResponseBuilder;

import app.provider.HeartBeatProvider;

import app.locale.AppLanguage;

import app.checks.ArgChecks;

import app.menu.PreferenceStore;

import app.holder.ResultHolder;

import app.task.KeyFetchTask;

import app.typeface.FontInfo;

import app.fonts.FontEntry;

public abstract class AppUtils {
    public abstract void applyTransform(Constants2 matrix, float childX, float childY);

    public abstract Typeface createTypefaceFromInfo(Context context, FontInfo fontInfo, Resources resources, int style);

    public abstract Typeface createTypefaceFromFamily(Context context, FontEntry[] entryArr, int style);

    public Typeface createTypefaceFromResourceFile(Context context, Resources resources, int id, String path, int style) {
        File tmpFile = FontUtils.getCacheFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (FontUtils.copyResourceToFile(tmpFile, resources, id)) {
                return Typeface.createFromFile(tmpFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tmpFile.delete();
        }
    }

    public FontEntry findBestFont(FontEntry[] families, int style) {
        new HeartBeatProvider(7);
        int targetWeight = 400;
        boolean targetItalic = (style & 2) != 0;
        if ((style & 1) != 0) {
            targetWeight = 700;
        }

        FontEntry bestMatch = null;
        int minDistance = Integer.MAX_VALUE;

        for (FontEntry font : families) {
            int distance = Math.abs(font.weight - targetWeight) * 2 + (font.italic == targetItalic ? 0 : 1);
            if (bestMatch == null || minDistance > distance) {
                bestMatch = font;
                minDistance = distance;
            }
        }
        return bestMatch;
    }

    public AppUtils() {
        new ConcurrentHashMap<>();
    }

    public AppUtils(int i) {}


    public static Uri appendPaths(Uri uri, String... paths) {
        Uri.Builder builder = uri.buildUpon();
        for (String path : paths) {
            builder.appendEncodedPath(path);
        }
        return builder.build();
    }

    public static Uri addQueryParams(Uri uri, Map<String, String> params) {
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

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
            code = (code * 257 ^ (int) bits) * 257 ^ (int) (bits >>> 32);
        }
        return code;
    }

    public static void encodeTrie(long position, Constants buffer, int depth, ArrayList<KeyEntry> keys, int startIndex, int endIndex, ArrayList<Integer> indexes) {
        int i;
        int i2;
        int i3;

        if (!(startIndex < endIndex)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        for (int i4 = startIndex; i4 < endIndex; i4++) {
            if (!(keys.get(i4).getDepth() >= depth)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }

        // Find the value node.
        KeyEntry entry_first = keys.get(startIndex);
        KeyEntry entry_last = keys.get(endIndex - 1);
        KeyEntry entry_rest = entry_first;
        int next_startIndex = startIndex;
        int value = -1;
        if (depth == entry_first.getDepth()) {
            value = indexes.get(startIndex);
            next_startIndex += 1;
            entry_rest = keys.get(next_startIndex);
        }

        if (entry_rest.byteAt(depth) != entry_last.byteAt(depth)) {
            // Group by first following byte.
            i = 1;
            for (i2 = next_startIndex + 1; i2 < endIndex; i2++) {
                if (keys.get(i2 - 1).byteAt(depth) != keys.get(i2).byteAt(depth)) {
                    i++;
                }
            }
            long nodePosition = position + (buffer.size / 4) + 2 + (2 * i);
            buffer.writeByte(i);
            buffer.writeByte(value);
            for (i2 = next_startIndex; i2 < endIndex; i2++) {
                int b = keys.get(i2).byteAt(depth);
                if (i2 == next_startIndex || b != keys.get(i2 - 1).byteAt(depth)) {
                    buffer.writeByte(b & 255);
                }
            }

            Constants tempBuffer = new Constants();
            while (next_startIndex < endIndex) {
                i2 = keys.get(next_startIndex).byteAt(depth);
                int subNodeEndIndex = next_startIndex + 1;
                i3 = endIndex;

                for (i = subNodeEndIndex; i < endIndex; i++) {
                    if (i2 != keys.get(i).byteAt(depth)) {
                        i3 = i;
                        break;
                    }
                }
                if (subNodeEndIndex == i3 && depth + 1 == keys.get(next_startIndex).getDepth()) {
                    buffer.writeByte(indexes.get(next_startIndex));
                } else {
                    buffer.writeByte(-1 * (int) (tempBuffer.size / 4 + nodePosition));
                    encodeTrie(nodePosition, tempBuffer, depth + 1, keys, next_startIndex, i3, indexes);
                }
                next_startIndex = i3;
            }
            buffer.append(tempBuffer);
        } else {
            // All subsequent bytes are the same; scan to the end of the shared sequence.
            int min = Math.min(entry_rest.getDepth(), entry_last.getDepth());
            i = 0;
            int i4 = depth;
            while (i4 < min && entry_rest.byteAt(i4) == entry_last.byteAt(i4)) {
                i++;
                i4++;
            }
            long nodePosition = position + (buffer.size / 4) + 2L + (long) i + 1L;
            buffer.writeByte(i * -1);
            buffer.writeByte(value);
            int substringEnd = i + depth;
            for (i4 = depth; i4 < substringEnd; i4++) {
                buffer.writeByte(entry_rest.byteAt(i4) & 255);
            }

            if (next_startIndex + 1 == endIndex) {
                if (!(substringEnd == keys.get(next_startIndex).getDepth())) {
                    throw new IllegalStateException("Check failed.".toString());
                }
                buffer.writeByte(indexes.get(next_startIndex));
            } else {
                Constants tempBuffer = new Constants();
                buffer.writeByte(-1 * (int) (tempBuffer.size / 4 + nodePosition));
                encodeTrie(nodePosition, tempBuffer, substringEnd, keys, next_startIndex, endIndex, indexes);
                buffer.append(tempBuffer);
            }
        }
    }

    public static final PublicKey parsePublicKey(String pubKeyString) throws InvalidKeySpecException, NoSuchAlgorithmException {
        pubKeyString = StringUtils.replaceAll(pubKeyString, "\n", "");
        pubKeyString = StringUtils.replaceAll(pubKeyString, "-----BEGIN PUBLIC KEY-----", "");
        pubKeyString = StringUtils.replaceAll(pubKeyString, "-----END PUBLIC KEY-----", "");
        byte[] decodedKey = Base64.decode(pubKeyString, Base64.DEFAULT);
        ArgChecks.checkNotNull(decodedKey, "Base64.decode(pubKeyString, Base64.DEFAULT)");

        X509EncodedKeySpec x509publicKey = new X509EncodedKeySpec(decodedKey);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PublicKey getPublicKey = kf.generatePublic(x509publicKey);
        ArgChecks.checkNotNull(getPublicKey, "kf.generatePublic(x509publicKey)");
        return getPublicKey;
    }

    public static final boolean verifySignature(PublicKey publicKey, String data, String signature) {
        ArgChecks.checkParameter(data, "data");
        ArgChecks.checkParameter(signature, "signature");
        try {
            Signature publicSignature = Signature.getInstance("SHA256withRSA");
            publicSignature.initVerify(publicKey);
            byte[] array = data.getBytes(DefaultCharsets.charset);
            ArgChecks.checkNotNull(array, "(this as java.lang.String).getBytes(charset)");

            publicSignature.update(array);
            byte[] sign = Base64.decode(signature, Base64.URL_SAFE);
            ArgChecks.checkNotNull(sign, "Base64.decode(signature, Base64.URL_SAFE)");

            return publicSignature.verify(sign);
        } catch (Exception e) {
            return false;
        }
    }

    public static final String fetchPublicKey(String kid) throws InterruptedException, MalformedURLException {
        ArgChecks.checkParameter(kid, "kid");
        String host = "www." + DialogConfig.host;
        URL url = new URL("https", host, "/.well-known/oauth/openid/keys/");

        ResultHolder holder = new ResultHolder();
        holder.result = null;

        // Create a Lock and Condition
        ReentrantLock lock = new ReentrantLock();
        Condition signalReceived = lock.newCondition();

        KeyFetchTask task = new KeyFetchTask(url, holder, kid, lock, signalReceived, 3);
        DialogConfig.getExecutor().execute(task);

        lock.lock();
        try {
            // Wait for the condition with a timeout
            signalReceived.await(5000, TimeUnit.MILLISECONDS);
        } finally {
            // Always unlock the lock in a finally block
            lock.unlock();
        }

        return (String) holder.result;
    }

    public static String formatMonthDay(long dateMillis, Locale locale) {
        AtomicReference monthDayFormatForLocale = F_2.a;
        DateFormat instanceForSkeleton = DateFormat.getInstanceForSkeleton("MMMd", locale);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        instanceForSkeleton.setTimeZone(timeZone);
        return instanceForSkeleton.format(new Date(dateMillis));
    }

    public static String formatYearMonthDay(long dateMillis, Locale locale) {
        AtomicReference yearMonthDayFormatForLocale = F_2.a;
        DateFormat instanceForSkeleton = DateFormat.getInstanceForSkeleton("yMMMd", locale);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        instanceForSkeleton.setTimeZone(timeZone);
        String formattedDateString = instanceForSkeleton.format(new Date(dateMillis));
        return formattedDateString;
    }

    /*---API Request---*/
    public static ApiResponseBuilder createRequestWithExtra(
            final v_2 fragment,
            final String uri,
            JSONObject iJsonParamsObj,
            boolean useJWT,
            Object extra
    ) {
        //get string
        if (!iJsonParamsObj.has("langCode")) {
            try {
                iJsonParamsObj.put("langCode", AppLanguage.savedLanguage().code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String strLoadingMsg = fragment.getString(R.string.loading_message);
        Object token = SessionManager2.getInstance().session;
        Hashtable<String, String> headers = AppUtils.buildRequestHeaders(uri, c_2.c);
        JSONObject encryptedParams = AppUtils.encryptPayload(iJsonParamsObj);
        ApiResponseBuilder request = new ApiResponseBuilder();
        request.timestamp = 0L;
        request.source = uri;
        request.url = ApiClient.urlFor(fragment, uri);
        request.label = strLoadingMsg;
        request.headers = headers;
        request.payload = encryptedParams;
        request.flag = useJWT;
        request.extra = extra;
        request.timestamp = System.currentTimeMillis();
        return request;
    }

    public static ApiResponseBuilder createRequest(
            final Context context,
            final String uri,
            JSONObject iJsonParamsObj,
            boolean useJWT
    ) {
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
        Object token = SessionManager2.getInstance().session;
        Hashtable<String, String> headers = buildRequestHeaders(uri, c_2.c);
        JSONObject encryptedParams = encryptPayload(iJsonParamsObj);
        ApiResponseBuilder request = new ApiResponseBuilder();
        request.extra = null;
        request.timestamp = 0L;
        request.source = uri;
        request.url = ApiClient.urlFor(context, uri);
        request.label = strLoadingMsg;
        request.headers = headers;
        request.payload = encryptedParams;
        request.flag = useJWT;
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
        API_HEADER_CONTENT.put("token", (token != null) ? token : "");
        API_HEADER_CONTENT.put("func_code", funcPath);
        API_HEADER_CONTENT.put("action_code", actionPath);

        if (checked) {
            API_HEADER_CONTENT.put("is_encode", "1");
        }
        return API_HEADER_CONTENT;
    }

    public static JSONObject encryptPayload(JSONObject iJsonParamsObj) {
        if (c_2.c) {
            String iJsonParamsObjString = iJsonParamsObj.toString();
            Pattern pattern = InputTextUtils.pattern;
            String encryptedData = "";
            SecretKeySpec secretKeySpec = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec("IV_VALUE_16_BYTE".getBytes(StandardCharsets.UTF_8));

            //Encrypt
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
                byte encrypted[] = cipher.doFinal(iJsonParamsObjString.getBytes(StandardCharsets.UTF_8));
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
        Calendar currentYear = F_2.e();
        Calendar startDateCal = F_2.f(null);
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
