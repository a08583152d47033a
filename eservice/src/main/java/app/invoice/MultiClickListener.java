/*
 * Dispatches a click by kind. The advert kinds open the advertUrl at position through a VIEW
 * intent. Kind 2 builds a page for the row and registers it with the adapter's LotteryWonFragment.
 * The invoice kinds branch on status: "N" records the position and opens a photo-source dialog,
 * "Y" does nothing, and any other value shows a confirm dialog.
 */
package app.invoice;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.action.TypedHolder;
import app.bank.DialogActionListener;
import app.bank.DismissDialogClickListener;
import app.data.RowJsonModel;
import app.locale.ActivMenuHelper;
import app.lottery.LotteryWonFragment;
import app.lottery.MultiTypeAdapter;
import app.lottery.invoice.LotteryInvoiceFragment;
import app.lottery.ui.InvoiceAdapter;
import app.lottery.ui.InvoiceListFragment;
import app.lottery.ui.InvoiceTypeClickListener;
import app.nav.ToolbarFragment;
import app.util2.DialogUtil;
import app.widget.PromptDialog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One click listener for several screens; kind fixes the types of target and payload. 0 expects
 * InvoiceScanFragment with a JSONArray of adverts, 1 ScanInvoiceFragment with the same array, 2
 * MultiTypeAdapter with a RowJsonModel, 3 LotteryInvoiceAdapter with a status String, and any
 * other kind InvoiceAdapter with a status String. A mismatch throws ClassCastException.
 */
public final class MultiClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;
	public final Object payload;
	/**
	 * Index into the advert array for kinds 0 and 1, and the list row index for the other kinds.
	 */
	public final int position;

	public MultiClickListener(Object target, Object payload, int position, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.position = position;
	}

	// 封裝 View.OnClickListener 之事件處置
	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0: {
				JSONArray advertList = (JSONArray) payload;
				int adPosition = position;
				InvoiceScanFragment fragment = (InvoiceScanFragment) target;
				try {
					// getJSONObject and getString throw JSONException when the entry or key is
					// missing; the error is printed and nothing opens. An empty URL also opens
					// nothing.
					String advertUrl = advertList.getJSONObject(adPosition).getString("advertUrl");
					if (!advertUrl.isEmpty()) {
						fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(advertUrl)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case 1: {
				JSONArray advertList = (JSONArray) payload;
				int adPosition = position;
				ScanInvoiceFragment fragment = (ScanInvoiceFragment) target;
				try {
					String advertUrl = advertList.getJSONObject(adPosition).getString("advertUrl");
					if (!advertUrl.isEmpty()) {
						fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(advertUrl)));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
			case 2: {
				MultiTypeAdapter adapter = (MultiTypeAdapter) target;
				ToolbarFragment page = ActivMenuHelper.createFragment((RowJsonModel) payload, position);
				((LotteryWonFragment) adapter.source).registerFragment(page);
				break;
			}
			case 3: {
				app.lottery.invoice.InvoiceAdapter adapter = (app.lottery.invoice.InvoiceAdapter) target;
				String status = (String) payload;
				boolean isNo = status.equals("N");
				LotteryInvoiceFragment fragment = adapter.fragment;
				if (isNo) {
					fragment.selectedIndex = position;
					// The photo-source dialog is built once per fragment and reused on later
					// clicks.
					if (fragment.photoSourceDialog == null) {
						fragment.photoSourceDialog = new PromptDialog(fragment.requireContext(), new TypedHolder(fragment, 14), 2131034268);
					}
					DialogUtil.trackDialogSized(fragment.photoSourceDialog);
				} else if (!status.equals("Y")) {
					// Records the row before showing the prompt; the confirm button goes to
					// DialogActionListener kind 12 on the adapter.
					fragment.selectedIndex = position;
					DialogUtil.showTitledDialog(fragment.requireContext(), "", fragment.getString(2131755144), new DialogActionListener(adapter, 12),
							fragment.getString(2131755310), new DismissDialogClickListener(10), fragment.getString(2131755306), 2131820549);
				}
				break;
			}
			default: {
				InvoiceAdapter adapter = (InvoiceAdapter) target;
				String status = (String) payload;
				boolean isNo = status.equals("N");
				int itemPosition = position;
				InvoiceListFragment fragment = adapter.fragment;
				if (isNo) {
					fragment.selectedIndex = itemPosition;
					// selectedType is set with the index before the static helper opens the
					// photo-source dialog for this fragment.
					fragment.selectedType = "Invoice";
					InvoiceListFragment.showPhotoSourceDialog(fragment);
				} else if (!status.equals("Y")) {
					// Unlike kind 3, this branch leaves selectedIndex unchanged and passes the row
					// directly to InvoiceTypeClickListener.
					DialogUtil.showTitledDialog(fragment.requireContext(), "", fragment.getString(2131755144), new InvoiceTypeClickListener(adapter, itemPosition),
							fragment.getString(2131755310), new DismissDialogClickListener(12), fragment.getString(2131755306), 2131820549);
				}
				break;
			}
		}
	}
}
