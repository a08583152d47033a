/*
 * Converts between text, Date and millisecond stamps by building a new SimpleDateFormat in the
 * default locale on each call, so no formatter is shared across threads.
 */
package tw.com.renvotor.funtaichung.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式轉換
 * Parsing returns null (or 0 for stamps) when the text does not fit the pattern.
 */
public final class SimpleDateFormatUtils {

    /**
     * Re-formats value from fromPattern to toPattern.
     */
    public static String stringToString(String fromPattern, String toPattern, String value) {
        Date date = stringToDate(fromPattern, value);
        return date == null ? null : dateToString(toPattern, date);
    }

    public static Date stringToDate(String pattern, String value) {
        if (value == null) {
            return null;
        }
        try {
            // parse reads from the start of value and may ignore text after the pattern; a
            // ParseException yields null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String dateToString(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String stampToString(String pattern, long millis) {
        return dateToString(pattern, new Date(millis));
    }

    public static long stringToStamp(String pattern, String value) {
        Date date = stringToDate(pattern, value);
        // 0 is returned both for null and for text that does not parse.
        return date == null ? 0 : date.getTime();
    }
}
