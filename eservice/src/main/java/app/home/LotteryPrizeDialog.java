/*
 * Shows a prize dialog with a title, a photo and a clickable badge image, and reports presses to
 * the server through an ActivPopupFragment host. The title text and both image URLs must be set
 * before showing, because onCreate reads them once to fill the views. awardInfo carries the
 * lottery number and the host. The info button only reports the click, while the badge reports it,
 * opens the lottery detail page for that number and asks the host to dismiss all dialogs.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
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
import app.image.ImageLoader;
import app.invoice.lottery.LotteryDetailFragment;
import app.nav.ActivPopupFragment;

public final class LotteryPrizeDialog extends Dialog implements View.OnClickListener
{
    public String titleText;

    public String photoUrl;
    public String badgeUrl;

    public AgreementCallback awardInfo;

    public ImageView photoView;
    public ImageView badgeView;

    public LotteryPrizeDialog(Context context)
    {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2131427405);

        TextView titleView = findViewById(R.id.tv_dialog_title);
        titleView.setText(titleText);

        photoView = findViewById(R.id.photo);
        // Uri.parse throws on a null string, so photoUrl and badgeUrl must be set before the
        // dialog is created.
        ImageLoader.load(Uri.parse(photoUrl), photoView);

        // The badge uses the remind-me-later view id, so its clicks go to the second branch of
        // onClick.
        badgeView = findViewById(R.id.awarding_remind_me_later);
        ImageLoader.load(Uri.parse(badgeUrl), badgeView);
        badgeView.setOnClickListener(this);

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
            // Without awardInfo nothing is sent and the dialog only closes.
            if (awardInfo != null)
            {
                String lotteryNo = (String)awardInfo.argument;
                // The host must be an ActivPopupFragment and the argument a String, or the casts
                // throw.
                ActivPopupFragment host = (ActivPopupFragment) awardInfo.host;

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
                ActivPopupFragment host = (ActivPopupFragment) awardInfo.host;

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

                // The detail page gets the lottery id and a fixed "winning" status under JO_KEY
                // bundle keys, which differ from the keys the award dialog uses.
                Bundle arguments = new Bundle();
                arguments.putString("JO_KEY_ID", lotteryNo);
                arguments.putString("JO_KEY_WIN_STATUS", "winning");

                LotteryDetailFragment fragment = new LotteryDetailFragment();
                fragment.setArguments(arguments);
                host.attachFragment(fragment);
                host.dismissAllDialogs();
            }
            dismiss();
        }
    }
}
