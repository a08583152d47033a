package app.config;

import android.text.TextUtils;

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

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** True once an activity id is set. */
    public final boolean hasAccount() {
        return target != null && !TextUtils.isEmpty((String) target);
    }
}
