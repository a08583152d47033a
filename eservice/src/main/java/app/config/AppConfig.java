package app.config;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * The campaign activity currently open in CustomActivActivity: its id (target), group, theme
 * colours, title image and home page, copied from the start extras.
 */
public final class AppConfig {
    public static AppConfig instance;
    /** Activity id. */
    public Object target;
    public Object group;
    public Object secondaryColor;
    public Object secondaryFontColor;
    public Object accentColor;
    public Object accentFontColor;
    public Object primaryColor;
    public Object primaryFontColor;
    public Object navbarImagePath;
    public Object homeUrl;
    /** Screen titles from the activity menu: fragment class name to title. */
    public Object screenTitles = new HashMap<String, String>();
    /** Menu group titles: group uuid to title. */
    public Object uuidTitles;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Creates the title maps if they do not exist yet. */
    public static void ensureInitialized() {
        AppConfig config = getInstance();
        if (config.screenTitles == null) {
            config.screenTitles = new HashMap<String, String>();
        }
        if (config.uuidTitles == null) {
            config.uuidTitles = new HashMap<String, String>();
        }
    }

    public static HashMap<String, String> getTitlesByClass() {
        return (HashMap<String, String>) getInstance().screenTitles;
    }

    public static HashMap<String, String> getTitlesByUuid() {
        return (HashMap<String, String>) getInstance().uuidTitles;
    }

    /** True when the open activity brings its own theme colours. */
    public final boolean isFeatureEnabled() {
        return primaryColor != null && !TextUtils.isEmpty((String) primaryColor);
    }

    /** True once an activity id is set. */
    public final boolean hasAccount() {
        return target != null && !TextUtils.isEmpty((String) target);
    }
}
