/*
 * Click handler for a MessageDialog button. Action 0 dismisses the dialog and then calls
 * onPositive; any other value dismisses it and calls onNegative.
 */
package app.nav;

import android.view.View;

public final class DialogClickListener3 implements View.OnClickListener {
    public final MessageDialog dialog;

    public DialogClickListener3(MessageDialog messageDialog, int act) {
        this.action = act;
        this.dialog = messageDialog;
    }
    public final int action;


    @Override
    public final void onClick(View view) {
        if (action != 0) {
            MessageDialog messageDialog = this.dialog;
            messageDialog.dismiss();
            messageDialog.listener.onNegative();

        } else {
            MessageDialog messageDialog = this.dialog;
            messageDialog.dismiss();
            messageDialog.listener.onPositive();

        }
    }
}
