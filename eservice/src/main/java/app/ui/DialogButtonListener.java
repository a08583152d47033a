/*
 * Handles both buttons of a WebDialog, chosen by the action code given at construction. Each path
 * reaches the InvoiceScanFragment behind the dialog config's dispatcher, reports an agreement
 * value to it and dismisses the dialog. Action 0 reports "0" and opens a blacklist fragment; any
 * other action reports "1" and then either starts scanning or first asks for the camera
 * permission.
 */
package app.ui;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import android.view.View;

import dispatch.EventDispatcher;
import app.invoice.InvoiceBlackListFragment;
import app.invoice.InvoiceScanFragment;

public final class DialogButtonListener implements View.OnClickListener {
    public final int action;
    public final WebDialog dialog;

    public DialogButtonListener(WebDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // WebDialog passes 0 for its positive button and 1 for its negative one, so the default
        // branch serves the negative button.
        switch (action) {
            case 0: {
                WebDialog dialog = this.dialog;
                // The cast assumes the dispatcher's target is an InvoiceScanFragment; any other
                // target fails with a ClassCastException.
                InvoiceScanFragment host = (InvoiceScanFragment) ((EventDispatcher) dialog.config.dispatcher).target;
                InvoiceScanFragment.uploadPrivacyAgreement(host, "0");
                host.registerFragment(InvoiceBlackListFragment.newInstance(1, null));
                dialog.dismiss();
                break;
            }
            default: {
                WebDialog dialog = this.dialog;
                InvoiceScanFragment host = (InvoiceScanFragment) ((EventDispatcher) dialog.config.dispatcher).target;
                InvoiceScanFragment.uploadPrivacyAgreement(host, "1");
                boolean hasPermission = ContextCompat.checkSelfPermission(host.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
                // Without the camera permission, scanning is not started here but left to the
                // permission launcher's result.
                if (!hasPermission) {
                    host.cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA);
                } else {
                    host.startScanning();
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
