package app.widget;

/**
 * Told when a countdown (the resend-code timer) reaches zero.
 */
public interface TimesUpListener {
    void onTimesUp();
}
