/*
 * Shows a dialog for an InvoiceScanFragment. Kind 0 shows the portrait alert with an OK button.
 * Any other kind shows the err_ume90167 confirm dialog, whose DialogClickListener kind 4 falls to
 * the default branch and clears scanLocked.
 */
package app.invoice;

import app.util2.DialogUtil;

import com.dorbeza.tcpassapp.tw.R;

public final class DialogRunnable implements Runnable {
	public final int kind;
	public final InvoiceScanFragment fragment;

	public DialogRunnable(InvoiceScanFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				DialogUtil.showOkDialog(2131820548, fragment.requireContext(), fragment.getString(R.string.portrait_alert_message));
				break;
			default:
				DialogUtil.showConfirmDialog(fragment.requireContext(), fragment.getString(R.string.err_ume90167), new DialogClickListener(fragment, 4), 2131820548);
				break;
		}
	}
}
