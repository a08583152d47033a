package app.nav;

/**
 * Callbacks used by {@link MessageDialog}.
 */
public interface DialogCallback {

    /**
     * Called after the dialog is dismissed by its left button.
     */
    void onPositive();

    /**
     * Called after the dialog is dismissed by its right button.
     */
    void onNegative();
}
