package app.util;

import app.menu.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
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
     * Seconds since the stored refresh time; Integer.MAX_VALUE when none is stored or it can't be
     * read.
     */
    public static int elapsedSeconds() {
        String stored = PreferenceStore.getInstance().getString("INVOICE_REFRESH_LIMIT_TIME");
        if (stored == null || stored.isEmpty()) {
            return Integer.MAX_VALUE;
        }
        try {
            Date last = dateFormat.parse(stored);
            long seconds = (System.currentTimeMillis() - last.getTime()) / 1000L;
            return seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) seconds;
        } catch (ParseException e) {
            return Integer.MAX_VALUE;
        }
    }
}
