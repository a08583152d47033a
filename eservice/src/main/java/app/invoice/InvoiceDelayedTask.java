/*
 * Runnable that shows one dialog on the scan fragment when run, chosen by action: 0 shows an OK
 * alert that the amount exceeded the limit, and any other value asks the user to confirm saving.
 * requireContext() throws IllegalStateException if the fragment is no longer attached when this
 * runs.
 */
package app.invoice;

import androidx.fragment.app.Fragment;

import com.dorbeza.tcpassapp.tw.R;

import app.util2.DialogUtil;

public final class InvoiceDelayedTask implements Runnable {
    public final ScanInvoiceFragment owner; // 所属的Fragment对象
    public final int action; // 要执行的操作类型

    // 构造函数，初始化 owner 和 action
    public InvoiceDelayedTask(ScanInvoiceFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    // 根据 action 执行对应的操作
    @Override
    public final void run() {
        Fragment owner;

        owner = this.owner;
        // 根据 action 值执行不同的操作
        switch (this.action) {
            case 0: {
                // 显示 OK 对话框，提醒用户超过上限
                DialogUtil.showOkDialog(R.style.app_confirm_dialog_title, owner.requireContext(),
                        owner.getString(R.string.input_alert_amt_exceeded));
                break;
            }
            // The confirm button gets InvoiceDialogClickListener with action 4, which falls to
            // that listener's default case and only clears scanHandled.
            default: {
                // 显示确认对话框
                DialogUtil.showConfirmDialog(owner.requireContext(), owner.getString(R.string.confirm_msg_save),
                        new InvoiceDialogClickListener(this.owner, 4), R.style.app_confirm_dialog_title);
                break;
            }
        }
    }
}
