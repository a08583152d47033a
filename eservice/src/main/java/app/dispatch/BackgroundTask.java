package app.dispatch;

/**
 * Thread body started where a carousel already has its auto-advance thread (kinds 4, 5 and 7):
 * the running thread keeps turning the pages, so this one has nothing to do and ends at once.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
