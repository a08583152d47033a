/*
 * Dialog that shows a check-in result as a title, a name and a status line, and reports a tap on
 * its OK button to an optional ConfirmListener.
 */
package app.camera.ui;

import com.dorbeza.tcpassapp.tw.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CheckInResultDialog extends Dialog implements View.OnClickListener {
    public final String title;
    public final String name;
    public final String status;

    public final ConfirmListener listener;
    public final boolean iconVisible = true;

    public CheckInResultDialog(Context context, String title, String name, String status,
                               ConfirmListener listener) {
        super(context);

        this.title = title;
        this.name = name;
        this.status = status;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // The listener runs before dismiss, so the dialog is still open while it runs; with a null
        // listener the button only closes the dialog.
        if (view.getId() == R.id.dialog_button_ok) {
            if (listener != null) {
                listener.onConfirm();
            }

            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are looked up after setContentView, so each of them must exist in
        // dialog_checkin_result or findViewById returns null and setText throws.
        setContentView(R.layout.dialog_checkin_result);

        if (!iconVisible) {
            ImageView icon = findViewById(R.id.dialog_icon);
            icon.setImageDrawable(getContext().getDrawable(R.drawable.logo2));
        }

        TextView textTitle = findViewById(R.id.dialog_text_title);
        TextView textName = findViewById(R.id.dialog_text_name);
        TextView textStatus = findViewById(R.id.dialog_text_status);

        // Null strings are shown as empty text.
        textTitle.setText(title);
        textName.setText(name);
        textStatus.setText(status);

        findViewById(R.id.dialog_button_ok).setOnClickListener(this);
    }
}
