package tw.com.renvotor.funtaichung.utils;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import tw.com.renvotor.funtaichung.R;

/**
 * Builds the top bar of the older screens: the event-coloured toolbar with a back arrow.
 */
public final class TabBarHelper {

    /**
     * Styles the activity's R.id.toolbar (back arrow, event background); the screen's own menu,
     * if any, stays as inflated.
     */
    public static void buildTabBar(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            AppUtils.setToolbar(activity, toolbar, 0);
        }
    }
}
