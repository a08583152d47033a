/*
 * Applies a finished request's answer to an EServiceActivity, with mode choosing how the body is
 * read. Mode 0 stores the body as the activity list, and any other mode stores it as the pending
 * member check. A failed answer, or a successful one without a body, leaves the activity
 * unchanged.
 */
package app.nav;

import android.text.TextUtils;

import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;

import org.json.JSONObject;

import app.data.AppHomeConfig;
import app.data.ApiResponse2;
import app.data.BranchBankRecord;
import app.util2.ResultCallback;

public final class EServiceResponseHandler implements ResultCallback {
    public final int mode;
    public final EServiceActivity activity;

    public EServiceResponseHandler(EServiceActivity eServiceActivity, int mode) {
        this.mode = mode;
        this.activity = eServiceActivity;
    }

    @Override
    public final void onResult(ApiResponse2 response) {
        EServiceActivity eServiceActivity = this.activity;
        switch (this.mode) {
            case 0:
                if (response.isSuccess()) {
                    JSONObject body = response.body;
                    if (body != null) {
                        // The body is wrapped by AppHomeConfig with 15, and the previous list is
                        // replaced only when a body came back.
                        eServiceActivity.activityList = new AppHomeConfig(body, 15);
                        return;
                    }
                    return;
                }
                if (!response.isSpecialStatus() && !response.isForbidden()) {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        return;
                    }
                    return;
                }
                return;
            default:
                if (response.isSuccess()) {
                    JSONObject body = response.body;
                    if (body != null) {
                        eServiceActivity.pendingMemberCheck = new BranchBankRecord(body, 0);
                        // The flag is true only when checkFlag is exactly N; a missing or
                        // different value gives false.
                        eServiceActivity.pendingMemberCheckFlag = "N".equals(eServiceActivity.pendingMemberCheck.getString("checkFlag"));
                        return;
                    }
                    return;
                }
                if (!response.isSpecialStatus() && !response.isForbidden()) {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
