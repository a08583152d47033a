package app.tasks;

import app.nav.DrawerBaseActivity;
import app.ui.BrowserFragment;
import app.ui.WebPageFragment;

/**
 * Opens the screen a start intent asks for (BUNDLE_KEY_MAIN_VALUE / BUNDLE_KEY_SUPPORT_VALUE),
 * as EServiceActivity does: "Fragment" pushes the class named in support; a non-empty main is a
 * web address shown with support as title (kind 1, the campaign activity: its own web page;
 * kinds 2 and 3, FunTC and Roast: the in-app browser); an empty main opens nothing.
 */
public final class CountyListCallback implements Runnable {
    public final DrawerBaseActivity activity;
    public final String main;
    public final String support;
    public final int kind;

    public CountyListCallback(DrawerBaseActivity activity, String main, String support, int kind) {
        this.activity = activity;
        this.main = main;
        this.support = support;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if ("Fragment".equals(main)) {
            activity.pushFragmentByName(support);
        } else if (main != null && !main.isEmpty()) {
            if (kind == 1) {
                activity.pushFragment(WebPageFragment.newInstance(main, support));
            } else {
                activity.pushFragment(BrowserFragment.newInstance(main, support));
            }
        }
    }
}
