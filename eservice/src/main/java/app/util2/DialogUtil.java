/*
 * Builds and shows themed AlertDialogs that back presses and outside touches cannot cancel, so
 * they close only through their buttons. Most show methods build a dialog, add it to openDialogs
 * and pass it to trackDialog, which adds it again and calls trackDialogSized, which adds it a
 * third time and calls styleDialog to show it, widen it to 80% of the screen and apply the round22
 * background. buildDialog and createTitleView only build; showAndTrack shows without that styling.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.R;
import app.bank.DismissDialogClickListener;

import java.util.ArrayList;

public abstract class DialogUtil {
    /**
     * Shared static list that can hold the same dialog several times; nothing here removes
     * entries.
     */
    public static final ArrayList openDialogs = new ArrayList();
    /**
     * One shared listener serves as the positive button of both showOkDialog and
     * showMessageDialog.
     */
    public static final DismissDialogClickListener dismissListener = new DismissDialogClickListener(13);

    /**
     * Padding 80/50/80/0 and minimum height 200 are pixels, while the 24 size is in sp; the view
     * is built on the application context, not the dialog's.
     */
    public static TextView createTitleView(final Context context, final String title) {
        TextView textView = new TextView(context.getApplicationContext());
        textView.setPadding(80, 50, 80, 0);
        textView.setMinHeight(200);
        textView.setText(title);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
        return textView;
    }

    /**
     * Only creates the dialog; it is neither tracked nor shown until a caller does so.
     */
    public static AlertDialog buildDialog(final Context context, final String title, final String message, final DialogInterface.OnClickListener onClickListener, int themeResId) {
        return new AlertDialog.Builder(context, themeResId)
                .setCustomTitle(createTitleView(context, title))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ya), onClickListener)
                .setCancelable(false)
                .create();
    }

    /**
     * The returned dialog is already showing, because trackDialog ends in styleDialog.
     */
    public static AlertDialog showConfirmDialog(final Context context, final String message, final DialogInterface.OnClickListener positiveDismissListener, int themeResId) {
        AlertDialog dialog = new AlertDialog.Builder(context, themeResId)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.cz), positiveDismissListener)
                .setCancelable(false)
                .create();
        openDialogs.add(dialog);
        trackDialog(dialog);
        return dialog;
    }

    public static void showOkDialog(int themeResId, final Context context, final String message) {
        AlertDialog dialog = new AlertDialog.Builder(context, themeResId)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.cz), dismissListener)
                .setCancelable(false)
                .create();
        openDialogs.add(dialog);
        trackDialog(dialog);
    }

    public static void showYesNoDialog(final Context context, final String message, final DialogInterface.OnClickListener positiveListener, final DialogInterface.OnClickListener negativeListener, int themeResId) {
        AlertDialog dialog = new AlertDialog.Builder(context, themeResId)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.cz), positiveListener)
                .setNegativeButton(context.getString(R.string.bo), negativeListener)
                .setCancelable(false)
                .create();
        openDialogs.add(dialog);
        trackDialog(dialog);
    }

    public static void showCustomButtonDialog(final Context context, final String message, final DialogInterface.OnClickListener positiveListener, final String positiveText, final DialogInterface.OnClickListener negativeListener, final String negativeText, int themeResId) {
        AlertDialog dialog = new AlertDialog.Builder(context, themeResId)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(false)
                .create();
        openDialogs.add(dialog);
        trackDialog(dialog);
    }

    public static void showMessageDialog(final Context context, final String title, final String message, int themeResId) {
        AlertDialog dialog = buildDialog(context, title, message, dismissListener, themeResId);
        openDialogs.add(dialog);
        trackDialog(dialog);
    }

    public static void showListenedDialog(final Context context, final String title, final String message, final DialogInterface.OnClickListener onClickListener, int themeResId) {
        AlertDialog dialog = buildDialog(context, title, message, onClickListener, themeResId);
        openDialogs.add(dialog);
        trackDialog(dialog);
    }

    public static void showTitledDialog(final Context context, final String title, final String message, final DialogInterface.OnClickListener positiveListener, final String positiveText, final DialogInterface.OnClickListener negativeListener, final String negativeText, int themeResId) {
        AlertDialog dialog = new AlertDialog.Builder(context, themeResId)
                .setCustomTitle(createTitleView(context, title))
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(false)
                .create();
        openDialogs.add(dialog);
        trackDialog(dialog);
    }

    public static void showActivityDialog(FragmentActivity activity, final String message, final DialogInterface.OnClickListener onClickListener, int themeResId) {
        AlertDialog dialog = new AlertDialog.Builder(activity, themeResId)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.cz), onClickListener)
                .setCancelable(false)
                .create();
        openDialogs.add(dialog);
        trackDialog(dialog);
    }

    /**
     * Uses the fixed theme MyDialogViewWithTitleTheme; this method takes no theme argument.
     */
    @SuppressLint({"ResourceType"})
    public static void showViewDialog(FragmentActivity activity, final String buttonText, final DialogInterface.OnClickListener onClickListener, View view) {
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyDialogViewWithTitleTheme)
                .setView(view)
                .setPositiveButton(buttonText, onClickListener)
                .setCancelable(false)
                .create();
        openDialogs.add(dialog);
        trackDialog(dialog);
    }

    /**
     * Adds the dialog once and shows it as is, without the width, background or text sizing of
     * styleDialog.
     */
    public static void showAndTrack(Dialog dialog) {
        openDialogs.add(dialog);
        dialog.show();
    }

    public static void trackDialog(AlertDialog alertDialog) {
        openDialogs.add(alertDialog);
        trackDialogSized(alertDialog);
    }

    public static void trackDialogSized(Dialog dialog) {
        openDialogs.add(dialog);
        styleDialog(dialog, R.drawable.round22);
    }

    /**
     * show comes first so the window and the AlertDialog's button and message views exist before
     * they are read or resized; if showing or the window setup throws, the error is printed and
     * text sizing is skipped.
     */
    public static void styleDialog(Dialog dialog, int backgroundRes) {
        try {
            dialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // Width is 80% of the full display width, truncated to int: a 1080 px display gives
            // 864 px; height wraps the content.
            layoutParams.width = (int) (((double) Resources.getSystem().getDisplayMetrics().widthPixels) * 0.8d);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setBackgroundDrawableResource(backgroundRes);
            dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Text sizes are in sp; a missing or mistyped view throws, is ignored, and skips every
        // later resize in this block.
        try {
            ((TextView) dialog.getWindow().findViewById(android.R.id.button1)).setTextSize(20.0f);
            ((TextView) dialog.getWindow().findViewById(android.R.id.button2)).setTextSize(20.0f);
            ((TextView) dialog.getWindow().findViewById(android.R.id.button3)).setTextSize(20.0f);
            ((TextView) dialog.getWindow().findViewById(android.R.id.message)).setTextSize(20.0f);
        } catch (Exception unused) {
        }
    }
}
