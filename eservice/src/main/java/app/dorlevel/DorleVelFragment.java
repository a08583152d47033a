/*
 * Shows four vote buttons, two in a pot group and two in a bbq group, and enables only the ones
 * the signed-in member has not yet voted on. Every button starts disabled. refreshButtons greys
 * them out again and sends DORLEVEL/chkBBQVoted with the member's session id. handleApiResult then
 * re-enables each button whose voted flag is not "1". Activation through markActive and being
 * unhidden both trigger that refresh, so the buttons follow the server's state each time the
 * screen is shown, and tapping an enabled button attaches a VoteStoreFragment with that button's
 * fixed arguments.
 */
package app.dorlevel;

import com.dorbeza.tcpassapp.tw.R;

import app.session.SessionManager2;

import app.nav.DetailFragment;

import app.common.util.AppUtils;

import app.data.ApiResponse2;

import app.data.JsonWrapper;

import app.util2.DialogUtil;

import app.util2.InputTextUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.json.JSONObject;

public class DorleVelFragment extends DetailFragment {
	/**
	 * Assigned in onCreateView, so refreshButtons and handleApiResult can only run once the view
	 * exists.
	 */
	public Button potSignButton, potAlleyButton;
	public Button bbqSignButton, bbqAlleyButton;
	
	
	@Override //Fragment
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setScreenTitle(getString(R.string.store_type_btn_vote));
		setToolbarLeftButton(-1, "");
		setToolbarLogoVisible(false);
		setLoadingVisible(true);
		setToolbarExtraVisible(true);
		setToolbarNotifyButton();
		View scrLay = inflater.inflate(R.layout.layout_pot_bbq_vote, container, false);
		potSignButton = (Button)scrLay.findViewById(R.id.pot_bbq_vote_winepot_sign);
		potSignButton.setOnClickListener(this);
		// Each button stays disabled until the vote check answers, so no vote screen opens before
		// the member's voted state is known.
		potSignButton.setEnabled(false);
		
		potAlleyButton = (Button)scrLay.findViewById(R.id.pot_bbq_vote_winepot_alley);
		potAlleyButton.setOnClickListener(this);
		potAlleyButton.setEnabled(false);
		
		bbqSignButton = (Button)scrLay.findViewById(R.id.pot_bbq_vote_bbq_sign);
		bbqSignButton.setOnClickListener(this);
		bbqSignButton.setEnabled(false);
		
		bbqAlleyButton = (Button)scrLay.findViewById(R.id.pot_bbq_vote_bbq_alley);
		bbqAlleyButton.setOnClickListener(this);
		bbqAlleyButton.setEnabled(false);
		
		return scrLay;
	}
	
	
	@Override
	public final void onHiddenChanged(boolean bHidden) {
		super.onHiddenChanged(bHidden);
		if (!bHidden) {
			setScreenTitle(getString(R.string.store_type_btn_vote));
			setToolbarLeftButton(-1, "");
			setToolbarLogoVisible(false);
			setLoadingVisible(true);
			setToolbarExtraVisible(true);
			setToolbarNotifyButton();
			
			refreshButtons();
		}
	}
	
	
	public final void refreshButtons() {
		// All four are greyed out and disabled first, so none stays tappable while the check is in
		// flight or if it fails.
		bbqAlleyButton.setBackground(requireContext().getDrawable(R.drawable.button_shade));
		bbqAlleyButton.setEnabled(false);
		bbqSignButton.setBackground(requireContext().getDrawable(R.drawable.button_shade));
		bbqSignButton.setEnabled(false);
		potAlleyButton.setBackground(requireContext().getDrawable(R.drawable.button_shade));
		potAlleyButton.setEnabled(false);
		potSignButton.setBackground(requireContext().getDrawable(R.drawable.button_shade));
		potSignButton.setEnabled(false);
		
		// The session's "sub" value identifies the member in the request; if filling the request
		// throws, only the trace is printed and the request is still sent.
		final String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
		final JSONObject req = new JSONObject();
		try {
			req.put("memberUuid", memberUuid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		runNetworkTask(AppUtils.createRequest(
				getActivity(),
				"DORLEVEL/chkBBQVoted",
				req,
				true));
	}
	
	
	@Override
	public final void onClick(View ui) {
		// Each button opens a VoteStoreFragment with its own fixed argument pair; both pot buttons
		// share the first argument "13" and both bbq buttons share "14".
		switch(ui.getId()) {
			case R.id.pot_bbq_vote_winepot_sign:
				attachFragment(VoteStoreFragment.newInstance("13", "0092"));
				break;
			case R.id.pot_bbq_vote_winepot_alley:
				attachFragment(VoteStoreFragment.newInstance("13", "0093"));
				break;
			case R.id.pot_bbq_vote_bbq_sign:
				attachFragment(VoteStoreFragment.newInstance("14", "0086"));
				break;
			case R.id.pot_bbq_vote_bbq_alley:
				attachFragment(VoteStoreFragment.newInstance("14", "0087"));
				break;
			default:
				break;
		}
	}
	
	
	@Override
	public final void markActive() {
		super.markActive();
		// Each activation sends a fresh vote check, so the buttons reflect the server's current
		// flags rather than an earlier result.
		refreshButtons();
	}
	
	
	@Override
	public final boolean handleApiResult(ApiResponse2 res) {
		super.handleApiResult(res);
		try {
			// Only the vote check's result is handled here; results from any other source fall
			// through and return true.
			if (res.source.compareToIgnoreCase("DORLEVEL/chkBBQVoted") == 0) {
				// On failure, a special status is handed to the host and a forbidden status shows
				// nothing. Any other failure shows the error title and message, or only the
				// message when there is no title. The result still counts as handled.
				if (!res.isSuccess()) {
					if (res.isSpecialStatus()) {
						notifyHostUpdate();
					}
					else if (!res.isForbidden()) {
						if (TextUtils.isEmpty(res.errorTitle)) DialogUtil.showOkDialog(2131820551, this.getActivity(), res.errorMessage);
						else DialogUtil.showMessageDialog(this.getActivity(), res.errorTitle, res.errorMessage, 2131820551);	
					}
					return true;
				}
				final JSONObject resObj = res.body;
				if (resObj == null) return true;
				
				// A missing key and a JSON null both give null, which, like any value other than
				// "1", counts as not voted. Example: {"potSignVoted":"1","bbqSignVoted":"0"}
				// leaves only the pot sign button disabled and enables the other three.
				final String v0 = (resObj.isNull("potSignVoted")) ? null : resObj.optString("potSignVoted", "");
				final String v1 = (resObj.isNull("potAlleyVoted")) ? null : resObj.optString("potAlleyVoted", "");
				final String v2 = (resObj.isNull("bbqSignVoted")) ? null : resObj.optString("bbqSignVoted", "");
				final String v3 = (resObj.isNull("bbqAlleyVoted")) ? null : resObj.optString("bbqAlleyVoted", "");
				final boolean v0done = "1".equals(v0);
				final boolean v1done = "1".equals(v1);
				final boolean v2done = "1".equals(v2);
				final boolean v3done = "1".equals(v3);
				
				// Voted buttons get the grey shade and stay disabled; unvoted ones get the active
				// shape and become tappable.
				if (v0done) {
					potSignButton.setBackground(requireContext().getDrawable(R.drawable.button_shade));
					potSignButton.setEnabled(false);
				}
				else {
					potSignButton.setBackground(requireContext().getDrawable(R.drawable.button_shape2));
					potSignButton.setEnabled(true);
				}
				if (v1done) {
					potAlleyButton.setBackground(requireContext().getDrawable(R.drawable.button_shade));
					potAlleyButton.setEnabled(false);
				}
				else {
					potAlleyButton.setBackground(requireContext().getDrawable(R.drawable.button_shape2));
					potAlleyButton.setEnabled(true);
				}
				if (v2done) {
					bbqSignButton.setBackground(requireContext().getDrawable(R.drawable.button_shade));
					bbqSignButton.setEnabled(false);
				}
				else {
					bbqSignButton.setBackground(requireContext().getDrawable(R.drawable.button_shape2));
					bbqSignButton.setEnabled(true);
				}
				if (v3done) {
					bbqAlleyButton.setBackground(requireContext().getDrawable(R.drawable.button_shade));
					bbqAlleyButton.setEnabled(false);
				}
				else {
					bbqAlleyButton.setBackground(requireContext().getDrawable(R.drawable.button_shape2));
					bbqAlleyButton.setEnabled(true);
				}
				
				// The server's message is shown only when all four are voted and the message has
				// text.
				if (v0done && v1done && v2done && v3done && InputTextUtils.isNotBlank(res.errorMessage)) {
					DialogUtil.showOkDialog(2131820551, this.getActivity(), res.errorMessage);
				}
			}
		} catch (Exception e) {
			// Any exception, such as requireContext throwing because the fragment is no longer
			// attached, makes the result count as unhandled.
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
