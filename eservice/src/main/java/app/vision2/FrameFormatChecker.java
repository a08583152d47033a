/*
 * Warns through logcat when frames with format -1 arrive fast. recordFrame keeps a sliding window
 * of the latest elapsed-realtime timestamps of such frames. Once five of them fall within five
 * seconds, it logs a warning, at most once per five seconds, tracked in the shared
 * lastWarningTime.
 */
package app.vision2;

import android.os.SystemClock;
import android.util.Log;

import app.vision.InputFrame;

import com.google.android.gms.common.internal.C_2;
import com.google.android.gms.common.internal.GmsLogger;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Checks input frame format and logs a warning to logcat if it's not in ideal format for streaming detection.
 */
public final class FrameFormatChecker {

    public static final GmsLogger logger = new GmsLogger(
            "StreamingFormatChecker", "");

    private static final int MAX_EVENTS = 5;
    private static final long MAX_EVENTS_PERIOD = TimeUnit.SECONDS.toMillis(5);
    private static final long LOG_NOT_OFTEN_THAN = TimeUnit.SECONDS.toMillis(5);
    /**
     * Holds at most MAX_EVENTS Long timestamps, oldest first.
     */
    public final LinkedList timestamps = new LinkedList<>();

    /**
     * -1 means no warning has been logged yet.
     */
    public long lastWarningTime = -1;

    public final void recordFrame(InputFrame inputFrame) {
        // Only frames with format -1 (Bitmap input) are tracked.
        if (inputFrame.format != -1) {
            return;
        }
        // elapsedRealtime is monotonic, so intervals stay valid if the wall clock changes.
        long now =
                SystemClock.elapsedRealtime();

        timestamps.add(now);
        if (timestamps.size() > MAX_EVENTS) {
            // Keep only the latest MAX_EVENTS timestamps.
            timestamps.removeFirst();
        }
        if (timestamps.size() == MAX_EVENTS) {
            Long oldestEvent = (Long) timestamps.peekFirst();
            C_2.h(oldestEvent);
            // Example: frames at 0, 1000, 2000, 3000 and 4000 ms span 4000 ms, which is under
            // 5000, so this rate triggers a warning.
            if (now - oldestEvent < MAX_EVENTS_PERIOD) {
                if (lastWarningTime == -1  ||
                        now - lastWarningTime >= LOG_NOT_OFTEN_THAN) {
                    lastWarningTime = now;
                    // Level 5 is Log.WARN; lastWarningTime is updated even when this check
                    // suppresses output, so suppressed warnings still restart the throttle.
                    if (Log.isLoggable(logger.a, 5)) {
                        String message =
                                "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use" + " YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte "
                                        + "array to ML Kit.";
                        String prefix = logger.b;
                        Log.w("StreamingFormatChecker",
                                prefix != null ? prefix.concat(message) : message);
                    }
                }
            }
        }
    }

}
