/*
 * Shows a notice built from cardNo with yes and no buttons, and records the current date under
 * UNBIND_POPUP_DATE each time the dialog is created. Yes uses the held ActionRunner to open a
 * second confirm dialog on the fragment stored in it, then closes; no only closes. The runner's
 * kind decides which fragment type receives that follow-up.
 */
package app.invoice2;

import com.dorbeza.tcpassapp.tw.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.healthsync.ActionRunner;
import app.home.ChoiceClickListener;
import app.home.FragmentActionListener;
import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.menu.PreferenceStore;
import app.util2.DialogUtil;

public final class UnbindPopupDialog extends Dialog implements View.OnClickListener {
    public final Context context;
    public final String cardNo;
    public final ActionRunner action;

    public UnbindPopupDialog(Context context, String cardNo, ActionRunner action) {
        // Passing false makes the dialog non-cancelable, so back presses do not close it and only
        // the two buttons do.
        super(context, false, (DialogInterface.OnCancelListener) null);
        this.context = context;
        this.cardNo = cardNo;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_yes:
                ActionRunner runner = this.action;
                Object payload;
                String message;
                // Kind 11 treats the receiver as a HomeFragment, and any other kind treats it as a
                // HomeFragment2. A receiver of another type throws ClassCastException. The
                // argument is cast to String and placed into unbind_confirm1.
                switch (runner.kind) {
                    case 11:
                        HomeFragment homeFragment = (HomeFragment) runner.receiver;
                        payload = runner.argument;
                        message = String.format(homeFragment.getString(R.string.unbind_confirm1), (String) payload);
                        // The follow-up dialog offers the cancel and next labels, and the second
                        // slot gets null. ChoiceClickListener(homeFragment, 1) handles its clicks.
                        DialogUtil.showCustomButtonDialog(
                                homeFragment.getContext(),
                                message,
                                new ChoiceClickListener(homeFragment, 1),
                                homeFragment.getString(R.string.cance),
                                null,
                                homeFragment.getString(R.string.unbind_next),
                                R.style.dialog_alert);
                        break;
                    default:
                        HomeFragment2 homeFragment2 = (HomeFragment2) runner.receiver;
                        payload = runner.argument;
                        message = String.format(homeFragment2.getString(R.string.unbind_confirm1), (String) payload);
                        DialogUtil.showCustomButtonDialog(
                                homeFragment2.getContext(),
                                message,
                                new FragmentActionListener(homeFragment2, 2),
                                homeFragment2.getString(R.string.cance),
                                null,
                                homeFragment2.getString(R.string.unbind_next),
                                R.style.dialog_alert);
                        break;
                }
                // This dialog is dismissed after the follow-up has been requested, so the two
                // never stack for the user.
                this.dismiss();
                break;
            case R.id.button_no:
                this.dismiss();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.popup_unbind);
        ((TextView)this.findViewById(R.id.tips)).setText(String.format(this.context.getString(R.string.home_popup_add_notice), this.cardNo));
        ((TextView)this.findViewById(R.id.button_no)).setOnClickListener(this);
        ((TextView)this.findViewById(R.id.button_yes)).setOnClickListener(this);
        // The date is written as yyyy-MM-dd in the device's default time zone. It is saved when
        // the dialog is created, before any button is tapped.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String today = dateFormat.format(new Date());
        PreferenceStore store = PreferenceStore.getInstance();
        store.putString("UNBIND_POPUP_DATE", today);
    }
}
