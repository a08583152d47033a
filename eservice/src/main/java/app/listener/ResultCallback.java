/*
 * Single-method listener that is handed a CallbackResult.
 */
package app.listener;

import app.result.CallbackResult;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
