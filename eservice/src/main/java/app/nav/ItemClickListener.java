/*
 * Click handler for drawer views in DrawerBaseActivity. Type 0 opens the member page, and every
 * other type replaces the current fragment with LocaleListFragment by class name. Each path then
 * calls setDrawerState(true).
 */
package app.nav;

import android.view.View;

import app.common.util.AppHelpers;

import app.banner.MemberInfoFragment;
import app.login.LocaleListFragment;
import app.ui.ChangeSubWebFragment;

import com.dorbeza.tcpassapp.tw.R;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final DrawerBaseActivity host;

    public ItemClickListener(int n, DrawerBaseActivity activity) {
        type = n;
        host = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            // The default branch comes first but still catches every type other than 0, such as 1.
            default:
                String source = LocaleListFragment.class.getName();
                host.replaceFragmentByName(source);
                host.setDrawerState(true);
                break;
            case 0:
                // When the activity type is 2, MemberInfoFragment opens by class name; otherwise a
                // ChangeSubWebFragment titled label_mypage with argument "N" opens.
                if (AppHelpers.activityType == 2)
                    host.replaceFragmentByName(MemberInfoFragment.class.getName());
                else
                    host.replaceFragment(ChangeSubWebFragment.newInstance(host.getString(R.string.label_mypage), "N"));
                // Runs for both branches of case 0, after the fragment is replaced.
                host.setDrawerState(true);
        }
    }
}
