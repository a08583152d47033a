/*
 * A non-cancelable dialog that shows SelectableOption names in a NumberPicker near the top of the
 * screen and reports the confirmed one. The constructor used fixes mode: 0 for an
 * ItemSelectListener, 1 for an ItemChoiceListener, and onCreate, onClick and show all branch on
 * it. PickerValueListener writes each wheel move into selectedIndex. Confirm dismisses the dialog,
 * then passes tag, that index and items.get(index) to the listener. Mode 0 colors the title and
 * buttons from AppConfig's primary color; mode 1 leaves coloring to setThemeColor.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.config.AppConfig;
import app.data.SelectableOption;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

public final class PickerDialog extends Dialog implements View.OnClickListener {
	public TextView titleView;
	public Button cancelButton;
	public Button confirmButton;
	
	public String title = null;
	/**
	 * Raw list expected to hold SelectableOption elements; each one is cast when used.
	 */
	public ArrayList items = null;
	/**
	 * Position in items, set at construction and by the picker listener; it must stay below
	 * items.size() for Confirm to work.
	 */
	public int selectedIndex = 0;
	/**
	 * Holds an ItemSelectListener in mode 0 or an ItemChoiceListener in mode 1, and is cast back
	 * to that type on Confirm.
	 */
	public Object listener = null;
	public int tag = 0;
	
	public final PickerValueListener valueListener;
	public final int mode;

	public PickerDialog(Context context, String title, ArrayList items, int selectIndex, ItemSelectListener listener, int tag) {
		super(context, 2131820793);
		
		this.mode = 0;
		this.valueListener = new PickerValueListener(this, 0);;

		// Back and outside taps cannot cancel it; only the two buttons dismiss it.
		setCancelable(false);
		
		this.title = title;
		this.items = items;
		this.selectedIndex = selectIndex;
		this.listener = listener;
		this.tag = tag;
	}
	
	public PickerDialog(Context context, String title, ArrayList items, int selectIndex, ItemChoiceListener listener, int tag) {
		super(context, 2131820793);
		
		this.mode = 1;
		this.valueListener = new PickerValueListener(this, 1);
		
		setCancelable(false);
		
		this.title = title;
		this.items = items;
		this.selectedIndex = selectIndex;
		this.listener = listener;
		this.tag = tag;
	}
	
	@Override
	public void onClick(View v) {
		switch(this.mode){
		case 0:
			switch (v.getId()) {
			case R.id.btnConfirm:
				// Dismisses first, then reports; a null listener just closes the dialog.
				dismiss();
				
				ItemSelectListener itemSelListener = (ItemSelectListener)listener;
				
				if (itemSelListener != null) {
					int index = selectedIndex;
					SelectableOption option = (SelectableOption)items.get(index);
					 
					itemSelListener.onItemSelected(tag, index, option);
				}
				
				break;
			case R.id.btnCancel:
				dismiss();
				break;
			}
			break;
		case 1:
			switch (v.getId()) {
			case R.id.btnConfirm:
				dismiss();
				
				ItemChoiceListener itemListener = (ItemChoiceListener)listener;
				
				if (itemListener != null) {
					int index = selectedIndex;
					SelectableOption option = (SelectableOption)items.get(index);
					 
					itemListener.onItemSelected(tag, index, option);
				}
				
				break;
			case R.id.btnCancel:
				dismiss();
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
			
			setContentView(2131427412);
			
			Window window = getWindow();
			WindowManager.LayoutParams params = window.getAttributes(); 
	        
	         //顯示在 畫面 Top
	        params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL; 
	        window.setAttributes(params); 
	        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			
			titleView = (TextView) findViewById(R.id.txtTitle);
			
			if (!TextUtils.isEmpty(title)) {
				// A title equal to that string resource gets its own background color, and the
				// primary-color step below skips it.
				if (title.equals(getContext().getString(2131755411))) {
					titleView.setBackgroundColor(getContext().getColor(2131034268));
				}
				
				titleView.setText(title);
			}
			
			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(this);
			
			confirmButton = (Button) findViewById(R.id.btnConfirm);
			confirmButton.setOnClickListener(this);
			
			// Every other title, including a missing one, gets the AppConfig primary color, which
			// must parse as a color string.
			if (TextUtils.isEmpty(title) || !title.equals(getContext().getString(2131755411))) {
				titleView.setBackgroundColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
			}
			confirmButton.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
			cancelButton.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryColor));
			break;
		case 1:
			// Same window and view setup as mode 0, without the primary-color styling.
			super.onCreate(savedInstanceState);
			
			setContentView(2131427412);
			
			Window windowChoice = getWindow();
			WindowManager.LayoutParams paramsChoice = windowChoice.getAttributes(); 
	        
	         //顯示在 畫面 Top
	        paramsChoice.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL; 
	        windowChoice.setAttributes(paramsChoice); 
	        windowChoice.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			
			titleView = (TextView) findViewById(R.id.txtTitle);
			
			if (!TextUtils.isEmpty(title)) {
				if (title.equals(getContext().getString(2131755411))) {
					titleView.setBackgroundColor(getContext().getColor(2131034268));
				}
				
				titleView.setText(title);
			}
			
			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(this);
			
			confirmButton = (Button) findViewById(R.id.btnConfirm);
			confirmButton.setOnClickListener(this);

			break;
		}
	}

	/**
	 * Refills the picker from items, showing empty names as " ". Example: names "A", "", "B" give
	 * displayed values "A", " ", "B" and a range of 0 to 2.
	 */
	public void updatePicker() {
		NumberPicker picker = (NumberPicker) findViewById(R.id.picker);
		
		String[] displayItems = new String[items.size()];
		
		for (int i = 0; i < items.size(); i++) {
			displayItems[i] = "".equals(((SelectableOption)items.get(i)).getName()) ? " " : ((SelectableOption)items.get(i)).getName();
		}

		picker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		// Displayed values are cleared before the range changes, so the old array is never checked
		// against the new maximum.
		picker.setDisplayedValues(null);
		picker.setMaxValue(items.size() - 1);
		picker.setMinValue(0);
		picker.setWrapSelectorWheel(false);
		picker.setDisplayedValues(displayItems);
		picker.setValue(selectedIndex);
		picker.setOnValueChangedListener((PickerValueListener) valueListener);
	}
	
	/**
	 * Uses the views found in onCreate, so it needs onCreate to have run; a null context skips
	 * every change.
	 */
	public void setThemeColor(int colorRes) {
        Context context = getContext();
        if (context != null) {
            titleView.setBackgroundColor(context.getColor(colorRes));
            confirmButton.setTextColor(context.getColor(colorRes));
            cancelButton.setTextColor(context.getColor(colorRes));
        }
    }

	/**
	 * selectedIndex is kept as it is, so it must still fit the new list.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		updatePicker();
	}

	@Override
	public void show() {
		switch(this.mode){
		case 0:
			// A null or empty list never shows the dialog at all.
			if (items == null || items.size() == 0) {
				return;
			}
	
			// super.show() runs onCreate on the first show, so the picker view exists before it is
			// filled below.
			super.show();

			NumberPicker picker = (NumberPicker) findViewById(R.id.picker);
			
			String[] pickerValues = new String[items.size()];
			
			for (int i = 0; i < items.size(); i++) {
				pickerValues[i] = "".equals(((SelectableOption)items.get(i)).getName()) ? " " : ((SelectableOption)items.get(i)).getName();
			}
	
			picker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			picker.setDisplayedValues(null);
			picker.setMaxValue(items.size() - 1);
			picker.setMinValue(0);
			picker.setWrapSelectorWheel(false);
			picker.setDisplayedValues(pickerValues);
			picker.setValue(selectedIndex);
			picker.setOnValueChangedListener((PickerValueListener) valueListener);
	
			break;
		case 1:
			if (items == null || items.size() == 0) {
		        return;
		    }
		    super.show();
		    updatePicker();
		    
			break;
		}
	}
}
