/*
 * Declares a single callback, notifyDone, with no arguments and no result.
 */
package app.invoice2;

public interface InvoiceCallback {
    public void notifyDone();
}
