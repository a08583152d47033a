/*
 * Receives PickerDialog's confirmed tag, index and option in mode 0.
 */
package app.widget;

import app.data.SelectableOption;

public interface ItemSelectListener {
	public void onItemSelected(int tag, int position, SelectableOption option);
}
