/*
 * Runs one scan-page step chosen by type. Types 0 and 3 request the location. Type 1 and unknown
 * types show the GPS error confirmation (with listener type 4 or 3), and type 2 shows the Wi-Fi
 * notice. Each of those dialog listener types resets the scanned flag when clicked.
 */
package app.checkin;

import com.dorbeza.tcpassapp.tw.R;

import app.util2.DialogUtil;

public final class RunnableTask implements Runnable {

	public final int type;
	public final CheckInScanFragment owner;
	
	public RunnableTask(CheckInScanFragment owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	
	@Override
	public void run() {
		
		switch (type) {
		case 0:
			this.owner.requestLocation();
			break;
			
		case 1:
			DialogUtil.showConfirmDialog(this.owner.requireContext(), this.owner.getString(R.string.gps_struct_error), 
					new DialogClickListener(this.owner, 4), R.string.core_error_title);
			break;
			
		case 2:
			DialogUtil.showConfirmDialog(this.owner.requireContext(), this.owner.getString(R.string.str_check_in_need_wifi), 
					new DialogClickListener(this.owner, 2), R.string.core_error_title);
			break;
			
		case 3:
			this.owner.requestLocation();
			break;
			
		default:
			DialogUtil.showConfirmDialog(this.owner.requireContext(), this.owner.getString(R.string.gps_struct_error), 
					new DialogClickListener(this.owner, 3), R.string.core_error_title);
			break;
		
		}
	}

}
