/*
 * Screen fragment with no layout of its own that only configures the shared BaseFragment toolbar,
 * using theme 1 and the light logo title image. On creation and whenever shown again it enables
 * the loading, extra and menu controls; when hidden it switches those and the logo off.
 */
package app.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbeza.tcpassapp.tw.R;

public class NavigationFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        initToolbar(1);
        setToolbarLeftButton(-1,"");
        setToolbarRightButton(2,null);
        setToolbarNotifyButton();
        setToolbarTitleImage(R.drawable.img_light_logo);
        setScreenTitle("");
        setLoadingVisible(true);
        setToolbarExtraVisible(true);
        setToolbarLogoVisible(false);
        setToolbarMenuVisible(true);
        super.onCreateView(pInflater, pContainer, pSavedInstanceState);
        return null;
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (!isHidden) {
            setScreenTitle("");
            setLoadingVisible(true);
            setToolbarExtraVisible(true);
            setToolbarMenuVisible(true);
            // The same theme value passed to initToolbar at creation is reapplied on each reshow.
            int theme = 1;
            setToolbarTheme(theme);
        }
        else {
            setLoadingVisible(false);
            setToolbarExtraVisible(false);
            setToolbarMenuVisible(false);
            setToolbarLogoVisible(false);
        }
    }
}
