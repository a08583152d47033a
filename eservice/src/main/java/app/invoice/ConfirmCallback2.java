/*
 * Declares two no-argument callbacks, onConfirm and cancel, with no result.
 */
package app.invoice;

public interface ConfirmCallback2 {
    void onConfirm();
    void cancel();
}
