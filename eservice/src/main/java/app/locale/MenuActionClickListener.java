/*
 * Handles a click on the confirmation dialog built by ActivMenuHelper.showConfirmDialog. It
 * formats the text chosen by the stored status code into a URL and pushes a BrowserFragment for
 * it.
 */
package app.locale;

import app.nav.DrawerBaseActivity;

import android.content.DialogInterface;

import app.ui.BrowserFragment;

import app.state.CameraStateMachine;

import app.util2.InputTextUtils;

public final class MenuActionClickListener implements DialogInterface.OnClickListener {
    public final DrawerBaseActivity fragment;
    /**
     * The same status code that showConfirmDialog switched on, so the dialog text and the page
     * opened share one index.
     */
    public final int type;

    public MenuActionClickListener(int type, DrawerBaseActivity fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are not used; indexes past 2 format nothing and leave url
        // as initialized.
        String url = "";
        switch (CameraStateMachine.stateIndex(this.type)) {
            case 0:
                url = InputTextUtils.formatContextMessage(this.fragment, this.fragment.getString(2131756199));
                break;
            case 1:
                url = InputTextUtils.formatContextMessage(this.fragment, this.fragment.getString(2131756200));
                break;
            case 2:
                url = InputTextUtils.formatContextMessage(this.fragment, this.fragment.getString(2131756198));
                break;
        }
        // The push depends on InputTextUtils.isNotBlank, so a URL it rejects opens no page.
        if (InputTextUtils.isNotBlank(url)) {
            this.fragment.pushFragment(BrowserFragment.newInstance(url, this.fragment.getString(2131756361), false));
        }
    }
}
