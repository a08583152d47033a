package app.webbridge;

/**
 * Told when a web page asks to go back to the home screen.
 */
public interface ValueListener {
    void onRedirectToHome();
}
