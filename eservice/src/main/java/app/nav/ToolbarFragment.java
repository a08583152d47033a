/*
 * Sets up the shared toolbar for a screen and toggles its parts as the fragment is shown or
 * hidden. On view creation it applies toolbar style 2, passes -1 to both button setters, adds the
 * notify button, and turns on loading, the extra area and the menu while hiding the logo.
 */
package app.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ToolbarFragment extends BaseFragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initToolbar(2);
        setToolbarLeftButton(-1, "");
        setToolbarRightButton(-1, null);
        setToolbarNotifyButton();
        setScreenTitle("");
        setLoadingVisible(true);
        setToolbarExtraVisible(true);
        setToolbarLogoVisible(false);
        setToolbarMenuVisible(true);
        setToolbarLeftBackIcon(requireContext().getColor(2131034464));
        super.onCreateView(inflater, container, savedInstanceState);

        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing restores the empty title, loading, extra area and menu and reapplies theme 2.
        // Hiding switches those parts off along with the logo.
        if (!hidden) {
            setScreenTitle("");
            setLoadingVisible(true);
            setToolbarExtraVisible(true);
            setToolbarMenuVisible(true);
            setToolbarTheme(2);
        } else {
            setLoadingVisible(false);
            setToolbarExtraVisible(false);
            setToolbarMenuVisible(false);
            setToolbarLogoVisible(false);
        }
    }
}
