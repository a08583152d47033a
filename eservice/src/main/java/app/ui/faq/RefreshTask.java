/*
 * Runs a refresh chosen by kind whenever a() is called. Kind 0 refreshes an InvoiceListFragment,
 * and kind 1 drives a RecyclerView through a fixed call sequence, calling requestLayout only when
 * d.q() is false. Any other value calls update(true) on a ListUpdater. Casts are unchecked, so a
 * mismatched pair throws ClassCastException.
 */
package app.ui.faq;

import app.widget.ListUpdater;

import androidx.recyclerview.widget.A_2;
import androidx.recyclerview.widget.RecyclerView;

public final class RefreshTask extends A_2 {
    public final int kind;
    public final Object target;

    public RefreshTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                ((InvoiceListFragment) this.target).refresh();
                return;
            case 1:
                RecyclerView recyclerView = (RecyclerView) this.target;
                recyclerView.i(null);
                recyclerView.G0.f = true;
                recyclerView.V(true);
                if (!recyclerView.d.q()) {
                    recyclerView.requestLayout();
                    return;
                }
                return;
            default:
                ((ListUpdater) this.target).update(true);
                return;
        }
    }
}
