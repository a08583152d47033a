/*
 * Answers one of two questions about an event context through i(), picked by kind. Kind 0 checks,
 * inside a transaction, whether any events row carries the context's id; any other kind returns,
 * as an Iterable, whatever s.e gives back for an A0.c_2 built from the event.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ContextQuery implements C2.b_2 {
    public final int kind;
    public final A2.m_2 owner;
    public final t2.i_2 event;

    public ContextQuery(A2.m_2 owner, t2.i_2 event,
                        int kind) {
        this.kind = kind;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final Object i() {
        switch (kind) {
            case 0: {
                t2.i_2 context = this.event;
                B2.j_2 s = (B2.j_2) owner.c;
                SQLiteDatabase db = s.a();
                db.beginTransaction();
                Boolean hasRows;
                try {
                    Long contextId = B2.j_2.d(db, context);
                    // A context with no id from B2.j_2.d gives false without running a query, and
                    // the transaction is still marked successful.
                    if (contextId == null) {
                        hasRows = Boolean.FALSE;
                    } else {
                        Cursor cursor = s.a().rawQuery(
                                "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                                new String[]{contextId.toString()});
                        try {
                            // With LIMIT 1, moveToNext is true exactly when at least one row
                            // matched.
                            hasRows = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return hasRows;
            }
            default: {
                B2.j_2 s = (B2.j_2) owner.c;
                s.getClass();
                return (Iterable) s.e(new A0.c_2(4, s, this.event));
            }
        }
    }
}
