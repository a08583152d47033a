package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers of the member forms: reads a date the server sent and tells whether a birth date
 * makes the member an adult.
 */
public final class DateUtils {
    /** Age from which a member counts as an adult. */
    public static final int ADULT_AGE = 18;

    private DateUtils() {
    }

    /**
     * Reads text as a date. Kind 6 is a birth date (yyyy-MM-dd or yyyy/MM/dd), kind 9 a publish
     * time (yyyy-MM-dd HH:mm:ss, or a date alone). Null when the text is empty or no date.
     */
    public static Calendar parse(int kind, String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String[] patterns = kind == 9
                ? new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"}
                : new String[]{"yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(text.trim()));
                return calendar;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /** True when birth is at least ADULT_AGE years before today; false for no date. */
    public static boolean isAdult(Calendar birth) {
        if (birth == null) return false;
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -ADULT_AGE);
        return !birth.after(limit);
    }
}
