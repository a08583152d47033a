/*
 * Pairs a title and link with the CardAction that a kind 1 CardClickListener reads through item.
 */
package app.home.cards;

import app.banner.CardAction;

public final class MenuEntry {

    public final String title;
    public final String link;
    public final CardAction item;

    public MenuEntry(String pText, String pUrl, CardAction pItem) {
        title = pText;
        link = pUrl;
        item = pItem;
    }
}
