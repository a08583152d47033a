/*
 * Hands the event back to owner.d.a with the attempt number raised by one and false, then returns
 * null; for example, attempt 2 passes 3.
 */
package app.dispatch;

public final class RetryEventTask implements C2.b_2 {
    public final A2.m_2 owner;
    public final t2.i_2 event;
    public final int attempt;

    public RetryEventTask(A2.m_2 owner, t2.i_2 event,
                           int attempt) {
        this.owner = owner;
        this.event = event;
        this.attempt = attempt;
    }

    @Override
    public final Object i() {
        int nextAttempt = attempt + 1;
        owner.d.a(event, nextAttempt, false);
        return null;
    }
}
