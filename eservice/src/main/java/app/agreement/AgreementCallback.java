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
 * Kinds 4 and 17: prize dialogs (ActivPopupFragment, the FunTC home) that read {@link #host} and
 * {@link #argument}, the lottery number. Kinds 5, 14 and 15: the personal-data consent dialog of
 * EServiceActivity and of the two activity-block homes; agreeing records the consent
 * (COMMON/updateCheckPersInfo) and opens the activity. Kinds 23 and 24: the award number input of
 * LotteryDetailFragment and AwardDetailFragment; the number is sent to LOTTERYINFO/checkAwardNo.
 */
public final class AgreementCallback implements DialogCallback, app.invoice2.ValueCallback2 {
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
        } else if (kind == 14) {
            app.banner.HomeFragment fragment = (app.banner.HomeFragment) host;
            app.data.PostParameterResponse params = (app.data.PostParameterResponse) argument;
            app.banner.HomeFragment.updateCheckPersInfo(fragment, params.getString("activId"));
            fragment.checkActivity(params);
        } else if (kind == 15) {
            app.banner.HomeFragment2 fragment = (app.banner.HomeFragment2) host;
            app.data.PostParameterResponse item = (app.data.PostParameterResponse) argument;
            app.banner.HomeFragment2.sendUpdateCheckPersInfo(fragment, item.getString("activId"));
            fragment.onActivClick(item);
        } else if (kind == 6) {
            // Kind 6: the same consent dialog for a drawer item (ActivationListAdapter).
            app.support.ActivationListAdapter adapter = (app.support.ActivationListAdapter) host;
            app.support.ActionItem item = (app.support.ActionItem) argument;
            app.support.ActivationListAdapter.requestPersInfoUpdate(adapter, item.extra);
            adapter.openItem(item);
        }
    }

    @Override
    public final void onNegative() {
    }

    /** Kind 24: the award number typed into the input dialog. */
    public final void onInput(String awardNo) {
        if (kind == 23) {
            app.invoice.lottery.LotteryDetailFragment fragment = (app.invoice.lottery.LotteryDetailFragment) host;
            String sub = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
            fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "LOTTERYINFO/checkAwardNo",
                    app.params.ParamsFactory.checkAwardParams(sub, fragment.acceptAwardType, awardNo, "", fragment.lotteryId), true));
        } else if (kind == 24) {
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

    /** The award number input dialog (TextInputDialog mode 0) hands its text here. */
    @Override
    public final void onResult(String awardNo) {
        onInput(awardNo);
    }
}
