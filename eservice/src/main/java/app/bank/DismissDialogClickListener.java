/*
 * Handles negative or neutral dialog buttons according to the type given at construction. Types 0,
 * 1 and 9 to 12 do nothing. Types 3 and 4 only clear the static CameraFragment.started flag. Types
 * 2, 5 to 8 and any other value dismiss the dialog.
 */
package app.bank;

import app.camera.ui.CameraFragment;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public final int flag;

    public DismissDialogClickListener(int dialogType) {
        this.flag = dialogType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int ignored) {
        switch (flag) {
            case 0:
            case 1:
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                // Clears the shared static flag on CameraFragment without dismissing the dialog;
                // case 4 does exactly the same.
                CameraFragment.started = false;
                break;
            case 4:
                CameraFragment.started = false;
                break;

            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                break;

            // Unlisted types fall here, so a new type dismisses by default unless it is added to a
            // do-nothing group.
            default:
                dialog.dismiss();
                break;
        }

    }

    private void ignoreSixth(DialogInterface dialog, int ignored) {
    }

    private void ignoreFifth(DialogInterface dialog, int ignored) {
    }

    private void ignoreFourth(DialogInterface dialog, int ignored) {
    }

    private void ignoreThird(DialogInterface dialog, int ignored) {
    }

    private void ignoreSecond(DialogInterface dialog, int ignored) {
    }

    private void ignoreFirst(DialogInterface dialog, int ignored) {
    }

}
