/*
 * Receives SearchListDialog's confirmed tag, item index and option.
 */
package app.widget;

import app.data.SelectableOption;

public interface ItemConfirmListener {
	public void onItemSelected(int tag, int position, SelectableOption option);
}
