package app.camera.ui;

/**
 * Called when the user confirms a check-in prompt or result dialog.
 */
public interface ConfirmListener {
    void onConfirm();
}
