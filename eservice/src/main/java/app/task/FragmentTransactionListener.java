package app.task;

import app.invoice.InvoiceBlackListFragment;
import app.invoice.InvoiceInputFragment;

/**
 * Runs once a tab switch of an invoice hub is committed and recolours its two tab buttons: the
 * shown tab (0 = scan, 1 = manual) gets the selected style. Kind 1 is the InvoiceBlackListFragment
 * hub, kind 2 the InvoiceInputFragment hub.
 */
public final class FragmentTransactionListener implements Runnable {
    public final Object fragment;
    public final int tab;
    public final int kind;

    public FragmentTransactionListener(Object fragment, int tab, int kind) {
        this.fragment = fragment;
        this.tab = tab;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                InvoiceBlackListFragment hub = (InvoiceBlackListFragment) fragment;
                if (tab == 0) {
                    hub.applyButtonStyle(hub.scanButton, hub.manualButton);
                } else {
                    hub.applyButtonStyle(hub.manualButton, hub.scanButton);
                }
                break;
            }
            default: {
                InvoiceInputFragment hub = (InvoiceInputFragment) fragment;
                if (tab == 0) {
                    hub.setTabColors(hub.scanTabButton, hub.manualTabButton);
                } else {
                    hub.setTabColors(hub.manualTabButton, hub.scanTabButton);
                }
                break;
            }
        }
    }
}
