/*
 * Hands a page-switch request to a fragment: when the callback fires, the stored
 * InvoiceLotteryFragment is told to show the page registered under a class-name tag.
 */
package app.invoice2;

/**
 * Every type, 0 or not, opens the page tagged with BindCloudFragment's class name.
 */
public final class ClassNameNavigator implements ActionCallback {
    public final int type;
    public final InvoiceLotteryFragment fragment;
    public ClassNameNavigator(InvoiceLotteryFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        switch(type) {
            case 0: {
                // Class.getName gives the fully qualified name, app.invoice2.BindCloudFragment,
                // because the class is used here without an import.
                String tag = BindCloudFragment.class.getName();
                fragment.showPageByTag(tag);
                break;
            }
            default: {
                String tag = BindCloudFragment.class.getName();
                fragment.showPageByTag(tag);
            }
        }
    }
}
