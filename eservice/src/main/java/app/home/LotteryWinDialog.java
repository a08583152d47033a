/*
 * Shows a lottery-win message in a dialog with OK and cancel images and reports the choice to the
 * server. The caller sets message and lotteryInfo before the dialog is first shown, because
 * onCreate copies message into the layout only once. Either button, when lotteryInfo is set, posts
 * LOTTERYINFO/transferFailClick with the lottery number from lotteryInfo.qrCode through the
 * HomeFragment2 held in lotteryInfo.fragment. OK then opens a message page, and both buttons
 * dismiss the dialog.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbeza.tcpassapp.tw.R;

import app.marker.MarkerIconGenerator;
import app.pushmessage.MessageListFragment;
import app.pushmessage.PushActivFragment;
import app.common.util.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中獎資訊 Dialog
 */
public final class LotteryWinDialog extends Dialog implements View.OnClickListener {

    /**
     * Supplies the lottery number (qrCode), the message id (sellerBan) and the HomeFragment2
     * (fragment); when null, either button only dismisses.
     */
    public MarkerIconGenerator lotteryInfo;
    public String message;

    /**
     * Left empty, so pointer-capture changes and keyboard shortcut requests do nothing here.
     */
    @Override
    public final void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public final void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }

    public LotteryWinDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lottery_win);
        ((TextView) findViewById(R.id.message)).setText(message);
        ((ImageView) findViewById(R.id.ok)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cancel)).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MarkerIconGenerator info;
        switch (view.getId()) {
            case R.id.cancel:
                info = lotteryInfo;
                if (info != null) {
                    // qrCode is cast to String, so any other type throws ClassCastException here.
                    String lotteryNo = (String) info.qrCode;
                    HomeFragment2 fragment = (HomeFragment2) info.fragment;
                    FragmentActivity activity = fragment.getActivity();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("lotteryNo", lotteryNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fragment.runNetworkTask(AppUtils.createRequest(activity, "LOTTERYINFO/transferFailClick", data, false));
                }
                dismiss();
                break;
            case R.id.ok:
                info = lotteryInfo;
                if (info != null) {
                    String lotteryNo = (String) info.qrCode;
                    HomeFragment2 fragment = (HomeFragment2) info.fragment;
                    FragmentActivity activity = fragment.getActivity();
                    JSONObject data = new JSONObject();
                    try {
                        data.put("lotteryNo", lotteryNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same request as cancel is sent before navigating.
                    fragment.runNetworkTask(AppUtils.createRequest(activity, "LOTTERYINFO/transferFailClick", data, false));

                    String msgId = (String) info.sellerBan;
                    // An empty message id opens the message list page; any other id attaches a
                    // PushActivFragment for that message with the winning type.
                    if ("".equals(msgId)) {
                        fragment.showPageByTag(MessageListFragment.class.getName());
                    } else {
                        fragment.attachFragment(PushActivFragment.newInstance(msgId, "", "", "winning"));
                    }
                    // Calls the fragment's dismissDialogs before this dialog dismisses itself.
                    fragment.dismissDialogs();
                }
                dismiss();
                break;
        }
    }
}
