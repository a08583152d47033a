/*
 * Raises num_attempts by one for the given event ids, passes per-transport counts of events at 16
 * or more attempts to s.f, and deletes those events. It then passes s.e a B2.f_2 made from an
 * expiration value and the context. The update, the count and the delete share one transaction, so
 * rows are counted before they are removed.
 */
package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventAttemptUpdate implements C2.b_2 {
    public final A2.m_2 owner;
    public final Iterable eventIds;
    public final t2.i_2 context;
    public final long backoffMs;

    public EventAttemptUpdate(A2.m_2 owner, Iterable eventIds,
                               t2.i_2 context, long backoffMs) {
        this.owner = owner;
        this.eventIds = eventIds;
        this.context = context;
        this.backoffMs = backoffMs;
    }

    @Override
    public final Object i() {
        A2.m_2 host = owner;
        B2.j_2 s = (B2.j_2) host.c;
        s.getClass();
        Iterable eventIds = this.eventIds;
        // An empty id list skips all database work, but the expiration step below still runs.
        if (eventIds.iterator().hasNext()) {
            String temp = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + B2.j_2.i(eventIds);
            SQLiteDatabase db = s.a();
            db.beginTransaction();
            try {
                db.compileStatement(temp).execute();
                Cursor cursor = db.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                        null);
                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        s.f(count, x2.c_2.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    cursor.close();
                }
                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // Expiration is host.g.h() plus backoffMs; for example, 1000 with a 30000 backoff gives
        // 31000.
        long expiration = host.g.h() + backoffMs;
        t2.i_2 context = this.context;
        s.e(new B2.f_2(expiration, context));
        return null;
    }
}
