/*
 * Handles a tap on an invoice row by its check status. "N" opens the photo source dialog for that
 * row at once and "Y" does nothing. Any other status first asks for confirmation; its OK button,
 * DialogActionListener type 0, receives this listener and reaches the same photo dialog through
 * its holder and position.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.handler2.DelegatingHandler;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

public final class ConfirmClickListener implements View.OnClickListener {

    public final MultiTypeAdapter holder;
    public final String flag;
    public final int position;

    public ConfirmClickListener(MultiTypeAdapter holder, String checkFlag, int position) {
        this.holder = holder;
        this.flag = checkFlag;
        this.position = position;

    }

    @Override
    public final void onClick(View v) {
        if (this.flag.equals("N")) {
            LotteryInvoiceFragment fragment = (LotteryInvoiceFragment) this.holder.data;
            // The row index is stored before the dialog opens, so the photo picked afterwards is
            // attached to this row.
            fragment.selectedIndex = this.position;
            // The dialog is built once per fragment and reused for later rows; DelegatingHandler
            // type 2 handles its choices.
            if(fragment.photoSourceDialog == null) {
                fragment.photoSourceDialog = new PromptDialog(fragment.getContext(), new DelegatingHandler(fragment, 2));
            }
            DialogUtil.trackDialogSized(fragment.photoSourceDialog);
        } else if (!this.flag.equals("Y")) {
            Context context = ((LotteryInvoiceFragment) this.holder.data).getContext();
            String title = "";
            Fragment fragment = (LotteryInvoiceFragment) this.holder.data;
            String message = fragment.getString(R.string.is_certification);
            // Passing this listener lets the confirm action read holder and position when the user
            // presses OK.
            DialogActionListener okListener = new DialogActionListener(this, 0);
            String okText = fragment.getString(R.string.confirm);
            DismissDialogClickListener cancelListener = new DismissDialogClickListener(1);
            String cancelText = fragment.getString(R.string.cancel);
            int themeId = R.style.AppDialog_Blue_Progress;
            DialogUtil.showTitledDialog(context, title, message, okListener, okText, cancelListener, cancelText, themeId);
        }
    }
}
