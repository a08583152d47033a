/*
 * Shows the confirm step for a scanned invoice. It casts the fragment by kind and builds a
 * MarkerIconGenerator carrying qrCode and sellerBan, of kind 10 for InvoiceScanFragment and 11 for
 * ScanInvoiceFragment. It then opens an InvoiceConfirmDialog showing the date, number, random code
 * and amount.
 */
package app.invoice;

import android.content.Context;

import app.marker.MarkerIconGenerator;
import app.nav.BaseFragment;
import app.util2.DialogUtil;

/**
 * Opens the scan confirm dialog. Kind 0 expects InvoiceScanFragment and any other kind
 * ScanInvoiceFragment; qrCode and sellerBan are handed only to the listener.
 */
public final class TaskRunnable implements Runnable {
	public final int kind;
	public final BaseFragment fragment;
	public final String invoiceDate;
	public final String invoiceNo;
	public final String randomCode;
	public final String invoiceAmt;
	public final String qrCode;
	public final String sellerBan;

	public TaskRunnable(BaseFragment fragment, String invoiceDate, String invoiceNo, String randomCode, String invoiceAmt, String qrCode, String sellerBan, int kind) {
		this.kind = kind;
		this.fragment = fragment;
		this.invoiceDate = invoiceDate;
		this.invoiceNo = invoiceNo;
		this.randomCode = randomCode;
		this.invoiceAmt = invoiceAmt;
		this.qrCode = qrCode;
		this.sellerBan = sellerBan;
	}

	// 封裝 Runnable 之事件處置
	@Override
	public void run() {
		switch (kind) {
			case 0: {
				InvoiceScanFragment scanFragment = (InvoiceScanFragment) fragment;
				Context context = scanFragment.requireContext();
				MarkerIconGenerator listener = new MarkerIconGenerator(scanFragment, qrCode, sellerBan, 10);
				// Passes randomCode in the position where manual entry passes sellerBan. The last
				// argument is 0 here and 1 in the ScanInvoiceFragment branch.
				DialogUtil.trackDialogSized(new InvoiceConfirmDialog(context, 0, 102, invoiceDate, invoiceNo, randomCode, invoiceAmt, listener, 0));
				break;
			}
			default: {
				ScanInvoiceFragment scanFragment = (ScanInvoiceFragment) fragment;
				Context context = scanFragment.requireContext();
				MarkerIconGenerator listener = new MarkerIconGenerator(scanFragment, qrCode, sellerBan, 11);
				DialogUtil.trackDialogSized(new InvoiceConfirmDialog(context, 0, 102, invoiceDate, invoiceNo, randomCode, invoiceAmt, listener, 1));
				break;
			}
		}
	}
}
