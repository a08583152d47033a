package app.state;

import java.util.ArrayList;

import app.data.ReceiptLimitModel;
import app.data.RowJsonModel;

/**
 * Shared state of the first prize-claim flow (app.lottery.invoice): the won-lottery row, the member
 * data the pages fill in, and the pages still to show. ActivMenuHelper.createFragment replaces the
 * holder for every row; the pages copy the fields in and write them back when moving on.
 */
public final class EventBuilder {
    /** The current holder; null after the flow is left, so the next getInstance starts afresh. */
    public static EventBuilder pendingData;

    /** The pages still to show, in order. */
    public ArrayList pages;
    /** The won-lottery row the claim is for. */
    public RowJsonModel currentRow;
    /** The member data the pages fill in and send. */
    public ReceiptLimitModel memberInfo;

    public static EventBuilder getInstance() {
        if (pendingData == null) {
            pendingData = new EventBuilder();
        }
        return pendingData;
    }
}
