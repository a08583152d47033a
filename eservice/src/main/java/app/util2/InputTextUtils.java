/*
 * Static helpers for form input: they build prompt and error messages by joining fixed text or
 * string resources with a field label through IntentUtils2, test strings for blankness or for
 * today's date, strip a byte-order mark, and mark asterisks red as HTML.
 */
package app.util2;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Pattern;

import app.intent.IntentUtils2;

public abstract class InputTextUtils {
    /**
     * Eight groups with no anchors: two letters and eight digits, seven digits, four digits, two
     * runs of eight hex digits, eight digits or spaces, eight digits, then everything up to a
     * closing "==".
     */
    public static final Pattern idNumberPattern = Pattern.compile("([a-zA-Z]{2}[0-9]{8})([\\d]{7})([0-9]{4})([0-9a-fA-F]{8})([0-9a-fA-F]{8})([\\d\\s]{8})([\\d]{8})([^)]*==)");

    public static String removeBom(String str) {
        // Removes only one leading U+FEFF; a null str throws NullPointerException.
        return str.startsWith("\ufeff") ? str.substring(1) : str;
    }

    public static String formatContextMessage(Context ctx, String msg) {
        return IntentUtils2.concat(ctx.getString(2131756340), msg);
    }

    public static String formatResourceMessage(Context ctx, String msg) {
        return IntentUtils2.concat(ctx.getString(2131755940), msg);
    }

    public static String requestInputMessage(String msg) {
        return IntentUtils2.wrap("\u8acb\u8f38\u5165 ", msg, "\uff01\n");
    }

    public static String invalidFormatMessage(String msg) {
        return IntentUtils2.concat(msg, "\u8f38\u5165\u683c\u5f0f\u932f\u8aa4\uff01\n");
    }

    public static boolean isBlank(String str) {
        // The literal words "null" and "NULL" count as blank but "Null" does not; whitespace-only
        // text is blank too.
        return str == null || str.isEmpty() || "".equals(str.trim()) || "null".equals(str) || "NULL".equals(str);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * True unless {@code date} is today's date as the popups store it ("yyyy-MM-dd"); a missing
     * date counts as not today.
     */
    public static boolean isNotToday(String date) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        return !today.equals(date);
    }

    public static Spanned toHighlightedHtml(String msg) {
        return Html.fromHtml(msg.replace("*", "<font color='red'>*</font>"));
    }

    public static String selectPromptMessage(String msg) {
        return IntentUtils2.wrap("\u8acb\u9078\u64c7 ", msg, "\uff01\n");
    }

    public static String uploadPromptMessage(String msg) {
        return IntentUtils2.wrap("\u8acb\u4e0a\u50b3 ", msg, "\uff01\n");
    }
}
