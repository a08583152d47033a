/*
 * Receives PickerDialog's confirmed tag, index and option in mode 1.
 */
package app.widget;

import app.data.SelectableOption;

public interface ItemChoiceListener {
	public void onItemSelected(int tag, int index, SelectableOption option);
}
