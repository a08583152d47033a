/*
 * Handles clicks on LotteryDetailFragment's status text, choosing what to do from actionType and
 * the invoice-load response it was built with. Action 0 stores the lottery date and parsed award
 * amount on the fragment, then sends LOTTERYINFO/getPendingCol. Any other action picks a path from
 * the fragment's acceptAwardType: a BingoDialogFragment, a TextInputDialog, or a
 * LOTTERYINFO/checkAwardNo request. The fragment's handleApiResult matches both request sources
 * and reads the fields written here.
 */
package app.invoice.lottery;

import app.invoice2.TextInputDialog;
import app.bank.BingoDialogFragment;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.locale.ActivMenuHelper;
import app.util2.DialogUtil;
import app.params.ParamsFactory;
import app.state.CameraStateMachine;
import app.agreement.AgreementCallback;
import app.session.SessionManager2;

import android.view.View;

import org.json.JSONException;

public final class LotteryActionListener implements View.OnClickListener {
    public final int actionType;
    public final LotteryDetailFragment fragment;
    public final ApiResponse2 response;

    public LotteryActionListener(LotteryDetailFragment fragment, ApiResponse2 response, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        switch (this.actionType) {
            case 0: {
                ApiResponse2 response = this.response;
                LotteryDetailFragment fragment = this.fragment;

                try {
                    fragment.lotteryDate = response.body.getString("lotteryDate");
                    // Money text is stripped of dollar signs and commas, so "$1,000" becomes
                    // "1000" and then 1000; a value that is still not an integer throws
                    // NumberFormatException, which this JSONException catch does not take.
                    fragment.awardAmount = Integer.parseInt(response.body.getString("awardAmt").replaceAll("\\$", "").replaceAll(",", ""));
                    String lotteryId = fragment.lotteryId;
                    fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "LOTTERYINFO/getPendingCol", ParamsFactory.pendingColParams(lotteryId), true));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                LotteryDetailFragment fragment = this.fragment;
                String acceptAwardType = fragment.acceptAwardType;
                // Stays 0 when acceptAwardType is null or cannot be parsed, since the catch
                // swallows every exception, including the NullPointerException from toUpperCase.
                int awardType = 0;

                try {
                    awardType = ActivMenuHelper.parseAwardType(acceptAwardType.toUpperCase());
                } catch (Exception e) {
                }

                int category = CameraStateMachine.stateIndex(awardType);
                ApiResponse2 response = this.response;
                // Only categories 0, 1 and 3 do anything; any other value returns without effect.
                if (category != 0) {
                    if (category != 1) {
                        if (category == 3) {
                            try {
                                fragment.awardUrl = response.body.getString("awardUrl");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // A missing awardUrl is only logged; the award check is still sent.
                            String awardTypeName = fragment.acceptAwardType;
                            String lotteryId = fragment.lotteryId;
                            fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "LOTTERYINFO/checkAwardNo",
                                    ParamsFactory.checkAwardParams(SessionManager2.getInstance().userInfo.getString("sub"), awardTypeName, "", "", lotteryId), true));
                        }
                    } else {
                        TextInputDialog dialog = new TextInputDialog(fragment.requireContext(), new AgreementCallback(fragment, response, 23, false));
                        // Kept on the fragment so it holds a reference to the open dialog.
                        fragment.pendingTask = dialog;
                        DialogUtil.trackDialogSized(dialog);
                    }
                } else {
                    try {
                        // Here the award amount goes on as the raw string, unlike action 0, which
                        // parses it to an int.
                        fragment.attachFragment(BingoDialogFragment.newInstance(response.body.getString("lotteryDate"), fragment.lotteryId, response.body.getString("awardAmt")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }
    }
}
