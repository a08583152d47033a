/*
 * Handles a click on the dialog it is set on, whatever button `which` names: it builds a
 * VerifyCodeFragment carrying the account and username fixed at construction, attaches it through
 * the owning SilverUpgradeFragment, then dismisses the dialog.
 */
package app.home;

import android.content.DialogInterface;
import android.os.Bundle;

import app.nav.BaseFragment;

public final class AccountFragmentClickListener implements DialogInterface.OnClickListener {
    public final String username;
    public final SilverUpgradeFragment owner;
    public final String account;

    public AccountFragmentClickListener(SilverUpgradeFragment fragment, String account, String username) {
        this.owner = fragment;
        this.account = account;
        this.username = username;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseFragment fragment = this.owner;
        VerifyCodeFragment codeFragment = new VerifyCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_USER_ACCOUNT", this.account);
        bundle.putString("JO_KEY_USERNAME", this.username);
        // Arguments are set before attachFragment so the new fragment can read both keys once it
        // is created.
        codeFragment.setArguments(bundle);
        fragment.attachFragment(codeFragment);
        dialog.dismiss();
    }
}
