/*
 * Handles taps on a LotteryInvoiceFragment's status text, with the branch picked by the action
 * type fixed at construction. Type 0 copies the response's lottery date and award amount onto the
 * fragment and requests LOTTERYINFO/getPendingCol. Every other type maps the fragment's
 * acceptAwardType to a code, then either opens a dialog or requests LOTTERYINFO/checkAwardNo.
 * Request results come back through the fragment's handleApiResult, which reads the fields written
 * here.
 */
package app.invoice.lottery;

import app.invoice2.TextInputDialog;

import app.bank.BingoDialogFragment;

import app.healthsync.ActionRunner;

import app.locale.ActivMenuHelper;

import app.data.ApiResponse2;

import app.common.util.AppUtils;

import app.util2.DialogUtil;

import app.state.CameraStateMachine;

import app.params.ParamsFactory;

import app.session.SessionManager2;

import android.view.View;

import org.json.JSONException;

public final class AwardClickListener implements View.OnClickListener {
    /**
     * 0 selects the pending-collection path; any other value falls to the default branch.
     */
    public final int actionType;
    public final LotteryInvoiceFragment fragment;
    /**
     * The invoice response that was current when the listener was attached; its body supplies
     * lotteryDate, awardAmt and awardUrl.
     */
    public final ApiResponse2 response;
    public AwardClickListener(LotteryInvoiceFragment lotteryInvoiceFragment, ApiResponse2 apiResponse2, int i) {
        this.actionType = i;
        this.fragment = lotteryInvoiceFragment;
        this.response = apiResponse2;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:{
                ApiResponse2 response = this.response;
                LotteryInvoiceFragment fragment = this.fragment;
                try {
                    fragment.lotteryDate = response.body.getString("lotteryDate");
                    // Dollar signs and commas are stripped before parsing, so "$1,200" becomes
                    // "1200" and awardAmount becomes 1200; the fragment later passes this value to
                    // MemberInfoFragment.
                    fragment.awardAmount = Integer.parseInt(response.body.getString("awardAmt").replaceAll("\\$", "").replaceAll(",", ""));
                    String invoiceNo = fragment.invoiceId;
                    // lotteryDate and awardAmount must be set before this request is sent, because
                    // the getPendingCol success handler in the fragment reads them.
                    fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(),"LOTTERYINFO/getPendingCol", ParamsFactory.pendingColParams(invoiceNo), true));
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
            default:{
                LotteryInvoiceFragment fragment = this.fragment;
                String awardType = fragment.acceptAwardType;
                int award = 0;
                try {
                    // If acceptAwardType is null or cannot be parsed, the exception is swallowed
                    // and award stays 0.
                    award = ActivMenuHelper.parseAwardType(awardType.toUpperCase());
                } catch (Exception unused) {
                }
                int responseCode = CameraStateMachine.stateIndex(award);
                ApiResponse2 response = this.response;
                // Code 0 opens a BingoDialogFragment, 1 opens a text input dialog, and 3 records
                // awardUrl and asks the server to check the award; any other code does nothing.
                if (responseCode == 0) {
                    try {
                        LotteryInvoiceFragment lotteryInvoiceFragment = fragment;
                        lotteryInvoiceFragment.attachFragment(BingoDialogFragment.newInstance(response.body.getString("lotteryDate"), fragment.invoiceId, response.body.getString("awardAmt")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (responseCode != 1) {
                    if (responseCode == 3) {
                        try {
                            // A missing awardUrl is only logged; the checkAwardNo request below is
                            // sent either way.
                            fragment.awardUrl = response.body.getString("awardUrl");
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        String acceptType = fragment.acceptAwardType;
                        String invoiceNo = fragment.invoiceId;
                        fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(),"LOTTERYINFO/checkAwardNo", ParamsFactory.checkAwardParams(SessionManager2.getInstance().userInfo.getString("sub"), acceptType, "", "", invoiceNo), true));
                    }
                } else {
                    // The dialog is kept on the fragment's inputDialog field before being handed
                    // to DialogUtil.
                    TextInputDialog textInputDialog = new TextInputDialog(fragment.requireContext(), new ActionRunner(13,fragment,response));
                    fragment.inputDialog = textInputDialog;
                    DialogUtil.trackDialogSized(textInputDialog);
                }
            }
        }
    }
}
