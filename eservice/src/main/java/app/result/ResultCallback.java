package app.result;

/**
 * Callback a check-in result dialog holds; it runs when the dialog is closed.
 */
public interface ResultCallback {
    void onError();
}
