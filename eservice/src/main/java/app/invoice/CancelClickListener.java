/*
 * Dialog button listener that only clears the fragment's scanLocked flag so scanning can resume.
 * Kind 0 and every other kind run identical branches, so kind changes nothing.
 */
package app.invoice;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final InvoiceScanFragment fragment;

	public CancelClickListener(InvoiceScanFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	// 封裝 DialogInterface.OnClickListener 之事件處置
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(kind) {
			case 0:
				fragment.scanLocked = false;
				break;
			default:
				fragment.scanLocked = false;
				break;
		}
	}
}
