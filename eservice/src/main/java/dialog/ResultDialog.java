/*
 * Builds its layout in code and ties the callback to dismissal. Whatever closes the dialog goes
 * through report, and the reported flag limits that to a single call.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.result.ResultCallback;

/**
 * Result of a check-in: a success or failure mark, the server's message and an OK button. Closing
 * the dialog (OK, back or outside) runs the callback once.
 */
public final class ResultDialog extends Dialog {
    public final Boolean success;
    public final String message;
    public final ResultCallback callback;
    public boolean reported = false;

    public ResultDialog(Context context, Boolean success, String message, ResultCallback callback) {
        super(context);
        this.success = success;
        this.message = message;
        this.callback = callback;
        // Every dismissal, including the one from the OK button, passes through this listener.
        setOnDismissListener(d -> report());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // These padding values are in pixels, so the spacing varies with screen density.
        root.setPadding(48, 48, 48, 32);
        TextView mark = new TextView(context);
        mark.setTextSize(40);
        // A null success counts as failure, since only Boolean.TRUE gives the check mark and the
        // success colour.
        boolean ok = Boolean.TRUE.equals(success);
        mark.setText(ok ? "\u2713" : "\u2717");
        mark.setTextColor(ok ? Color.rgb(0x2e, 0x7d, 0x32) : Color.rgb(0xc6, 0x28, 0x28));
        root.addView(mark);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        Button button = new Button(context);
        button.setText(android.R.string.ok);
        button.setOnClickListener(v -> dismiss());
        root.addView(button);
        setContentView(root);
    }

    public final void report() {
        if (reported) return;
        // The flag is set before the callback runs, so any later dismissal does nothing. A null
        // callback is skipped.
        reported = true;
        if (callback != null) callback.onError();
    }
}
