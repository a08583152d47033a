/*
 * One AsyncTask subclass whose behaviour is fixed by the int mode set at construction;
 * doInBackground, onPreExecute, onPostExecute and toString each switch on it. Mode 0 runs a
 * GraphRequestBatch and blocks until it finishes; onPreExecute gives the batch a callback handler
 * first, and any exception is kept in payload for onPostExecute. Modes 1 and 2 download a bitmap
 * from params[0] in the background. On the UI thread they scale it, put it into the
 * LevelListDrawable from params[1], and lower a static counter on the detail fragment. Any other
 * mode takes an ApiResponseBuilder from payload, POSTs its JSON with its headers, logs the request
 * and the response, and passes an ApiResponse2 to the ResultCallback in target while still on the
 * background thread.
 */
package app.graph;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Set;

import org.json.JSONObject;

import app.data.ApiResponse2;
import app.data.ApiResponseBuilder;
import app.dynamite.DynamiteLoader;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import app.lottery.AwardDetailFragment;
import app.nav.NetworkFragment;
import app.nav.ToolbarFragment;
import app.pushmessage.PushDetailFragment;
import app.util2.ConnectionTimeoutThread;
import app.util2.ResultCallback;

/**
 * Mode 0 runs a request batch, modes 1 and 2 load an inline image for a detail screen,
 * mode 3 posts a JSON request and hands the response to a callback.
 */
public final class MultiModeAsyncTask extends AsyncTask {

    /**
     * Every override switches on this value. The batch constructor sets 0, the no-argument
     * constructor sets 3, and the fragment constructor takes whatever the caller passes. Any value
     * other than 0, 1 or 2 falls into the default branches, which means the HTTP POST path in
     * doInBackground.
     */
    public final int mode;
    /**
     * Holds the GraphRequestBatch in mode 0, the detail fragment in modes 1 and 2, and the
     * ResultCallback otherwise.
     */
    public Object target;
    /**
     * In mode 0 this holds the exception caught while running the batch. In modes 1 and 2,
     * doInBackground stores the LevelListDrawable from params[1] here and onPostExecute fills it
     * in. In the POST path it must already hold the ApiResponseBuilder before execute is called,
     * because doInBackground casts it.
     */
    public Object payload;

    public MultiModeAsyncTask(final GraphRequestBatch requests) {
        super();
        this.mode = 0;
        this.target = requests;
    }

    /**
     * The fragment must be an AwardDetailFragment for mode 1 and a PushDetailFragment for mode 2,
     * because onPostExecute casts target to that class.
     */
    public MultiModeAsyncTask(ToolbarFragment toolbarFragment, int mode) {
        this.mode = mode;
        this.target = toolbarFragment;
    }

    /**
     * target and payload stay null here. The caller sets payload to the builder and may set target
     * to a ResultCallback; a null target just means no callback is made.
     */
    public MultiModeAsyncTask() {
        super();
        this.mode = 3;
    }

    @Override
    public final Object doInBackground(final Object... params) {
        switch (this.mode) {
            // The List of responses from executeBatchAndWait becomes the result passed to
            // onPostExecute. If it throws, the exception goes into payload and null is returned
            // instead.
            case 0:
                // If CrashShieldHandler flags this object, the batch is skipped and null returned.
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        if (!CrashShieldHandler.isObjectCrashing(this)) {
                            try {
                                try {
                                    final GraphRequestBatch batch = (GraphRequestBatch) target;
                                    return GraphRequest.executeBatchAndWait(batch);
                                } catch (Exception ex) {
                                    payload = ex;
                                }
                            } catch (final Throwable t) {
                                CrashShieldHandler.handleThrowable(t, this);
                            }
                        }
                    } catch (final Throwable t) {
                        CrashShieldHandler.handleThrowable(t, this);
                    }
                }
                return null;
            // Modes 1 and 2 are identical in the background and differ only in onPostExecute. A
            // failed download returns a null bitmap instead of throwing, so onPostExecute still
            // runs and still lowers its counter.
            case 1: {
                final String urlString = (String) params[0];
                payload = (LevelListDrawable) params[1];
                Bitmap bitmap;
                // try-with-resources closes the stream whether or not decoding succeeds.
                // BitmapFactory.decodeStream returns null for data it cannot decode, which follows
                // the same path as an IOException.
                try (InputStream in = new URL(urlString).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                return bitmap;
            }
            case 2: {
                final String urlString = (String) params[0];
                payload = (LevelListDrawable) params[1];
                Bitmap bitmap;
                try (InputStream in = new URL(urlString).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                return bitmap;
            }
            // Every request and response field used below comes from the builder held in payload.
            default: {
                ApiResponseBuilder builder = (ApiResponseBuilder) payload;
                StringBuilder logBuilder = new StringBuilder();
                ApiResponse2 response;
                HttpURLConnection connection = null;
                ConnectionTimeoutThread connectionTimeoutThread = null;
                DataOutputStream os = null;
                BufferedReader reader = null;
                try {
                    JSONObject data = builder.payload;
                    Hashtable<String, String> headers = builder.headers;
                    String cmd = builder.source;
                    String url = builder.url;
                    // The body is turned into a string once, so the logged body, the
                    // Content-Length value and the bytes written all come from the same text.
                    String jsonStr = data.toString();

                    StringBuilder requestLog = new StringBuilder().append("Request Info\n")
                            .append("======================================\n")
                            .append("req time = " + new java.util.Date().getTime()).append("\n")
                            .append("req url = " + url).append("\n")
                            .append("req cmd = " + cmd).append("\n")
                            .append("req body = " + jsonStr).append("\n");

                    URL mURL = new URL(url);

                    try {
                        connection = (HttpURLConnection) mURL.openConnection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Connect and read each wait at most 35 seconds (35 * 1000 ms).
                    connection.setConnectTimeout(35 * 1000);
                    connection.setReadTimeout(35 * 1000);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    Enumeration<String> enumeration = headers.keys();

                    JSONObject headObj = new JSONObject();
                    String key;
                    // Each header is set on the connection and also copied into headObj, which is
                    // used only for the log. Hashtable enumeration does not follow insertion
                    // order, so the logged order can differ from the order the headers were added.
                    while (enumeration.hasMoreElements()) {
                        key = enumeration.nextElement();
                        String value = headers.get(key);
                        connection.setRequestProperty(key, value);
                        headObj.put(key, value);
                    }

                    requestLog.append("req header = " + headObj.toString()).append("\n")
                            .append("====================================\n");

                    DynamiteLoader.logVerbose(requestLog.toString());

                    // The length counts UTF-8 bytes, not characters. For example, the body
                    // {"a":"é"} is 9 characters but 10 bytes, and the header says 10 so it matches
                    // what os.write sends.
                    connection.setRequestProperty("Content-Length", "" + jsonStr.getBytes(StandardCharsets.UTF_8).length);

                    // The watcher thread gets the connection and starts before the body is
                    // written. Every way out of the try below sets its running flag to false.
                    connectionTimeoutThread = new ConnectionTimeoutThread(connection);
                    connectionTimeoutThread.start();

                    // Closing the output stream ends the body. getResponseCode then sends the
                    // request and waits for the status line.
                    os = new DataOutputStream(connection.getOutputStream());
                    os.write(jsonStr.getBytes(StandardCharsets.UTF_8));
                    os.flush();
                    os.close();

                    int httpCode = connection.getResponseCode();

                    logBuilder.append("Response Info\n")
                    .append("======================================\n")
                    .append("resp cost time = ").append(System.currentTimeMillis() - builder.timestamp).append("\n")
                    .append("resp time = " + new java.util.Date().getTime()).append("\n")
                    .append("resp url = " + url).append("\n")
                    .append("resp cmd = " + cmd).append("\n")
                    .append("resp http status code = " + httpCode + ", ").append(" status msg = " + connection.getResponseMessage()).append("\n");

                    // On 200, each body line is trimmed and the lines are joined with no
                    // separator, so line breaks and whitespace at line edges are lost. An empty
                    // body gives the special response. Text that is not valid JSON throws in the
                    // JSONObject constructor and ends in the catch below, which also gives the
                    // special response.
                    if (httpCode == HttpURLConnection.HTTP_OK) {
                        reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
                        StringBuilder responseBuilder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            responseBuilder.append(line.trim());
                        }
                        reader.close();

                        String responseStr = responseBuilder.toString();
                        if (TextUtils.isEmpty(responseStr)) {
                            response = builder.toSpecialResponse();
                        } else {
                            JSONObject respData = new JSONObject(responseStr);
                            response = builder.toResponse(respData);
                        }
                    } else if (httpCode == HttpURLConnection.HTTP_FORBIDDEN) {
                        // A 403 skips the builder and returns statusCode "403". It copies source,
                        // showProgress and extra so the callback can tell which request it belongs
                        // to.
                        response = new ApiResponse2();
                        response.statusCode = "403";
                        response.source = builder.source;
                        response.showProgress = builder.showProgress;
                        response.extra = builder.extra;
                    } else {
                        response = builder.toSpecialResponse();
                    }
                    connectionTimeoutThread.running = false;
                    try {
                        connection.disconnect();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (connectionTimeoutThread != null) {
                        connectionTimeoutThread.running = false;
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    response = builder.toSpecialResponse();
                } catch (Throwable t) {
                    if (connectionTimeoutThread != null) {
                        connectionTimeoutThread.running = false;
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    builder.toSpecialResponse();
                    throw t;
                }
                // The callback runs here on the background thread, not on the UI thread. This
                // branch returns null, so onPostExecute receives nothing from it.
                logBuilder.append("resp data = " + response.toString()).append("\n")
                        .append("======================================");
                DynamiteLoader.logVerbose(logBuilder.toString());

                ResultCallback callback = (ResultCallback) target;
                if (callback != null) {
                    callback.onResult(response);
                }
                return null;
            }
        }
    }

    @Override
    public void onPostExecute(final Object result) {
        switch (this.mode) {
            case 0:
                // onPostExecute does nothing for an object that CrashShieldHandler has flagged.
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        if (!CrashShieldHandler.isObjectCrashing(this)) {
                            try {
                                super.onPostExecute(result);
                                // payload is non-null here only if executeBatchAndWait threw
                                // inside doInBackground.
                                final Exception exception = (Exception) payload;
                                if (exception != null) {
                                    String.format("onPostExecute: exception encountered during request: %s", Arrays.copyOf(new Object[] { exception.getMessage() }, 1));
                                    Set enabledLogTypes = FacebookSdk.getLoggingBehaviors();
                                }
                            } catch (final Throwable t) {
                                CrashShieldHandler.handleThrowable(t, this);
                            }
                        }
                    } catch (final Throwable t) {
                        CrashShieldHandler.handleThrowable(t, this);
                    }
                }
                return;
            case 1:
                Bitmap bitmap = (Bitmap) result;
                final AwardDetailFragment fragment = (AwardDetailFragment) this.target;
                if (bitmap != null) {
                    // scale the image to 90% of the screen width, keeping its aspect ratio
                    int newWidth = (int) (0.9 * android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels);
                    // Keeps the aspect ratio. For example, if the width is 1000, a 600x400 bitmap
                    // becomes 900x600.
                    int newHeight = (int) ((double) newWidth / bitmap.getWidth() * bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                    // The level-1 drawable added here replaces the drawable's current content.
                    // setLevel(1) switches to it, and setBounds gives it the scaled size.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(fragment.getResources(), bitmap);
                    ((LevelListDrawable) payload).addLevel(1, 1, bitmapDrawable);
                    ((LevelListDrawable) payload).setBounds(0, 0, newWidth, newHeight);
                    ((LevelListDrawable) payload).setLevel(1);
                    // Setting the TextView's own text again makes it lay out again, so it picks up
                    // the new bounds of the drawable.
                    fragment.awardView.setText(fragment.awardView.getText());
                }

                // The counter drops on every finished load, whether it succeeded or failed.
                // dismissProgress runs once it reaches zero. Each load started must add exactly one,
                // or the count never returns to zero.
                if (--AwardDetailFragment.imageRequestCount == 0) {
                    NetworkFragment.dismissProgress();
                }
                return;
            case 2:
                Bitmap bitmap2 = (Bitmap) result;
                final PushDetailFragment fragment2 = (PushDetailFragment) this.target;
                if (bitmap2 != null) {
                    // scale the image to 90% of the screen width, keeping its aspect ratio
                    int newWidth = (int) (0.9 * android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels);
                    // The arithmetic matches mode 1. For example, with a width of 720 pixels the
                    // new width is 648, and a 1296x864 bitmap becomes 648x432. The int casts drop
                    // any fraction.
                    int newHeight = (int) ((double) newWidth / bitmap2.getWidth() * bitmap2.getHeight());
                    bitmap2 = Bitmap.createScaledBitmap(bitmap2, newWidth, newHeight, true);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(fragment2.getResources(), bitmap2);
                    ((LevelListDrawable) payload).addLevel(1, 1, bitmapDrawable);
                    ((LevelListDrawable) payload).setBounds(0, 0, newWidth, newHeight);
                    ((LevelListDrawable) payload).setLevel(1);
                    fragment2.contentView.setText(fragment2.contentView.getText());
                }

                // Follows the same rule as mode 1's counter, but uses PushDetailFragment's own
                // count. A load that produced no bitmap still lowers it.
                if (--PushDetailFragment.activeImageLoads == 0) {
                    NetworkFragment.dismissProgress();
                }
                break;
            default:
                // The POST path delivers its result through the callback inside doInBackground, so
                // nothing is left to do here.
                super.onPostExecute(result);
                break;
        }
    }

    @Override
    public void onPreExecute() {
        switch (this.mode) {
            case 0:
                final GraphRequestBatch requestBatch = (GraphRequestBatch) this.target;
                if (CrashShieldHandler.isObjectCrashing(this)) {
                    return;
                }
                try {
                    super.onPreExecute();
                    Set enabledLogTypes = FacebookSdk.getLoggingBehaviors();
                    // A handler is added only if the batch has none. On a HandlerThread, the
                    // no-argument Handler binds to that thread's looper so callbacks come back to
                    // the caller. Any other thread gets the main looper.
                    if (requestBatch.getCallbackHandler() == null) {
                        android.os.Handler callbackHandler;
                        if (Thread.currentThread() instanceof HandlerThread) {
                            callbackHandler = new android.os.Handler();
                        }
                        else {
                            callbackHandler = new android.os.Handler(Looper.getMainLooper());
                        }
                        requestBatch.setCallbackHandler(callbackHandler);
                    }
                } catch (final Throwable t) {
                    CrashShieldHandler.handleThrowable(t, this);
                }
                break;

            // Modes 1, 2, 3 and any other value need no setup beyond the superclass.
            case 3:
                super.onPreExecute();
                break;

            case 1:
            case 2:
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                final StringBuilder sb = new StringBuilder();
                sb.append("{RequestAsyncTask: ");
                sb.append(" connection: ");
                sb.append((Object) null);
                sb.append(", requests: ");
                sb.append(this.target);
                sb.append("}");
                return sb.toString();

            default:
                break;
        }
        return super.toString();
    }
}
