/*
 * Base for fragments that issue network requests. runNetworkTask checks connectivity, counts the
 * request, and shows either a blocking progress dialog or the subclass's onLoadStarted hook. It
 * then runs a RequestRunnable on a new thread. The progress dialog is static, so one dialog serves
 * every fragment until dismissProgress clears it.
 */
package app.nav;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import app.data.ApiResponseBuilder;
import app.task.RequestRunnable;
import app.util2.DialogUtil;

import com.dorbeza.tcpassapp.tw.R;

public abstract class NetworkFragment extends Fragment {
    public static ProgressDialog progressDialog;

    public abstract void onLoadStarted();

    /**
     * Incremented per started request: dialogTasks when request.showProgress is set, backgroundTasks
     * otherwise.
     */
    public int dialogTasks = 0;
    public int backgroundTasks = 0;

    public final void runNetworkTask(ApiResponseBuilder request) {
        if (request == null) return;
        // getActivity() must be non-null here, and the runnable casts this to BaseFragment, so
        // only BaseFragment subclasses may call this method.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            // With no active or available network the request is dropped after an OK dialog, and
            // neither counter changes.
            DialogUtil.showOkDialog(2131820549, getActivity(), getString(R.string.fail_network_connection));
        } else {
            if (request.showProgress) {
                dialogTasks++;
                showProgress(getString(R.string.fetching_data));
            } else {
                backgroundTasks++;
                onLoadStarted();
            }
            new Thread(new RequestRunnable((BaseFragment) this, request, 1, false)).start();
        }
    }

    public final void showProgress(String message) {
        // While a dialog exists, later calls keep its original message; the host must be a
        // DrawerBaseActivity.
        if (progressDialog == null) {
            DrawerBaseActivity activity = (DrawerBaseActivity) getActivity();
            if (activity != null) {
                progressDialog = ProgressDialog.show(activity, "", message);
                progressDialog.setCancelable(false);
            }
        }
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The reference is cleared even if dismiss threw, so the next showProgress builds a
            // new dialog.
            progressDialog = null;
        }
    }
}
