package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * App date helpers: date patterns by kind, server dates shown in one of them, and the adult
 * check of the certificate screens. Kind 6 is a calendar date ("yyyy-MM-dd", birthdates and list
 * dates), 9 a server time stamp ("yyyy/MM/dd HH:mm:ss"), 13 month and day ("MM/dd").
 */
public final class DateFormats {

    private DateFormats() {
    }

    /** The pattern of one kind; any other kind gives the server time stamp. */
    public static SimpleDateFormat pattern(int kind) {
        switch (kind) {
            case 6:
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            case 13:
                return new SimpleDateFormat("MM/dd", Locale.US);
            default:
                return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        }
    }

    /** Reads a date in the pattern of {@code kind}; null when it is empty or does not fit. */
    public static Calendar parse(int kind, String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(pattern(kind).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A date from the server (time stamp or calendar date) in the pattern of {@code kind}; text
     * that is no date comes back as it is.
     */
    public static String reformat(int kind, String date) {
        Calendar calendar = parse(9, date);
        if (calendar == null) {
            calendar = parse(6, date);
        }
        if (calendar == null) {
            return date;
        }
        Date time = calendar.getTime();
        return pattern(kind).format(time);
    }

    /** True when someone born on {@code birth} is 18 or older today. */
    public static boolean isAdult(Calendar birth) {
        if (birth == null) {
            return false;
        }
        Calendar adult = (Calendar) birth.clone();
        adult.add(Calendar.YEAR, 18);
        return !adult.after(Calendar.getInstance());
    }
}
