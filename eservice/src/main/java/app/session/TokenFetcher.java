package app.session;

import java.util.ArrayList;
import java.util.HashSet;

import app.data.ReceiptLimitModel;
import app.data.RowJsonModel;

/**
 * Shared state of the pending re-submit flow (app.lottery.ui): the won-lottery row, the member data
 * the pages fill in, the pages still to show and the items the server marked as pending.
 * ActivMenuHelper.createFragment replaces the holder for every row.
 */
public final class TokenFetcher {
    /** The current holder; null after the flow is left, so the next getInstance starts afresh. */
    public static TokenFetcher instance;

    /** The pages still to show, in order. */
    public ArrayList pendingList;
    /** The won-lottery row the re-submit is for. */
    public RowJsonModel lotteryInfo;
    /** The member data the pages fill in and send. */
    public ReceiptLimitModel lotteryData;
    /** Names of the member fields the server asks to give again (LOTTERYINFO/getPendingCol). */
    public HashSet pendingItems = new HashSet();
    /** Invoices the server asks to give again. */
    public HashSet pendingInvoices = new HashSet();
    /** "Y" until the pending items have been fetched for this holder, then "N". */
    public String pendingRefreshFlag = "Y";

    public static TokenFetcher getInstance() {
        if (instance == null) {
            instance = new TokenFetcher();
        }
        return instance;
    }
}
