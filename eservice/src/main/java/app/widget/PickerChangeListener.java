/*
 * Forwards each NumberPicker value change to SearchListDialog.selectIndex, which turns the
 * filtered position into an index into the full item list.
 */
package app.widget;

import android.widget.NumberPicker;

public final class PickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final SearchListDialog dialog;

    public PickerChangeListener(final SearchListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onValueChange(final NumberPicker picker, final int oldValue, final int newValue) {
    	this.dialog.selectIndex(newValue);
    }
}
