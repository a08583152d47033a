/*
 * Static helpers that build and show the app's user-facing messages: toasts, a spinner progress
 * dialog that cannot be cancelled, many AlertDialog variants, and a ServiceDialog activity that is
 * launched only while the app is in the foreground. Most short overloads call a fuller overload
 * and fill in default resource strings for the title, duration or button text. The methods that
 * return an AlertDialog or ProgressDialog only create it, so callers must call show(); toasts are
 * shown at once. The cloud-invoice binding dialog chains into a confirmation dialog, which sends
 * the unbind request through ApiManager and shows the server's message in a toast.
 */
package tw.com.renvotor.funtaichung.utils;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import com.facebook.FacebookSdk;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CloudVerifyTieBean;
import tw.com.renvotor.funtaichung.dialog.ServiceDialog;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class UiUtils {

    /**
     * The string resource is resolved first, so an invalid id throws Resources.NotFoundException
     * before any toast is made.
     */
    public static Toast toast(Context context, int messageId) {
        return toast(context, context.getString(messageId), Toast.LENGTH_SHORT);
    }

    public static Toast toast(Context context, String message) {
        return toast(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * A true timeType picks LENGTH_SHORT and false picks LENGTH_LONG; a null Boolean throws
     * NullPointerException when it is unboxed.
     */
    public static Toast toast(Context context, String message, Boolean timeType) {
        if (timeType) {
            return toast(context, message, Toast.LENGTH_SHORT);
        } else {
            return toast(context, message, Toast.LENGTH_LONG);
        }
    }

    public static Toast toast(Context context, String message, int duration) {
        try {
            // The toast is shown right away and also returned, so the caller can cancel it later.
            Toast toast = Toast.makeText(context, message, duration);
            toast.show();
            return toast;
        } catch (IllegalArgumentException e) {
            // If makeText or show throws IllegalArgumentException, a second toast is built and
            // returned without being shown, so nothing appears on screen in that case.
            return Toast.makeText(context, message, duration);
        }
    }

    public static ProgressDialog progress(Context context) {
        return progress(context, context.getString(R.string.std_loading));
    }

    public static ProgressDialog progress(Context context, String message) {
        return progress(context, message, null);
    }

    /**
     * Builds a spinner-style dialog without showing it. Because setCancelable(false) stops the
     * back key from closing it, the caller must dismiss it when the work ends. A null title leaves
     * the dialog with no title.
     */
    public static ProgressDialog progress(final Context context, String message, String title) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (title != null) dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Uses the std_notification string as the title.
     */
    public static AlertDialog message(Context context, String message) {
        return message(context, context.getString(R.string.std_notification), message);
    }

    public static AlertDialog message(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener means the confirm button only closes the dialog.
        builder.setPositiveButton(R.string.std_confirm, null);
        return builder.create();
    }

    /**
     * A custom TextView replaces setMessage so the text can be centered, drawn in black and padded
     * 60 px left and right.
     */
    public static AlertDialog invoiceMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.std_remind));
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(60, 10, 60, 10);
        tv.setText(message);
        builder.setView(tv);
        builder.setPositiveButton(R.string.std_confirm, null);
        return builder.create();
    }

    /**
     * Shows the message with a small HTML help link below it. The positive button only closes the
     * dialog, while the negative button opens the unbind confirmation from mCancelCloudVerify for
     * the same userID.
     */
    public static AlertDialog mCloudVerifyTieView(Context context, String message, String userID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.std_notification));
        builder.setMessage(message);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.TOP);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(60, 0, 60, 0);
        // LinkMovementMethod makes the anchor in the HTML text respond to taps; without it the
        // link is drawn but cannot be opened.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setClickable(true);
        // FROM_HTML_MODE_LEGACY turns the small and anchor tags into text spans.
        tv.setText(HtmlCompat.fromHtml("<small>*其他相關問題請詳閱<a href='https://shopping-event.example/QA'>常見問題</a></small>", HtmlCompat.FROM_HTML_MODE_LEGACY));
        builder.setView(tv);
        builder.setPositiveButton(R.string.std_confirm, null);
        builder.setNegativeButton("解除綁定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The confirmation dialog is created and shown only when this button is pressed.
                mCancelCloudVerify(context, userID).show();
            }
        });
        return builder.create();
    }

    /**
     * Second step of unbinding: the positive button only cancels, and the negative button sends
     * the unbind request for the current activity ID and the given userID.
     */
    public static AlertDialog mCancelCloudVerify(Context context, String userID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("警告");
        builder.setMessage("此動作將解除原先帳號綁定，原帳號內雲端發票將被移除，重新綁定後會重新匯入。");
        builder.setPositiveButton("取消", null);
        builder.setNegativeButton("確認解除綁定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The activity ID is read from the activity data stored in SharedPreferencesUtils
                // at click time, not when the dialog was built.
                ApiManager.CancelCloudtie(context, SharedPreferencesUtils.getInstance().getActivityData().getActivityID(),
                        userID).execute(new JsonCallback<BaseBean<CloudVerifyTieBean>>() {
                    @Override
                    public void onStart(Request<BaseBean<CloudVerifyTieBean>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<CloudVerifyTieBean>> response) {
                        // On success only the server's message text is read from the body and
                        // shown as a toast; start, finish and errors are left to JsonCallback's
                        // own handling.
                        BaseBean<CloudVerifyTieBean> bean = response.body();
                        toast(context, bean.getMessage());
                    }

                    @Override
                    public void onError(Response<BaseBean<CloudVerifyTieBean>> response) {
                        super.onError(response);
                    }
                });
            }
        });
        return builder.create();
    }

    /**
     * Same as the title/message overload, but the confirm button label is given by the caller.
     */
    public static AlertDialog message(Context context, String title, String message, String confirmText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(confirmText, null);
        return builder.create();
    }

    /**
     * The callback is attached to the confirm button, so it runs when the user confirms.
     */
    public static AlertDialog message(Context context, String message, OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.std_notification));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.std_confirm, callback);
        return builder.create();
    }

    /**
     * Same as the two-argument callback overload, except that the confirm label is resolved to a
     * String first.
     */
    public static AlertDialog message(Context context, String message, boolean backable, OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.std_notification));
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.std_confirm), callback);
        return builder.create();
    }

    /**
     * The action button takes the negative slot and cancel takes the positive slot, so the
     * callback fires only for the action button and cancel just closes the dialog. A null title
     * falls back to std_notification.
     */
    public static AlertDialog message(Context context, OnClickListener callback, String msg, String title, int buttonTextId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title == null) {
            builder.setTitle(context.getString(R.string.std_notification));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setNegativeButton(buttonTextId, callback);
        builder.setPositiveButton(R.string.std_cancel, null);
        return builder.create();

    }

    /**
     * Same layout as the previous overload; backable set to false stops the back key from
     * dismissing the dialog.
     */
    public static AlertDialog message(Context context, OnClickListener callback, String msg, String title, int buttonTextId, boolean backable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title == null) {
            builder.setTitle(context.getString(R.string.std_notification));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setNegativeButton(buttonTextId, callback);
        builder.setPositiveButton(R.string.std_cancel, null);
        builder.setCancelable(backable);
        return builder.create();
    }

    /**
     * The text is shown in a centered custom TextView with 50 px of top padding instead of through
     * setMessage.
     */
    public static AlertDialog message(Context context, OnClickListener callback, String msg, String title, String buttonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(60, 50, 60, 0);
        tv.setText(msg);
        builder.setView(tv);
        if (title == null) {
            builder.setTitle(context.getString(R.string.std_notification));
        } else {
            builder.setTitle(title);
        }
        builder.setNegativeButton(buttonText, callback);
        builder.setPositiveButton(R.string.std_cancel, null);
        return builder.create();

    }

    /**
     * This dialog has only the action button, so with backable false the user can leave it only
     * through that button, which runs the callback.
     */
    public static AlertDialog message(Context context, OnClickListener callback, String msg, String title, String buttonText, boolean backable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title == null) {
            builder.setTitle(context.getString(R.string.std_notification));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setCancelable(backable);
        builder.setNegativeButton(buttonText, callback);
        return builder.create();
    }

    /**
     * Both labels come from the caller. Only the negative button reports to the callback; the
     * positive one just closes the dialog.
     */
    public static AlertDialog message(Context context, OnClickListener callback, String msg, String title, String negativeText, String positiveText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title == null) {
            builder.setTitle(context.getString(R.string.std_notification));
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setNegativeButton(negativeText, callback);
        builder.setPositiveButton(positiveText, null);
        return builder.create();
    }

    public static AlertDialog mMessage(Context context, String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The inflated layout must contain the tvTitle and tvContent ids, or the setText calls
        // below throw NullPointerException.
        View v = View.inflate(context, R.layout.dialog_fragment_carrie_receipt, null);
        TextView dialogTitle = v.findViewById(R.id.tvTitle);
        TextView dialogContent = v.findViewById(R.id.tvContent);
        dialogTitle.setText(title);
        dialogContent.setText(content);
        builder.setView(v);
        builder.setPositiveButton(R.string.std_confirm, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Does nothing while the app is in the background. Otherwise it starts ServiceDialog as an
     * activity from the application context, passing the title, the content and the isNoCancel
     * flag under the "type" extra.
     */
    public static void showDialog(final String title, final String content, final boolean isNoCancel, final ServiceDialog.OnClickListener onClickListener) {
        if (isAppForeground()) {
            // new Handler() binds to the calling thread's Looper, so this method must be called
            // from a thread that has one, such as the main thread. The launch runs on a later pass
            // of that loop.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.putExtra("title", title);
                    intent.putExtra("content", content);
                    intent.putExtra("type", isNoCancel);
                    intent.setClass(FacebookSdk.getApplicationContext(), ServiceDialog.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the application context is not an
                    // activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FacebookSdk.getApplicationContext().startActivity(intent);
                    // The listener is handed to ServiceDialog through a static setter rather than
                    // through the intent.
                    ServiceDialog.setOnClickListener(onClickListener);
                }
            });
        }
    }

    /**
     * Counts the app as in the foreground only when a running process whose name equals the
     * package name, which is the main process and not a ':suffix' one, reports
     * IMPORTANCE_FOREGROUND.
     */
    private static boolean isAppForeground() {
        // get activity manager
        ActivityManager activityManager = (ActivityManager) FacebookSdk.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // get running process
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // if appProcesses is null or empty, return false
        if (appProcesses == null || appProcesses.isEmpty()) {
            return false;
        }
        // traverse process
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(FacebookSdk.getApplicationContext().getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
