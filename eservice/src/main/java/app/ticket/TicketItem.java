package app.ticket;

import org.json.JSONObject;

import app.data.JsonModelBase;

/**
 * One lottery ticket type (lotteryTKTypeId, lotteryTKTypeName, showFormula) shown as a tab of the
 * ticket screens. Adds nothing to JsonModelBase.
 */
public final class TicketItem extends JsonModelBase {
    public TicketItem(JSONObject json, int kind) {
        super(json, kind);
    }
}
