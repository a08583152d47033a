/*
 * Shows a title and message with two buttons and reports the choice through a DialogCallback. Text
 * and callback are fixed at construction, and onCreate fills the views.
 */
package app.nav;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;

public final class MessageDialog extends Dialog {


    public final String title;
    public final String message;
    public final DialogCallback listener;


    public MessageDialog(Context context, String title, String message, DialogCallback listener) {
        super(context);
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427399);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        TextView tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        TextView tvLeft = (TextView) findViewById(R.id.tvLeft);
        // The left button gets action 0 and so leads to onPositive, while the right button gets
        // action 1 and leads to onNegative. Either way the dialog is dismissed before the callback
        // runs.
        tvLeft.setOnClickListener(new DialogClickListener3(this, 0));

        TextView tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setOnClickListener(new DialogClickListener3(this, 1));

    }

}
