/*
 * Callback that receives a single String result through onResult.
 */
package app.store;

public interface StringCallback {
    void onResult(String result);
}
