/*
 * Shows a confirm dialog with the given message for the owning fragment when run. Kind 0 tracks it
 * in promptDialog with leftClickHandler, and any other kind uses errorDialog with
 * rightClickHandler. The DialogClickListener2 handlers clear those fields when clicked, which lets
 * a later run show a fresh dialog.
 */
package app.nav;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.util2.DialogUtil;

public final class ShowDialogTask implements Runnable {
    public final int kind;
    public final BaseFragment owner;
    public final String dialogMessage;

    public ShowDialogTask(BaseFragment owner, String dialogMessage, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialogMessage = dialogMessage;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BaseFragment baseFragment = this.owner;
                Dialog dialog = baseFragment.promptDialog;
                // While the tracked dialog is still showing, running again does nothing, so
                // repeated posts don't stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    FragmentActivity fragmentActivity = baseFragment.getActivity();
                    DialogClickListener2 listener = baseFragment.leftClickHandler;
                    DialogUtil.showAndTrack(baseFragment.promptDialog = DialogUtil.showConfirmDialog(fragmentActivity, this.dialogMessage, listener, 2131820549));
                }
                return;
            }
            default: {
                BaseFragment baseFragment2 = this.owner;
                Dialog dialog = baseFragment2.errorDialog;
                if (dialog == null || !dialog.isShowing()) {
                    FragmentActivity fragmentActivity = baseFragment2.getActivity();
                    DialogClickListener2 listener = baseFragment2.rightClickHandler;
                    DialogUtil.showAndTrack(baseFragment2.errorDialog = DialogUtil.showConfirmDialog(fragmentActivity, this.dialogMessage, listener, 2131820549));
                }
                return;
            }
        }
    }
}
