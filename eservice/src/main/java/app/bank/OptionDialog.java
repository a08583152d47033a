/*
 * Small dialog with two variants chosen by the constructor: a permission prompt that reports to a
 * PermissionCallback (mode 0) and a reload prompt that calls a ReloadListener (mode 1). onCreate
 * sets the variant's layout and registers this dialog as the click listener of its buttons, and
 * onClick routes each button by mode and id.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.invoice2.ReloadListener;
import app.support.PermissionCallback;

public final class OptionDialog extends Dialog implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public OptionDialog(Context context, PermissionCallback callback) {
        super(context);
        this.mode = 0;
        this.target = callback;
    }

    public OptionDialog(Context context, ReloadListener listener) {
        super(context);
        this.mode = 1;
        // Only the reload variant is non-cancelable, so back or an outside tap cannot close it; it
        // closes through its close or confirm button.
        setCancelable(false);
        this.target = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = view.getId();
                PermissionCallback callback = (PermissionCallback) this.target;
                // btnTwNext2 maps to onConfirm and btnTwInquiry to onDeny. The callback runs
                // before dismiss. Close dismisses without notifying the callback.
                if (i != R.id.btnTwNext2) {
                    if (i != R.id.close) {
                        if (i == R.id.btnTwInquiry) {
                            callback.onDeny();
                            dismiss();
                        }
                    } else {
                        dismiss();
                    }
                } else {
                    callback.onConfirm();
                    dismiss();
                }
                break;
            // Mode 1: confirm runs reload when a listener is set and then dismisses, while close
            // only dismisses.
            default:
                int j = view.getId();
                if (j != R.id.confirm) {
                    if (j == R.id.close) {
                        dismiss();
                    }
                } else {
                    ReloadListener listener = (ReloadListener) this.target;
                    if (listener != null) {
                        listener.reload();
                    }
                    dismiss();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Both variants call super.onCreate before setContentView. The button ids are cast to
        // TextView, so each layout must define them as TextView or a subclass of it.
        switch (this.mode) {
            case 0:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_layout_86);
                ((TextView) findViewById(R.id.close)).setOnClickListener(this);
                ((TextView) findViewById(R.id.btnTwNext2)).setOnClickListener(this);
                ((TextView) findViewById(R.id.btnTwInquiry)).setOnClickListener(this);
                break;
            default:
                super.onCreate(savedInstanceState);
                setContentView(R.layout.dialog_layout_54);
                ((TextView) findViewById(R.id.close)).setOnClickListener(this);
                ((TextView) findViewById(R.id.confirm)).setOnClickListener(this);
                break;
        }
    }
}
