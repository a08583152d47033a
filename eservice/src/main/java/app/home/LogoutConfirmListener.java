/*
 * Handles a click on a dialog raised from SilverUpgradeFragment, with the action chosen by mode.
 * Mode 0 clears BaseFragment.lastScreenName, calls openFunTC(null) on the hosting
 * DrawerBaseActivity and dismisses. Any other mode logs the session out, dismisses, then registers
 * a new LoginFragment through the owner.
 */
package app.home;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.session.SessionManager2;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.login.LoginFragment;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SilverUpgradeFragment owner;

    public LogoutConfirmListener(SilverUpgradeFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored; only mode decides the action.
        switch (this.mode) {
            case 0:
                Fragment fragment = this.owner;
                BaseFragment.lastScreenName = null;
                ((DrawerBaseActivity) fragment.getActivity()).openFunTC(null);
                dialogInterface.dismiss();
                return;
            default:
                SilverUpgradeFragment upgradeFragment = this.owner;
                SessionManager2.getInstance().logout(upgradeFragment.requireContext(), false);
                dialogInterface.dismiss();
                upgradeFragment.registerFragment(LoginFragment.newInstance());
                return;
        }
    }
}
