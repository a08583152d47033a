/*
 * Handles button clicks on the scan page's dialogs, with behaviour chosen by a type fixed at
 * construction. Type 1 opens the system details-settings screen for this app. Every other type,
 * including unknown ones, only resets the owning CheckInScanFragment's scanned flag to false.
 */
package app.checkin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 对话框点击监听器。重置扫码页面的弹窗标记，或打开应用设置页。
 *
 * Dialog click listener for the check-in scan page.
 * Resets the page's dialog flag, or opens the app's settings screen.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
	
	public final int type;
	public final CheckInScanFragment owner;
	
	public DialogClickListener(CheckInScanFragment owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		switch (type) {
			case 0:
				this.owner.scanned = false;
				break;

			case 1:
				Intent i1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// A "package" URI carrying this app's package name makes the settings intent open
				// this app's own details page.
				Uri uri = Uri.fromParts("package", this.owner.requireContext().getPackageName(), null);
				i1.setData(uri);
				this.owner.startActivity(i1);
				break;

			case 2:
				this.owner.scanned = false;
				break;

			case 3:
				this.owner.scanned = false;
				break;

			case 4:
				this.owner.scanned = false;
				break;

			case 5:
				this.owner.scanned = false;
				break;

			default:
				this.owner.scanned = false;
				break;
		}
	}
}
