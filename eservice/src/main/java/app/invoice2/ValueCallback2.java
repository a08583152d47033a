/*
 * Callback interface that passes a single string result to onResult.
 */
package app.invoice2;

public interface ValueCallback2 {
    void onResult(String str);
}
