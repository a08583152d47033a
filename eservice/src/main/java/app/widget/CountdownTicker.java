/*
 * One CountDownTimer subclass drives three separate countdown displays, and kind picks which one.
 * Kind 0 drives a CountDownTimerButton, 1 drives a CitizenCardFragment, and any other value drives
 * an InvoiceLotteryFragment. On every tick and on finish, target is cast to match the kind. Ticks
 * fire every 1000 ms, and each branch turns the remaining milliseconds into whole seconds by
 * integer division.
 */
package app.widget;

import android.os.CountDownTimer;

import app.banner.CitizenCardFragment;
import app.invoice2.InvoiceLotteryFragment;

import com.dorbeza.tcpassapp.tw.ui.common.CountDownTimerButton;

public final class CountdownTicker extends CountDownTimer {
	public final int kind;
	public final Object target;


    public CountdownTicker(CitizenCardFragment _target) {
        // 300 * 1000 ms gives a five-minute countdown for kind 1, updated once a second.
        super(300 * 1000, 1000);

        this.kind = 1;
        this.target = _target;
    }


	public CountdownTicker(Object _target, long millisInFuture, int _kind){
		super(millisInFuture, 1000);
		
		this.kind = _kind;
		this.target = _target;
	}
	
	@Override
	public void onFinish() {
		switch(this.kind){
		case 0:
			CountDownTimerButton button = (CountDownTimerButton) this.target;
			
	        // The button's listener hears the timeout before the button clears randomIsLive and
	        // resets its text.
	        TimesUpListener timesUpListener = button.timesUpListener;
	        if (timesUpListener != null) {
	            timesUpListener.onTimesUp();
	        }

	        button.randomIsLive = false;
	        button.setText(button.getContext().getString(2131755367));
	        
			break;
		case 1:
			((CitizenCardFragment) this.target).requestCardDetail();

			break;
		default:
			((InvoiceLotteryFragment) this.target).setRefreshEnabled(true);
			
			break;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		switch(this.kind){
		case 0:
			CountDownTimerButton button = (CountDownTimerButton) this.target;
			
	        button.setText(String.format(button.getContext().getString(2131755366), millisUntilFinished / 1000));
			
			break;
		case 1:
			// Example: 125400 ms left gives 125 s, shown as "2:05"; minutes are not padded in this
			// branch.
			int sec = (int) (millisUntilFinished / 1000);
			
			int m = sec / 60;
			int s = sec % 60;
			
			String remain = String.format("%d:%02d", m, s);
			
			((CitizenCardFragment) this.target).cardTitle.setText(remain);
			
			break;
		default:
			// Same minute/second split as kind 1 but both parts are zero-padded, so 125400 ms
			// shows "02:05".
			long second = millisUntilFinished / 1000;
			long minute = second / 60L;
			second %= 60L;
			
			((InvoiceLotteryFragment) this.target).refreshHintText.setText(String.format("%02d:%02d", minute, second));

			break;
		}
	}

}
