package app.invoice;

/**
 * Callback of a result dialog (mark 101) that only shows what was saved: confirming or closing it
 * changes nothing.
 */
public final class SavedResultCallback implements ConfirmCallback, ConfirmCallback2 {

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void cancel() {
    }
}
