/*
 * Handles clicks on the bottom-bar buttons of a BaseBankFragment, choosing the action from the
 * mode set in buildButtons. Mode 0 asks before leaving the flow, mode 1 validates and moves to the
 * next queued page, mode 2 queues a new page, and any other mode validates and submits memberInfo.
 * The listener changes shared state only through the fragment's pageStack and memberInfo, and
 * through the EventBuilder singleton.
 */
package app.lottery.invoice;

import android.view.View;

import app.bank.DismissDialogClickListener;
import app.common.util.AppUtils;
import app.home.cards.DragStartRunnable;
import app.state.EventBuilder;
import app.util2.DialogUtil;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * 0 = leave dialog, 1 = next, 2 = add page; any other value, such as the 3 set by
     * buildButtons, submits.
     */
    public final int mode;
    public final BaseBankFragment fragment;

    public ButtonClickListener(BaseBankFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                BaseBankFragment fragment1 = this.fragment;
                String title = fragment1.getString(2131755141);
                String message = fragment1.getString(2131755140);
                // The confirm button runs DialogConfirmListener mode 1, which drops pending data
                // and shows the ticket-type page; the other button closes the dialog.
                DialogConfirmListener positiveListener = new DialogConfirmListener(fragment1, 1);
                String cancelText = fragment1.getString(2131755310);
                DismissDialogClickListener dismissListener = new DismissDialogClickListener(9);
                String okText = fragment1.getString(2131755306);
                DialogUtil.showTitledDialog(fragment1.requireContext(), title, message, positiveListener, cancelText, dismissListener, okText, 2131820549);
                return;
            case 1:
                BaseBankFragment fragment = this.fragment;
                // Opens the next queued page when the form is valid; the button is re-enabled after a short delay.
                view.setEnabled(false);
                if (fragment.validate()) {
                    // The next button exists only when pageStack was non-empty at build time. The
                    // queue and memberInfo are published before attaching, so the next page's
                    // onCreateView reads the updated state.
                    BaseBankFragment nextFragment = (BaseBankFragment) fragment.pageStack.get(0);
                    fragment.pageStack.remove(0);
                    EventBuilder.getInstance().pages = fragment.pageStack;
                    EventBuilder.getInstance().memberInfo = fragment.memberInfo;
                    fragment.attachFragment(nextFragment);
                }
                // Scheduled on both paths, so a failed validation also locks the button for 500
                // ms, blocking double taps.
                view.postDelayed(new DragStartRunnable(view, 2), 500);
                return;
            case 2:
                this.fragment.pushNewPage();
                return;
            default:
                BaseBankFragment fragment2 = this.fragment;
                // validate() also saves the form, so memberInfo.json is current when sent; the
                // reply is handled in BaseBankFragment.handleApiResult.
                if (fragment2.validate()) {
                    fragment2.runNetworkTask(AppUtils.createRequest(fragment2.getActivity(), "LOTTERYINFO/sendLotteryMemberInfo", fragment2.memberInfo.json, true));
                    return;
                }
                return;
        }
    }
}
