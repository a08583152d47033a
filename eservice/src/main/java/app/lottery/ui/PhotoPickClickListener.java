/*
 * Handles the image buttons of CertifiedFileFragment, picking the action by mode: modes 0 and 2
 * open one shared image-source dialog for the front or back picture, mode 1 clears the front
 * image, and any other mode clears the back image.
 */
package app.lottery.ui;

import android.view.View;

import com.dorbeza.tcpassapp.tw.R;

import dispatch.EventDispatcher;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

public final class PhotoPickClickListener implements View.OnClickListener {
    public final int mode;
    public final CertifiedFileFragment owner;

    public PhotoPickClickListener(CertifiedFileFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // pendingPermission records which side the next picture is for: true for front,
                // false for back. PhotoResultCallback reads it to decide where the loaded bitmap
                // goes.
                this.owner.pendingPermission = true;
                // The dialog is created on first use and stored on the owner, so both modes reuse
                // one instance.
                if (this.owner.imageSourceDialog == null) {
                    this.owner.imageSourceDialog =
                        new PromptDialog(this.owner.getActivity(), new EventDispatcher(this.owner, 17), R.color.colorThemePrimary);
                }
                DialogUtil.trackDialogSized(this.owner.imageSourceDialog);
                return;
            case 1:
                this.owner.setFrontImage(null);
                return;
            case 2:
                this.owner.pendingPermission = false;
                if (this.owner.imageSourceDialog == null) {
                    this.owner.imageSourceDialog =
                        new PromptDialog(this.owner.getActivity(), new EventDispatcher(this.owner, 17), R.color.colorThemePrimary);
                }
                DialogUtil.trackDialogSized(this.owner.imageSourceDialog);
                return;
            default:
                this.owner.setBackImage(null);
                return;
        }
    }
}
