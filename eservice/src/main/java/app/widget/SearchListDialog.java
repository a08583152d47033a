/*
 * A non-cancelable searchable picker: item names fill a NumberPicker, the search field narrows
 * them, and Confirm hands the chosen SelectableOption to an ItemConfirmListener. allLabels holds
 * every name, filteredLabels holds the visible subset, and selectedIndex is an index into items.
 * PickerChangeListener and selectIndex translate a filtered position into that index.
 * FocusChangeHandler re-filters the labels when the search field loses focus.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.data.SelectableOption;

import app.util2.InputTextUtils;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchListDialog extends Dialog implements View.OnClickListener {
	public TextView titleView;
	public Button cancelButton;
	public Button confirmButton;
	public NumberPicker picker;
	public EditText searchEdit;
	
	public String title = null;
	public ArrayList items = null;
	/**
	 * One label per item, in items order, with blank names replaced by " "; selectIndex matches
	 * filtered labels against it.
	 */
	public String[] allLabels = null;
	public String[] filteredLabels = null;
	/**
	 * setupPicker uses it as a picker position, so it must fit filteredLabels when that runs;
	 * everywhere else it indexes items.
	 */
	public int selectedIndex = 0;
	public ItemConfirmListener listener = null;
	public int tag = 0;
	
	public final PickerChangeListener focusListener = new PickerChangeListener(this);
	
	public SearchListDialog(Context context, String title, ArrayList items, int selectIndex, ItemConfirmListener listener, int tag) {
		super(context, 2131820793);
		
		setCancelable(false);
		
		this.title = title;
		this.items = items;
		this.selectedIndex = selectIndex;
		this.listener = listener;
		this.tag = tag;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnConfirm:
			dismiss();
			
			// An empty filter leaves selectedIndex at 0, because selectIndex skips empty labels,
			// so Confirm then reports the first item.
			if (listener != null) {
				int index = selectedIndex;
				SelectableOption option = (SelectableOption)items.get(index);
				 
				listener.onItemSelected(tag, index, option);
			}
			
			break;
		case R.id.btnCancel:
			dismiss();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(2131427411);
		
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes(); 
        
         //顯示在 畫面 Top
        params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL; 
        window.setAttributes(params); 
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		
		titleView = (TextView) findViewById(R.id.txtTitle);
		
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
		
		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);
		
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		confirmButton.setOnClickListener(this);
	}
	
	@Override
	public void show() {
		if (items == null || items.size() == 0) {
			return;
		}

		super.show();
		
		// Clearing the query and rebuilding the labels makes each show start from the full list.
		searchEdit.setText("");
		
		prepareLabels();
		setupPicker();
	}
	
	public void prepareLabels() {
		allLabels = new String[items.size()];
		
		for (int i = 0; i < items.size(); i++) {
			allLabels[i] = InputTextUtils.isBlank(((SelectableOption)items.get(i)).getName()) ? " " : ((SelectableOption)items.get(i)).getName();
		}
		
		filteredLabels = Arrays.copyOf(allLabels, allLabels.length);
	}
	
	public void setupPicker() {
		picker = (NumberPicker) findViewById(R.id.picker);
		
		// An empty filter hides the picker and shrinks its range to 0..0 with no labels.
		if (filteredLabels.length > 0) {
		    picker.setVisibility(View.VISIBLE);
		    
			picker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			picker.setDisplayedValues(null);
			picker.setMaxValue(filteredLabels.length - 1);
			picker.setMinValue(0);
			picker.setWrapSelectorWheel(false);
			picker.setDisplayedValues(filteredLabels);
			picker.setValue(selectedIndex);
			picker.setOnValueChangedListener(focusListener);
		}
		else {
		    picker.setVisibility(View.INVISIBLE);
		    
		    picker.setDescendantFocusability(android.widget.NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			picker.setDisplayedValues(null);
			picker.setMaxValue(0);
			picker.setMinValue(0);
			picker.setWrapSelectorWheel(false);
		}
	}
	
	/**
	 * Maps a filtered position to an index into items, telling duplicate labels apart by their
	 * order. Example: filtered "A","B","A", all "A","C","B","A", index 2: one earlier "A" gives
	 * occurrence 1. The "A" at 0 uses that occurrence up, and the "A" at 3 is selected.
	 */
	public void selectIndex(int index) {
		String[] labels = filteredLabels;
		
		// Null or empty labels leave selectedIndex unchanged.
		if (labels != null && labels.length > 0) {
			int occurrence = 0;
			for (int j = 0; j < index; j++) {
				if (labels[j].equals(labels[index])) {
					occurrence++;
				}
			}
			
			for (int i = 0; i < items.size(); i++) {
				if (!labels[index].equals(allLabels[i])) {
					continue;
				}
				
				if (occurrence-- == 0) {
					selectedIndex = i;
					break;
				}
			}
		}
	}
	
	/**
	 * Uses one fixed color resource for the title background and button text, the same one
	 * PickerDialog uses for its special title.
	 */
	public void applyTheme() {
        titleView.setBackgroundColor(getContext().getColor(2131034268));
        confirmButton.setTextColor(getContext().getColor(2131034268));
        cancelButton.setTextColor(getContext().getColor(2131034268));
    }
}
