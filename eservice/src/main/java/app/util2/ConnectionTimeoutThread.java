/*
 * Watchdog thread that disconnects the given HttpURLConnection once more than 35 seconds have
 * passed since run began. Clearing running from another thread ends it at its next one-second
 * wake-up without disconnecting.
 */
package app.util2;

import app.dynamite.DynamiteLoader;

import java.net.HttpURLConnection;

public final class ConnectionTimeoutThread extends Thread {
    public boolean running = false;
    public final HttpURLConnection connection;
    public final long timeoutMillis;

    public ConnectionTimeoutThread(HttpURLConnection conn) {
        this.connection = conn;
        this.timeoutMillis = 35000L;
    }

    @Override
    public final void run() {
        HttpURLConnection conn;
        this.running = true;
        long start = System.currentTimeMillis();
        while (this.running) {
            try {
                Thread.sleep(1000L);
                if (!this.running) return;
                // Elapsed time counts from the start of run, not from construction, and is checked
                // only after each sleep, so the disconnect happens about 35 to 36 seconds in.
                if (System.currentTimeMillis() - start > this.timeoutMillis) {
                    conn = this.connection;
                    if (conn == null) return;
                    DynamiteLoader.logVerbose("TimeoutThread executes");
                    conn.disconnect();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
