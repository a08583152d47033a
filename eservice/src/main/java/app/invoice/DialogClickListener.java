/*
 * Dialog button listener whose kind picks the follow-up on an InvoiceScanFragment. Kind 0 clears
 * scanLocked and shows a message. Kind 1 sends the INVOICE/chkInvoiceBlackAmt request. Kind 3
 * submits the pending scan. Kind 2 and any kind outside 0 to 3 only clear scanLocked.
 */
package app.invoice;

import android.content.DialogInterface;

import app.common.util.AppUtils;
import app.params.RequestParams;
import app.util2.DialogUtil;

public final class DialogClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final InvoiceScanFragment fragment;

	public DialogClickListener(InvoiceScanFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	// 封裝 DialogInterface.OnClickListener 之事件處置
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(kind) {
			case 0:
				fragment.scanLocked = false;
				DialogUtil.showOkDialog(2131820549, fragment.getActivity(), fragment.getString(2131756313));
				break;
			case 1: {
				String sellerBan = fragment.sellerBan;
				String invoiceAmt = fragment.invoiceAmount;
				// Reads sellerBan and invoiceAmount from the fragment at click time, so both must
				// be set before this dialog is shown; scanLocked is not touched on this path.
				fragment.runNetworkTask(AppUtils.createRequest(fragment.getActivity(), "INVOICE/chkInvoiceBlackAmt", RequestParams.of(sellerBan, invoiceAmt), true));
				break;
			}
			case 2:
				fragment.scanLocked = false;
				break;
			case 3:
				// Submits the pendingQrCode and pendingSellerBan stored on the fragment;
				// scanLocked also stays as it is here.
				fragment.submitScannedInvoice(fragment.pendingQrCode, fragment.pendingSellerBan);
				break;
			default:
				fragment.scanLocked = false;
				break;
		}
	}
}
