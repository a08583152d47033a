/*
 * Pairs a CardListFragment with the action index that a card menu entry carries.
 */
package app.banner;

public final class CardAction {

    public final CardListFragment owner;
    public final int index;

    public CardAction(final CardListFragment owner, final int index) {
        this.index = index;
        this.owner = owner;
    }
}
