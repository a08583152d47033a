/*
 * Applies a picker choice to InvoiceSearchFragment: kind 0 stores the city index and shows the
 * option's name, and any other kind does the same for the career.
 */
package app.home;

import app.data.SelectableOption;
import app.widget.ItemChoiceListener;

public final class SelectionListener implements ItemChoiceListener {

    public final int kind;
    public final InvoiceSearchFragment owner;

    public SelectionListener(InvoiceSearchFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int dialogId, int index, SelectableOption option) {
        // dialogId is ignored; only the kind fixed at construction decides which index and button
        // are updated.
        switch (kind) {
            case 0:
                owner.selectedCityIndex = index;
                owner.cityButton.setText(option.getName());
                break;
            default:
                owner.selectedCareerIndex = index;
                owner.careerButton.setText(option.getName());
                break;
        }
    }
}
