/*
 * Handles API responses for a BaseFragment, with kind picking the case. Kind 0 takes a menu from a
 * successful response body, and any other kind passes a successful response to
 * BaseFragment.handleAppConfig. Failures are handled the same way in both: a special status asks
 * the fragment to notify its host, a forbidden status shows nothing, and any other failure shows
 * an OK dialog.
 */
package app.nav;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.menu.MenuManager;
import app.task.BackgroundTask;
import app.util2.DialogUtil;
import app.util2.ResultCallback;

public final class ResponseHandler implements ResultCallback {
    public final int kind;
    public final BaseFragment owner;

    public ResponseHandler(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(ApiResponse2 apiResponse2) {
        switch (this.kind) {
            case 0: {
                BaseFragment baseFragment = this.owner;
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        baseFragment.notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        // A null or empty errorTitle picks the dialog with only the message, and
                        // otherwise the title is shown as well.
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, baseFragment.getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(baseFragment.getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                        }
                    }
                } else {
                    JSONObject jSONObject = apiResponse2.body;
                    // isNull is true both for a missing activAppMenu key and for a JSON null, so
                    // either one leaves the menu untouched.
                    if (jSONObject != null && !jSONObject.isNull("activAppMenu")) {
                        FragmentActivity fragmentActivity = baseFragment.getActivity();
                        // The menu is applied while MenuManager has none (no instance, or the
                        // one a drawer made before the answer landed), so later responses are
                        // ignored. Loading runs on a new thread and hands the menu to the owner's
                        // drawer; a drawer that made the instance stays its owner.
                        if (MenuManager.instance == null || MenuManager.instance.config == null) {
                            MenuManager menuManager = MenuManager.getInstance();
                            // getActivity can return null here if the fragment is no longer
                            // attached.
                            if (menuManager.owner == null) menuManager.owner = fragmentActivity;
                            menuManager.config = new AppHomeConfig(jSONObject, 1);
                            new Thread(new BackgroundTask(menuManager, 3)).start();
                        }
                    }
                }
                return;
            }
            default: {
                BaseFragment baseFragment2 = this.owner;
                if (!apiResponse2.isSuccess()) {
                    // The static appStageOk flag is cleared on every failure before the status is
                    // checked, so it also drops for forbidden responses that show no dialog.
                    BaseFragment.appStageOk = false;
                    if (apiResponse2.isSpecialStatus()) {
                        baseFragment2.notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, baseFragment2.getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(baseFragment2.getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                        }
                    }
                } else {
                    BaseFragment.handleAppConfig(apiResponse2);
                }
                return;
            }
        }
    }
}
