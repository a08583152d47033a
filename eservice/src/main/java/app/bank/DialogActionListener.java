/*
 * Runs the positive button action of many confirmation dialogs, chosen by the flag given at
 * construction. The data field is cast to a different owner in each case: a fragment, an activity,
 * a ConfirmClickListener or an InvoiceAdapter. Most cases dismiss the dialog and call a submit,
 * logout or page switch on that owner. Any flag outside 0 to 12 treats data as a PollFragment and
 * selects the main bottom navigation item.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.action.TypedHolder;
import app.handler2.DelegatingHandler;
import app.home.VerifyCodeFragment;
import app.invoice.InvoiceManualFragment;
import app.invoice.InvoiceManualFragment2;
import app.invoice.ReceiptAddFragment;
import app.invoice.ReceiptFormFragment;
import app.invoice.lottery.LotteryDetailFragment;
import app.invoice2.CancelInvoiceFragment;
import app.invoice2.InvoiceDetailFragment2;
import app.invoice2.InvoiceFragment;
import app.invoice2.InvoiceLotteryFragment;
import app.login.LoginFragment;
import app.lottery.AwardDetailFragment;
import app.lottery.LotteryWonFragment;
import app.lottery.invoice.InvoiceAdapter;
import app.nav.DrawerBaseActivity;
import app.poll.PollFragment;
import app.session.SessionManager2;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final Object data;

    public final int flag;

    public DialogActionListener(Object target, int flag) {
        this.flag = flag;
        this.data = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (flag) {
            default:
                ((DrawerBaseActivity) ((PollFragment) data).getActivity()).selectBottomItem(R.id.nav_main);
                break;
            case 0:
                // Here data is the ConfirmClickListener that opened the dialog. Its row position
                // becomes the selected index, then the lazily built photo source dialog is shown,
                // as with a direct tap on an "N" row.
                LotteryInvoiceFragment fragment = (LotteryInvoiceFragment) ((ConfirmClickListener) data).holder.data;
                fragment.selectedIndex = ((ConfirmClickListener) data).position;
                if(fragment.photoSourceDialog == null) {
                    fragment.photoSourceDialog = new PromptDialog(fragment.getContext(), new DelegatingHandler(fragment, 2));
                }
                DialogUtil.trackDialogSized(fragment.photoSourceDialog);
                break;
            case 1:
                dialog.dismiss();
                ((DrawerBaseActivity) data).logout(true);
                break;
            case 2:
                // The session is logged out before the dialog closes, and the login page then
                // replaces the verify code page.
                SessionManager2.getInstance().logout(((VerifyCodeFragment) data).getContext(), false);
                dialog.dismiss();
                ((VerifyCodeFragment) data).registerFragment(LoginFragment.newInstance());
                break;
            case 3:
                dialog.dismiss();
                ((InvoiceManualFragment) data).submitInvoice();
                break;
            case 4:
                dialog.dismiss();
                ((ReceiptAddFragment) data).submitReceipt(true);
                break;
            case 5:
                dialog.dismiss();
                ((InvoiceManualFragment2) data).submitManualInvoice();
                break;
            case 6:
                dialog.dismiss();
                ((ReceiptFormFragment) data).submitReceipt(true);
                break;
            case 7: {
                // Switches back to the page registered under the target fragment's class name;
                // case 8 does the same for the invoice list.
                String tag = InvoiceLotteryFragment.class.getName();
                ((InvoiceDetailFragment2) data).showPage(tag);
                dialog.dismiss();
                break;
            }
            case 8: {
                String tag = InvoiceFragment.class.getName();
                ((CancelInvoiceFragment) data).showPage(tag);
                dialog.dismiss();
                break;
            }
            case 9: {
                LotteryDetailFragment f = (LotteryDetailFragment) data;
                // Only an award of type "urlLink" opens awardUrl with a VIEW intent. Any other
                // type dismisses the fragment's pending task instead.
                if ("urlLink".equals(f.acceptAwardType)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(f.awardUrl));
                    f.startActivity(intent);
                } else {
                    f.pendingTask.dismiss();
                }

                return;
            }
            case 10: {
                ((AwardDetailFragment) data).requester.dismiss();
                break;
            }
            case 11:
                // Opens the won fragment's linkUrl with a VIEW intent; startActivity throws
                // ActivityNotFoundException when no app can handle it.
                Intent intents = new Intent();
                intents.setAction("android.intent.action.VIEW");
                LotteryWonFragment f = (LotteryWonFragment) data;
                intents.setData(Uri.parse(f.linkUrl));
                f.startActivity(intents);


                break;
            case 12:

                // Refers to the LotteryInvoiceFragment of the lottery invoice package, reached
                // through the adapter's fragment field. Its photo dialog is built once, with
                // TypedHolder type 14 and an extra resource id, then reused.
                app.lottery.invoice.LotteryInvoiceFragment fragment2 = ((InvoiceAdapter) data).fragment;
                if (fragment2.photoSourceDialog == null) {
                    fragment2.photoSourceDialog = new PromptDialog(fragment2.getContext(), new TypedHolder(fragment2, 14), 2131034268);
                }

                DialogUtil.trackDialogSized(fragment2.photoSourceDialog);
                break;


        }

    }
}
