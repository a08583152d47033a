package app.home;

/**
 * 延遲任務。
 * <p>
 * kind 為 0 時 sleep 1 秒後結束，被中斷時 printStackTrace；
 * 其他 kind 拋出 NullPointerException。
 */
public final class DelayRunnable implements Runnable {
    public final int kind;
    public DelayRunnable(int kind) {
        this.kind = kind;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                try {
                    // Blocks the calling thread for 1000 ms. An interrupt only prints the trace,
                    // and the interrupt flag stays cleared.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return;
            default:
                throw null;
        }
    }
}
