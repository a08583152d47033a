/*
 * Shows a winning lottery number in a dialog with two image buttons and reports a press on either
 * one to the server. The caller sets lotteryNumber and awardInfo before showing it. awardInfo
 * supplies the lottery number as its argument and a HomeFragment2 as its host, and the host runs
 * the request. The info button only reports the click. The remind-later button also opens the
 * invoice lottery page for that number and closes the host's dialogs.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;

import java.util.List;

import org.json.JSONObject;

import app.agreement.AgreementCallback;
import app.common.util.AppUtils;
import app.invoice.lottery.LotteryInvoiceFragment;

public final class LotteryAwardDialog extends Dialog implements View.OnClickListener
{
    public String lotteryNumber;
    public AgreementCallback awardInfo;

    public LotteryAwardDialog(Context context)
    {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // lotteryNumber must already be set, because it is copied into the view only here, when
        // the dialog is first created.
        setContentView(2131427397);

        TextView lotNoView = findViewById(R.id.lottery_no);
        lotNoView.setText(lotteryNumber);

        ImageView remindBtn = findViewById(R.id.awarding_remind_me_later);
        remindBtn.setOnClickListener(this);

        ImageView lotteryBtn = findViewById(R.id.awarding_lottery_info);
        lotteryBtn.setOnClickListener(this);
    }

    @Override
    public final void onPointerCaptureChanged(boolean hasCapture)
    {
    }

    @Override
    public final void onProvideKeyboardShortcuts(List data, Menu menu, int deviceId)
    {
    }

    @Override
    public final void onClick(View v)
    {
        int id = v.getId();

        if (id == R.id.awarding_lottery_info )
        {
            // With no awardInfo the press sends nothing and the dialog just closes.
            if (awardInfo != null)
            {
                // Both casts assume the callback was built with a String argument and a
                // HomeFragment2 host; any other types throw ClassCastException.
                String lotteryNo = (String)awardInfo.argument;
                HomeFragment2 host = (HomeFragment2) awardInfo.host;

                Context context = host.getActivity();
                JSONObject payload = new JSONObject();
                try
                {
                    payload.put("lotteryNo", lotteryNo);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                host.runNetworkTask(AppUtils.createRequest(context, "LOTTERYINFO/awardClick", payload, false));
            }
            dismiss();
        }
        else if ( id == R.id.awarding_remind_me_later )
        {
            if (awardInfo != null)
            {
                String lotteryNo = (String)awardInfo.argument;
                HomeFragment2 host = (HomeFragment2) awardInfo.host;

                Context context = host.getActivity();
                JSONObject payload = new JSONObject();
                try
                {
                    payload.put("lotteryNo", lotteryNo);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                host.runNetworkTask(AppUtils.createRequest(context, "LOTTERYINFO/awardClick", payload, false));

                // The new page receives the lottery id and a fixed "winning" status under these
                // bundle keys.
                Bundle arguments = new Bundle();
                arguments.putString("BUNDLE_KEY_ID", lotteryNo);
                arguments.putString("BUNDLE_KEY_WIN_STATUS", "winning");

                LotteryInvoiceFragment fragment = new LotteryInvoiceFragment();
                fragment.setArguments(arguments);
                host.attachFragment(fragment);
                // The host's dialogs are dismissed after the page is attached, and this dialog
                // dismisses itself below in every case.
                host.dismissDialogs();
            }
            dismiss();
        }
    }
}
