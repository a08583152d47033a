/*
 * Records the number picker's newest value as the selected index of the dialog it was built with.
 */
package app.widget;

import android.app.Dialog;
import android.widget.NumberPicker;

public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final Dialog dialog;
    public final int mode;
    
    public PickerValueListener(final Dialog dialog, int mode) {
    	this.mode = mode;
    	this.dialog = dialog;
	}

    @Override
    public final void onValueChange(final NumberPicker picker, final int oldValue, final int newValue) {
    	switch(this.mode){
    	case 0:
    		// The dialog passed to the constructor must be a PickerDialog, otherwise this cast
    		// throws ClassCastException on the first value change.
    		PickerDialog pickerDialog1 = (PickerDialog) dialog;
            pickerDialog1.selectedIndex = newValue;
    		
    		break;
    	default:
    		// Any mode other than 0 stores newValue in the same way.
    		PickerDialog pickerDialog2 = (PickerDialog) dialog;
            pickerDialog2.selectedIndex = newValue;
    		break;
    	}
    }
}
