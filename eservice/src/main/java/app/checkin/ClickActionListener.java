/*
 * Routes a dialog button press to one of several fragments. The action code given at construction
 * decides which type target is cast to and what is done with it. The pressed button is ignored,
 * and a target whose type does not match its code throws ClassCastException.
 */
package app.checkin;

import app.invoice2.TextInputDialog;

import app.invoice.lottery.LotteryInvoiceFragment;
import app.invoice.lottery.ActionCallback;

import app.nav.BaseFragment;
import app.lottery.LotteryVoucherFragment;
import app.login.LoginFragment;
import app.ui.forgetpassword.ResetPasswordFragment;
import app.ui.RegisterWebFragment;
import app.action.ModeWebViewClient;
import app.support.ContactUsFragment;
import app.banner.PrimaryActionFragment;
import app.banner.SecondaryActionFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util2.DialogUtil;

public final class ClickActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch branch. Codes without a case, such as 1 or 7, take the default branch.
     */
    public final int action;
    /**
     * Receiver of the action; its type must match the code.
     */
    public final Object target;

    public ClickActionListener(Object obj, int id) {
        action = id;
        target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0: {
                CheckInPlaceFragment localFragment = (CheckInPlaceFragment)target;
                // Opens the app-details settings screen for this app's own package, using the
                // package: URI that fromParts builds.
                Intent localIntent = new Intent("android.settings." + "APPLICATION_DETAILS_SETTINGS");
                Uri localUri = android.net.Uri.fromParts("package", localFragment.requireContext().getPackageName(), null);
                localIntent.setData(localUri);
                localFragment.startActivity(localIntent);
                break;
            }
            // Codes 2, 3 and 9 only hide the host's loading indicator on their fragment.
            case 2: {
                ((PrimaryActionFragment)target).hideHostLoading();
                break;
            }
            case 3: {
                ((SecondaryActionFragment)target).hideHostLoading();
                break;
            }
            case 4: {
                // Code 4 registers a new login fragment from the reset-password fragment.
                BaseFragment p = (ResetPasswordFragment)target;
                p.registerFragment(LoginFragment.newInstance());
                break;
            }
            case 5: {
                LotteryInvoiceFragment p = (LotteryInvoiceFragment) target;
                // Only an acceptAwardType of exactly urlLink opens awardUrl in a viewer; any other
                // value dismisses the input dialog.
                if ("urlLink".equals(p.acceptAwardType)) {
                    Intent i = new Intent();
                    i.setAction(android.content.Intent.ACTION_VIEW);
                    i.setData(Uri.parse(p.awardUrl));
                    p.startActivity(i);
                } else {
                    p.inputDialog.dismiss();
                }
                break;
            }
            case 6: {
                LotteryVoucherFragment p = (LotteryVoucherFragment) target;
                Context context = p.requireContext();
                ActionCallback callback = new ActionCallback(p,3);
                // Codes 6 and 8 each build a text input dialog with an ActionCallback (codes 3 and
                // 4) and different tint values, store it on their fragment, then hand it to
                // DialogUtil.
                TextInputDialog e = new TextInputDialog(context, 1);
                e.callback = callback;
                e.tinted = 2131820549;
                p.voucherInfo = e;
                DialogUtil.trackDialogSized(e);
                break;
            }
            case 8: {
                app.login.LotteryVoucherFragment p = (app.login.LotteryVoucherFragment)target;
                Context context = p.requireContext();
                ActionCallback callback = new ActionCallback(p,4);
                TextInputDialog f = new TextInputDialog(context, 1);
                f.tinted = 0;
                f.callback = callback;
                p.voucherPresenter = f;
                DialogUtil.trackDialogSized(f);
                break;
            }
            case 9: {
                ContactUsFragment p = (ContactUsFragment)target;
                p.hideHostLoading();
                break;
            }
            default: {
                // The default branch treats target as a ModeWebViewClient whose listener is a
                // RegisterWebFragment, and shows the page named by LoginFragment's class name.
                Object p = target;
                Class<LoginFragment> lClass = LoginFragment.class;
                String className = lClass.getName();
                RegisterWebFragment r = (RegisterWebFragment) ((ModeWebViewClient)p).listener;
                r.showPage(className);
                break;
            }
        }
    }
}
