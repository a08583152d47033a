/*
 * Runs one of two background jobs, chosen by the constructor used. For a URL, run calls
 * downloadApk to stream the response into the app-private file download_file.apk; if that returns
 * true and the file exists, installApk maps the file to a content URI and starts a VIEW intent for
 * it. For a reference queue, run loops at background priority, forwarding each dequeued entry's
 * action to the handler. The fields target and payload change type with mode, so each cast in the
 * class holds only for the matching constructor.
 */
package app.util2;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.R;
import app.content.RootPathStrategy;
import app.dynamite.DynamiteLoader;
import app.image.ActionReference;
import app.picker.PickerListener;
import app.text.StringUtil;

import com.google.android.gms.common.api.internal.B_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Mode 0 downloads an APK and starts its installer; mode 1 drains a reference queue
 * and reports collected entries to the handler.
 */
public final class ApkDownloadThread extends Thread {
    /**
     * 0 from the activity/URL constructor, 1 from the queue/handler constructor; run treats any
     * non-zero value as the queue job.
     */
    public final int mode;
    /**
     * FragmentActivity in mode 0, ReferenceQueue in mode 1.
     */
    public final Object target;
    /**
     * URL string in mode 0, PickerListener in mode 1.
     */
    public final Object payload;

    public ApkDownloadThread(FragmentActivity activity, String str) {
        super();
        this.mode = 0;
        this.target = activity;
        this.payload = str;
    }

    public ApkDownloadThread(ReferenceQueue referenceQueue, PickerListener picassoHandler) {
        super();
        this.mode = 1;
        this.target = referenceQueue;
        this.payload = picassoHandler;
        // Daemon, so the endless queue loop does not by itself keep the JVM from exiting.
        setDaemon(true);
        setName("Picasso-refQueue");
    }

    /**
     * Returns true only after reading to end of stream; any Exception closes whatever stream, file
     * and connection were opened so far and returns false, while a non-Exception Throwable closes
     * the same resources and is rethrown.
     */
    public boolean downloadApk() {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            try {
                String str = (String) this.payload;
                httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                // Each limit is 60000 ms, i.e. 60 s for connecting and 60 s for each read wait.
                httpURLConnection.setConnectTimeout(60000);
                httpURLConnection.setReadTimeout(60000);
                httpURLConnection.connect();
                inputStream = httpURLConnection.getInputStream();
                // Mode 0 is MODE_PRIVATE: the file lives in the app's files directory and any
                // earlier download of the same name is overwritten.
                fileOutputStream = ((FragmentActivity) this.target).openFileOutput("download_file.apk", 0);
                int contentLength = httpURLConnection.getContentLength();
                // Each read copies up to 1048576 bytes (1 MiB) into this buffer.
                byte[] buffer = new byte[1048576];
                while (true) {
                    int i = inputStream.read(buffer);
                    if (i > 0) {
                        fileOutputStream.write(buffer, 0, i);
                    } else {
                        // A non-positive read means end of stream, so the success path closes its
                        // resources here before returning true.
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        try {
                            httpURLConnection.disconnect();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        return true;
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
                // The null checks matter because the failure can happen before the stream, file or
                // connection was created.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e5) {
                        e5.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Exception e6) {
                        e6.printStackTrace();
                    }
                }
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception e7) {
                        e7.printStackTrace();
                    }
                }
                return false;
            }
        } catch (Throwable th) {
            // Reached only by Errors and other non-Exception throwables, since the inner catch
            // takes every Exception.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e8) {
                    e8.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e9) {
                    e9.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e10) {
                    e10.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Builds the content URI by hand from the path strategy: the canonical path of
     * download_file.apk is matched against every configured root, the longest matching root path
     * wins, and the rest of the path follows the root's name. Example: root files ->
     * /data/user/0/pkg/files with canonical path /data/user/0/pkg/files/download_file.apk gives
     * files/download_file.apk under the authority from R.string.vu.
     */
    public void installApk() {
        Intent intent = new Intent("android.intent.action.VIEW");
        FragmentActivity activity = (FragmentActivity) this.target;
        File fileStreamPath = activity.getFileStreamPath("download_file.apk");
        String string = activity.getString(R.string.vu);
        File file = new File(fileStreamPath.getAbsolutePath());
        RootPathStrategy pathStrategy = FileProvider.b(activity, string);
        try {
            String canonicalPath = file.getCanonicalPath();
            Map.Entry entry = null;
            for (Map.Entry entry2 : pathStrategy.roots.entrySet()) {
                String path = ((File) entry2.getValue()).getPath();
                // Keeps the candidate with the longest root path, so a nested root beats its
                // parent.
                if (canonicalPath.startsWith(path) && (entry == null || path.length() > ((File) entry.getValue()).getPath().length())) {
                    entry = entry2;
                }
            }
            if (entry != null) {
                String path2 = ((File) entry.getValue()).getPath();
                // Drops the root prefix plus the separating slash, unless the root path already
                // ends with a slash.
                String strSubstring = path2.endsWith("/") ? canonicalPath.substring(path2.length()) : canonicalPath.substring(path2.length() + 1);
                // The root name is fully encoded, while the relative part keeps its slashes
                // unencoded.
                Uri uriBuild = new Uri.Builder()
                        .scheme("content")
                        .authority(pathStrategy.authority)
                        .encodedPath(Uri.encode((String) entry.getKey()) + "/" + Uri.encode(strSubstring, "/"))
                        .build();
                intent.setDataAndType(uriBuild, MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk"));
                // 268435457 is 0x10000001, FLAG_ACTIVITY_NEW_TASK combined with
                // FLAG_GRANT_READ_URI_PERMISSION, so the installer gets its own task and may read
                // the content URI.
                intent.addFlags(268435457);
                DynamiteLoader.logVerbose("start apk installer");
                try {
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Thrown when no configured root contains the file; run catches it as an Exception and
            // prints it.
            throw new IllegalArgumentException(StringUtil.concat("Failed to find configured root that contains ", canonicalPath));
        } catch (IOException unused) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DynamiteLoader.logVerbose("DownloadApkThread started");
                try {
                    if (downloadApk()) {
                        // Install runs only if the download returned true and the file exists; any
                        // Exception from either step is printed below, and the thread then ends.
                        File fileStreamPath = ((FragmentActivity) this.target).getFileStreamPath("download_file.apk");
                        if (fileStreamPath.exists()) {
                            DynamiteLoader.logVerbose("apk download ok " + fileStreamPath.getAbsolutePath() + ", length = " + fileStreamPath.length());
                            installApk();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DynamiteLoader.logVerbose("DownloadApkThread stopped");
                break;
            default:
                // 10 is THREAD_PRIORITY_BACKGROUND.
                android.os.Process.setThreadPriority(10);
                PickerListener picassoHandler = (PickerListener) this.payload;
                try {
                    while (true) {
                        ReferenceQueue referenceQueue = (ReferenceQueue) this.target;
                        // Waits up to 1000 ms; on timeout remove returns null and the loop simply
                        // polls again.
                        ActionReference actionReference = (ActionReference) referenceQueue.remove(1000L);
                        // A message is taken from the pool on every pass and recycled when no
                        // reference arrived, so idle polling does not drain the pool.
                        Message messageObtainMessage = picassoHandler.obtainMessage();
                        if (actionReference != null) {
                            // what 3 carries the collected reference's action to the handler.
                            messageObtainMessage.what = 3;
                            messageObtainMessage.obj = actionReference.action;
                            picassoHandler.sendMessage(messageObtainMessage);
                        } else {
                            messageObtainMessage.recycle();
                        }
                    }
                } catch (InterruptedException unused) {
                    // An interrupt while waiting ends the thread without reporting anything.
                    return;
                } catch (Exception e2) {
                    // Any other failure is wrapped with the constant 17 and posted to the
                    // handler's thread, and this thread then ends.
                    picassoHandler.post(new B_2(e2, 17));
                }
        }
    }
}
