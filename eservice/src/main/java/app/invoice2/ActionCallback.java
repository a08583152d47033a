/*
 * Callback that NoticeDialog runs from its confirm button outside mode 0.
 */
package app.invoice2;

public interface ActionCallback {

    void onAction();
}
