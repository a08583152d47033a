/*
 * Handles clicks on the confirm dialogs that ShowDialogTask opens for a BaseFragment, with kind
 * picking which dialog. Kind 0 closes the fragment's prompt dialog, and any other kind closes its
 * error dialog and then logs out through the host activity.
 */
package app.nav;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseFragment owner;

    public DialogClickListener2(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                BaseFragment baseFragment = this.owner;
                dialogInterface.dismiss();
                Dialog dialog = baseFragment.promptDialog;
                // Setting the field to null after dismissing lets ShowDialogTask build a new
                // dialog on its next run.
                if (dialog != null && dialog.isShowing()) {
                    baseFragment.promptDialog.dismiss();
                    baseFragment.promptDialog = null;
                }
                return;
            }
            default: {
                BaseFragment baseFragment2 = this.owner;
                dialogInterface.dismiss();
                Dialog dialog = baseFragment2.errorDialog;
                if (dialog != null && dialog.isShowing()) {
                    baseFragment2.errorDialog.dismiss();
                    baseFragment2.errorDialog = null;
                }
                // getActivity returns null once the fragment is detached, and then logout is
                // skipped. An attached host must be a DrawerBaseActivity, or the cast throws.
                DrawerBaseActivity activity = (DrawerBaseActivity) baseFragment2.getActivity();
                if (activity != null) {
                    activity.logout(false);
                }
                return;
            }
        }
    }
}
