package app.util2;

import java.util.regex.Pattern;

/**
 * Checks of the member forms: the national ID number and the phone number formats.
 */
public final class ValidationUtils {
    /** A mobile number: 09 and eight digits. */
    public static final Pattern MOBILE_PATTERN = Pattern.compile("^09\\d{8}$");
    /** A landline number: area code starting with 0, an optional dash, 6 to 8 digits, optional #extension. */
    public static final Pattern PHONE_PATTERN = Pattern.compile("^0\\d{1,3}-?\\d{6,8}(#\\d{1,6})?$");

    /** Letter values of the ID number, A = 10 up to O = 35. */
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVXYWZIO";

    private ValidationUtils() {
    }

    /**
     * True for a well-formed ID number: a letter, 1/2 (citizens) or 8/9 (residents), eight digits,
     * and a matching check digit.
     */
    public static boolean isValidIdNumber(String id) {
        if (id == null || !id.matches("^[A-Za-z][1289]\\d{8}$")) return false;
        int code = LETTERS.indexOf(Character.toUpperCase(id.charAt(0))) + 10;
        int sum = code / 10 + (code % 10) * 9;
        for (int i = 1; i <= 8; i++) {
            sum += (id.charAt(i) - '0') * (9 - i);
        }
        sum += id.charAt(9) - '0';
        return sum % 10 == 0;
    }

    /** An e-mail address: name, "@", domain with a dot and a top-level part of two letters or more. */
    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$");

    /** True when the text is an e-mail address (not a phone number). */
    public static boolean isValidEmail(String text) {
        return text != null && EMAIL_PATTERN.matcher(text).matches();
    }
}
