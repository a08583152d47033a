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
    public static final ArrayList openDialogs = new ArrayList();
    public static final DismissDialogClickListener dismissListener = new DismissDialogClickListener(13);

    public static TextView createTitleView(final Context context, final String title) {
        TextView textView = new TextView(context.getApplicationContext());
        textView.setPadding(80, 50, 80, 0);
        textView.setMinHeight(200);
        textView.setText(title);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
        return textView;
    }

    public static AlertDialog buildDialog(final Context context, final String title, final String str, final DialogInterface.OnClickListener onClickListener, int i) {
        return new AlertDialog.Builder(context, i)
                .setCustomTitle(createTitleView(context, title))
                .setMessage(str)
                .setPositiveButton(context.getString(R.string.ya), onClickListener)
                .setCancelable(false)
                .create();
    }

    public static AlertDialog showConfirmDialog(final Context context, final String str, final DialogInterface.OnClickListener positiveDismissListener, int i) {
        AlertDialog create = new AlertDialog.Builder(context, i)
                .setMessage(str)
                .setPositiveButton(context.getString(R.string.cz), positiveDismissListener)
                .setCancelable(false)
                .create();
        openDialogs.add(create);
        trackDialog(create);
        return create;
    }

    public static void showOkDialog(int i, final Context context, final String str) {
        DismissDialogClickListener dismissDialogClickListener = dismissListener;
        AlertDialog create = new AlertDialog.Builder(context, i)
                .setMessage(str)
                .setPositiveButton(context.getString(R.string.cz), dismissDialogClickListener)
                .setCancelable(false)
                .create();
        openDialogs.add(create);
        trackDialog(create);
    }

    public static void showYesNoDialog(final Context context, final String str, final DialogInterface.OnClickListener onClickListener, final DialogInterface.OnClickListener onClickListener2, int i) {
        AlertDialog create = new AlertDialog.Builder(context, i)
                .setMessage(str)
                .setPositiveButton(context.getString(R.string.cz), onClickListener)
                .setNegativeButton(context.getString(R.string.bo), onClickListener2)
                .setCancelable(false)
                .create();
        openDialogs.add(create);
        trackDialog(create);
    }

    public static void showCustomButtonDialog(final Context context, final String str, final DialogInterface.OnClickListener onClickListener, final String str2, final DialogInterface.OnClickListener onClickListener2, final String str3, int i) {
        AlertDialog create = new AlertDialog.Builder(context, i)
                .setMessage(str)
                .setPositiveButton(str2, onClickListener)
                .setNegativeButton(str3, onClickListener2)
                .setCancelable(false)
                .create();
        openDialogs.add(create);
        trackDialog(create);
    }

    public static void showMessageDialog(final Context context, final String str, final String str2, int i) {
        AlertDialog alertDialogBuildDialog = buildDialog(context, str, str2, dismissListener, i);
        openDialogs.add(alertDialogBuildDialog);
        trackDialog(alertDialogBuildDialog);
    }

    public static void showListenedDialog(final Context context, final String str, final String str2, final DialogInterface.OnClickListener onClickListener, int i) {
        AlertDialog alertDialogBuildDialog = buildDialog(context, str, str2, onClickListener, i);
        openDialogs.add(alertDialogBuildDialog);
        trackDialog(alertDialogBuildDialog);
    }

    public static void showTitledDialog(final Context context, final String title, final String str, final DialogInterface.OnClickListener onClickListener, final String positiveText, final DialogInterface.OnClickListener onClickListener2, final String negeativeText, int i) {
        AlertDialog create = new AlertDialog.Builder(context, i)
                .setCustomTitle(createTitleView(context, title))
                .setMessage(str)
                .setPositiveButton(positiveText, onClickListener)
                .setNegativeButton(negeativeText, onClickListener2)
                .setCancelable(false)
                .create();
        openDialogs.add(create);
        trackDialog(create);
    }

    public static void showActivityDialog(FragmentActivity activity, final String str, final DialogInterface.OnClickListener onClickListener, int i) {
        AlertDialog create = new AlertDialog.Builder(activity, i)
                .setMessage(str)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.cz), onClickListener)
                .setCancelable(false)
                .create();
        openDialogs.add(create);
        trackDialog(create);
    }

    @SuppressLint({"ResourceType"})
    public static void showViewDialog(FragmentActivity activity, final String str, final DialogInterface.OnClickListener onClickListener, View view) {
        AlertDialog create = new AlertDialog.Builder(activity, R.style.MyDialogViewWithTitleTheme)
                .setView(view)
                .setPositiveButton(str, onClickListener)
                .setCancelable(false)
                .create();
        openDialogs.add(create);
        trackDialog(create);
    }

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

    public static void styleDialog(Dialog dialog, int i) {
        try {
            dialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = (int) (((double) Resources.getSystem().getDisplayMetrics().widthPixels) * 0.8d);
            layoutParams.height = -2;
            dialog.getWindow().setBackgroundDrawableResource(i);
            dialog.getWindow().setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            ((TextView) dialog.getWindow().findViewById(android.R.id.button1)).setTextSize(20.0f);
            ((TextView) dialog.getWindow().findViewById(android.R.id.button2)).setTextSize(20.0f);
            ((TextView) dialog.getWindow().findViewById(android.R.id.button3)).setTextSize(20.0f);
            ((TextView) dialog.getWindow().findViewById(android.R.id.message)).setTextSize(20.0f);
        } catch (Exception unused) {
        }
    }
}
