package app.state;

/**
 * App-wide state from the server's shop information: the app stage it reports.
 */
public final class AppState {
    public static AppState instance;
    /** "N" when the server reports the app stage as not passed; null when it sent none. */
    public String appStage;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
}
