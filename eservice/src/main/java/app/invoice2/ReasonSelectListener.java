/*
 * Picker callback that stores the chosen position in InvoiceDetailFragment2.reasonIndex and shows
 * the option's name on its reason button; the result argument is ignored.
 */
package app.invoice2;

import app.data.SelectableOption;
import app.widget.ItemSelectListener;

public final class ReasonSelectListener implements ItemSelectListener {

    public final InvoiceDetailFragment2 fragment;

    public ReasonSelectListener(InvoiceDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int result, int pos, SelectableOption option) {
        fragment.reasonIndex = pos;
        fragment.reasonButton.setText(option.getName());
    }
}
