/*
 * Handles the responses to the adapter's status requests and writes the results back into the
 * ActivationListAdapter it holds; kind selects how a response is read. With kind 0, a check body
 * becomes checkInfo and checkRequired; with any other kind, an enterActiv flag may enable entry,
 * and failures are shown in a dialog.
 */
package app.support;

import android.text.TextUtils;

import org.json.JSONObject;

import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.nav.DrawerBaseActivity;
import app.util2.DialogUtil;
import app.util2.ResultCallback;

public final class StatusCallback implements ResultCallback {

    /**
     * 0 selects the check handling; every other value, including the 1 that openItem passes, takes
     * the default branch.
     */
    public final int kind;
    public final ActivationListAdapter context;

    public StatusCallback(ActivationListAdapter context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onResult(ApiResponse2 response) {
        switch (kind) {
            case 0: {
                ActivationListAdapter adapter = context;
                if (response.isSuccess()) {
                    JSONObject data = response.body;
                    if (data != null) {
                        adapter.checkInfo = new BranchBankRecord(data, 0);
                        String chkFlag = adapter.checkInfo.getString("checkFlag");
                        // True only for exactly "N"; any other value, including null, gives false.
                        adapter.checkRequired = "N".equals(chkFlag);
                    }
                } else if (!response.isSpecialStatus() && !response.isForbidden()) {
                    // Errors of this check are not shown to the user
                    TextUtils.isEmpty(response.errorTitle);
                }
                return;
            }

            default: {
                ActivationListAdapter adapter = context;
                if (response.isSuccess()) {
                    JSONObject data = response.body;
                    if (data != null) {
                        // A JSON null becomes null and a missing key becomes the empty string.
                        // Only "Y" changes the field, so an "N" leaves an earlier true in place.
                        String chkFlag2 = data.isNull("enterActiv") ? null : data.optString("enterActiv", "");
                        if ("Y".equals(chkFlag2)) {
                            adapter.enterEnabled = true;
                        }
                    }
                } else if (!response.isSpecialStatus() && !response.isForbidden()) {
                    boolean noTitle = TextUtils.isEmpty(response.errorTitle);
                    DrawerBaseActivity activity = adapter.activity;
                    if (noTitle) {
                        DialogUtil.showOkDialog(2131820549, activity, response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(activity, response.errorTitle, response.errorMessage, 2131820549);
                    }
                }
                return;
            }
        }
    }
}
