/*
 * Handles a dialog button for DrawerBaseActivity. Type 0 swaps in SilverUpgradeFragment by class
 * name and calls setDrawerState(true). Type 1, and any other value, logs out through
 * SessionManager2 and pushes a fresh LoginFragment. Both paths dismiss the dialog last.
 */
package app.nav;

import android.content.DialogInterface;

import app.home.SilverUpgradeFragment;
import app.login.LoginFragment;
import app.session.SessionManager2;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    public final DrawerBaseActivity host;

    /**
     * The button index passed to onClick is ignored; only type picks the action.
     */
    public DialogClickListener(int type, DrawerBaseActivity host) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                String source = SilverUpgradeFragment.class.getName();
                host.replaceFragmentByName(source);
                host.setDrawerState(true);
                dialog.dismiss();
                break;
            }
            case 1:
            default: {
                SessionManager2.getInstance().logout(host,true);
                host.pushFragment(LoginFragment.newInstance());
                dialog.dismiss();
                break;
            }
        }
    }
}
