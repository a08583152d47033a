/*
 * Callback contract receiving a tab item together with an int position.
 */
package app.ui.faq;

public interface PositionCallback {
    public abstract void onItemPosition(TabItem tabItem, int i);
}
