package app.util;

import app.menu.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The invoice refresh limit: the time of the last refresh is kept in PreferenceStore under
 * INVOICE_REFRESH_LIMIT_TIME, written with dateFormat.
 */
public final class TimeUtil {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

    private TimeUtil() {
    }

    /**
     * Seconds since the stored refresh time. With none stored (or one that can't be read) the last
     * refresh counts as the start of the epoch, so any limit has passed.
     */
    public static int elapsedSeconds() {
        String stored = PreferenceStore.getInstance().getString("INVOICE_REFRESH_LIMIT_TIME");
        long last = 0L;
        if (stored != null && !stored.isEmpty()) {
            try {
                last = dateFormat.parse(stored).getTime();
            } catch (ParseException e) {
                last = 0L;
            }
        }
        long seconds = (System.currentTimeMillis() - last) / 1000L;
        return seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) seconds;
    }
}
