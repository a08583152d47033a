/*
 * Callback that receives the chosen position when a selection is made.
 */
package app.nav;

public interface SelectionListener {
	public void onSelected(int position);
}
