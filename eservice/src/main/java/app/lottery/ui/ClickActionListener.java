/*
 * Handles clicks on the buttons that BaseLotteryFragment.addActionButtons creates, choosing the
 * work by actionId. Action 0 queues the owner screen. Action 1 validates, wraps lotteryData under
 * "lotteryData" and submits "LOTTERYINFO/sendPendingInfo", whose reply goes to handleApiResult.
 * Action 2 asks for confirmation before a refill. Any other id validates and then moves to the
 * first queued screen.
 */
package app.lottery.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.bank.DismissDialogClickListener;
import app.common.util.AppUtils;
import app.session.TokenFetcher;
import app.util2.DialogUtil;

import com.dorbeza.tcpassapp.tw.R;

import org.json.JSONObject;

public final class ClickActionListener implements View.OnClickListener {
    public final int actionId;
    public final BaseLotteryFragment owner;

    public ClickActionListener(BaseLotteryFragment base, int i) {
        this.actionId = i;
        this.owner = base;
    }

    @Override
    public final void onClick(View v) {
        BaseLotteryFragment base;
        BaseLotteryFragment newInstance;
        switch (this.actionId) {
            case 0:
                owner.pushNewFragment();
                return;
            case 1:
                base = owner;
                if (!base.validateInput()) {
                    return;
                }
                FragmentActivity activity = base.getActivity();
                JSONObject lotteryJson = base.lotteryData.json;
                JSONObject requestBody = new JSONObject();
                try {
                    // If put fails, the request is still sent, without the record.
                    requestBody.put("lotteryData", lotteryJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                base.runNetworkTask(AppUtils.createRequest(activity, "LOTTERYINFO/sendPendingInfo", requestBody, true));
                return;
            case 2:

                base = owner;
                // Yes runs DialogActionListener 1; no closes the dialog.
                DialogUtil.showTitledDialog(base.requireContext(), base.getString(R.string.msg_refill_title), base.getString(R.string.msg_refill_warn), new DialogActionListener(base, 1), base.getString(R.string.yes), new DismissDialogClickListener(11), base.getString(R.string.no), R.style.CustomAlertDialog);
                return;
            default:
                base = owner;
                if (base.validateInput()) {
                    // Needs a non-empty queue; this action's button is only added when pendingList
                    // has entries. The updated queue and record are stored in the session before
                    // the switch.
                    newInstance = (BaseLotteryFragment) base.pendingList.get(0);
                    base.pendingList.remove(0);
                    TokenFetcher.getInstance().pendingList = base.pendingList;
                    TokenFetcher.getInstance().lotteryData = base.lotteryData;
                    base.attachFragment(newInstance);
                    return;
                }
                return;
        }

    }
}
