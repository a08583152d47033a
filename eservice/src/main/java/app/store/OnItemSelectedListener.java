/*
 * Callback interface that delivers one search input string as its result.
 */
package app.store;

public interface OnItemSelectedListener {
    void onResult(String searchInput);
}
