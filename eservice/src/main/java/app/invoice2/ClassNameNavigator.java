package app.invoice2;

/**
 * Every type, 0 or not, opens the page tagged with ItemAction's class name.
 */
public final class ClassNameNavigator implements ActionCallback {
    public final int type;
    public final InvoiceListFragment fragment;
    public ClassNameNavigator(InvoiceListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        switch(type) {
            case 0: {
                String tag = ItemAction.class.getName();
                fragment.showPageByTag(tag);
                break;
            }
            default: {
                String tag = ItemAction.class.getName();
                fragment.showPageByTag(tag);
            }
        }
    }
}
