package app.ui.faq;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * What a tab listener reads of a selected or unselected tab: the tab's custom view and its position.
 */
public final class TabItem {
    /** The tab's custom view (the screens set a TextView). */
    public final View view;
    /** The tab's position in its TabLayout. */
    public final int position;

    public TabItem(TabLayout.Tab tab) {
        this.view = tab.getCustomView();
        this.position = tab.getPosition();
    }
}
