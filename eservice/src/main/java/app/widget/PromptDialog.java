/*
 * A small dialog whose behaviour is chosen by the constructor. In mode 0 it shows one layout with
 * an open-app-settings button and a second button that only closes it. In mode 1 it shows another
 * layout with three buttons that report to a PermissionCallback. onCreate inflates the layout for
 * the mode and makes the dialog itself the click listener of its buttons. onClick dispatches first
 * on mode, then on the id of the clicked view.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.action.TypedHolder;
import app.support.ContactUsFragment;
import app.support.PermissionCallback;

import com.dorbeza.tcpassapp.tw.R;

public final class PromptDialog extends Dialog implements View.OnClickListener {    
	/**
	 * The mode 0 constructor leaves host unset. The settings button needs host to be a TypedHolder
	 * whose payload is a ContactUsFragment, assigned before that button is clicked.
	 */
	public Object host;
	public final int mode;
	/**
	 * A non-zero colour resource recolours every button in the layout, while zero keeps the
	 * layout's own colours. The first constructor never sets it, so it stays zero there.
	 */
	public int textColorRes;

    
    public PromptDialog(@NonNull Context context) {
		super(context);
		
		this.mode = 0;
	}

    public PromptDialog(@NonNull Context context, PermissionCallback _listener) {
		super(context);
		
		this.mode = 1;
		this.textColorRes = 0;
		this.host = _listener;		
	}

    public PromptDialog(@NonNull Context context, PermissionCallback _listener, int textColorRes) {
		super(context);
		
		this.mode = 1;
		this.textColorRes = textColorRes;
		this.host = _listener;		
	}

	@Override
	public void onClick(View v) {
		switch(this.mode){
		case 0:
			switch (v.getId()) {
				case R.id.btnOpenAppSetting:
					// Opens the system details page for this app's package, built as a "package"
					// URI from the fragment's context, and then closes the dialog.
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			        Uri uri = Uri.fromParts("package", ((ContactUsFragment)((TypedHolder)this.host).payload).requireContext().getPackageName(), null);
			        intent.setData(uri);
			        ((ContactUsFragment)((TypedHolder)this.host).payload).startActivity(intent);
					
					dismiss();
					break;
				case 2131231886:
					dismiss();
					break;				
				default:
					break;
			}	
    		break;
    	case 1:
			// onConfirm and onDeny run before dismiss. One of the three views only closes the
			// dialog and tells the callback nothing.
			switch (v.getId()) { 
				case 2131231822:					
					((PermissionCallback)this.host).onConfirm(); 
					dismiss();
					break;
				case 2131231855:
					dismiss();
					break;
				case 2131232004:
					((PermissionCallback)this.host).onDeny();
					dismiss();
					break; 
	    		default:
					break;
	        }	
			break;
    	}
	} 

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	switch(this.mode){
    	case 0:
    		super.onCreate(savedInstanceState);
    		setContentView(2131427423);
    		
    		TextView btnOpenAppSetting = (TextView) findViewById(R.id.btnOpenAppSetting);
    		btnOpenAppSetting.setOnClickListener(this);   
    		TextView btnCancel = (TextView) findViewById(2131231886);
    		btnCancel.setOnClickListener(this);    	
    		
    		if(textColorRes != 0){
    			btnOpenAppSetting.setTextColor(getContext().getColor(textColorRes));   	
    			btnCancel.setTextColor(getContext().getColor(textColorRes));           			
    		}
    		break;
    	case 1:
    		super.onCreate(savedInstanceState);		
    		setContentView(2131427401);
    		
    		TextView cancelBtn = (TextView) findViewById(2131231855);
    		cancelBtn.setOnClickListener(this);    		
    		TextView confirmBtn = (TextView) findViewById(2131231822);
    		confirmBtn.setOnClickListener(this);    		
    		TextView denyBtn = (TextView) findViewById(2131232004);
    		denyBtn.setOnClickListener(this);
    		
    		if(textColorRes != 0){
    			cancelBtn.setTextColor(getContext().getColor(textColorRes));
    			confirmBtn.setTextColor(getContext().getColor(textColorRes));    
    			denyBtn.setTextColor(getContext().getColor(textColorRes));    			
    		}
    		break;
    	}
    } 
}
