package app.nav;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

/**
 * "Update" button of the app-update prompt: opens the app's download page (androidAppUrl).
 * Kind 0 is the required update, after which the app closes; kind 1 the optional one.
 */
public final class UpdateListener implements DialogInterface.OnClickListener {
    public final BaseFragment fragment;
    public final String url;
    public final int kind;

    public UpdateListener(BaseFragment fragment, String url, int kind) {
        this.fragment = fragment;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        if (kind == 0) {
            activity.finishAffinity();
        }
    }
}
