/*
 * Handles taps on OtherFileFragment's single image slot. Index 0 opens the image-source
 * PromptDialog, and every other index clears the image.
 */
package app.lottery.ui;

import android.view.View;

import app.bank.ActionRouter;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

public final class OtherFileClickHandler implements View.OnClickListener {
    public final int caseIndex;
    public final OtherFileFragment owner;

    public OtherFileClickHandler(OtherFileFragment owner, int index) {
        this.caseIndex = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                OtherFileFragment otherFileFragment = this.owner;
                // The dialog is built only once, with an ActionRouter over the fragment and 18,
                // and cached on the fragment so later taps reuse it.
                if (otherFileFragment.pickerDialog == null) {
                    PromptDialog promptDialog = new PromptDialog(otherFileFragment.requireContext(), new ActionRouter(otherFileFragment, 18), 2131034268);
                    this.owner.pickerDialog = promptDialog;
                }
                DialogUtil.trackDialogSized(this.owner.pickerDialog);
                return;
            }
        }
        // Every index except 0 reaches this line, including 1, which resetFields puts on the
        // remove button.
        this.owner.setImage(null);
    }
}
