package app.agreement;

import org.json.JSONObject;

import app.common.util.AppUtils;
import app.data.BranchBankRecord;
import app.data.JsonWrapper;
import app.lottery.AwardDetailFragment;
import app.nav.DialogCallback;
import app.session.SessionManager2;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

/**
 * Callback shared by several dialogs; {@code kind} tells which screen it answers for.
 * Kind 4: the prize dialog of ActivPopupFragment (the dialog reads {@link #host} and
 * {@link #argument}, the lottery number). Kind 5: the personal-data consent dialog of
 * EServiceActivity; agreeing records the consent and opens the activity. Kind 24: the award
 * number input of AwardDetailFragment; the number is sent to LOTTERYINFO/checkAwardNo.
 */
public final class AgreementCallback implements DialogCallback {
    public final Object host;
    public final Object argument;
    public final int kind;
    public final boolean flag;

    public AgreementCallback(Object host, Object argument, int kind, boolean flag) {
        this.host = host;
        this.argument = argument;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onPositive() {
        if (kind == 5) {
            EServiceActivity activity = (EServiceActivity) host;
            BranchBankRecord record = (BranchBankRecord) argument;
            EServiceActivity.updatePersonalInfo(activity, record.getString("activId"));
            activity.launchActivity(record);
        }
    }

    @Override
    public final void onNegative() {
    }

    /** Kind 24: the award number typed into the input dialog. */
    public final void onInput(String awardNo) {
        if (kind == 24) {
            AwardDetailFragment fragment = (AwardDetailFragment) host;
            JSONObject params = new JSONObject();
            try {
                params.put("sub", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
                params.put("lotteryNo", fragment.lotteryNo);
                params.put("awardNo", awardNo);
                params.put("target", fragment.target);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment.requester != null) {
                fragment.requester.dismiss();
            }
            fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "LOTTERYINFO/checkAwardNo", params, true));
        }
    }
}
