/*
 * Screen fragment that draws nothing itself and only drives the shared toolbar from BaseFragment,
 * using theme 6 and the register title image. Creation and each reshow turn the loading, extra and
 * menu controls on; hiding turns them and the logo off.
 */
package app.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorbeza.tcpassapp.tw.R;

public class DetailFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        initToolbar(6);
        setToolbarLeftButton(-1,"");
        setToolbarRightButton(2,null);
        setToolbarNotifyButton();
        setToolbarTitleImage(R.drawable.img_register);
        setScreenTitle("");
        setLoadingVisible(true);
        setToolbarExtraVisible(true);
        setToolbarLogoVisible(false);
        setToolbarMenuVisible(true);
        // Toolbar state is set before the base onCreateView runs, and the null return leaves the
        // fragment without a layout of its own.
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
            int theme = 6;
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
