/*
 * When notifyDone fires, asks the target InvoiceFragment to show the page tagged with
 * CloudBindFragment's class name. Both branches do the same thing, so the kind value does not
 * change the outcome.
 */
package app.invoice2;

public final class NavigateTask implements InvoiceCallback {
    public final int kind;
    public final InvoiceFragment target;

    public NavigateTask(InvoiceFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void notifyDone() {
        switch (this.kind) {
            case 0: {
                String className = CloudBindFragment.class.getName();
                InvoiceFragment parent = this.target;
                parent.showPageByTag(className);
                return;
            }
            default: {
                String className = CloudBindFragment.class.getName();
                InvoiceFragment parent = this.target;
                parent.showPageByTag(className);
            }
        }
    }
}
