package app.widget;

/**
 * Listener a date button (CustomSelDateBtn) holds for its picked date; the button only checks
 * that one is set.
 */
public interface DateSelectListener {
}
