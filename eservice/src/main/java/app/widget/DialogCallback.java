/*
 * Two no-argument callbacks, onShow and onDismiss, for implementers to receive.
 */
package app.widget;

public interface DialogCallback {
	public void onShow();
	public void onDismiss();
}
