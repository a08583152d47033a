/*
 * Picker callback for CancelInvoiceFragment: stores the chosen index in selectedIndex and writes
 * the option name onto the reason button, where submit later reads it.
 */
package app.invoice2;

import app.data.SelectableOption;

import app.widget.ItemChoiceListener;

// 選項選擇回呼
public final class SelectionListener implements ItemChoiceListener {
    public final CancelInvoiceFragment fragment;

    public SelectionListener(CancelInvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int which, int index, SelectableOption option) {
        CancelInvoiceFragment fragment = this.fragment;
        fragment.selectedIndex = index;
        fragment.submitButton.setText(option.getName());
    }
}
