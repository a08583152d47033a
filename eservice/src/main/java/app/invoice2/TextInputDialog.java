/*
 * Small input dialog whose mode is fixed at construction. Mode 0 shows popup_input_ui and passes
 * the confirmed text to a ValueCallback2; any other mode shows popup_input_ui_2 and passes it to
 * an ActionCallback. Both modes reject empty input with a mode-specific message and close on the
 * close button.
 */
package app.invoice2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;

import app.intent.IntentUtils2;

import app.invoice.lottery.ActionCallback;

import app.util2.DialogUtil;

// 值輸入對話框
public final class TextInputDialog extends Dialog implements View.OnClickListener {
    public EditText inputField;
    /**
     * When non-zero, the confirm button is tinted with colorTheme; it must be set before onCreate
     * runs, since only onCreate reads it.
     */
    public int tinted = 0;
    public final int mode;

    /**
     * Leaves callback null, so confirm does nothing beyond the empty check until callback is
     * assigned.
     */
    public TextInputDialog(Context c, int type) {
        super(c);
        mode = type;
    }
    // mode 0 時為 InputCallback，其他模式為 ActionCallback
    public Object callback;

    /**
     * Fixes mode 0, which matches the ValueCallback2 cast in onClick.
     */
    public TextInputDialog(Context context, ValueCallback2 obj) {
        super(context);
        this.mode = 0;
        callback = obj;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        // The branches differ only in layout; both layouts need inputField, confirmButton and
        // closeButton, and closeButton must be an ImageView for the cast.
        switch(this.mode) {
            case 0:
                super.onCreate(savedState);
                this.setContentView(R.layout.popup_input_ui);
                this.inputField = findViewById(R.id.inputField);
                View confirmButton = findViewById(R.id.confirmButton);

                if (this.tinted != 0) {
                    confirmButton.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorTheme)));
                }

                confirmButton.setOnClickListener(this);
                ((ImageView) findViewById(R.id.closeButton)).setOnClickListener(this);
                return;

            default:
                super.onCreate(savedState);
                this.setContentView(R.layout.popup_input_ui_2);
                this.inputField = findViewById(R.id.inputField);
                View confirmButton2 = findViewById(R.id.confirmButton);

                if (this.tinted != 0) {
                    confirmButton2.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorTheme)));
                }

                confirmButton2.setOnClickListener(this);
                ((ImageView) findViewById(R.id.closeButton)).setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0:
                int viewId = view.getId();
                if (viewId != R.id.closeButton) {
                    if (viewId == R.id.confirmButton) {
                        if (IntentUtils2.isEmpty(this.inputField)) {
                            DialogUtil.showOkDialog(R.style.InputDialogTheme, this.getContext(), this.getContext().getString(R.string.txt_please_enter_apply_number));
                        } else {
                            // In mode 0 the callback must be a ValueCallback2, or this cast throws
                            // ClassCastException.
                            ValueCallback2 inputCallback = (ValueCallback2) this.callback;
                            if (inputCallback != null) {
                                // Confirm does not dismiss the dialog; only the close button does.
                                inputCallback.onResult(this.inputField.getText().toString());
                            }
                        }
                    }
                } else {
                    this.dismiss();
                }
                break;

            default:
                int viewId2 = view.getId();
                if (viewId2 != R.id.closeButton) {
                    if (viewId2 == R.id.confirmButton) {
                        if (IntentUtils2.isEmpty(this.inputField)) {
                            DialogUtil.showOkDialog(R.style.InputDialogTheme, this.getContext(), this.getContext().getString(R.string.txt_please_enter_winning_number));
                        } else {
                            // In any mode other than 0 the callback must be an ActionCallback for
                            // this cast to succeed.
                            ActionCallback actionCallback = (ActionCallback) this.callback;
                            if (actionCallback != null) {
                                actionCallback.onInput(this.inputField.getText().toString());
                            }
                        }
                    }
                } else {
                    this.dismiss();
                }
        }
    }
}
