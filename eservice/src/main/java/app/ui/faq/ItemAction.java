package app.ui.faq;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab selection listener that hands the selected tab to handleSelect and the unselected one to applyColor.
 */
public interface ItemAction extends TabLayout.OnTabSelectedListener {
    /** Restores the look of a tab that lost the selection. */
    void applyColor(TabItem tabItem);

    /** Acts on a newly selected tab. */
    void handleSelect(TabItem tabItem);

    @Override
    default void onTabSelected(TabLayout.Tab tab) {
        handleSelect(new TabItem(tab));
    }

    @Override
    default void onTabUnselected(TabLayout.Tab tab) {
        applyColor(new TabItem(tab));
    }

    @Override
    default void onTabReselected(TabLayout.Tab tab) {
    }
}
