/*
 * Notice dialog with a message, an optional icon, confirm and cancel buttons and an optional
 * "don't show again" checkbox. Callers set the public fields after construction and before show,
 * because onCreate reads them only once, while building the view. mode chooses the layout
 * (dialog_info or dialog_info2) and the callback types the buttons call. Both buttons close the
 * dialog after their callback, while the checkbox only writes IS_NEED_SHOW_DIALOG to prefs.
 */
package app.invoice2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomActivButton;
import com.dorbeza.tcpassapp.tw.ui.common.CustomActivImageView;

import app.handler.TaggedHandler;

public final class NoticeDialog extends Dialog implements View.OnClickListener {

    public final int mode;

    /**
     * null keeps the layout's own text; confirmText and cancelText follow the same rule.
     */
    public String message;
    public String confirmText;
    public String cancelText;
    /**
     * 0 keeps the layout's icon; any other value is a drawable resource id.
     */
    public int iconRes;

    // Mode 0 holds InvoiceCallback / TypedHolder, any other mode ActionCallback / TaggedHandler
    public Object confirmListener;
    public Object cancelListener;

    // When set, the "don't show again" checkbox is shown and stored here
    public SharedPreferences prefs;
    public CheckBox dontShowCheckBox;

    public NoticeDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        switch (mode) {
            case 0:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_info);

                Button btnConfirm = findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener(this);
                if (confirmText != null) {
                    btnConfirm.setText(confirmText);
                }
                // The confirm button is made visible only when a confirm callback exists;
                // otherwise it keeps the layout's visibility.
                if (((InvoiceCallback) confirmListener)!= null) {
                    btnConfirm.setVisibility(View.VISIBLE);
                }

                // The cancel button is always wired and closes the dialog even without a callback.
                TextView btnCancel = findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(this);
                if (cancelText != null) {
                    btnCancel.setText(cancelText);
                }

                if (iconRes != 0) {
                    ImageView icon = findViewById(R.id.icon_info);
                    icon.setImageDrawable(getContext().getDrawable(iconRes));
                }

                if (message != null) {
                    TextView infoMsg = findViewById(R.id.info_message);
                    infoMsg.setText(message);
                }

                if (prefs != null) {
                    dontShowCheckBox = findViewById(R.id.cb_hide_hint);
                    dontShowCheckBox.setOnClickListener(this);
                    dontShowCheckBox.setVisibility(View.VISIBLE);
                }
                return;

            default:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_info2);

                // Same setup as mode 0 on dialog_info2, with a CustomActivButton for confirm and a
                // CustomActivImageView for the icon.
                CustomActivButton btnConfirm2 = findViewById(R.id.btn_confirm);
                btnConfirm2.setOnClickListener(this);
                if (confirmText != null) {
                    btnConfirm2.setText(confirmText);
                }
                if (((ActionCallback) confirmListener)!= null) {
                    btnConfirm2.setVisibility(View.VISIBLE);
                }

                TextView btnCancel2 = findViewById(R.id.btn_cancel);
                btnCancel2.setOnClickListener(this);
                if (cancelText != null) {
                    btnCancel2.setText(cancelText);
                }

                if (iconRes != 0) {
                    CustomActivImageView icon2 = findViewById(R.id.icon_info);
                    icon2.setImageDrawable(getContext().getDrawable(iconRes));
                }

                if (message != null) {
                    TextView infoMsg2 = findViewById(R.id.info_message);
                    infoMsg2.setText(message);
                }

                if (prefs != null) {
                    dontShowCheckBox = findViewById(R.id.cb_hide_hint);
                    dontShowCheckBox.setOnClickListener(this);
                    dontShowCheckBox.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        if (((InvoiceCallback) confirmListener)!= null) {
                            ((InvoiceCallback) confirmListener).notifyDone();
                        }
                        dismiss();
                        break;
                    case R.id.btn_cancel:
                        if (((InvoiceCallback) cancelListener)!= null) {
                            ((InvoiceCallback) cancelListener).notifyDone();
                        }
                        dismiss();
                        break;
                    case R.id.cb_hide_hint:
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            // Stores the inverse of the box: ticked saves false, unticked saves
                            // true; commit writes synchronously and its result is ignored.
                            editor.putBoolean("IS_NEED_SHOW_DIALOG", !dontShowCheckBox.isChecked());
                            editor.commit();
                        }
                        // Toggling the box leaves the dialog open.
                        break;
                }
                return;

            default:
                switch (v.getId()) {
                    case R.id.btn_confirm:
                        if (((ActionCallback) confirmListener)!= null) {
                            ((ActionCallback) confirmListener).onAction();
                        }
                        dismiss();
                        break;
                    case R.id.btn_cancel:
                        // In this mode the cancel callback is a TaggedHandler, not an
                        // ActionCallback.
                        if (((TaggedHandler) cancelListener)!= null) {
                            ((TaggedHandler) cancelListener).onAction();
                        }
                        dismiss();
                        break;
                    case R.id.cb_hide_hint:
                        if (prefs != null) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("IS_NEED_SHOW_DIALOG", !dontShowCheckBox.isChecked());
                            editor.commit();
                        }
                        break;
                }
                return;
        }
    }
}
