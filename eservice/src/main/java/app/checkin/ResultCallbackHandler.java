/*
 * One callback object whose type is fixed at construction and which serves three callback
 * contracts for CheckInScanFragment. onError clears the scanned flag. onActivityResult starts the
 * scanner when the permission result is true; otherwise it offers a dialog whose confirm button
 * opens the app's settings. onResult shows an error dialog for ordinary failures. On success, it
 * hides the password input unless the check-in's "enterPasswordFunc" is exactly "1".
 */
package app.checkin;

import com.dorbeza.tcpassapp.tw.R;

import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import app.util2.ResultCallback;

import app.data.ApiResponse2;

import app.nav.DismissListener;

import app.util2.DialogUtil;

import org.json.JSONObject;

public final class ResultCallbackHandler implements ResultCallback, ActivityResultCallback, app.result.ResultCallback {

	public final int type;
	public final CheckInScanFragment owner;
	
	public ResultCallbackHandler(CheckInScanFragment owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	
	@Override
	public void onError() {
		switch (type) {
			case 0:
				this.owner.scanned = false;
				break;
				
			default:
				this.owner.scanned = false;
				break;
		}
	}

	@Override
	public void onActivityResult(Object op) {
		// Unboxing means a null result would throw here.
		Boolean cameraEnabled = (Boolean) op;
		CheckInScanFragment f = this.owner;
		if (cameraEnabled) {
			f.startScanner();
		} else {
			String title = f.getString(R.string.do_you_need_open_permission);
			DialogUtil.showTitledDialog(f.requireContext(), title, "", new DialogClickListener(f, 1), f.getString(R.string.ok),
					new DismissListener(2), f.getString(R.string.do_you_need_open_permission_cancel), R.string.core_error_title_lottery);
		}
	}

	@Override
	public void onResult(ApiResponse2 op) {
		 CheckInScanFragment f = this.owner;
		 if (!op.isSuccess()) {
			 if (!op.isSpecialStatus() && !op.isForbidden()) {
				 String title = op.errorTitle;
				 String message = op.errorMessage;
				 int errorTitleId = R.string.core_error_title;
				 if (TextUtils.isEmpty(title)) {
					 DialogUtil.showOkDialog(errorTitleId, f.getActivity(), message);
				 } else {
					 DialogUtil.showMessageDialog(f.getActivity(), title, message, errorTitleId);
				 }
			 }
		 } else {
			 JSONObject checkin = op.body.optJSONObject("checkin");
			 // A missing "checkin" object or a null key gives null, which also fails the "1" test
			 // and hides the input panel.
			 String enterPasswordFunc = checkin != null && !checkin.isNull("enterPasswordFunc")
					 ? checkin.optString("enterPasswordFunc", "") : null;
			 
			 if(!"1".equals(enterPasswordFunc)) {
				 f.inputPanel.setVisibility(View.GONE);
				 f.titleView.setText(f.getString(R.string.checkin_not_required_input_pwd_warning_message));
			 }
		 }
	}
}
