package app.runner;

import app.session.SessionManager2;

/**
 * Background start-up job run on its own thread; kind 1 restores the stored login into the
 * SessionManager2.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ((SessionManager2) target).restore();
        }
    }
}
