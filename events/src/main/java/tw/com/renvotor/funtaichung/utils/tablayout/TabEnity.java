/*
 * An immutable tab description handed to the tab layout, which reads the title and the two icon
 * values through the CustomTabEntity getters.
 */
package tw.com.renvotor.funtaichung.utils.tablayout;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab of a CommonTabLayout: a title with its selected and unselected icons.
 */
public final class TabEnity implements CustomTabEntity {

    private final String title;
    /**
     * Both icon values are stored and returned unchanged; the tab layout chooses between them by
     * selection state.
     */
    private final int selectedIcon;
    private final int unSelectedIcon;

    public TabEnity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
