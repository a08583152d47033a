/*
 * Callback interface with one no-argument reload() hook.
 */
package app.invoice2;

public interface ReloadListener {

    void reload();
}
