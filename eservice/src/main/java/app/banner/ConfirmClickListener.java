package app.banner;

import android.content.DialogInterface;

/**
 * Dialog button listener for HomeEserviceFragment: it always dismisses the dialog, and first hides
 * the host's loading indicator when closeOnClick is true.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final HomeEserviceFragment owner;
    public final boolean closeOnClick;

    public ConfirmClickListener(final HomeEserviceFragment owner, final boolean closeOnClick) {
        this.owner = owner;
        this.closeOnClick = closeOnClick;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (this.closeOnClick) {
            this.owner.hideHostLoading();
        }
        dialog.dismiss();
    }
}
